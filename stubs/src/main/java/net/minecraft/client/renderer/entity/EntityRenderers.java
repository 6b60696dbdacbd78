// Stand-in for Minecraft: net.minecraft.client.renderer.entity.EntityRenderers
package net.minecraft.client.renderer.entity;

import java.util.*;
import net.fabricmc.fabric.api.client.rendering.v1.LivingEntityRenderLayerRegistrationCallback;
import net.minecraft.client.renderer.entity.layers.RenderLayer;
import net.minecraft.client.renderer.entity.player.AvatarRenderer;
import net.minecraft.world.entity.*;

public final class EntityRenderers {
	private static final Map<EntityType<?>, EntityRendererProvider<?>> PROVIDERS = new HashMap<>();

	private EntityRenderers() {}

	public static <T extends Entity> void register(EntityType<? extends T> type, EntityRendererProvider<T> provider) {
		PROVIDERS.put(type, provider);
	}

	public static Map<EntityType<?>, EntityRenderer<?, ?>> createEntityRenderers(EntityRendererProvider.Context context) {
		Map<EntityType<?>, EntityRenderer<?, ?>> renderers = new HashMap<>();
		// A failing provider's exception passes through unwrapped; Minecraft wraps it in an
		// IllegalStateException that names the type.
		PROVIDERS.forEach((type, provider) -> {
			EntityRenderer<?, ?> renderer = provider.create(context);
			if (renderer instanceof LivingEntityRenderer<?, ?, ?> living) addModLayers(type, living, context);
			renderers.put(type, renderer);
		});
		return renderers;
	}

	public static AvatarRenderer<Avatar> createAvatarRenderer(EntityRendererProvider.Context context, boolean slim) {
		AvatarRenderer<Avatar> renderer = new AvatarRenderer<>(context, slim);
		addModLayers(EntityTypes.PLAYER, renderer, context);
		return renderer;
	}

	@SuppressWarnings({"unchecked", "rawtypes"})
	private static void addModLayers(EntityType<?> type, LivingEntityRenderer<?, ?, ?> renderer,
									 EntityRendererProvider.Context context) {
		LivingEntityRenderLayerRegistrationCallback.EVENT.invoker().registerRenderers(type, renderer,
				layer -> ((LivingEntityRenderer) renderer).addLayer((RenderLayer) layer), context);
	}
}
