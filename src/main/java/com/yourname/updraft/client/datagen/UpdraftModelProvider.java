/*
 * Builds block states and item models for Updraft. Plain items get a flat texture. Colorable gear
 * gets layered models whose tinted layers use GearColorTint, seeded from the item's default
 * colors. Hang gliders are wrapped in a display-context switch so they only appear in certain
 * contexts.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.block.UpdraftBlocks;
import com.yourname.updraft.client.render.GearColorTint;
import com.yourname.updraft.gear.CanopyColors;
import com.yourname.updraft.gear.CanopyPattern;
import com.yourname.updraft.gear.UpdraftItems;

import java.util.List;

import net.fabricmc.fabric.api.client.datagen.v1.provider.FabricModelProvider;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.client.color.item.ItemTintSource;
import net.minecraft.client.data.models.BlockModelGenerators;
import net.minecraft.client.data.models.ItemModelGenerators;
import net.minecraft.client.data.models.model.ItemModelUtils;
import net.minecraft.client.data.models.model.ModelLocationUtils;
import net.minecraft.client.data.models.model.ModelTemplates;
import net.minecraft.client.data.models.model.TextureMapping;
import net.minecraft.client.data.models.model.TexturedModel;
import net.minecraft.client.renderer.item.EmptyModel;
import net.minecraft.client.renderer.item.ItemModel;
import net.minecraft.client.renderer.item.SelectItemModel;
import net.minecraft.client.renderer.item.properties.select.DisplayContext;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.item.ItemDisplayContext;

public class UpdraftModelProvider extends FabricModelProvider {

    /** Plain white for the non-tinted layers. */
    private static final ItemTintSource UNTINTED = ItemModelUtils.constantTint(0xFFFFFFFF);

    /**
     * The register call runs here, before any generate method builds models that reference
     * GearColorTint.
     */
    public UpdraftModelProvider(FabricPackOutput output) {
        super(output);
        GearColorTint.register();
    }

    @Override
    public void generateBlockStateModels(BlockModelGenerators blocks) {
        // Rigging table: an orientable model rotated to face horizontally.
        blocks.createHorizontallyRotatedBlock(UpdraftBlocks.RIGGING_TABLE, TexturedModel.ORIENTABLE);
        // Wind sock and landing target use hand-written models.
        blocks.createNonTemplateModelBlock(UpdraftBlocks.WIND_SOCK);
        // Neither of these blocks gets a generated model; only their blockstate points at an
        // existing model file.
        blocks.createNonTemplateModelBlock(UpdraftBlocks.LANDING_TARGET);
    }

    @Override
    public void generateItemModels(ItemModelGenerators items) {
        // Plain items: one flat layer0.
        for (Item item : List.of(
                UpdraftItems.RIPSTOP_CANVAS, UpdraftItems.SUSPENSION_LINE, UpdraftItems.ALTIMETER,
                UpdraftItems.VARIOMETER, UpdraftItems.MOTOR_UNIT, UpdraftItems.JUMP_LOGBOOK,
                UpdraftItems.HARNESS_KIT, UpdraftItems.BALLOON_BASKET, UpdraftItems.BALLOON_BURNER,
                UpdraftBlocks.WIND_SOCK.asItem())) {
            // Each item gets layer0 set to its own item texture.
            items.generateFlatItem(item, ModelTemplates.FLAT_ITEM);
        }
        // Three-layer gear: fabric body (primary color), accents (secondary color),
        // plain details.
        for (Item item : List.of(
                UpdraftItems.SPORT_RIG, UpdraftItems.BASE_RIG, UpdraftItems.SWOOP_RIG,
                UpdraftItems.TRACKING_SUIT, UpdraftItems.PRO_SUIT, UpdraftItems.PARAGLIDER)) {
            // These six items all need _fabric and _accent texture variants besides their base
            // texture.
            items.itemModelOutput.accept(item, threeLayer(items, item));
        }
        // Two-layer gear: one colored fabric (primary color) + plain details.
        items.itemModelOutput.accept(UpdraftItems.ROUND_PARACHUTE,
                twoLayer(items, UpdraftItems.ROUND_PARACHUTE));
        items.itemModelOutput.accept(UpdraftItems.PARAMOTOR,
                twoLayer(items, UpdraftItems.PARAMOTOR));
        items.itemModelOutput.accept(UpdraftItems.BALLOON_ENVELOPE,
                twoLayer(items, UpdraftItems.BALLOON_ENVELOPE));
        items.itemModelOutput.accept(UpdraftItems.HOT_AIR_BALLOON,
                twoLayer(items, UpdraftItems.HOT_AIR_BALLOON));
        // Hang gliders: flat icon in GUIs, on the ground and in frames; an empty
        // model in every other display context.
        for (Item glider : List.of(UpdraftItems.BAMBOO_HANG_GLIDER, UpdraftItems.CANVAS_HANG_GLIDER,
                UpdraftItems.BREEZE_HANG_GLIDER)) {
            // The flat two-layer model serves as the shown case. Any other context, such as
            // holding the glider in hand, falls back to EmptyModel and draws nothing.
            ItemModel.Unbaked flat = twoLayer(items, glider);
            items.itemModelOutput.accept(glider, ItemModelUtils.select(
                    new DisplayContext(), new EmptyModel.Unbaked(),
                    ItemModelUtils.when(List.of(ItemDisplayContext.GUI, ItemDisplayContext.GROUND,
                            ItemDisplayContext.FIXED, ItemDisplayContext.ON_SHELF), flat)));
        }
    }

    /**
     * Layers are stacked in the order _fabric, _accent, then the base texture. Tint sources match
     * layers by position, so the fabric layer takes the primary color, the accent layer takes the
     * secondary color, and the base layer stays white.
     */
    private static ItemModel.Unbaked threeLayer(ItemModelGenerators items, Item item) {
        Identifier model = ModelLocationUtils.getModelLocation(item);
        // The model id is computed up front because this overload writes to a given id instead of
        // returning one.
        items.generateLayeredItem(model,
                TextureMapping.getItemTexture(item, "_fabric"),
                TextureMapping.getItemTexture(item, "_accent"),
                TextureMapping.getItemTexture(item));
        CanopyColors c = defaults(item);
        return ItemModelUtils.tintedModel(model,
                new GearColorTint(false, c.primary()),
                new GearColorTint(true, c.secondary()),
                UNTINTED);
    }

    /**
     * Same idea with two layers: layer0 is the _fabric texture, tinted with the primary color, and
     * layer1 is the base texture, left untinted.
     */
    private static ItemModel.Unbaked twoLayer(ItemModelGenerators items, Item item) {
        Identifier model = items.generateLayeredItem(item,
                TextureMapping.getItemTexture(item, "_fabric"),
                TextureMapping.getItemTexture(item));
        return ItemModelUtils.tintedModel(model,
                new GearColorTint(false, defaults(item).primary()),
                UNTINTED);
    }

    /**
     * Items with no entry in UpdraftItems.defaultColors get fixed gray fallback colors and a SOLID
     * pattern instead of null, so threeLayer and twoLayer can always read primary and secondary.
     */
    private static CanopyColors defaults(Item item) {
        CanopyColors c = UpdraftItems.defaultColors(item);
        return c != null ? c : new CanopyColors(0xE0E0E0, 0x808080, CanopyPattern.SOLID);
    }
}
