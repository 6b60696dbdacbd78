// Stand-in for Minecraft: a shape made of boxes (block-local for block shapes, world space once moved).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

/**
 * This holds a plain list of boxes rather than Minecraft's voxel grid, and takes axes as 0, 1 and
 * 2 for x, y and z instead of Direction.Axis.
 */
public final class VoxelShape {
	private static final double EPSILON = 1.0E-7;

	private final List<AABB> boxes;

	VoxelShape(List<AABB> boxes) {
		this.boxes = List.copyOf(boxes);
	}

	public boolean isEmpty() {
		return boxes.isEmpty();
	}

	public List<AABB> toAabbs() {
		return boxes;
	}

	public VoxelShape move(double dx, double dy, double dz) {
		return new VoxelShape(boxes.stream().map(b -> b.move(dx, dy, dz)).toList());
	}

	public double maxY() {
		double max = Double.NEGATIVE_INFINITY;
		for (AABB b : boxes) max = Math.max(max, b.maxY);
		return max;
	}

	public boolean intersects(AABB box) {
		for (AABB b : boxes) {
			if (b.intersects(box)) return true;
		}
		return false;
	}

	public double collide(int axis, AABB box, double desired) {
		for (AABB b : boxes) {
			if (Math.abs(desired) < EPSILON) return 0;
			if (!overlaps(axis == 0 ? 1 : 0, b, box) || !overlaps(axis == 2 ? 1 : 2, b, box)) continue;
			if (desired > 0 && min(axis, b) >= max(axis, box) - EPSILON) {
				desired = Math.min(desired, min(axis, b) - max(axis, box));
			} else if (desired < 0 && max(axis, b) <= min(axis, box) + EPSILON) {
				desired = Math.max(desired, max(axis, b) - min(axis, box));
			}
		}
		return desired;
	}

	private static boolean overlaps(int axis, AABB a, AABB b) {
		return min(axis, a) < max(axis, b) - EPSILON && max(axis, a) > min(axis, b) + EPSILON;
	}

	private static double min(int axis, AABB b) {
		return axis == 0 ? b.minX : axis == 1 ? b.minY : b.minZ;
	}

	private static double max(int axis, AABB b) {
		return axis == 0 ? b.maxX : axis == 1 ? b.maxY : b.maxZ;
	}
}
