// Stand-in for Minecraft: the select property "display_context" (GUI, ground, frame...).
package net.minecraft.client.renderer.item.properties.select;

import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemDisplayContext;

public record DisplayContext() implements SelectItemModelProperty<ItemDisplayContext> {
	@Override
	public Identifier id() {
		return Identifier.withDefaultNamespace("display_context");
	}

	@Override
	public String valueName(ItemDisplayContext value) {
		return value.getSerializedName();
	}
}
