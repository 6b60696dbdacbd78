// Stand-in for Minecraft: the "recipe_unlocked" trigger of recipe-book advancements (the stand-in has no recipe book to fire it).
package net.minecraft.advancements.triggers;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import net.minecraft.resources.Identifier;

public class RecipeUnlockedTrigger extends SimpleCriterionTrigger<RecipeUnlockedTrigger.TriggerInstance> {
	@Override
	public Codec<TriggerInstance> codec() {
		return TriggerInstance.CODEC;
	}

	public record TriggerInstance(Identifier recipe) implements SimpleCriterionTrigger.SimpleInstance {
		public static final Codec<TriggerInstance> CODEC = RecordCodecBuilder.create(i -> i.group(
				Identifier.CODEC.fieldOf("recipe").forGetter(TriggerInstance::recipe)).apply(i, TriggerInstance::new));
	}
}
