// Stand-in for Minecraft: a growable heap buffer with Minecraft's extra read/write methods.
package net.minecraft.network;

import io.netty.buffer.*;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.resources.Identifier;

public class FriendlyByteBuf extends UnpooledHeapByteBuf {
	public FriendlyByteBuf() {
		super(UnpooledByteBufAllocator.DEFAULT, 256, Integer.MAX_VALUE);
	}

	public Identifier readIdentifier() {
		return Identifier.STREAM_CODEC.decode(this);
	}

	public FriendlyByteBuf writeIdentifier(Identifier id) {
		Identifier.STREAM_CODEC.encode(this, id);
		return this;
	}
}
