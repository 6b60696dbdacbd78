// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRenderDispatcher
package net.minecraft.client.renderer.entity;

import java.util.Map;
import net.minecraft.client.model.geom.EntityModelSet;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.*;

public class EntityRenderDispatcher {
	private Map<EntityType<?>, EntityRenderer<?, ?>> renderers;
	private AvatarRenderer<Avatar> avatarRenderer;

	public void onResourceManagerReload() {
		EntityRendererProvider.Context context = new EntityRendererProvider.Context(this, EntityModelSet.vanilla());
		renderers = EntityRenderers.createEntityRenderers(context);
		avatarRenderer = EntityRenderers.createAvatarRenderer(context, false);
	}

	@SuppressWarnings("unchecked")
	public <E extends Entity> EntityRenderer<? super E, ?> getRenderer(E entity) {
		if (renderers == null) onResourceManagerReload();
		// Every avatar gets the single wide-arm renderer. The game picks a wide or slim renderer
		// from the skin.
		if (entity instanceof Avatar) return (EntityRenderer<? super E, ?>) (EntityRenderer<?, ?>) avatarRenderer;
		return (EntityRenderer<? super E, ?>) renderers.get(entity.getType());
	}
}
