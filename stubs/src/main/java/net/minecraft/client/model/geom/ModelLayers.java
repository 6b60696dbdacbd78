// Stand-in for Minecraft: net.minecraft.client.model.geom.ModelLayers
package net.minecraft.client.model.geom;

import net.minecraft.resources.Identifier;

/**
 * Only the two player layers are defined here.
 */
public final class ModelLayers {
	public static final ModelLayerLocation PLAYER = new ModelLayerLocation(Identifier.withDefaultNamespace("player"), "main");
	public static final ModelLayerLocation PLAYER_SLIM = new ModelLayerLocation(Identifier.withDefaultNamespace("player_slim"), "main");

	private ModelLayers() {}
}
