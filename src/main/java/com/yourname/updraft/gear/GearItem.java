package com.yourname.updraft.gear;

import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;

/**
 * A piece of Updraft gear. Every piece declares exactly one
 * {@link GearType}; {@link GearLookup} finds gear by that type.
 *
 * <p>{@link #isUsable} treats gear worn down to {@code maxDamage - 1}, the
 * cap {@link GearDamage} applies, as spent.
 */
public class GearItem extends Item implements GearType.Holder {

    private final GearType type;

    public GearItem(GearType type, Properties properties) {
        super(properties);
        this.type = type;
    }

    @Override
    public GearType gearType() {
        return type;
    }

    /** Whether {@code stack} can still be flown — undamageable gear is always usable. */
    public static boolean isUsable(ItemStack stack) {
        // Example: with maxDamage 100, damage up to 98 is usable and 99, the GearDamage cap, is
        // spent.
        return !stack.isDamageableItem() || stack.getDamageValue() < stack.getMaxDamage() - 1;
    }
}
