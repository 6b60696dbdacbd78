// Stand-in for Minecraft: net.minecraft.client.renderer.entity.state.EntityRenderState
package net.minecraft.client.renderer.entity.state;

import java.util.*;
import net.fabricmc.fabric.api.client.rendering.v1.*;

public class EntityRenderState implements FabricRenderState {
	public static final int FULL_BRIGHT = 0xF000F0;

	public double x;
	public double y;
	public double z;
	public float ageInTicks;
	public boolean isInvisible;
	public int lightCoords = FULL_BRIGHT;
	private final Map<RenderStateDataKey<?>, Object> data = new HashMap<>();

	@Override
	public Map<RenderStateDataKey<?>, Object> renderStateData() {
		return data;
	}
}
