// Stand-in for Minecraft: a crafting grid, trimmed to the rows and columns that hold items.
package net.minecraft.world.item.crafting;

import java.util.*;
import net.minecraft.world.item.ItemStack;

public final class CraftingInput implements RecipeInput {
	public static final CraftingInput EMPTY = new CraftingInput(0, 0, List.of());

	private final int width;
	private final int height;
	private final List<ItemStack> items;

	private CraftingInput(int width, int height, List<ItemStack> items) {
		this.width = width;
		this.height = height;
		this.items = items;
	}

	public static CraftingInput of(int width, int height, List<ItemStack> items) {
		int left = width, right = -1, top = height, bottom = -1;
		for (int i = 0; i < width * height; i++) {
			if (!items.get(i).isEmpty()) {
				left = Math.min(left, i % width);
				right = Math.max(right, i % width);
				top = Math.min(top, i / width);
				bottom = Math.max(bottom, i / width);
			}
		}
		if (right < 0) return EMPTY;
		List<ItemStack> trimmed = new ArrayList<>();
		for (int y = top; y <= bottom; y++) {
			for (int x = left; x <= right; x++) trimmed.add(items.get(y * width + x));
		}
		return new CraftingInput(right - left + 1, bottom - top + 1, trimmed);
	}

	public int width() {
		return width;
	}

	public int height() {
		return height;
	}

	public ItemStack getItem(int x, int y) {
		return items.get(x + y * width);
	}

	@Override
	public ItemStack getItem(int index) {
		return items.get(index);
	}

	@Override
	public int size() {
		return items.size();
	}

	public List<ItemStack> items() {
		return items;
	}
}
