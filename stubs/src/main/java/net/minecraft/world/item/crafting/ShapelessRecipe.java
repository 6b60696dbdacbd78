// Stand-in for Minecraft: a crafting recipe whose ingredients may lie anywhere in the grid.
package net.minecraft.world.item.crafting;

import java.util.List;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.*;
import net.minecraft.world.level.Level;

public class ShapelessRecipe implements CraftingRecipe {
	private static final MapCodec<ShapelessRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			CommonInfo.MAP_CODEC.forGetter(r -> r.commonInfo),
			CraftingBookInfo.MAP_CODEC.forGetter(r -> r.bookInfo),
			ItemStackTemplate.CODEC.fieldOf("result").forGetter(r -> r.result),
			Ingredient.CODEC.listOf(1, 9).fieldOf("ingredients").forGetter(r -> r.ingredients))
			.apply(i, ShapelessRecipe::new));
	private static final StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> STREAM_CODEC = StreamCodec.composite(
			CommonInfo.STREAM_CODEC, r -> r.commonInfo,
			CraftingBookInfo.STREAM_CODEC, r -> r.bookInfo,
			ItemStackTemplate.STREAM_CODEC, r -> r.result,
			Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), r -> r.ingredients,
			ShapelessRecipe::new);
	public static final RecipeSerializer<ShapelessRecipe> SERIALIZER = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER,
			Identifier.withDefaultNamespace("crafting_shapeless"), new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC));

	protected final CommonInfo commonInfo;
	protected final CraftingBookInfo bookInfo;
	private final ItemStackTemplate result;
	private final List<Ingredient> ingredients;

	public ShapelessRecipe(CommonInfo commonInfo, CraftingBookInfo bookInfo, ItemStackTemplate result, List<Ingredient> ingredients) {
		this.commonInfo = commonInfo;
		this.bookInfo = bookInfo;
		this.result = result;
		this.ingredients = List.copyOf(ingredients);
	}

	@Override
	public boolean matches(CraftingInput input, Level level) {
		List<ItemStack> stacks = input.items().stream().filter(s -> !s.isEmpty()).toList();
		return stacks.size() == ingredients.size() && assign(stacks, 0, new boolean[stacks.size()]);
	}

	/**
	 * Minecraft answers this with StackedContents; this stub instead pairs ingredient next with
	 * each unused stack in turn by backtracking, and undoes the pairing when the remaining
	 * ingredients cannot be matched.
	 */
	private boolean assign(List<ItemStack> stacks, int next, boolean[] used) {
		if (next == ingredients.size()) return true;
		for (int i = 0; i < stacks.size(); i++) {
			if (!used[i] && ingredients.get(next).test(stacks.get(i))) {
				used[i] = true;
				if (assign(stacks, next + 1, used)) return true;
				used[i] = false;
			}
		}
		return false;
	}

	@Override
	public ItemStack assemble(CraftingInput input) {
		return result.create();
	}

	@Override
	public RecipeSerializer<ShapelessRecipe> getSerializer() {
		return SERIALIZER;
	}
}
