// Stand-in for Minecraft: net.minecraft.client.model.geom.builders.CubeListBuilder
package net.minecraft.client.model.geom.builders;

import java.util.*;
import net.minecraft.client.model.geom.ModelPart;

public class CubeListBuilder {
	private final List<ModelPart.Cube> cubes = new ArrayList<>();

	public static CubeListBuilder create() {
		return new CubeListBuilder();
	}

	/**
	 * Texture offset and mirroring are ignored here, whereas the game stores them for the UVs of
	 * the cubes that follow.
	 */
	public CubeListBuilder texOffs(int x, int y) {
		return this;
	}

	public CubeListBuilder mirror() {
		return mirror(true);
	}

	public CubeListBuilder mirror(boolean mirror) {
		return this;
	}

	public CubeListBuilder addBox(float x, float y, float z, float width, float height, float depth,
								  CubeDeformation deformation) {
		cubes.add(new ModelPart.Cube(x - deformation.growX(), y - deformation.growY(), z - deformation.growZ(),
				x + width + deformation.growX(), y + height + deformation.growY(), z + depth + deformation.growZ()));
		return this;
	}

	public List<ModelPart.Cube> getCubes() {
		return List.copyOf(cubes);
	}
}
