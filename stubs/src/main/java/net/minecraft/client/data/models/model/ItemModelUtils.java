// Stand-in for Minecraft: factories of unbaked item models and tints.
package net.minecraft.client.data.models.model;

import net.minecraft.client.color.item.*;
import net.minecraft.client.renderer.item.*;
import net.minecraft.client.renderer.item.properties.select.SelectItemModelProperty;
import net.minecraft.resources.Identifier;
import java.util.List;

public final class ItemModelUtils {
	private ItemModelUtils() {}

	public static ItemModel.Unbaked plainModel(Identifier model) {
		return new BlockModelWrapper.Unbaked(model, List.of());
	}

	public static ItemTintSource constantTint(int argb) {
		return new Constant(argb);
	}

	public static ItemModel.Unbaked tintedModel(Identifier model, ItemTintSource... tints) {
		return new BlockModelWrapper.Unbaked(model, List.of(tints));
	}

	@SafeVarargs
	public static <T> ItemModel.Unbaked select(SelectItemModelProperty<T> property, ItemModel.Unbaked fallback,
											   SelectItemModel.SwitchCase<T>... cases) {
		return new SelectItemModel.Unbaked<>(property, List.of(cases), fallback);
	}

	public static <T> SelectItemModel.SwitchCase<T> when(List<T> values, ItemModel.Unbaked model) {
		return new SelectItemModel.SwitchCase<>(List.copyOf(values), model);
	}
}
