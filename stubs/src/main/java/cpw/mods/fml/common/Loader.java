/*
 * Stand-in host (not FML's code): loads one @Mod class the way FML does. It injects the
 * @Mod.Instance field and the @SidedProxy of the side it runs as, then calls the
 * @Mod.EventHandler methods in the order preInit, init, serverStarting.
 */
package cpw.mods.fml.common;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.common.event.FMLInitializationEvent;
import cpw.mods.fml.common.event.FMLPreInitializationEvent;
import cpw.mods.fml.common.event.FMLServerStartingEvent;
import cpw.mods.fml.relauncher.Side;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import net.minecraft.server.MinecraftServer;
import net.minecraftforge.common.MinecraftForge;

public final class Loader {
    private Loader() {}

    /** Loads the mod onto a fresh host: empty buses, no key bindings, the given server. */
    public static Object load(Class<?> modClass, Side side, MinecraftServer server) throws Exception {
        if (!modClass.isAnnotationPresent(Mod.class)) throw new IllegalArgumentException(modClass + " has no @Mod");
        FMLCommonHandler.instance().bus().clear();
        MinecraftForge.EVENT_BUS.clear();
        ClientRegistry.reset();
        FMLCommonHandler.instance().server = null;

        Object mod = modClass.newInstance();
        for (Field f : modClass.getDeclaredFields()) {
            if (f.isAnnotationPresent(Mod.Instance.class)) f.set(null, mod);
            SidedProxy proxy = f.getAnnotation(SidedProxy.class);
            if (proxy != null) {
                f.set(null, Class.forName(side == Side.CLIENT ? proxy.clientSide() : proxy.serverSide()).newInstance());
            }
        }
        call(mod, new FMLPreInitializationEvent());
        call(mod, new FMLInitializationEvent());
        FMLCommonHandler.instance().server = server;
        call(mod, new FMLServerStartingEvent(server));
        return mod;
    }

    private static void call(Object mod, Object event) throws Exception {
        for (Method m : mod.getClass().getMethods()) {
            if (m.isAnnotationPresent(Mod.EventHandler.class) && m.getParameterTypes()[0].isInstance(event)) {
                m.invoke(mod, event);
            }
        }
    }
}
