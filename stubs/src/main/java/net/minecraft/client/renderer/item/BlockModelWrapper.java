// Stand-in for Minecraft: the item model drawn from one model file, each layer tinted by its tint source.
package net.minecraft.client.renderer.item;

import com.google.gson.*;
import net.minecraft.client.color.item.*;
import net.minecraft.resources.Identifier;
import java.util.List;

public final class BlockModelWrapper {
	private BlockModelWrapper() {}

	public record Unbaked(Identifier model, List<ItemTintSource> tints) implements ItemModel.Unbaked {
		@Override
		public JsonObject toJson() {
			JsonObject o = new JsonObject();
			o.addProperty("type", "minecraft:model");
			o.addProperty("model", model.toString());
			if (!tints.isEmpty()) {
				JsonArray array = new JsonArray();
				tints.forEach(t -> array.add(ItemTintSources.CODEC.encode(t)));
				o.add("tints", array);
			}
			return o;
		}
	}
}
