// Stand-in for Fabric Loader: loads game, stand-in and mod classes itself, each through Mixin's transformer.
package standin.launch;

import java.io.*;

public class TransformingClassLoader extends ClassLoader {
	/**
	 * Only names with these prefixes, minus standin.launch, are defined and transformed here;
	 * others come from the parent, while Fabric Loader's Knot can transform any game class.
	 */
	private static final String[] OWN = {"net.minecraft.", "com.mojang.", "net.fabricmc.", "com.terraformersmc.",
			"com.yourname.", "standin."};

	static {
		registerAsParallelCapable();
	}

	public TransformingClassLoader(ClassLoader parent) {
		super("standin-transforming", parent);
	}

	static boolean isOwn(String name) {
		if (name.startsWith("standin.launch.")) {
			return false;
		}
		for (String prefix : OWN) {
			if (name.startsWith(prefix)) {
				return true;
			}
		}
		return false;
	}

	static byte[] classBytes(String name) throws ClassNotFoundException {
		String path = name.replace('.', '/') + ".class";
		try (InputStream in = TransformingClassLoader.class.getClassLoader().getResourceAsStream(path)) {
			if (in == null) {
				throw new ClassNotFoundException(name);
			}
			return in.readAllBytes();
		} catch (IOException e) {
			throw new ClassNotFoundException(name, e);
		}
	}

	@Override
	protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
		if (!isOwn(name)) {
			return super.loadClass(name, resolve);
		}
		synchronized (getClassLoadingLock(name)) {
			Class<?> c = findLoadedClass(name);
			if (c == null) {
				byte[] bytes = StandinMixinService.transformer.transformClassBytes(name, name, classBytes(name));
				c = defineClass(name, bytes, 0, bytes.length);
			}
			if (resolve) {
				resolveClass(c);
			}
			return c;
		}
	}
}
