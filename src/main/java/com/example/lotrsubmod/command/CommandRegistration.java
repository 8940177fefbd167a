/*
 * Registers six server commands on the server that is starting, creating fresh command objects
 * each time. The string that each command returns from func_71517_b is the name typed in chat.
 */
package com.example.lotrsubmod.command;

import cpw.mods.fml.common.event.FMLServerStartingEvent;

/**
 * Registers the mod's server commands.
 */
public final class CommandRegistration {
    public static void register(FMLServerStartingEvent event) {
        event.registerServerCommand(new CommandSelectRace());
        event.registerServerCommand(new CommandGetRace());
        event.registerServerCommand(new CommandVersion());
        event.registerServerCommand(new CommandResetRaceCooldown());
        event.registerServerCommand(new CommandPledgeRaceToggle());
        event.registerServerCommand(new CommandDevMode());
    }
}
