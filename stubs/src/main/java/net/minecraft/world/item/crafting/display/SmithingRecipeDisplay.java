// Stand-in for Minecraft: the recipe book view of a smithing recipe.
package net.minecraft.world.item.crafting.display;

public record SmithingRecipeDisplay(SlotDisplay template, SlotDisplay base, SlotDisplay addition, SlotDisplay result,
									SlotDisplay craftingStation) implements RecipeDisplay {
}
