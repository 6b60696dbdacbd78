// Stand-in for Minecraft: conditions on the player a criterion applies to (the stand-in has none; an absent predicate means any player).
package net.minecraft.advancements.predicates;

public final class ContextAwarePredicate {
	private ContextAwarePredicate() {}
}
