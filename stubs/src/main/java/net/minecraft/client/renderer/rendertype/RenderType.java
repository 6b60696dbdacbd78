// Stand-in for Minecraft: net.minecraft.client.renderer.rendertype.RenderType
package net.minecraft.client.renderer.rendertype;

import java.util.Objects;
import net.minecraft.resources.Identifier;

public class RenderType {
	private final String name;
	private final Identifier texture;

	public RenderType(String name, Identifier texture) {
		this.name = name;
		this.texture = texture;
	}

	@Override
	public boolean equals(Object o) {
		return o instanceof RenderType other && name.equals(other.name) && Objects.equals(texture, other.texture);
	}

	@Override
	public int hashCode() {
		return Objects.hash(name, texture);
	}

	@Override
	public String toString() {
		return texture == null ? name : name + "[" + texture + "]";
	}
}
