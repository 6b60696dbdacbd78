// Stand-in for Minecraft: writes generated JSON files under the output folder, pretty-printed with sorted keys.
package net.minecraft.data;

import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;

public final class CachedOutput {
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();
	private static final Comparator<String> KEY_ORDER = Comparator.<String>comparingInt(k -> k.equals("type") ? 0 : k.equals("parent") ? 1 : 2)
			.thenComparing(Comparator.naturalOrder());

	private final Path root;
	private final Set<String> written = new HashSet<>();

	public CachedOutput(Path root) {
		this.root = root;
	}

	/**
	 * Writes the file on every call with no hash check; Minecraft's cached output skips files
	 * whose content hash is unchanged.
	 */
	public synchronized void writeJson(String path, JsonElement json) {
		if (!written.add(path)) throw new IllegalStateException("Duplicate data file " + path);
		Path file = root.resolve(path);
		try {
			Files.createDirectories(file.getParent());
			Files.writeString(file, GSON.toJson(sorted(json)) + "\n", StandardCharsets.UTF_8);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public int count() {
		return written.size();
	}

	private static JsonElement sorted(JsonElement json) {
		if (json.isJsonArray()) {
			JsonArray array = new JsonArray();
			json.getAsJsonArray().forEach(e -> array.add(sorted(e)));
			return array;
		}
		if (!json.isJsonObject()) return json;
		List<Map.Entry<String, JsonElement>> entries = new ArrayList<>(json.getAsJsonObject().entrySet());
		entries.sort(Map.Entry.comparingByKey(KEY_ORDER));
		JsonObject o = new JsonObject();
		entries.forEach(e -> o.add(e.getKey(), sorted(e.getValue())));
		return o;
	}
}
