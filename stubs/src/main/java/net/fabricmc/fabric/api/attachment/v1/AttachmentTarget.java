// Stand-in for Fabric API: something data can be attached to (entities and levels); the target supplies the map.
package net.fabricmc.fabric.api.attachment.v1;

import java.util.Map;
import java.util.function.Supplier;

public interface AttachmentTarget {
	Map<AttachmentType<?>, Object> attachmentMap();

	@SuppressWarnings("unchecked")
	default <A> A getAttached(AttachmentType<A> type) {
		// Reads the implementer's map; Fabric API's default throws, its storage coming from
		// mixins.
		return (A) attachmentMap().get(type);
	}

	default <A> A getAttachedOrCreate(AttachmentType<A> type, Supplier<A> initializer) {
		A value = getAttached(type);
		if (value == null) {
			value = initializer.get();
			setAttached(type, value);
		}
		return value;
	}

	@SuppressWarnings("unchecked")
	default <A> A setAttached(AttachmentType<A> type, A value) {
		A previous = (A) (value == null ? attachmentMap().remove(type) : attachmentMap().put(type, value));
		if (type.isSynced()) AttachmentRegistry.changed(this, type);
		return previous;
	}

	default <A> A removeAttached(AttachmentType<A> type) {
		return setAttached(type, null);
	}
}
