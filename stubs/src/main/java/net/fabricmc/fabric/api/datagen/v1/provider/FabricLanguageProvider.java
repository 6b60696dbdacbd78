// Stand-in for Fabric API: generates assets/<modid>/lang/en_us.json.
package net.fabricmc.fabric.api.datagen.v1.provider;

import com.google.gson.JsonObject;
import net.fabricmc.fabric.api.datagen.v1.FabricPackOutput;
import net.minecraft.core.HolderLookup;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.data.*;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.Item;
import net.minecraft.world.level.block.Block;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public abstract class FabricLanguageProvider implements DataProvider {
	private final FabricPackOutput output;
	private final CompletableFuture<HolderLookup.Provider> registries;

	protected FabricLanguageProvider(FabricPackOutput output, CompletableFuture<HolderLookup.Provider> registries) {
		this.output = output;
		this.registries = registries;
	}

	public abstract void generateTranslations(HolderLookup.Provider registries, TranslationBuilder builder);

	/**
	 * Always writes en_us, while Fabric API's provider also has a constructor that takes another
	 * language code; like it, a repeated key throws.
	 */
	@Override
	public void run(CachedOutput out) {
		Map<String, String> entries = new TreeMap<>();
		generateTranslations(registries.join(), (key, value) -> {
			if (entries.put(key, value) != null) throw new IllegalStateException("Duplicate translation key " + key);
		});
		JsonObject json = new JsonObject();
		entries.forEach(json::addProperty);
		out.writeJson("assets/" + output.getModId() + "/lang/en_us.json", json);
	}

	@Override
	public String getName() {
		return "Language (en_us)";
	}

	@FunctionalInterface
	public interface TranslationBuilder {
		void add(String key, String value);
	}
}
