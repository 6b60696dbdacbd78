// Stand-in for Minecraft: the physical rules of a dimension.
package net.minecraft.world.level.dimension;

import java.util.Map;
import net.minecraft.world.attribute.EnvironmentAttribute;

public record DimensionType(boolean hasFixedTime, boolean hasSkyLight, boolean hasCeiling, int minY, int height,
		Map<EnvironmentAttribute<?>, Object> attributes) {
	public static float timeOfDay(long dayTime) {
		double d = frac(dayTime / 24000.0 - 0.25);
		double e = 0.5 - Math.cos(d * Math.PI) / 2.0;
		return (float) (d * 2.0 + e) / 3.0F;
	}

	private static double frac(double v) {
		return v - Math.floor(v);
	}
}
