// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.HumanoidRenderState
package net.minecraft.client.renderer.entity.state;

public class HumanoidRenderState extends LivingEntityRenderState {
	public float swimAmount;
	public boolean isCrouching;
	public boolean isVisuallySwimming;
}
