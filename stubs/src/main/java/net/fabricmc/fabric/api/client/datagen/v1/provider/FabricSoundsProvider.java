// Stand-in for Fabric API: generates assets/<modid>/sounds.json.
package net.fabricmc.fabric.api.client.datagen.v1.provider;

import com.google.gson.JsonObject;
import net.fabricmc.fabric.api.client.datagen.v1.builder.SoundTypeBuilder;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.data.*;
import net.minecraft.sounds.SoundEvent;
import java.util.concurrent.CompletableFuture;

public abstract class FabricSoundsProvider implements DataProvider {
	private final FabricPackOutput output;
	private final CompletableFuture<HolderLookup.Provider> registries;

	protected FabricSoundsProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
		this.output = output;
		this.registries = registries;
	}

	protected abstract void configure(HolderLookup.Provider registries, SoundExporter exporter);

	@Override
	public void run(CachedOutput out) {
		JsonObject json = new JsonObject();
		configure(registries.join(), (event, builder) -> {
			String key = event.location().getPath();
			if (json.has(key)) throw new IllegalStateException("Duplicate sound event " + event.location());
			json.add(key, builder.toJson());
		});
		out.writeJson("assets/" + output.getModId() + "/sounds.json", json);
	}

	@FunctionalInterface
	public interface SoundExporter {
		void add(SoundEvent event, SoundTypeBuilder builder);
	}
}
