/*
 * Shared fixture for the mod's tests. Before each test the mod is loaded as a client onto a new
 * server whose world folder is a JUnit temporary folder, and each line the server sends is added
 * to out as "[recipient] text". Helpers join players, grant op, run console commands, advance
 * ticks, set pledges, and read stored races and potion effects. Calling load again starts a new
 * server on the same folder, which lets tests check that saved data is kept.
 */
package com.example.lotrsubmod;

import com.example.lotrsubmod.data.PlayerRaceStorage;
import com.example.lotrsubmod.skill.AbilityManager;

import cpw.mods.fml.common.Loader;
import cpw.mods.fml.relauncher.Side;

import java.util.ArrayList;
import java.util.List;

import lotr.common.LOTRLevelData;
import lotr.common.fac.LOTRFaction;

import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;

import org.junit.Before;
import org.junit.Rule;
import org.junit.rules.TemporaryFolder;

/** Loads the mod through the stand-in loader onto a server in a fresh world folder, and keeps what is said. */
public abstract class ModTestBase {
    /**
     * Each test gets its own empty folder, so stored races and config files never carry over
     * between tests.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    protected MinecraftServer server;
    /**
     * Tests match against these lines and may clear the list to compare only later lines.
     */
    protected final List<String> out = new ArrayList<String>();

    @Before
    public void startClient() throws Exception {
        // Every test starts as a client; tests that want a dedicated server call load again.
        load(Side.CLIENT);
    }

    /**
     * Reusing folder.getRoot() means a reload sees what the previous server wrote.
     */
    protected void load(Side side) throws Exception {
        server = new MinecraftServer(folder.getRoot());
        server.out = out::add;
        Loader.load(LOTRLegacySubmod.class, side, server);
    }

    protected EntityPlayerMP join(String name) {
        EntityPlayerMP player = server.join(name);
        AbilityManager.clearState(player); // ability state is kept by name across servers in one JVM
        return player;
    }

    protected EntityPlayerMP op(String name) {
        EntityPlayerMP player = join(name);
        // Level 4 is the highest vanilla op level, enough for every command.
        player.opLevel = 4;
        return player;
    }

    /** The server console runs a command. */
    protected void run(String line) {
        // The server is the sender, so replies are tagged "[Server]".
        server.commands.execute(server, line);
    }

    protected void tick(int n) {
        // Each call is one server tick, a twentieth of a second.
        for (int i = 0; i < n; i++) server.tick();
    }

    protected static void pledge(EntityPlayerMP player, String faction) {
        // A null faction clears the pledge.
        LOTRLevelData.getData(player).setPledgeFaction(faction == null ? null : new LOTRFaction(faction));
    }

    protected String race(String name) {
        // Null when no race has been stored for that name.
        return PlayerRaceStorage.get(server).getRace(name);
    }

    protected static PotionEffect effect(EntityPlayerMP player, Potion potion) {
        // Null when the player lacks that effect.
        return player.func_70660_b(potion);
    }

    protected int count(String line) {
        int n = 0;
        // Counts only exact matches.
        for (String l : out) if (l.equals(line)) n++;
        return n;
    }

    /**
     * Unlike count, matches any line containing the fragment.
     */
    protected boolean said(String fragment) {
        for (String l : out) if (l.contains(fragment)) return true;
        return false;
    }
}
