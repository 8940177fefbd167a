/*
 * Client-only render hook, registered on the Forge event bus, that sets the armor-model event
 * result to 0 when the player's func_82150_aj check is true, so that armor slot is not drawn;
 * other players keep the default handling.
 */
package com.example.lotrsubmod.client;

import cpw.mods.fml.common.eventhandler.SubscribeEvent;
import cpw.mods.fml.relauncher.Side;
import cpw.mods.fml.relauncher.SideOnly;

import net.minecraftforge.client.event.RenderPlayerEvent;

@SideOnly(Side.CLIENT)
public class RenderArmorHideHandler {

    @SubscribeEvent
    @SideOnly(Side.CLIENT)
    public void onSetArmorModel(RenderPlayerEvent.SetArmorModel event) {
        if (event.entityPlayer == null) return;
        if (event.entityPlayer.func_82150_aj()) {
            // Cancel vanilla rendering of this armor slot for invisible players
            event.result = 0;
        }
    }
}
