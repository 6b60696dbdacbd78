// Stand-in for Minecraft: net.minecraft.client.model.geom.EntityModelSet
package net.minecraft.client.model.geom;

import java.util.*;
import net.fabricmc.fabric.api.client.rendering.v1.EntityModelLayerRegistry;
import net.minecraft.client.model.geom.builders.*;
import net.minecraft.client.model.player.PlayerModel;

public class EntityModelSet {
	private final Map<ModelLayerLocation, LayerDefinition> roots;

	public EntityModelSet(Map<ModelLayerLocation, LayerDefinition> roots) {
		this.roots = roots;
	}

	/**
	 * Holds only the two player layers plus those registered through Fabric, whereas the game's
	 * set covers every vanilla entity layer.
	 */
	public static EntityModelSet vanilla() {
		Map<ModelLayerLocation, LayerDefinition> roots = new HashMap<>();
		roots.put(ModelLayers.PLAYER, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, false), 64, 64));
		roots.put(ModelLayers.PLAYER_SLIM, LayerDefinition.create(PlayerModel.createMesh(CubeDeformation.NONE, true), 64, 64));
		EntityModelLayerRegistry.getModelLayers().forEach((location, provider) -> roots.put(location, provider.createModelData()));
		return new EntityModelSet(roots);
	}

	public ModelPart bakeLayer(ModelLayerLocation location) {
		LayerDefinition definition = roots.get(location);
		if (definition == null) throw new IllegalArgumentException("No model for layer " + location);
		return definition.bakeRoot();
	}
}
