// Stand-in for Minecraft: a player's 36 main slots plus the equipment slots (36-39 feet..head, 40 offhand).
package net.minecraft.world.entity.player;

import java.util.*;
import net.minecraft.world.Container;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

/**
 * Keeps the 36 main stacks in a list and reads or writes the five equipment slots through the
 * player. add fills matching stacks and then empty slots in plain index order, without Minecraft's
 * preference for the selected and offhand slots.
 */
public class Inventory implements Container {
	public static final int INVENTORY_SIZE = 36;
	private static final EquipmentSlot[] EQUIPMENT = {EquipmentSlot.FEET, EquipmentSlot.LEGS, EquipmentSlot.CHEST, EquipmentSlot.HEAD, EquipmentSlot.OFFHAND};

	public final Player player;
	private final List<ItemStack> items = new ArrayList<>();
	private int selected;

	public Inventory(Player player) {
		this.player = player;
		for (int i = 0; i < INVENTORY_SIZE; i++) items.add(ItemStack.EMPTY);
	}

	public int getSelectedSlot() {
		return selected;
	}

	public ItemStack getSelectedItem() {
		return items.get(selected);
	}

	@Override
	public int getContainerSize() {
		return INVENTORY_SIZE + EQUIPMENT.length;
	}

	@Override
	public ItemStack getItem(int slot) {
		if (slot < INVENTORY_SIZE) return items.get(slot);
		return slot < getContainerSize() ? player.getItemBySlot(EQUIPMENT[slot - INVENTORY_SIZE]) : ItemStack.EMPTY;
	}

	@Override
	public void setItem(int slot, ItemStack stack) {
		if (slot < INVENTORY_SIZE) {
			items.set(slot, stack);
		} else if (slot < getContainerSize()) {
			player.setItemSlot(EQUIPMENT[slot - INVENTORY_SIZE], stack);
		}
	}

	@Override
	public ItemStack removeItemNoUpdate(int slot) {
		ItemStack stack = getItem(slot);
		setItem(slot, ItemStack.EMPTY);
		return stack;
	}

	/**
	 * Does nothing here; Minecraft's inventory counts its changes.
	 */
	@Override
	public void setChanged() {
	}

	@Override
	public boolean stillValid(Player player) {
		return player == this.player && player.isAlive();
	}

	public boolean add(ItemStack stack) {
		if (stack.isEmpty()) return false;
		for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
			ItemStack here = items.get(i);
			if (!here.isEmpty() && ItemStack.isSameItemSameComponents(here, stack)) {
				int move = Math.min(stack.getCount(), here.getMaxStackSize() - here.getCount());
				if (move > 0) {
					here.grow(move);
					stack.shrink(move);
				}
			}
		}
		for (int i = 0; i < INVENTORY_SIZE && !stack.isEmpty(); i++) {
			if (items.get(i).isEmpty()) {
				items.set(i, stack.split(Math.min(stack.getCount(), stack.getMaxStackSize())));
			}
		}
		return stack.isEmpty();
	}

	public void replaceWith(Inventory other) {
		for (int i = 0; i < getContainerSize(); i++) {
			ItemStack mine = getItem(i), theirs = other.getItem(i);
			if (mine.getCount() != theirs.getCount() || !ItemStack.isSameItemSameComponents(mine, theirs)) setItem(i, theirs.copy());
		}
		selected = other.selected;
	}
}
