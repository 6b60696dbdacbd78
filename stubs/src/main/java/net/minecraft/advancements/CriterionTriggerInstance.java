// Stand-in for Minecraft: the conditions one criterion puts on its trigger.
package net.minecraft.advancements;

public interface CriterionTriggerInstance {
}
