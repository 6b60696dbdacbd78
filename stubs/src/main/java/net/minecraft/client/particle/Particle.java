// Stand-in for Minecraft: net.minecraft.client.particle.Particle
package net.minecraft.client.particle;

import java.util.List;
import net.minecraft.client.multiplayer.ClientLevel;
import net.minecraft.util.RandomSource;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.phys.*;

public abstract class Particle {
	private static final AABB INITIAL_AABB = new AABB(0, 0, 0, 0, 0, 0);
	private static final double MAXIMUM_COLLISION_VELOCITY_SQUARED = 100.0 * 100.0;

	protected final ClientLevel level;
	protected double xo;
	protected double yo;
	protected double zo;
	protected double x;
	protected double y;
	protected double z;
	protected double xd;
	protected double yd;
	protected double zd;
	private AABB bb = INITIAL_AABB;
	protected boolean onGround;
	protected boolean hasPhysics = true;
	private boolean stoppedByCollision;
	protected boolean removed;
	protected float bbWidth = 0.6F;
	protected float bbHeight = 1.8F;
	protected final RandomSource random = RandomSource.create();
	protected int age;
	protected int lifetime;
	protected float gravity;
	protected float friction = 0.98F;

	protected Particle(ClientLevel level, double x, double y, double z) {
		this.level = level;
		setSize(0.2F, 0.2F);
		setPos(x, y, z);
		this.xo = x;
		this.yo = y;
		this.zo = z;
		this.lifetime = (int) (4.0F / (random.nextFloat() * 0.9F + 0.1F));
	}

	public void tick() {
		xo = x;
		yo = y;
		zo = z;
		if (age++ >= lifetime) {
			remove();
			return;
		}
		// Unlike Minecraft's Particle, this tick has no step that speeds up horizontal motion when
		// vertical motion is blocked; it only applies gravity, moves and damps.
		yd -= 0.04 * gravity;
		move(xd, yd, zd);
		xd *= friction;
		yd *= friction;
		zd *= friction;
		if (onGround) {
			xd *= 0.7;
			zd *= 0.7;
		}
	}

	public void move(double dx, double dy, double dz) {
		if (stoppedByCollision) return;
		double ox = dx;
		double oy = dy;
		double oz = dz;
		if (hasPhysics && (dx != 0 || dy != 0 || dz != 0) && dx * dx + dy * dy + dz * dz < MAXIMUM_COLLISION_VELOCITY_SQUARED) {
			Vec3 v = Entity.collideBoundingBox(null, new Vec3(dx, dy, dz), bb, level, List.of());
			dx = v.x;
			dy = v.y;
			dz = v.z;
		}
		if (dx != 0 || dy != 0 || dz != 0) {
			bb = bb.move(dx, dy, dz);
			x = (bb.minX + bb.maxX) / 2.0;
			y = bb.minY;
			z = (bb.minZ + bb.maxZ) / 2.0;
		}
		if (Math.abs(oy) >= 1.0E-5F && Math.abs(dy) < 1.0E-5F) stoppedByCollision = true;
		onGround = oy != dy && oy < 0.0;
		if (ox != dx) xd = 0.0;
		if (oz != dz) zd = 0.0;
	}

	public void setPos(double x, double y, double z) {
		this.x = x;
		this.y = y;
		this.z = z;
		float w = bbWidth / 2.0F;
		bb = new AABB(x - w, y, z - w, x + w, y + bbHeight, z + w);
	}

	protected void setSize(float width, float height) {
		if (width != bbWidth || height != bbHeight) {
			bbWidth = width;
			bbHeight = height;
			setPos(x, y, z);
		}
	}

	public void remove() {
		removed = true;
	}

	public boolean isAlive() {
		return !removed;
	}
}
