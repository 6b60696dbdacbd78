// Stand-in for Minecraft: the synced entity value kinds in use.
package net.minecraft.network.syncher;

import net.minecraft.network.codec.ByteBufCodecs;

public final class EntityDataSerializers {
	private EntityDataSerializers() {}

	public static final EntityDataSerializer<Integer> INT = EntityDataSerializer.forValueType(ByteBufCodecs.VAR_INT);
	public static final EntityDataSerializer<Float> FLOAT = EntityDataSerializer.forValueType(ByteBufCodecs.FLOAT);
	public static final EntityDataSerializer<Boolean> BOOLEAN = EntityDataSerializer.forValueType(ByteBufCodecs.BOOL);
}
