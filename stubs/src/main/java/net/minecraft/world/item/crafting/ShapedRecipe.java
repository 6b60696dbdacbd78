// Stand-in for Minecraft: a crafting recipe laid out as a pattern.
package net.minecraft.world.item.crafting;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class ShapedRecipe implements CraftingRecipe {
	private static final MapCodec<ShapedRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			CommonInfo.MAP_CODEC.forGetter(r -> r.commonInfo),
			CraftingBookInfo.MAP_CODEC.forGetter(r -> r.bookInfo),
			ShapedRecipePattern.MAP_CODEC.forGetter(r -> r.pattern),
			ItemStackTemplate.CODEC.fieldOf("result").forGetter(r -> r.result))
			.apply(i, ShapedRecipe::new));
	private static final StreamCodec<RegistryFriendlyByteBuf, ShapedRecipe> STREAM_CODEC = StreamCodec.composite(
			CommonInfo.STREAM_CODEC, r -> r.commonInfo,
			CraftingBookInfo.STREAM_CODEC, r -> r.bookInfo,
			ShapedRecipePattern.STREAM_CODEC, r -> r.pattern,
			ItemStackTemplate.STREAM_CODEC, r -> r.result,
			ShapedRecipe::new);
	public static final RecipeSerializer<ShapedRecipe> SERIALIZER = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER,
			Identifier.withDefaultNamespace("crafting_shaped"), new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC));

	protected final CommonInfo commonInfo;
	protected final CraftingBookInfo bookInfo;
	private final ShapedRecipePattern pattern;
	private final ItemStackTemplate result;

	public ShapedRecipe(CommonInfo commonInfo, CraftingBookInfo bookInfo, ShapedRecipePattern pattern, ItemStackTemplate result) {
		this.commonInfo = commonInfo;
		this.bookInfo = bookInfo;
		this.pattern = pattern;
		this.result = result;
	}

	@Override
	public boolean matches(CraftingInput input, Level level) {
		return pattern.matches(input);
	}

	@Override
	public ItemStack assemble(CraftingInput input) {
		return result.create();
	}

	@Override
	public RecipeSerializer<ShapedRecipe> getSerializer() {
		return SERIALIZER;
	}
}
