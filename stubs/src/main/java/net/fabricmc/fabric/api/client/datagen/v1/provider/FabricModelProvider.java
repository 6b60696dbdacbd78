// Stand-in for Fabric API: generates assets/<ns>/blockstates, models/{block,item} and items (item model definitions).
package net.fabricmc.fabric.api.client.datagen.v1.provider;

import com.google.gson.JsonObject;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.data.models.*;
import net.minecraft.client.data.models.model.*;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import java.util.*;

public abstract class FabricModelProvider implements DataProvider {
	/**
	 * The pack output is discarded here, and write builds asset paths itself. Fabric API resolves
	 * them through the output.
	 */
	protected FabricModelProvider(FabricPackOutput output) {
	}

	public abstract void generateBlockStateModels(BlockModelGenerators blocks);

	public abstract void generateItemModels(ItemModelGenerators items);

	@Override
	public void run(CachedOutput out) {
		Map<Block, JsonObject> blockStates = new LinkedHashMap<>();
		Map<Identifier, JsonObject> models = new LinkedHashMap<>();
		Map<Item, ItemModel.Unbaked> items = new LinkedHashMap<>();
		generateBlockStateModels(new BlockModelGenerators((block, json) -> put(blockStates, block, json), (id, json) -> put(models, id, json)));
		generateItemModels(new ItemModelGenerators((item, model) -> put(items, item, model), (id, json) -> put(models, id, json)));
		for (Block block : blockStates.keySet()) {
			Item item = block.asItem();
			Identifier id = BuiltInRegistries.ITEM.getKey(item);
			if (id != null && !id.getPath().equals("air") && !items.containsKey(item)) {
				items.put(item, ItemModelUtils.plainModel(ModelLocationUtils.getModelLocation(block)));
			}
		}
		blockStates.forEach((block, json) -> write(out, "blockstates", BuiltInRegistries.BLOCK.getKey(block), json));
		models.forEach((id, json) -> write(out, "models", id, json));
		items.forEach((item, model) -> {
			JsonObject json = new JsonObject();
			json.add("model", model.toJson());
			write(out, "items", BuiltInRegistries.ITEM.getKey(item), json);
		});
	}

	@Override
	public String getName() {
		return "Model definitions";
	}

	private static <K, V> void put(Map<K, V> map, K key, V value) {
		if (map.put(key, value) != null) throw new IllegalStateException("Duplicate model output " + key);
	}

	private static void write(CachedOutput out, String folder, Identifier id, JsonObject json) {
		out.writeJson("assets/" + id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json", json);
	}
}
