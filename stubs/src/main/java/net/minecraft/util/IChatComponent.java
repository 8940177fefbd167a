/* Stand-in host (not Minecraft's code): a chat message. */
package net.minecraft.util;

public interface IChatComponent {
    String func_150260_c();
}
