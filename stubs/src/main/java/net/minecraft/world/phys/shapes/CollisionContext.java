// Stand-in for Minecraft: who a shape is asked for (an entity, or nobody).
package net.minecraft.world.phys.shapes;

import net.minecraft.world.entity.Entity;
import org.jspecify.annotations.Nullable;

public interface CollisionContext {
	@Nullable Entity getEntity();

	static CollisionContext empty() {
		return () -> null;
	}
}
