/* Stand-in host (not Minecraft's code): a player's connection; a chat packet shows its text to the player. */
package net.minecraft.network;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.play.server.S02PacketChat;

public class NetHandlerPlayServer {
    public final EntityPlayerMP field_147369_b;

    public NetHandlerPlayServer(EntityPlayerMP player) {
        this.field_147369_b = player;
    }

    public void func_147359_a(Packet packet) {
        if (packet instanceof S02PacketChat) field_147369_b.func_145747_a(((S02PacketChat) packet).message);
    }
}
