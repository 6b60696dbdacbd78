// Stand-in for Minecraft: enchantment effects on item use (no enchantments exist here).
package net.minecraft.world.item.enchantment;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;

public final class EnchantmentHelper {
	private EnchantmentHelper() {}

	public static int processDurabilityChange(ServerLevel level, ItemStack stack, int damage) {
		return damage;
	}
}
