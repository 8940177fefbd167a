package com.example.lotrsubmod.race;

import com.example.lotrsubmod.skill.AbilityManager;
import com.example.lotrsubmod.util.LotrTimeHelper;

import cpw.mods.fml.common.FMLLog;

import java.lang.reflect.Method;
import java.util.Collections;
import java.util.List;
import java.util.UUID;

import net.minecraft.block.Block;
import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.ai.attributes.AttributeModifier;
import net.minecraft.entity.ai.attributes.IAttributeInstance;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.util.MathHelper;
import net.minecraft.world.biome.BiomeGenBase;

/**
 * Applies passive perks for each supported race.
 */
public final class RacePerks {

    /**
     * Holds only static methods and is never instantiated.
     */
    private RacePerks() {}

    // Elf: +3 hearts (+6 HP)
    private static final UUID ELF_HEALTH_UUID =
            UUID.fromString("7c7c2a7b-5f2e-4d9c-9a7c-7d2d5a8f0b1a");
    private static final String ELF_HEALTH_NAME = "lotrlegacysubmod:elf_health";

    // Orc: -2 hearts (-4 HP)
    private static final UUID ORC_HEALTH_UUID =
            UUID.fromString("b3b9e3e2-2f91-4f0f-9c3e-9e3b4c1a2f7d");
    private static final String ORC_HEALTH_NAME = "lotrlegacysubmod:orc_health";

    // Uruk-hai: +1 heart (+2 HP)
    private static final UUID URUK_HEALTH_UUID =
            UUID.fromString("a1a2b3c4-d5e6-4f7a-8b9c-0d1e2f3a4b5c");
    private static final String URUK_HEALTH_NAME = "lotrlegacysubmod:uruk_health";

    // Balrog: +20 hearts (+40 HP)
    private static final UUID BALROG_HEALTH_UUID =
            UUID.fromString("0f4b3d4a-0f6e-4a9d-8b7d-6a7d8b9c0d1e");
    private static final String BALROG_HEALTH_NAME = "lotrlegacysubmod:balrog_health";

    // Balrog: attack damage buff for nearby allied LOTR NPCs.
    private static final UUID BALROG_ALLY_DAMAGE_UUID =
            UUID.fromString("9a1b2c3d-4e5f-4a6b-8c7d-6e5f4a3b2c1d");
    private static final String BALROG_ALLY_DAMAGE_NAME = "lotrlegacysubmod:balrog_ally_damage";

    // Effect durations in ticks
    private static final int PERMANENT_DURATION = Integer.MAX_VALUE; // 2147483647
    /**
     * Remaining duration is the only mark of our effects. 72000 ticks is 3600 seconds at 20 ticks
     * per second, so any effect of the same potion with at least an hour left is removed as ours,
     * whoever applied it.
     */
    private static final int OUR_EFFECT_DURATION_THRESHOLD = 72000; // ~1 hour: if a removed effect is still >= this, treat as "ours"

    /**
     * A null player is ignored. The order is clear, apply, then clamp health.
     */
    public static void apply(EntityPlayerMP player, String raceIdRaw) {
        if (player == null) return;
        try {
            // Null counts as human. Trimming and lower-casing let " Elf " match "elf".
            String raceId = raceIdRaw == null ? "human" : raceIdRaw.trim().toLowerCase();

            // Start from a clean slate for "our" perks so changing races fully removes old effects.
            clearOurPerks(player);

            // Unknown ids fall to default, so the player keeps only the cleared state.
            switch (raceId) {
                case "elf": applyElf(player); break;
                case "humanranger": applyHumanRanger(player); break;
                case "dwarf":
                case "dwarfs": applyDwarf(player); break;
                case "orc": applyOrc(player); break;
                case "uruk": applyUruk(player); break;
                case "balrog": applyBalrog(player); break;
                case "human":
                default:
                    // no passive perks implemented
                    break;
            }

            // Runs after all modifiers change. A Balrog at 60 HP who becomes human has a max of
            // 20, so health drops to 20. Health at or below zero is raised to 1.
            clampHealth(player);
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error applying race perks: " + t.getMessage());
        }
    }

    private static void applyHumanRanger(EntityPlayerMP player) {
        // Ranger power only applies while sneaking.
        updateHumanRangerEffects(player);
    }

    private static void applyElf(EntityPlayerMP player) {
        IAttributeInstance maxHealth = player.func_110148_a(SharedMonsterAttributes.field_111267_a);
        // Adding only when the UUID is absent makes repeat calls a no-op. Operation 0 adds 6 to
        // the base maximum health.
        if (maxHealth != null && maxHealth.func_111127_a(ELF_HEALTH_UUID) == null) {
            maxHealth.func_111121_a(new AttributeModifier(ELF_HEALTH_UUID, ELF_HEALTH_NAME, 6.0D, 0));
        }

        // Elf Strength I (amplifier 0) in elf biomes.
        updateElfBiomeEffects(player);
    }

