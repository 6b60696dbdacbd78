package com.yourname.updraft.physics;

/**
 * The built-in wings (see {@code gear.Wings}). Polar points are (speed, sink) in blocks per second
 * for slow / trim / fast; glide ratios at trim are noted.
 */
public final class DefaultWings {

    private DefaultWings() {}

    /** Body alone: head-down / box (terminal 55) / tracking. */
    public static final WingSpec FREEFALL = WingSpec.of(0.0, 72.0, 0.0, 55.0, 22.0, 46.0,
            new WingSpec.Handling(2.5, 0.5, 2.0, 0.0, 0.0), 0.5, 0.0, 0.0);

    /** Round: sinks about 5 whatever you do and turns slowly; lands hard unless you roll (PLF). */
    public static final WingSpec ROUND_CANOPY = WingSpec.of(1.5, 4.6, 3.5, 5.0, 4.5, 5.6,
            new WingSpec.Handling(0.6, 0.15, 1.5, 0.2, 0.0), 0.8, 1.6, 0.0);
    /** Sport ram-air, 2.7:1; a timed flare lands it at walking pace. */
    public static final WingSpec SPORT_CANOPY = WingSpec.of(5.0, 3.2, 12.0, 4.5, 16.0, 7.0,
            new WingSpec.Handling(1.1, 0.6, 0.9, 0.7, 4.0), 1.0, 1.4, 0.0);
    /** Reserve: opens fast, a little docile and slower than the sport main. */
    public static final WingSpec RESERVE_CANOPY = WingSpec.of(5.0, 3.6, 10.0, 4.8, 13.0, 6.5,
            new WingSpec.Handling(0.9, 0.5, 0.9, 0.6, 4.0), 1.1, 1.0, 0.0);
    /** BASE: no slider, opens quickest, for low exits. */
    public static final WingSpec BASE_CANOPY = WingSpec.of(4.5, 3.4, 10.5, 4.6, 13.0, 6.5,
            new WingSpec.Handling(1.0, 0.5, 0.9, 0.65, 4.0), 1.05, 0.9, 0.0);
    /** Swoop: fast and steep, strong flare, little forgiveness. */
    public static final WingSpec SWOOP_CANOPY = WingSpec.of(6.0, 3.5, 16.0, 5.5, 22.0, 10.0,
            new WingSpec.Handling(1.6, 0.9, 0.8, 0.85, 5.0), 0.85, 1.6, 0.0);

    /** Tracking suit, 2.5:1. */
    public static final WingSpec TRACKING_SUIT = WingSpec.of(26.0, 13.0, 36.0, 14.5, 46.0, 24.0,
            new WingSpec.Handling(1.2, 0.7, 1.5, 0.5, 20.0), 0.4, 0.0, 0.0);
    /** Pro suit, 2.7:1. */
    public static final WingSpec PRO_SUIT = WingSpec.of(28.0, 12.5, 42.0, 15.5, 55.0, 26.0,
            new WingSpec.Handling(1.3, 0.8, 1.6, 0.5, 22.0), 0.35, 0.0, 0.0);

    /** Bamboo hang glider, 6:1. */
    public static final WingSpec BAMBOO_GLIDER = WingSpec.of(9.0, 1.9, 12.0, 2.0, 18.0, 4.0,
            new WingSpec.Handling(0.8, 0.6, 1.2, 0.6, 8.0), 0.9, 0.0, 0.0);
    /** Canvas hang glider, 8:1. */
    public static final WingSpec CANVAS_GLIDER = WingSpec.of(9.0, 1.5, 13.0, 1.6, 20.0, 3.2,
            new WingSpec.Handling(0.9, 0.6, 1.2, 0.6, 8.0), 1.0, 0.0, 0.0);
    /** Breeze hang glider, 11.5:1. */
    public static final WingSpec BREEZE_GLIDER = WingSpec.of(9.5, 1.1, 14.0, 1.2, 22.0, 2.6,
            new WingSpec.Handling(1.0, 0.65, 1.2, 0.65, 8.5), 1.0, 0.0, 0.0);

    /** Paraglider, 9.5:1; inflates in the air in 2 s. */
    public static final WingSpec PARAGLIDER = WingSpec.of(6.5, 1.4, 10.5, 1.1, 14.0, 1.9,
            new WingSpec.Handling(0.9, 0.5, 1.1, 0.6, 5.5), 1.0, 2.0, 0.0);
    /** Paramotor: the paraglider with weight and an engine that climbs at about 2 blocks/s. */
    public static final WingSpec PARAMOTOR = WingSpec.of(7.0, 1.6, 11.0, 1.4, 14.5, 2.2,
            new WingSpec.Handling(0.9, 0.5, 1.1, 0.6, 6.0), 0.95, 2.0, 3.2);
}
