// Stand-in for Minecraft: the environment attributes the host knows.
package net.minecraft.world.attribute;

public final class EnvironmentAttributes {
	public static final EnvironmentAttribute<Float> CLOUD_HEIGHT = new EnvironmentAttribute<>("minecraft:visual/cloud_height", 192.33F);

	private EnvironmentAttributes() {}
}
