// Stand-in for Minecraft: the vanilla effects the host uses.
package net.minecraft.world.effect;

import net.minecraft.core.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public final class MobEffects {
	/**
	 * Unlike Minecraft's, this slowness carries no speed-lowering attribute modifier.
	 */
	public static final Holder<MobEffect> SLOWNESS = register("slowness", new MobEffect());

	private MobEffects() {}

	private static Holder<MobEffect> register(String name, MobEffect effect) {
		return Registry.registerForHolder(BuiltInRegistries.MOB_EFFECT, Identifier.withDefaultNamespace(name), effect);
	}
}
