/*
 * Lists the four states a single canopy slot can be in; they are saved by lowercase name and sent
 * over the network by ordinal.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.StringRepresentable;

/**
 * State of a single canopy in a rig.
 */
public enum PackState implements StringRepresentable {
    PACKED("packed"),
    UNPACKED("unpacked"),
    CUT_AWAY("cut_away"),
    NONE("none"); // no canopy in this slot

    public static final Codec<PackState> CODEC = StringRepresentable.fromEnum(PackState::values);

    /**
     * Ids are reduced with floorMod, so an out-of-range value maps to a constant instead of
     * throwing: 5 becomes UNPACKED and -1 becomes NONE. Reordering the constants changes the wire
     * ids.
     */
    public static final StreamCodec<ByteBuf, PackState> STREAM_CODEC = ByteBufCodecs.idMapper(
        ordinal -> PackState.values()[Math.floorMod(ordinal, PackState.values().length)],
        Enum::ordinal
    );

    private final String name;

    PackState(String name) {
        this.name = name;
    }

    @Override
    public String getSerializedName() {
        return name;
    }
}
