// Stand-in for Minecraft: an entity's box size and eye height.
package net.minecraft.world.entity;

import net.minecraft.world.phys.*;

public record EntityDimensions(float width, float height, float eyeHeight, boolean fixed) {
	public static EntityDimensions scalable(float width, float height) {
		return new EntityDimensions(width, height, height * 0.85F, false);
	}

	public static EntityDimensions fixed(float width, float height) {
		return new EntityDimensions(width, height, height * 0.85F, true);
	}

	public EntityDimensions withEyeHeight(float eyeHeight) {
		return new EntityDimensions(width, height, eyeHeight, fixed);
	}

	public AABB makeBoundingBox(Vec3 pos) {
		return makeBoundingBox(pos.x, pos.y, pos.z);
	}

	public AABB makeBoundingBox(double x, double y, double z) {
		double r = width / 2.0;
		return new AABB(x - r, y, z - r, x + r, y + height, z + r);
	}
}
