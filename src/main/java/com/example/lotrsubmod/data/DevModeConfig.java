package com.example.lotrsubmod.data;

import cpw.mods.fml.common.FMLCommonHandler;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.Properties;

import net.minecraft.server.MinecraftServer;
import net.minecraft.world.WorldServer;
import net.minecraft.world.storage.ISaveHandler;

/**
 * Persists developer-mode toggle in the world save. Disabled by default.
 * The dev player, who may use the operator commands while dev mode is on, is the name under
 * "player" in this file: none unless the server owner writes one.
 */
public final class DevModeConfig {

    private static final String FILENAME = "lotrlegacysubmod_devmode.properties";
    private static final String KEY_ENABLED = "enabled";
    private static final String KEY_PLAYER = "player";

    private final File file;
    private final Properties data;

    private DevModeConfig(File worldDir) {
        this.data = new Properties();
        this.file = new File(worldDir, FILENAME);
        load();
    }

    private void load() {
        data.clear();
        if (!file.exists()) {
            return;
        }
        try (FileInputStream in = new FileInputStream(file)) {
            data.load(in);
        } catch (Exception ignored) {
        }
    }

    private void save() {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                // noinspection ResultOfMethodCallIgnored
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                data.store(out, "Dev mode toggle - do not edit while server is running");
            }
        } catch (Exception ignored) {
        }
    }

    public boolean isEnabled() {
        String v = data.getProperty(KEY_ENABLED);
        return v != null && !v.isEmpty() && Boolean.parseBoolean(v);
    }

    public boolean isDevPlayer(String name) {
        return name != null && name.equalsIgnoreCase(data.getProperty(KEY_PLAYER, "").trim());
    }

    public void setEnabled(boolean enabled) {
        data.setProperty(KEY_ENABLED, Boolean.toString(enabled));
        save();
    }

    public static DevModeConfig get(MinecraftServer server) {
        if (server == null) {
            return null;
        }
        WorldServer world = server.func_71218_a(0);
        if (world == null) {
            return null;
        }
        ISaveHandler saveHandler = world.func_72860_G();
        File worldDir = saveHandler.func_75765_b();
        return new DevModeConfig(worldDir);
    }

    public static boolean isEnabledOnServer(MinecraftServer server) {
        if (server == null) {
            server = FMLCommonHandler.instance().getMinecraftServerInstance();
        }
        if (server == null) {
            return false;
        }
        DevModeConfig cfg = get(server);
        return cfg != null && cfg.isEnabled();
    }
}
