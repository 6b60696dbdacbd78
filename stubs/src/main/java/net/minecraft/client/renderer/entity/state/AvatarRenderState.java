// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.AvatarRenderState
package net.minecraft.client.renderer.entity.state;

public class AvatarRenderState extends HumanoidRenderState {
	public int id;
}
