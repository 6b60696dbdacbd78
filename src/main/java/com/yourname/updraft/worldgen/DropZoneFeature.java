package com.yourname.updraft.worldgen;

import com.mojang.serialization.MapCodec;
import com.yourname.updraft.block.RiggingTableBlock;
import com.yourname.updraft.block.UpdraftBlocks;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.util.RandomSource;
import net.minecraft.world.RandomizableContainer;
import net.minecraft.world.level.WorldGenLevel;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.ChestBlock;
import net.minecraft.world.level.block.CrossCollisionBlock;
import net.minecraft.world.level.block.LanternBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.block.state.properties.Property;
import net.minecraft.world.level.chunk.ChunkGenerator;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.levelgen.feature.Feature;

/**
 * The drop zone: a railed wooden deck on high, level ground next to a steep drop,
 * with a wind sock, lanterns, a rigging table and a loot chest.
 */
public record DropZoneFeature() implements Feature {

	public static final MapCodec<DropZoneFeature> CODEC = MapCodec.unit(DropZoneFeature::new);

	/** Half the width of the square footprint. */
	public static final int HALF = 3;

	/** The lowest the ground may be, above sea level. */
	public static final int MIN_HEIGHT_ABOVE_SEA = 60;

	/** How much the ground is allowed to vary beneath the footprint. */
	private static final int MAX_UNEVENNESS = 4;

	/** How far out from the centre to look for the drop. */
	private static final int DROP_DISTANCE = 14;

	/** The least fall that counts as a drop. */
	private static final int MIN_DROP = 16;

	@Override
	public MapCodec<DropZoneFeature> codec() {
		return CODEC;
	}

	@Override
	public boolean place(WorldGenLevel level, ChunkGenerator chunkGenerator, RandomSource random, BlockPos origin) {
		int lowest = Integer.MAX_VALUE;
		int highest = Integer.MIN_VALUE;
		for (int dx = -HALF; dx <= HALF; dx++) {
			for (int dz = -HALF; dz <= HALF; dz++) {
				int h = surface(level, origin.getX() + dx, origin.getZ() + dz);
				lowest = Math.min(lowest, h);
				highest = Math.max(highest, h);
			}
		}
		// Only the highest column must clear the bar: with sea level 63 it must reach at least
		// 123.
		if (highest < level.getSeaLevel() + MIN_HEIGHT_ABOVE_SEA) {
			return false;
		}
		// The deck sits at the highest column, so the lowest may lie up to four blocks beneath it.
		if (highest - lowest > MAX_UNEVENNESS) {
			return false;
		}

		// Pick the horizontal direction with the deepest fall as the exit.
		Direction exit = null;
		// Starting one below MIN_DROP admits only falls of 16 or more; ties keep the earlier
		// direction.
		int deepest = MIN_DROP - 1;
		for (Direction d : Direction.Plane.HORIZONTAL) {
			// One column fourteen blocks out stands for each direction, measured from the deck
			// height.
			int drop = highest - surface(level, origin.getX() + d.getStepX() * DROP_DISTANCE,
					origin.getZ() + d.getStepZ() * DROP_DISTANCE);
			if (drop > deepest) {
				deepest = drop;
				exit = d;
			}
		}
		if (exit == null) {
			return false;
		}

		build(level, random, new BlockPos(origin.getX(), highest, origin.getZ()), exit);
		return true;
	}

