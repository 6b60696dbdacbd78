// Stand-in for Minecraft: net.minecraft.client.renderer.SubmitNodeStorage
package net.minecraft.client.renderer;

import com.mojang.blaze3d.vertex.*;
import java.util.*;
import net.minecraft.client.model.Model;
import net.minecraft.client.model.geom.ModelPart;
import net.minecraft.client.renderer.rendertype.RenderType;

/**
 * Counts submissions per render type instead of storing them for drawing, as the game does.
 */
public class SubmitNodeStorage implements SubmitNodeCollector {
	private final Map<RenderType, Counts> counts = new LinkedHashMap<>();

	@Override
	public void submitCustomGeometry(PoseStack poseStack, RenderType renderType, CustomGeometryRenderer renderer) {
		Counts c = counts(renderType);
		c.geometry++;
		Recorder recorder = new Recorder();
		renderer.render(poseStack.last().copy(), recorder);
		c.quads += recorder.vertices / 4;
	}

	@Override
	public <S> void submitModel(Model<? super S> model, S state, PoseStack poseStack, RenderType renderType, int light,
								int overlay, int color) {
		model.setupAnim(state);
		Counts c = counts(renderType);
		c.models++;
		c.cubes += model.root().visibleCubeCount();
	}

	/**
	 * Draw order is ignored; the same collector is returned for every order.
	 */
	@Override
	public SubmitNodeCollector order(int order) {
		return this;
	}

	private Counts counts(RenderType renderType) {
		return counts.computeIfAbsent(renderType, t -> new Counts());
	}

	public List<String> describe() {
		List<String> lines = new ArrayList<>();
		counts.forEach((type, c) -> lines.add(type + " geometry=" + c.geometry + " quads=" + c.quads
				+ " models=" + c.models + " cubes=" + c.cubes));
		return lines;
	}

	public static final class Counts {
		public int geometry;
		public int quads;
		public int models;
		public int cubes;
	}

	private static final class Recorder implements VertexConsumer {
		int vertices;

		@Override
		public VertexConsumer addVertex(float x, float y, float z) {
			vertices++;
			return this;
		}

		@Override
		public VertexConsumer setColor(int r, int g, int b, int a) {
			return this;
		}

		@Override
		public VertexConsumer setUv(float u, float v) {
			return this;
		}

		@Override
		public VertexConsumer setUv1(int u, int v) {
			return this;
		}

		@Override
		public VertexConsumer setUv2(int u, int v) {
			return this;
		}

		@Override
		public VertexConsumer setNormal(float x, float y, float z) {
			return this;
		}
	}
}
