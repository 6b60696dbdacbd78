// Stand-in for Minecraft: net.minecraft.client.renderer.texture.TextureAtlasSprite
package net.minecraft.client.renderer.texture;

import net.minecraft.resources.Identifier;

/**
 * Holds only a name, with none of the game's image or UV data.
 */
public class TextureAtlasSprite {
	private final Identifier name;

	public TextureAtlasSprite(Identifier name) {
		this.name = name;
	}

	@Override
	public String toString() {
		return "TextureAtlasSprite{" + name + "}";
	}
}
