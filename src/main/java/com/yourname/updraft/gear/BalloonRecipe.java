/*
 * Turns a shapeless crafting recipe into a balloon recipe whose result takes its canopy colours
 * from an ingredient. Matching and the base result come from the superclass; this class keeps
 * copies of the result and ingredients so that both codecs can read them back when encoding. The
 * JSON codec and the network codec feed the same four-argument constructor, and the serializer
 * built from them is registered when the class initializes.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.Updraft;

import java.util.List;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.crafting.CraftingInput;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.ShapelessRecipe;

/**
 * Balloon crafting as a subclass of {@code ShapelessRecipe}: the recipe
 * machinery does all the matching, and {@link #assemble} copies the colours
 * of a balloon envelope ingredient into the result's
 * {@link UpdraftComponents#COLORS}.
 */
public class BalloonRecipe extends ShapelessRecipe {

    /**
     * Data-pack form. Every getter casts to BalloonRecipe, so this codec can only encode recipes
     * built by this class. The ingredients list must hold 1 to 9 entries, so decoding rejects an
     * empty list or one longer than a crafting grid.
     */
    private static final MapCodec<ShapelessRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i -> i.group(
            Recipe.CommonInfo.MAP_CODEC.forGetter(r -> ((BalloonRecipe) r).commonInfo),
            CraftingBookInfo.MAP_CODEC.forGetter(r -> ((BalloonRecipe) r).bookInfo),
            ItemStackTemplate.CODEC.fieldOf("result").forGetter(r -> ((BalloonRecipe) r).result),
            Ingredient.CODEC.listOf(1, 9).fieldOf("ingredients").forGetter(r -> ((BalloonRecipe) r).ingredients))
            .apply(i, BalloonRecipe::new));

    /**
     * Network form, with the same four fields in the same order as the JSON codec. The ingredient
     * list here has no size bound of its own.
     */
    private static final StreamCodec<RegistryFriendlyByteBuf, ShapelessRecipe> STREAM_CODEC = StreamCodec.composite(
            Recipe.CommonInfo.STREAM_CODEC, r -> ((BalloonRecipe) r).commonInfo,
            CraftingBookInfo.STREAM_CODEC, r -> ((BalloonRecipe) r).bookInfo,
            ItemStackTemplate.STREAM_CODEC, r -> ((BalloonRecipe) r).result,
            Ingredient.CONTENTS_STREAM_CODEC.apply(ByteBufCodecs.list()), r -> ((BalloonRecipe) r).ingredients,
            BalloonRecipe::new);

    /**
     * Registered under the id "balloon" while the class is being initialized.
     */
    public static final RecipeSerializer<ShapelessRecipe> SERIALIZER = Registry.register(
            BuiltInRegistries.RECIPE_SERIALIZER, Updraft.id("balloon"),
            new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC));

    /**
     * Kept alongside the superclass copy because the codec getters above read these two fields.
     */
    private final ItemStackTemplate result;
    private final List<Ingredient> ingredients;

    public BalloonRecipe(Recipe.CommonInfo commonInfo, CraftingRecipe.CraftingBookInfo bookInfo,
                         ItemStackTemplate result, List<Ingredient> ingredients) {
        super(commonInfo, bookInfo, result, ingredients);
        this.result = result;
        this.ingredients = ingredients;
    }

    /**
     * Empty on purpose: calling it makes the class initialize, which runs the SERIALIZER
     * registration above.
     */
    public static void init() {}

    @Override
    public ItemStack assemble(CraftingInput input) {
        final ItemStack out = super.assemble(input);
        // Every slot is scanned, including empty ones; stacks without COLORS or that are not
        // envelopes leave the output unchanged.
        for (int i = 0; i < input.size(); i++) {
            final ItemStack stack = input.getItem(i);
            final CanopyColors colors = stack.get(UpdraftComponents.COLORS);
            // The last coloured envelope in the grid wins.
            if (colors != null && stack.is(UpdraftItems.BALLOON_ENVELOPE)) {
                out.set(UpdraftComponents.COLORS, colors);
            }
        }
        return out;
    }

    @Override
    public RecipeSerializer<ShapelessRecipe> getSerializer() {
        return SERIALIZER;
    }
}
