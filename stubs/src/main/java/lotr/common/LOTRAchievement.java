/* Stand-in host (not LOTR's code): LOTR's Balrog achievement. */
package lotr.common;

import net.minecraft.stats.Achievement;

public class LOTRAchievement {
    public static final Achievement killBalrog = new Achievement("lotr.achievement.killBalrog");
}
