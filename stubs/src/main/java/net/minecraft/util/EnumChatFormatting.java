/* Stand-in host (not Minecraft's code): the chat colours the mod uses, as section-sign codes. */
package net.minecraft.util;

public enum EnumChatFormatting {
    DARK_RED('4'), GOLD('6'), GRAY('7'), GREEN('a'), AQUA('b'), RED('c'), YELLOW('e'), RESET('r');

    private final char code;

    EnumChatFormatting(char code) {
        this.code = code;
    }

    @Override
    public String toString() {
        return "\u00a7" + code;
    }

    /** The text without formatting codes. */
    public static String func_110646_a(String text) {
        // Strips the section sign and any next character; vanilla strips only valid codes.
        return text == null ? null : text.replaceAll("\u00a7.", "");
    }
}
