// Stand-in for Minecraft: net.minecraft.client.particle.ParticleEngine
package net.minecraft.client.particle;

import java.util.*;
import net.fabricmc.fabric.api.client.particle.v1.*;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.client.renderer.texture.TextureAtlasSprite;
import net.minecraft.core.particles.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.RandomSource;

public class ParticleEngine {
	private final Map<ParticleType<?>, ParticleProvider<?>> providers = new HashMap<>();
	private final List<Particle> particles = new ArrayList<>();
	private final RandomSource random = RandomSource.create();

	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> Particle createParticle(ClientLevel level, T options, double x, double y, double z,
															   double dx, double dy, double dz) {
		ParticleType<T> type = (ParticleType<T>) options.getType();
		ParticleProvider<T> provider = (ParticleProvider<T>) providers.computeIfAbsent(type,
				t -> ParticleProviderRegistry.getInstance().createProvider(type, sprites(type)));
		if (provider == null) return null;
		Particle particle = provider.createParticle(options, level, x, y, z, dx, dy, dz, random);
		if (particle != null) add(particle);
		return particle;
	}

	/**
	 * Adds without limit, while the game keeps each particle group in a bounded queue that drops
	 * the oldest.
	 */
	public void add(Particle particle) {
		particles.add(particle);
	}

	public void tick() {
		for (Particle particle : List.copyOf(particles)) particle.tick();
		particles.removeIf(p -> !p.isAlive());
	}

	/**
	 * Each type gets one sprite named after its registry key, returned for every draw, rather than
	 * a sprite set loaded from the atlas.
	 */
	private static FabricSpriteProvider sprites(ParticleType<?> type) {
		Identifier id = BuiltInRegistries.PARTICLE_TYPE.getKey(type);
		TextureAtlasSprite sprite = new TextureAtlasSprite(id);
		return random -> sprite;
	}
}
