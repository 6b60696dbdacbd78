// Stand-in for Minecraft: an item model; the stand-in keeps only the unbaked form, as written to assets/<ns>/items/<path>.json.
package net.minecraft.client.renderer.item;

import com.google.gson.JsonObject;

public interface ItemModel {
	interface Unbaked {
		JsonObject toJson();
	}
}
