/*
 * Declares registry keys for two landing-impact damage types, alongside DamageType values that
 * carry the same names. The keys and the values are held separately, and nothing here registers
 * them.
 */
package com.yourname.updraft.registry;

import com.yourname.updraft.Updraft;

import net.minecraft.core.registries.Registries;
import net.minecraft.resources.ResourceKey;
import net.minecraft.world.damagesource.DamageScaling;
import net.minecraft.world.damagesource.DamageType;

/** Damage types for landing impacts. */
public final class UpdraftDamageTypes {
    public static final ResourceKey<DamageType> HARD_LANDING =
            ResourceKey.create(Registries.DAMAGE_TYPE, Updraft.id("hard_landing"));
    public static final ResourceKey<DamageType> FREEFALL_IMPACT =
            ResourceKey.create(Registries.DAMAGE_TYPE, Updraft.id("freefall_impact"));

    /**
     * The message id is updraft.hard_landing, the damage is never scaled by difficulty, and a hit
     * adds no exhaustion.
     */
    public static final DamageType HARD_LANDING_TYPE =
            new DamageType("updraft.hard_landing", DamageScaling.NEVER, 0.0F);
    public static final DamageType FREEFALL_IMPACT_TYPE =
            new DamageType("updraft.freefall_impact", DamageScaling.NEVER, 0.0F);

    private UpdraftDamageTypes() {}
}
