// Stand-in for Fabric API: which players receive a synced attachment of a target.
package net.fabricmc.fabric.api.attachment.v1;

import net.minecraft.server.level.ServerPlayer;

@FunctionalInterface
public interface AttachmentSyncPredicate {
	boolean test(AttachmentTarget target, ServerPlayer player);

	static AttachmentSyncPredicate targetOnly() {
		return (target, player) -> target == player;
	}

	static AttachmentSyncPredicate allButTarget() {
		return (target, player) -> target != player;
	}
}
