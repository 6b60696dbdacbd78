// Stand-in for Minecraft: builds a shaped crafting recipe and its unlock advancement.
package net.minecraft.data.recipes;

import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.core.registries.*;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.*;
import net.minecraft.world.item.crafting.*;
import net.minecraft.world.level.ItemLike;
import java.util.*;

public class ShapedRecipeBuilder {
	private final RecipeCategory category;
	private final Item result;
	private final int count;
	private final List<String> rows = new ArrayList<>();
	private final Map<Character, Ingredient> key = new LinkedHashMap<>();
	private final RecipeUnlockAdvancementBuilder advancement = new RecipeUnlockAdvancementBuilder();

	ShapedRecipeBuilder(RecipeCategory category, Item result, int count) {
		this.category = category;
		this.result = result;
		this.count = count;
	}

	public ShapedRecipeBuilder pattern(String row) {
		// Vanilla's pattern() throws when a row's width differs from the first row's, but rows of
		// any width are accepted here.
		rows.add(row);
		return this;
	}

	public ShapedRecipeBuilder define(char symbol, ItemLike item) {
		return define(symbol, Ingredient.of(item));
	}

	public ShapedRecipeBuilder define(char symbol, TagKey<Item> tag) {
		return define(symbol, Ingredient.of(BuiltInRegistries.ITEM.getOrThrow(tag)));
	}

	private ShapedRecipeBuilder define(char symbol, Ingredient ingredient) {
		if (key.put(symbol, ingredient) != null) throw new IllegalArgumentException("Symbol '" + symbol + "' is already defined");
		return this;
	}

	public ShapedRecipeBuilder unlockedBy(String name, Criterion<?> criterion) {
		advancement.unlockedBy(name, criterion);
		return this;
	}

	public void save(RecipeOutput output) {
		ResourceKey<Recipe<?>> id = ResourceKey.create(Registries.RECIPE, BuiltInRegistries.ITEM.getKey(result));
		output.accept(id, new ShapedRecipe(new Recipe.CommonInfo(true), new CraftingRecipe.CraftingBookInfo(category.bookCategory(), ""),
				ShapedRecipePattern.of(key, rows), new ItemStackTemplate(result, count)), advancement.build(output, id, category));
	}
}
