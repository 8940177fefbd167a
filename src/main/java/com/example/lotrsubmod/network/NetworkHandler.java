/*
 * Creates the mod's network channel and registers the ability-key message on it for handling on
 * the server side; init must run before that message is sent.
 */
package com.example.lotrsubmod.network;

import cpw.mods.fml.common.network.NetworkRegistry;
import cpw.mods.fml.common.network.simpleimpl.SimpleNetworkWrapper;
import cpw.mods.fml.relauncher.Side;

public final class NetworkHandler {

    private NetworkHandler() {}

    public static final SimpleNetworkWrapper CHANNEL =
            NetworkRegistry.INSTANCE.newSimpleChannel("lotrlegacysubmod");

    public static void init() {
        // Ids are handed out in registration order from 0, so every side must register messages in
        // the same order.
        int id = 0;
        CHANNEL.registerMessage(
                AbilityKeyPressedMessage.Handler.class,
                AbilityKeyPressedMessage.class,
                id++,
                Side.SERVER
        );
    }
}
