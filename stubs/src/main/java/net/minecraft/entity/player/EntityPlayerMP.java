/*
 * Stand-in host (not Minecraft's code): a player on the server. Chat reaches the server's output
 * as "[Name] text" without formatting codes; an operator has permission level 4, and a player who is
 * not one passes no command's permission check (a command that is for everyone overrides it).
 */
package net.minecraft.entity.player;

import net.minecraft.network.NetHandlerPlayServer;
import net.minecraft.server.MinecraftServer;
import net.minecraft.stats.StatisticsFile;
import net.minecraft.util.EnumChatFormatting;
import net.minecraft.util.IChatComponent;
import net.minecraft.world.WorldServer;

public class EntityPlayerMP extends EntityPlayer {
    public final MinecraftServer field_71133_b;
    public NetHandlerPlayServer field_71135_a = new NetHandlerPlayServer(this);
    private final StatisticsFile stats = new StatisticsFile();
    public int opLevel;

    public EntityPlayerMP(MinecraftServer server, WorldServer world, String name) {
        super(world, name);
        this.field_71133_b = server;
    }

    @Override
    public void func_145747_a(IChatComponent message) {
        field_71133_b.out.accept("[" + func_70005_c_() + "] " + EnumChatFormatting.func_110646_a(message.func_150260_c()));
    }

    @Override
    public boolean func_70003_b(int permissionLevel, String commandName) {
        // Ignores the command name, unlike vanilla, which always allows tell, help and me.
        return opLevel > 0 && opLevel >= permissionLevel;
    }

    public StatisticsFile func_147099_x() {
        return stats;
    }
}
