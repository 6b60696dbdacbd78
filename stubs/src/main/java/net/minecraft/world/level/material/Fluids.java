// Stand-in for Minecraft: the fluid registry's entries.
package net.minecraft.world.level.material;

import java.util.List;
import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.tags.FluidTags;

/**
 * Tags hold only sources here; Minecraft's water and lava tags include flowing fluids.
 */
public final class Fluids {
	private Fluids() {}

	public static final Fluid EMPTY = register("empty");
	public static final Fluid WATER = register("water");
	public static final Fluid LAVA = register("lava");

	static {
		((MappedRegistry<Fluid>) BuiltInRegistries.FLUID).bindTag(FluidTags.WATER, List.of(WATER));
		((MappedRegistry<Fluid>) BuiltInRegistries.FLUID).bindTag(FluidTags.LAVA, List.of(LAVA));
	}

	private static Fluid register(String name) {
		return Registry.register(BuiltInRegistries.FLUID, Identifier.withDefaultNamespace(name), new Fluid());
	}
}
