/*
 * The example console (stand-in host, not part of the mod): it does the host's part that Forge
 * does on a real server. It loads the LOTR Races Submod through the stand-in Loader onto a
 * stand-in server whose world folder is "world" (or the folder an argument names), as a client
 * with its integrated server (argument "server": a dedicated server), then reads lines from
 * standard input until its end and prints what the players see. Its own lines start with "* ".
 */
package example;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.Loader;
import cpw.mods.fml.common.Mod;
import cpw.mods.fml.relauncher.Side;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

import lotr.common.LOTRLevelData;
import lotr.common.entity.npc.LOTREntityBalrog;
import lotr.common.entity.npc.LOTREntityNPC;
import lotr.common.fac.LOTRFaction;

import net.minecraft.entity.Entity;
import net.minecraft.entity.EntityCreature;
import net.minecraft.entity.EntityLiving;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.SharedMonsterAttributes;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.potion.Potion;
import net.minecraft.potion.PotionEffect;
import net.minecraft.server.MinecraftServer;
import net.minecraft.util.DamageSource;
import net.minecraft.world.WorldServer;
import net.minecraft.world.biome.BiomeGenBase;
import net.minecraftforge.common.MinecraftForge;
import net.minecraftforge.event.entity.living.LivingDeathEvent;

public final class Console {
    private static final String LINES = "the console takes: /command args | NAME /command args | join, respawn, op, key, hire, target, show NAME"
            + " | tick [N] | sneak NAME on|off | pledge NAME FACTION|none | kill NAME KIND | world time N | world rain on|off | world biome ID";
    private static final String[] LEVELS = {"I", "II", "III", "IV", "V"};

    private final MinecraftServer server;

    private Console(MinecraftServer server) {
        this.server = server;
    }

    public static void main(String[] args) throws Exception {
        File worldDir = new File("world");
        Side side = Side.CLIENT;
        for (String arg : args) {
            if ("server".equals(arg)) side = Side.SERVER;
            else worldDir = new File(arg);
        }
        MinecraftServer server = new MinecraftServer(worldDir);
        Class<?> modClass = Class.forName("com.example.lotrsubmod.LOTRLegacySubmod");
        Loader.load(modClass, side, server);
        Mod mod = modClass.getAnnotation(Mod.class);
        say("loaded " + mod.name() + " " + mod.version() + (side == Side.CLIENT ? " on a client" : " on a dedicated server")
                + ", world folder " + worldDir.getPath());
        Console console = new Console(server);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        for (String line; (line = in.readLine()) != null; ) {
            try {
                if (!line.trim().isEmpty()) console.run(line.trim());
            } catch (NumberFormatException e) {
                say(LINES);
            }
        }
    }

    private static void say(String text) {
        System.out.println("* " + text);
    }

