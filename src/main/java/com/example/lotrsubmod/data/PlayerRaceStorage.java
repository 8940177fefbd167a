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
 * Persists player race IDs in world save.
 * Stored in: [world_dir]/lotrlegacysubmod_races.properties
 * Keyed by player name (trimmed, lower-case).
 */
public final class PlayerRaceStorage {

    private static final String FILENAME = "lotrlegacysubmod_races.properties";

    private final File file;
    private final Properties data;

    private PlayerRaceStorage(File worldDir) {
        this.data = new Properties();
        this.file = new File(worldDir, FILENAME);
        load();
    }

    private void load() {
        data.clear();
        if (!file.exists()) return;
        try (FileInputStream in = new FileInputStream(file)) {
            data.load(in);
        } catch (Exception ignored) {
        }
    }

    private void save() {
        try {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists()) {
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                data.store(out, "Player race IDs - do not edit while server is running");
            }
        } catch (Exception ignored) {
        }
    }

    public void setRace(String playerName, String raceId) {
        if (playerName == null || raceId == null) return;
        data.setProperty(normalizeKey(playerName), raceId.toLowerCase());
        save();
    }

    public String getRace(String playerName) {
        if (playerName == null) return null;
        return data.getProperty(normalizeKey(playerName));
    }

    private static String normalizeKey(String name) {
        return name.trim().toLowerCase();
    }

    /** Get storage bound to the currently running server, or null if there is none. */
    public static PlayerRaceStorage get() {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return null;
        WorldServer world = server.func_71218_a(0);
        if (world == null) return null;
        ISaveHandler saveHandler = world.func_72860_G();
        File worldDir = saveHandler.func_75765_b();
        return new PlayerRaceStorage(worldDir);
    }

    /** Get storage bound to a specific server (e.g. when you have the server from an event). */
    public static PlayerRaceStorage get(MinecraftServer server) {
        if (server == null) {
            return null;
        }
        WorldServer world = server.func_71218_a(0);
        if (world == null) {
            return null;
        }
        ISaveHandler saveHandler = world.func_72860_G();
        File worldDir = saveHandler.func_75765_b();
        return new PlayerRaceStorage(worldDir);
    }
}
