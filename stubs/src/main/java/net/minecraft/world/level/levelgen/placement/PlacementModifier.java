// Stand-in for Minecraft: a step deciding where (and whether) a placed feature goes; encoded as {"type": ..., fields}.
package net.minecraft.world.level.levelgen.placement;

import com.google.gson.*;
import com.mojang.serialization.*;
import java.util.Map;

public interface PlacementModifier {
	Map<String, MapCodec<? extends PlacementModifier>> TYPES = Map.of(
			"minecraft:rarity_filter", RarityFilter.CODEC,
			"minecraft:in_square", InSquarePlacement.CODEC,
			"minecraft:heightmap", HeightmapPlacement.CODEC,
			"minecraft:biome", BiomeFilter.CODEC);

	@SuppressWarnings("unchecked")
	Codec<PlacementModifier> CODEC = Codec.of(modifier -> {
		JsonObject o = new JsonObject();
		o.addProperty("type", modifier.type());
		((MapCodec<PlacementModifier>) TYPES.get(modifier.type())).encode(modifier, o);
		return o;
	}, json -> {
		JsonObject o = json.getAsJsonObject();
		MapCodec<? extends PlacementModifier> codec = TYPES.get(o.get("type").getAsString());
		// Only these four types decode here; other names throw, though Minecraft registers many
		// more.
		if (codec == null) throw new JsonParseException("Unknown placement modifier " + o.get("type"));
		return codec.decode(o);
	});

	String type();
}
