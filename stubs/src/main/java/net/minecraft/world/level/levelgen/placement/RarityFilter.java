// Stand-in for Minecraft: keeps a placement with chance 1/{@code chance}.
package net.minecraft.world.level.levelgen.placement;

import com.mojang.serialization.*;

public record RarityFilter(int chance) implements PlacementModifier {
	public static final MapCodec<RarityFilter> CODEC = Codec.INT.fieldOf("chance").xmap(RarityFilter::new, RarityFilter::chance);

	public static RarityFilter onAverageOnceEvery(int chance) {
		return new RarityFilter(chance);
	}

	@Override
	public String type() {
		return "minecraft:rarity_filter";
	}
}
