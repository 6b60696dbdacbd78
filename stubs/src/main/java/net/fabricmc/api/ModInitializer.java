// Stand-in for Fabric Loader: the "main" entrypoint, run on both sides.
package net.fabricmc.api;

@FunctionalInterface
public interface ModInitializer {
	void onInitialize();
}
