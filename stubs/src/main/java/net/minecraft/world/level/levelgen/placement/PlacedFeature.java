// Stand-in for Minecraft: a feature with its placement steps (a data-driven registry entry).
package net.minecraft.world.level.levelgen.placement;

import com.google.gson.*;
import com.mojang.serialization.Codec;
import java.util.*;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.level.levelgen.feature.Feature;

public record PlacedFeature(Holder<Feature> feature, List<PlacementModifier> placement) {
	public static final Codec<PlacedFeature> DIRECT_CODEC = Codec.of(placed -> {
		JsonObject o = new JsonObject();
		ResourceKey<Feature> key = placed.feature().unwrapKey()
				.orElseThrow(() -> new IllegalStateException("Placed feature refers to an unregistered feature"));
		o.addProperty("feature", key.identifier().toString());
		o.add("placement", PlacementModifier.CODEC.listOf().encode(placed.placement()));
		return o;
	}, json -> {
		if (!json.isJsonObject() || !json.getAsJsonObject().has("feature")) throw new JsonParseException("Not a placed feature: " + json);
		JsonObject o = json.getAsJsonObject();
		ResourceKey<Feature> key = ResourceKey.create(Registries.FEATURE, Identifier.parse(o.get("feature").getAsString()));
		List<PlacementModifier> placement = o.has("placement")
				? PlacementModifier.CODEC.listOf().decode(o.get("placement")) : List.of();
		// Decoding yields an Unbound holder whose value() throws; Minecraft's codec resolves the
		// key against the registry and also accepts inline features.
		return new PlacedFeature(new Unbound(key), new ArrayList<>(placement));
	});

	public record Unbound(ResourceKey<Feature> key) implements Holder<Feature> {
		@Override
		public Feature value() {
			throw new IllegalStateException("Feature " + key.identifier() + " is not bound to a registry");
		}

		@Override
		public boolean is(TagKey<Feature> tag) {
			return false;
		}

		@Override
		public Optional<ResourceKey<Feature>> unwrapKey() {
			return Optional.of(key);
		}
	}
}
