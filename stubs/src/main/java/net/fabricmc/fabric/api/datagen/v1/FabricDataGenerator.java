// Stand-in for Fabric API: collects the data providers of a mod's packs.
package net.fabricmc.fabric.api.datagen.v1;

import net.minecraft.core.HolderLookup;
import net.minecraft.data.DataProvider;
import java.util.*;
import java.util.concurrent.CompletableFuture;

/**
 * Only collects providers in add order and never runs them, unlike Fabric API's generator, which
 * runs each provider to write files.
 */
public final class FabricDataGenerator {
	private final FabricPackOutput output;
	private final CompletableFuture<HolderLookup.Provider> registries;
	private final List<DataProvider> providers = new ArrayList<>();

	public FabricDataGenerator(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
		this.output = output;
		this.registries = registries;
	}

	public Pack createPack() {
		return new Pack();
	}

	public List<DataProvider> providers() {
		return Collections.unmodifiableList(providers);
	}

	public final class Pack {
		private Pack() {}

		public <T extends DataProvider> T addProvider(Factory<T> factory) {
			T provider = factory.create(output);
			providers.add(provider);
			return provider;
		}

		public <T extends DataProvider> T addProvider(RegistryDependentFactory<T> factory) {
			T provider = factory.create(output, registries);
			providers.add(provider);
			return provider;
		}

		public interface Factory<T extends DataProvider> {
			T create(FabricPackOutput output);
		}

		public interface RegistryDependentFactory<T extends DataProvider> {
			T create(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries);
		}
	}
}
