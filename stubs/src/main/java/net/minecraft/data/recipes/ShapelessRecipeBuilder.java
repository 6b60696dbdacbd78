// Stand-in for Minecraft: builds a shapeless crafting recipe and its unlock advancement.
package net.minecraft.data.recipes;

import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.ItemLike;
import java.util.*;

public class ShapelessRecipeBuilder {
	private final RecipeCategory category;
	private final Item result;
	private final int count;
	private final List<Ingredient> ingredients = new ArrayList<>();
	private final RecipeUnlockAdvancementBuilder advancement = new RecipeUnlockAdvancementBuilder();

	ShapelessRecipeBuilder(RecipeCategory category, Item result, int count) {
		this.category = category;
		this.result = result;
		this.count = count;
	}

	public ShapelessRecipeBuilder requires(ItemLike item) {
		return requires(item, 1);
	}

	public ShapelessRecipeBuilder requires(ItemLike item, int quantity) {
		for (int i = 0; i < quantity; i++) {
			ingredients.add(Ingredient.of(item));
		}
		return this;
	}

	public ShapelessRecipeBuilder requires(TagKey<Item> tag) {
		ingredients.add(Ingredient.of(BuiltInRegistries.ITEM.getOrThrow(tag)));
		return this;
	}

	public ShapelessRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
		advancement.unlockedBy(name, criterion);
		return this;
	}

	public void save(RecipeOutput output) {
		ResourceKey<Recipe<?>> id = ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(result));
		output.accept(id, new ShapelessRecipe(new Recipe.CommonInfo(true), new CraftingRecipe.CraftingBookInfo(category.bookCategory(), ""),
				new ItemStackTemplate(result, count), List.copyOf(ingredients)), advancement.build(output, id, category));
	}
}
