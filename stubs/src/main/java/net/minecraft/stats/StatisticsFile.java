/* Stand-in host (not Minecraft's code): a player's unlocked achievements. */
package net.minecraft.stats;

import java.util.HashSet;
import java.util.Set;

public class StatisticsFile {
    private final Set<Achievement> unlocked = new HashSet<Achievement>();

    public boolean hasAchievementUnlocked(Achievement achievement) {
        return unlocked.contains(achievement);
    }

    public void unlockAchievement(Achievement achievement) {
        unlocked.add(achievement);
    }
}
