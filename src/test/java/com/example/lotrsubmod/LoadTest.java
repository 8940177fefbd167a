/*
 * Checks what loading the mod registers on each side. On a client it expects the client proxy, six
 * commands in a set order, one key binding whose strings exist in the English lang file, and
 * handlers on the FML and Forge buses in a fixed order. A dedicated-server load must give the
 * common proxy and the same commands, but no key binding and neither the key handler nor the armor
 * render handler.
 */
package com.example.lotrsubmod;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.example.lotrsubmod.client.ClientAbilityKeyHandler;
import com.example.lotrsubmod.client.RenderArmorHideHandler;
import com.example.lotrsubmod.event.AnnouncementTickHandler;
import com.example.lotrsubmod.event.BalrogKillHandler;
import com.example.lotrsubmod.event.PlayerRaceLoginHandler;
import com.example.lotrsubmod.event.RangerInvisibilityAggroHandler;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.eventhandler.EventBus;
import cpw.mods.fml.relauncher.Side;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

import net.minecraftforge.common.MinecraftForge;

import org.junit.Test;

public class LoadTest extends ModTestBase {

    /**
     * Lists the classes of the bus's registered handlers in registration order, so the compares
     * below also check order.
     */
    private static List<Class<?>> classes(EventBus bus) {
        List<Class<?>> out = new ArrayList<Class<?>>();
        for (Object o : bus.registered()) out.add(o.getClass());
        return out;
    }

    @Test
    public void clientRegistersCommandsKeyAndHandlersOnBothBuses() throws Exception {
        // The default client load picks the client proxy.
        assertSame(ClientProxy.class, LOTRLegacySubmod.proxy.getClass());
        assertTrue(LOTRLegacySubmod.instance != null);
        // The command names are compared in registration order.
        assertEquals(Arrays.asList("selectrace", "getrace", "lotrsubmodversion", "resetracecooldown", "pledgerace", "devmode"),
                new ArrayList<String>(server.commands.commands.keySet()));
        assertEquals(1, ClientRegistry.keyBindings.size());
        // On the client the key handler is added to the FML bus after the two shared handlers.
        assertEquals(Arrays.asList(PlayerRaceLoginHandler.class, AnnouncementTickHandler.class, ClientAbilityKeyHandler.class),
                classes(FMLCommonHandler.instance().bus()));
        // On the client the armor render handler follows the two shared Forge-bus handlers.
        assertEquals(Arrays.asList(BalrogKillHandler.class, RangerInvisibilityAggroHandler.class, RenderArmorHideHandler.class),
                classes(MinecraftForge.EVENT_BUS));

        Properties lang = new Properties();
        InputStream in = getClass().getResourceAsStream("/assets/lotrlegacysubmod/lang/en_US.lang");
        lang.load(in);
        // The binding's description and category must both be lang keys, or the controls screen
        // would show raw keys.
        assertTrue(lang.containsKey(ClientRegistry.keyBindings.get(0).description));
        assertTrue(lang.containsKey(ClientRegistry.keyBindings.get(0).category));
    }

    @Test
    public void dedicatedServerHasNoKeyNorRenderHook() throws Exception {
        // Loading again as a dedicated server must start from empty registries, as the empty key
        // list and shorter bus lists below show.
        load(Side.SERVER);
        assertSame(CommonProxy.class, LOTRLegacySubmod.proxy.getClass());
        // The same six commands exist on a dedicated server.
        assertEquals(6, server.commands.commands.size());
        assertTrue(ClientRegistry.keyBindings.isEmpty());
        assertEquals(Arrays.asList(PlayerRaceLoginHandler.class, AnnouncementTickHandler.class), classes(FMLCommonHandler.instance().bus()));
        assertEquals(Arrays.asList(BalrogKillHandler.class, RangerInvisibilityAggroHandler.class), classes(MinecraftForge.EVENT_BUS));
    }
}
