package com.example.lotrsubmod;

import com.example.lotrsubmod.client.ClientAbilityKeyHandler;
import com.example.lotrsubmod.client.RenderArmorHideHandler;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.FMLLog;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;

import net.minecraftforge.common.MinecraftForge;

public class ClientProxy extends CommonProxy {

    /**
     * Created once with the proxy, so the key binding registered below belongs to the same object
     * that is put on the event bus.
     */
    private final ClientAbilityKeyHandler abilityKeyHandler = new ClientAbilityKeyHandler();

    @Override
    public void preInit(FMLPreInitializationEvent event) {
        super.preInit(event);
    }

    @Override
    public void init(FMLInitializationEvent event) {
        super.init(event);
        // Each registration has its own try, so a failure with the key handler still lets the
        // armor hook register. Failures are only logged and startup goes on.
        try {
            // Register the keybinding so it shows up in controls menu.
            ClientRegistry.registerKeyBinding(abilityKeyHandler.abilityKey);
            // Register the handler on the FML event bus so onKeyInput is invoked.
            FMLCommonHandler.instance().bus().register(abilityKeyHandler);
        } catch (Throwable t) {
            FMLLog.severe("[LOTR Submod] Failed to register ability key handler: " + t.getMessage());
        }

        // Register render hook so we can suppress vanilla armor rendering when
        // the player is invisible
        try {
            MinecraftForge.EVENT_BUS.register(new RenderArmorHideHandler());
        } catch (Throwable t) {
            FMLLog.severe("[LOTR Submod] Failed to register armor hide handler: " + t.getMessage());
        }
    }
}
