/*
 * Carries another player's name and a side byte from the server to the client. CODEC writes the
 * name as UTF-8 and then the byte, and reads them back in the same order into the record
 * constructor.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/**
 * Server → client: a canopy collision with the player named {@code otherName},
 * on the given {@code side}.
 */
public record CanopyCollisionPayload(String otherName, byte side) implements CustomPacketPayload {

    public static final Type<CanopyCollisionPayload> TYPE =
            new Type<>(Updraft.id("canopy_collision"));

    /**
     * stringUtf8(64) caps the name length, and a longer name fails to encode or decode.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, CanopyCollisionPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.stringUtf8(64), CanopyCollisionPayload::otherName,
                    ByteBufCodecs.BYTE, CanopyCollisionPayload::side,
                    CanopyCollisionPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
