/*
 * Describes how a piece of gear flies: a wing id plus an optional reserve id. In data, a missing
 * "reserve" field decodes to an empty Optional. Over the network, the reserve is sent as an
 * optional value. The two factories build profiles with or without a reserve.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import java.util.Optional;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;

/**
 * How a piece of gear flies: its wing and optional reserve, as data.
 *
 * <p>{@link GearLookup#profile} treats an absent {@link UpdraftComponents#GEAR}
 * component as freefall.
 */
public record GearProfile(Identifier wing, Optional<Identifier> reserve) {

    public static final Codec<GearProfile> CODEC = RecordCodecBuilder.create(i -> i.group(
            Identifier.CODEC.fieldOf("wing").forGetter(GearProfile::wing),
            Identifier.CODEC.optionalFieldOf("reserve").forGetter(GearProfile::reserve))
            .apply(i, GearProfile::new));

    public static final StreamCodec<ByteBuf, GearProfile> STREAM_CODEC = StreamCodec.composite(
            Identifier.STREAM_CODEC, GearProfile::wing,
            ByteBufCodecs.optional(Identifier.STREAM_CODEC), GearProfile::reserve,
            GearProfile::new);

    /**
     * Profile with no reserve, as used for the freefall default.
     */
    public static GearProfile of(Identifier wing) {
        return new GearProfile(wing, Optional.empty());
    }

    public static GearProfile of(Identifier wing, Identifier reserve) {
        return new GearProfile(wing, Optional.of(reserve));
    }
}
