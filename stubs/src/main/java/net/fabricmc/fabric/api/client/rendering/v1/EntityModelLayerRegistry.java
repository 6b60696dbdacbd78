// Stand-in for Fabric API: mods' entity model layers; the game bakes them on request.
package net.fabricmc.fabric.api.client.rendering.v1;

import net.minecraft.client.model.geom.ModelLayerLocation;
import net.minecraft.client.model.geom.builders.LayerDefinition;
import java.util.*;

public final class EntityModelLayerRegistry {
	private static final Map<ModelLayerLocation, TexturedLayerDefinitionProvider> PROVIDERS = new LinkedHashMap<>();

	private EntityModelLayerRegistry() {}

	@FunctionalInterface
	public interface TexturedLayerDefinitionProvider {
		LayerDefinition createModelData();
	}

	public static void registerModelLayer(ModelLayerLocation location, TexturedLayerDefinitionProvider provider) {
		if (PROVIDERS.putIfAbsent(location, provider) != null) {
			throw new IllegalArgumentException("Model layer " + location + " registered twice");
		}
	}

	public static Map<ModelLayerLocation, TexturedLayerDefinitionProvider> getModelLayers() {
		return Collections.unmodifiableMap(PROVIDERS);
	}
}
