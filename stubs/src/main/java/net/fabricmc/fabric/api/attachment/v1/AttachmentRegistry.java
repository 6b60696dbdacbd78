// Stand-in for Fabric API: creates attachment types.
package net.fabricmc.fabric.api.attachment.v1;

import com.mojang.serialization.Codec;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.*;

public final class AttachmentRegistry {
	private static final Map<Identifier, AttachmentType<?>> TYPES = new ConcurrentHashMap<>();
	/**
	 * Until setSyncListener installs a listener, a change to a synced attachment reaches no player
	 * in this stub. Fabric API sends such a change to the players its sync predicate selects.
	 */
	private static volatile BiConsumer<AttachmentTarget, AttachmentType<?>> syncListener = (target, type) -> { };

	private AttachmentRegistry() {}

	public static <A> AttachmentType<A> create(Identifier id) {
		return create(id, builder -> { });
	}

	public static <A> AttachmentType<A> create(Identifier id, Consumer<Builder<A>> configurer) {
		Builder<A> builder = new Builder<>();
		configurer.accept(builder);
		AttachmentType<A> type = new AttachmentType<>(id, builder.initializer, builder.persistenceCodec,
				builder.syncCodec, builder.syncPredicate, builder.copyOnDeath);
		if (TYPES.putIfAbsent(id, type) != null) throw new IllegalArgumentException("Attachment type " + id + " already exists");
		return type;
	}

	public static AttachmentType<?> get(Identifier id) {
		return TYPES.get(id);
	}

	public static void setSyncListener(BiConsumer<AttachmentTarget, AttachmentType<?>> listener) {
		syncListener = listener;
	}

	public static void changed(AttachmentTarget target, AttachmentType<?> type) {
		syncListener.accept(target, type);
	}

	public static final class Builder<A> {
		/**
		 * Nothing in this stub's Builder sets initializer, so every type gets a null one. Fabric
		 * API's builder can set it.
		 */
		private Supplier<A> initializer;
		private Codec<A> persistenceCodec;
		private StreamCodec<? super RegistryFriendlyByteBuf, A> syncCodec;
		private AttachmentSyncPredicate syncPredicate;
		private boolean copyOnDeath;

		public Builder<A> persistent(Codec<A> codec) {
			this.persistenceCodec = codec;
			return this;
		}

		public Builder<A> syncWith(StreamCodec<? super RegistryFriendlyByteBuf, A> codec, AttachmentSyncPredicate predicate) {
			this.syncCodec = codec;
			this.syncPredicate = predicate;
			return this;
		}

		public Builder<A> copyOnDeath() {
			this.copyOnDeath = true;
			return this;
		}
	}
}
