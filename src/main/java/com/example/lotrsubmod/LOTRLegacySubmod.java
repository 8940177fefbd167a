/*
 * Entry point that hands each lifecycle stage to a side-specific proxy. Forge fills proxy with
 * ClientProxy on the client and CommonProxy on a dedicated server, and then calls preInit, init
 * and serverStarting, each of which passes its event straight through. The @Mod dependencies make
 * the mod load only after the lotr mod and a Forge build at or above the named one.
 */
package com.example.lotrsubmod;

import cpw.mods.fml.common.Mod;
import cpw.mods.fml.common.SidedProxy;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;

/**
 * LOTR Races Submod entry point.
 */
@Mod(
    modid = LOTRLegacySubmod.MODID,
    name = LOTRLegacySubmod.MODNAME,
    version = LOTRLegacySubmod.VERSION,
    dependencies = "required-after:lotr;required-after:Forge@[10.13.4.1614,)",
    useMetadata = false
)
public class LOTRLegacySubmod {
    public static final String MODID = "lotrlegacysubmod";
    public static final String MODNAME = "[LOTR Races Submod]";
    public static final String VERSION = Version.VERSION;

    @Mod.Instance(MODID)
    public static LOTRLegacySubmod instance;

    @SidedProxy(
        clientSide = "com.example.lotrsubmod.ClientProxy",
        serverSide = "com.example.lotrsubmod.CommonProxy"
    )
    public static CommonProxy proxy;

    @Mod.EventHandler
    public void preInit(FMLPreInitializationEvent event) {
        proxy.preInit(event);
    }

    @Mod.EventHandler
    public void init(FMLInitializationEvent event) {
        proxy.init(event);
    }

    /**
     * Register server commands so "/selectrace" and the others are available.
     */
    @Mod.EventHandler
    public void serverStarting(FMLServerStartingEvent event) {
        // Runs on each server start, including the integrated server in singleplayer, so command
        // registration goes through the proxy on both sides.
        proxy.registerCommands(event);
    }
}
