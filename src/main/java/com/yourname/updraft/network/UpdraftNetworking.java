/*
 * Registers each payload's TYPE and CODEC with Fabric, grouped by direction. Wind, reset, landing
 * and collision payloads go to clients, state and event payloads go to the server, and config goes
 * both ways.
 */
package com.yourname.updraft.network;

import net.fabricmc.fabric.api.networking.v1.PayloadTypeRegistry;

/** All payload type registration in one place, so both ends stay in step. */
public final class UpdraftNetworking {

    private UpdraftNetworking() {}

    /**
     * This has to run before any of these payloads is sent, because a payload type that was never
     * registered cannot be encoded.
     */
    public static void registerPayloadTypes() {
        PayloadTypeRegistry.clientboundPlay().register(WindParamsPayload.TYPE, WindParamsPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(FlightResetPayload.TYPE, FlightResetPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(LandingResultPayload.TYPE, LandingResultPayload.CODEC);
        PayloadTypeRegistry.clientboundPlay().register(CanopyCollisionPayload.TYPE, CanopyCollisionPayload.CODEC);

        PayloadTypeRegistry.serverboundPlay().register(FlightStatePayload.TYPE, FlightStatePayload.CODEC);
        PayloadTypeRegistry.serverboundPlay().register(FlightEventPayload.TYPE, FlightEventPayload.CODEC);

        // Tuning sync goes both ways.
        PayloadTypeRegistry.clientboundPlay().register(ConfigPayload.TYPE, ConfigPayload.CODEC);
        // Each direction keeps its own registry, so the same TYPE is registered once for each
        // direction.
        PayloadTypeRegistry.serverboundPlay().register(ConfigPayload.TYPE, ConfigPayload.CODEC);
    }
}
