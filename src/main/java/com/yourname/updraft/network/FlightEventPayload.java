/*
 * Sends one FlightEvent from the client to the server in a fixed layout: a type byte, a slot byte,
 * two floats and a boolean. CODEC only calls write and read in turn, so the two methods must keep
 * the same field order.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.flight.CanopySlot;
import com.yourname.updraft.flight.FlightEvent;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Flight events, client → server. */
public record FlightEventPayload(FlightEvent event) implements CustomPacketPayload {

    public static final Type<FlightEventPayload> TYPE = new Type<>(Updraft.id("flight_event"));

    public static final StreamCodec<RegistryFriendlyByteBuf, FlightEventPayload> CODEC =
            StreamCodec.ofMember(FlightEventPayload::write, FlightEventPayload::read);

    private static FlightEventPayload read(RegistryFriendlyByteBuf buf) {
        // write sends enum ordinals, so byId has to map an ordinal back to the same constant for
        // the round trip to hold.
        FlightEvent.Type type = FlightEvent.Type.byId(buf.readUnsignedByte());
        // Non-finite sink and horizontal values are coerced to 0.
        CanopySlot slot = CanopySlot.byId(buf.readUnsignedByte());
        float sink = buf.readFloat();
        float horizontal = buf.readFloat();
        boolean flag = buf.readBoolean();
        return new FlightEventPayload(new FlightEvent(type, slot,
                Float.isFinite(sink) ? sink : 0f,
                Float.isFinite(horizontal) ? horizontal : 0f, flag));
    }

    private void write(RegistryFriendlyByteBuf buf) {
        // writeByte keeps only the low eight bits and readUnsignedByte returns 0 to 255, so only
        // ordinals up to 255 come back intact.
        buf.writeByte(event.type().ordinal());
        buf.writeByte(event.slot().ordinal());
        buf.writeFloat(event.sink());
        buf.writeFloat(event.horizontal());
        buf.writeBoolean(event.flag());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