	private static int surface(WorldGenLevel level, int x, int z) {
		return level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z);
	}

	public static void build(WorldGenLevel level, RandomSource random, BlockPos deck, Direction exit) {
		BlockState planks = Blocks.SPRUCE_PLANKS.defaultBlockState();
		BlockState post = Blocks.STRIPPED_SPRUCE_LOG.defaultBlockState();
		BlockState foundation = Blocks.COBBLESTONE.defaultBlockState();
		BlockPos.MutableBlockPos at = new BlockPos.MutableBlockPos();

		for (int dx = -HALF; dx <= HALF; dx++) {
			for (int dz = -HALF; dz <= HALF; dz++) {
				boolean corner = Math.abs(dx) == HALF && Math.abs(dz) == HALF;

				// Carry the column down to solid ground, at most eleven blocks, so the
				// deck stands rather than hovers. Corners are logs.
				for (int y = deck.getY() - 1; y > deck.getY() - 12; y--) {
					at.set(deck.getX() + dx, y, deck.getZ() + dz);
					BlockState below = level.getBlockState(at);
					if (!below.canBeReplaced() && below.isSolidRender()) {
						break;
					}
					// Flag 2 updates clients without neighbour updates, so placed blocks never
					// reshape themselves.
					level.setBlock(at, corner ? post : foundation, 2);
				}

				level.setBlock(at.set(deck.getX() + dx, deck.getY(), deck.getZ() + dz), planks, 2);

				// Clear five blocks of headroom above the deck.
				for (int y = 1; y <= 5; y++) {
					at.set(deck.getX() + dx, deck.getY() + y, deck.getZ() + dz);
					if (!level.getBlockState(at).isAir()) {
						level.setBlock(at, Blocks.AIR.defaultBlockState(), 2);
					}
				}
			}
		}

		// The rail around the platform, open toward the drop.
		Direction right = exit.getClockWise();
		// The sock takes the rail post at the exit side's right corner; that post is skipped and
		// nothing joins toward it.
		BlockPos sock = deck.relative(exit, HALF).relative(right, HALF).above();
		BlockState fence = Blocks.SPRUCE_FENCE.defaultBlockState();
		for (int dx = -HALF; dx <= HALF; dx++) {
			for (int dz = -HALF; dz <= HALF; dz++) {
				BlockPos railAt = deck.offset(dx, 1, dz);
				if (!isFence(dx, dz, exit) || railAt.equals(sock)) {
					continue;
				}
				// Join each piece to its neighbouring rail pieces; the wind sock breaks the rail.
				BlockState piece = fence;
				for (Direction d : Direction.Plane.HORIZONTAL) {
					int nx = dx + d.getStepX();
					int nz = dz + d.getStepZ();
					boolean joined = isFence(nx, nz, exit) && !deck.offset(nx, 1, nz).equals(sock);
					// Set by hand since flag 2 triggers no shape updates to join the fences.
					piece = piece.setValue(CrossCollisionBlock.PROPERTY_BY_DIRECTION.get(d), joined);
				}
				level.setBlock(railAt, piece, 2);
			}
		}

		level.setBlock(sock, UpdraftBlocks.WIND_SOCK.defaultBlockState(), 2);

		// Two standing lanterns on top of the rail at the back corners.
		Direction back = exit.getOpposite();
		for (Direction side : new Direction[] {right, right.getOpposite()}) {
			// Back corners are always rail posts, so each lantern stands on a fence.
			BlockPos corner = deck.relative(back, HALF).relative(side, HALF).above(2);
			level.setBlock(corner, Blocks.LANTERN.defaultBlockState().setValue(LanternBlock.HANGING, false), 2);
		}

		// A rigging table near the back, facing the drop.
		BlockPos table = deck.relative(back, HALF - 1).relative(right.getOpposite(), 1).above();
		level.setBlock(table,
				UpdraftBlocks.RIGGING_TABLE.defaultBlockState().setValue(RiggingTableBlock.FACING, exit), 2);

		// And a chest beside it, filled from the drop zone loot table.
		BlockPos chest = deck.relative(back, HALF - 1).relative(right, 1).above();
		level.setBlock(chest, Blocks.CHEST.defaultBlockState().setValue(ChestBlock.FACING, exit), 2);
		// Must follow the chest placement, since the loot table goes on its block entity.
		RandomizableContainer.setBlockEntityLootTable(level, random, chest, UpdraftWorldgen.DROP_ZONE_CHEST);
	}

	// True on the outer ring of the footprint, except for a three-wide gap in the
	// middle of the exit side.
	private static boolean isFence(int dx, int dz, Direction exit) {
		// Neighbour checks pass offsets up to HALF + 1.
		if (Math.abs(dx) > HALF || Math.abs(dz) > HALF) {
			return false;
		}
		if (Math.abs(dx) != HALF && Math.abs(dz) != HALF) {
			return false;
		}
		// With HALF 3 the exit side keeps rail only at -3, -2, 2 and 3.
		return !onSide(dx, dz, exit) || Math.abs(along(dx, dz, exit)) > 1;
	}

	private static boolean onSide(int dx, int dz, Direction side) {
		// True only for the ring side facing that direction.
		return dx * side.getStepX() + dz * side.getStepZ() == HALF;
	}

	private static int along(int dx, int dz, Direction side) {
		return side.getAxis() == Direction.Axis.X ? dz : dx;
	}
}
