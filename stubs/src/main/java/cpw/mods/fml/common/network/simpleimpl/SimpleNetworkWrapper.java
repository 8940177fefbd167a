/*
 * Stand-in host (not FML's code): a channel. sendToServer writes the message into a ByteBuf,
 * reads it back into a new instance and hands that to the handler registered for its class,
 * as sent by the client's player.
 */
package cpw.mods.fml.common.network.simpleimpl;

import cpw.mods.fml.client.registry.ClientRegistry;
import cpw.mods.fml.relauncher.Side;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;

import java.util.HashMap;
import java.util.Map;

public class SimpleNetworkWrapper {
    private final Map<Class<?>, IMessageHandler> serverHandlers = new HashMap<Class<?>, IMessageHandler>();

    public <REQ extends IMessage, REPLY extends IMessage> void registerMessage(
            Class<? extends IMessageHandler<REQ, REPLY>> handler, Class<REQ> message, int id, Side side) {
        try {
            if (side == Side.SERVER) serverHandlers.put(message, handler.newInstance());
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    @SuppressWarnings("unchecked")
    public void sendToServer(IMessage message) {
        IMessageHandler handler = serverHandlers.get(message.getClass());
        if (handler == null) throw new IllegalStateException("No server handler for " + message.getClass());
        ByteBuf buf = Unpooled.buffer();
        message.toBytes(buf);
        try {
            IMessage received = message.getClass().newInstance();
            received.fromBytes(buf);
            handler.onMessage(received, new MessageContext(ClientRegistry.clientPlayer.field_71135_a));
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }
}
