// Stand-in for Fabric Loader: the loader's facts about the running game.
package net.fabricmc.loader.api;

import java.nio.file.Path;

public interface FabricLoader {
	Path getConfigDir();

	static FabricLoader getInstance() {
		return () -> Path.of(System.getProperty("standin.configDir", "run/config"));
	}
}
