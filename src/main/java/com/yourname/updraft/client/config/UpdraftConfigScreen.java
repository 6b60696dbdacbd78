/*
 * Builds one options screen over two configs. The shared ClientConfig instance is edited in place,
 * while a separate CommonConfig is made by a JSON round trip so gameplay edits do not touch the
 * live config until the screen closes. Each widget factory reads its initial value once through a
 * getter and, on change, runs a setter and raises the changed flag. On close, the client config is
 * always saved to disk. The gameplay copy is sent to the server, applied locally, or dropped,
 * depending on the connection and on a fresh permission check.
 */
package com.yourname.updraft.client.config;

import com.mojang.serialization.Codec;
import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.network.ConfigPayload;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.function.Consumer;
import java.util.function.Supplier;

import net.fabricmc.fabric.api.client.networking.v1.ClientPlayNetworking;
import net.minecraft.client.Minecraft;
import net.minecraft.client.OptionInstance;
import net.minecraft.client.Options;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.Button;
import net.minecraft.client.gui.screens.Screen;
import net.minecraft.client.gui.screens.options.OptionsSubScreen;
import net.minecraft.network.chat.Component;
import net.minecraft.server.permissions.Permissions;

/**
 * One screen, two halves:
 * <ul>
 *   <li>Client settings: HUD, camera, sound and effects. Always editable,
 *       saved locally when the screen closes.</li>
 *   <li>Server settings: the gameplay options. Editing requires permission
 *       (or singleplayer). On close, changes are sent to the server, or
 *       saved locally when not connected.</li>
 * </ul>
 */
public class UpdraftConfigScreen extends OptionsSubScreen {
    /**
     * The same object ClientConfig.get() returns, so client edits take effect immediately, before
     * anything is saved.
     */
    private final ClientConfig client = ClientConfig.get();
    /** Working copy of the common config; applied on close if anything was changed. */
    private final CommonConfig server = CommonConfig.fromJson(CommonConfig.get().toJson());
    /**
     * Every widget setter sets this flag, client widgets included, so a client-only edit also
     * causes the gameplay copy to be sent or applied on close.
     */
    private boolean changed;

    public UpdraftConfigScreen(Screen lastScreen) {
        super(lastScreen, Minecraft.getInstance().options, Component.translatable("options.updraft.title"));
    }

    /** True when the server half is editable right now. */
    private boolean mayEditServer() {
        // Without a player there is no world, e.g. when opened from the title screen, so editing
        // is allowed and the result is saved locally.
        if (minecraft.player == null) return true; // no player: not in a world
        return minecraft.hasSingleplayerServer()
                || minecraft.player.permissions().hasPermission(Permissions.COMMANDS_GAMEMASTER);
    }

    @Override
    protected void addOptions() {
        // Returns without adding widgets when the list has not been created.
        if (list == null) return;

        // ----- local: HUD -----
        list.addHeader(Component.translatable("options.updraft.header.hud"));
        list.addSmall(
                bool("hud", () -> client.hudEnabled, v -> client.hudEnabled = v),
                choice("hud_anchor", ClientConfig.HudAnchor.values(), () -> client.hudAnchor, v -> client.hudAnchor = v),
                slider("hud_scale", 0.5, 3.0, 0.25, "%.2f×", () -> client.hudScale, v -> client.hudScale = v),
                choice("speed_unit", ClientConfig.SpeedUnit.values(), () -> client.speedUnit,
                        v -> client.speedUnit = v),
                choice("altitude_unit", ClientConfig.AltitudeUnit.values(), () -> client.altitudeUnit,
                        v -> client.altitudeUnit = v));

        // ----- local: camera -----
        list.addHeader(Component.translatable("options.updraft.header.camera"));
        list.addSmall(
                bool("camera_roll", () -> client.cameraRoll, v -> client.cameraRoll = v),
                slider("camera_roll_strength", 0, 1, 0.05, "%.0f%%", 100, () -> client.cameraRollStrength,
                        v -> client.cameraRollStrength = v),
                slider("fov_effect", 0, 1, 0.05, "%.0f%%", 100, () -> client.fovEffect, v -> client.fovEffect = v),
                bool("speed_shake", () -> client.speedShake, v -> client.speedShake = v),
                bool("reduced_motion", () -> client.reducedMotion, v -> client.reducedMotion = v));

        // ----- local: sound -----
        list.addHeader(Component.translatable("options.updraft.header.sound"));
        list.addSmall(
                slider("wind_volume", 0, 1, 0.05, "%.0f%%", 100, () -> client.windVolume, v -> client.windVolume = v),
                slider("vario_volume", 0, 1, 0.05, "%.0f%%", 100, () -> client.varioVolume,
                        v -> client.varioVolume = v),
                bool("pull_beeps", () -> client.pullWarningBeeps, v -> client.pullWarningBeeps = v),
                slider("pull_margin", 0, 150, 5, "+%.0f m", () -> client.pullWarningMargin,
                        v -> client.pullWarningMargin = v));

        // ----- local: extras -----
        list.addHeader(Component.translatable("options.updraft.header.effects"));
        list.addSmall(
                bool("wind_streaks", () -> client.windStreaks, v -> client.windStreaks = v),
                bool("thermal_motes", () -> client.thermalMotes, v -> client.thermalMotes = v),
                slider("auto_deploy_height", 0, 200, 5, "%.0f m", () -> client.autoDeployHeight,
                        v -> client.autoDeployHeight = v));

        // Forget which help hints you've seen, then see them all again.
        list.addSmall(Button.builder(Component.translatable("options.updraft.reset_hints"), b -> {
                    // Clears the shared set at once; disabling the button shows the reset took
                    // effect. The clear is saved on close, because ClientConfig.save runs whatever
                    // the changed flag says.
                    client.seenHints.clear();
                    b.active = false;
                }).build(), null);

        // ----- server -----
        boolean editable = mayEditServer();
        list.addHeader(Component.translatable(editable ? "options.updraft.header.server"
                : "options.updraft.header.server_locked"));

        // The options are kept in an array so their widgets can be looked up again after they are
        // added.
        var serverOptions = new OptionInstance<?>[]{
                choice("preset", CommonConfig.Preset.values(), () -> server.preset, v -> server.preset = v),
                bool("malfunctions", () -> server.malfunctions, v -> server.malfunctions = v),
                slider("landing_damage", 0, 3, 0.05, "%.2f×", () -> server.landingDamageMultiplier,
                        v -> server.landingDamageMultiplier = v),
                slider("wind_strength", 0, 3, 0.05, "%.2f×", () -> server.windStrength, v -> server.windStrength = v),
                slider("thermal_strength", 0, 3, 0.05, "%.2f×", () -> server.thermalStrength,
                        v -> server.thermalStrength = v),
                slider("turbulence", 0, 3, 0.05, "%.2f×", () -> server.turbulence, v -> server.turbulence = v),
                slider("gear_wear", 0, 3, 0.05, "%.2f×", () -> server.gearDurability,
                        v -> server.gearDurability = v),
                choice("phantoms", CommonConfig.PhantomMode.values(), () -> server.phantoms,
                        v -> server.phantoms = v),
                bool("field_packing", () -> server.fieldPacking, v -> server.fieldPacking = v),
                slider("field_pack_seconds", 2, 30, 1, "%.0f s",
                        () -> (double) server.fieldPackSeconds, v -> server.fieldPackSeconds = (int) Math.round(v)),
                bool("tree_snags", () -> server.treeSnags, v -> server.treeSnags = v),
                bool("wind_charge_boost", () -> server.windChargeBoost, v -> server.windChargeBoost = v)
        };
        list.addSmall(serverOptions);
        // Grey out the server options when they may not be edited.
        if (!editable) {
            for (OptionInstance<?> option : serverOptions) {
                AbstractWidget widget = list.findOption(option);
                // Options without a widget are skipped; the rest are greyed out, but their values
                // still show.
                if (widget != null) widget.active = false;
            }
        }
    }

