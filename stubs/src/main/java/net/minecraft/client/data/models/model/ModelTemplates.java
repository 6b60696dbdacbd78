// Stand-in for Minecraft: the model templates in use.
package net.minecraft.client.data.models.model;

import net.minecraft.resources.Identifier;
import java.util.List;

/**
 * Only four templates exist here; Minecraft defines many more.
 */
public final class ModelTemplates {
	public static final ModelTemplate FLAT_ITEM = item("layer0");
	public static final ModelTemplate TWO_LAYERED_ITEM = item("layer0", "layer1");
	public static final ModelTemplate THREE_LAYERED_ITEM = item("layer0", "layer1", "layer2");
	public static final ModelTemplate CUBE_ORIENTABLE =
			new ModelTemplate(Identifier.withDefaultNamespace("block/orientable"), List.of("top", "front", "side"));

	private ModelTemplates() {}

	private static ModelTemplate item(String... slots) {
		return new ModelTemplate(Identifier.withDefaultNamespace("item/generated"), List.of(slots));
	}
}
