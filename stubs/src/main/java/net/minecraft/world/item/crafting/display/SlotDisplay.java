// Stand-in for Minecraft: what the recipe book shows in one slot of a recipe.
package net.minecraft.world.item.crafting.display;

import java.util.List;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;

public interface SlotDisplay {
	record ItemSlotDisplay(Item item) implements SlotDisplay {
	}

	record TagSlotDisplay(TagKey<Item> tag) implements SlotDisplay {
	}

	record Composite(List<SlotDisplay> contents) implements SlotDisplay {
	}
}
