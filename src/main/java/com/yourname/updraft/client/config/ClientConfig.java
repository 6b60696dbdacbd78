/*
 * Holds the client-only settings in one static instance that Gson serializes to JSON in the
 * loader's config directory. load() reads the file when it exists and falls back to defaults when
 * the file is missing, unreadable or malformed. It then replaces null enums and sets, clamps the
 * numeric fields into range, and writes the result straight back. Other code reads and mutates the
 * public fields through get(); those changes reach disk only when save() is called.
 */
package com.yourname.updraft.client.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;
import com.yourname.updraft.Updraft;

import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

/**
 * Client-only settings: HUD layout, units, camera, sound and effects.
 * Stored in the config directory as {@code updraft-client.json}.
 */
public final class ClientConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE = "updraft-client.json";

    /**
     * Starts with defaults, so get() returns usable values even before load() runs.
     */
    private static ClientConfig instance = new ClientConfig();

    public enum SpeedUnit {
        /**
         * Each factor converts from metres per second, e.g. 10 m/s × 3.6 = 36 km/h or × 2.2369363
         * ≈ 22.4 mph.
         */
        METERS_PER_SECOND("m/s", 1.0), KILOMETERS_PER_HOUR("km/h", 3.6), MILES_PER_HOUR("mph", 2.2369363);
        public final String label;
        public final double factor;

        SpeedUnit(String label, double factor) {
            this.label = label;
            this.factor = factor;
        }
    }

    public enum AltitudeUnit {
        /**
         * Converts metres to the display unit, e.g. 100 m × 3.2808399 ≈ 328 ft.
         */
        METERS("m", 1.0), FEET("ft", 3.2808399);
        public final String label;
        public final double factor;

        AltitudeUnit(String label, double factor) {
            this.label = label;
            this.factor = factor;
        }
    }

    public enum HudAnchor { TOP_LEFT, TOP_RIGHT, BOTTOM_LEFT, BOTTOM_RIGHT }

    // --- HUD ---
    public boolean hudEnabled = true;
    public HudAnchor hudAnchor = HudAnchor.TOP_LEFT;
    /**
     * Kept within 0 to 4000 by sanitized(), as is hudOffsetY.
     */
    public int hudOffsetX = 6;
    public int hudOffsetY = 6;
    public double hudScale = 1.0;
    public SpeedUnit speedUnit = SpeedUnit.METERS_PER_SECOND;
    public AltitudeUnit altitudeUnit = AltitudeUnit.METERS;

    // --- Feel ---
    public boolean cameraRoll = true;
    public double cameraRollStrength = 0.5;
    public double fovEffect = 1.0;
    public boolean speedShake = true;
    public boolean reducedMotion = false;

    // --- Sound ---
    public double windVolume = 1.0;
    public double varioVolume = 0.8;
    public boolean pullWarningBeeps = true;
    /** Extra margin for the pull warning, in metres. */
    public double pullWarningMargin = 0.0;

    // --- Extras ---
    public boolean windStreaks = true;
    public boolean thermalMotes = true;
    /** Height above ground for automatic deployment, in metres. */
    public double autoDeployHeight = 60.0;
    /** Help hints already shown. */
    public Set<String> seenHints = new HashSet<>();

    public static ClientConfig get() {
        return instance;
    }

    // --- Files ---

    public static void load() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE);
        ClientConfig loaded = null;
        // A missing file is not an error: loaded stays null and defaults are used.
        if (Files.exists(path)) {
            try (Reader reader = Files.newBufferedReader(path)) {
                // Gson builds the object with the no-argument constructor, so keys absent from the
                // file keep their initializer values; an empty file yields null, which leads to
                // defaults.
                loaded = GSON.fromJson(reader, ClientConfig.class);
            } catch (IOException | JsonParseException e) {
                Updraft.LOGGER.warn("Could not read {}, using defaults: {}", path, e.getMessage());
            }
        }
        // Replaces the shared instance, so ClientConfig objects obtained from get() earlier are no
        // longer the ones saved.
        instance = loaded != null ? loaded.sanitized() : new ClientConfig();
        // Writing straight back stores the sanitized values, and any fields the file lacked, on
        // disk.
        save();
    }

    public static void save() {
        Path path = FabricLoader.getInstance().getConfigDir().resolve(FILE);
        try {
            // Creates the config directory if it is missing; no-op when it already exists.
            Files.createDirectories(path.getParent());
            try (Writer writer = Files.newBufferedWriter(path)) {
                GSON.toJson(instance, writer);
            }
        } catch (IOException e) {
            Updraft.LOGGER.warn("Could not write {}: {}", path, e.getMessage());
        }
    }

    private ClientConfig sanitized() {
        // Gson can leave enums null when the JSON holds null or a constant name it does not
        // recognise; each one falls back to its default.
        if (hudAnchor == null) hudAnchor = HudAnchor.TOP_LEFT;
        if (speedUnit == null) speedUnit = SpeedUnit.METERS_PER_SECOND;
        if (altitudeUnit == null) altitudeUnit = AltitudeUnit.METERS;
        if (seenHints == null) seenHints = new HashSet<>();
        // Out-of-range values are pulled to the nearest bound, e.g. hudScale 5.0 becomes 3.0 and
        // NaN becomes 0.5.
        hudScale = clamp(hudScale, 0.5, 3.0);
        cameraRollStrength = clamp(cameraRollStrength, 0, 1);
        fovEffect = clamp(fovEffect, 0, 1);
        windVolume = clamp(windVolume, 0, 1);
        varioVolume = clamp(varioVolume, 0, 1);
        pullWarningMargin = clamp(pullWarningMargin, 0, 300);
        autoDeployHeight = clamp(autoDeployHeight, 0, 200);
        // The int offsets pass through the double clamp and are cast back, e.g. -10 becomes 0.
        hudOffsetX = (int) clamp(hudOffsetX, 0, 4000);
        hudOffsetY = (int) clamp(hudOffsetY, 0, 4000);
        return this;
    }

    private static double clamp(double v, double min, double max) {
        // The explicit NaN check is needed because Math.max and Math.min return NaN for a NaN
        // input, which would survive clamping.
        return Double.isNaN(v) ? min : Math.max(min, Math.min(max, v));
    }

    /** True if camera roll is on and reduced motion is off. */
    public boolean rollEnabled() {
        // reducedMotion overrides the individual toggle; shakeEnabled below applies the same rule
        // to speed shake.
        return cameraRoll && !reducedMotion;
    }

    public boolean shakeEnabled() {
        return speedShake && !reducedMotion;
    }
}
