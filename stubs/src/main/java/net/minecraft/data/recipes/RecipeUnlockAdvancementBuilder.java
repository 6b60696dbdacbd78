// Stand-in for Minecraft: builds the advancement that unlocks a recipe (its own criteria, or already having the recipe).
package net.minecraft.data.recipes;

import net.minecraft.advancements.*;
import net.minecraft.advancements.triggers.*;
import net.minecraft.resources.*;
import net.minecraft.world.item.crafting.Recipe;
import java.util.*;

public class RecipeUnlockAdvancementBuilder {
	private static final Identifier RECIPES_ROOT = Identifier.withDefaultNamespace("recipes/root");

	private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();

	public RecipeUnlockAdvancementBuilder unlockedBy(String name, Criterion<?> criterion) {
		criteria.put(name, criterion);
		return this;
	}

	/**
	 * The output argument is not used, and the advancement always starts from the fixed
	 * recipes/root parent; in Minecraft the recipe builders get their advancement builder from the
	 * output's advancement() method.
	 */
	public AdvancementHolder build(RecipeOutput output, ResourceKey<Recipe<?>> recipe, RecipeCategory category) {
		if (criteria.isEmpty()) throw new IllegalStateException("No way of obtaining recipe " + recipe.identifier());
		Advancement.Builder builder = Advancement.Builder.advancement().parent(RECIPES_ROOT)
				.addCriterion("has_the_recipe", CriteriaTriggers.RECIPE_UNLOCKED.createCriterion(
						new RecipeUnlockedTrigger.TriggerInstance(recipe.identifier())));
		criteria.forEach(builder::addCriterion);
		return builder.requirementsAnyOf().rewardRecipes(List.of(recipe.identifier()))
				.build(recipe.identifier().withPrefix("recipes/" + category.getFolderName() + "/"));
	}
}
