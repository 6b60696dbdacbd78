/*
 * Writes the chest loot table for the drop zone structure, keyed by
 * UpdraftWorldgen.DROP_ZONE_CHEST. The table has three independent pools that are all rolled when
 * the chest is filled: gear, materials and food.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.gear.UpdraftItems;
import com.yourname.updraft.worldgen.UpdraftWorldgen;

import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.SimpleFabricLootTableSubProvider;
import net.minecraft.core.HolderLookup;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.item.Items;
import net.minecraft.world.level.storage.loot.LootPool;
import net.minecraft.world.level.storage.loot.LootTable;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import net.minecraft.world.level.storage.loot.functions.SetItemCountFunction;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import net.minecraft.world.level.storage.loot.providers.number.ints.ContextIntProviders;

/** Chest loot tables for Updraft's generated structures. */
public class UpdraftChestLootProvider extends SimpleFabricLootTableSubProvider {

    /**
     * The CHEST parameter set checks the tables against the context a chest supplies when it is
     * opened.
     */
    public UpdraftChestLootProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries, LootContextParamSets.CHEST);
    }

    @Override
    public void run() {
    }

    /**
     * Gear pool: one roll over a total weight of 25, so a round parachute comes up 6 times in 25
     * (24%) and a harness kit 1 time in 25 (4%). Materials: 2 to 4 rolls over a total weight of
     * 18, each roll independent, so the same item can fill several slots. Canvas takes 5 of the 18
     * per roll, and each hit is a stack of 2 to 6. Food: 1 or 2 rolls over a total weight of 6, so
     * wind charges take 1 of the 6 per roll.
     */
    @Override
    public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> out) {
        // Drop zone supply chest: one gear roll, a few material rolls, and some food.
        out.accept(UpdraftWorldgen.DROP_ZONE_CHEST, LootTable.lootTable()
                .withPool(LootPool.lootPool().setRolls(ContextIntProviders.exactly(1))
                        .add(LootItem.lootTableItem(UpdraftItems.ROUND_PARACHUTE).setWeight(6))
                        .add(LootItem.lootTableItem(UpdraftItems.ALTIMETER).setWeight(5))
                        .add(LootItem.lootTableItem(UpdraftItems.BAMBOO_HANG_GLIDER).setWeight(4))
                        .add(LootItem.lootTableItem(UpdraftItems.SPORT_RIG).setWeight(2))
                        .add(LootItem.lootTableItem(UpdraftItems.TRACKING_SUIT).setWeight(2))
                        .add(LootItem.lootTableItem(UpdraftItems.VARIOMETER).setWeight(2))
                        .add(LootItem.lootTableItem(UpdraftItems.HARNESS_KIT).setWeight(1))
                        .add(LootItem.lootTableItem(UpdraftItems.JUMP_LOGBOOK).setWeight(3)))
                .withPool(LootPool.lootPool().setRolls(ContextIntProviders.between(2, 4))
                        .add(LootItem.lootTableItem(UpdraftItems.RIPSTOP_CANVAS).setWeight(5)
                                .apply(SetItemCountFunction.setCount(ContextIntProviders.between(2, 6))))
                        .add(LootItem.lootTableItem(UpdraftItems.SUSPENSION_LINE).setWeight(5)
                                .apply(SetItemCountFunction.setCount(ContextIntProviders.between(2, 6))))
                        .add(LootItem.lootTableItem(Items.STRING).setWeight(3)
                                .apply(SetItemCountFunction.setCount(ContextIntProviders.between(3, 9))))
                        .add(LootItem.lootTableItem(Items.LEATHER).setWeight(3)
                                .apply(SetItemCountFunction.setCount(ContextIntProviders.between(1, 4))))
                        .add(LootItem.lootTableItem(Items.COAL).setWeight(2)
                                .apply(SetItemCountFunction.setCount(ContextIntProviders.between(2, 8)))))
                .withPool(LootPool.lootPool().setRolls(ContextIntProviders.between(1, 2))
                        .add(LootItem.lootTableItem(Items.BREAD).setWeight(3)
                                .apply(SetItemCountFunction.setCount(ContextIntProviders.between(1, 3))))
                        .add(LootItem.lootTableItem(Items.COOKED_MUTTON).setWeight(2)
                                .apply(SetItemCountFunction.setCount(ContextIntProviders.between(1, 3))))
                        .add(LootItem.lootTableItem(Items.WIND_CHARGE).setWeight(1)
                                .apply(SetItemCountFunction.setCount(ContextIntProviders.between(1, 4))))));
    }
}
