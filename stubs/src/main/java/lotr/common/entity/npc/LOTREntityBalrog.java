/* Stand-in host (not LOTR's code): LOTR's Balrog. */
package lotr.common.entity.npc;

import net.minecraft.world.World;

public class LOTREntityBalrog extends LOTREntityNPC {
    public LOTREntityBalrog(World world) {
        super(world);
    }
}
