// Stand-in for Fabric API: extra data on a render state; the render state supplies the map.
package net.fabricmc.fabric.api.client.rendering.v1;

import java.util.Map;

public interface FabricRenderState {
	Map<RenderStateDataKey<?>, Object> renderStateData();

	@SuppressWarnings("unchecked")
	default <T> T getData(RenderStateDataKey<T> key) {
		return (T) renderStateData().get(key);
	}

	default <T> void setData(RenderStateDataKey<T> key, T value) {
		if (value == null) renderStateData().remove(key);
		else renderStateData().put(key, value);
	}
}
