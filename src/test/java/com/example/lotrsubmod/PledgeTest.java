/*
 * Tests how a LOTR pledge assigns a race. This happens at login, through the periodic pledge check
 * once a player has been online past the spawn window, and through the public PledgeRaceHandler
 * call that obeys the pledge-race toggle. It also covers unlocking the balrog race: either a
 * Balrog kill or the Balrog achievement, while pledged to the Misty Mountains or Gundabad. It
 * checks that the unlock survives a reload without a second awakening message.
 */
package com.example.lotrsubmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.lotrsubmod.race.PledgeRaceHandler;

import cpw.mods.fml.relauncher.Side;

import lotr.common.LOTRAchievement;
import lotr.common.entity.npc.LOTREntityBalrog;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.util.DamageSource;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

import org.junit.Test;

public class PledgeTest extends ModTestBase {

    @Test
    public void pledgeAtLoginSetsRace() {
        // The player is built and pledged before joining, so the pledge is already there at login.
        EntityPlayerMP steve = new EntityPlayerMP(server, server.overworld, "Steve");
        pledge(steve, "DURINS_FOLK");
        server.join(steve);
        assertEquals("dwarf", race("Steve"));
        assertEquals(0, steve.func_70660_b(Potion.field_76429_m).func_76458_c());
    }

    @Test
    public void firstSightingSoonAfterSpawnIsOnlyRecorded() {
        EntityPlayerMP steve = join("Steve");
        pledge(steve, "MORDOR");
        // The first pledge seen shortly after spawn is only recorded, not turned into a race.
        tick(20);
        assertNull(race("Steve"));
        tick(60);
        // Even 80 ticks in, that recorded pledge still sets no race.
        assertNull(race("Steve"));
        // A change away from the recorded pledge is applied within 10 ticks.
        pledge(steve, "ROHAN");
        tick(10);
        assertEquals("human", race("Steve"));
        assertTrue(out.contains("[Steve] [LOTR Races Submod] Steve pledged to ROHAN and is now race human (race effects applied)."));
    }

    @Test
    public void laterPledgeChangeSetsAppliesAndAnnounces() {
        EntityPlayerMP steve = join("Steve");
        join("Alex");
        // 100 ticks puts Steve past the spawn window, so the next pledge is applied.
        tick(100);
        pledge(steve, "MORDOR");
        tick(10);
        assertEquals("orc", race("Steve"));
        assertEquals(16.0F, steve.func_110138_aP(), 0.001F);
        // The pledging player gets a personal line while others get the broadcast.
        assertTrue(out.contains("[Steve] [LOTR Races Submod] Your pledge to MORDOR set your race to orc."));
        assertTrue(out.contains("[Alex] [LOTR Races Submod] Steve pledged to MORDOR and is now race orc (race effects applied)."));
    }

    @Test
    public void publicPledgeCallHonoursTheToggle() {
        EntityPlayerMP steve = join("Steve");
        run("/pledgerace disabled");
        // With the toggle off, the direct call stores nothing.
        PledgeRaceHandler.onPlayerPledged(steve, "HIGH_ELF");
        assertNull(race("Steve"));
        run("/pledgerace enabled");
        PledgeRaceHandler.onPlayerPledged(steve, "HIGH_ELF");
        assertEquals("elf", race("Steve"));
    }

    private void kill(EntityPlayerMP player, EntityLivingBase victim) {
        // The death event is given a damage source from the player, so the kill is credited to
        // that player.
        MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(player)));
    }

    @Test
    public void balrogKillUnlocksBalrogOnlyForMistyMountainsOrGundabad() throws Exception {
        EntityPlayerMP steve = join("Steve");
        join("Alex");
        tick(100);
        pledge(steve, "GUNDABAD");
        // Killing an ordinary creature unlocks nothing, so the race stays the Gundabad mapping,
        // orc.
        kill(steve, new EntityCreature(server.overworld));
        tick(20);
        assertEquals("orc", race("Steve"));
        pledge(steve, "MORDOR");
        // A Balrog killed while pledged to MORDOR leaves the race orc, but the kill is remembered.
        kill(steve, new LOTREntityBalrog(server.overworld));
        tick(20);
        assertEquals("orc", race("Steve"));
        pledge(steve, "GUNDABAD");
        // Going back to GUNDABAD turns the earlier kill into the balrog race.
        tick(20);
        assertEquals("balrog", race("Steve"));
        assertEquals(1, steve.func_70660_b(Potion.field_76420_g).func_76458_c());
        // Balrog has Strength II and no orc sun Weakness.
        assertNull(steve.func_70660_b(Potion.field_76437_t));
        assertTrue(said("[Alex] A Balrog has awakened in the depths"));
        assertTrue(out.contains("[Steve] [LOTR Races Submod] You have become a Balrog."));
        // A new server on the same folder.
        load(Side.SERVER); // Steve logs in again, still pledged to GUNDABAD
        out.clear();
        steve = new EntityPlayerMP(server, server.overworld, "Steve");
        pledge(steve, "GUNDABAD");
        server.join(steve);
        assertEquals("balrog", race("Steve"));
        tick(20);
        // On rejoining, the balrog race is kept without a second awakening announcement.
        assertFalse(said("A Balrog has awakened"));
    }

    @Test
    public void balrogAchievementAloneUnlocks() {
        EntityPlayerMP steve = join("Steve");
        tick(100);
        pledge(steve, "MISTY_MOUNTAINS");
        tick(20);
        // A Misty Mountains pledge without a kill or achievement does not give balrog.
        assertFalse("balrog".equals(race("Steve")));
        // The achievement alone is enough; no kill event is posted.
        steve.func_147099_x().unlockAchievement(LOTRAchievement.killBalrog);
        tick(20);
        assertEquals("balrog", race("Steve"));
    }
}
