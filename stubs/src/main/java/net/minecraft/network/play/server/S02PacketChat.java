/* Stand-in host (not Minecraft's code): the chat packet. */
package net.minecraft.network.play.server;

import net.minecraft.network.Packet;
import net.minecraft.util.IChatComponent;

public class S02PacketChat extends Packet {
    public final IChatComponent message;

    /** The flag says whether it is a chat message; either way the text is shown in the chat here. */
    public S02PacketChat(IChatComponent message, boolean chat) {
        this.message = message;
    }
}
