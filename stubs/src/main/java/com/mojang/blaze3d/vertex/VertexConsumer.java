// Stand-in for Minecraft: com.mojang.blaze3d.vertex.VertexConsumer
package com.mojang.blaze3d.vertex;

import org.joml.Matrix4fc;
import org.joml.Vector3f;

public interface VertexConsumer {
	VertexConsumer addVertex(float x, float y, float z);

	VertexConsumer setColor(int r, int g, int b, int a);

	VertexConsumer setUv(float u, float v);

	VertexConsumer setUv1(int u, int v);

	VertexConsumer setUv2(int u, int v);

	VertexConsumer setNormal(float x, float y, float z);

	default VertexConsumer setColor(int argb) {
		return setColor(argb >> 16 & 0xFF, argb >> 8 & 0xFF, argb & 0xFF, argb >>> 24);
	}

	default VertexConsumer setOverlay(int overlay) {
		return setUv1(overlay & 0xFFFF, overlay >> 16 & 0xFFFF);
	}

	default VertexConsumer setLight(int light) {
		return setUv2(light & 0xFFFF, light >> 16 & 0xFFFF);
	}

	default VertexConsumer addVertex(Matrix4fc pose, float x, float y, float z) {
		Vector3f v = pose.transformPosition(x, y, z, new Vector3f());
		return addVertex(v.x, v.y, v.z);
	}

	default VertexConsumer addVertex(PoseStack.Pose pose, float x, float y, float z) {
		return addVertex(pose.pose(), x, y, z);
	}

	default VertexConsumer setNormal(PoseStack.Pose pose, float x, float y, float z) {
		// The transformed normal is not normalised here, unlike Minecraft, which normalises it
		// once the pose has been scaled unevenly.
		Vector3f n = pose.normal().transform(x, y, z, new Vector3f());
		return setNormal(n.x, n.y, n.z);
	}
}
