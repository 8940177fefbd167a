/*
 * Tests the lasting race perks rather than the ability key. Races must be applied again on login
 * and respawn, and a race change must drop old perks and keep health within the new maximum. It
 * also covers orc sun weakness, elf biome strength, balrog effects and the damage bonus for hired
 * NPCs, ranger sneaking invisibility with aggro loss, and hiding armor on invisible players.
 * Conditions are set on the overworld directly (time, rain, biome, blocks), then ticks are run so
 * the tick handlers can react.
 */
package com.example.lotrsubmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.lotrsubmod.data.DevModeConfig;
import com.example.lotrsubmod.data.PledgeRaceConfig;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.relauncher.Side;

import lotr.common.entity.npc.LOTREntityNPC;

import net.minecraft.block.Block;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.client.event.RenderPlayerEvent;
import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

public class PerksTest extends ModTestBase {

    @Test
    public void storedRaceIsAppliedAgainOnLoginAndRespawn() throws Exception {
        join("Steve");
        run("/selectrace elf Steve");
        run("/devmode enable");
        // Race, dev mode and pledge toggle are all set on the first server.
        run("/pledgerace disabled");
        load(Side.SERVER); // a new server on the same world folder
        EntityPlayerMP steve = join("Steve");
        // On rejoining, the stored elf race is applied again, giving max health 26.
        assertEquals(26.0F, steve.func_110138_aP(), 0.001F);
        assertTrue(DevModeConfig.isEnabledOnServer(server));
        assertFalse(PledgeRaceConfig.isEnabledOnServer());
        // Respawning applies the race once more.
        server.respawn(steve);
        assertEquals(26.0F, steve.func_110138_aP(), 0.001F);
    }

    @Test
    public void changingRaceRemovesOldPerksAndKeepsHealthWithinMaximum() {
        EntityPlayerMP steve = join("Steve");
        // Uruk race gives Resistance.
        run("/selectrace uruk Steve");
        // Health 22 is above the orc maximum set next.
        steve.func_70606_j(22.0F);
        assertNotNull(effect(steve, Potion.field_76429_m));
        run("/selectrace orc Steve");
        // Orc maximum is 16, and the earlier health of 22 is brought down to it.
        assertEquals(16.0F, steve.func_110138_aP(), 0.001F);
        assertEquals(16.0F, steve.func_110143_aJ(), 0.001F);
        // The uruk Resistance does not carry over to orc.
        assertNull(effect(steve, Potion.field_76429_m));
        run("/selectrace dwarf Steve");
        assertEquals(20.0F, steve.func_110138_aP(), 0.001F);
        // Dwarf brings Resistance back at level I, amplifier 0, with max health 20.
        assertEquals(0, effect(steve, Potion.field_76429_m).func_76458_c());
        // No orc Weakness is left after the change.
        assertNull(effect(steve, Potion.field_76437_t));
    }

    /** Runs 20 ticks and says whether the orc has Weakness (sun) rather than Strength. */
    private boolean orcInSun(EntityPlayerMP orc) {
        tick(20);
        // An orc always has exactly one of Weakness or Strength; the XOR fails if it has both or
        // neither.
        assertTrue(effect(orc, Potion.field_76437_t) != null ^ effect(orc, Potion.field_76420_g) != null);
        return effect(orc, Potion.field_76437_t) != null;
    }

    @Test
    public void orcIsWeakInTheSunOnly() {
        EntityPlayerMP orc = join("Steve");
        run("/selectrace orc Steve");
        WorldServer world = server.overworld;
        // Time 6000 is midday, with the orc under open sky.
        world.func_72877_b(6000);
        assertTrue(orcInSun(orc));
        // Rain alone stops the sun weakness.
        world.raining = true;
        assertFalse(orcInSun(orc));
        world.raining = false;
        // In biome id 6 the orc is not weakened.
        world.biome = new BiomeGenBase(6);
        assertFalse(orcInSun(orc));
        world.biome = new BiomeGenBase(1);
        // At time 13000 it is not day, so no weakness.
        world.func_72877_b(13000);
        assertFalse(orcInSun(orc));
        world.func_72877_b(6000);
        // A block at height 80 above x 0, z 0 shades the orc from the sun.
        world.func_147449_b(0, 80, 0, new Block(255));
        assertFalse(orcInSun(orc));
    }

    @Test
    public void orcAbilityKeepsSunWeaknessOff() {
        EntityPlayerMP orc = join("Steve");
        run("/selectrace orc Steve");
        server.overworld.func_72877_b(6000);
        // The orc ability is used at midday.
        ClientRegistry.pressKeys(orc);
        tick(40);
        // While the ability runs, sun Weakness stays off.
        assertNull(effect(orc, Potion.field_76437_t));
        // The ability's Strength has less than 50 s left.
        assertTrue(effect(orc, Potion.field_76420_g).func_76459_b() < 50 * 20);
    }

