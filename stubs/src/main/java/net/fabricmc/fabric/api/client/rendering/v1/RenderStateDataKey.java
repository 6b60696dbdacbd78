// Stand-in for Fabric API: a key for extra data carried on a render state.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.function.Supplier;

public final class RenderStateDataKey<T> {
	private final Supplier<String> debugName;

	private RenderStateDataKey(Supplier<String> debugName) {
		this.debugName = debugName;
	}

	public static <T> RenderStateDataKey<T> create(Supplier<String> debugName) {
		return new RenderStateDataKey<>(debugName);
	}

	@Override
	public String toString() {
		return "RenderStateDataKey[" + debugName.get() + "]";
	}
}
