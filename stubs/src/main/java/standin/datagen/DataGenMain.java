// Stand-in for Fabric's data generation run: builds the registries, runs every provider of the mod's datagen entrypoints, writes their files.
package standin.datagen;

import com.google.gson.*;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.datagen.v1.*;
import net.minecraft.core.*;
import net.minecraft.data.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.*;
import java.util.concurrent.CompletableFuture;

public final class DataGenMain {
	private DataGenMain() {}

	public static void main(String[] args) throws ReflectiveOperationException {
		if (args.length != 1) {
			System.err.println("Usage: DataGenMain <output dir>");
			System.exit(2);
		}
		JsonObject mod = modJson();
		for (String name : entrypoints(mod, "main")) {
			((ModInitializer) newInstance(name)).onInitialize();
		}
		run(mod, Path.of(args[0]));
	}

	/**
	 * Unlike Fabric's datagen launch, which runs the mod initializers first, this overload runs
	 * none of the main entrypoints before the providers.
	 */
	public static void main(String outputDir) throws ReflectiveOperationException {
		run(modJson(), Path.of(outputDir));
	}

	private static void run(JsonObject mod, Path outputDir) throws ReflectiveOperationException {
		List<DataGeneratorEntrypoint> entrypoints = new ArrayList<>();
		for (String name : entrypoints(mod, "fabric-datagen")) {
			entrypoints.add((DataGeneratorEntrypoint) newInstance(name));
		}
		RegistrySetBuilder builder = new RegistrySetBuilder();
		entrypoints.forEach(e -> e.buildRegistry(builder));
		CompletableFuture<HolderLookup.Provider> registries = CompletableFuture.completedFuture(builder.build());
		FabricPackOutput output = new FabricPackOutput(mod.get("id").getAsString());
		CachedOutput files = new CachedOutput(outputDir);
		for (DataGeneratorEntrypoint entrypoint : entrypoints) {
			FabricDataGenerator generator = new FabricDataGenerator(output, registries);
			entrypoint.onInitializeDataGenerator(generator);
			for (DataProvider provider : generator.providers()) {
				int before = files.count();
				provider.run(files);
				System.out.println("[datagen] " + provider.getName() + ": " + (files.count() - before) + " files");
			}
		}
		System.out.println("[datagen] wrote " + files.count() + " files to " + outputDir);
	}

	private static JsonObject modJson() {
		try (InputStream in = DataGenMain.class.getClassLoader().getResourceAsStream("fabric.mod.json")) {
			if (in == null) throw new IllegalStateException("fabric.mod.json is not on the class path");
			return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	private static List<String> entrypoints(JsonObject mod, String key) {
		List<String> names = new ArrayList<>();
		JsonObject all = mod.getAsJsonObject("entrypoints");
		if (all != null && all.has(key)) {
			for (JsonElement e : all.getAsJsonArray(key)) {
				names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
			}
		}
		return names;
	}

	private static Object newInstance(String className) throws ReflectiveOperationException {
		return Class.forName(className, true, DataGenMain.class.getClassLoader()).getDeclaredConstructor().newInstance();
	}
}
