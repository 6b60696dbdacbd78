/*
 * An immutable record of a rig's two canopies, each with a pack state and a quality from 0 to 100,
 * plus an auto-deploy flag; it is stored in the RIG data component. The with methods return
 * changed copies, so a caller such as field packing can change one canopy and leave the other
 * fields as they were.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

import io.netty.buffer.ByteBuf;

import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;

/**
 * Pack state and quality of a rig's main and reserve canopies, plus whether the
 * rig deploys automatically.
 */
public record RigState(PackState main, int mainQuality, PackState reserve, int reserveQuality, boolean autoDeploy) {
    /**
     * Only main is required on disk; missing fields default to quality 100, reserve NONE and
     * auto-deploy false, so {"main":"packed"} decodes to the same values as MAIN_ONLY. Qualities
     * outside 0..100 are rejected.
     */
    public static final Codec<RigState> CODEC = RecordCodecBuilder.create(i -> i.group(
        PackState.CODEC.fieldOf("main").forGetter(RigState::main),
        Codec.intRange(0, 100).optionalFieldOf("main_quality", 100).forGetter(RigState::mainQuality),
        PackState.CODEC.optionalFieldOf("reserve", PackState.NONE).forGetter(RigState::reserve),
        Codec.intRange(0, 100).optionalFieldOf("reserve_quality", 100).forGetter(RigState::reserveQuality),
        Codec.BOOL.optionalFieldOf("auto_deploy", false).forGetter(RigState::autoDeploy)
    ).apply(i, RigState::new));

    /**
     * The network form sends the qualities as plain var ints, without the 0..100 range check used
     * on disk.
     */
    public static final StreamCodec<ByteBuf, RigState> STREAM_CODEC = StreamCodec.composite(
        PackState.STREAM_CODEC, RigState::main,
        ByteBufCodecs.VAR_INT, RigState::mainQuality,
        PackState.STREAM_CODEC, RigState::reserve,
        ByteBufCodecs.VAR_INT, RigState::reserveQuality,
        ByteBufCodecs.BOOL, RigState::autoDeploy,
        RigState::new
    );

    /**
     * Presets at full quality with the main canopy packed; MAIN_ONLY has no reserve and
     * MAIN_AND_RESERVE has a packed one.
     */
    public static final RigState MAIN_ONLY = new RigState(PackState.PACKED, 100, PackState.NONE, 100, false);
    public static final RigState MAIN_AND_RESERVE = new RigState(PackState.PACKED, 100, PackState.PACKED, 100, false);

    /** Packed main, no reserve, auto-deploy on. */
    public static final RigState ROUND_TRAINING = new RigState(PackState.PACKED, 100, PackState.NONE, 100, true);

    /**
     * An unpacked or cut-away reserve still counts as present; only NONE means there is no
     * reserve.
     */
    public boolean hasReserve() {
        return reserve != PackState.NONE;
    }

    public RigState withMain(PackState state, int quality) {
        return new RigState(state, quality, reserve, reserveQuality, autoDeploy);
    }

    public RigState withReserve(PackState state, int quality) {
        return new RigState(main, mainQuality, state, quality, autoDeploy);
    }

    public RigState withAutoDeploy(boolean value) {
        return new RigState(main, mainQuality, reserve, reserveQuality, value);
    }
}
