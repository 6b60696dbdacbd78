// Stand-in for Minecraft: block state and block model generation.
package net.minecraft.client.data.models;

import com.google.gson.JsonObject;
import net.minecraft.client.data.models.model.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.block.Block;
import java.util.function.BiConsumer;

/**
 * Block states and models go out as raw JSON objects through the two consumers, where Minecraft
 * passes typed generator objects.
 */
public class BlockModelGenerators {
	private final BiConsumer<Block, JsonObject> blockStateOutput;
	private final BiConsumer<Identifier, JsonObject> modelOutput;

	public BlockModelGenerators(BiConsumer<Block, JsonObject> blockStateOutput, BiConsumer<Identifier, JsonObject> modelOutput) {
		this.blockStateOutput = blockStateOutput;
		this.modelOutput = modelOutput;
	}

	public void createHorizontallyRotatedBlock(Block block, TexturedModel.Provider provider) {
		Identifier model = provider.get(block).create(block, modelOutput);
		JsonObject variants = new JsonObject();
		String[] facings = {"north", "east", "south", "west"};
		for (int i = 0; i < facings.length; i++) {
			JsonObject variant = new JsonObject();
			variant.addProperty("model", model.toString());
			if (i > 0) variant.addProperty("y", 90 * i);
			variants.add("facing=" + facings[i], variant);
		}
		blockStateOutput.accept(block, variants(variants));
	}

	public void createNonTemplateModelBlock(Block block) {
		JsonObject variant = new JsonObject();
		variant.addProperty("model", ModelLocationUtils.getModelLocation(block).toString());
		JsonObject variants = new JsonObject();
		variants.add("", variant);
		blockStateOutput.accept(block, variants(variants));
	}

	private static JsonObject variants(JsonObject variants) {
		JsonObject o = new JsonObject();
		o.add("variants", variants);
		return o;
	}
}
