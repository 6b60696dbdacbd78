// Stand-in for Minecraft: com.mojang.blaze3d.vertex.PoseStack
package com.mojang.blaze3d.vertex;

import com.mojang.math.Axis;
import java.util.*;
import org.joml.Matrix3f;
import org.joml.Matrix4f;
import org.joml.Quaternionfc;

public class PoseStack {
	private final Deque<Pose> poses = new ArrayDeque<>();

	public PoseStack() {
		poses.addLast(new Pose(new Matrix4f(), new Matrix3f()));
	}

	public void pushPose() {
		Pose top = last();
		poses.addLast(new Pose(new Matrix4f(top.pose), new Matrix3f(top.normal)));
	}

	public void popPose() {
		poses.removeLast();
	}

	public Pose last() {
		return poses.getLast();
	}

	public void translate(double x, double y, double z) {
		translate((float) x, (float) y, (float) z);
	}

	public void translate(float x, float y, float z) {
		last().pose.translate(x, y, z);
	}

	public void scale(float x, float y, float z) {
		Pose top = last();
		top.pose.scale(x, y, z);
		if (Math.abs(x) == Math.abs(y) && Math.abs(y) == Math.abs(z)) {
			if (x < 0 || y < 0 || z < 0) top.normal.scale(Math.signum(x), Math.signum(y), Math.signum(z));
		} else {
			// Unlike Minecraft, uneven scaling here does not mark the normal matrix as untrusted,
			// because this Pose has no trustedNormals flag.
			top.normal.scale(1f / x, 1f / y, 1f / z);
		}
	}

	public void rotate(Quaternionfc rotation) {
		Pose top = last();
		top.pose.rotate(rotation);
		top.normal.rotate(rotation);
	}

	public void rotateDegrees(Axis axis, float degrees) {
		rotate(axis.rotationDegrees(degrees));
	}

	public static final class Pose {
		private final Matrix4f pose;
		private final Matrix3f normal;

		Pose(Matrix4f pose, Matrix3f normal) {
			this.pose = pose;
			this.normal = normal;
		}

		public Matrix4f pose() {
			return pose;
		}

		public Matrix3f normal() {
			return normal;
		}

		public Pose copy() {
			return new Pose(new Matrix4f(pose), new Matrix3f(normal));
		}
	}
}
