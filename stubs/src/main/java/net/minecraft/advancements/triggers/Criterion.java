// Stand-in for Minecraft: a trigger with its conditions ({"trigger": id, "conditions": {...}}).
package net.minecraft.advancements.triggers;

import com.google.gson.*;
import net.minecraft.advancements.*;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;

public record Criterion<T extends CriterionTriggerInstance>(CriterionTrigger<T> trigger, T triggerInstance) {
	public JsonObject toJson() {
		JsonObject o = new JsonObject();
		o.addProperty("trigger", BuiltInRegistries.TRIGGER_TYPES.getResourceKey(trigger)
				.orElseThrow(() -> new IllegalStateException("Unregistered trigger " + trigger)).identifier().toString());
		JsonElement conditions = trigger.codec().encode(triggerInstance);
		if (!conditions.isJsonObject() || !conditions.getAsJsonObject().isEmpty()) o.add("conditions", conditions);
		return o;
	}

	public static Criterion<?> fromJson(JsonObject json) {
		CriteriaTriggers.bootstrap();
		String id = json.get("trigger").getAsString();
		CriterionTrigger<?> trigger = BuiltInRegistries.TRIGGER_TYPES.getValue(Identifier.parse(id));
		if (trigger == null) throw new IllegalArgumentException("Unknown criterion trigger " + id);
		return read(trigger, json.has("conditions") ? json.get("conditions") : new JsonObject());
	}

	private static <T extends CriterionTriggerInstance> Criterion<T> read(CriterionTrigger<T> trigger, JsonElement conditions) {
		return new Criterion<>(trigger, trigger.codec().decode(conditions));
	}
}
