// Stand-in for Minecraft: the vanilla criterion triggers the stand-in writes and reads.
package net.minecraft.advancements;

import net.minecraft.advancements.triggers.*;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

/**
 * Registers only these two triggers, unlike Minecraft, which registers dozens more.
 */
public final class CriteriaTriggers {
	public static final InventoryChangeTrigger INVENTORY_CHANGED = register("inventory_changed", new InventoryChangeTrigger());
	public static final RecipeUnlockedTrigger RECIPE_UNLOCKED = register("recipe_unlocked", new RecipeUnlockedTrigger());

	private CriteriaTriggers() {}

	public static <T extends CriterionTrigger<?>> T register(String name, T trigger) {
		return Registry.register(BuiltInRegistries.TRIGGER_TYPES, Identifier.parse(name), trigger);
	}

	public static void bootstrap() {
	}
}
