/*
 * Tells the client that the server reset flight state, carrying one translation key that CODEC
 * encodes as a single string.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Flight state was reset server-side. {@code messageKey} names a translation to show.
 */
public record FlightResetPayload(String messageKey) implements CustomPacketPayload {

    public static final Type<FlightResetPayload> TYPE = new Type<>(Updraft.id("flight_reset"));

    /**
     * Keys longer than 128 characters fail to encode or decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, FlightResetPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.stringUtf8(128), FlightResetPayload::messageKey,
            FlightResetPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
