/* Stand-in host (not Forge's code): the player render events; SetArmorModel's result starts at -1. */
package net.minecraftforge.client.event;

import cpw.mods.fml.common.eventhandler.Event;

import net.minecraft.entity.player.EntityPlayer;

public class RenderPlayerEvent extends Event {
    public final EntityPlayer entityPlayer;

    public RenderPlayerEvent(EntityPlayer player) {
        this.entityPlayer = player;
    }

    public static class SetArmorModel extends RenderPlayerEvent {
        public final int slot;
        public int result = -1;

        public SetArmorModel(EntityPlayer player, int slot) {
            super(player);
            this.slot = slot;
        }
    }
}
