// Stand-in for Minecraft: checks for places a rider can step off to.
package net.minecraft.world.entity.vehicle;

import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

public final class DismountHelper {
	private DismountHelper() {}

	public static boolean isBlockFloorValid(double height) {
		return !Double.isInfinite(height) && height < 1.0;
	}

	public static boolean canDismountTo(Level level, Vec3 pos, LivingEntity passenger, Pose pose) {
		return level.noCollision(passenger, passenger.getDimensions(pose).makeBoundingBox(pos).deflate(1.0E-7));
	}
}
