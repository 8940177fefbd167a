/* Stand-in host (not LOTR's code): LOTR's player data, kept for each player entity. */
package lotr.common;

import java.util.Map;
import java.util.WeakHashMap;

import net.minecraft.entity.player.EntityPlayer;

public class LOTRLevelData {
    private static final Map<EntityPlayer, LOTRPlayerData> data = new WeakHashMap<EntityPlayer, LOTRPlayerData>();

    public static LOTRPlayerData getData(EntityPlayer player) {
        LOTRPlayerData d = data.get(player);
        if (d == null) {
            d = new LOTRPlayerData();
            data.put(player, d);
        }
        return d;
    }
}
