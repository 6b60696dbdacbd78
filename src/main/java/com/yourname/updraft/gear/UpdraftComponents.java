/*
 * Registers the mod's item data component types, each under Updraft.id with a codec for saving and
 * a stream codec for syncing to clients. Registration happens in the static field initializers, in
 * declaration order, so calling the empty init is what triggers it.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.yourname.updraft.Updraft;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.util.Unit;

public final class UpdraftComponents {
    private UpdraftComponents() {
    }

    public static final DataComponentType<GearProfile> GEAR = register(
        "gear",
        GearProfile.CODEC,
        GearProfile.STREAM_CODEC
    );

    public static final DataComponentType<RigState> RIG = register(
        "rig",
        RigState.CODEC,
        RigState.STREAM_CODEC
    );

    public static final DataComponentType<CanopyColors> COLORS = register(
        "colors",
        CanopyColors.CODEC,
        CanopyColors.STREAM_CODEC
    );

    /**
     * Saved values must lie between 0 and 1,000,000, while the network form has no such bound.
     */
    public static final DataComponentType<Integer> WET = register(
        "wet",
        Codec.intRange(0, 1_000_000),
        ByteBufCodecs.VAR_INT
    );

    // Present once a Harness Kit has been applied to this chest armour.
    public static final DataComponentType<Unit> HARNESSED = register(
        "harnessed",
        Unit.CODEC,
        Unit.STREAM_CODEC
    );

    /** Fuel stored on a paramotor or balloon. */
    public static final DataComponentType<Integer> FUEL = register(
        "fuel",
        Codec.intRange(0, 24_000),
        ByteBufCodecs.VAR_INT
    );

    /**
     * Every type is both persistent and network-synchronized, so its value is saved with the item
     * and is present on client copies of the stack.
     */
    private static <T> DataComponentType<T> register(
        String name,
        Codec<T> codec,
        StreamCodec<? super RegistryFriendlyByteBuf, T> streamCodec
    ) {
        return Registry.register(BuiltInRegistries.DATA_COMPONENT_TYPE, Updraft.id(name), DataComponentType.<T>builder()
            .persistent(codec)
            .networkSynchronized(streamCodec)
            .build()
        );
    }

    /**
     * Calling this initializes the class, so every field above is registered before anything reads
     * it.
     */
    public static void init() {
    }
}
