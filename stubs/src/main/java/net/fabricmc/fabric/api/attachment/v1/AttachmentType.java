// Stand-in for Fabric API: a kind of data attached to entities and levels.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.core.RegistryAccess;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import java.util.function.Supplier;

public final class AttachmentType<A> {
	private final Identifier identifier;
	private final Supplier<A> initializer;
	private final Codec<A> persistenceCodec;
	private final StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;
	private final AttachmentSyncPredicate syncPredicate;
	private final boolean copyOnDeath;

	AttachmentType(Identifier identifier, Supplier<A> initializer, Codec<A> persistenceCodec,
				   StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec, AttachmentSyncPredicate syncPredicate,
				   boolean copyOnDeath) {
		this.identifier = identifier;
		this.initializer = initializer;
		this.persistenceCodec = persistenceCodec;
		this.syncCodec = syncCodec;
		this.syncPredicate = syncPredicate;
		this.copyOnDeath = copyOnDeath;
	}

	public boolean isSynced() {
		return syncCodec != null;
	}

	public boolean copyOnDeath() {
		return copyOnDeath;
	}

	public AttachmentSyncPredicate syncPredicate() {
		return syncPredicate;
	}

	public A copyForSync(A value, RegistryAccess registryAccess) {
		RegistryFriendlyByteBuf buf = new RegistryFriendlyByteBuf(registryAccess);
		try {
			syncCodec.encode(buf, value);
			return syncCodec.decode(buf);
		} finally {
			buf.release();
		}
	}

	@Override
	public String toString() {
		return "AttachmentType[" + identifier + "]";
	}
}
