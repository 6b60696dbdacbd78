/*
 * Reports a landing outcome to the client: an integer grade, the impact speed, the damage, and the
 * plfHelped flag. CODEC encodes the four fields in declaration order and rebuilds the record
 * through its canonical constructor.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Outcome of a landing, server → client. */
public record LandingResultPayload(
        int grade,
        float impactSpeed,
        float damage,
        boolean plfHelped
) implements CustomPacketPayload {

    public static final Type<LandingResultPayload> TYPE = new Type<>(Updraft.id("landing_result"));

    /**
     * VAR_INT stores small non-negative grades in one byte, while a negative grade still encodes
     * but takes five bytes.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, LandingResultPayload> CODEC =
            StreamCodec.composite(
                    ByteBufCodecs.VAR_INT, LandingResultPayload::grade,
                    ByteBufCodecs.FLOAT, LandingResultPayload::impactSpeed,
                    ByteBufCodecs.FLOAT, LandingResultPayload::damage,
                    ByteBufCodecs.BOOL, LandingResultPayload::plfHelped,
                    LandingResultPayload::new
            );

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
