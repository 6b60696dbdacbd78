// Stand-in for Minecraft: a humanoid living entity drawn with a player model (players).
package net.minecraft.world.entity;

import net.minecraft.world.level.Level;

public abstract class Avatar extends LivingEntity {
	protected Avatar(EntityType<? extends LivingEntity> type, Level level) {
		super(type, level);
	}
}
