/*
 * Stand-in host (not FML's code): the client's key bindings and its player. A key press
 * marks each registered binding pressed once and posts KeyInputEvent on the FML bus.
 */
package cpw.mods.fml.client.registry;

import cpw.mods.fml.common.FMLCommonHandler;
import cpw.mods.fml.common.gameevent.InputEvent;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.settings.KeyBinding;
import net.minecraft.entity.player.EntityPlayerMP;

public class ClientRegistry {
    public static final List<KeyBinding> keyBindings = new ArrayList<KeyBinding>();
    public static EntityPlayerMP clientPlayer;

    public static void registerKeyBinding(KeyBinding key) {
        keyBindings.add(key);
    }

    /** The client, playing as the given player, presses its keys; false when no key is bound (dedicated server). */
    public static boolean pressKeys(EntityPlayerMP player) {
        if (keyBindings.isEmpty()) return false;
        clientPlayer = player;
        for (KeyBinding key : keyBindings) key.press();
        FMLCommonHandler.instance().bus().post(new InputEvent.KeyInputEvent());
        return true;
    }

    public static void reset() {
        keyBindings.clear();
        clientPlayer = null;
    }
}
