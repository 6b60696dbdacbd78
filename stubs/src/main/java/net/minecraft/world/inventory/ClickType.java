// Stand-in for Minecraft: the kind of a menu click.
package net.minecraft.world.inventory;

public enum ClickType {
	PICKUP, QUICK_MOVE
}
