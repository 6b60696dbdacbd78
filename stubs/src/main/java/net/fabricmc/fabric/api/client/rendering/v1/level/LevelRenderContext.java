// Stand-in for Fabric API: what a level render event sees (the game implements it).
package net.fabricmc.fabric.api.client.rendering.v1.level;

import com.mojang.blaze3d.vertex.PoseStack;
import net.minecraft.client.renderer.SubmitNodeCollector;
import net.minecraft.client.renderer.state.LevelRenderState;

public interface LevelRenderContext {
	PoseStack poseStack();

	LevelRenderState levelState();

	SubmitNodeCollector submitNodeCollector();
}
