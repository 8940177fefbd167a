/*
 * Tests the rule helpers without joining players. It covers faction-name normalising and mapping
 * to races with keyword fallbacks, LOTR world detection and its day cycle against vanilla, and a
 * global red message that repeats to every player for a set number of seconds.
 */
package com.example.lotrsubmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.lotrsubmod.event.AnnouncementTickHandler;
import com.example.lotrsubmod.race.FactionRaceMapper;
import com.example.lotrsubmod.util.LotrTimeHelper;

import lotr.common.world.LOTRWorldProvider;

import net.minecraft.world.WorldServer;

import org.junit.Test;

public class RulesTest extends ModTestBase {

    @Test
    public void factionNamesAreNormalisedAndMapped() {
        // Null and empty names give null, whereas any other unknown name falls back to human.
        assertNull(FactionRaceMapper.mapFactionToRace(null));
        assertNull(FactionRaceMapper.mapFactionToRace(""));
        // Leading and trailing spaces, case and hyphens do not matter.
        assertEquals("elf", FactionRaceMapper.mapFactionToRace(" high-elf "));
        assertEquals("orc", FactionRaceMapper.mapFactionToRace("Dol Guldur"));
        // A curly apostrophe is accepted too.
        assertEquals("dwarf", FactionRaceMapper.mapFactionToRace("Durin’s Folk"));
        assertEquals("uruk", FactionRaceMapper.mapFactionToRace("half-troll"));
        assertEquals("humanranger", FactionRaceMapper.mapFactionToRace("RANGER_NORTH"));
        assertEquals("human", FactionRaceMapper.mapFactionToRace("gondor"));
        // keyword fallbacks, then human for anything else
        assertEquals("elf", FactionRaceMapper.mapFactionToRace("DORWINION_ELF"));
        // Names not in the table are matched by keyword.
        assertEquals("dwarf", FactionRaceMapper.mapFactionToRace("RED_DWARF"));
        assertEquals("uruk", FactionRaceMapper.mapFactionToRace("URUK_HAI"));
        assertEquals("orc", FactionRaceMapper.mapFactionToRace("ORC_HORDE"));
        // With no keyword match, the result is human.
        assertEquals("human", FactionRaceMapper.mapFactionToRace("HARNEDOR"));
    }

    @Test
    public void dayFollowsTheWorldsCycle() {
        WorldServer vanilla = server.overworld;
        // A world with the LOTR provider counts as a LOTR world.
        WorldServer lotr = new WorldServer(server, folder.getRoot(), new LOTRWorldProvider());
        assertFalse(LotrTimeHelper.isLOTRWorld(vanilla));
        assertTrue(LotrTimeHelper.isLOTRWorld(lotr));
        vanilla.func_72877_b(18000);
        lotr.func_72877_b(18000);
        // Time 18000 is night in vanilla but still day in the LOTR world, whose day runs longer.
        assertFalse(LotrTimeHelper.isDaytime(vanilla));
        assertTrue(LotrTimeHelper.isDaytime(lotr));
        lotr.func_72877_b(30000);
        assertFalse(LotrTimeHelper.isDaytime(lotr));
        lotr.func_72877_b(48000 + 100);
        // 48100 is day just as 100 is, so in these checks the LOTR cycle repeats every 48000
        // ticks.
        assertTrue(LotrTimeHelper.isDaytime(lotr));
    }

    @Test
    public void globalRedMessageReachesEveryoneForItsSeconds() {
        join("Steve");
        join("Alex");
        // A two-second message.
        AnnouncementTickHandler.startGlobalRedMessage("Flame rises", 2);
        tick(60);
        // Sent once per tick for 2 s, which is 40 of the 60 ticks, to each player.
        assertEquals(40, count("[Steve] Flame rises"));
        assertEquals(40, count("[Alex] Flame rises"));
    }
}
