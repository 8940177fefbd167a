/* Stand-in host (not Minecraft's code): a server world saved in a folder. */
package net.minecraft.world;

import java.io.File;

import net.minecraft.server.MinecraftServer;

public class WorldServer extends World {
    public final MinecraftServer server;

    public WorldServer(MinecraftServer server, final File worldDir, WorldProvider provider) {
        super(() -> worldDir, provider);
        this.server = server;
    }
}
