// Stand-in for Minecraft: net.minecraft.client.renderer.SubmitNodeCollector
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;

public interface SubmitNodeCollector {
	void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer);

	<S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light,
						 int overlay, int color);

	SubmitNodeCollector order(int order);

	@FunctionalInterface
	interface CustomGeometryRenderer {
		void render(PoseStack.Pose pose, VertexConsumer out);
	}
}
