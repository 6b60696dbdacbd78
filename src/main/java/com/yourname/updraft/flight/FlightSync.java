/*
 * Packs the visible part of a FlightSession into a compact record, writes it to and reads it from
 * the network, and decides when a change is big enough to send again. of() snapshots the session,
 * narrowing the continuous values to float and folding four boolean states into flags. write() and
 * read() then move five bytes followed by ten floats, in one fixed order. visuallyEquals()
 * compares a new snapshot with the last one, so that small drift in angles and fills does not
 * trigger a broadcast.
 */
package com.yourname.updraft.flight;

import com.yourname.updraft.physics.CanopyTrouble;
import com.yourname.updraft.physics.DeployPhase;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;

import org.jspecify.annotations.Nullable;

/**
 * What other players see of a flight: sent by the flying client in its state packet and broadcast
 * as the {@link ServerFlight#SYNC} attachment. Angles in radians; {@code troubleSide} -1 left /
 * +1 right; {@code flags} are the {@code GROUND..TRACKING} bits.
 */
public record FlightSync(FlightMode mode, CanopySlot slot, DeployPhase phase, float inflation,
                         float heading, float bank, float control, float steer, float pitch,
                         float track, float headDown, float spread, CanopyTrouble trouble,
                         float troubleSide, int flags) {

    /** On the ground (paraglider ground handling, dragged). */
    public static final int GROUND = 1;
    /** Paramotor throttle open. */
    public static final int THROTTLE = 2;
    /**
     * Each flag is a distinct power of two, so any mix fits in the single byte write() sends; a
     * new flag must take the next free bit, up to 128.
     */
    public static final int BIG_EARS = 4;
    public static final int STALLED = 8;

    public static final StreamCodec<RegistryFriendlyByteBuf, FlightSync> STREAM_CODEC =
            StreamCodec.ofMember((sync, buf) -> write(buf, sync), FlightSync::read);

    /**
     * Only steer comes from the caller; every other field is read from the session and its state.
     */
    public static FlightSync of(FlightSession s, float steer) {
        FlightState st = s.state;
        // GROUND covers both ground handling, in any mode, and the DRAGGED mode.
        int flags = (s.groundHandling || s.mode == FlightMode.DRAGGED ? GROUND : 0)
                | (s.input.throttle > 0.0 ? THROTTLE : 0)
                | (s.bigEars ? BIG_EARS : 0)
                | (st.stalled ? STALLED : 0);
        return new FlightSync(s.mode, s.slot, st.phase, (float) st.inflation, (float) st.heading,
                (float) st.bank, (float) st.control, steer, (float) st.pitch, (float) st.track,
                (float) st.headDown, (float) st.spread, st.trouble, (float) st.troubleSide, flags);
    }

    public boolean throttle() {
        return (flags & THROTTLE) != 0;
    }

    /**
     * False for null. Small changes of the continuous values are not worth a broadcast; every
     * discrete field, flags included, must match.
     */
    public boolean visuallyEquals(@Nullable FlightSync o) {
        // Tolerances are absolute, in each field's own units: a heading of 1.00 rad against 1.02
        // rad is within 0.03 and counts as equal, while 1.00 against 1.04 does not. troubleSide is
        // compared only by sign, so -0.3 and -1 match.
        return o != null && mode == o.mode && slot == o.slot && phase == o.phase && trouble == o.trouble
                && flags == o.flags && Math.signum(troubleSide) == Math.signum(o.troubleSide)
                && near(inflation, o.inflation, 0.02F) && near(heading, o.heading, 0.03F)
                && near(bank, o.bank, 0.03F) && near(control, o.control, 0.05F)
                && near(steer, o.steer, 0.05F) && near(pitch, o.pitch, 0.03F)
                && near(track, o.track, 0.05F) && near(headDown, o.headDown, 0.05F)
                && near(spread, o.spread, 0.05F);
    }

    private static boolean near(float a, float b, float tolerance) {
        return Math.abs(a - b) <= tolerance;
    }

    public static void write(RegistryFriendlyByteBuf buf, FlightSync s) {
        // The field order here must match read() exactly. Each enum goes as its ordinal in one
        // byte, so existing ids keep their meaning only while new constants are appended.
        buf.writeByte(s.mode.ordinal());
        buf.writeByte(s.slot.ordinal());
        buf.writeByte(s.phase.ordinal());
        buf.writeByte(s.trouble.ordinal());
        buf.writeByte(s.flags);
        buf.writeFloat(s.inflation);
        buf.writeFloat(s.heading);
        buf.writeFloat(s.bank);
        buf.writeFloat(s.control);
        buf.writeFloat(s.steer);
        buf.writeFloat(s.pitch);
        buf.writeFloat(s.track);
        buf.writeFloat(s.headDown);
        buf.writeFloat(s.spread);
        buf.writeFloat(s.troubleSide);
    }

    /** Non-finite values read as 0 so a bad packet cannot poison the renderers. */
    public static FlightSync read(RegistryFriendlyByteBuf buf) {
        // Unsigned bytes give ids 0..255, and FlightMode.byId wraps any id that is out of range;
        // with its eight constants, an id of 9 reads as FREEFALL.
        FlightMode mode = FlightMode.byId(buf.readUnsignedByte());
        CanopySlot slot = CanopySlot.byId(buf.readUnsignedByte());
        DeployPhase phase = DeployPhase.byId(buf.readUnsignedByte());
        CanopyTrouble trouble = CanopyTrouble.byId(buf.readUnsignedByte());
        int flags = buf.readUnsignedByte();
        float inflation = f(buf);
        float heading = f(buf);
        float bank = f(buf);
        float control = f(buf);
        float steer = f(buf);
        float pitch = f(buf);
        float track = f(buf);
        float headDown = f(buf);
        float spread = f(buf);
        float troubleSide = f(buf);
        return new FlightSync(mode, slot, phase, inflation, heading, bank, control, steer, pitch, track,
                headDown, spread, trouble, troubleSide, flags);
    }

    private static float f(RegistryFriendlyByteBuf buf) {
        float v = buf.readFloat();
        return Float.isFinite(v) ? v : 0.0F;
    }
}
