/*
 * Sends one dimension's wind settings to the client: its identifier, whether flight is allowed
 * there, and a WindParams record. read and write use one fixed order: identifier, boolean, seed
 * long, climate byte, two weather bytes, change-tick long and four floats. Each method must mirror
 * the other exactly.
 */
package com.yourname.updraft.network;

import com.yourname.updraft.Updraft;
import com.yourname.updraft.wind.Climate;
import com.yourname.updraft.wind.WindParams;

import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.network.protocol.common.custom.CustomPacketPayload;
import net.minecraft.resources.Identifier;

/** A dimension's wind parameters, server → client. */
public record WindParamsPayload(Identifier dimension, boolean flightAllowed, WindParams params)
        implements CustomPacketPayload {

    public static final Type<WindParamsPayload> TYPE = new Type<>(Updraft.id("wind_params"));

    public static final StreamCodec<RegistryFriendlyByteBuf, WindParamsPayload> CODEC =
            StreamCodec.ofMember(WindParamsPayload::write, WindParamsPayload::read);

    private static WindParamsPayload read(RegistryFriendlyByteBuf buf) {
        Identifier dimension = buf.readIdentifier();
        boolean allowed = buf.readBoolean();
        // Arguments are read left to right, so this list must follow the order of both write and
        // the WindParams constructor parameters.
        WindParams params = new WindParams(
                buf.readLong(),
                Climate.byId(buf.readByte()),
                buf.readByte(),
                buf.readByte(),
                buf.readLong(),
                buf.readFloat(), buf.readFloat(), buf.readFloat(), buf.readFloat()
        );
        return new WindParamsPayload(dimension, allowed, params);
    }

    private void write(RegistryFriendlyByteBuf buf) {
        buf.writeIdentifier(dimension);
        buf.writeBoolean(flightAllowed);
        buf.writeLong(params.seed());
        // Climate is sent as its ordinal and comes back through Climate.byId from a signed byte,
        // so byId has to accept ordinals.
        buf.writeByte(params.climate().ordinal());
        // weatherFrom and weatherTo only survive the round trip within the signed byte range of
        // -128 to 127.
        buf.writeByte(params.weatherFrom());
        buf.writeByte(params.weatherTo());
        buf.writeLong(params.weatherChangeTick());
        buf.writeFloat(params.windStrength());
        buf.writeFloat(params.thermalStrength());
        buf.writeFloat(params.turbulence());
        buf.writeFloat(params.cloudY());
    }

    @Override
    public Type<? extends CustomPacketPayload> type() {
        return TYPE;
    }
}
