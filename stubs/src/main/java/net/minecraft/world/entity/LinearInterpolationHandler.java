// Stand-in for Minecraft: a linear interpolation handler factory.
package net.minecraft.world.entity;

public final class LinearInterpolationHandler {
	private LinearInterpolationHandler() {}

	public static InterpolationHandler create(Entity entity, int steps) {
		return new InterpolationHandler(entity, steps);
	}
}
