// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRendererProvider
package net.minecraft.client.renderer.entity;

import net.minecraft.client.model.geom.*;
import net.minecraft.world.entity.Entity;

@FunctionalInterface
public interface EntityRendererProvider<T extends Entity> {
	EntityRenderer<T, ?> create(Context context);

	/**
	 * This context holds only the dispatcher and the model set; Minecraft's context also supplies
	 * a font, item and block helpers and more.
	 */
	class Context {
		private final EntityRenderDispatcher entityRenderDispatcher;
		private final EntityModelSet modelSet;

		public Context(EntityRenderDispatcher entityRenderDispatcher, EntityModelSet modelSet) {
			this.entityRenderDispatcher = entityRenderDispatcher;
			this.modelSet = modelSet;
		}

		public EntityRenderDispatcher getEntityRenderDispatcher() {
			return entityRenderDispatcher;
		}

		public EntityModelSet getModelSet() {
			return modelSet;
		}

		public ModelPart bakeLayer(ModelLayerLocation layer) {
			return modelSet.bakeLayer(layer);
		}
	}
}
