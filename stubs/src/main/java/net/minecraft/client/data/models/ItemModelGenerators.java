// Stand-in for Minecraft: item model generation (model files and item model definitions).
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;
import net.minecraft.client.data.models.model.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import java.util.function.BiConsumer;

public class ItemModelGenerators {
	public final ItemModelOutput itemModelOutput;
	private final BiConsumer<Identifier, JsonObject> modelOutput;

	public ItemModelGenerators(ItemModelOutput itemModelOutput, BiConsumer<Identifier, JsonObject> modelOutput) {
		this.itemModelOutput = itemModelOutput;
		this.modelOutput = modelOutput;
	}

	public void generateFlatItem(Item item, ModelTemplate template) {
		Identifier model = template.create(ModelLocationUtils.getModelLocation(item),
				TextureMapping.layered(TextureMapping.getItemTexture(item)), modelOutput);
		itemModelOutput.accept(item, ItemModelUtils.plainModel(model));
	}

	public Identifier generateLayeredItem(Item item, Identifier layer0, Identifier layer1) {
		return ModelTemplates.TWO_LAYERED_ITEM.create(ModelLocationUtils.getModelLocation(item),
				TextureMapping.layered(layer0, layer1), modelOutput);
	}

	public Identifier generateLayeredItem(Identifier model, Identifier layer0, Identifier layer1, Identifier layer2) {
		return ModelTemplates.THREE_LAYERED_ITEM.create(model, TextureMapping.layered(layer0, layer1, layer2), modelOutput);
	}
}
