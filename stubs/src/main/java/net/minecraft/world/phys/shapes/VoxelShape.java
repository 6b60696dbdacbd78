// Stand-in for Minecraft: a shape made of boxes (block-local for block shapes, world space once moved).
package net.minecraft.world.phys.shapes;

import java.util.List;
import net.minecraft.world.phys.AABB;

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

	public AABB bounds() {
		if (isEmpty()) throw new UnsupportedOperationException("No bounds for empty shape");
		AABB first = boxes.get(0);
		double x1 = first.minX, y1 = first.minY, z1 = first.minZ, x2 = first.maxX, y2 = first.maxY, z2 = first.maxZ;
		for (AABB b : boxes) {
			x1 = Math.min(x1, b.minX);
			y1 = Math.min(y1, b.minY);
			z1 = Math.min(z1, b.minZ);
			x2 = Math.max(x2, b.maxX);
			y2 = Math.max(y2, b.maxY);
			z2 = Math.max(z2, b.maxZ);
		}
		return new AABB(x1, y1, z1, x2, y2, z2);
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
