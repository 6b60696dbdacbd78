// Stand-in for Minecraft: a model template with a block's textures.
package net.minecraft.client.data.models.model;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import java.util.function.BiConsumer;

public record TexturedModel(TextureMapping mapping, ModelTemplate template) {
	public static final Provider ORIENTABLE = block -> new TexturedModel(new TextureMapping()
			.put("top", TextureMapping.getBlockTexture(block, "_top"))
			.put("front", TextureMapping.getBlockTexture(block, "_front"))
			.put("side", TextureMapping.getBlockTexture(block, "_side")), ModelTemplates.CUBE_ORIENTABLE);

	public Identifier create(Block block, BiConsumer<Identifier, JsonObject> out) {
		return template.create(ModelLocationUtils.getModelLocation(block), mapping, out);
	}

	@FunctionalInterface
	public interface Provider {
		TexturedModel get(Block block);
	}
}
