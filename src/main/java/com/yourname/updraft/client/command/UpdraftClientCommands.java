/*
 * Registers a client-side "updraft" command tree through Fabric's client command callback, with
 * three subcommands. "wind" samples the current wind context at the player's position and again
 * 100 above it, then reports direction, mean and peak speed, and three lift components as
 * translatable messages. "config" opens the settings screen, and "debug" flips the debug overlay
 * and reports its new state. Nothing is registered until register() is called, because the tree is
 * only built when the callback fires.
 */
package com.yourname.updraft.client.command;

import com.mojang.brigadier.CommandDispatcher;
import com.yourname.updraft.client.config.UpdraftConfigScreen;
import com.yourname.updraft.client.hud.DebugOverlay;
import com.yourname.updraft.client.hud.Units;
import com.yourname.updraft.client.wind.ClientWind;
import com.yourname.updraft.wind.WindContext;
import com.yourname.updraft.wind.WindSample;

import net.fabricmc.fabric.api.client.command.v2.ClientCommandRegistrationCallback;
import net.fabricmc.fabric.api.client.command.v2.ClientCommands;
import net.fabricmc.fabric.api.client.command.v2.FabricClientCommandSource;
import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.network.chat.Component;

/**
 * Client-side commands: a wind readout at the player's position, the entry
 * point to the config screen, and the debug overlay toggle.
 */
public final class UpdraftClientCommands {
    private UpdraftClientCommands() {
    }

    public static void register() {
        // The callback supplies the dispatcher each time client commands are built; the registry
        // access argument is not needed here.
        ClientCommandRegistrationCallback.EVENT.register((dispatcher, registryAccess) -> register(dispatcher));
    }

    private static void register(CommandDispatcher<FabricClientCommandSource> dispatcher) {
        dispatcher.register(ClientCommands.literal("updraft")
                .then(ClientCommands.literal("wind")
                        .executes(context -> wind(context.getSource())))
                .then(ClientCommands.literal("config")
                        .executes(context -> {
                            Minecraft client = Minecraft.getInstance();
                            // The screen switch is queued with schedule so it runs as a later
                            // client task instead of inside command execution; passing null gives
                            // the screen no previous screen to return to.
                            client.schedule(() -> client.gui.setScreen(new UpdraftConfigScreen(null)));
                            return 1;
                        }))
                .then(ClientCommands.literal("debug")
                        .executes(context -> {
                            // The boolean returned by toggle picks the feedback key, so the
                            // message reflects the state after the flip.
                            boolean on = DebugOverlay.toggle();
                            context.getSource().sendFeedback(Component.translatable(
                                    on ? "commands.updraft.debug.on" : "commands.updraft.debug.off"));
                            return 1;
                        })));
    }

    /**
     * Returns 1 after sending three feedback lines, or 0 after an error when wind data is
     * unavailable.
     */
    private static int wind(FabricClientCommandSource source) {
        WindContext wind = ClientWind.current();
        LocalPlayer player = source.getPlayer();
        // Both a wind context and received parameters are required; if either is missing, nothing
        // is sampled.
        if (wind == null || !ClientWind.hasParams()) {
            source.sendError(Component.translatable("commands.updraft.wind.unavailable"));
            return 0;
        }
        WindSample sample = new WindSample();
        // sample writes its results into the WindSample passed in rather than returning a new
        // object.
        wind.sample(player.getX(), player.getY(), player.getZ(), 0f, sample);
        // Gust strength is the horizontal length of the gust vector: gustX 3 and gustZ 4 give 5.
        // The peak shown is then meanSpeed + 5, whatever the gust's direction.
        double gust = Math.sqrt(sample.gustX * sample.gustX + sample.gustZ * sample.gustZ);

        // The wind direction is shown twice, as a compass label and as whole degrees rounded from
        // fromDegrees().
        source.sendFeedback(Component.translatable("commands.updraft.wind.mean",
                Units.compass(sample.fromDegrees()), Math.round(sample.fromDegrees()),
                Units.speed(sample.meanSpeed()), Units.speed(sample.meanSpeed() + gust)));
        source.sendFeedback(Component.translatable("commands.updraft.wind.lift",
                Units.verticalSpeed(sample.thermal),
                Units.verticalSpeed(sample.ridge),
                Units.verticalSpeed(sample.heat)));
        // Second sample 100 m above the player.
        WindSample high = new WindSample();
        // The same 100 offset added to Y here is passed to Units.altitude, so the aloft line's
        // label matches the sampled height.
        wind.sample(player.getX(), player.getY() + 100, player.getZ(), 0f, high);
        source.sendFeedback(Component.translatable("commands.updraft.wind.aloft",
                Units.altitude(100), Units.compass(high.fromDegrees()), Units.speed(high.meanSpeed())));
        return 1;
    }
}
