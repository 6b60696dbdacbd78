// Stand-in for Minecraft: a parent model and the texture slots a child fills ({"parent", "textures"}).
package net.minecraft.client.data.models.model;

import com.google.gson.JsonObject;
import net.minecraft.resources.Identifier;
import java.util.List;
import java.util.function.BiConsumer;

public record ModelTemplate(Identifier parent, List<String> slots) {
	public Identifier create(Identifier model, TextureMapping textures, BiConsumer<Identifier, JsonObject> out) {
		JsonObject json = new JsonObject();
		json.addProperty("parent", parent.toString());
		JsonObject map = new JsonObject();
		slots.forEach(slot -> map.addProperty(slot, textures.get(slot).toString()));
		json.add("textures", map);
		out.accept(model, json);
		return model;
	}
}
