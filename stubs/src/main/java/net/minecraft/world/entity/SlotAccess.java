// Stand-in for Minecraft: read/write access to one stack slot (the carried stack in a menu click).
package net.minecraft.world.entity;

import net.minecraft.world.item.ItemStack;

public interface SlotAccess {
	ItemStack get();
}
