// Stand-in for Minecraft: en_us translations gathered from every assets/*/lang/en_us.json on the class path.
package net.minecraft.locale;

import com.google.gson.*;
import java.io.*;
import java.net.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.util.*;
import java.util.jar.*;
import java.util.stream.Stream;

public abstract class Language {
	private static volatile Language instance;

	public abstract String getOrDefault(String key, String fallback);

	public String getOrDefault(String key) {
		return getOrDefault(key, key);
	}

	public static Language getInstance() {
		if (instance == null) {
			synchronized (Language.class) {
				if (instance == null) instance = of(loadDefault());
			}
		}
		return instance;
	}

	private static final Map<String, String> VANILLA = Map.of("death.attack.fall", "%1$s hit the ground too hard", "container.chest", "Chest", "gui.done", "Done",
			"key.forward", "Walk Forwards", "key.left", "Strafe Left", "key.back", "Walk Backwards", "key.right", "Strafe Right", "key.jump", "Jump",
			"key.sneak", "Sneak", "key.use", "Use Item/Place Block");

	/**
	 * Vanilla reads the game's whole en_us.json, but this stub knows only the keys in VANILLA and
	 * builds item and block names from the key. For example, item.minecraft.diamond_sword gives
	 * Diamond Sword, and other unknown keys give null.
	 */
	static String vanilla(String key) {
		if (!key.matches("(item|block)\\.minecraft\\.\\w+")) return VANILLA.get(key);
		String name = key.substring(key.lastIndexOf('.') + 1).replace('_', ' ');
		StringBuilder out = new StringBuilder();
		for (String word : name.split(" ")) out.append(out.length() > 0 ? " " : "").append(Character.toUpperCase(word.charAt(0))).append(word.substring(1));
		return out.toString();
	}

	public static Language of(Map<String, String> table) {
		Map<String, String> copy = Map.copyOf(table);
		return new Language() {
			@Override
			public String getOrDefault(String key, String fallback) {
				String value = copy.containsKey(key) ? copy.get(key) : vanilla(key);
				return value != null ? value : fallback;
			}
		};
	}

	private static Map<String, String> loadDefault() {
		Map<String, String> table = new HashMap<>();
		try {
			Set<URL> roots = new LinkedHashSet<>(Collections.list(Language.class.getClassLoader().getResources("assets")));
			ClassLoader context = Thread.currentThread().getContextClassLoader();
			if (context != null) roots.addAll(Collections.list(context.getResources("assets")));
			for (URL root : roots) {
				if (root.getProtocol().equals("file")) {
					try (Stream<Path> namespaces = Files.list(Path.of(root.toURI()))) {
						for (Path ns : (Iterable<Path>) namespaces::iterator) {
							Path file = ns.resolve("lang/en_us.json");
							if (Files.isRegularFile(file)) {
								try (InputStream in = Files.newInputStream(file)) {
									read(in, table);
								}
							}
						}
					}
				} else if (root.getProtocol().equals("jar")) {
					JarURLConnection connection = (JarURLConnection) root.openConnection();
					connection.setUseCaches(false);
					try (JarFile jar = connection.getJarFile()) {
						for (JarEntry entry : Collections.list(jar.entries())) {
							if (entry.getName().matches("assets/[^/]+/lang/en_us\\.json")) {
								try (InputStream in = jar.getInputStream(entry)) {
									read(in, table);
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
		return table;
	}

	private static void read(InputStream in, Map<String, String> table) {
		for (Map.Entry<String, JsonElement> e : JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject().entrySet()) {
			table.put(e.getKey(), e.getValue().getAsString());
		}
	}
}
