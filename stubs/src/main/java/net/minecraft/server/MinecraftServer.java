/*
 * Stand-in host (not Minecraft's code): a server with one world (dimension 0) kept in a folder,
 * its online players and its command manager. The server is the sender "Server", which may run
 * every command; what players and the server are told goes to {@link #out}.
 */
package net.minecraft.server;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.common.gameevent.PlayerEvent;
import cpw.mods.fml.common.gameevent.TickEvent;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Consumer;

import net.minecraft.command.CommandHandler;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.Entity;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.management.ServerConfigurationManager;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldProvider;
import net.minecraft.world.WorldServer;

public class MinecraftServer implements ICommandSender {
    public final WorldServer overworld;
    public final CommandHandler commands = new CommandHandler();
    private final ServerConfigurationManager configurationManager = new ServerConfigurationManager();
    public Consumer<String> out = System.out::println;

    public MinecraftServer(File worldDir) {
        overworld = new WorldServer(this, worldDir, new WorldProvider());
    }

    /**
     * Forge loads any registered dimension's world on demand; this stub knows only dimension 0 and
     * gives null otherwise.
     */
    public WorldServer func_71218_a(int dimension) {
        return dimension == 0 ? overworld : null;
    }

    public ServerConfigurationManager func_71203_ab() {
        return configurationManager;
    }

    public String[] func_71213_z() {
        List<EntityPlayerMP> players = configurationManager.field_72404_b;
        String[] names = new String[players.size()];
        for (int i = 0; i < names.length; i++) names[i] = players.get(i).func_70005_c_();
        return names;
    }

    public EntityPlayerMP getPlayer(String name) {
        for (EntityPlayerMP player : configurationManager.field_72404_b) {
            if (player.func_70005_c_().equalsIgnoreCase(name)) return player;
        }
        return null;
    }

    public EntityPlayerMP join(String name) {
        return join(new EntityPlayerMP(this, overworld, name));
    }

    /** A player logs in at the world's spawn point. */
    public EntityPlayerMP join(EntityPlayerMP player) {
        player.func_70107_b(0.5, 64.0, 0.5);
        overworld.func_72838_d(player);
        configurationManager.field_72404_b.add(player);
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerLoggedInEvent(player));
        return player;
    }

    public void respawn(EntityPlayerMP player) {
        player.respawn();
        FMLCommonHandler.instance().bus().post(new PlayerEvent.PlayerRespawnEvent(player));
    }

    /** One tick: the world's clock, then every entity; players between their START and END tick events. */
    public void tick() {
        EventBus bus = FMLCommonHandler.instance().bus();
        bus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.START));
        overworld.tickTime();
        for (Entity entity : new ArrayList<Entity>(overworld.field_72996_f)) {
            if (entity instanceof EntityPlayerMP) bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.START, (EntityPlayerMP) entity));
            entity.onUpdate();
            if (entity instanceof EntityPlayerMP) bus.post(new TickEvent.PlayerTickEvent(TickEvent.Phase.END, (EntityPlayerMP) entity));
        }
        bus.post(new TickEvent.ServerTickEvent(TickEvent.Phase.END));
    }

    @Override
    public String func_70005_c_() {
        return "Server";
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        out.accept("[Server] " + EnumChatFormatting.func_110646_a(message.func_150260_c()));
    }

    @Override
    public boolean func_70003_b(int permissionLevel, String commandName) {
        return true;
    }
}
