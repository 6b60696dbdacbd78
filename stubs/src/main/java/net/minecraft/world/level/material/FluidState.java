// Stand-in for Minecraft: the fluid in a block space (only source states exist here).
package net.minecraft.world.level.material;

import net.minecraft.tags.TagKey;

public final class FluidState {
	private final Fluid fluid;

	FluidState(Fluid fluid) {
		this.fluid = fluid;
	}

	public Fluid getType() {
		return fluid;
	}

	public boolean isEmpty() {
		return fluid == Fluids.EMPTY;
	}

	public boolean is(TagKey<Fluid> tag) {
		return fluid.is(tag);
	}

	public float getOwnHeight() {
		return isEmpty() ? 0F : 8F / 9F;
	}
}
