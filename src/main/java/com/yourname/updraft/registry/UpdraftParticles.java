/*
 * Registers three simple particle types in the particle registry while the class initializes, each
 * under the mod's id for its name.
 */
package com.yourname.updraft.registry;

import com.yourname.updraft.Updraft;

import net.fabricmc.fabric.api.particle.v1.FabricParticleTypes;
import net.minecraft.core.Registry;
import net.minecraft.core.particles.SimpleParticleType;
import net.minecraft.core.registries.BuiltInRegistries;

/** Particle types registered by the mod. */
public final class UpdraftParticles {
    public static final SimpleParticleType WIND_STREAK = register("wind_streak");
    public static final SimpleParticleType VAPOR = register("vapor");
    public static final SimpleParticleType THERMAL_MOTE = register("thermal_mote");

    private UpdraftParticles() {
    }

    private static SimpleParticleType register(String name) {
        return Registry.register(BuiltInRegistries.PARTICLE_TYPE, Updraft.id(name),
                FabricParticleTypes.simple());
    }

    /**
     * The method is empty: calling it loads the class, which runs the three registrations above.
     */
    public static void init() {
    }
}
