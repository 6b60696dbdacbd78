// Stand-in for Minecraft: net.minecraft.client.Camera
package net.minecraft.client;

import net.minecraft.core.BlockPos;
import net.minecraft.util.Mth;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.level.Level;
import net.minecraft.world.phys.*;
import org.joml.Quaternionf;
import org.joml.Vector3f;
import org.joml.Vector3fc;

public class Camera {
	private static final Vector3fc FORWARDS = new Vector3f(0, 0, -1);
	private static final Vector3fc UP = new Vector3f(0, 1, 0);
	private static final Vector3fc LEFT = new Vector3f(-1, 0, 0);
	private static final float MAX_ZOOM = 4.0F;

	private Level level;
	private Entity entity;
	private Vec3 position = Vec3.ZERO;
	private final Quaternionf rotation = new Quaternionf();
	private final Vector3f forwards = new Vector3f(FORWARDS);
	private final Vector3f up = new Vector3f(UP);
	private final Vector3f left = new Vector3f(LEFT);
	private float roll;
	private float distance;
	private boolean detached;

	public void setup(Level level, Entity entity, boolean detached, boolean mirror, float partialTick) {
		this.level = level;
		this.entity = entity;
		this.detached = detached;
		float yaw = lerpDegrees(partialTick, entity.yRotO, entity.getYRot());
		float pitch = Mth.lerp(partialTick, entity.xRotO, entity.getXRot());
		if (detached && mirror) {
			yaw += 180.0F;
			pitch = -pitch;
		}
		setRotation(yaw, pitch, 0.0F);
		setPosition(new Vec3(Mth.lerp(partialTick, entity.xo, entity.getX()),
				Mth.lerp(partialTick, entity.yo, entity.getY()) + entity.getEyeHeight(),
				Mth.lerp(partialTick, entity.zo, entity.getZ())));
		distance = 0.0F;
		if (detached) {
			distance = getMaxZoom(MAX_ZOOM);
			Vector3f back = new Vector3f(0, 0, distance).rotate(rotation);
			setPosition(position.add(back.x, back.y, back.z));
		}
	}

	protected void setRotation(float yRot, float xRot, float roll) {
		this.roll = roll;
		rotation.rotationYXZ((float) Math.PI - yRot * Mth.DEG_TO_RAD, -xRot * Mth.DEG_TO_RAD, roll);
		forwards.set(FORWARDS).rotate(rotation);
		up.set(UP).rotate(rotation);
		left.set(LEFT).rotate(rotation);
	}

	/**
	 * Steps back 0.1 blocks at a time and stops at the first non-air block, so water shortens the
	 * distance, whereas Minecraft ray-casts from several offset points and ignores fluids.
	 */
	private float getMaxZoom(float maxZoom) {
		for (float d = 0.1F; d <= maxZoom; d += 0.1F) {
			BlockPos pos = BlockPos.containing(position.x - forwards.x * d, position.y - forwards.y * d,
					position.z - forwards.z * d);
			if (!level.getBlockState(pos).isAir()) return Math.max(0.0F, d - 0.1F);
		}
		return maxZoom;
	}

	protected void setPosition(Vec3 position) {
		this.position = position;
	}

	private static float lerpDegrees(float t, float from, float to) {
		return from + t * Mth.wrapDegrees(to - from);
	}

	public boolean isVisible(AABB box, float fov) {
		if (box.contains(position)) return true;
		double tanV = Math.tan(Math.toRadians(fov) / 2.0);
		double tanH = tanV * 16.0 / 9.0;
		int[] outside = new int[5];
		for (int i = 0; i < 8; i++) {
			double dx = ((i & 1) == 0 ? box.minX : box.maxX) - position.x;
			double dy = ((i & 2) == 0 ? box.minY : box.maxY) - position.y;
			double dz = ((i & 4) == 0 ? box.minZ : box.maxZ) - position.z;
			double depth = dx * forwards.x + dy * forwards.y + dz * forwards.z;
			double right = -(dx * left.x + dy * left.y + dz * left.z);
			double height = dx * up.x + dy * up.y + dz * up.z;
			if (depth < 0.05) outside[0]++;
			if (right > depth * tanH) outside[1]++;
			if (-right > depth * tanH) outside[2]++;
			if (height > depth * tanV) outside[3]++;
			if (-height > depth * tanV) outside[4]++;
		}
		for (int count : outside) {
			if (count == 8) return false;
		}
		return true;
	}

	public Entity entity() {
		return entity;
	}

	public float getRoll() {
		return roll;
	}

	public float getDistance() {
		return distance;
	}

	public Vec3 position() {
		return position;
	}

	public boolean isDetached() {
		return detached;
	}

	public Vector3fc forwardVector() {
		return forwards;
	}

	public Vector3fc upVector() {
		return up;
	}

	public Vector3fc leftVector() {
		return left;
	}
}
