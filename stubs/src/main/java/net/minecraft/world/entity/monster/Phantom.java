// Stand-in for Minecraft: a flying monster that swoops at its target and bites.
package net.minecraft.world.entity.monster;

import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.entity.*;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.Vec3;

/**
 * Flies straight at its target's eyes and bites on contact at most once per 20 ticks; Minecraft's
 * phantom circles and swoops, and burns in daylight.
 */
public class Phantom extends Mob {
	private static final double SPEED = 0.4;
	private int attackCooldown;

	public Phantom(EntityType<? extends Phantom> type, Level level) {
		super(type, level);
		setNoGravity(true);
	}

	@Override
	protected void serverAiStep() {
		if (attackCooldown > 0) attackCooldown--;
		LivingEntity target = getTarget();
		if (target == null || !target.isAlive() || target.level() != level()) {
			setTarget(null);
			return;
		}
		Vec3 to = target.getEyePosition().subtract(position());
		Vec3 desired = to.normalize().scale(SPEED);
		setDeltaMovement(getDeltaMovement().add(desired.subtract(getDeltaMovement()).scale(0.1)));
		setYRot((float) Math.toDegrees(Math.atan2(-to.x, to.z)));
		if (attackCooldown == 0 && getBoundingBox().inflate(0.2).intersects(target.getBoundingBox())
				&& level() instanceof ServerLevel serverLevel) {
			target.hurtServer(serverLevel, damageSources().mobAttack(this), 2.0F);
			attackCooldown = 20;
		}
	}

	@Override
	public void travel(Vec3 input) {
		if (isControlledByLocalInstance()) move(MoverType.SELF, getDeltaMovement());
	}
}
