/*
 * Sends the client's FlightSync state and its velocity to the server. write puts FlightSync's own
 * encoding first and then three floats. read takes them in the same order, so FlightSync.read must
 * consume exactly what FlightSync.write produced before the floats are read.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.flight.FlightSync;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;

/** Flight state plus the client's velocity ({@code vx/vy/vz}), client → server. */
public record FlightStatePayload(FlightSync sync, float vx, float vy, float vz)
        implements CustomPacketPayload {

    public static final Type<FlightStatePayload> TYPE = new Type<>(Updraft.id("flight_state"));

    public static final StreamCodec<RegistryFriendlyByteBuf, FlightStatePayload> CODEC =
            StreamCodec.ofMember(FlightStatePayload::write, FlightStatePayload::read);

    private static FlightStatePayload read(RegistryFriendlyByteBuf buf) {
        FlightSync sync = FlightSync.read(buf);
        // Java evaluates constructor arguments left to right, so the three readFloat calls fill
        // vx, vy and vz in the order write sent them.
        return new FlightStatePayload(sync, buf.readFloat(), buf.readFloat(), buf.readFloat());
    }

    private void write(RegistryFriendlyByteBuf buf) {
        FlightSync.write(buf, sync);
        buf.writeFloat(vx);
        buf.writeFloat(vy);
        buf.writeFloat(vz);
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
