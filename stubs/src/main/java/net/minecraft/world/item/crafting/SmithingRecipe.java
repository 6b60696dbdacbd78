// Stand-in for Minecraft: a smithing-table recipe (template, base and addition slots).
package net.minecraft.world.item.crafting;

import java.util.Optional;
import net.minecraft.world.level.Level;

public interface SmithingRecipe extends Recipe<SmithingRecipeInput> {
	Optional<Ingredient> templateIngredient();

	Ingredient baseIngredient();

	Optional<Ingredient> additionIngredient();

	@Override
	default boolean matches(SmithingRecipeInput input, Level level) {
		return Ingredient.testOptionalIngredient(templateIngredient(), input.template())
				&& baseIngredient().test(input.base())
				&& Ingredient.testOptionalIngredient(additionIngredient(), input.addition());
	}
}
