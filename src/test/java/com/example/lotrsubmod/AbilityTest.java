/*
 * Tests the race ability key for dwarf, elf, human ranger and balrog. Each test presses the client
 * key, advances server ticks at 20 per second, and checks chat lines and potion effects. Together
 * they trace one ability through activation, active time, end, cooldown start, the remaining-time
 * message and cooldown end.
 */
package com.example.lotrsubmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import cpw.mods.fml.client.registry.ClientRegistry;

import java.util.Arrays;

import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.entity.projectile.EntityLargeFireball;
import net.minecraft.potion.Potion;

import org.junit.Test;

public class AbilityTest extends ModTestBase {

    @Test
    public void dwarfAbilityRunsThenCoolsDown() {
        EntityPlayerMP steve = join("Steve");
        run("/selectrace dwarf Steve");
        // Clears the selectrace replies so the list compare below sees only the ability lines.
        out.clear();
        ClientRegistry.pressKeys(steve);
        // One tick passes before both activation lines are compared.
        tick(1);
        assertEquals(Arrays.asList("[Steve] Ability activated!",
                "[Steve] Ability activated! Haste I and Speed I for 45 seconds. Cooldown: 8 minutes."), out);
        assertNotNull(effect(steve, Potion.field_76422_e));
        assertNotNull(effect(steve, Potion.field_76424_c));
        // 45 s of Haste and Speed is 900 ticks; 100 more ticks leave room for the end and
        // cooldown-start lines.
        tick(45 * 20 + 100);
        assertTrue(out.contains("[Steve] Ability ended!"));
        assertTrue(out.contains("[Steve] Cooldown started: 8 minutes."));
        ClientRegistry.pressKeys(steve);
        // About 1001 ticks, roughly 50 s, have passed since the press; 45 s were the active phase,
        // so about 6 s of the 480 s cooldown are gone, leaving 474 s, shown as 7 min 54 sec.
        assertEquals("[Steve] Ability on cooldown. 7 min 54 sec remaining.", out.get(out.size() - 1));
        // 9600 ticks, a full 8 minutes, covers the 474 s still left.
        tick(8 * 60 * 20);
        assertEquals("[Steve] Cooldown finished. Ability ready to use again!", out.get(out.size() - 1));
    }

    @Test
    public void elfAbilityWaitsThenBoostsThenWeakens() {
        EntityPlayerMP steve = join("Steve");
        run("/selectrace elf Steve");
        ClientRegistry.pressKeys(steve);
        // 99 ticks is one short of the 5 s delay, so the elf boost must not have started yet.
        tick(5 * 20 - 1);
        assertNull(effect(steve, Potion.field_76424_c));
        // Two more ticks cross the 100-tick mark.
        tick(2);
        // Speed, Strength, Jump Boost and Regeneration must all arrive together when the delay
        // ends.
        for (Potion p : new Potion[]{Potion.field_76424_c, Potion.field_76420_g, Potion.field_76430_j, Potion.field_76428_l}) {
            // The potion name is the failure message, so a failing run names the missing effect.
            assertNotNull(p.name, effect(steve, p));
        }
        tick(40 * 20);
        // 40 s later the boost is over: Speed is gone and Weakness is present at amplifier 0,
        // level I.
        assertEquals(0, effect(steve, Potion.field_76437_t).func_76458_c());
        assertNull(effect(steve, Potion.field_76424_c));
        tick(15 * 20);
        // The weakness phase lasts up to 15 s, and only after it does the 15-minute cooldown
        // begin.
        assertEquals("[Steve] Cooldown started: 15 minutes.", out.get(out.size() - 1));
    }

    @Test
    public void rangerAbilityIsSixSecondsOfStrengthAndTenMinutes() {
        EntityPlayerMP steve = join("Steve");
        run("/selectrace humanranger Steve");
        ClientRegistry.pressKeys(steve);
        tick(1);
        // Strength is granted for no more than 120 ticks, 6 seconds.
        assertTrue(effect(steve, Potion.field_76420_g).func_76459_b() <= 6 * 20);
        tick(6 * 20);
        // 120 ticks later Strength has ended and the 10-minute cooldown has begun.
        assertEquals("[Steve] Cooldown started: 10 minutes.", out.get(out.size() - 1));
    }

    @Test
    public void balrogThrowsAFireballWithFourMinuteCooldown() {
        EntityPlayerMP steve = join("Steve");
        // The balrog race can only be chosen while dev mode is on.
        run("/devmode enable");
        run("/selectrace balrog Steve");
        out.clear();
        ClientRegistry.pressKeys(steve);
        // No tick is needed: the fireball and the cooldown start inside the key handling, with no
        // active phase between them.
        assertEquals(Arrays.asList("[Steve] Balrog fireball unleashed!", "[Steve] Cooldown started: 4 minutes."), out);
        EntityLargeFireball fireball = null;
        // Scans the overworld's entity list; the last fireball found is the one checked.
        for (Entity e : server.overworld.field_72996_f) if (e instanceof EntityLargeFireball) fireball = (EntityLargeFireball) e;
        assertEquals(1, fireball.field_92057_e);
        assertEquals(0.1, fireball.field_70230_d, 1e-9);
        // The fireball starts 1.5 blocks from the player along z.
        assertEquals(steve.field_70161_v + 1.5, fireball.field_70161_v, 1e-9);
        ClientRegistry.pressKeys(steve);
        // No tick has passed since the cooldown began, so the full 4 min 0 sec remains.
        assertEquals("[Steve] Ability on cooldown. 4 min 0 sec remaining.", out.get(out.size() - 1));
    }
}
