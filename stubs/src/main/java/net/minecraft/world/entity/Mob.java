// Stand-in for Minecraft: an AI-driven living entity with a target.
package net.minecraft.world.entity;

import net.minecraft.world.DifficultyInstance;
import net.minecraft.world.level.*;
import org.jspecify.annotations.Nullable;

/**
 * Only stores a target; finalizeSpawn returns groupData untouched, unlike Minecraft's, which also
 * rolls attributes.
 */
public abstract class Mob extends LivingEntity {
	private @Nullable LivingEntity target;

	protected Mob(EntityType<? extends Mob> type, Level level) {
		super(type, level);
	}

	public @Nullable LivingEntity getTarget() {
		return target;
	}

	public void setTarget(@Nullable LivingEntity target) {
		this.target = target;
	}

	public @Nullable SpawnGroupData finalizeSpawn(ServerLevelAccessor level, DifficultyInstance difficulty, EntitySpawnReason reason,
			@Nullable SpawnGroupData groupData) {
		return groupData;
	}
}
