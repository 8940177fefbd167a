/* Stand-in host (not Minecraft's code): a packet sent to a client. */
package net.minecraft.network;

public abstract class Packet {
}
