/*
 * Defines an empty message that, once received on the server, passes the sending player to
 * AbilityManager.onAbilityKeyPressed. It carries no payload, so reading and writing do nothing.
 * The nested handler gets the player from the server-side network context and sends no reply.
 */
package com.example.lotrsubmod.network;

import com.example.lotrsubmod.skill.AbilityManager;

import cpw.mods.fml.common.network.simpleimpl.IMessage;
import cpw.mods.fml.common.network.simpleimpl.IMessageHandler;
import cpw.mods.fml.common.network.simpleimpl.MessageContext;

import io.netty.buffer.ByteBuf;

import net.minecraft.entity.player.EntityPlayerMP;

public class AbilityKeyPressedMessage implements IMessage {

    /**
     * The network wrapper needs this no-argument constructor to create an instance before calling
     * fromBytes.
     */
    public AbilityKeyPressedMessage() {
        // No data needed
    }

    @Override
    public void fromBytes(ByteBuf buf) {
        // Nothing to read
    }

    @Override
    public void toBytes(ByteBuf buf) {
        // Nothing to write
    }

    public static class Handler implements IMessageHandler<AbilityKeyPressedMessage, IMessage> {
        @Override
        public IMessage onMessage(AbilityKeyPressedMessage message, MessageContext ctx) {
            EntityPlayerMP player = ctx.getServerHandler().field_147369_b;
            if (player != null) {
                AbilityManager.onAbilityKeyPressed(player);
            }
            // No reply
            return null;
        }
    }
}
