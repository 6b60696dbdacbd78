// Stand-in for Minecraft: the three vanilla dimension types (as values here).
package net.minecraft.world.level.dimension;

import java.util.Map;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.attribute.EnvironmentAttributes;
import net.minecraft.world.level.Level;

public final class BuiltinDimensionTypes {
	public static final DimensionType OVERWORLD = new DimensionType(false, true, false, -64, 384,
			Map.of(EnvironmentAttributes.CLOUD_HEIGHT, 192.33F));
	public static final DimensionType NETHER = new DimensionType(true, false, true, 0, 256, Map.of());
	public static final DimensionType END = new DimensionType(true, false, false, 0, 256, Map.of());

	private BuiltinDimensionTypes() {}

	public static DimensionType forLevel(ResourceKey<Level> dimension) {
		// Any other key gets OVERWORLD here; Minecraft reads a level's type from the registry.
		return dimension == Level.NETHER ? NETHER : dimension == Level.END ? END : OVERWORLD;
	}
}
