// Stand-in for Minecraft: the common base of smithing recipes (common info, cached placement).
package net.minecraft.world.item.crafting;

public abstract class SimpleSmithingRecipe implements SmithingRecipe {
	protected final Recipe.CommonInfo commonInfo;
	private PlacementInfo placementInfo;

	protected SimpleSmithingRecipe(Recipe.CommonInfo commonInfo) {
		this.commonInfo = commonInfo;
	}

	protected abstract PlacementInfo createPlacementInfo();
}
