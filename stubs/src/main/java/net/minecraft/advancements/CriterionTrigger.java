// Stand-in for Minecraft: a kind of criterion, registered in BuiltInRegistries.TRIGGER_TYPES; its codec reads and writes the "conditions".
package net.minecraft.advancements;

import com.mojang.serialization.Codec;
import net.minecraft.advancements.triggers.Criterion;

public interface CriterionTrigger<T extends CriterionTriggerInstance> {
	Codec<T> codec();

	default Criterion<T> createCriterion(T instance) {
		return new Criterion<>(this, instance);
	}
}
