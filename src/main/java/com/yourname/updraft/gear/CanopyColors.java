package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Colours painted onto a balloon canopy: a primary, a secondary, and a
 * {@link CanopyPattern} deciding which segments take the secondary.
 * Colour values are RGB ints (0xRRGGBB).
 */
public record CanopyColors(int primary, int secondary, CanopyPattern pattern) {

    /**
     * A missing "pattern" field decodes as STRIPES. Decoding does not mask the colours. Only
     * withPrimary and withSecondary trim them to 24 bits.
     */
    public static final Codec<CanopyColors> CODEC = RecordCodecBuilder.create(i -> i.group(
            Codec.INT.fieldOf("primary").forGetter(CanopyColors::primary),
            Codec.INT.fieldOf("secondary").forGetter(CanopyColors::secondary),
            CanopyPattern.CODEC.optionalFieldOf("pattern", CanopyPattern.STRIPES).forGetter(CanopyColors::pattern))
            .apply(i, CanopyColors::new));

    public static final StreamCodec<ByteBuf, CanopyColors> STREAM_CODEC = StreamCodec.composite(
            ByteBufCodecs.INT, CanopyColors::primary,
            ByteBufCodecs.INT, CanopyColors::secondary,
            CanopyPattern.STREAM_CODEC, CanopyColors::pattern,
            CanopyColors::new);

    /** Replace the primary, keeping secondary + pattern. */
    public CanopyColors withPrimary(int rgb) {
        // The mask drops the top byte. Example: 0xFF123456 becomes 0x123456.
        return new CanopyColors(rgb & 0xFFFFFF, secondary, pattern);
    }

    /** Replace the secondary, keeping primary + pattern. */
    public CanopyColors withSecondary(int rgb) {
        return new CanopyColors(primary, rgb & 0xFFFFFF, pattern);
    }

    public CanopyColors withPattern(CanopyPattern newPattern) {
        return new CanopyColors(primary, secondary, newPattern);
    }

    /**
     * The colour of the canopy segment at {@code index} of {@code count}
     * in {@code row}, as the pattern decides.
     */
    public int colorOf(int index, int count, int row) {
        // Example: STRIPES with count 4 gives primary, secondary, primary, secondary.
        return pattern.isSecondary(index, count, row) ? secondary : primary;
    }
}
