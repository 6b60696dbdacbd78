// Stand-in for Minecraft: the item model chosen by a property's value (e.g. the display context).
package net.minecraft.client.renderer.item;

import com.google.gson.*;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import java.util.List;

public final class SelectItemModel {
	private SelectItemModel() {}

	public record SwitchCase<T>(List<T> values, ItemModel.Unbaked model) {
	}

	public record Unbaked<T>(SelectItemModelProperty<T> property, List<SwitchCase<T>> cases, ItemModel.Unbaked fallback)
			implements ItemModel.Unbaked {
		@Override
		public JsonObject toJson() {
			JsonObject o = new JsonObject();
			o.addProperty("type", "minecraft:select");
			o.addProperty("property", property.id().toString());
			JsonArray array = new JsonArray();
			for (SwitchCase<T> c : cases) {
				JsonArray when = new JsonArray();
				c.values().forEach(v -> when.add(property.valueName(v)));
				JsonObject entry = new JsonObject();
				entry.add("when", when);
				entry.add("model", c.model().toJson());
				array.add(entry);
			}
			o.add("cases", array);
			// Minecraft's fallback is optional; here it is always written, so a null fallback
			// throws.
			o.add("fallback", fallback.toJson());
			return o;
		}
	}
}
