// Stand-in for Minecraft: net.minecraft.client.multiplayer.ClientLevel
package net.minecraft.client.multiplayer;

import net.minecraft.client.Minecraft;
import net.minecraft.core.RegistryAccess;
import net.minecraft.core.particles.ParticleOptions;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;

public class ClientLevel extends Level {
	public ClientLevel(ResourceKey<Level> dimension, RegistryAccess registryAccess) {
		super(dimension, registryAccess, true);
	}

	/**
	 * Hands every particle straight to the particle engine, skipping the game's particle-setting
	 * and distance checks.
	 */
	@Override
	public void addParticle(ParticleOptions particle, double x, double y, double z, double dx, double dy, double dz) {
		super.addParticle(particle, x, y, z, dx, dy, dz);
		Minecraft.getInstance().particleEngine.createParticle(this, particle, x, y, z, dx, dy, dz);
	}

	public Iterable<Entity> entitiesForRendering() {
		return getAllEntities();
	}
}
