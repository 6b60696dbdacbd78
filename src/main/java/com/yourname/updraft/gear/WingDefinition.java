package com.yourname.updraft.gear;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.physics.WingSpec;

import net.minecraft.util.StringRepresentable;

/**
 * A wing as data: its physics, how it wears, and how it is drawn. Values of the synced
 * {@link Wings#REGISTRY}.
 */
public record WingDefinition(WingSpec spec, Wear wear, Visual visual) {

    public static final Codec<WingDefinition> CODEC = RecordCodecBuilder.create(i -> i.group(
            WingSpec.CODEC.fieldOf("spec").forGetter(WingDefinition::spec),
            Wear.CODEC.fieldOf("wear").forGetter(WingDefinition::wear),
            Visual.CODEC.fieldOf("visual").forGetter(WingDefinition::visual)
    ).apply(i, WingDefinition::new));

    public static WingDefinition of(WingSpec spec, Wear wear, Visual visual) {
        return new WingDefinition(spec, wear, visual);
    }

    public WingSpec.Polar polar() {
        return spec.polar();
    }

    /**
     * @param perDeploy   durability points lost per opening
     * @param perMinute   durability points lost per minute flown
     * @param malfunction how prone the wing is to opening malfunctions (0 never, 1 a sport main)
     */
    public record Wear(int perDeploy, double perMinute, double malfunction) {
        public static final Codec<Wear> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("per_deploy").forGetter(Wear::perDeploy),
                Codec.DOUBLE.fieldOf("per_minute").forGetter(Wear::perMinute),
                Codec.DOUBLE.optionalFieldOf("malfunction", 0.0).forGetter(Wear::malfunction)
        ).apply(i, Wear::new));
    }

    /**
     * @param cells gores of a round canopy, cells of a ram-air or paraglider, 1 otherwise
     * @param lineLength riser to canopy, blocks
     */
    public record Visual(Style style, double span, double chord, int cells, double lineLength) {
        public static final Codec<Visual> CODEC = RecordCodecBuilder.create(i -> i.group(
                Style.CODEC.fieldOf("style").forGetter(Visual::style),
                Codec.DOUBLE.fieldOf("span").forGetter(Visual::span),
                Codec.DOUBLE.fieldOf("chord").forGetter(Visual::chord),
                Codec.INT.fieldOf("cells").forGetter(Visual::cells),
                Codec.DOUBLE.fieldOf("line_length").forGetter(Visual::lineLength)
        ).apply(i, Visual::new));
    }

    public enum Style implements StringRepresentable {
        NONE("none"),
        ROUND("round"),
        RAM_AIR("ram_air"),
        PARAGLIDER("paraglider"),
        DELTA("delta");

        public static final Codec<Style> CODEC = StringRepresentable.fromEnum(Style::values);

        private final String name;

        Style(String name) {
            this.name = name;
        }

        @Override
        public String getSerializedName() {
            return name;
        }
    }
}
