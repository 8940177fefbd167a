package com.example.lotrsubmod.util;

import cpw.mods.fml.common.FMLLog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;

import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.entity.player.EntityPlayerMP;

/**
 * Reads a player's pledged faction through reflection. Resolution runs once, and every failure
 * yields null rather than an exception.
 */
public final class LotrPledgeHelper {

	private static boolean resolved;
	/**
	 * Limits the read-error warning to one log line per run, however many calls fail.
	 */
	private static boolean resolutionLogged;
	private static Method getDataMethod;      // LOTRLevelData.getData(EntityPlayer)
	private static Method getPledgeFactionMethod; // playerData.getPledgeFaction(...) (name varies)
	private static Field pledgeFactionField;  // fallback if getter missing
	private static Method factionCodeMethod;  // factionEnum.codeName() (name varies)

	private LotrPledgeHelper() {
	}

	/**
	 * Best-effort: returns the player's pledged faction code as a String (ex: "gondor"), or null if none.
	 * Uses reflection to access LOTR's player data.
	 */
	public static String getPledgedFactionCode(EntityPlayerMP player) {
		if (player == null) {
			return null;
		}
		try {
			resolveIfNeeded();
			// Either the getter or the field fallback must exist; with neither there is nothing to
			// read.
			if (getDataMethod == null || (getPledgeFactionMethod == null && pledgeFactionField == null)) {
				return null;
			}
			Object playerData = getDataMethod.invoke(null, player);
			if (playerData == null) {
				return null;
			}
			Object faction = null;
			if (getPledgeFactionMethod != null) {
				faction = getPledgeFactionMethod.invoke(playerData);
			} else if (pledgeFactionField != null) {
				// Needed because findPledgeField scans declared fields, which may be non-public.
				pledgeFactionField.setAccessible(true);
				faction = pledgeFactionField.get(playerData);
			}
			if (faction == null) {
				return null;
			}
			// Enum factions return their constant name, so factionCodeMethod is never looked up
			// for them.
			if (faction instanceof Enum<?>) {
				return ((Enum<?>) faction).name();
			}
			// Look for codeName() or a similar String getter; if none, fall back to toString().
			if (factionCodeMethod == null) {
				// Cached from the first non-enum faction's class and reused afterwards. A faction
				// of an unrelated class makes invoke throw, which ends in null.
				factionCodeMethod = findStringishNoArgMethod(faction.getClass());
			}
			Object code = factionCodeMethod != null ? factionCodeMethod.invoke(faction) : null;
			if (code instanceof String) {
				return (String) code;
			}
			// Fallback order: a String code, then the code's toString(), then the faction's own
			// toString().
			return code != null ? code.toString() : faction.toString();
		} catch (Throwable t) {
			if (!resolutionLogged) {
				FMLLog.warning("[LOTR Submod] Error reading pledge faction: " + t.getMessage());
				resolutionLogged = true;
			}
			return null;
		}
	}

	private static void resolveIfNeeded() {
		if (resolved) {
			return;
		}
		// Set first so a failed or partial resolution is never retried.
		resolved = true;
		try {
			Class<?> levelDataClass = tryLoad(
					"lotr.common.LOTRLevelData",
					"lotr.common.world.LOTRLevelData",
					"lotr.common.playerdata.LOTRLevelData"
			);
			if (levelDataClass == null) {
				return;
			}
			getDataMethod = findLotrGetDataMethod(levelDataClass);
			Class<?> playerDataClass = getDataMethod != null ? getDataMethod.getReturnType() : null;
			if (playerDataClass != null) {
				getPledgeFactionMethod = findPledgeGetter(playerDataClass);
				// If no getter exists, try field fallback (still reflection-only).
				pledgeFactionField = (getPledgeFactionMethod == null) ? findPledgeField(playerDataClass) : null;
			}
			// Don't hard fail here; lookups will just return null.
			if (getDataMethod == null || (getPledgeFactionMethod == null && pledgeFactionField == null)) {
				FMLLog.warning("[LOTR Submod] Could not resolve LOTR pledge API (getData/pledge access missing).");
			}
		} catch (Throwable t) {
			FMLLog.warning("[LOTR Submod] Could not resolve LOTR pledge API: " + t.getMessage());
		}
	}

	private static Class<?> tryLoad(String... names) {
		for (String n : names) {
			try {
				return Class.forName(n);
			} catch (Throwable ignored) {
			}
		}
		return null;
	}

