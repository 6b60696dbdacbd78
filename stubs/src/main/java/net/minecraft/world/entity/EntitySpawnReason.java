// Stand-in for Minecraft: why an entity was created.
package net.minecraft.world.entity;

public enum EntitySpawnReason {
	NATURAL,
	COMMAND,
	EVENT,
	SPAWN_ITEM_USE,
	LOAD
}
