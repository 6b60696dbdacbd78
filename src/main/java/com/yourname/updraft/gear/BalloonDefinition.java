package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.physics.BalloonModel;

/**
 * One balloon tier, as data: the physics tuning, the burner tank and the envelope size.
 * Fuel counts burner ticks; one tick of burning uses one.
 *
 * @param fuelMultiplier burner ticks per tick of paramotor fuel ({@link ParamotorItem#fuelValue})
 * @param gores          vertical segments of the envelope, for its colour pattern
 */
public record BalloonDefinition(BalloonModel.Tuning tuning, int fuelCapacity, double fuelMultiplier,
                                int maxPassengers, double envelopeRadius, double envelopeHeight, int gores) {

    public static final Codec<BalloonDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
            BalloonModel.Tuning.CODEC.fieldOf("tuning").forGetter(BalloonDefinition::tuning),
            Codec.intRange(1, 24_000).fieldOf("fuel_capacity").forGetter(BalloonDefinition::fuelCapacity),
            Codec.doubleRange(0, 100).fieldOf("fuel_multiplier").forGetter(BalloonDefinition::fuelMultiplier),
            Codec.intRange(1, 4).fieldOf("max_passengers").forGetter(BalloonDefinition::maxPassengers),
            Codec.doubleRange(0.5, 32).fieldOf("envelope_radius").forGetter(BalloonDefinition::envelopeRadius),
            Codec.doubleRange(1, 64).fieldOf("envelope_height").forGetter(BalloonDefinition::envelopeHeight),
            Codec.intRange(3, 64).fieldOf("gores").forGetter(BalloonDefinition::gores))
            .apply(i, BalloonDefinition::new));

    /** Burner ticks one item worth {@code fuelValue} gives; 0 for anything that is not fuel. */
    public int burnerTicks(int fuelValue) {
        // Example: coal (1600) with the default multiplier 4 gives 6400 ticks, 5:20 of burning.
        return fuelValue <= 0 ? 0 : Math.max(1, (int) Math.round(fuelValue * fuelMultiplier));
    }
}
