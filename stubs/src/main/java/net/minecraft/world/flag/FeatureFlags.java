// Stand-in for Minecraft: the feature flag sets menus and registries are tagged with.
package net.minecraft.world.flag;

public final class FeatureFlags {
	private FeatureFlags() {}

	public static final FeatureFlagSet DEFAULT_FLAGS = new FeatureFlagSet();
}
