package com.yourname.updraft.physics;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Hot-air balloon physics in SI units (blocks = metres, seconds). {@link #heat} is the envelope's
 * temperature above the outside air in °C. Lift is the weight of the outside air the hot air
 * displaces: {@code volume × density × heat / (ambient + heat)} kilograms, against the balloon's
 * own mass plus its passengers. The air thins with height, so a balloon settles where lift and
 * weight meet; {@link #equilibriumHeat} is the heat that holds it level at a height.
 */
public class BalloonModel {

    /** Hottest the envelope gets, °C above ambient. */
    public static final double MAX_HEAT = 160.0;
    /** Outside air temperature in kelvin, and its density in kg/m³ at {@link #BASE_Y}. */
    private static final double AMBIENT = 288.0;
    private static final double AIR_DENSITY = 1.2;
    private static final double BASE_Y = 63.0;
    /** Height over which the air thins by a factor e. */
    private static final double SCALE_HEIGHT = 1000.0;
    private static final double GRAVITY = 9.81;
    /** Share of the envelope's air mass that moves with the balloon (added mass). */
    private static final double ADDED_MASS = 0.5;
    /** Horizontal braking per second while the basket rests on the ground. */
    private static final double GROUND_FRICTION = 4.0;

    /**
     * @param volume        envelope volume, m³
     * @param emptyMass     envelope, basket and burner, kg
     * @param passengerMass kg per unit of load
     * @param burnerRate    heating while the burner runs, °C per second
     * @param cooling       share of the heat lost per second through the fabric
     * @param venting       extra share lost per second with the vent open
     * @param drag          vertical drag, per metre (acceleration = drag × v²)
     * @param windCoupling  how fast the balloon takes up the wind's speed, per second
     */
    public record Tuning(double volume, double emptyMass, double passengerMass, double burnerRate,
                         double cooling, double venting, double drag, double windCoupling) {

        public static final Tuning DEFAULT = new Tuning(1200, 100, 75, 2.5, 0.01, 0.1, 0.03, 0.3);

        public static final Codec<Tuning> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.doubleRange(1, 1e6).optionalFieldOf("volume", DEFAULT.volume).forGetter(Tuning::volume),
                Codec.doubleRange(1, 1e6).optionalFieldOf("empty_mass", DEFAULT.emptyMass).forGetter(Tuning::emptyMass),
                Codec.doubleRange(0, 1e6).optionalFieldOf("passenger_mass", DEFAULT.passengerMass).forGetter(Tuning::passengerMass),
                Codec.doubleRange(0, 100).optionalFieldOf("burner_rate", DEFAULT.burnerRate).forGetter(Tuning::burnerRate),
                Codec.doubleRange(0, 10).optionalFieldOf("cooling", DEFAULT.cooling).forGetter(Tuning::cooling),
                Codec.doubleRange(0, 10).optionalFieldOf("venting", DEFAULT.venting).forGetter(Tuning::venting),
                Codec.doubleRange(0, 10).optionalFieldOf("drag", DEFAULT.drag).forGetter(Tuning::drag),
                Codec.doubleRange(0, 10).optionalFieldOf("wind_coupling", DEFAULT.windCoupling).forGetter(Tuning::windCoupling))
                .apply(i, Tuning::new));
    }

    /** Velocity, blocks per second. */
    public double vx, vy, vz;
    /** Envelope temperature above ambient, °C. */
    public double heat;

    /**
     * Advances the model by {@code dt} seconds. The wind is in blocks per second; {@code load}
     * counts passengers; {@code resting} holds the basket on the ground (or water) until the lift
     * carries it.
     */
    public void tick(Tuning t, double y, double load, boolean burner, boolean vent,
                     double windX, double windY, double windZ, boolean resting, double dt) {
        double loss = t.cooling() + (vent ? t.venting() : 0);
        heat += ((burner ? t.burnerRate() : 0) - heat * loss) * dt;
        heat = Math.max(0, Math.min(MAX_HEAT, heat));

        double air = t.volume() * density(y);
        double mass = mass(t, load);
        double lift = air * heat / (AMBIENT + heat);
        double relative = vy - windY;
        double ay = (lift - mass) * GRAVITY / (mass + air * ADDED_MASS) - t.drag() * relative * Math.abs(relative);
        vy += ay * dt;

        if (resting) {
            // The ground carries the weight until the lift wins, and holds the basket against the wind.
            if (vy < 0) vy = 0;
            double brake = Math.exp(-GROUND_FRICTION * dt);
            vx *= brake;
            vz *= brake;
        } else {
            double follow = 1 - Math.exp(-t.windCoupling() * dt);
            vx += (windX - vx) * follow;
            vz += (windZ - vz) * follow;
        }
    }

    /**
     * The heat at which lift equals weight at height {@code y} with {@code load} passengers. It can
     * exceed {@link #MAX_HEAT} (too heavy to climb there); it is infinite when no heat would do.
     */
    public double equilibriumHeat(Tuning t, double y, double load) {
        // Solve air × h / (ambient + h) = mass for h.
        double share = mass(t, load) / (t.volume() * density(y));
        return share >= 1 ? Double.POSITIVE_INFINITY : AMBIENT * share / (1 - share);
    }

    private static double mass(Tuning t, double load) {
        return t.emptyMass() + t.passengerMass() * load;
    }

    /** Air density at height {@code y}, kg/m³. */
    private static double density(double y) {
        return AIR_DENSITY * Math.exp(-(y - BASE_Y) / SCALE_HEIGHT);
    }
}
