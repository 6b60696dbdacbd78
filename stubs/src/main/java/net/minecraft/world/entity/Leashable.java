// Stand-in for Minecraft: an entity that can be tied to a holder with a lead.
package net.minecraft.world.entity;

import java.util.UUID;
import net.minecraft.server.level.ServerLevel;
import net.minecraft.world.item.*;
import net.minecraft.world.level.storage.*;
import net.minecraft.world.phys.Vec3;
import org.jspecify.annotations.Nullable;

public interface Leashable {
	@Nullable LeashData getLeashData();

	void setLeashData(@Nullable LeashData data);

	default Vec3 getLeashOffset() {
		Entity self = (Entity) this;
		return new Vec3(0, self.getEyeHeight(), self.getBbWidth() * 0.4);
	}

	default double leashElasticDistance() {
		return 6.0;
	}

	default double leashSnapDistance() {
		return 12.0;
	}

	default boolean isLeashed() {
		return getLeashHolder() != null;
	}

	default @Nullable Entity getLeashHolder() {
		LeashData data = getLeashData();
		if (data == null) return null;
		if (data.leashHolder == null && data.delayedHolder != null) {
			data.leashHolder = ((Entity) this).level().getEntity(data.delayedHolder);
			if (data.leashHolder != null) data.delayedHolder = null;
		}
		return data.leashHolder;
	}

	default void setLeashedTo(Entity holder) {
		setLeashData(new LeashData(holder));
	}

	default void dropLeash() {
		Entity self = (Entity) this;
		if (getLeashData() == null) return;
		setLeashData(null);
		if (self.level() instanceof ServerLevel level) self.spawnAtLocation(level, new ItemStack(Items.LEAD));
	}

	default void writeLeashData(ValueOutput output, @Nullable LeashData data) {
		if (data == null) return;
		Entity holder = data.leashHolder;
		UUID id = holder != null ? holder.getUUID() : data.delayedHolder;
		// Only a holder UUID string is saved here; Minecraft's lead data can also name a block
		// position for a knot.
		if (id != null) output.putString("leash", id.toString());
	}

	default void readLeashData(ValueInput input) {
		String id = input.getStringOr("leash", "");
		if (!id.isEmpty()) setLeashData(new LeashData(UUID.fromString(id)));
	}

	static void tickLeash(ServerLevel level, Entity entity) {
		if (!(entity instanceof Leashable leashable) || leashable.getLeashData() == null) return;
		Entity holder = leashable.getLeashHolder();
		if (holder == null) {
			if (leashable.getLeashData().delayedHolder == null || entity.tickCount > 100) leashable.dropLeash();
		} else if (!holder.isAlive() || holder.level() != level || holder.distanceTo(entity) > leashable.leashSnapDistance()) {
			leashable.dropLeash();
		}
	}

	final class LeashData {
		@Nullable Entity leashHolder;
		@Nullable UUID delayedHolder;

		public LeashData(Entity holder) {
			leashHolder = holder;
		}

		LeashData(UUID holder) {
			delayedHolder = holder;
		}
	}
}
