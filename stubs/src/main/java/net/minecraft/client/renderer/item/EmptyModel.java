// Stand-in for Minecraft: the item model that draws nothing.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonObject;

public final class EmptyModel {
	private EmptyModel() {}

	public record Unbaked() implements ItemModel.Unbaked {
		@Override
		public JsonObject toJson() {
			JsonObject o = new JsonObject();
			o.addProperty("type", "minecraft:empty");
			return o;
		}
	}
}
