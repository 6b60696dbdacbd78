// Stand-in for Minecraft: the single "present" value.
package net.minecraft.util;

import com.mojang.serialization.*;
import io.netty.buffer.ByteBuf;
import net.minecraft.network.codec.StreamCodec;

public enum Unit {
	INSTANCE;

	public static final Codec<Unit> CODEC = MapCodec.unit(() -> INSTANCE).codec();
	public static final StreamCodec<ByteBuf, Unit> STREAM_CODEC = StreamCodec.unit(INSTANCE);
}
