// Stand-in for Fabric API: client side of play payloads. Payloads sent by the server wait in a queue
package net.fabricmc.fabric.api.client.networking.v1;

import net.fabricmc.fabric.api.networking.v1.*;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;
import java.util.*;
import java.util.concurrent.*;

public final class ClientPlayNetworking {
	private static final Map<Identifier, PlayPayloadHandler<?>> RECEIVERS = new ConcurrentHashMap<>();
	private static final Queue<CustomPacketPayload> INBOUND = new ConcurrentLinkedQueue<>();

	private ClientPlayNetworking() {}

	@FunctionalInterface
	public interface PlayPayloadHandler<T extends CustomPacketPayload> {
		void receive(T payload, Context context);
	}

	public record Context(Minecraft client, LocalPlayer player) {
	}

	public static <T extends CustomPacketPayload> boolean registerGlobalReceiver(CustomPacketPayload.Type<T> type, PlayPayloadHandler<T> handler) {
		return RECEIVERS.putIfAbsent(type.id(), handler) == null;
	}

	public static boolean hasReceiver(CustomPacketPayload.Type<?> type) {
		return RECEIVERS.containsKey(type.id());
	}

	public static boolean canSend(CustomPacketPayload.Type<?> type) {
		return ServerPlayNetworking.hasReceiver(type);
	}

	public static void send(CustomPacketPayload payload) {
		Minecraft client = Minecraft.getInstance();
		RegistryAccess access = client.level != null ? client.level.registryAccess() : new RegistryAccess.Writable();
		ServerPlayNetworking.enqueue(PayloadTypeRegistry.serverboundPlay().transfer(payload, new RegistryFriendlyByteBuf(access)));
	}

	public static void enqueue(CustomPacketPayload payload) {
		INBOUND.add(payload);
	}

	/**
	 * Server payloads wait in INBOUND until this is called. Fabric API hands each payload to its
	 * handler on the client thread as it arrives.
	 */
	public static void deliverPending() {
		Minecraft client = Minecraft.getInstance();
		CustomPacketPayload payload;
		while ((payload = INBOUND.poll()) != null) {
			deliver(payload, new Context(client, client.player));
		}
	}

	@SuppressWarnings("unchecked")
	private static <T extends CustomPacketPayload> void deliver(T payload, Context context) {
		PlayPayloadHandler<T> handler = (PlayPayloadHandler<T>) RECEIVERS.get(payload.type().id());
		if (handler != null) handler.receive(payload, context);
	}
}
