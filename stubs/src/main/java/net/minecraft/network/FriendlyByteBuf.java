// Stand-in for Minecraft: a growable heap buffer with Minecraft's extra read/write methods.
package net.minecraft.network;

import io.netty.buffer.*;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
	public FriendlyByteBuf() {
		super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
	}

	public int readVarInt() {
		return ByteBufCodecs.VAR_INT.decode(this);
	}

	public FriendlyByteBuf writeVarInt(int value) {
		ByteBufCodecs.VAR_INT.encode(this, value);
		return this;
	}

	public long readVarLong() {
		return ByteBufCodecs.VAR_LONG.decode(this);
	}

	public FriendlyByteBuf writeVarLong(long value) {
		ByteBufCodecs.VAR_LONG.encode(this, value);
		return this;
	}

	public String readUtf() {
		return ByteBufCodecs.STRING_UTF8.decode(this);
	}

	public FriendlyByteBuf writeUtf(String value) {
		ByteBufCodecs.STRING_UTF8.encode(this, value);
		return this;
	}

	public Identifier readIdentifier() {
		return Identifier.STREAM_CODEC.decode(this);
	}

	public FriendlyByteBuf writeIdentifier(Identifier id) {
		Identifier.STREAM_CODEC.encode(this, id);
		return this;
	}
}
