// Stand-in for Fabric API: generates data/<ns>/tags/<registry>/<path>.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.*;
import net.minecraft.core.registries.Registries;
import net.minecraft.data.*;
import net.minecraft.data.tags.TagAppender;
import net.minecraft.resources.ResourceKey;
import net.minecraft.tags.TagKey;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public abstract class FabricTagsProvider<T> implements DataProvider {
	private final ResourceKey<? extends Registry<T>> registryKey;
	private final CompletableFuture<HolderLookup.Provider> registries;
	private final Map<TagKey<T>, TagAppender<T>> builders = new LinkedHashMap<>();

	protected FabricTagsProvider(FabricPackOutput output, ResourceKey<? extends Registry<T>> registryKey,
								 CompletableFuture<HolderLookup.Provider> registries) {
		this.registryKey = registryKey;
		this.registries = registries;
	}

	protected abstract void addTags(HolderLookup.Provider registries);

	protected TagAppender<T> builder(TagKey<T> tag) {
		return builders.computeIfAbsent(tag, k -> new TagAppender<>());
	}

	/**
	 * Blocks on the registries and writes synchronously, where Minecraft's run returns a future.
	 */
	@Override
	public void run(CachedOutput out) {
		addTags(registries.join());
		builders.forEach((tag, builder) -> out.writeJson("data/" + tag.location().getNamespace() + "/tags/"
				+ registryKey.identifier().getPath() + "/" + tag.location().getPath() + ".json", builder.toJson()));
	}

	@Override
	public String getName() {
		return "Tags for " + registryKey.identifier();
	}

	public abstract static class ItemTagsProvider extends FabricTagsProvider<Item> {
		protected ItemTagsProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
			super(output, Registries.ITEM, registries);
		}
	}

	public abstract static class BlockTagsProvider extends FabricTagsProvider<Block> {
		protected BlockTagsProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
			super(output, Registries.BLOCK, registries);
		}
	}
}
