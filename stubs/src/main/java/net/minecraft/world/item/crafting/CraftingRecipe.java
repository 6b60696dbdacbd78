// Stand-in for Minecraft: a recipe made in a crafting grid.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.*;

public interface CraftingRecipe extends Recipe<CraftingInput> {
	record CraftingBookInfo(CraftingBookCategory category, String group) {
		public static final MapCodec<CraftingBookInfo> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
				CraftingBookCategory.CODEC.optionalFieldOf("category", CraftingBookCategory.MISC).forGetter(CraftingBookInfo::category),
				Codec.STRING.optionalFieldOf("group", "").forGetter(CraftingBookInfo::group))
				.apply(i, CraftingBookInfo::new));
		public static final StreamCodec<ByteBuf, CraftingBookInfo> STREAM_CODEC = StreamCodec.composite(
				ByteBufCodecs.idMapper(id -> CraftingBookCategory.values()[id], CraftingBookCategory::ordinal), CraftingBookInfo::category,
				ByteBufCodecs.STRING_UTF8, CraftingBookInfo::group,
				CraftingBookInfo::new);
	}
}
