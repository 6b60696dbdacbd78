// Stand-in for Minecraft: a smithing recipe that turns the base into another item, keeping its components.
package net.minecraft.world.item.crafting;

import java.util.*;
import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponentType;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.*;

public class SmithingTransformRecipe extends SimpleSmithingRecipe {
	private static final MapCodec<SmithingTransformRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
			CommonInfo.MAP_CODEC.forGetter(r -> r.commonInfo),
			Ingredient.CODEC.optionalFieldOf("template").forGetter(r -> r.template),
			Ingredient.CODEC.fieldOf("base").forGetter(r -> r.base),
			Ingredient.CODEC.optionalFieldOf("addition").forGetter(r -> r.addition),
			ItemStackTemplate.CODEC.fieldOf("result").forGetter(r -> r.result))
			.apply(i, SmithingTransformRecipe::new));
	private static final StreamCodec<RegistryFriendlyByteBuf, SmithingTransformRecipe> STREAM_CODEC = StreamCodec.composite(
			CommonInfo.STREAM_CODEC, r -> r.commonInfo,
			ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC), r -> r.template,
			Ingredient.CONTENTS_STREAM_CODEC, r -> r.base,
			ByteBufCodecs.optional(Ingredient.CONTENTS_STREAM_CODEC), r -> r.addition,
			ItemStackTemplate.STREAM_CODEC, r -> r.result,
			SmithingTransformRecipe::new);
	public static final RecipeSerializer<SmithingTransformRecipe> SERIALIZER = Registry.register(BuiltInRegistries.RECIPE_SERIALIZER,
			Identifier.withDefaultNamespace("smithing_transform"), new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC));

	private final Optional<Ingredient> template;
	private final Ingredient base;
	private final Optional<Ingredient> addition;
	private final ItemStackTemplate result;

	public SmithingTransformRecipe(CommonInfo commonInfo, Optional<Ingredient> template, Ingredient base,
								   Optional<Ingredient> addition, ItemStackTemplate result) {
		super(commonInfo);
		this.template = template;
		this.base = base;
		this.addition = addition;
		this.result = result;
	}

	@Override
	public ItemStack assemble(SmithingRecipeInput input) {
		ItemStack out = input.base().transmuteCopy(result.item(), result.count());
		result.components().forEach((type, value) -> put(out, type, value));
		return out;
	}

	@SuppressWarnings("unchecked")
	private static <T> void put(ItemStack stack, DataComponentType<T> type, Object value) {
		stack.set(type, (T) value);
	}

	@Override
	public Optional<Ingredient> templateIngredient() {
		return template;
	}

	@Override
	public Ingredient baseIngredient() {
		return base;
	}

	@Override
	public Optional<Ingredient> additionIngredient() {
		return addition;
	}

	@Override
	public RecipeSerializer<SmithingTransformRecipe> getSerializer() {
		return SERIALIZER;
	}

	@Override
	protected PlacementInfo createPlacementInfo() {
		// Absent template or addition slots are left out, so list positions do not follow the
		// three smithing slots. Minecraft's placement info also records which ingredient, if any,
		// each slot uses.
		List<Ingredient> slots = new ArrayList<>();
		template.ifPresent(slots::add);
		slots.add(base);
		addition.ifPresent(slots::add);
		return PlacementInfo.create(slots);
	}
}
