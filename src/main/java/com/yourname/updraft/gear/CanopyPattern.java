package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

/**
 * The balloon canopy patterns. {@link #isSecondary} decides which colour a
 * canopy segment takes, per segment.
 */
public enum CanopyPattern implements StringRepresentable {
    /** All primary. */
    SOLID("solid"),
    /** Every other segment. */
    STRIPES("stripes"),
    /** The middle segment or two. */
    CENTER("center"),
    /** The two end segments. */
    TIPS("tips"),
    /** The second half of the segments. */
    SPLIT("split"),
    /** Checkerboard across segments and rows. */
    CHECKER("checker");

    public static final Codec<CanopyPattern> CODEC = StringRepresentable.fromEnum(CanopyPattern::values);
    public static final StreamCodec<ByteBuf, CanopyPattern> STREAM_CODEC =
            ByteBufCodecs.idMapper(i -> values()[Math.floorMod(i, values().length)], Enum::ordinal);

    private final String name;

    CanopyPattern(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }

    /**
     * Whether segment {@code index} (of {@code count}, in {@code row})
     * takes the secondary colour.
     */
    public boolean isSecondary(int index, int count, int row) {
        // This is the distance from the nearer end. Example: with count 5, index 4 gives 0 and
        // index 2 gives 2.
        final int mirrored = Math.min(index, count - 1 - index);
        return switch (this) {
            case SOLID -> false;
            case STRIPES -> index % 2 == 1;
            // With count 5 only index 2 matches. With count 4, indices 1 and 2 match, because |2 -
            // 3| and |4 - 3| are both 1.
            case CENTER -> Math.abs(index * 2 - (count - 1)) <= 1;
            case TIPS -> mirrored == 0;
            // With count 5, indices 3 and 4 match, so an odd middle segment stays primary.
            case SPLIT -> index * 2 >= count;
            case CHECKER -> (index + row) % 2 == 1;
        };
    }

    /** The pattern after this one, wrapping around. */
    public CanopyPattern next() {
        // The last constant wraps to SOLID.
        return values()[(ordinal() + 1) % values().length];
    }
}
