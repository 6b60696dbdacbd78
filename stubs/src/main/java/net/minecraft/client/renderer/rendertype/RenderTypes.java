// Stand-in for Minecraft: net.minecraft.client.renderer.rendertype.RenderTypes
package net.minecraft.client.renderer.rendertype;

import net.minecraft.resources.Identifier;

public final class RenderTypes {
	private RenderTypes() {}

	/**
	 * Builds a new, value-equal object on each call. The game reuses one per texture.
	 */
	public static RenderType entityCutoutNoCull(Identifier texture) {
		return new RenderType("entity_cutout_no_cull", texture);
	}
}
