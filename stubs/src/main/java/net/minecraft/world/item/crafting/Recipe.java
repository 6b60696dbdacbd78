// Stand-in for Minecraft: a recipe — whether an input matches, and what it makes.
package net.minecraft.world.item.crafting;

import java.util.List;
import com.mojang.serialization.*;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.level.Level;

public interface Recipe<T extends RecipeInput> {
	boolean matches(T input, Level level);

	ItemStack assemble(T input);

	RecipeSerializer<? extends Recipe<T>> getSerializer();

	default List<RecipeDisplay> display() {
		return List.of();
	}

	record CommonInfo(boolean showNotification) {
		public static final MapCodec<CommonInfo> MAP_CODEC = Codec.BOOL
				.optionalFieldOf("show_notification", true).xmap(CommonInfo::new, CommonInfo::showNotification);
		public static final StreamCodec<ByteBuf, CommonInfo> STREAM_CODEC =
				ByteBufCodecs.BOOL.map(CommonInfo::new, CommonInfo::showNotification);
	}
}
