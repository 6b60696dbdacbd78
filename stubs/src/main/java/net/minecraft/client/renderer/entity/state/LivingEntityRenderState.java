// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.LivingEntityRenderState
package net.minecraft.client.renderer.entity.state;

public class LivingEntityRenderState extends EntityRenderState {
	public float bodyRot;
	public float yRot;
	public float xRot;
	public float scale = 1.0F;
	public float walkAnimationPos;
	public float walkAnimationSpeed;
	public float deathTime;
	public boolean hasRedOverlay;
	public boolean isPassenger;
}
