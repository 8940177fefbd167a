/*
 * Wires the mod into FML in three stages, one method per lifecycle event: pre-initialization opens
 * the network channel, initialization subscribes the four event handlers, and server start
 * registers the commands.
 */
package com.example.lotrsubmod;

import com.example.lotrsubmod.command.CommandRegistration;
import com.example.lotrsubmod.event.AnnouncementTickHandler;
import com.example.lotrsubmod.event.BalrogKillHandler;
import com.example.lotrsubmod.event.PlayerRaceLoginHandler;
import com.example.lotrsubmod.event.RangerInvisibilityAggroHandler;
import com.example.lotrsubmod.network.NetworkHandler;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

import net.minecraftforge.common.MinecraftForge;

/**
 * Proxy for both sides: the network channel, the event handlers and the server commands.
 */
public class CommonProxy {

    public void preInit(FMLPreInitializationEvent event) {
        NetworkHandler.init();
    }

    /**
     * The FML and Forge buses are separate; a handler registered on the wrong one never receives
     * its events.
     */
    public void init(FMLInitializationEvent event) {
        // FML bus: PlayerEvent and TickEvent
        FMLCommonHandler.instance().bus().register(new PlayerRaceLoginHandler());
        FMLCommonHandler.instance().bus().register(new AnnouncementTickHandler());
        // Forge bus: living entity events
        MinecraftForge.EVENT_BUS.register(new BalrogKillHandler());
        MinecraftForge.EVENT_BUS.register(new RangerInvisibilityAggroHandler());
    }

    /**
     * Server-starting fires on each server start, so command registration repeats for every world
     * opened in one game session.
     */
    public void registerCommands(FMLServerStartingEvent event) {
        CommandRegistration.register(event);
    }
}
