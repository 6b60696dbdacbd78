// Stand-in for Minecraft: a recipe's group in the recipe book; names the folder of its unlock advancement.
package net.minecraft.data.recipes;

import net.minecraft.world.item.crafting.CraftingBookCategory;
import java.util.Locale;

public enum RecipeCategory {
	DECORATIONS, TRANSPORTATION, TOOLS, MISC;

	public CraftingBookCategory bookCategory() {
		return this == TOOLS ? CraftingBookCategory.EQUIPMENT : CraftingBookCategory.MISC;
	}

	public String getFolderName() {
		return name().toLowerCase(Locale.ROOT);
	}
}
