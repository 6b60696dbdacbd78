package com.yourname.updraft.flight;

/**
 * A discrete flight event. {@code sink} and {@code horizontal} are blocks per second at ground
 * contact (LANDED, IMPACT); {@code flag} is the parachute landing fall on LANDED and a burned
 * canopy on COLLAPSE; {@code slot} is the canopy deployed (DEPLOY) or lost (COLLAPSE).
 */
public record FlightEvent(Type type, CanopySlot slot, float sink, float horizontal, boolean flag) {

    public static FlightEvent of(Type type) {
        return new FlightEvent(type, CanopySlot.NONE, 0.0F, 0.0F, false);
    }

    public static FlightEvent of(Type type, CanopySlot slot) {
        return new FlightEvent(type, slot, 0.0F, 0.0F, false);
    }

    /** Sent as one byte: at most 256 constants, new ones at the end. */
    public enum Type {
        FREEFALL,
        DEPLOY,
        CUTAWAY,
        SPREAD,
        FOLD,
        GLIDER_LAUNCH,
        PARAGLIDER_LAUNCH,
        SNAGGED,
        DRAGGED,
        COLLAPSE,
        LANDED,
        IMPACT,
        WATER,
        END,
        MALFUNCTION;

        public static Type byId(int id) {
            Type[] values = values();
            return values[Math.floorMod(id, values.length)];
        }
    }
}
