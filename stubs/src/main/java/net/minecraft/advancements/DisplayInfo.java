// Stand-in for Minecraft: how an advancement is shown (icon, title, description, frame, toast, chat, hidden).
package net.minecraft.advancements;

import com.google.gson.JsonObject;
import net.minecraft.network.chat.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import java.util.*;

public record DisplayInfo(Item icon, Component title, Component description, Optional<Identifier> background,
						  AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
	public JsonObject toJson() {
		JsonObject o = new JsonObject();
		JsonObject icon = new JsonObject();
		icon.add("id", Item.CODEC.encode(this.icon));
		o.add("icon", icon);
		o.add("title", ComponentSerialization.CODEC.encode(title));
		o.add("description", ComponentSerialization.CODEC.encode(description));
		background.ifPresent(b -> o.addProperty("background", b.toString()));
		o.addProperty("frame", type.getSerializedName());
		o.addProperty("show_toast", showToast);
		o.addProperty("announce_to_chat", announceChat);
		o.addProperty("hidden", hidden);
		return o;
	}

	public static DisplayInfo fromJson(JsonObject json) {
		// Reads only the icon's id, whereas Minecraft's icon is an item stack whose JSON may also
		// carry a count and components, which this stub never reads.
		Item icon = Item.CODEC.decode(json.getAsJsonObject("icon").get("id"));
		return new DisplayInfo(icon, ComponentSerialization.CODEC.decode(json.get("title")),
				ComponentSerialization.CODEC.decode(json.get("description")),
				Optional.ofNullable(json.has("background") ? Identifier.parse(json.get("background").getAsString()) : null),
				json.has("frame") ? AdvancementType.valueOf(json.get("frame").getAsString().toUpperCase(Locale.ROOT)) : AdvancementType.TASK,
				!json.has("show_toast") || json.get("show_toast").getAsBoolean(),
				!json.has("announce_to_chat") || json.get("announce_to_chat").getAsBoolean(),
				json.has("hidden") && json.get("hidden").getAsBoolean());
	}
}
