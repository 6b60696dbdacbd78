// Stand-in for Minecraft: the loot table types (context parameter sets) by name.
package net.minecraft.world.level.storage.loot.parameters;

import net.minecraft.util.context.ContextKeySet;

public final class LootContextParamSets {
	public static final ContextKeySet CHEST = new ContextKeySet("minecraft:chest");
	public static final ContextKeySet BLOCK = new ContextKeySet("minecraft:block");

	private LootContextParamSets() {}
}
