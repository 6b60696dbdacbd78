// Stand-in for Minecraft: eases an entity toward positions received from the server over a few ticks.
package net.minecraft.world.entity;

import net.minecraft.world.phys.Vec3;

public class InterpolationHandler {
	private final Entity entity;
	private final int steps;
	private Vec3 target = Vec3.ZERO;
	private float targetYRot, targetXRot;
	private int remaining;

	public InterpolationHandler(Entity entity, int steps) {
		this.entity = entity;
		this.steps = steps;
	}

	public void interpolateTo(Vec3 pos, float yRot, float xRot) {
		if (steps <= 0) {
			entity.setPos(pos);
			entity.setYRot(yRot);
			entity.setXRot(xRot);
			return;
		}
		target = pos;
		targetYRot = yRot;
		targetXRot = xRot;
		remaining = steps;
	}

	public void interpolate() {
		if (remaining <= 0) return;
		double t = 1.0 / remaining;
		entity.setPos(entity.position().lerp(target, t));
		float dy = ((targetYRot - entity.getYRot()) % 360F + 540F) % 360F - 180F;
		entity.setYRot(entity.getYRot() + dy * (float) t);
		entity.setXRot(entity.getXRot() + (targetXRot - entity.getXRot()) * (float) t);
		remaining--;
	}
}
