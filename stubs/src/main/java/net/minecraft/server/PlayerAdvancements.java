// Stand-in for Minecraft: one player's advancement progress; grants an advancement when its requirements are met.
package net.minecraft.server;

import net.minecraft.advancements.*;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import java.util.*;
import java.util.function.Predicate;
import standin.datagen.DataResources;

public final class PlayerAdvancements {
	private static final Map<MinecraftServer, Map<UUID, PlayerAdvancements>> BY_SERVER = new WeakHashMap<>();
	private static List<AdvancementHolder> loaded;

	private final Map<Identifier, Set<String>> met = new HashMap<>();
	private final Set<Identifier> granted = new HashSet<>();

	private PlayerAdvancements() {}

	public static synchronized PlayerAdvancements get(ServerPlayer player) {
		return BY_SERVER.computeIfAbsent(player.server(), k -> new HashMap<>()).computeIfAbsent(player.getUUID(), k -> new PlayerAdvancements());
	}

	public static synchronized List<AdvancementHolder> advancements() {
		if (loaded == null) {
			List<AdvancementHolder> list = new ArrayList<>();
			DataResources.list("advancement").forEach((id, json) -> list.add(new AdvancementHolder(id, Advancement.fromJson(json.getAsJsonObject()))));
			loaded = List.copyOf(list);
		}
		return loaded;
	}

	@SuppressWarnings("unchecked")
	public <T extends CriterionTriggerInstance> void trigger(CriterionTrigger<T> trigger, Predicate<T> test) {
		for (AdvancementHolder holder : advancements()) {
			if (granted.contains(holder.id())) continue;
			Set<String> done = met.computeIfAbsent(holder.id(), k -> new HashSet<>());
			for (Map.Entry<String, Criterion<?>> e : holder.value().criteria().entrySet()) {
				if (e.getValue().trigger() == trigger && !done.contains(e.getKey()) && test.test((T) e.getValue().triggerInstance())) {
					done.add(e.getKey());
				}
			}
			if (holder.value().requirements().stream().allMatch(group -> group.stream().anyMatch(done::contains))) {
				granted.add(holder.id());
				if (holder.value().display().isPresent()) {
					// A granted advancement with a display only prints a line here, whereas
					// Minecraft also gives its rewards, sends the progress to the client and may
					// announce it in chat.
					System.out.println("[advancement] " + holder.id());
				}
			}
		}
	}
}
