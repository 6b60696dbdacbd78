/*
 * Generates the mod's recipe files at data-generation time. Fabric calls createRecipeProvider with
 * the resolved registry lookup, and the anonymous provider's buildRecipes writes each recipe to
 * the inherited output together with its unlock advancement. Most recipes go through the vanilla
 * shaped, shapeless and smithing builders. The harness upgrade and the hot air balloon are custom
 * recipe objects passed straight to output.accept. The two materials, ripstop canvas and
 * suspension line, feed most later recipes, and several unlock triggers chain from earlier tiers,
 * for example round parachute, then sport rig, then base and swoop rigs.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.gear.BalloonRecipe;
import com.yourname.updraft.gear.HarnessRecipe;
import com.yourname.updraft.gear.UpdraftItems;

import java.util.List;
import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricRecipeProvider;
import net.minecraft.advancements.Advancement;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.recipes.RecipeCategory;
import net.minecraft.data.recipes.RecipeProvider;
import net.minecraft.data.recipes.RecipeUnlockAdvancementBuilder;
import net.minecraft.data.recipes.SmithingTransformRecipeBuilder;
import net.minecraft.data.worldgen.BootstrapContext;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.ItemTags;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.item.ItemStackTemplate;
import net.minecraft.world.item.Items;
import net.minecraft.world.item.crafting.CraftingBookCategory;
import net.minecraft.world.item.crafting.CraftingRecipe;
import net.minecraft.world.item.crafting.Ingredient;
import net.minecraft.world.item.crafting.Recipe;

/** Crafting recipes for the mod's items and blocks. */
public class UpdraftRecipeProvider extends FabricRecipeProvider {