	@SuppressWarnings("unused")
	private static Method findStaticMethod(Class<?> clazz, String name, Class<?>... preferredParamTypes) {
		// 1) Exact name + preferred param types
		for (Class<?> pt : preferredParamTypes) {
			try {
				Method m = clazz.getMethod(name, pt);
				if ((m.getModifiers() & Modifier.STATIC) != 0) {
					return m;
				}
			} catch (Throwable ignored) {
			}
		}
		// 2) Any method with expected name and 1 param
		for (Method m : clazz.getMethods()) {
			if (m.getName().equals(name) && (m.getModifiers() & Modifier.STATIC) != 0 && m.getParameterTypes() != null && m.getParameterTypes().length == 1) {
				return m;
			}
		}
		return null;
	}

	private static Method findStaticMethodByName(Class<?> clazz, String name) {
		for (Method m : clazz.getMethods()) {
			if (m.getName().equals(name) && (m.getModifiers() & Modifier.STATIC) != 0) {
				return m;
			}
		}
		return null;
	}

	/**
	 * Returns the first public no-arg method matching the names, tried in the order given, or
	 * null.
	 */
	private static Method findNoArgMethod(Class<?> clazz, String... names) {
		for (String n : names) {
			try {
				return clazz.getMethod(n);
			} catch (Throwable ignored) {
			}
		}
		return null;
	}

	/**
	 * Finds the static accessor used to fetch player data, e.g. getData(EntityPlayer).
	 * Only 1-arg methods taking an EntityPlayer are considered.
	 */
	private static Method findLotrGetDataMethod(Class<?> levelDataClass) {
		// Prefer static method with 1 param that is an EntityPlayer (EntityPlayer or EntityPlayerMP).
		Method best = null;
		// A static one-arg method whose return type's simple name contains "playerdata" wins at
		// once. Otherwise the first other candidate is used, and getMethods order is unspecified.
		for (Method m : levelDataClass.getMethods()) {
			try {
				if ((m.getModifiers() & Modifier.STATIC) == 0) {
					continue;
				}
				Class<?>[] pts = m.getParameterTypes();
				if (pts == null || pts.length != 1) {
					continue;
				}
				// Accepts EntityPlayer or any subclass as the parameter type, such as
				// EntityPlayerMP.
				if (!EntityPlayer.class.isAssignableFrom(pts[0])) {
					continue;
				}
				Class<?> rt = m.getReturnType();
				if (rt == null || rt == void.class) {
					continue;
				}
				String rts = rt.getSimpleName();
				// Prefer a clearly player-data-like return type.
				if (rts != null && rts.toLowerCase().contains("playerdata")) {
					return m;
				}
				if (best == null) {
					best = m;
				}
			} catch (Throwable ignored) {
			}
		}
		return best;
	}

	private static Method findPledgeGetter(Class<?> playerDataClass) {
		// Most common: getPledgeFaction() -> LOTRFactionEnum / enum
		Method m = findNoArgMethod(playerDataClass, "getPledgeFaction", "getPledgeFactionEnum", "getPledgeFactionName", "getPledgeFactionId");
		if (m != null) {
			return m;
		}
		// As a fallback, find ANY no-arg method whose return type name contains "lotr" and "faction", or an enum named like *faction*.
		for (Method cand : playerDataClass.getMethods()) {
			try {
				if (cand.getParameterTypes() != null && cand.getParameterTypes().length != 0) {
					continue;
				}
				Class<?> rt = cand.getReturnType();
				if (rt == null || rt == void.class) {
					continue;
				}
				String n = rt.getName().toLowerCase();
				if (n.contains("lotr") && n.contains("faction")) {
					return cand;
				}
				if (rt.isEnum() && n.contains("faction")) {
					return cand;
				}
			} catch (Throwable ignored) {
			}
		}
		return null;
	}

	private static Field findPledgeField(Class<?> playerDataClass) {
		// getDeclaredFields sees this class's own fields only, private ones included, and none
		// that are inherited.
		for (Field f : playerDataClass.getDeclaredFields()) {
			try {
				Class<?> t = f.getType();
				if (t == null) {
					continue;
				}
				String n = t.getName().toLowerCase();
				if (n.contains("lotr") && n.contains("faction")) {
					return f;
				}
				if (t.isEnum() && n.contains("faction")) {
					return f;
				}
			} catch (Throwable ignored) {
			}
		}
		return null;
	}

	private static Method findStringishNoArgMethod(Class<?> factionClass) {
		if (factionClass == null) {
			return null;
		}
		// Try codeName() and similar names first.
		Method m = findNoArgMethod(factionClass, "codeName", "getCodeName", "name", "getName");
		if (m != null) {
			return m;
		}
		// Then: first no-arg method returning String
		for (Method cand : factionClass.getMethods()) {
			try {
				if (cand.getParameterTypes() == null || cand.getParameterTypes().length == 0) {
					if (cand.getReturnType() == String.class) {
						return cand;
					}
				}
			} catch (Throwable ignored) {
			}
		}
		return null;
	}
}
