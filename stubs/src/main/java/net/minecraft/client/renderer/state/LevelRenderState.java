// Stand-in for Minecraft: net.minecraft.client.renderer.state.LevelRenderState
package net.minecraft.client.renderer.state;

import net.minecraft.client.renderer.state.level.CameraRenderState;

public class LevelRenderState {
	public CameraRenderState cameraRenderState = new CameraRenderState();
}
