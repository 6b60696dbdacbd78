package com.yourname.updraft.flight;

import com.yourname.updraft.config.CommonConfig;

import net.fabricmc.fabric.api.event.lifecycle.v1.ServerTickEvents;
import net.fabricmc.fabric.api.event.player.UseItemCallback;
import net.minecraft.core.BlockPos;
import net.minecraft.core.particles.ParticleTypes;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.RandomSource;
import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.EntitySpawnReason;
import net.minecraft.world.entity.EntityTypes;
import net.minecraft.world.entity.monster.Phantom;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.AABB;

/**
 * Interplay with vanilla features: wind charge boosts while flying, and
 * phantoms that hunt high flyers.
 */
public final class VanillaIntegration {

    private VanillaIntegration() {}

    public static void register() {
        // windCharge returns PASS for anything it does not handle, so ordinary item use carries
        // on.
        UseItemCallback.EVENT.register((player, level, hand) ->
                windCharge(player, level, player.getItemInHand(hand)));

        // This runs for every level on every tick. phantoms does its own rate limiting and
        // dimension filtering.
        ServerTickEvents.END_LEVEL_TICK.register(VanillaIntegration::phantoms);
    }

    // ---- Wind Charges in flight ---------------------------------------------
    //
    // Bursts ADD velocity along the craft's heading, then raise speedAllowance
    // so the speed check doesn't flag the boost.

    /** Forward boost on use. */
    public static final double BOOST_FORWARD = 7.0;
    /** Upward boost on use. */
    public static final double BOOST_UP = 5.0;
    /** Per-item cooldown in ticks. */
    private static final int BOOST_COOLDOWN_TICKS = 20;

    private static InteractionResult windCharge(Player player, Level level, ItemStack stack) {
        // PASS keeps ordinary wind charge throwing when the boost is disabled or the player is not
        // flying one of these modes.
        if (!stack.is(Items.WIND_CHARGE) || !CommonConfig.get().windChargeBoost) return InteractionResult.PASS;

        final FlightSession s = FlightHolder.of(player);
        if (s.mode != FlightMode.GLIDER && s.mode != FlightMode.PARAGLIDER
                && s.mode != FlightMode.WINGSUIT) return InteractionResult.PASS;

        // FAIL ends the use outright, so during the cooldown the charge is neither boosted nor
        // thrown.
        if (player.getCooldowns().isOnCooldown(stack)) return InteractionResult.FAIL;

        // Heading convention: forward = (-sin h, 0, cos h).
        final double fx = -Math.sin(s.state.heading);
        final double fz =  Math.cos(s.state.heading);

        // Velocity is added only on the side that simulates this flight: the client, or the server
        // when the player is not client-authoritative. The other side must not add it a second
        // time.
        final boolean instant = level.isClientSide() || !player.isClientAuthoritative();
        if (instant) {
            s.state.velocity.add(fx * BOOST_FORWARD, BOOST_UP, fz * BOOST_FORWARD);
        }
        if (!level.isClientSide()) {
            // Make room for the boost in the allowed speed.
            s.speedAllowance = Math.max(s.speedAllowance,
                    ServerFlight.observedSpeed(s) + BOOST_FORWARD + 0.4 * 100.0);
            // Creative players keep the charge.
            if (!player.getAbilities().instabuild) stack.shrink(1);
            level.playSound(null, player.getX(), player.getY(), player.getZ(),
                    SoundEvents.WIND_CHARGE_BURST.value(), SoundSource.PLAYERS, 0.8f, 1.2f);
            ((ServerLevel) level).sendParticles(ParticleTypes.GUST_EMITTER_SMALL,
                    player.getX(), player.getY() + 0.5, player.getZ(), 1, 0, 0, 0, 0);
        }

        // The cooldown is set on both sides so each side sees the same gate.
        player.getCooldowns().addCooldown(stack, BOOST_COOLDOWN_TICKS);
        return InteractionResult.SUCCESS;
    }

    // ---- Phantoms hunt high flyers ------------------------------------------
    //
    // At night in the overworld, flyers high above sea level under open sky
    // may get a phantom spawned above them and set on them.

    private static final int PHANTOM_CHECK_TICKS = 200;
    /** Blocks above sea level a flyer must be to draw phantoms. */
    private static final int PHANTOM_MIN_HEIGHT = 60;

    private static void phantoms(ServerLevel level) {
        if (CommonConfig.get().phantoms != CommonConfig.PhantomMode.HUNT_HIGH_FLYERS) return;
        // Checks happen once every 200 game ticks, not every tick.
        if (level.getGameTime() % PHANTOM_CHECK_TICKS != 0) return;
        if (level.dimension() != Level.OVERWORLD || !level.isDarkOutside()) return;

        final RandomSource random = level.getRandom();
        for (final ServerPlayer player : level.players()) {
            final FlightSession s = FlightHolder.of(player);
            if (!s.mode.active() || player.isCreative() || player.isSpectator()) continue;
            final BlockPos pos = player.blockPosition();
            if (pos.getY() < level.getSeaLevel() + PHANTOM_MIN_HEIGHT) continue;
            if (!level.canSeeSky(pos)) continue;
            // Roughly one eligible player in four proceeds on each check.
            if (random.nextFloat() > 0.25f) continue;

            // Local cap: at most 3 phantoms within 64 blocks.
            final AABB area = player.getBoundingBox().inflate(64.0);
            // Phantoms already near the player, up to 64 blocks out on each axis, count toward a
            // cap of 3.
            if (level.getEntitiesOfClass(Phantom.class, area).size() >= 3) continue;

            final DifficultyInstance difficulty = level.getCurrentDifficultyAt(pos);
            // The spawn point is 12 to 21 blocks up and -12 to 12 blocks on each horizontal axis.
            final BlockPos where = pos.above(12 + random.nextInt(10))
                    .east(-12 + random.nextInt(25)).south(-12 + random.nextInt(25));
            // A spot that is not air skips this player until a later check. There is no retry.
            if (!level.getBlockState(where).isAir()) continue;

            final Phantom phantom = EntityTypes.PHANTOM.create(level, EntitySpawnReason.EVENT);
            // create may return null, so that case is skipped.
            if (phantom == null) continue;
            phantom.snapTo(where, 0, 0);
            // The spawn is finalized and the target set before the phantom is added to the level.
            phantom.finalizeSpawn(level, difficulty, EntitySpawnReason.EVENT, null);
            phantom.setTarget(player);
            level.addFreshEntityWithPassengers(phantom);
        }
    }
}
