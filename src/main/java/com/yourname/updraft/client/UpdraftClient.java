/*
 * Sets up the client side of the mod once at startup, in a fixed order: the client config is
 * loaded first, then config sync, keys, wind, flight and commands are registered, then models,
 * tints, tooltips, the logbook, the rigging table screen and the renderers for the wind sock and
 * hot air balloon. A render layer adds flight gear to player avatars. Per-tick handlers for HUD,
 * camera, sounds, particles and hints run at the end of each client tick. Two HUD elements are
 * drawn after the boss bar.
 */
package com.yourname.updraft.client;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.client.camera.FlightCamera;
import com.yourname.updraft.client.command.UpdraftClientCommands;
import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.client.config.ClientConfigSync;
import com.yourname.updraft.client.flight.ClientFlight;
import com.yourname.updraft.client.gear.GearTooltips;
import com.yourname.updraft.client.gear.OnboardingHints;
import com.yourname.updraft.client.gui.JumpLogbook;
import com.yourname.updraft.client.gui.RiggingTableScreen;
import com.yourname.updraft.client.hud.DebugOverlay;
import com.yourname.updraft.client.hud.FlightHud;
import com.yourname.updraft.client.input.UpdraftKeys;
import com.yourname.updraft.client.particle.FlightParticles;
import com.yourname.updraft.client.render.FirstPersonWing;
import com.yourname.updraft.client.render.FlightGearLayer;
import com.yourname.updraft.client.render.FlightVisuals;
import com.yourname.updraft.client.render.GearColorTint;
import com.yourname.updraft.client.render.HotAirBalloonRenderer;
import com.yourname.updraft.client.render.UpdraftModels;
import com.yourname.updraft.client.render.WindSockRenderer;
import com.yourname.updraft.client.sound.BalloonSounds;
import com.yourname.updraft.client.sound.FlightSounds;
import com.yourname.updraft.client.wind.ClientWind;
import com.yourname.updraft.entity.UpdraftEntities;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.gui.screens.MenuScreens;
import net.minecraft.client.renderer.blockentity.BlockEntityRenderers;
import net.minecraft.client.renderer.entity.EntityRenderers;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;

public class UpdraftClient implements ClientModInitializer {
    @Override
    public void onInitializeClient() {
        // Loading the config as the very first step means it has already run before any
        // registration or tick callback below.
        ClientConfig.load();
        ClientConfigSync.register();
        UpdraftKeys.init();
        ClientWind.register();
        ClientFlight.register();
        UpdraftClientCommands.register();

        // Model & inventory visuals.
        UpdraftModels.register();
        GearColorTint.register();
        GearTooltips.register();
        JumpLogbook.register();
        MenuScreens.register(UpdraftBlocks.RIGGING_TABLE_MENU, RiggingTableScreen::new);

        // Each client ticks the wind sock block entity itself, keeping previous and current yaw,
        // fill and flap, so this renderer only has to draw that interpolated state.
        BlockEntityRenderers.register(UpdraftBlocks.WIND_SOCK_ENTITY, WindSockRenderer::new);
        EntityRenderers.register(UpdraftEntities.HOT_AIR_BALLOON, HotAirBalloonRenderer::new);

        // Player rendering and first-person visuals.
        FlightVisuals.register();
        FirstPersonWing.register();
        FlightParticles.register();
        LivingEntityRenderLayerRegistrationCallback.EVENT.register((skinType, entityRenderer, registrationHelper, context) -> {
            // Only player avatar renderers get the gear layer; every other living entity renderer
            // passes through unchanged.
            if (entityRenderer instanceof AvatarRenderer<?> avatar) {
                registrationHelper.register(new FlightGearLayer(avatar, context.getModelSet()));
            }
        });

        // HUD and tick-driven effects.
        ClientTickEvents.END_CLIENT_TICK.register(DebugOverlay::tick);
        ClientTickEvents.END_CLIENT_TICK.register(FlightHud::tick);
        // Every tick this moves the previous camera values to the current ones and eases toward
        // new targets. The render-time getters blend each pair by the partial tick.
        ClientTickEvents.END_CLIENT_TICK.register(FlightCamera::tick);
        ClientTickEvents.END_CLIENT_TICK.register(FlightSounds::tick);
        ClientTickEvents.END_CLIENT_TICK.register(BalloonSounds::tick);
        ClientTickEvents.END_CLIENT_TICK.register(FlightParticles::tick);
        ClientTickEvents.END_CLIENT_TICK.register(OnboardingHints::tick);
        // Both elements are anchored after the vanilla boss bar, under ids in the mod's own
        // namespace.
        HudElementRegistry.attachElementAfter(VanillaHudElements.BOSS_BAR, Updraft.id("flight"), FlightHud::extract);
        HudElementRegistry.attachElementAfter(VanillaHudElements.BOSS_BAR, Updraft.id("debug"), DebugOverlay::extract);
    }
}
