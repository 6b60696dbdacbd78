// Stand-in for Minecraft: the permissions one player holds.
package net.minecraft.server.permissions;

@FunctionalInterface
public interface PermissionSet {
	PermissionSet NO_PERMISSIONS = permission -> false;
	PermissionSet ALL_PERMISSIONS = permission -> true;

	boolean hasPermission(Permission permission);
}