    private void run(String line) {
        String[] w = line.split(" +");
        if (w[0].startsWith("/")) {
            server.commands.execute(server, line);
            return;
        }
        if ("tick".equals(w[0]) && w.length <= 2) {
            int n = w.length == 2 ? Integer.parseInt(w[1]) : 1;
            for (int i = 0; i < n; i++) server.tick();
            say(n + " tick(s), world time " + server.overworld.func_72820_D());
            return;
        }
        if ("world".equals(w[0]) && w.length == 3) {
            WorldServer world = server.overworld;
            if ("time".equals(w[1])) world.func_72877_b(Long.parseLong(w[2]));
            else if ("rain".equals(w[1])) world.raining = "on".equals(w[2]);
            else if ("biome".equals(w[1])) world.biome = new BiomeGenBase(Integer.parseInt(w[2]));
            else {
                say(LINES);
                return;
            }
            say("world " + w[1] + " " + w[2]);
            return;
        }
        if (w.length < 2) {
            say(LINES);
            return;
        }
        if ("join".equals(w[0])) {
            if (server.getPlayer(w[1]) != null) say(w[1] + " is already online");
            else say(server.join(w[1]).func_70005_c_() + " joined the game");
            return;
        }
        String name = w[1].startsWith("/") ? w[0] : w[1];
        EntityPlayerMP player = server.getPlayer(name);
        if (player == null) {
            say("no player " + name + " is online");
            return;
        }
        if (w[1].startsWith("/")) {
            server.commands.execute(player, line.substring(line.indexOf('/')));
        } else if ("respawn".equals(w[0]) && w.length == 2) {
            server.respawn(player);
            say(player.func_70005_c_() + " respawned");
        } else if ("op".equals(w[0]) && w.length == 2) {
            // Operator status is set on this player object directly, not through the server's ops
            // list as on a real server.
            player.opLevel = 4;
            say(player.func_70005_c_() + " is an operator");
        } else if ("key".equals(w[0]) && w.length == 2) {
            // No keyboard is read here: the key press is made in code, and a false result is
            // reported as a dedicated server having no keys.
            say(ClientRegistry.pressKeys(player) ? player.func_70005_c_() + " pressed the ability key" : "a dedicated server has no keys");
        } else if ("sneak".equals(w[0]) && w.length == 3) {
            player.func_70095_a("on".equals(w[2]));
            say(player.func_70005_c_() + " sneaking " + w[2]);
        } else if ("pledge".equals(w[0]) && w.length == 3) {
            boolean none = "none".equalsIgnoreCase(w[2]);
            LOTRLevelData.getData(player).setPledgeFaction(none ? null : new LOTRFaction(w[2].toUpperCase()));
            say(player.func_70005_c_() + (none ? " has no pledge" : " pledged to " + w[2].toUpperCase()));
        } else if ("kill".equals(w[0]) && w.length == 3) {
            EntityLivingBase victim = "balrog".equalsIgnoreCase(w[2]) ? new LOTREntityBalrog(player.field_70170_p) : new EntityCreature(player.field_70170_p);
            // Unlike a real kill, the victim is never added to the world or damaged. Only the
            // LivingDeathEvent that Forge posts when an entity dies is posted, with the player as
            // the damage source.
            MinecraftForge.EVENT_BUS.post(new LivingDeathEvent(victim, new DamageSource(player)));
            say(player.func_70005_c_() + " killed a " + w[2]);
        } else if ("hire".equals(w[0]) && w.length == 2) {
            LOTREntityNPC npc = new LOTREntityNPC(player.field_70170_p);
            npc.hiringPlayer = player;
            spawnBeside(npc, player);
            say("a LOTR NPC hired by " + player.func_70005_c_() + " stands beside them");
        } else if ("target".equals(w[0]) && w.length == 2) {
            EntityCreature mob = new EntityCreature(player.field_70170_p);
            spawnBeside(mob, player);
            mob.func_70624_b(player);
            say("a mob beside " + player.func_70005_c_() + " targets them");
        } else if ("show".equals(w[0]) && w.length == 2) {
            show(player);
        } else {
            say(LINES);
        }
    }

    private static void spawnBeside(Entity entity, EntityPlayerMP player) {
        entity.func_70107_b(player.field_70165_t + 2, player.field_70163_u, player.field_70161_v);
        player.field_70170_p.func_72838_d(entity);
    }

    private void show(EntityPlayerMP player) {
        StringBuilder effects = new StringBuilder();
        for (PotionEffect e : player.func_70651_bq()) {
            effects.append(effects.length() == 0 ? "" : ", ").append(Potion.field_76425_a[e.func_76456_a()].name).append(' ')
                    .append(LEVELS[e.func_76458_c()])
                    .append(e.func_76459_b() >= Integer.MAX_VALUE / 2 ? " (permanent)" : " (" + e.func_76459_b() / 20 + "s)");
        }
        say(player.func_70005_c_() + ": health " + player.func_110143_aJ() + "/" + player.func_110138_aP()
                + (player.func_82150_aj() ? ", invisible" : ", visible") + ", effects: " + (effects.length() == 0 ? "none" : effects));
        for (Entity e : player.field_70170_p.func_72872_a(EntityLiving.class, player.field_70121_D.func_72314_b(16, 8, 16))) {
            EntityLiving mob = (EntityLiving) e;
            EntityLivingBase target = mob.func_70638_az();
            say("  " + mob.func_70005_c_() + ": attack damage " + mob.func_110148_a(SharedMonsterAttributes.field_111264_e).func_111126_e()
                    + ", target " + (target == null ? "none" : target.func_70005_c_()));
        }
    }
}