    /**
     * The registry future is not used here; the Fabric base class resolves it and passes the
     * finished lookup to createRecipeProvider.
     */
    public UpdraftRecipeProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * Returns a fresh RecipeProvider bound to the recipe and advancement bootstrap contexts, so
     * every builder save below lands in those contexts rather than in files written by hand.
     */
    @Override
    protected RecipeProvider createRecipeProvider(HolderLookup.Provider registries, BootstrapContext<Recipe<?>> recipes,
                                                  BootstrapContext<Advancement> advancements) {
        return new RecipeProvider(recipes, advancements) {
            // Builder saves without an explicit id take the result item's id, so each item here
            // has one builder recipe. The smithing recipe passes its own id. The first recipe
            // turns two wool of any colour (tag) and one string into two canvas.
            @Override
            public void buildRecipes() {
                // ---- Materials ----
                shapeless(RecipeCategory.MISC, UpdraftItems.RIPSTOP_CANVAS, 2)
                        .requires(ItemTags.WOOL).requires(ItemTags.WOOL).requires(Items.STRING)
                        .unlockedBy("has_wool", has(ItemTags.WOOL)).save(output);

                // Three string give two lines; getHasName derives the criterion name from the
                // item, so the advancement criterion here is keyed to string.
                shapeless(RecipeCategory.MISC, UpdraftItems.SUSPENSION_LINE, 2)
                        .requires(Items.STRING, 3)
                        .unlockedBy(getHasName(Items.STRING), has(Items.STRING)).save(output);

                // ---- Parachutes / rigs ----
                shaped(RecipeCategory.TOOLS, UpdraftItems.ROUND_PARACHUTE)
                        .pattern("CCC").pattern("L L").pattern("LHL")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('L', UpdraftItems.SUSPENSION_LINE)
                        .define('H', Items.LEATHER)
                        .unlockedBy(getHasName(UpdraftItems.RIPSTOP_CANVAS), has(UpdraftItems.RIPSTOP_CANVAS))
                        .save(output);

                // Unlocks only once the player holds a round parachute, making the sport rig the
                // second step of the rig chain; iron sits in the centre slot.
                shaped(RecipeCategory.TOOLS, UpdraftItems.SPORT_RIG)
                        .pattern("CCC").pattern("LIL").pattern("CHC")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('L', UpdraftItems.SUSPENSION_LINE)
                        .define('I', Items.IRON_INGOT).define('H', Items.LEATHER)
                        .unlockedBy(getHasName(UpdraftItems.ROUND_PARACHUTE), has(UpdraftItems.ROUND_PARACHUTE))
                        .save(output);

                // Same frame as the sport rig but with gold in the centre and leather in the
                // bottom corners; unlocked by owning a sport rig.
                shaped(RecipeCategory.TOOLS, UpdraftItems.BASE_RIG)
                        .pattern("CCC").pattern("LGL").pattern("HCH")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('L', UpdraftItems.SUSPENSION_LINE)
                        .define('G', Items.GOLD_INGOT).define('H', Items.LEATHER)
                        .unlockedBy(getHasName(UpdraftItems.SPORT_RIG), has(UpdraftItems.SPORT_RIG))
                        .save(output);

                // Sport-rig layout with a phantom membrane replacing the top-middle canvas, also
                // unlocked from the sport rig.
                shaped(RecipeCategory.TOOLS, UpdraftItems.SWOOP_RIG)
                        .pattern("CPC").pattern("LIL").pattern("CHC")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('P', Items.PHANTOM_MEMBRANE)
                        .define('L', UpdraftItems.SUSPENSION_LINE).define('I', Items.IRON_INGOT)
                        .define('H', Items.LEATHER)
                        .unlockedBy(getHasName(UpdraftItems.SPORT_RIG), has(UpdraftItems.SPORT_RIG))
                        .save(output);

                // The blank middle column in the lower two rows leaves a suit-shaped grid of seven
                // canvas and one line.
                shaped(RecipeCategory.TOOLS, UpdraftItems.TRACKING_SUIT)
                        .pattern("CLC").pattern("C C").pattern("C C")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('L', UpdraftItems.SUSPENSION_LINE)
                        .unlockedBy(getHasName(UpdraftItems.RIPSTOP_CANVAS), has(UpdraftItems.RIPSTOP_CANVAS))
                        .save(output);

                // Counting the grid gives five canvas and three phantom membranes; unlocked by
                // holding a tracking suit.
                shaped(RecipeCategory.TOOLS, UpdraftItems.PRO_SUIT)
                        .pattern("CPC").pattern("PCP").pattern("C C")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('P', Items.PHANTOM_MEMBRANE)
                        .unlockedBy(getHasName(UpdraftItems.TRACKING_SUIT), has(UpdraftItems.TRACKING_SUIT))
                        .save(output);

                // ---- Wings ----
                shaped(RecipeCategory.TOOLS, UpdraftItems.BAMBOO_HANG_GLIDER)
                        .pattern("PPP").pattern("BSB").pattern("B B")
                        .define('P', Items.PAPER).define('B', Items.BAMBOO).define('S', Items.STRING)
                        .unlockedBy(getHasName(Items.BAMBOO), has(Items.BAMBOO)).save(output);

                // Iron ingots take the place of the bamboo frame used in the bamboo glider, under
                // three canvas with a line in the centre.
                shaped(RecipeCategory.TOOLS, UpdraftItems.CANVAS_HANG_GLIDER)
                        .pattern("CCC").pattern("ILI").pattern("I I")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('I', Items.IRON_INGOT)
                        .define('L', UpdraftItems.SUSPENSION_LINE)
                        .unlockedBy(getHasName(UpdraftItems.RIPSTOP_CANVAS), has(UpdraftItems.RIPSTOP_CANVAS))
                        .save(output);

                // Breeze rods form the frame here, and the unlock keys on the rod rather than on
                // canvas.
                shaped(RecipeCategory.TOOLS, UpdraftItems.BREEZE_HANG_GLIDER)
                        .pattern("CCC").pattern("RLR").pattern("R R")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('R', Items.BREEZE_ROD)
                        .define('L', UpdraftItems.SUSPENSION_LINE)
                        .unlockedBy(getHasName(Items.BREEZE_ROD), has(Items.BREEZE_ROD)).save(output);

                // Five canvas form the wing, with two lines and leather underneath; holding a
                // suspension line unlocks it.
                shaped(RecipeCategory.TOOLS, UpdraftItems.PARAGLIDER)
                        .pattern("CCC").pattern("CLC").pattern("LHL")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('L', UpdraftItems.SUSPENSION_LINE)
                        .define('H', Items.LEATHER)
                        .unlockedBy(getHasName(UpdraftItems.SUSPENSION_LINE), has(UpdraftItems.SUSPENSION_LINE))
                        .save(output);

                // The blank corners of the top row leave the piston alone in the centre; the iron,
                // furnace and redstone fill the rest. Unlocked after a paraglider is obtained,
                // ahead of the smithing step that combines the two.
                shaped(RecipeCategory.TOOLS, UpdraftItems.MOTOR_UNIT)
                        .pattern(" P ").pattern("IFI").pattern("IRI")
                        .define('P', Items.PISTON).define('I', Items.IRON_INGOT)
                        .define('F', Items.FURNACE).define('R', Items.REDSTONE)
                        .unlockedBy(getHasName(UpdraftItems.PARAGLIDER), has(UpdraftItems.PARAGLIDER))
                        .save(output);

                // The paramotor is assembled at a smithing table from a paraglider + motor unit.
                SmithingTransformRecipeBuilder.smithing(
                        Ingredient.of(UpdraftItems.MOTOR_UNIT), Ingredient.of(UpdraftItems.PARAGLIDER),
                        Ingredient.of(Items.IRON_INGOT),
                        RecipeCategory.TOOLS, UpdraftItems.PARAMOTOR)
                        .unlocks(getHasName(UpdraftItems.MOTOR_UNIT), has(UpdraftItems.MOTOR_UNIT))
                        .save(output, "updraft:paramotor_smithing");

                // ---- Gear ----
                shaped(RecipeCategory.TOOLS, UpdraftItems.VARIOMETER)
                        .pattern("KAK").pattern("RNR").pattern(" K ")
                        .define('K', Items.COPPER_INGOT).define('A', Items.AMETHYST_SHARD)
                        .define('R', Items.REDSTONE).define('N', Items.NOTE_BLOCK)
                        .unlockedBy(getHasName(Items.AMETHYST_SHARD), has(Items.AMETHYST_SHARD)).save(output);

                // Lines in the four corners, leather on the four edges and iron in the centre,
                // filed under MISC. The harness upgrade that follows has no builder, so it is
                // keyed with Updraft.id and passed a null advancement.
                shaped(RecipeCategory.MISC, UpdraftItems.HARNESS_KIT)
                        .pattern("LHL").pattern("HIH").pattern("LHL")
                        .define('L', UpdraftItems.SUSPENSION_LINE).define('H', Items.LEATHER)
                        .define('I', Items.IRON_INGOT)
                        .unlockedBy(getHasName(UpdraftItems.SPORT_RIG), has(UpdraftItems.SPORT_RIG))
                        .save(output);

                // Special harness upgrade recipe, written directly and without an unlock advancement.
                output.accept(ResourceKey.create(Registries.RECIPE, Updraft.id("harness_upgrade")),
                        new HarnessRecipe(new Recipe.CommonInfo(true)), null);

                // ---- Balloon ----
                shaped(RecipeCategory.TRANSPORTATION, UpdraftItems.BALLOON_ENVELOPE)
                        .pattern("CCC").pattern("CWC").pattern("L L")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('W', ItemTags.WOOL)
                        .define('L', UpdraftItems.SUSPENSION_LINE)
                        .unlockedBy(getHasName(UpdraftItems.RIPSTOP_CANVAS), has(UpdraftItems.RIPSTOP_CANVAS))
                        .save(output);

                // A two-row pattern needs only two grid rows and uses five bamboo and one leather.
                shaped(RecipeCategory.TRANSPORTATION, UpdraftItems.BALLOON_BASKET)
                        .pattern("B B").pattern("BHB")
                        .define('B', Items.BAMBOO).define('H', Items.LEATHER)
                        .unlockedBy(getHasName(Items.BAMBOO), has(Items.BAMBOO)).save(output);

                // Two rows with blank corners around the flint and steel; iron and copper sit
                // above it.
                shaped(RecipeCategory.TRANSPORTATION, UpdraftItems.BALLOON_BURNER)
                        .pattern("ICI").pattern(" F ")
                        .define('I', Items.IRON_INGOT).define('C', Items.COPPER_INGOT)
                        .define('F', Items.FLINT_AND_STEEL)
                        .unlockedBy(getHasName(Items.FLINT_AND_STEEL), has(Items.FLINT_AND_STEEL))
                        .save(output);

                // The hot air balloon is assembled from an envelope, a basket and a burner.
                {
                    // No builder sets this id, so the key is built by hand in the recipe registry
                    // under the mod namespace.
                    ResourceKey<Recipe<?>> key = ResourceKey.create(Registries.RECIPE, Updraft.id("hot_air_balloon"));
                    // The unlock advancement is built by hand with the same has-item criterion the
                    // builders use, triggered by owning an envelope.
                    RecipeUnlockAdvancementBuilder unlocked = new RecipeUnlockAdvancementBuilder();
                    unlocked.unlockedBy(getHasName(UpdraftItems.BALLOON_ENVELOPE),
                            has(UpdraftItems.BALLOON_ENVELOPE));
                    // The balloon recipe gets a MISC crafting-book entry with an empty group, the
                    // hot air balloon as its result template and the envelope, basket and burner
                    // as its ingredient list. unlocked.build ties the advancement to the same key
                    // under TRANSPORTATION.
                    output.accept(key, new BalloonRecipe(new Recipe.CommonInfo(true),
                            new CraftingRecipe.CraftingBookInfo(CraftingBookCategory.MISC, ""),
                            new ItemStackTemplate(UpdraftItems.HOT_AIR_BALLOON),
                            List.of(Ingredient.of(UpdraftItems.BALLOON_ENVELOPE),
                                    Ingredient.of(UpdraftItems.BALLOON_BASKET),
                                    Ingredient.of(UpdraftItems.BALLOON_BURNER))),
                            unlocked.build(output, key, RecipeCategory.TRANSPORTATION));
                }

                // ---- Logbook ----
                shapeless(RecipeCategory.MISC, UpdraftItems.JUMP_LOGBOOK)
                        .requires(Items.BOOK)
                        .requires(UpdraftItems.RIPSTOP_CANVAS)
                        .requires(Items.FEATHER)
                        .unlockedBy(getHasName(UpdraftItems.RIPSTOP_CANVAS), has(UpdraftItems.RIPSTOP_CANVAS))
                        .save(output);

                // Glass pane on top, copper on the sides and bottom and redstone in the centre;
                // owning copper unlocks it.
                shaped(RecipeCategory.TOOLS, UpdraftItems.ALTIMETER)
                        .pattern(" G ").pattern("KRK").pattern(" K ")
                        .define('G', Items.GLASS_PANE).define('K', Items.COPPER_INGOT)
                        .define('R', Items.REDSTONE)
                        .unlockedBy(getHasName(Items.COPPER_INGOT), has(Items.COPPER_INGOT)).save(output);

                // ---- Blocks ----
                shaped(RecipeCategory.DECORATIONS, UpdraftBlocks.RIGGING_TABLE)
                        .pattern("CLC").pattern("###")
                        .define('C', UpdraftItems.RIPSTOP_CANVAS).define('L', UpdraftItems.SUSPENSION_LINE)
                        .define('#', ItemTags.PLANKS)
                        .unlockedBy(getHasName(UpdraftItems.RIPSTOP_CANVAS), has(UpdraftItems.RIPSTOP_CANVAS))
                        .save(output);

                // The three nuggets form a pole down the left column, with red then white wool
                // running along the top row.
                shaped(RecipeCategory.DECORATIONS, UpdraftBlocks.WIND_SOCK)
                        .pattern("NRW").pattern("N  ").pattern("N  ")
                        .define('N', Items.IRON_NUGGET)
                        .define('R', Items.WOOL.pick(DyeColor.RED))
                        .define('W', Items.WOOL.pick(DyeColor.WHITE))
                        .unlockedBy(getHasName(Items.IRON_NUGGET), has(Items.IRON_NUGGET)).save(output);

                // Yields four blocks. The grid holds four white and four red carpets around one
                // yellow, and pick selects the dyed carpet item. Owning red carpet unlocks it.
                shaped(RecipeCategory.DECORATIONS, UpdraftBlocks.LANDING_TARGET, 4)
                        .pattern("WRW").pattern("RYR").pattern("WRW")
                        .define('W', Items.CARPET.pick(DyeColor.WHITE))
                        .define('R', Items.CARPET.pick(DyeColor.RED))
                        .define('Y', Items.CARPET.pick(DyeColor.YELLOW))
                        .unlockedBy(getHasName(Items.CARPET.pick(DyeColor.RED)),
                                has(Items.CARPET.pick(DyeColor.RED)))
                        .save(output);
            }
        };
    }

    /**
     * The data generator uses this label to identify the provider in its output.
     */
    @Override
    public String getName() {
        return "Updraft recipes";
    }
}
