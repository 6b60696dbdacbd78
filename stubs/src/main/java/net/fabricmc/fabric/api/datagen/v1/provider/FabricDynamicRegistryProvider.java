// Stand-in for Fabric API: generates data/<ns>/<registry path>/<path>.json for entries of data-driven registries.
package net.fabricmc.fabric.api.datagen.v1.provider;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.*;
import net.minecraft.data.*;
import net.minecraft.resources.*;
import java.util.*;
import java.util.concurrent.CompletableFuture;
import standin.datagen.DataLoaders;

public abstract class FabricDynamicRegistryProvider implements DataProvider {
	private final CompletableFuture<HolderLookup.Provider> registries;

	protected FabricDynamicRegistryProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
		this.registries = registries;
	}

	protected abstract void configure(HolderLookup.Provider registries, Entries entries);

	/**
	 * Blocks on the registry future and writes at once; Minecraft's DataProvider.run returns a
	 * future instead.
	 */
	@Override
	public void run(CachedOutput out) {
		Entries entries = new Entries();
		configure(registries.join(), entries);
		entries.entries.forEach(e -> e.write(out));
	}

	public static final class Entries {
		private final List<Entry<?>> entries = new ArrayList<>();

		private Entries() {}

		public <T> void addAll(HolderLookup.RegistryLookup<T> registry) {
			registry.listElements().forEach(holder -> entries.add(new Entry<>(registry, holder)));
		}

		public <T> void add(HolderLookup.RegistryLookup<T> registry, ResourceKey<T> key) {
			entries.add(new Entry<>(registry, registry.getOrThrow(key)));
		}
	}

	private record Entry<T>(HolderLookup.RegistryLookup<T> registry, Holder.Reference<T> holder) {
		@SuppressWarnings("unchecked")
		void write(CachedOutput out) {
			Identifier id = holder.key().identifier();
			out.writeJson("data/" + id.getNamespace() + "/" + registry.key().identifier().getPath() + "/" + id.getPath() + ".json",
					DataLoaders.codec((ResourceKey<net.minecraft.core.Registry<T>>) registry.key()).encode(holder.value()));
		}
	}
}