    private static void applyDwarf(EntityPlayerMP player) {
        addPermanentEffect(player, Potion.field_76429_m, 0); // Resistance I
    }

    private static void applyOrc(EntityPlayerMP player) {
        // Orcs get Weakness I in direct sunlight and Strength I otherwise.
        updateOrcEffects(player);

        IAttributeInstance maxHealth = player.func_110148_a(SharedMonsterAttributes.field_111267_a);
        if (maxHealth != null && maxHealth.func_111127_a(ORC_HEALTH_UUID) == null) {
            maxHealth.func_111121_a(new AttributeModifier(ORC_HEALTH_UUID, ORC_HEALTH_NAME, -4.0D, 0));
        }
    }

    private static void applyUruk(EntityPlayerMP player) {
        addPermanentEffect(player, Potion.field_76429_m, 0); // Resistance I

        IAttributeInstance maxHealth = player.func_110148_a(SharedMonsterAttributes.field_111267_a);
        if (maxHealth != null && maxHealth.func_111127_a(URUK_HEALTH_UUID) == null) {
            maxHealth.func_111121_a(new AttributeModifier(URUK_HEALTH_UUID, URUK_HEALTH_NAME, 2.0D, 0));
        }
    }

    private static void applyBalrog(EntityPlayerMP player) {
        IAttributeInstance maxHealth = player.func_110148_a(SharedMonsterAttributes.field_111267_a);
        if (maxHealth != null && maxHealth.func_111127_a(BALROG_HEALTH_UUID) == null) {
            maxHealth.func_111121_a(new AttributeModifier(BALROG_HEALTH_UUID, BALROG_HEALTH_NAME, 40.0D, 0));
        }

        addPermanentEffect(player, Potion.field_76420_g, 1); // Strength II
        addPermanentEffect(player, Potion.field_76429_m, 1); // Resistance II
        addPermanentEffect(player, Potion.field_76439_r, 0); // Night Vision
        addPermanentEffect(player, Potion.field_76428_l, 0); // Regeneration I
    }

    /**
     * Removes "our" permanents and attribute modifiers before reapplying the correct set for the race.
     *
     * Potions are only stripped if they look like our permanents (very long duration).
     */
    private static void clearOurPerks(EntityPlayerMP player) {
        // Health modifiers
        IAttributeInstance maxHealth = player.func_110148_a(SharedMonsterAttributes.field_111267_a);
        if (maxHealth != null) {
            AttributeModifier elf = maxHealth.func_111127_a(ELF_HEALTH_UUID);
            if (elf != null) maxHealth.func_111124_b(elf);

            AttributeModifier orc = maxHealth.func_111127_a(ORC_HEALTH_UUID);
            if (orc != null) maxHealth.func_111124_b(orc);

            AttributeModifier uruk = maxHealth.func_111127_a(URUK_HEALTH_UUID);
            if (uruk != null) maxHealth.func_111124_b(uruk);

            AttributeModifier balrog = maxHealth.func_111127_a(BALROG_HEALTH_UUID);
            if (balrog != null) maxHealth.func_111124_b(balrog);
        }

        // The Balrog's buff on its hired NPCs
        removeBalrogAllyNpcBuff(player, Collections.emptyList());

        // Potion permanents we may have applied previously
        removeIfLooksLikeOurPermanent(player, Potion.field_76422_e);  // Haste
        removeIfLooksLikeOurPermanent(player, Potion.field_76420_g);  // Strength
        removeIfLooksLikeOurPermanent(player, Potion.field_76437_t);  // Weakness
        removeIfLooksLikeOurPermanent(player, Potion.field_76428_l);  // Regeneration
        removeIfLooksLikeOurPermanent(player, Potion.field_76429_m);  // Resistance
        removeIfLooksLikeOurPermanent(player, Potion.field_76439_r);  // Night Vision
        removeIfLooksLikeOurPermanent(player, Potion.field_76441_p);  // Invisibility

        // Ensure the ranger invisibility flag isn't sticking around.
        player.func_82142_c(false);
    }

    /**
     * Allied LOTR NPCs near the player get an attack damage buff.
     *
     * An NPC counts as allied if one of its no-arg hiring/owner getters returns this player (found via reflection).
     */
    public static void updateBalrogAllyNpcBuff(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null) return;

