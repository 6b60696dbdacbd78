// Stand-in for Minecraft: the statistic types in use.
package net.minecraft.stats;

import net.minecraft.world.item.Item;

public final class Stats {
	private Stats() {}

	public static final StatType<Item> ITEM_USED = new StatType<>("minecraft:used");
}
