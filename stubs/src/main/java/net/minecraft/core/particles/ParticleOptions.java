// Stand-in for Minecraft: a particle to spawn (its type plus any parameters).
package net.minecraft.core.particles;

public interface ParticleOptions {
	ParticleType<?> getType();
}
