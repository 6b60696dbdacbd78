// Stand-in for Minecraft: how the recipe book shows a recipe.
package net.minecraft.world.item.crafting.display;

public interface RecipeDisplay {
}
