// Stand-in for Fabric API: generates data/<ns>/loot_table/blocks/<path>.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import net.minecraft.data.loot.BlockLootSubProvider;
import net.minecraft.world.level.storage.loot.parameters.LootContextParamSets;
import java.util.concurrent.CompletableFuture;

public abstract class FabricBlockLootSubProvider extends BlockLootSubProvider implements DataProvider {
	private final CompletableFuture<HolderLookup.Provider> registries;

	protected FabricBlockLootSubProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
		this.registries = registries;
	}

	/**
	 * Joins the registries and writes every table straight away instead of returning a future as
	 * Minecraft's run does.
	 */
	@Override
	public void run(CachedOutput out) {
		registries.join();
		generate((key, table) -> SimpleFabricLootTableSubProvider.write(out, key, table.setParamSet(LootContextParamSets.BLOCK)));
	}

	@Override
	public String getName() {
		return "Block loot tables";
	}
}
