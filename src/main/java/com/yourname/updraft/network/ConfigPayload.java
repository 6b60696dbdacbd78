/*
 * Wraps flight tuning as one JSON string in a payload registered for both directions; CODEC
 * encodes it as a single length-limited UTF-8 string.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Flight tuning serialized as JSON, sent in both directions. */
public record ConfigPayload(String json) implements CustomPacketPayload {

    public static final Type<ConfigPayload> TYPE = new Type<>(Updraft.id("config"));

    /**
     * Tuning JSON longer than 8192 characters fails to encode or decode, so the whole config has
     * to fit within that limit.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, ConfigPayload> CODEC = StreamCodec.composite(
            ByteBufCodecs.stringUtf8(8192), ConfigPayload::json,
            ConfigPayload::new);

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
