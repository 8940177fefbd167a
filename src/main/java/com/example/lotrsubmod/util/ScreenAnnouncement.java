package com.example.lotrsubmod.util;

import java.lang.reflect.Constructor;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.network.Packet;
import net.minecraft.util.ChatComponentText;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;

/**
 * Compatibility-friendly "game info" message helper.
 * Preferred: action bar. Fallback: chat message.
 */
public final class ScreenAnnouncement {

	private ScreenAnnouncement() {
	}

	public static Packet createActionBarPacket(String redText) {
		// action bar expects a component; apply red on the server-side for consistent appearance.
		if (redText == null) redText = "";
		IChatComponent component = new ChatComponentText(EnumChatFormatting.RED + redText);
		return createActionBarPacket(component);
	}

	public static Packet createActionBarPacket(IChatComponent component) {
		// Constructors are tried in order; returns null if none fits or construction throws.
		try {
			Class<?> pktClass = Class.forName("net.minecraft.network.play.server.S02PacketChat");

			// Try (IChatComponent, byte) - message type constructor.
			try {
				Constructor<?> c = pktClass.getConstructor(IChatComponent.class, byte.class);
				// 2 = GAME_INFO (action bar)
				return (Packet) c.newInstance(component, (byte) 2);
			} catch (NoSuchMethodException ignored) {
			}

			// Try (IChatComponent, boolean) - some variants
			try {
				Constructor<?> c = pktClass.getConstructor(IChatComponent.class, boolean.class);
				return (Packet) c.newInstance(component, false);
			} catch (NoSuchMethodException ignored) {
			}

			// Try (IChatComponent) - last resort, will likely show in chat
			{
				// A NoSuchMethodException here is not caught locally; the outer catch turns it
				// into null.
				Constructor<?> c = pktClass.getConstructor(IChatComponent.class);
				return (Packet) c.newInstance(component);
			}
		} catch (Throwable ignored) {
			return null;
		}
	}

	public static void sendActionBarOrChat(EntityPlayerMP player, String redText) {
		if (player == null) return;
		Packet pkt = createActionBarPacket(redText);
		try {
			// Falls back to chat when no packet was built or field_71135_a is null.
			if (pkt != null && player.field_71135_a != null) {
				player.field_71135_a.func_147359_a(pkt);
			} else {
				// redText is not null-guarded here, so concatenation shows a null as the text
				// "null".
				player.func_145747_a(new ChatComponentText(EnumChatFormatting.RED + redText));
			}
		} catch (Throwable ignored) {
		}
	}
}
