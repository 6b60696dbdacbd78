package com.yourname.updraft.block;

import com.yourname.updraft.registry.UpdraftSounds;
import com.yourname.updraft.wind.WindContext;
import com.yourname.updraft.wind.WindSample;
import com.yourname.updraft.wind.Winds;

import net.minecraft.core.BlockPos;
import net.minecraft.sounds.SoundSource;
import net.minecraft.util.Mth;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.entity.BlockEntity;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Client-visual state of the wind sock. Each client ticks it independently from the local wind,
 * like a weathervane. Nothing persists and there's nothing to save.
 */
public class WindSockBlockEntity extends BlockEntity {

    /** Wind speed at which the sock reads fully billowed out. */
    public static final double FULL_WIND = 8.0;

    private final WindSample sample = new WindSample();

    /** Smoothed wind direction (radians). NaN until the first sample. */
    public float yaw = Float.NaN;
    public float prevYaw;
    /** Billow fill 0..1 (how far the sock is blown out). */
    public float fill;
    public float prevFill;
    /** Accumulated flap phase. */
    public float flap;
    public float prevFlap;

    private int soundCooldown;

    public WindSockBlockEntity(BlockPos pos, BlockState state) {
        super(UpdraftBlocks.WIND_SOCK_ENTITY, pos, state);
    }

    public static void clientTick(Level level, BlockPos pos, BlockState state, WindSockBlockEntity be) {
        WindContext ctx = Winds.get(level);
        ctx.sample(pos.getX() + 0.5, pos.getY() + 0.9, pos.getZ() + 0.5, 0f, be.sample);
        double hx = be.sample.x;
        double hz = be.sample.z;
        double speed = Math.sqrt(hx * hx + hz * hz);

        be.prevYaw = be.yaw;
        be.prevFill = be.fill;
        be.prevFlap = be.flap;

        // Below this speed the direction of the tiny wind vector means nothing, so the sock keeps
        // its heading.
        if (speed > 0.05) {
            // Yaw (radians) of the horizontal wind direction.
            float flow = (float) Math.atan2(-hx, hz);
            if (Float.isNaN(be.yaw)) {
                be.yaw = flow;
            } else {
                // Wrap the difference into a half turn either way so the sock swings the short
                // way: at 170° and a wind of -170°, it turns +20°, not -340°.
                float diff = Mth.wrapDegrees((float) Math.toDegrees(flow - be.yaw)) * Mth.DEG_TO_RAD;
                // The follow rate grows with wind speed, 0.04 + speed × 0.02, clamped to
                // 0.04..0.25. At speed 5 it closes 14% of the gap each tick; above 10.5 it stays
                // at 25%.
                be.yaw += diff * (float) Mth.clamp(0.04 + speed * 0.02, 0.04, 0.25);
            }
        } else if (Float.isNaN(be.yaw)) {
            be.yaw = 0f;
        }
        // On the first tick prevYaw was copied from the NaN yaw, so it is set here; otherwise
        // interpolation would return NaN.
        if (Float.isNaN(be.prevYaw)) {
            be.prevYaw = be.yaw;
        }

        float targetFill = (float) Mth.clamp(speed / FULL_WIND, 0.0, 1.0);
        // The sock inflates faster (15% per tick) than it sags (6%).
        be.fill += (targetFill - be.fill) * (targetFill > be.fill ? 0.15f : 0.06f);
        be.flap += 0.25f + (float) speed * 0.09f;

        // After a sound there are at least 40 ticks of silence. After that, each tick has a
        // 1-in-60 chance while the fill is above 0.55.
        if (be.soundCooldown > 0) {
            be.soundCooldown--;
        } else if (be.fill > 0.55f && level.getRandom().nextInt(60) == 0) {
            level.playLocalSound(pos, UpdraftSounds.WIND_SOCK, SoundSource.BLOCKS,
                    0.3f + be.fill * 0.4f, 0.9f + level.getRandom().nextFloat() * 0.2f, false);
            be.soundCooldown = 40;
        }
    }

    /** Direction, interpolated across the shortest arc. */
    public float yaw(float partialTick) {
        // yaw accumulates without wrapping, so the raw difference can exceed a half turn; wrap it
        // as in the tick.
        float delta = Mth.wrapDegrees((float) Math.toDegrees(yaw - prevYaw)) * Mth.DEG_TO_RAD;
        return prevYaw + delta * partialTick;
    }
}
