// Stand-in for Minecraft: moves a placement to a random spot within its chunk.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.MapCodec;

public record InSquarePlacement() implements PlacementModifier {
	public static final MapCodec<InSquarePlacement> CODEC = MapCodec.unit(InSquarePlacement::new);

	public static InSquarePlacement spread() {
		return new InSquarePlacement();
	}

	@Override
	public String type() {
		return "minecraft:in_square";
	}
}
