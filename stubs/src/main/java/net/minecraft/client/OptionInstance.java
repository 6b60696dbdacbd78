// Stand-in for Minecraft: net.minecraft.client.OptionInstance
package net.minecraft.client;

import com.mojang.serialization.Codec;
import java.util.*;
import java.util.function.*;
import net.minecraft.client.gui.components.*;
import net.minecraft.network.chat.Component;

public final class OptionInstance<T> {
	public static final Enum<Boolean> BOOLEAN_VALUES = new Enum<>(List.of(Boolean.TRUE, Boolean.FALSE), Codec.BOOL);
	/**
	 * Literal ON/OFF text here, whereas Minecraft uses translatable on/off components.
	 */
	public static final CaptionBasedToString<Boolean> BOOLEAN_TO_STRING =
			(caption, value) -> Component.literal(value ? "ON" : "OFF");

	private final TooltipSupplier<T> tooltip;
	private final Function<T, Component> toString;
	private final ValueSet<T> values;
	private final T initialValue;
	private final Consumer<T> onValueUpdate;
	private final Component caption;
	private T value;

	public OptionInstance(String key, TooltipSupplier<T> tooltip, CaptionBasedToString<T> toString,
						  ValueSet<T> values, T initialValue, Consumer<T> onValueUpdate) {
		this.caption = Component.translatable(key);
		this.tooltip = tooltip;
		this.toString = value -> toString.toString(caption, value);
		this.values = values;
		this.initialValue = initialValue;
		this.onValueUpdate = onValueUpdate;
		this.value = initialValue;
	}

	public static OptionInstance<Boolean> createBoolean(String key, TooltipSupplier<Boolean> tooltip,
														boolean initial, Consumer<Boolean> onValueUpdate) {
		return new OptionInstance<>(key, tooltip, BOOLEAN_TO_STRING, BOOLEAN_VALUES, initial, onValueUpdate);
	}

	public static <T> TooltipSupplier<T> noTooltip() {
		return value -> null;
	}

	public static <T> TooltipSupplier<T> cachedConstantTooltip(Component message) {
		Tooltip tooltip = Tooltip.create(message);
		return value -> tooltip;
	}

	public AbstractWidget createButton(Options options, int x, int y, int width) {
		return values.createButton(this, x, y, width);
	}

	public T get() {
		return value;
	}

	public void set(T value) {
		// Falls back to the initial value silently, whereas Minecraft also logs an error for the
		// rejected value.
		T valid = values.validateValue(value).orElse(initialValue);
		if (!Objects.equals(this.value, valid)) {
			this.value = valid;
			onValueUpdate.accept(valid);
		}
	}

	@Override
	public String toString() {
		return caption.getString();
	}

	@FunctionalInterface
	public interface TooltipSupplier<T> {
		Tooltip apply(T value);
	}

	@FunctionalInterface
	public interface CaptionBasedToString<T> {
		Component toString(Component caption, T value);
	}

	public interface ValueSet<T> {
		AbstractWidget createButton(OptionInstance<T> option, int x, int y, int width);

		Optional<T> validateValue(T value);
	}

	public interface CycleableValueSet<T> extends ValueSet<T> {
		List<T> valueList();

		@Override
		default AbstractWidget createButton(OptionInstance<T> option, int x, int y, int width) {
			CycleButton<T> button = new CycleButton<>(x, y, width, 20, option.caption, valueList(), option.get(),
					option.toString, (b, value) -> {
						option.set(value);
						b.setTooltip(option.tooltip.apply(value));
					});
			button.setTooltip(option.tooltip.apply(option.get()));
			return button;
		}

		@Override
		default Optional<T> validateValue(T value) {
			return valueList().contains(value) ? Optional.of(value) : Optional.empty();
		}
	}

	public interface SliderableValueSet<T> extends ValueSet<T> {
		double toSliderValue(T value);

		T fromSliderValue(double slider);

		@Override
		default AbstractWidget createButton(OptionInstance<T> option, int x, int y, int width) {
			return new OptionInstanceSliderButton<>(option, x, y, width);
		}
	}

	public record Enum<T>(List<T> values, Codec<T> codec) implements CycleableValueSet<T> {
		@Override
		public List<T> valueList() {
			return values;
		}
	}

	public enum UnitDouble implements SliderableValueSet<Double> {
		INSTANCE;

		@Override
		public Optional<Double> validateValue(Double value) {
			return value >= 0.0 && value <= 1.0 ? Optional.of(value) : Optional.empty();
		}

		@Override
		public double toSliderValue(Double value) {
			return value;
		}

		@Override
		public Double fromSliderValue(double slider) {
			return slider;
		}

		public <R> SliderableValueSet<R> xmap(DoubleFunction<? extends R> to, ToDoubleFunction<? super R> from) {
			return new SliderableValueSet<>() {
				@Override
				public Optional<R> validateValue(R value) {
					return INSTANCE.validateValue(from.applyAsDouble(value)).map(to::apply);
				}

				@Override
				public double toSliderValue(R value) {
					return from.applyAsDouble(value);
				}

				@Override
				public R fromSliderValue(double slider) {
					return to.apply(slider);
				}
			};
		}
	}

	public record IntRange(int minInclusive, int maxInclusive) implements SliderableValueSet<Integer> {
		@Override
		public Optional<Integer> validateValue(Integer value) {
			return value >= minInclusive && value <= maxInclusive ? Optional.of(value) : Optional.empty();
		}

		@Override
		public double toSliderValue(Integer value) {
			return (value - minInclusive) / (double) (maxInclusive - minInclusive);
		}

		@Override
		public Integer fromSliderValue(double slider) {
			return (int) Math.round(minInclusive + slider * (maxInclusive - minInclusive));
		}
	}

	public static final class OptionInstanceSliderButton<N> extends AbstractSliderButton {
		private final OptionInstance<N> option;
		private final SliderableValueSet<N> values;

		OptionInstanceSliderButton(OptionInstance<N> option, int x, int y, int width) {
			super(x, y, width, 20, Component.empty(), ((SliderableValueSet<N>) option.values).toSliderValue(option.get()));
			this.option = option;
			this.values = (SliderableValueSet<N>) option.values;
			updateMessage();
		}

		@Override
		protected void updateMessage() {
			setMessage(option.toString.apply(option.get()));
			setTooltip(option.tooltip.apply(option.get()));
		}

		@Override
		protected void applyValue() {
			option.set(values.fromSliderValue(value));
		}
	}
}
