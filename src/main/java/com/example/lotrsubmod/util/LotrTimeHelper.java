package com.example.lotrsubmod.util;

import java.lang.reflect.Method;

import net.minecraft.world.World;

/**
 * LOTR time reflection helper.
 * Uses reflection into the LOTR WorldProvider's getWorldTime() when available.
 */
public final class LotrTimeHelper {

	public static final int LOTR_TICKS_PER_CYCLE = 48000;
	public static final int VANILLA_TICKS_PER_CYCLE = 24000;

	private LotrTimeHelper() {
	}

	private static Method lotrGetWorldTime;
	private static boolean lotrChecked;

	/**
	 * World time in ticks.
	 * Uses reflection into LOTR WorldProvider.getWorldTime() when available; otherwise the vanilla world time.
	 */
	public static long getDayTime(World world) {
		if (world == null) return 0;
		try {
			// Resolve the getter from the first LOTR provider seen.
			if (!lotrChecked && isLOTRWorld(world)) {
				lotrChecked = true;
				try {
					Class<?> providerClass = world.field_73011_w.getClass();
					if (providerClass.getName().toLowerCase().contains("lotr")) {
						Method m = providerClass.getMethod("getWorldTime");
						// Only a long or Long return type is accepted.
						if (m != null && (long.class.equals(m.getReturnType()) || Long.class.equals(m.getReturnType()))) {
							lotrGetWorldTime = m;
						}
					}
				} catch (Throwable ignored) {
				}
			}
			// Non-LOTR worlds never use the cached getter, even after it is resolved.
			if (lotrGetWorldTime != null && isLOTRWorld(world)) {
				Object ret = lotrGetWorldTime.invoke(world.field_73011_w);
				if (ret instanceof Long) return (Long) ret;
				if (ret instanceof Number) return ((Number) ret).longValue();
			}
		} catch (Throwable ignored) {
		}
		return world.func_72820_D();
	}

	/** True if this world uses the LOTR WorldProvider (reflection name check). */
	public static boolean isLOTRWorld(World world) {
		if (world == null) return false;
		return world.field_73011_w != null && world.field_73011_w.getClass().getName().toLowerCase().contains("lotr");
	}

	/**
	 * True when current period is day rather than night (cycle-aware).
	 * LOTR worlds use a 48000-tick cycle, vanilla worlds a 24000-tick cycle.
	 */
	public static boolean isDaytime(World world) {
		if (world == null) return false;
		long time = getDayTime(world);
		// For example, tick 30000 is night in a LOTR world (30000 ≥ 24000) but day in a vanilla
		// one (30000 % 24000 = 6000 < 12000).
		if (isLOTRWorld(world)) {
			long mod = time % LOTR_TICKS_PER_CYCLE;
			// % keeps the sign of time. For example, -1000 % 48000 = -1000, and adding 48000 gives
			// 47000, which is night.
			if (mod < 0) mod += LOTR_TICKS_PER_CYCLE;
			// Day = first half of the cycle.
			return mod < (LOTR_TICKS_PER_CYCLE / 2);
		}
		long mod = time % VANILLA_TICKS_PER_CYCLE;
		if (mod < 0) mod += VANILLA_TICKS_PER_CYCLE;
		return mod < (VANILLA_TICKS_PER_CYCLE / 2);
	}

}
