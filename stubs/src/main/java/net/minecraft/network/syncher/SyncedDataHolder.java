// Stand-in for Minecraft: an owner of synced data (an entity), told when a value changes.
package net.minecraft.network.syncher;

public interface SyncedDataHolder {
	default void onSyncedDataUpdated(EntityDataAccessor<?> accessor) {
	}
}
