// Stand-in for Minecraft: the menu of a chest (rows of 9 slots above the player's inventory).
package net.minecraft.world.inventory;

import net.minecraft.world.*;
import net.minecraft.world.entity.player.*;
import net.minecraft.world.item.ItemStack;

/**
 * Never calls the container's startOpen or stopOpen or checks its size, as Minecraft's chest menu
 * does.
 */
public class ChestMenu extends AbstractContainerMenu {
	private final Container container;
	private final int containerSlots;

	public ChestMenu(MenuType<?> type, int containerId, Inventory inventory, Container container, int rows) {
		super(type, containerId);
		this.container = container;
		this.containerSlots = rows * 9;
		for (int row = 0; row < rows; row++) {
			for (int col = 0; col < 9; col++) {
				addSlot(new Slot(container, row * 9 + col, 8 + col * 18, 18 + row * 18));
			}
		}
		addStandardInventorySlots(inventory, 8, 31 + rows * 18);
	}

	public static ChestMenu threeRows(int containerId, Inventory inventory) {
		return threeRows(containerId, inventory, new SimpleContainer(27));
	}

	public static ChestMenu threeRows(int containerId, Inventory inventory, Container container) {
		return new ChestMenu(MenuType.GENERIC_9x3, containerId, inventory, container, 3);
	}

	@Override
	public ItemStack quickMoveStack(Player player, int index) {
		Slot slot = slots.get(index);
		if (!slot.hasItem()) return ItemStack.EMPTY;
		ItemStack stack = slot.getItem();
		ItemStack original = stack.copy();
		boolean moved = index < containerSlots ? moveItemStackTo(stack, containerSlots, slots.size(), true)
				: moveItemStackTo(stack, 0, containerSlots, false);
		if (!moved) return ItemStack.EMPTY;
		if (stack.isEmpty()) slot.setByPlayer(ItemStack.EMPTY);
		else slot.setChanged();
		return original;
	}

	@Override
	public boolean stillValid(Player player) {
		return container.stillValid(player);
	}
}
