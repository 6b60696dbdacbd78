// Stand-in for Minecraft: net.minecraft.client.renderer.feature.ModelFeatureRenderer
package net.minecraft.client.renderer.feature;

import com.mojang.blaze3d.vertex.PoseStack;

/**
 * Only the record is kept. The game's class also draws submitted models.
 */
public final class ModelFeatureRenderer {
	private ModelFeatureRenderer() {}

	public record CrumblingOverlay(int progress, PoseStack.Pose cameraPose) {
	}
}
