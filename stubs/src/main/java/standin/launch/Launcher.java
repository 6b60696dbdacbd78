// Stand-in for Fabric Loader: reads fabric.mod.json, boots Mixin, calls the mod's entrypoints, starts the game.
package standin.launch;

import com.google.gson.*;
import com.llamalad7.mixinextras.MixinExtrasBootstrap;
import java.io.*;
import java.lang.reflect.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.*;

public final class Launcher {
	private static JsonObject modJson;
	private static TransformingClassLoader loader;

	private Launcher() {}

	public static void main(String[] args) throws Exception {
		ClassLoader cl = boot();
		try {
			if (args.length >= 2 && args[0].equals("--datagen")) {
				callStatic(cl.loadClass("standin.datagen.DataGenMain"), "main", args[1]);
			} else {
				callStatic(cl.loadClass("standin.game.Game"), "run", args);
			}
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ex ? ex : e;
		}
	}

	public static synchronized ClassLoader boot() throws Exception {
		if (loader != null) {
			return loader;
		}
		try (Reader in = new InputStreamReader(Launcher.class.getClassLoader().getResourceAsStream("fabric.mod.json"),
				StandardCharsets.UTF_8)) {
			modJson = JsonParser.parseReader(in).getAsJsonObject();
		}
		loader = new TransformingClassLoader(Launcher.class.getClassLoader());
		MixinBootstrap.init();
		// Always CLIENT in this stub, while Fabric Loader sets the side from the environment it
		// actually runs in.
		MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);
		for (JsonElement e : modJson.getAsJsonArray("mixins")) {
			// The environment key of an object entry is ignored, so every config loads, whereas
			// Fabric Loader skips configs meant for the other side.
			Mixins.addConfiguration(e.isJsonObject() ? e.getAsJsonObject().get("config").getAsString() : e.getAsString());
		}
		Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
		gotoPhase.setAccessible(true);
		gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);
		MixinExtrasBootstrap.init();
		Thread.currentThread().setContextClassLoader(loader);
		try {
			for (String name : entrypoints("main")) {
				Object entrypoint = newInstance(name);
				entrypoint.getClass().getMethod("onInitialize").invoke(entrypoint);
			}
			for (String name : entrypoints("client")) {
				Object entrypoint = newInstance(name);
				entrypoint.getClass().getMethod("onInitializeClient").invoke(entrypoint);
			}
		} catch (InvocationTargetException e) {
			throw e.getCause() instanceof Exception ex ? ex : e;
		}
		return loader;
	}

	public static ClassLoader loader() {
		return loader;
	}

	public static List<String> entrypoints(String key) {
		List<String> names = new ArrayList<>();
		JsonObject all = modJson.getAsJsonObject("entrypoints");
		if (all != null && all.has(key)) {
			for (JsonElement e : all.getAsJsonArray(key)) {
				names.add(e.isJsonObject() ? e.getAsJsonObject().get("value").getAsString() : e.getAsString());
			}
		}
		return names;
	}

	public static Object newInstance(String className) throws ReflectiveOperationException {
		// Entries are only built with a no-argument constructor, while Fabric Loader also accepts
		// language adapters and Class::member references.
		return loader.loadClass(className).getDeclaredConstructor().newInstance();
	}

	private static void callStatic(Class<?> c, String method, Object arg) throws ReflectiveOperationException {
		Class<?> type = arg instanceof String ? String.class : String[].class;
		c.getMethod(method, type).invoke(null, arg);
	}
}
