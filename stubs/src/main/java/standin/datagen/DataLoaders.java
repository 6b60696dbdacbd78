// Stand-in for Minecraft's data-pack loading: the codecs of data-driven registries, and readers of generated recipes, registry entries and tags.
package standin.datagen;

import com.google.gson.*;
import com.mojang.serialization.*;
import net.fabricmc.fabric.api.event.registry.DynamicRegistries;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.TagKey;
import net.minecraft.world.damagesource.DamageType;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.levelgen.feature.Feature;
import net.minecraft.world.level.levelgen.placement.PlacedFeature;
import java.util.*;
import java.util.function.Function;

public final class DataLoaders {
	private static final Codec<Feature> FEATURE = dispatch(BuiltInRegistries.FEATURE_TYPE, Feature::codec, c -> c);
	public static final Codec<Recipe<?>> RECIPE = dispatch(BuiltInRegistries.RECIPE_SERIALIZER, Recipe::getSerializer, RecipeSerializer::codec);
	private static final List<RecipeSerializer<?>> VANILLA_SERIALIZERS =
			List.of(ShapedRecipe.SERIALIZER, ShapelessRecipe.SERIALIZER, SmithingTransformRecipe.SERIALIZER);

	private DataLoaders() {}

	@SuppressWarnings("unchecked")
	public static <T> Codec<T> codec(ResourceKey<? extends Registry<T>> registry) {
		for (DynamicRegistries.Entry<?> entry : DynamicRegistries.entries()) {
			if (entry.key() == registry) return (Codec<T>) entry.codec();
		}
		Object key = registry;
		// Only Fabric DynamicRegistries entries and these three vanilla registries get a codec,
		// and any other key throws; Minecraft's own loader has codecs for all of its data-driven
		// registries.
		Object codec = key == Registries.DAMAGE_TYPE ? DamageType.CODEC
				: key == Registries.FEATURE ? FEATURE
				: key == Registries.PLACED_FEATURE ? PlacedFeature.DIRECT_CODEC : null;
		if (codec == null) throw new IllegalArgumentException("No codec for registry " + registry.identifier());
		return (Codec<T>) codec;
	}

	public static <T> void loadRegistry(MappedRegistry<T> registry) {
		Codec<T> codec = codec(registry.key());
		DataResources.list(registry.key().identifier().getPath()).forEach((id, json) ->
				registry.register(ResourceKey.create(registry.key(), id), codec.decode(json)));
	}

	public static <T> void bindTags(MappedRegistry<T> registry) {
		String folder = registry.key().identifier().getPath();
		for (Identifier tagId : DataResources.list("tags/" + folder).keySet()) {
			TagKey<T> tag = TagKey.create(registry.key(), tagId);
			List<T> values = new ArrayList<>();
			registry.get(tag).ifPresent(set -> set.forEach(holder -> values.add(holder.value())));
			for (Identifier id : DataResources.tag(tagId, folder)) {
				// Unknown ids are dropped silently and the required flag is never read, whereas
				// Minecraft's tag loader fails a tag when a required entry is missing.
				T value = registry.getValue(id);
				if (value != null && !values.contains(value)) values.add(value);
			}
			registry.bindTag(tag, values);
		}
	}

	public static Map<ResourceKey<Recipe<?>>, Recipe<?>> recipes() {
		Map<ResourceKey<Recipe<?>>, Recipe<?>> recipes = new LinkedHashMap<>();
		DataResources.list("recipe").forEach((id, json) -> recipes.put(ResourceKey.create(Registries.RECIPE, id), RECIPE.decode(json)));
		return recipes;
	}

	@SuppressWarnings("unchecked")
	private static <T, C> Codec<T> dispatch(Registry<C> types, Function<T, ? extends C> typeOf, Function<C, ? extends MapCodec<?>> codecOf) {
		return Codec.of(value -> {
			C type = typeOf.apply(value);
			Identifier id = types.getKey(type);
			if (id == null) throw new IllegalStateException("Unregistered type of " + value + " in " + types);
			JsonObject o = new JsonObject();
			o.addProperty("type", id.toString());
			((MapCodec<T>) codecOf.apply(type)).encode(value, o);
			return o;
		}, (JsonElement json) -> {
			JsonObject o = json.getAsJsonObject();
			C type = types.getValue(Identifier.parse(o.get("type").getAsString()));
			if (type == null) throw new JsonParseException("Unknown type " + o.get("type") + " in " + types);
			return ((MapCodec<T>) codecOf.apply(type)).decode(o);
		});
	}
}
