/*
 * Block loot tables in which each of the three Updraft blocks drops its own item when broken.
 */
package com.yourname.updraft.client.datagen;

import com.yourname.updraft.block.UpdraftBlocks;

import java.util.concurrent.CompletableFuture;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.fabricmc.fabric.api.datagen.v1.provider.FabricBlockLootSubProvider;
import net.minecraft.core.HolderLookup;

public class UpdraftLootProvider extends FabricBlockLootSubProvider {

    public UpdraftLootProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
        super(output, registries);
    }

    /**
     * A block not listed here gets no loot table and so drops nothing.
     */
    @Override
    public void generate() {
        dropSelf(UpdraftBlocks.RIGGING_TABLE);
        dropSelf(UpdraftBlocks.WIND_SOCK);
        dropSelf(UpdraftBlocks.LANDING_TARGET);
    }
}