        try {
            // The box grows 16 blocks each way horizontally and 8 blocks vertically around the
            // player.
            List<Entity> nearby = player.field_70170_p.func_72872_a(Entity.class, player.field_70121_D.func_72314_b(16D, 8D, 16D));
            for (Entity e : nearby) {
                if (!(e instanceof EntityLivingBase) || e == player) continue;
                String cls = e.getClass().getName();
                // Only entities whose class sits under the "lotr." package are candidates.
                if (cls == null || !cls.startsWith("lotr.")) continue;

                if (!isNpcAlliedToPlayer(e, player)) continue;
                EntityLivingBase living = (EntityLivingBase) e;

                IAttributeInstance attack = living.func_110148_a(SharedMonsterAttributes.field_111264_e);
                if (attack == null) continue;
                // The UUID check keeps repeated calls from stacking the +4 bonus.
                if (attack.func_111127_a(BALROG_ALLY_DAMAGE_UUID) != null) continue;

                // +4.0 attack damage
                attack.func_111121_a(new AttributeModifier(BALROG_ALLY_DAMAGE_UUID, BALROG_ALLY_DAMAGE_NAME, 4.0D, 0));
            }
            // Allied NPCs that are no longer near lose the buff
            removeBalrogAllyNpcBuff(player, nearby);
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error updating Balrog ally buff: " + t.getMessage());
        }
    }

    /** Takes the ally buff from the player's allied NPCs in its world, except those in keep. */
    private static void removeBalrogAllyNpcBuff(EntityPlayerMP player, List<?> keep) {
        if (player.field_70170_p == null) return;
        // Walks every loaded entity of the world, not just nearby ones, so the cost grows with the
        // loaded entity count.
        for (Object o : player.field_70170_p.field_72996_f) {
            if (!(o instanceof EntityLivingBase)) continue;
            IAttributeInstance attack = ((EntityLivingBase) o).func_110148_a(SharedMonsterAttributes.field_111264_e);
            AttributeModifier buff = attack == null ? null : attack.func_111127_a(BALROG_ALLY_DAMAGE_UUID);
            // Only NPCs allied to this player are touched. Those in keep hold the buff and all
            // others lose it.
            if (buff == null || keep.contains(o) || !isNpcAlliedToPlayer((Entity) o, player)) continue;
            attack.func_111124_b(buff);
        }
    }

    /**
     * Scans public zero-argument methods, inherited ones included, whose lower-cased name contains
     * "hiring", "hired" or "owner" and whose return type is EntityPlayer or a subtype. A getter
     * returning null is passed over, but the first one returning a player decides the result:
     * either the same instance, or the same name ignoring case. getMethods has no fixed order, and
     * any exception yields false.
     */
    private static boolean isNpcAlliedToPlayer(Entity npc, EntityPlayerMP player) {
        try {
            Method[] methods = npc.getClass().getMethods();
            for (Method m : methods) {
                String n = m.getName();
                if (m.getParameterTypes() != null && m.getParameterTypes().length != 0) continue;
                if (n == null) continue;
                String ln = n.toLowerCase();
                if (!(ln.contains("hiring") || ln.contains("hired") || ln.contains("owner"))) continue;
                Class<?> rt = m.getReturnType();
                if (rt == null || !EntityPlayer.class.isAssignableFrom(rt)) continue;
                Object owner = m.invoke(npc);
                if (owner == player) return true;
                if (owner instanceof EntityPlayer) {
                    String ownerName = ((EntityPlayer) owner).func_70005_c_();
                    return ownerName != null && ownerName.equalsIgnoreCase(player.func_70005_c_());
                }
            }
        } catch (Throwable ignored) { }
        return false;
    }

    private static void removeIfLooksLikeOurPermanent(EntityPlayerMP player, Potion potion) {
        if (potion == null) return;
        PotionEffect effect = player.func_70660_b(potion);
        if (effect == null) return;
        // Compares the ticks remaining, not the original duration.
        if (effect.func_76459_b() >= OUR_EFFECT_DURATION_THRESHOLD) {
            player.func_82170_o(potion.field_76415_H);
        }
    }

    private static void addPermanentEffect(EntityPlayerMP player, Potion potion, int amplifier) {
        if (potion == null) return;
        // The last argument is false, which marks the effect as not ambient.
        player.func_70690_d(new PotionEffect(potion.field_76415_H, PERMANENT_DURATION, amplifier, false));
    }

    private static void clampHealth(EntityPlayerMP player) {
        float max = player.func_110138_aP();
        float cur = player.func_110143_aJ();
        if (cur > max) player.func_70606_j(max);
        else if (cur <= 0F) player.func_70606_j(MathHelper.func_76131_a(cur, 1F, max));
    }

    /**
     * Orcs:
     * - Weakness I when exposed to the sun (daytime, no rain, sky visible, outside safe biomes).
     * - Strength I otherwise.
     */
    public static void updateOrcEffects(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null) return;
        try {
            // Leave effects alone while the orc ability is active.
            if (AbilityManager.isOrcAbilityActive(player)) {
                return;
            }

            boolean inSun = isSunHittingPlayer(player);

            // Clear any previously-applied orc potions (tracked by duration) so we don't stack
            removeIfLooksLikeOurPermanent(player, Potion.field_76437_t); // Weakness
            removeIfLooksLikeOurPermanent(player, Potion.field_76420_g); // Strength

            if (inSun) {
                addPermanentEffect(player, Potion.field_76437_t, 0); // Weakness I
            } else {
                addPermanentEffect(player, Potion.field_76420_g, 0);  // Strength I
            }
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error updating orc effects: " + t.getMessage());
        }
    }

    // Biome ids where orcs are never treated as exposed to the sun
    private static final int[] ORC_SAFE_BIOMES = new int[]{
            5,
            6,
            15,
            48,
            50,
            51,
            52,
            53,
            42,
            55
    };

    // Biome ids that grant elves Strength
    private static final int[] ELF_STRENGTH_BIOMES = new int[]{
            44,
            45,
            64,
            9,
            39,
            166,
            167,
            79,
            80,
            14,
            43
    };

    /** Keeps Strength I effects for Elves while inside an Elven biome. */
    public static void updateElfBiomeEffects(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null) return;
        try {
            int biomeId = getBiomeIdAtPlayer(player);
            boolean inElfBiome = false;
            for (int id : ELF_STRENGTH_BIOMES) {
                if (biomeId == id) {
                    inElfBiome = true;
                    break;
                }
            }

            // Re-adding on every call keeps the effect topped up at the full duration.
            if (inElfBiome) {
                addPermanentEffect(player, Potion.field_76420_g, 0); // Strength I
            } else {
                // Clear our permanent if we left the biome (so it doesn't linger).
                removeIfLooksLikeOurPermanent(player, Potion.field_76420_g); // Strength
            }
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error updating elf biome effects: " + t.getMessage());
        }
    }

    /**
     * Human (Ranger):
     * Invisible while sneaking, visible otherwise.
     */
    public static void updateHumanRangerEffects(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null) return;
        try {
            // Ranger passives are only active while sneaking.
            boolean sneaking = player.func_70093_af();

            if (sneaking) {
                // The potion and the entity's invisible flag are set together. clearOurPerks also
                // resets the flag.
                addPermanentEffect(player, Potion.field_76441_p, 0); // Invisibility
                player.func_82142_c(true);
            } else {
                removeIfLooksLikeOurPermanent(player, Potion.field_76441_p); // Invisibility
                player.func_82142_c(false);
            }
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error updating human ranger effects: " + t.getMessage());
        }
    }

    private static boolean hasAnyArmor(EntityPlayerMP player) {
        for (int i = 0; i < 4; i++) {
            if (player.func_82169_q(i) != null) return true;
        }
        return false;
    }

    private static boolean isSunHittingPlayer(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null) return false;

        try {
            int x = (int) Math.floor(player.field_70165_t);
            // Feet Y is rounded up: 64.0 stays 64, while 64.2 becomes 65.
            int y = (int) Math.ceil(player.field_70163_u);
            int z = (int) Math.floor(player.field_70161_v);

            BiomeGenBase biome = player.field_70170_p.func_72807_a(x, z);
            if (biome == null) return false;

            int biomeId = biome.field_76756_M; // 1.7.10
            for (int safeBiomeId : ORC_SAFE_BIOMES) {
                if (biomeId == safeBiomeId) return false;
            }

            // Night protects them
            if (!LotrTimeHelper.isDaytime(player.field_70170_p)) return false;

            // Rain and thunder protect them
            if (player.field_70170_p.func_72896_J() || player.field_70170_p.func_72911_I()) return false;

            if (!player.field_70170_p.func_72937_j(x, y, z)) return false;

            // Check for light-blocking blocks above the player
            for (int checkY = y; checkY < player.field_70170_p.func_72940_L(); checkY++) {
                Block block = null;
                if (!player.field_70170_p.func_147437_c(x, checkY, z)) {
                    block = player.field_70170_p.func_147439_a(x, checkY, z);
                    if (block != null && block.getLightOpacity(player.field_70170_p, x, checkY, z) > 0) {
                        return false;
                    }
                }
            }

            return true;
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error checking sun exposure: " + t.getMessage());
            return false;
        }
    }

    private static int getBiomeIdAtPlayer(EntityPlayerMP player) {
        if (player == null || player.field_70170_p == null) return 0;
        try {
            int x = (int) Math.floor(player.field_70165_t);
            int z = (int) Math.floor(player.field_70161_v);
            BiomeGenBase biome = player.field_70170_p.func_72807_a(x, z);
            // Returns 0 when no biome is found or the lookup throws. 0 is not in
            // ELF_STRENGTH_BIOMES, so either case removes the elf Strength.
            return (biome != null) ? biome.field_76756_M : 0;
        } catch (Throwable t) {
            FMLLog.warning("[LOTR Submod] Error getting biome ID: " + t.getMessage());
            return 0;
        }
    }
}
