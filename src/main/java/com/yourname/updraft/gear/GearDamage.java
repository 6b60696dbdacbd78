package com.yourname.updraft.gear;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.EnchantmentHelper;

/**
 * Gear durability: damage goes through
 * {@link EnchantmentHelper#processDurabilityChange} so Unbreaking applies,
 * and wear caps at {@code maxDamage - 1}, so gear never breaks.
 */
public final class GearDamage {

    private GearDamage() {}

    /** Wear {@code amount} damage points onto {@code stack} in {@code level}. */
    public static void wear(ServerLevel level, ItemStack stack, int amount) {
        if (amount <= 0 || stack.isEmpty() || !stack.isDamageableItem()) return;
        // Unbreaking may reduce the amount to zero, and then nothing is worn.
        final int after = EnchantmentHelper.processDurabilityChange(level, stack, amount);
        if (after <= 0) return;
        // Example: maxDamage 100, damage 98 and an amount of 5 store 99, never 100.
        stack.setDamageValue(Math.min(stack.getMaxDamage() - 1, stack.getDamageValue() + after));
    }
}
