// Stand-in for Minecraft: a trigger the game fires for one player; matching criteria of that player's advancements are met.
package net.minecraft.advancements.triggers;

import net.minecraft.advancements.*;
import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.server.PlayerAdvancements;
import net.minecraft.server.level.ServerPlayer;
import java.util.Optional;
import java.util.function.Predicate;

public abstract class SimpleCriterionTrigger<T extends SimpleCriterionTrigger.SimpleInstance> implements CriterionTrigger<T> {
	protected void trigger(ServerPlayer player, Predicate<T> test) {
		PlayerAdvancements.get(player).trigger(this, test);
	}

	public interface SimpleInstance extends CriterionTriggerInstance {
		default Optional<ContextAwarePredicate> player() {
			return Optional.empty();
		}
	}
}
