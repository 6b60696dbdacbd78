// Stand-in for Fabric API: level render events.
package net.fabricmc.fabric.api.client.rendering.v1.level;

import net.fabricmc.fabric.api.event.*;

public final class LevelRenderEvents {
	private LevelRenderEvents() {}

	public static final Event<CollectSubmits> COLLECT_SUBMITS = EventFactory.createArrayBacked(CollectSubmits.class, listeners -> context -> {
		for (CollectSubmits l : listeners) l.collectSubmits(context);
	});

	@FunctionalInterface
	public interface CollectSubmits {
		void collectSubmits(LevelRenderContext context);
	}
}
