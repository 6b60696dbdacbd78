// Stand-in for Fabric API: client particle providers of mod particle types.
package net.fabricmc.fabric.api.client.particle.v1;

import net.minecraft.client.particle.ParticleProvider;
import net.minecraft.core.particles.*;
import java.util.*;

public final class ParticleProviderRegistry {
	private static final ParticleProviderRegistry INSTANCE = new ParticleProviderRegistry();

	private final Map<ParticleType<?>, PendingParticleFactory<?>> factories = new LinkedHashMap<>();

	private ParticleProviderRegistry() {}

	public static ParticleProviderRegistry getInstance() {
		return INSTANCE;
	}

	@FunctionalInterface
	public interface PendingParticleFactory<T extends ParticleOptions> {
		ParticleProvider<T> create(FabricSpriteProvider sprites);
	}

	public <T extends ParticleOptions> void register(ParticleType<T> type, PendingParticleFactory<T> factory) {
		factories.put(type, factory);
	}

	@SuppressWarnings("unchecked")
	public <T extends ParticleOptions> ParticleProvider<T> createProvider(ParticleType<T> type, FabricSpriteProvider sprites) {
		PendingParticleFactory<T> factory = (PendingParticleFactory<T>) factories.get(type);
		return factory == null ? null : factory.create(sprites);
	}
}
