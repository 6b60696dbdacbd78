package com.yourname.updraft;

import com.yourname.updraft.advancement.UpdraftCriteria;
import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.config.CommonConfig;
import com.yourname.updraft.config.ServerConfigSync;
import com.yourname.updraft.entity.UpdraftEntities;
import com.yourname.updraft.flight.JumpLog;
import com.yourname.updraft.flight.LandingEvents;
import com.yourname.updraft.flight.ServerFlight;
import com.yourname.updraft.flight.VanillaIntegration;
import com.yourname.updraft.gear.BalloonRecipe;
import com.yourname.updraft.gear.Balloons;
import com.yourname.updraft.gear.HarnessRecipe;
import com.yourname.updraft.gear.UpdraftComponents;
import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.gear.Wings;
import com.yourname.updraft.network.UpdraftNetworking;
import com.yourname.updraft.physics.LandingGrade;
import com.yourname.updraft.registry.UpdraftParticles;
import com.yourname.updraft.registry.UpdraftSounds;
import com.yourname.updraft.wind.ServerWind;
import com.yourname.updraft.wind.Winds;
import com.yourname.updraft.worldgen.UpdraftWorldgen;

import net.fabricmc.api.ModInitializer;
import net.minecraft.core.BlockPos;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.sounds.SoundSource;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/** The common entrypoint: registers everything both sides need. */
public class Updraft implements ModInitializer {
    public static final String MOD_ID = "updraft";
    public static final Logger LOGGER = LoggerFactory.getLogger(MOD_ID);

    public static Identifier id(String path) {
        return Identifier.fromNamespaceAndPath(MOD_ID, path);
    }

    @Override
    public void onInitialize() {
        // The config comes first: item use, wind setup and flight all read it.
        CommonConfig.load();
        // Payload types must exist on both sides before any payload is sent or received.
        UpdraftNetworking.registerPayloadTypes();
        // Components and sounds are referenced by the items' default components.
        UpdraftComponents.init();
        UpdraftSounds.init();
        UpdraftParticles.init();
        UpdraftBlocks.init();
        UpdraftItems.init();
        UpdraftEntities.init();
        BalloonRecipe.init();
        HarnessRecipe.init();
        UpdraftCriteria.init();
        UpdraftWorldgen.init();
        Winds.init();
        Wings.register();
        Balloons.register();
        ServerFlight.register();
        JumpLog.init();
        VanillaIntegration.register();
        ServerWind.register();
        ServerConfigSync.register();
        LandingEvents.LANDED.register((player, session, result, mode) -> {
            if (!onLandingTarget(player.level(), player.blockPosition())) return;
            player.level().playSound(null, player.getX(), player.getY(), player.getZ(),
                    UpdraftSounds.LANDING_TARGET, SoundSource.PLAYERS, 1.0F, 1.0F);
            // Hitting the target in a crash does not count as a bullseye.
            if (result.grade().isAtLeast(LandingGrade.HARD)) UpdraftCriteria.trigger(player, "bullseye");
        });
    }

    /** The target is a thin carpet: the feet stand inside its block, or just above it. */
    private static boolean onLandingTarget(ServerLevel level, BlockPos feet) {
        return level.getBlockState(feet).is(UpdraftBlocks.LANDING_TARGET)
                || level.getBlockState(feet.below()).is(UpdraftBlocks.LANDING_TARGET);
    }
}
