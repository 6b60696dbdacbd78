package com.yourname.updraft.wind;

/**
 * Everything the wind field needs besides terrain, place and time. The server derives it per
 * level and syncs it, so both sides sample the same wind.
 *
 * <p>Weather is 0 clear, 1 rain, 2 thunder; a change blends from {@code weatherFrom} to
 * {@code weatherTo} over {@link #WEATHER_BLEND_TICKS} after {@code weatherChangeTick}.
 */
public record WindParams(long seed, Climate climate, int weatherFrom, int weatherTo, long weatherChangeTick,
                         float windStrength, float thermalStrength, float turbulence, float cloudY) {

    public static final int WEATHER_BLEND_TICKS = 600;

    /** No params yet: a still field. Compared by identity. */
    public static final WindParams CALM = new WindParams(0L, Climate.NONE, 0, 0, 0L, 0f, 0f, 0f, 192f);

    /**
     * Starts blending to {@code weather} at {@code tick}, from the current target weather, or from
     * the last change's start while that change is less than half blended, so the air does not jump.
     */
    public WindParams withWeather(int weather, long tick) {
        int from = weatherProgress(tick) < 0.5 ? weatherFrom : weatherTo;
        return new WindParams(seed, climate, from, weather, tick, windStrength, thermalStrength, turbulence, cloudY);
    }

    public WindParams withStrengths(float wind, float thermal, float turbulence) {
        return new WindParams(seed, climate, weatherFrom, weatherTo, weatherChangeTick, wind, thermal, turbulence, cloudY);
    }

    /** Blend progress 0..1 of the last weather change at time {@code ticks}. */
    double weatherProgress(double ticks) {
        double t = (ticks - weatherChangeTick) / WEATHER_BLEND_TICKS;
        return t <= 0 ? 0 : t >= 1 ? 1 : t;
    }
}
