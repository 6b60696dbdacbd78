/*
 * Formats speeds, altitudes and compass headings as display strings in the units chosen in the
 * client config. Every call reads the current config, so a change of unit shows on the next call.
 * Locale.ROOT keeps the decimal separator a dot in every locale.
 */
package com.yourname.updraft.client.hud;

import com.yourname.updraft.client.config.ClientConfig;

import java.util.Locale;

/** Formatting helpers honouring the configured units. */
public final class Units {
    private Units() {
    }

    /** Speed, with one decimal below 10. */
    public static String speed(double metersPerSecond) {
        ClientConfig.SpeedUnit unit = ClientConfig.get().speedUnit;
        double v = metersPerSecond * unit.factor;
        // The switch uses the converted value, not the raw speed. With a factor of 1, 3.46 becomes
        // "3.5" and 12.3 becomes "12"; negatives switch at -10 as well.
        return String.format(Locale.ROOT, Math.abs(v) < 10 ? "%.1f %s" : "%.0f %s", v, unit.label);
    }

    /** Signed vertical speed. */
    public static String verticalSpeed(double metersPerSecond) {
        ClientConfig.SpeedUnit unit = ClientConfig.get().speedUnit;
        double v = metersPerSecond * unit.factor;
        // The + flag always prints a sign, so 0 shows as "+0.0" and -2 shows as "-2.0".
        return String.format(Locale.ROOT, "%+.1f %s", v, unit.label);
    }

    /** Speed rounded to whole units. */
    public static String speedShort(double metersPerSecond) {
        ClientConfig.SpeedUnit unit = ClientConfig.get().speedUnit;
        return String.format(Locale.ROOT, "%.0f %s", metersPerSecond * unit.factor, unit.label);
    }

    public static String altitude(double meters) {
        ClientConfig.AltitudeUnit unit = ClientConfig.get().altitudeUnit;
        return String.format(Locale.ROOT, "%.0f %s", meters * unit.factor, unit.label);
    }

    /** 8-point compass heading, e.g. {@code "NE"}. */
    public static String compass(double degrees) {
        String[] names = {"N", "NE", "E", "SE", "S", "SW", "W", "NW"};
        // The inner modulo maps negative angles into 0–360; -10 becomes 350. Adding 22.5 centres
        // each 45° sector on its name, and % 8 wraps the top sector back to N. For example, 350
        // gives 372.5 / 45 = 8.3, floored to 8, which is 0 (N); 30 gives 1 (NE).
        int index = (int) Math.floor(((degrees % 360 + 360) % 360 + 22.5) / 45.0) % 8;
        return names[index];
    }
}
