package com.example.lotrsubmod.command;

import com.example.lotrsubmod.data.DevModeConfig;

import cpw.mods.fml.common.FMLCommonHandler;

import net.minecraft.command.CommandBase;
import net.minecraft.command.ICommandSender;
import net.minecraft.server.MinecraftServer;

/**
 * Base class for commands that should allow operators (OP level >= 2) always,
 * and optionally allow the dev player named in the dev mode file to use the
 * command when dev mode is enabled.
 */
public abstract class CommandBaseOp extends CommandBase {

    /**
     * Level 2 is what anyone not let in by dev mode must have.
     */
    @Override
    public int func_82362_a() {
        // default: require OP level 2
        return 2;
    }

    @Override
    public boolean func_71519_b(ICommandSender sender) {
        // Allow the dev player if dev mode is enabled, otherwise fall back to vanilla checks (OP level).
        try {
            if (sender != null) {
                // Only enable if server devmode enabled
                try {
                    MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
                    DevModeConfig cfg = DevModeConfig.get(server);
                    // The dev player gets in only when there is a config, dev mode is on and the
                    // name matches. Any exception falls through to the vanilla check below.
                    if (cfg != null && cfg.isEnabled() && cfg.isDevPlayer(sender.func_70005_c_())) return true;
                } catch (Throwable ignored) {}
            }
        } catch (Throwable ignored) {}

        return super.func_71519_b(sender);
    }
}