    @Override
    public void removed() {
        // Always saved, even if nothing changed, so seenHints resets persist too.
        ClientConfig.save();
        // Permission is checked again on close, so edits are dropped if the player lost permission
        // while the screen was open.
        if (changed && mayEditServer()) {
            // canSend is true only when the server has registered the config payload channel.
            if (minecraft.getConnection() != null && ClientPlayNetworking.canSend(ConfigPayload.TYPE)) {
                // Connected: send the edited config to the server.
                ClientPlayNetworking.send(new ConfigPayload(server.toJson()));
            } else if (minecraft.getConnection() == null) {
                // Not connected: apply and save locally.
                CommonConfig.set(server);
                CommonConfig.save();
            }
            // Connected to a server that can't receive the payload: nothing is sent.
        }
    }

    // ----- widget factories -----

    private static String key(String name) {
        return "options.updraft." + name;
    }

    private OptionInstance<Boolean> bool(String name, Supplier<Boolean> get, Consumer<Boolean> set) {
        return OptionInstance.createBoolean(key(name),
                OptionInstance.cachedConstantTooltip(Component.translatable(key(name) + ".tooltip")),
                get.get(), value -> {
                    set.accept(value);
                    changed = true;
                });
    }

    private <E extends Enum<E>> OptionInstance<E> choice(String name, E[] values, Supplier<E> get, Consumer<E> set) {
        // Codec for the option's value: any int maps to a constant by floorMod, so out-of-range
        // indices wrap; with four constants, -1 gives index 3 and 5 gives index 1.
        Codec<E> codec = Codec.INT.xmap(i -> values[Math.floorMod(i, values.length)], Enum::ordinal);
        return new OptionInstance<>(key(name),
                OptionInstance.cachedConstantTooltip(Component.translatable(key(name) + ".tooltip")),
                (caption, value) -> Component.translatable(key(name) + "." + value.name().toLowerCase(Locale.ROOT)),
                new OptionInstance.Enum<>(List.copyOf(Arrays.asList(values)), codec),
                get.get(), value -> {
                    set.accept(value);
                    changed = true;
                });
    }

    private OptionInstance<Double> slider(String name, double min, double max, double step, String format,
                                          Supplier<Double> get, Consumer<Double> set) {
        return slider(name, min, max, step, format, 1.0, get, set);
    }

    private OptionInstance<Double> slider(String name, double min, double max, double step, String format,
                                          double displayFactor, Supplier<Double> get, Consumer<Double> set) {
        // Maps slider position t in [0, 1] to a value rounded to the step; for hud_scale, t = 0.3
        // gives 0.5 + 0.3 × 2.5 = 1.25, which is 5 steps of 0.25. The reverse clamps the value to
        // [min, max] before normalizing.
        OptionInstance.SliderableValueSet<Double> values = OptionInstance.UnitDouble.INSTANCE.xmap(
                t -> Math.round((min + t * (max - min)) / step) * step,
                v -> (Math.min(max, Math.max(min, v)) - min) / (max - min));
        return new OptionInstance<>(key(name),
                OptionInstance.cachedConstantTooltip(Component.translatable(key(name) + ".tooltip")),
                (caption, value) -> Options.genericValueLabel(caption,
                        Component.literal(String.format(Locale.ROOT, format, value * displayFactor))),
                values, get.get(), value -> {
                    set.accept(value);
                    changed = true;
                });
    }
}
