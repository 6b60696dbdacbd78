// Stand-in for Minecraft: a right a player may hold, granted at an operator level.
package net.minecraft.server.permissions;

public record Permission(String id, int level) {
}
