// Stand-in for Minecraft: the arm pose shown while an item is being used.
package net.minecraft.world.item;

public enum ItemUseAnimation {
	NONE, EAT, DRINK, BLOCK, BOW, SPEAR, CROSSBOW, SPYGLASS, TOOT_HORN, BRUSH, BUNDLE
}
