package com.yourname.updraft.advancement;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.Updraft;

import java.util.Optional;

import net.minecraft.advancements.predicates.ContextAwarePredicate;
import net.minecraft.advancements.triggers.Criterion;
import net.minecraft.advancements.triggers.SimpleCriterionTrigger;
import net.minecraft.core.Registry;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.server.level.ServerPlayer;

/**
 * One criterion trigger, {@code updraft:event}, for every Updraft advancement: each advancement's
 * criterion names the event that grants it (first_jump, cutaway, bullseye, ...).
 */
public final class UpdraftCriteria {
    private UpdraftCriteria() {}

    public static final EventTrigger EVENT = Registry.register(BuiltInRegistries.TRIGGER_TYPES,
            Updraft.id("event"), new EventTrigger());

    /** Loads the class, which registers the trigger. */
    public static void init() {}

    /** Grants every criterion listening for {@code event} to {@code player}. */
    public static void trigger(ServerPlayer player, String event) {
        EVENT.fire(player, event);
    }

    /** The criterion an advancement uses to wait for {@code event}. */
    public static Criterion<EventTrigger.Instance> criterion(String event) {
        return EVENT.createCriterion(new EventTrigger.Instance(event));
    }

    public static class EventTrigger extends SimpleCriterionTrigger<EventTrigger.Instance> {
        @Override
        public Codec<Instance> codec() {
            return Instance.CODEC;
        }

        void fire(ServerPlayer player, String event) {
            trigger(player, instance -> instance.event().equals(event));
        }

        public record Instance(String event) implements SimpleCriterionTrigger.SimpleInstance {
            static final Codec<Instance> CODEC = RecordCodecBuilder.create(i -> i.group(
                    Codec.STRING.fieldOf("event").forGetter(Instance::event)).apply(i, Instance::new));

            /** Any player may earn it. */
            @Override
            public Optional<ContextAwarePredicate> player() {
                return Optional.empty();
            }
        }
    }
}
