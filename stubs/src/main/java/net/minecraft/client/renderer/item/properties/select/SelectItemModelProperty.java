// Stand-in for Minecraft: a property a select item model switches on.
package net.minecraft.client.renderer.item.properties.select;

import net.minecraft.resources.Identifier;

public interface SelectItemModelProperty<T> {
	Identifier id();

	String valueName(T value);
}
