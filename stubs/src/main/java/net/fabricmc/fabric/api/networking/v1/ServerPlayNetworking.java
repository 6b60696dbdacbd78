// Stand-in for Fabric API: server side of play payloads. Payloads sent by the client wait in a queue
package net.fabricmc.fabric.api.networking.v1;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import net.minecraft.server.MinecraftServer;
import net.minecraft.server.level.ServerPlayer;
import java.util.*;
import java.util.concurrent.*;

public final class ServerPlayNetworking {
	private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();
	private static final Queue<CustomPacketPayload> INBOUND = new ConcurrentLinkedQueue<>();

	private ServerPlayNetworking() {}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public record Context(ServerPlayer player) {
	}

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
		return RECEIVERS.containsKey(type.id());
	}

	/**
	 * Ignores the player and only asks whether any client receiver exists, whereas Fabric API
	 * checks the channels that player's client declared.
	 */
	public static boolean canSend(ServerPlayer player, CustomPacketPayload.Type<?> type) {
		return ClientPlayNetworking.hasReceiver(type);
	}

	public static void send(ServerPlayer player, CustomPacketPayload payload) {
		ClientPlayNetworking.enqueue(PayloadTypeRegistry.clientboundPlay().transfer(payload,
				new RegistryFriendlyByteBuf(player.level().registryAccess())));
	}

	public static PacketSender getSender(ServerPlayer player) {
		return payload -> send(player, payload);
	}

	public static void enqueue(CustomPacketPayload payload) {
		INBOUND.add(payload);
	}

	public static void deliverPending(ServerPlayer sender) {
		CustomPacketPayload payload;
		while ((payload = INBOUND.poll()) != null) {
			deliver(payload, new Context(sender));
		}
	}

	/**
	 * Exists only in this stub: every queued client payload is handed over as sent by the first
	 * listed player, or all are dropped when nobody is online.
	 */
	public static void deliverPending(MinecraftServer server) {
		if (server.getPlayerList().getPlayers().isEmpty()) {
			INBOUND.clear();
		} else {
			deliverPending(server.getPlayerList().getPlayers().get(0));
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void deliver(T payload, Context context) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
		if (handler != null) handler.receive(payload, context);
	}
}
