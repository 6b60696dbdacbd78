// Stand-in for Minecraft: which mouse button a menu click used.
package net.minecraft.world.inventory;

public enum ClickAction {
	PRIMARY, SECONDARY
}
