package com.yourname.updraft.client.sound;

import com.yourname.updraft.client.config.ClientConfig;
import com.yourname.updraft.client.hud.FlightHud;
import com.yourname.updraft.entity.HotAirBalloon;
import com.yourname.updraft.flight.FlightHolder;
import com.yourname.updraft.flight.FlightMode;
import com.yourname.updraft.flight.FlightSession;
import com.yourname.updraft.gear.GearLookup;
import com.yourname.updraft.gear.ParamotorItem;
import com.yourname.updraft.physics.DeployPhase;
import com.yourname.updraft.registry.UpdraftSounds;

import net.minecraft.client.Minecraft;
import net.minecraft.client.player.LocalPlayer;
import net.minecraft.client.resources.sounds.SimpleSoundInstance;
import net.minecraft.sounds.SoundEvent;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;

/**
 * The local pilot's flight sounds: wind rising with airspeed and a roar on top at high speed, the
 * variometer's climb beeps and sink tone, the altimeter's pull warning and the paramotor's engine,
 * at the volumes the client config sets. The canopy's opening is played by the flight itself.
 */
public final class FlightSounds {
    private FlightSounds() {}

    /** Sink rate (blocks/s) from which the variometer sounds its sink tone. */
    private static final double SINK_ALARM = 2.0;

    private static LoopSound wind, roar, sinkTone, engine;
    private static int beepTimer, warnTimer;

    public static void tick(Minecraft mc) {
        LocalPlayer player = mc.player;
        if (player == null || mc.isPaused()) return;
        ClientConfig cfg = ClientConfig.get();
        FlightSession s = FlightHolder.of(player);
        boolean flying = s.mode.active() && !s.groundHandling;

        // Wind from 6 blocks/s, full at 36; the roar joins above 35 and is full at 60.
        double air = flying ? s.state.airspeed : 0.0;
        float windVolume = (float) (cfg.windVolume * Mth.clamp((air - 6.0) / 30.0, 0.0, 1.0));
        wind = LoopSound.keep(wind, UpdraftSounds.WIND, SoundSource.PLAYERS, null, 0F, windVolume * 0.9F,
                0.8F + (float) Mth.clamp(air / 60.0, 0.0, 1.0) * 0.5F);
        float roarVolume = (float) (cfg.windVolume * Mth.clamp((air - 35.0) / 25.0, 0.0, 1.0));
        roar = LoopSound.keep(roar, UpdraftSounds.WIND_ROAR, SoundSource.PLAYERS, null, 0F, roarVolume,
                0.9F + (float) Mth.clamp((air - 35.0) / 40.0, 0.0, 1.0) * 0.3F);

        // The engine idles while the paramotor has fuel and revs up with the throttle.
        ItemStack pack = GearLookup.paraglider(player);
        boolean motor = s.mode == FlightMode.PARAGLIDER && pack.getItem() instanceof ParamotorItem
                && ParamotorItem.hasFuel(player, pack);
        float throttle = (float) s.input.throttle;
        engine = LoopSound.keep(engine, UpdraftSounds.ENGINE, SoundSource.PLAYERS, null, 0F,
                motor ? 0.35F + 0.65F * throttle : 0F, 0.8F + 0.5F * throttle);

        vario(player, s, cfg);
        pullWarning(s, cfg);
    }

    /** Climb beeps, faster and higher the stronger the lift, and a low tone in strong sink. */
    private static void vario(LocalPlayer player, FlightSession s, ClientConfig cfg) {
        Entity vehicle = player.getVehicle();
        boolean ballooning = vehicle instanceof HotAirBalloon;
        // Only where a vario helps: soaring a wing or a balloon, not falling.
        boolean soaring = !s.groundHandling && (s.mode == FlightMode.PARAGLIDER || s.mode == FlightMode.GLIDER
                || s.mode == FlightMode.CANOPY && s.state.phase == DeployPhase.OPEN);
        boolean on = FlightHud.hasVariometer() && (soaring || ballooning) && cfg.varioVolume > 0;
        double climb = ballooning ? (vehicle.getY() - vehicle.yOld) * 20.0 : s.groundVerticalSpeed;
        if (on && climb > 0.2) {
            // Every 10 ticks in weak lift down to every 3 from 4 blocks/s up.
            if (--beepTimer <= 0) {
                play(UpdraftSounds.VARIO_BEEP, 1.0F + (float) Math.min(climb, 5.0) * 0.12F, (float) cfg.varioVolume);
                beepTimer = Math.max(3, (int) Math.round(10 - climb * 1.75));
            }
        } else {
            beepTimer = 0;
        }
        boolean sinking = on && climb < -SINK_ALARM;
        sinkTone = LoopSound.keep(sinkTone, UpdraftSounds.VARIO_SINK, SoundSource.PLAYERS, null, 0F,
                sinking ? (float) cfg.varioVolume * 0.8F : 0F,
                0.9F - (float) Mth.clamp((-climb - SINK_ALARM) / 6.0, 0.0, 1.0) * 0.3F);
    }

    /**
     * The audible altimeter: beeps from the pull warning on, twice as fast and higher in the last
     * 30% of the safe deployment height.
     */
    private static void pullWarning(FlightSession s, ClientConfig cfg) {
        if (cfg.pullWarningBeeps && FlightHud.hasAltimeter() && FlightHud.isPullWarning(s)) {
            boolean late = s.heightAboveGround < s.safeDeployHeight * 0.7;
            if (--warnTimer <= 0) {
                play(UpdraftSounds.ALTIMETER_WARNING, late ? 1.2F : 1.0F, 1.0F);
                warnTimer = late ? 5 : 10;
            }
        } else {
            warnTimer = 0;
        }
    }

    private static void play(SoundEvent sound, float pitch, float volume) {
        Minecraft.getInstance().getSoundManager().play(SimpleSoundInstance.forUI(sound, pitch, volume));
    }
}
