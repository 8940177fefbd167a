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
 * World-save toggle for the "pledge -> race" integration. Enabled by default.
 */
public final class PledgeRaceConfig {

    private static final String FILENAME = "lotrlegacysubmod_pledge.properties";
    private static final String KEY_ENABLED = "enabled";

    private final File file;
    private final Properties data;

    private PledgeRaceConfig(File worldDir) {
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
                parent.mkdirs();
            }
            try (FileOutputStream out = new FileOutputStream(file)) {
                data.store(out, "Pledge -> race toggle - do not edit while server is running");
            }
        } catch (Exception ignored) {
        }
    }

    public boolean isEnabled() {
        String v = data.getProperty(KEY_ENABLED);
        if (v == null || v.isEmpty()) return true;
        return Boolean.parseBoolean(v);
    }

    public void setEnabled(boolean enabled) {
        data.setProperty(KEY_ENABLED, Boolean.toString(enabled));
        save();
    }

    public static PledgeRaceConfig get(MinecraftServer server) {
        if (server == null) return null;
        WorldServer world = server.func_71218_a(0);
        if (world == null) return null;
        ISaveHandler saveHandler = world.func_72860_G();
        File worldDir = saveHandler.func_75765_b();
        return new PledgeRaceConfig(worldDir);
    }

    public static boolean isEnabledOnServer() {
        MinecraftServer server = FMLCommonHandler.instance().getMinecraftServerInstance();
        if (server == null) return true;
        PledgeRaceConfig cfg = get(server);
        return cfg == null || cfg.isEnabled();
    }
}
