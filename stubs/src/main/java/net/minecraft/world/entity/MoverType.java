// Stand-in for Minecraft: what caused a move.
package net.minecraft.world.entity;

public enum MoverType {
	SELF,
	PLAYER,
	PISTON
}
