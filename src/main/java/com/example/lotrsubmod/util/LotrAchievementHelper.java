package com.example.lotrsubmod.util;

import cpw.mods.fml.common.FMLLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.stats.Achievement;

/**
 * Detects whether a player has completed the LOTR achievement "Balrog Slayer" by scanning public fields for an
 * {@link Achievement} registered in LOTR (classes vary by version). The reflective lookups are resolved once and cached.
 */
public final class LotrAchievementHelper {

	/**
	 * Set before any lookup runs, so a failed or partial resolution is never retried and
	 * hasBalrogSlayer keeps returning false for the rest of the run.
	 */
	private static boolean resolved;
	private static Achievement balrogSlayer;
	private static Method statsFileMethod; // EntityPlayerMP.func_147099_x() / getStatFile()
	private static Method hasAchievementUnlockedMethod; // StatisticsFile.hasAchievementUnlocked(Achievement)

	private LotrAchievementHelper() {
	}

	public static boolean hasBalrogSlayer(EntityPlayerMP player) {
		if (player == null) {
			return false;
		}
		try {
			resolveIfNeeded();
			// Any piece that could not be resolved counts as "not completed" rather than an error.
			if (balrogSlayer == null || statsFileMethod == null || hasAchievementUnlockedMethod == null) {
				return false;
			}
			Object statsFile = statsFileMethod.invoke(player);
			if (statsFile == null) {
				return false;
			}
			Object unlocked = hasAchievementUnlockedMethod.invoke(statsFile, balrogSlayer);
			// Only a Boolean true counts; null or any other return type reads as false.
			return unlocked instanceof Boolean && (Boolean) unlocked;
		} catch (Throwable t) {
			return false;
		}
	}

	private static void resolveIfNeeded() {
		if (resolved) {
			return;
		}
		resolved = true;
		try {
			// EntityPlayerMP stat file getter: func_147099_x(), falling back to getStatFile().
			try {
				statsFileMethod = EntityPlayerMP.class.getMethod("func_147099_x");
			} catch (NoSuchMethodException ignored) {
				statsFileMethod = EntityPlayerMP.class.getMethod("getStatFile");
			}
			// StatisticsFile.hasAchievementUnlocked(Achievement)
			if (statsFileMethod != null) {
				Class<?> statsFileClass = statsFileMethod.getReturnType();
				hasAchievementUnlockedMethod = statsFileClass.getMethod("hasAchievementUnlocked", Achievement.class);
			}

			// Find a known achievement by name hints.
			balrogSlayer = findLotrAchievementByNameHint(
					"lotr.common.LOTRAchievementList",
					"lotr.common.LOTRAchievement",
					"lotr.common.LOTRAchievementCategory",
					"lotr.common.LOTRAchievements",
					"lotr.common.achievement.LOTRAchievementList",
					"lotr.common.achievement.LOTRAchievements"
			);
		} catch (Throwable t) {
			FMLLog.warning("[LOTR Submod] Could not resolve LOTR achievements: " + t.getMessage());
		}
	}

	private static Achievement findLotrAchievementByNameHint(String... classNames) {
		for (String cn : classNames) {
			try {
				Class<?> c = Class.forName(cn);
				for (Field f : c.getFields()) {
					try {
						Object v = f.get(null);
						if (v instanceof Achievement) {
							Achievement a = (Achievement) v;
							// A null field_75975_e becomes "" so matching still works; field name
							// and value are both compared in lower case.
							String id = (a.field_75975_e != null ? a.field_75975_e : "").toLowerCase();
							String fieldName = f.getName().toLowerCase();
							// The first field, in the order the classes are listed, whose name or
							// field_75975_e contains "balrog" is returned.
							if (fieldName.contains("balrog") || id.contains("balrog")) {
								if (fieldName.contains("slayer") || id.contains("slayer")) {
									return a;
								}
								// Any "balrog" achievement is accepted, even without an explicit "slayer" hint.
								return a;
							}
						}
					} catch (Throwable ignored) {
					}
				}
			} catch (Throwable ignored) {
			}
		}
		return null;
	}
}