    @Test
    public void elfHasStrengthInElvenBiomeOnly() {
        EntityPlayerMP elf = join("Steve");
        run("/selectrace elf Steve");
        assertNull(effect(elf, Potion.field_76420_g));
        // Biome 44 gives elves Strength; the other biome ids used here do not.
        server.overworld.biome = new BiomeGenBase(44);
        tick(20);
        assertNotNull(effect(elf, Potion.field_76420_g));
        server.overworld.biome = new BiomeGenBase(1);
        tick(20);
        assertNull(effect(elf, Potion.field_76420_g));
    }

    @Test
    public void balrogPerksAndHiredNpcsNearbyHitHarder() {
        EntityPlayerMP steve = join("Steve");
        run("/devmode enable");
        run("/selectrace balrog Steve");
        // Balrog gets Strength II and Resistance II, amplifier 1, along with Night Vision and
        // Regeneration.
        assertEquals(1, effect(steve, Potion.field_76420_g).func_76458_c());
        assertEquals(1, effect(steve, Potion.field_76429_m).func_76458_c());
        assertNotNull(effect(steve, Potion.field_76439_r));
        assertNotNull(effect(steve, Potion.field_76428_l));
        // A hired NPC 3 blocks away, an unhired NPC at the same spot, and a hired NPC 30 blocks
        // away.
        LOTREntityNPC hired = npc(steve, 3);
        LOTREntityNPC stranger = npc(null, 3);
        LOTREntityNPC far = npc(steve, 30);
        tick(20);
        // Only the nearby hired NPC has its attack damage raised, from the base 2.0 to 6.0.
        assertEquals(6.0, hired.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e(), 1e-9);
        assertEquals(2.0, stranger.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e(), 1e-9);
        assertEquals(2.0, far.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e(), 1e-9);
        // The hired NPC moves away and the far one moves near.
        hired.func_70107_b(30, 64, 0);
        far.func_70107_b(3, 64, 0);
        tick(20);
        // Out of range, the bonus is taken back.
        assertEquals(2.0, hired.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e(), 1e-9);
        run("/selectrace human Steve");
        // No tick runs after the race change, yet the NPC that stood near through the last 20
        // ticks is back at 2.0, so leaving balrog removes the bonus at once.
        assertEquals(2.0, far.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e(), 1e-9);
    }

    private LOTREntityNPC npc(EntityPlayerMP owner, double dx) {
        // Placed at (dx, 64, 0) and added to the overworld; owner null means not hired.
        LOTREntityNPC npc = new LOTREntityNPC(server.overworld);
        npc.hiringPlayer = owner;
        npc.func_70107_b(dx, 64, 0);
        server.overworld.func_72838_d(npc);
        return npc;
    }

    @Test
    public void sneakingRangerIsInvisibleAndLosesAggro() {
        EntityPlayerMP ranger = join("Steve");
        run("/selectrace humanranger Steve");
        // This creature targets the ranger before the ranger sneaks.
        EntityCreature early = new EntityCreature(server.overworld);
        server.overworld.func_72838_d(early);
        early.func_70624_b(ranger);
        ranger.func_70095_a(true);
        tick(1);
        // One tick of sneaking makes the ranger invisible.
        assertTrue(ranger.func_82150_aj());
        EntityCreature late = new EntityCreature(server.overworld);
        server.overworld.func_72838_d(late);
        late.func_70624_b(ranger);
        // A new target set on the invisible ranger is dropped at once.
        assertNull(late.func_70638_az());
        // An existing target stays until the tick handler deals with it.
        assertEquals(ranger, early.func_70638_az());
        tick(20);
        // Within 20 ticks the old target is cleared as well.
        assertNull(early.func_70638_az());
        ranger.func_70095_a(false);
        tick(1);
        // One tick after standing up the ranger is visible again.
        assertFalse(ranger.func_82150_aj());
    }

    @Test
    public void armorIsNotDrawnOnInvisiblePlayers() {
        EntityPlayerMP steve = join("Steve");
        RenderPlayerEvent.SetArmorModel visible = new RenderPlayerEvent.SetArmorModel(steve, 0);
        MinecraftForge.EVENT_BUS.post(visible);
        steve.func_82142_c(true);
        RenderPlayerEvent.SetArmorModel invisible = new RenderPlayerEvent.SetArmorModel(steve, 0);
        MinecraftForge.EVENT_BUS.post(invisible);
        // The event result stays -1 for a visible player and is set to 0 for an invisible one.
        assertEquals(-1, visible.result);
        assertEquals(0, invisible.result);
    }
}
