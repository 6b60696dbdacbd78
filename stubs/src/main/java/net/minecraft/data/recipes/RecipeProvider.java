// Stand-in for Minecraft: the base of a recipe generator; its builders save into the two bootstrap contexts.
package net.minecraft.data.recipes;

import net.minecraft.advancements.Advancement;
import net.minecraft.advancements.triggers.*;
import net.minecraft.core.registries.*;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.level.ItemLike;

public abstract class RecipeProvider {
	protected final RecipeOutput output;

	protected RecipeProvider(BootstrapContext<Recipe<?>> recipes, BootstrapContext<Advancement> advancements) {
		// Vanilla's constructor takes a registry lookup and a ready RecipeOutput. This stub makes
		// its own output, which registers each recipe, and each non-null advancement, into the two
		// bootstrap contexts.
		this.output = (key, recipe, advancement) -> {
			recipes.register(key, recipe);
			if (advancement != null) {
				advancements.register(ResourceKey.create(Registries.ADVANCEMENT, advancement.id()), advancement.value());
			}
		};
	}

	public abstract void buildRecipes();

	protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result) {
		return shaped(category, result, 1);
	}

	protected ShapedRecipeBuilder shaped(RecipeCategory category, ItemLike result, int count) {
		return new ShapedRecipeBuilder(category, result.asItem(), count);
	}

	protected ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result) {
		return shapeless(category, result, 1);
	}

	protected ShapelessRecipeBuilder shapeless(RecipeCategory category, ItemLike result, int count) {
		return new ShapelessRecipeBuilder(category, result.asItem(), count);
	}

	protected Criterion<InventoryChangeTrigger.TriggerInstance> has(ItemLike item) {
		return InventoryChangeTrigger.TriggerInstance.hasItems(item);
	}

	protected Criterion<InventoryChangeTrigger.TriggerInstance> has(TagKey<Item> tag) {
		return InventoryChangeTrigger.TriggerInstance.hasItems(tag);
	}

	protected static String getHasName(ItemLike item) {
		return "has_" + BuiltInRegistries.ITEM.getKey(item.asItem()).getPath();
	}
}
