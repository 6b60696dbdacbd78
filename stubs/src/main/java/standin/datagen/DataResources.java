// Stand-in for Minecraft's resource manager: reads generated data-pack JSON (data/<ns>/<folder>/<path>.json) from the class path.
package standin.datagen;

import com.google.gson.*;
import net.minecraft.resources.Identifier;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.Stream;

public final class DataResources {
	private DataResources() {}

	public static JsonElement read(Identifier id, String folder) {
		String name = "data/" + id.getNamespace() + "/" + folder + "/" + id.getPath() + ".json";
		ClassLoader context = Thread.currentThread().getContextClassLoader();
		ClassLoader loader = context != null && context.getResource(name) != null ? context : DataResources.class.getClassLoader();
		try (InputStream in = loader.getResourceAsStream(name)) {
			return in == null ? null : parse(in);
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
	}

	public static Map<Identifier, JsonElement> list(String folder) {
		Map<Identifier, JsonElement> found = new TreeMap<>(Comparator.comparing(Identifier::toString));
		try {
			Set<URL> roots = new LinkedHashSet<>(Collections.list(DataResources.class.getClassLoader().getResources("data")));
			ClassLoader context = Thread.currentThread().getContextClassLoader();
			if (context != null) roots.addAll(Collections.list(context.getResources("data")));
			for (URL root : roots) {
				if (root.getProtocol().equals("file")) {
					Path dir = Path.of(root.toURI());
					try (Stream<Path> files = Files.walk(dir)) {
						for (Path file : (Iterable<Path>) files::iterator) {
							String name = dir.relativize(file).toString().replace('\\', '/');
							Identifier id = idOf(folder, name);
							// The first root that holds an id keeps it, whereas Minecraft's
							// resource manager lets a later pack override an earlier one.
							if (id != null && !found.containsKey(id) && Files.isRegularFile(file)) {
								try (InputStream in = Files.newInputStream(file)) {
									found.put(id, parse(in));
								}
							}
						}
					}
				} else if (root.getProtocol().equals("jar")) {
					JarURLConnection connection = (JarURLConnection) root.openConnection();
					connection.setUseCaches(false);
					try (JarFile jar = connection.getJarFile()) {
						for (JarEntry entry : Collections.list(jar.entries())) {
							Identifier id = entry.getName().startsWith("data/") ? idOf(folder, entry.getName().substring(5)) : null;
							if (id != null && !found.containsKey(id) && !entry.isDirectory()) {
								try (InputStream in = jar.getInputStream(entry)) {
									found.put(id, parse(in));
								}
							}
						}
					}
				}
			}
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		} catch (URISyntaxException e) {
			throw new IllegalStateException(e);
		}
		return found;
	}

	private static Identifier idOf(String folder, String name) {
		int slash = name.indexOf('/');
		if (slash < 0 || !name.endsWith(".json") || !name.startsWith(folder + "/", slash + 1)) return null;
		return Identifier.tryParse(name.substring(0, slash) + ":" + name.substring(slash + folder.length() + 2, name.length() - 5));
	}

	private static JsonElement parse(InputStream in) {
		return JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8));
	}

	public static Set<Identifier> tag(Identifier tag, String registry) {
		Set<Identifier> ids = new LinkedHashSet<>();
		// Only one file is read, so tag files of the same name in other roots are not merged and
		// replace is not read; Minecraft appends the tag files from all packs unless one of them
		// sets replace.
		JsonElement json = read(tag, "tags/" + registry);
		if (json != null) {
			for (JsonElement value : json.getAsJsonObject().getAsJsonArray("values")) {
				String id = value.isJsonObject() ? value.getAsJsonObject().get("id").getAsString() : value.getAsString();
				if (id.startsWith("#")) ids.addAll(tag(Identifier.parse(id.substring(1)), registry));
				else ids.add(Identifier.parse(id));
			}
		}
		return ids;
	}
}
