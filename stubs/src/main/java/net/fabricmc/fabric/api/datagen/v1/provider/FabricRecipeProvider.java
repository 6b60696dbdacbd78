// Stand-in for Fabric API: generates data/<ns>/recipe/<path>.json and the recipes' unlock advancements.
package net.fabricmc.fabric.api.datagen.v1.provider;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.advancements.*;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.*;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.*;
import net.minecraft.world.item.crafting.Recipe;
import java.util.concurrent.CompletableFuture;
import standin.datagen.DataLoaders;

public abstract class FabricRecipeProvider implements DataProvider {
	private final CompletableFuture<HolderLookup.Provider> registries;

	protected FabricRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
		this.registries = registries;
	}

	/**
	 * Here the recipes and their unlock advancements go into two bootstrap contexts backed by
	 * fresh registries, whereas Fabric API's method receives a recipe output to write to.
	 */
	protected abstract RecipeProvider createRecipeProvider(HolderLookup.Provider registries, BootstrapContext<Recipe<?>> recipes,
														   BootstrapContext<Advancement> advancements);

	@Override
	public void run(CachedOutput out) {
		HolderLookup.Provider lookup = registries.join();
		MappedRegistry<Recipe<?>> recipes = new MappedRegistry<>(Registries.RECIPE);
		MappedRegistry<Advancement> advancements = new MappedRegistry<>(Registries.ADVANCEMENT);
		createRecipeProvider(lookup, context(recipes, lookup), context(advancements, lookup)).buildRecipes();
		recipes.listElements().forEach(h -> {
			Identifier id = h.key().identifier();
			out.writeJson("data/" + id.getNamespace() + "/recipe/" + id.getPath() + ".json", DataLoaders.RECIPE.encode(h.value()));
		});
		advancements.listElements().forEach(h -> FabricAdvancementProvider.write(out, new AdvancementHolder(h.key().identifier(), h.value())));
	}

	private static <T> BootstrapContext<T> context(MappedRegistry<T> registry, HolderLookup.Provider lookup) {
		return new BootstrapContext<>() {
			@Override
			public Holder.Reference<T> register(ResourceKey<T> key, T value) {
				return registry.register(key, value);
			}

			@Override
			public <S> HolderGetter<S> lookup(ResourceKey<? extends Registry<? extends S>> key) {
				return lookup.lookupOrThrow(key);
			}
		};
	}
}
