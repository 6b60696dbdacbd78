/*
 * Defines a smithing recipe type that takes a Harness Kit template, any item in the chest-armour
 * tag and one of four rig or parachute items, and yields one copy of the armour marked as
 * harnessed. The copy takes the addition's gear profile and rig state through GearLookup, plus its
 * canopy colours when it has any. The recipe carries no data of its own beyond the common recipe
 * info, so both codecs hold only that, and the serializer ties them to the recipe type. The three
 * private ingredient builders feed the slot getters, the placement info and the recipe-book
 * display, so all of them list the same items.
 */
package com.yourname.updraft.gear;

import com.mojang.serialization.MapCodec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.Updraft;

import java.util.List;
import java.util.Optional;

import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.tags.ItemTags;
import net.minecraft.util.Unit;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.PlacementInfo;
import net.minecraft.world.item.crafting.Recipe;
import net.minecraft.world.item.crafting.RecipeSerializer;
import net.minecraft.world.item.crafting.SimpleSmithingRecipe;
import net.minecraft.world.item.crafting.SmithingRecipeInput;
import net.minecraft.world.item.crafting.display.RecipeDisplay;
import net.minecraft.world.item.crafting.display.SlotDisplay;
import net.minecraft.world.item.crafting.display.SmithingRecipeDisplay;

/**
 * Smithing recipe: the Harness Kit, a chest-armour piece and a rig or parachute
 * give a harnessed copy of the armour.
 *
 * <p>The rig's gear profile, rig state and canopy colours carry across to the
 * result.
 */
public class HarnessRecipe extends SimpleSmithingRecipe {
    /**
     * Reads and writes only the common recipe info; there are no ingredient fields, because the
     * ingredients are fixed in code.
     */
    public static final MapCodec<HarnessRecipe> MAP_CODEC = RecordCodecBuilder.mapCodec(i ->
        i.group(
            Recipe.CommonInfo.MAP_CODEC.forGetter(r -> r.commonInfo)
        ).apply(i, HarnessRecipe::new)
    );

    /**
     * The network form mirrors MAP_CODEC: only the common info is sent, and the client rebuilds
     * the same fixed ingredients from code.
     */
    public static final StreamCodec<RegistryFriendlyByteBuf, HarnessRecipe> STREAM_CODEC = StreamCodec.composite(
        Recipe.CommonInfo.STREAM_CODEC, r -> r.commonInfo,
        HarnessRecipe::new
    );

    /**
     * Registration runs during static initialization of this class, under Updraft.id("harness").
     */
    public static final RecipeSerializer<HarnessRecipe> SERIALIZER = Registry.register(
        BuiltInRegistries.RECIPE_SERIALIZER,
        Updraft.id("harness"),
        new RecipeSerializer<>(MAP_CODEC, STREAM_CODEC)
    );

    public HarnessRecipe(Recipe.CommonInfo commonInfo) {
        super(commonInfo);
    }

    /**
     * Calling this forces the class to initialize, which registers SERIALIZER before any recipe
     * that uses it is decoded.
     */
    public static void init() {
    }

    private static Ingredient template() {
        return Ingredient.of(UpdraftItems.HARNESS_KIT);
    }

    private static Ingredient base() {
        // getOrThrow throws if the chest-armour tag is missing from the item registry, and each
        // call builds a new ingredient from the tag's current contents.
        return Ingredient.of(BuiltInRegistries.ITEM.getOrThrow(ItemTags.CHEST_ARMOR));
    }

    /**
     * Only these four items match the addition slot.
     */
    private static Ingredient addition() {
        return Ingredient.of(
            UpdraftItems.ROUND_PARACHUTE,
            UpdraftItems.SPORT_RIG,
            UpdraftItems.BASE_RIG,
            UpdraftItems.SWOOP_RIG
        );
    }

    @Override
    public Optional<Ingredient> templateIngredient() {
        return Optional.of(template());
    }

    @Override
    public Ingredient baseIngredient() {
        return base();
    }

    @Override
    public Optional<Ingredient> additionIngredient() {
        return Optional.of(addition());
    }

    /**
     * Works on a count-1 copy of the base, so the input stacks are never changed here.
     */
    @Override
    public ItemStack assemble(SmithingRecipeInput input) {
        ItemStack gear = input.addition();
        ItemStack base = input.base();
        ItemStack out = base.copyWithCount(1);

        // A piece that is already harnessed takes no second rig.
        if (out.has(UpdraftComponents.HARNESSED)) {
            // An empty result leaves no output, so an already harnessed piece cannot take a second
            // rig.
            return ItemStack.EMPTY;
        }

        out.set(UpdraftComponents.HARNESSED, Unit.INSTANCE);
        // Both values are looked up from the addition stack and replace any GEAR or RIG value the
        // armour copy already carried.
        out.set(UpdraftComponents.GEAR, GearLookup.profile(gear));
        out.set(UpdraftComponents.RIG, GearLookup.rigState(gear));

        // Carry the canopy colours over, if the rig has any.
        CanopyColors colors = gear.get(UpdraftComponents.COLORS);
        if (colors != null) {
            out.set(UpdraftComponents.COLORS, colors);
        }

        return out;
    }

    @Override
    public RecipeSerializer<HarnessRecipe> getSerializer() {
        return SERIALIZER;
    }

    @Override
    protected PlacementInfo createPlacementInfo() {
        // The same three ingredients as the slot getters, in template, base, addition order.
        return PlacementInfo.create(List.of(template(), base(), addition()));
    }

    @Override
    public List<RecipeDisplay> display() {
        // The recipe-book preview shows an iron chestplate as the example result and the smithing
        // table as the station.
        return List.of(new SmithingRecipeDisplay(
            template().display(),
            base().display(),
            addition().display(),
            new SlotDisplay.ItemSlotDisplay(Items.IRON_CHESTPLATE),
            new SlotDisplay.ItemSlotDisplay(Items.SMITHING_TABLE)
        ));
    }
}
