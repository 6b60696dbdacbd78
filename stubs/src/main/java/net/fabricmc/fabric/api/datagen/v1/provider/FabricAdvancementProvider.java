// Stand-in for Fabric API: generates data/<ns>/advancement/<path>.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.advancements.AdvancementHolder;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import java.util.concurrent.CompletableFuture;
import java.util.function.Consumer;

public abstract class FabricAdvancementProvider implements DataProvider {
	private final CompletableFuture<HolderLookup.Provider> registries;

	protected FabricAdvancementProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
		this.registries = registries;
	}

	public abstract void generateAdvancement(HolderLookup.Provider registries, Consumer<AdvancementHolder> out);

	/**
	 * Writes synchronously: it blocks on the registry future and returns nothing, where
	 * Minecraft's DataProvider.run hands back a future.
	 */
	@Override
	public void run(CachedOutput out) {
		generateAdvancement(registries.join(), holder -> write(out, holder));
	}

	static void write(CachedOutput out, AdvancementHolder holder) {
		out.writeJson("data/" + holder.id().getNamespace() + "/advancement/" + holder.id().getPath() + ".json",
				holder.value().toJson());
	}
}
