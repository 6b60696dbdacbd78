// Stand-in for Fabric API: generates loot tables of one type (e.g. chests) into data/<ns>/loot_table/<path>.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import net.minecraft.resources.*;
import net.minecraft.util.context.ContextKeySet;
import net.minecraft.world.level.storage.loot.LootTable;
import java.util.concurrent.CompletableFuture;
import java.util.function.BiConsumer;

public abstract class SimpleFabricLootTableSubProvider implements DataProvider {
	private final CompletableFuture<HolderLookup.Provider> registries;
	private final ContextKeySet paramSet;

	protected SimpleFabricLootTableSubProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries,
											   ContextKeySet paramSet) {
		this.registries = registries;
		this.paramSet = paramSet;
	}

	public abstract void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> out);

	public void run() {
	}

	/**
	 * Joins the registry future and writes at once instead of returning a future like Minecraft's
	 * run.
	 */
	@Override
	public void run(CachedOutput out) {
		registries.join();
		run();
		generate((key, table) -> write(out, key, table.setParamSet(paramSet)));
	}

	@Override
	public String getName() {
		return "Loot tables (" + paramSet.name() + ")";
	}

	static void write(CachedOutput out, ResourceKey<LootTable> key, LootTable.Builder table) {
		Identifier id = key.identifier();
		out.writeJson("data/" + id.getNamespace() + "/loot_table/" + id.getPath() + ".json", table.build().toJson());
	}
}
