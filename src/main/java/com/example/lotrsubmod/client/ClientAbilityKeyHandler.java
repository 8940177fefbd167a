/*
 * Defines the client's race ability key, bound to R by default with translation keys for its name
 * and category. On every key-input event it checks whether the key was pressed and, if it was,
 * sends one AbilityKeyPressedMessage to the server over NetworkHandler's channel.
 */
package com.example.lotrsubmod.client;

import com.example.lotrsubmod.network.AbilityKeyPressedMessage;
import com.example.lotrsubmod.network.NetworkHandler;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.common.gameevent.InputEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraft.client.settings.KeyBinding;

import org.lwjgl.input.Keyboard;

/**
 * The race ability key: a press asks the server to run the player's race ability.
 */
@SideOnly(Side.CLIENT)
public class ClientAbilityKeyHandler {

    /**
     * Public so the mod can register it with ClientRegistry; its description and category strings
     * must exist as keys in en_US.lang, as LoadTest checks.
     */
    public final KeyBinding abilityKey = new KeyBinding("key.lotrlegacysubmod.ability", Keyboard.KEY_R, "key.categories.lotrlegacysubmod");

    @SubscribeEvent
    public void onKeyInput(InputEvent.KeyInputEvent event) {
        // KeyInputEvent fires for any key, so the binding's own pressed state is checked;
        // func_151468_f consumes one recorded press, so one press sends one message rather than
        // one per event.
        if (abilityKey.func_151468_f()) {
            NetworkHandler.CHANNEL.sendToServer(new AbilityKeyPressedMessage());
        }
    }
}
