// Stand-in for Minecraft: stream codecs for plain values over netty buffers.
package net.minecraft.network.codec;

import io.netty.buffer.ByteBuf;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.function.*;

public final class ByteBufCodecs {
	private ByteBufCodecs() {}

	public static final StreamCodec<ByteBuf, Boolean> BOOL = StreamCodec.of(ByteBuf::writeBoolean, ByteBuf::readBoolean);
	public static final StreamCodec<ByteBuf, Byte> BYTE = StreamCodec.of((buf, v) -> buf.writeByte(v), ByteBuf::readByte);
	public static final StreamCodec<ByteBuf, Integer> INT = StreamCodec.of(ByteBuf::writeInt, ByteBuf::readInt);
	public static final StreamCodec<ByteBuf, Float> FLOAT = StreamCodec.of(ByteBuf::writeFloat, ByteBuf::readFloat);
	public static final StreamCodec<ByteBuf, Integer> VAR_INT = StreamCodec.of(
			(buf, v) -> writeVarLong(buf, v & 0xFFFFFFFFL), buf -> (int) readVarLong(buf, 5));
	public static final StreamCodec<ByteBuf, String> STRING_UTF8 = stringUtf8(32767);

	private static void writeVarLong(ByteBuf buf, long value) {
		while ((value & ~0x7FL) != 0) {
			buf.writeByte((int) (value & 0x7F) | 0x80);
			value >>>= 7;
		}
		buf.writeByte((int) value);
	}

	private static long readVarLong(ByteBuf buf, int maxBytes) {
		long value = 0;
		for (int i = 0; ; i++) {
			// Vanilla throws a plain RuntimeException with this message, so code that catches
			// IllegalArgumentException behaves differently.
			if (i >= maxBytes) throw new IllegalArgumentException("VarInt too big");
			byte b = buf.readByte();
			value |= (long) (b & 0x7F) << (7 * i);
			if ((b & 0x80) == 0) return value;
		}
	}

	public static StreamCodec<ByteBuf, String> stringUtf8(int maxLength) {
		return StreamCodec.of((buf, s) -> {
			if (s.length() > maxLength) throw new IllegalArgumentException("String too big (" + s.length() + " > " + maxLength + ")");
			byte[] bytes = s.getBytes(StandardCharsets.UTF_8);
			VAR_INT.encode(buf, bytes.length);
			buf.writeBytes(bytes);
		}, buf -> {
			int length = VAR_INT.decode(buf);
			// Vanilla throws netty's DecoderException for a negative, too long or unavailable
			// length.
			if (length < 0 || length > maxLength * 3 || length > buf.readableBytes()) {
				throw new IllegalArgumentException("Bad string length " + length);
			}
			String s = buf.readCharSequence(length, StandardCharsets.UTF_8).toString();
			if (s.length() > maxLength) throw new IllegalArgumentException("String too big (" + s.length() + " > " + maxLength + ")");
			return s;
		});
	}

	public static <B extends ByteBuf, V> StreamCodec<B, Optional<V>> optional(StreamCodec<B, V> codec) {
		return StreamCodec.of((buf, value) -> {
			buf.writeBoolean(value.isPresent());
			value.ifPresent(v -> codec.encode(buf, v));
		}, buf -> buf.readBoolean() ? Optional.of(codec.decode(buf)) : Optional.empty());
	}

	public static <T> StreamCodec<ByteBuf, T> idMapper(IntFunction<T> byId, ToIntFunction<T> toId) {
		return VAR_INT.map(byId::apply, toId::applyAsInt);
	}

	public static <B extends ByteBuf, V, C extends Collection<V>> StreamCodec<B, C> collection(
			IntFunction<C> factory, StreamCodec<? super B, V> element) {
		return StreamCodec.of((buf, values) -> {
			VAR_INT.encode(buf, values.size());
			values.forEach(v -> element.encode(buf, v));
		}, buf -> {
			int size = VAR_INT.decode(buf);
			if (size < 0 || size > buf.readableBytes()) throw new IllegalArgumentException("Bad collection size " + size);
			C values = factory.apply(size);
			for (int i = 0; i < size; i++) {
				values.add(element.decode(buf));
			}
			return values;
		});
	}

	public static <B extends ByteBuf, V> StreamCodec.CodecOperation<B, V, List<V>> list() {
		return codec -> collection(ArrayList::new, codec);
	}
}
