package com.yourname.updraft.physics;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;

/**
 * Physics of one wing, in blocks per second and seconds. The {@link Polar} gives the steady
 * airspeed and sink the wing settles at for each control input; {@link Handling} gives how fast
 * it gets there and how it turns.
 *
 * @param landingForgiveness divides the landing index: above 1 lands softer than its numbers
 * @param openingSeconds     pilot chute to fully open (canopies), or in-air inflation (paragliders); 0 for wings that need none
 * @param thrustAccel        engine thrust in blocks/s² at full throttle; 0 without a motor
 */
public record WingSpec(Polar polar, Handling handling, double landingForgiveness, double openingSeconds,
                       double thrustAccel) {

    public static final Codec<WingSpec> CODEC = RecordCodecBuilder.create(i -> i.group(
            Polar.CODEC.fieldOf("polar").forGetter(WingSpec::polar),
            Handling.CODEC.fieldOf("handling").forGetter(WingSpec::handling),
            Codec.DOUBLE.fieldOf("landing_forgiveness").forGetter(WingSpec::landingForgiveness),
            Codec.DOUBLE.optionalFieldOf("opening_seconds", 0.0).forGetter(WingSpec::openingSeconds),
            Codec.DOUBLE.optionalFieldOf("thrust_accel", 0.0).forGetter(WingSpec::thrustAccel)
    ).apply(i, WingSpec::new));

    /** One steady state: horizontal airspeed and sink rate (positive down). */
    public record Point(double speed, double sink) {
        public static final Codec<Point> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.DOUBLE.fieldOf("speed").forGetter(Point::speed),
                Codec.DOUBLE.fieldOf("sink").forGetter(Point::sink)
        ).apply(i, Point::new));

        /** Glide ratio, or 0 when the point does not glide. */
        public double glide() {
            return sink > 0.0 ? speed / sink : 0.0;
        }
    }

    /**
     * Three steady states: {@code slow} at full brakes (or head-down in freefall), {@code trim}
     * hands-off, {@code fast} on risers, speed bar or tracking.
     */
    public record Polar(Point slow, Point trim, Point fast) {
        public static final Codec<Polar> CODEC = RecordCodecBuilder.create(i -> i.group(
                Point.CODEC.fieldOf("slow").forGetter(Polar::slow),
                Point.CODEC.fieldOf("trim").forGetter(Polar::trim),
                Point.CODEC.fieldOf("fast").forGetter(Polar::fast)
        ).apply(i, Polar::new));

        /** The steady state for control -1 (fast) .. 0 (trim) .. +1 (slow), linearly between. */
        public Point at(double control) {
            double c = MathUtil.clamp(control, -1.0, 1.0);
            Point end = c < 0.0 ? fast : slow;
            double t = Math.abs(c);
            return new Point(MathUtil.lerp(t, trim.speed, end.speed), MathUtil.lerp(t, trim.sink, end.sink));
        }
    }

    /**
     * @param turnRate  heading change at full steer, rad/s
     * @param maxBank   roll at full steer, rad
     * @param response  seconds for the airspeed to settle on a new target
     * @param flareGain share of shed airspeed turned into lift (flare, zoom); 0..1
     * @param stallSpeed airspeed below which the wing stalls; 0 for wings that cannot
     */
    public record Handling(double turnRate, double maxBank, double response, double flareGain, double stallSpeed) {
        public static final Codec<Handling> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.DOUBLE.fieldOf("turn_rate").forGetter(Handling::turnRate),
                Codec.DOUBLE.fieldOf("max_bank").forGetter(Handling::maxBank),
                Codec.DOUBLE.fieldOf("response").forGetter(Handling::response),
                Codec.DOUBLE.fieldOf("flare_gain").forGetter(Handling::flareGain),
                Codec.DOUBLE.optionalFieldOf("stall_speed", 0.0).forGetter(Handling::stallSpeed)
        ).apply(i, Handling::new));
    }

    /** Shorthand for the defaults: the three polar points as (speed, sink) pairs. */
    static WingSpec of(double slowSpeed, double slowSink, double trimSpeed, double trimSink,
                       double fastSpeed, double fastSink, Handling handling,
                       double landingForgiveness, double openingSeconds, double thrustAccel) {
        return new WingSpec(new Polar(new Point(slowSpeed, slowSink), new Point(trimSpeed, trimSink),
                new Point(fastSpeed, fastSink)), handling, landingForgiveness, openingSeconds, thrustAccel);
    }
}
