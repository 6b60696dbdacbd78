package com.yourname.updraft.config;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.yourname.updraft.Updraft;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.fabricmc.loader.api.FabricLoader;

import org.jspecify.annotations.Nullable;

/**
 * Gameplay settings owned by the server: read from {@code config/updraft-common.json}, sent to
 * every client on join ({@link ServerConfigSync}), editable from the config screen by operators.
 * Every value read back is clamped to the range the screen offers.
 */
public class CommonConfig {
    private static final Gson GSON = new GsonBuilder().setPrettyPrinting().create();
    private static final String FILE = "updraft-common.json";

    private static CommonConfig current = new CommonConfig();

    /** A difficulty preset; the effective values are the sliders times the preset's factors. */
    public enum Preset {
        CASUAL(0.75, 0.5, 0.5, 1.5),
        STANDARD(1.0, 1.0, 1.0, 1.0),
        REALISTIC(1.25, 1.5, 1.5, 0.75);

        final double wind;
        final double wear;
        final double landingDamage;
        final double forgiveness;

        Preset(double wind, double wear, double landingDamage, double forgiveness) {
            this.wind = wind;
            this.wear = wear;
            this.landingDamage = landingDamage;
            this.forgiveness = forgiveness;
        }
    }

    public enum PhantomMode {
        /** Phantoms behave as in vanilla. */
        VANILLA,
        /** At night, phantoms may also spawn above players flying high in the open. */
        HUNT_HIGH_FLYERS
    }

    public Preset preset = Preset.STANDARD;
    public boolean malfunctions = true;
    public double landingDamageMultiplier = 1.0;
    public double windStrength = 1.0;
    public double thermalStrength = 1.0;
    public double turbulence = 1.0;
    /** Wear multiplier ("gear wear" in the screen): 0 never wears gear, 2 wears it twice as fast. */
    public double gearDurability = 1.0;
    public PhantomMode phantoms = PhantomMode.HUNT_HIGH_FLYERS;
    public boolean fieldPacking = true;
    public int fieldPackSeconds = 5;
    public boolean treeSnags = true;
    public boolean windChargeBoost = true;
    /** Dimension ids (e.g. {@code minecraft:the_end}) where flight is not allowed. */
    public List<String> disabledDimensions = new ArrayList<>();

    public static CommonConfig get() {
        return current;
    }

    public static void set(CommonConfig config) {
        current = config;
    }

    /** Reads the file; a missing file is written with defaults, a malformed one is left alone. */
    public static void load() {
        Path path = path();
        if (!Files.exists(path)) {
            current = new CommonConfig();
            save();
            return;
        }
        CommonConfig read = null;
        try {
            read = fromJson(Files.readString(path));
        } catch (IOException e) {
            Updraft.LOGGER.warn("Could not read {}: {}", path, e.toString());
        }
        if (read == null) Updraft.LOGGER.warn("Ignoring malformed {}; using the defaults", path);
        current = read != null ? read : new CommonConfig();
    }

    public static void save() {
        Path path = path();
        try {
            Files.createDirectories(path.getParent());
            Files.writeString(path, current.toJson());
        } catch (IOException e) {
            Updraft.LOGGER.warn("Could not write {}: {}", path, e.toString());
        }
    }

    /** The config in {@code json}, clamped, or null when it is not a JSON object of this shape. */
    public static @Nullable CommonConfig fromJson(String json) {
        try {
            CommonConfig config = GSON.fromJson(json, CommonConfig.class);
            return config == null ? null : config.clamped();
        } catch (RuntimeException e) {
            return null;
        }
    }

    public String toJson() {
        return GSON.toJson(this);
    }

    public double effectiveWind() {
        return windStrength * preset.wind;
    }

    public double effectiveWear() {
        return gearDurability * preset.wear;
    }

    public double effectiveLandingDamage() {
        return landingDamageMultiplier * preset.landingDamage;
    }

    /** Multiplies every wing's landing forgiveness. */
    public double forgivenessBonus() {
        return preset.forgiveness;
    }

    public boolean isDimensionAllowed(String dimensionId) {
        return !disabledDimensions.contains(dimensionId);
    }

    private CommonConfig clamped() {
        // Unknown enum names read as null.
        if (preset == null) preset = Preset.STANDARD;
        if (phantoms == null) phantoms = PhantomMode.HUNT_HIGH_FLYERS;
        landingDamageMultiplier = multiplier(landingDamageMultiplier);
        windStrength = multiplier(windStrength);
        thermalStrength = multiplier(thermalStrength);
        turbulence = multiplier(turbulence);
        gearDurability = multiplier(gearDurability);
        fieldPackSeconds = Math.max(2, Math.min(30, fieldPackSeconds));
        disabledDimensions = disabledDimensions == null ? new ArrayList<>()
                : new ArrayList<>(disabledDimensions.stream().filter(Objects::nonNull).toList());
        return this;
    }

    /** Slider multipliers run 0 to 3; NaN falls back to 1. */
    private static double multiplier(double value) {
        return Double.isNaN(value) ? 1.0 : Math.max(0.0, Math.min(3.0, value));
    }

    private static Path path() {
        return FabricLoader.getInstance().getConfigDir().resolve(FILE);
    }
}
