/*
 * Broadcasts one message to every online player on each server tick for a set time.
 * startGlobalRedMessage stores the shared static text and tick count. onServerTick, at END phase
 * only, sends the text through ScreenAnnouncement.sendActionBarOrChat, counts down, and clears the
 * text at zero.
 */
package com.example.lotrsubmod.event;

import com.example.lotrsubmod.util.ScreenAnnouncement;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.util.List;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

public class AnnouncementTickHandler {
    private static volatile int ticksRemaining = 0;
    private static volatile String message = null;

    public static void startGlobalRedMessage(String msg, int seconds) {
        message = msg != null ? msg : "";
        // Seconds become ticks at 20 each, so 3 seconds gives 60 sends, and zero or negative gives
        // 0, so nothing is sent. A new call replaces any message still running.
        ticksRemaining = Math.max(0, seconds * 20);
    }

    @SubscribeEvent
    public void onServerTick(TickEvent.ServerTickEvent event) {
        if (event.phase != TickEvent.Phase.END) return;
        int left = ticksRemaining;
        if (left <= 0) return;

        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return;

        String msg = message != null ? message : "";

        List<EntityPlayerMP> players = server.func_71203_ab().field_72404_b;
        for (EntityPlayerMP p : players) {
            ScreenAnnouncement.sendActionBarOrChat(p, msg);
        }

        ticksRemaining = left - 1;
        if (ticksRemaining <= 0) {
            message = null;
        }
    }
}
