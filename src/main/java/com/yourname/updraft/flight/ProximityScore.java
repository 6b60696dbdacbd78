package com.yourname.updraft.flight;

import net.minecraft.core.BlockPos;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.state.BlockState;

/**
 * Proximity scoring for fast flight near terrain.
 *
 * <p>A jumper earns points when, while moving fast, the nearest solid terrain
 * is within {@link #RANGE} blocks. Closeness and speed both multiply; a pass
 * too wide or too slow scores nothing.
 *
 * <p>{@link #inGap} tells whether the player is flying through a gap between
 * solid blocks.
 */
public final class ProximityScore {

    private ProximityScore() {}

    /** Radius, in blocks, inside which a close pass scores. */
    public static final int RANGE = 3;

    /** Below this speed a pass close to terrain scores nothing. */
    public static final double MIN_SPEED = 25.0;

    /** Flat points for a gap crossing. */
    public static final double GAP_BONUS = 100.0;

    /**
     * Distance, in blocks, from {@code player}'s mid-height point to the
     * nearest block with a collision shape.
     *
     * <p>{@link Double#POSITIVE_INFINITY} when no such block lies within
     * {@link #RANGE} blocks on each axis.
     */
    public static double nearestTerrain(Level level, Player player) {
        final double px = player.getX();
        // Mid-height puts the search centre in the body rather than at the feet, so terrain beside
        // the torso counts as much as terrain underfoot.
        final double py = player.getY() + player.getBbHeight() * 0.5;
        final double pz = player.getZ();

        final BlockPos origin = BlockPos.containing(px, py, pz);
        final BlockPos.MutableBlockPos cursor = new BlockPos.MutableBlockPos();
        double best = Double.POSITIVE_INFINITY;

        // Search the cube of blocks within RANGE on each axis.
        for (int dx = -RANGE; dx <= RANGE; dx++) {
            for (int dy = -RANGE; dy <= RANGE; dy++) {
                for (int dz = -RANGE; dz <= RANGE; dz++) {
                    cursor.setWithOffset(origin, dx, dy, dz);
                    final BlockState state = level.getBlockState(cursor);
                    if (state.getCollisionShape(level, cursor).isEmpty()) continue;

                    // Distance to the block's box, not its centre.
                    final double ex = Math.max(0.0, Math.max(cursor.getX() - px, px - (cursor.getX() + 1.0)));
                    final double ey = Math.max(0.0, Math.max(cursor.getY() - py, py - (cursor.getY() + 1.0)));
                    final double ez = Math.max(0.0, Math.max(cursor.getZ() - pz, pz - (cursor.getZ() + 1.0)));
                    final double d = Math.sqrt(ex * ex + ey * ey + ez * ez);
                    if (d < best) best = d;
                }
            }
        }
        // A finite result can still exceed RANGE, since the corners of the cube lie further out
        // than RANGE. tickPoints scores those as 0.
        return best;
    }

    /**
     * Whether {@code player} is flying through a gap: solid on opposite sides
     * across the direction of travel, or solid above and below, while their
     * own block is open.
     *
     * @param heading travel direction in radians
     *                ({@code x = -sin h, z = cos h})
     */
    public static boolean inGap(Level level, Player player, double heading) {
        final BlockPos feet = player.blockPosition();

        // Perpendicular to travel, in the y=0 plane, snapped to the block grid.
        final int px = (int) Math.round(-Math.cos(heading));
        final int pz = (int) Math.round(-Math.sin(heading));
        // Both can round to zero only for a non-finite heading, because Math.round(NaN) is 0.
        // Without a direction, the walls cannot be tested.
        if (px == 0 && pz == 0) return false;

        final boolean walled =
                solid(level, feet.offset(px, 0, pz)) && solid(level, feet.offset(-px, 0, -pz));

        // Floored and ceilinged counts as a gap too.
        final boolean slotted = solid(level, feet.above()) && solid(level, feet.below());

        // The player's own block must be open. Being inside solid terrain is not a gap.
        return (walled || slotted) && !solid(level, feet);
    }

    private static boolean solid(Level level, BlockPos pos) {
        return !level.getBlockState(pos).getCollisionShape(level, pos).isEmpty();
    }

    /**
     * Points a single tick's flight is worth.
     *
     * <p>Scales with how close the pass was and with how fast it happened.
     * Returns 0 below {@link #MIN_SPEED} or beyond {@link #RANGE}, so a caller
     * can add this unconditionally.
     *
     * @param speed    flight speed
     * @param distance what {@link #nearestTerrain} returned; {@code POSITIVE_INFINITY} scores 0
     */
    public static double tickPoints(double speed, double distance) {
        // Infinity from nearestTerrain falls under distance > RANGE. A speed of exactly MIN_SPEED
        // still scores.
        if (speed < MIN_SPEED || distance > RANGE) return 0.0;

        // 1.0 at contact, 0.0 at RANGE.
        final double closeness = (RANGE - distance) / (double) RANGE;
        // The speed factor is 1 at MIN_SPEED and rises 0.1 per unit above it. Example: speed 35
        // and distance 1.5 give 0.5 * 2.0 * 2.0 = 2.0 points.
        return closeness * ((speed - MIN_SPEED + 10.0) / 10.0) * 2.0;
    }
}
