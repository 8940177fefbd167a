/* Stand-in host (not LOTR's code): a LOTR NPC, which a player may hire. */
package lotr.common.entity.npc;

import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.player.EntityPlayer;
import net.minecraft.world.World;

public class LOTREntityNPC extends EntityCreature {
    public EntityPlayer hiringPlayer;

    public LOTREntityNPC(World world) {
        super(world);
    }

    public EntityPlayer getHiringPlayer() {
        return hiringPlayer;
    }
}
