// Stand-in for Minecraft: a fence (a 1.5-block-high post joined to its neighbours).
package net.minecraft.world.level.block;

public class FenceBlock extends CrossCollisionBlock {
	public FenceBlock(Properties properties) {
		super(2, 24, properties);
	}
}
