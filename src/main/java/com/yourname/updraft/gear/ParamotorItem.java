package com.yourname.updraft.gear;

import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.SlotAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.inventory.ClickAction;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

/**
 * The paramotor: a paraglider with an engine. Fuel is stored on the item and
 * refilled from coal, charcoal, blaze powder or dried kelp blocks.
 */
public class ParamotorItem extends GearItem {
    /** Fuel capacity of one paramotor. */
    public static final int MAX_FUEL = 12000;

    public ParamotorItem(Item.Properties props) {
        super(GearType.PARAGLIDER, props);
    }

    /**
     * Fuel per item, where 0 means the item is not fuel. A dried kelp block gives the most, 4000.
     */
    public static int fuelValue(ItemStack stack) {
        if (stack.is(Items.COAL) || stack.is(Items.CHARCOAL)) {
            return 1600;
        }
        if (stack.is(Items.BLAZE_POWDER)) {
            return 1200;
        }
        if (stack.is(Items.DRIED_KELP_BLOCK)) {
            return 4000;
        }
        return 0;
    }

    public static int fuel(ItemStack stack) {
        return stack.getOrDefault(UpdraftComponents.FUEL, 0);
    }

    /** Players with infinite materials never run out. */
    public static boolean hasFuel(Player player, ItemStack paramotor) {
        // True for players with infinite materials even when the tank is empty and they carry no
        // fuel.
        return fuel(paramotor) > 0 || player.hasInfiniteMaterials() || findFuel(player) >= 0;
    }

    /**
     * The first inventory slot holding fuel other than blaze powder, else the first
     * slot holding blaze powder, or {@code -1}.
     */
    public static int findFuel(Player player) {
        var inv = player.getInventory();
        int best = -1;
        // Slots are scanned in index order, so the lowest qualifying slot wins.
        for (int i = 0; i < inv.getContainerSize(); i++) {
            ItemStack stack = inv.getItem(i);
            int value = fuelValue(stack);
            if (value <= 0) {
                continue;
            }
            // Blaze powder is only used when nothing else is there.
            if (!stack.is(Items.BLAZE_POWDER)) {
                return i;
            }
            // Only the first blaze powder slot is kept as the fallback.
            if (best < 0) {
                best = i;
            }
        }
        return best;
    }

    /** Burn one item out of the inventory, returning the fuel it gave. */
    public static int takeFuel(Player player) {
        int slot = findFuel(player);
        if (slot < 0) {
            return 0;
        }
        ItemStack stack = player.getInventory().getItem(slot);
        int value = fuelValue(stack);
        // With infinite materials the item stays, but its full value is still returned.
        if (!player.hasInfiniteMaterials()) {
            stack.shrink(1);
        }
        return value;
    }

    // Right-click a paramotor with fuel to load as many items as fit in the tank.
    @Override
    public boolean overrideOtherStackedOnMe(ItemStack self, ItemStack other, Slot slot, ClickAction action, Player player, SlotAccess access) {
        int value = fuelValue(other);
        if (action != ClickAction.SECONDARY || value == 0 || !slot.allowModification(player)) {
            return false;
        }
        int fuel = fuel(self);
        // Integer division counts only whole items that fit, so the tank never passes MAX_FUEL.
        // Example: at 9000 with coal, room is 1 and the tank reaches 10600. At 11000, room is 0.
        int room = (MAX_FUEL - fuel) / value;
        if (room <= 0) {
            // Returning true still stops the normal slot swap.
            return true; // already full; the click is still consumed
        }
        int taken = Math.min(room, other.getCount());
        self.set(UpdraftComponents.FUEL, fuel + taken * value);
        other.shrink(taken);
        player.playSound(SoundEvents.BUNDLE_INSERT, 0.8F, 0.8F + player.level().getRandom().nextFloat() * 0.4F);
        return true;
    }
}
