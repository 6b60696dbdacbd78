// Stand-in for Minecraft: an advancement (parent, display, criteria, requirements, recipe rewards) and its data-pack JSON.
package net.minecraft.advancements;

import com.google.gson.*;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.level.ItemLike;
import java.util.*;
import java.util.function.Consumer;

/**
 * Rewards here hold only recipe unlocks, while Minecraft's advancement rewards also carry
 * experience, loot tables and a function, and its record also has a telemetry flag and an optional
 * name.
 */
public record Advancement(Optional<Identifier> parent, Optional<DisplayInfo> display, Map<String, Criterion<?>> criteria,
						  List<List<String>> requirements, List<Identifier> recipeRewards) {
	public JsonObject toJson() {
		JsonObject o = new JsonObject();
		parent.ifPresent(p -> o.addProperty("parent", p.toString()));
		display.ifPresent(d -> o.add("display", d.toJson()));
		JsonObject criteria = new JsonObject();
		this.criteria.forEach((name, c) -> criteria.add(name, c.toJson()));
		o.add("criteria", criteria);
		JsonArray requirements = new JsonArray();
		for (List<String> group : this.requirements) {
			JsonArray names = new JsonArray();
			group.forEach(names::add);
			requirements.add(names);
		}
		o.add("requirements", requirements);
		if (!recipeRewards.isEmpty()) {
			JsonArray recipes = new JsonArray();
			recipeRewards.forEach(r -> recipes.add(r.toString()));
			JsonObject rewards = new JsonObject();
			rewards.add("recipes", recipes);
			o.add("rewards", rewards);
		}
		return o;
	}

	public static Advancement fromJson(JsonObject json) {
		Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
		json.getAsJsonObject("criteria").entrySet().forEach(e -> criteria.put(e.getKey(), Criterion.fromJson(e.getValue().getAsJsonObject())));
		List<List<String>> requirements = new ArrayList<>();
		if (json.has("requirements")) {
			for (JsonElement group : json.getAsJsonArray("requirements")) {
				List<String> names = new ArrayList<>();
				group.getAsJsonArray().forEach(n -> names.add(n.getAsString()));
				requirements.add(List.copyOf(names));
			}
		} else {
			criteria.keySet().forEach(name -> requirements.add(List.of(name)));
		}
		List<Identifier> recipes = new ArrayList<>();
		if (json.has("rewards") && json.getAsJsonObject("rewards").has("recipes")) {
			json.getAsJsonObject("rewards").getAsJsonArray("recipes").forEach(r -> recipes.add(Identifier.parse(r.getAsString())));
		}
		return new Advancement(Optional.ofNullable(json.has("parent") ? Identifier.parse(json.get("parent").getAsString()) : null),
				Optional.ofNullable(json.has("display") ? DisplayInfo.fromJson(json.getAsJsonObject("display")) : null),
				criteria, List.copyOf(requirements), List.copyOf(recipes));
	}

	public static final class Builder {
		private Identifier parent;
		private DisplayInfo display;
		private final Map<String, Criterion<?>> criteria = new LinkedHashMap<>();
		private List<List<String>> requirements;
		private List<Identifier> recipeRewards = List.of();

		private Builder() {}

		public static Builder advancement() {
			return new Builder();
		}

		public Builder parent(AdvancementHolder parent) {
			return parent(parent.id());
		}

		public Builder parent(Identifier parent) {
			this.parent = parent;
			return this;
		}

		public Builder display(ItemLike icon, Component title, Component description, AdvancementType type,
							   boolean showToast, boolean announceChat, boolean hidden) {
			display = new DisplayInfo(icon.asItem(), title, description, Optional.empty(), type, showToast, announceChat, hidden);
			return this;
		}

		public Builder rootDisplay(ItemLike icon, Component title, Component description, Identifier background,
								   AdvancementType type, boolean showToast, boolean announceChat, boolean hidden) {
			display = new DisplayInfo(icon.asItem(), title, description, Optional.of(background), type, showToast, announceChat, hidden);
			return this;
		}

		public Builder addCriterion(String name, Criterion<?> criterion) {
			if (criteria.put(name, criterion) != null) throw new IllegalArgumentException("Duplicate criterion " + name);
			return this;
		}

		public Builder requirementsAnyOf() {
			requirements = List.of(List.copyOf(criteria.keySet()));
			return this;
		}

		public Builder rewardRecipes(List<Identifier> recipes) {
			recipeRewards = List.copyOf(recipes);
			return this;
		}

		public AdvancementHolder build(Identifier id) {
			if (criteria.isEmpty()) throw new IllegalStateException("Advancement " + id + " has no criteria");
			List<List<String>> groups = requirements != null ? requirements
					: criteria.keySet().stream().map(List::of).toList();
			return new AdvancementHolder(id, new Advancement(Optional.ofNullable(parent), Optional.ofNullable(display),
					Map.copyOf(criteria), groups, recipeRewards));
		}

		public AdvancementHolder save(Consumer<AdvancementHolder> out, Identifier id) {
			AdvancementHolder holder = build(id);
			out.accept(holder);
			return holder;
		}
	}
}
