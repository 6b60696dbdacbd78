package com.yourname.updraft.flight;

import com.mojang.serialization.Codec;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import com.yourname.updraft.Updraft;
import com.yourname.updraft.physics.LandingGrade;

import java.util.ArrayList;
import java.util.List;
import java.util.Optional;

import net.fabricmc.fabric.api.attachment.v1.AttachmentRegistry;
import net.fabricmc.fabric.api.attachment.v1.AttachmentSyncPredicate;
import net.fabricmc.fabric.api.attachment.v1.AttachmentType;
import net.minecraft.network.RegistryFriendlyByteBuf;
import net.minecraft.network.codec.ByteBufCodecs;
import net.minecraft.network.codec.StreamCodec;
import net.minecraft.resources.Identifier;
import net.minecraft.server.level.ServerPlayer;
import net.minecraft.world.entity.player.Player;

import org.jspecify.annotations.Nullable;

/**
 * The player's logbook: the last {@value #MAX_ENTRIES} jumps, newest first, saved with the player
 * and synced to its owner only.
 */
public final class JumpLog {

    public static final int MAX_ENTRIES = 50;

    /**
     * One jump. {@code number} counts every jump the player logged; {@code grade} is empty for an
     * impact or an ungraded end.
     */
    public record Entry(int number, FlightMode mode, Identifier wing, Optional<LandingGrade> grade, Stats stats) {
        static final Codec<Entry> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.INT.fieldOf("number").forGetter(Entry::number),
                Codec.STRING.xmap(FlightMode::valueOf, FlightMode::name).fieldOf("mode").forGetter(Entry::mode),
                Identifier.CODEC.fieldOf("wing").forGetter(Entry::wing),
                Codec.STRING.xmap(LandingGrade::valueOf, LandingGrade::name).optionalFieldOf("grade").forGetter(Entry::grade),
                Stats.CODEC.fieldOf("stats").forGetter(Entry::stats)
        ).apply(i, Entry::new));

        static final StreamCodec<RegistryFriendlyByteBuf, Entry> STREAM_CODEC = StreamCodec.ofMember(Entry::write, Entry::read);

        private void write(RegistryFriendlyByteBuf buf) {
            buf.writeLong(number);
            buf.writeByte(mode.ordinal());
            buf.writeIdentifier(wing);
            buf.writeByte(grade.map(g -> g.ordinal() + 1).orElse(0));
            buf.writeFloat((float) stats.altitude);
            buf.writeFloat((float) stats.distance);
            buf.writeFloat((float) stats.maxSpeed);
            buf.writeLong(stats.freefallSeconds);
            buf.writeLong(stats.proximity);
        }

        private static Entry read(RegistryFriendlyByteBuf buf) {
            int number = (int) buf.readLong();
            FlightMode mode = FlightMode.byId(buf.readUnsignedByte());
            Identifier wing = buf.readIdentifier();
            int grade = buf.readUnsignedByte();
            Stats stats = new Stats(buf.readFloat(), buf.readFloat(), buf.readFloat(), (int) buf.readLong(), (int) buf.readLong());
            return new Entry(number, mode, wing, grade == 0 ? Optional.empty() : Optional.of(LandingGrade.byId(grade - 1)), stats);
        }
    }

    /**
     * @param altitude        exit height above the landing spot, blocks
     * @param distance        ground distance flown, blocks
     * @param maxSpeed        top speed, blocks/s
     * @param freefallSeconds time in freefall and wingsuit flight
     * @param proximity       wingsuit proximity points
     */
    public record Stats(double altitude, double distance, double maxSpeed, int freefallSeconds, int proximity) {
        static final Codec<Stats> CODEC = RecordCodecBuilder.create(i -> i.group(
                Codec.DOUBLE.fieldOf("altitude").forGetter(Stats::altitude),
                Codec.DOUBLE.fieldOf("distance").forGetter(Stats::distance),
                Codec.DOUBLE.fieldOf("max_speed").forGetter(Stats::maxSpeed),
                Codec.INT.fieldOf("freefall_seconds").forGetter(Stats::freefallSeconds),
                Codec.INT.fieldOf("proximity").forGetter(Stats::proximity)
        ).apply(i, Stats::new));
    }

    public static final AttachmentType<List<Entry>> LOG = AttachmentRegistry.create(Updraft.id("jump_log"),
            builder -> builder.persistent(Entry.CODEC.listOf(0, MAX_ENTRIES))
                    .syncWith(Entry.STREAM_CODEC.apply(ByteBufCodecs.list()), AttachmentSyncPredicate.targetOnly())
                    .copyOnDeath());

    private JumpLog() {}

    /** Loads the class so the attachment type exists before any player data is read or synced. */
    public static void init() {
    }

    /** Every logged jump, newest first; empty when none (on the client: the local player's own). */
    public static List<Entry> entries(Player player) {
        List<Entry> log = player.getAttached(LOG);
        return log == null ? List.of() : log;
    }

    /** Jumps logged in all, including those that fell off the end of the list. */
    public static int total(Player player) {
        List<Entry> log = entries(player);
        return log.isEmpty() ? 0 : log.get(0).number();
    }

    public static void record(ServerPlayer player, FlightSession s, FlightMode mode, @Nullable LandingGrade grade) {
        Stats stats = new Stats(Math.max(0.0, s.exitY - player.getY()), s.distance,
                Math.max(s.maxSpeed, s.serverMaxSpeed), s.freefallTicks / 20, (int) Math.round(s.proximityScore));
        List<Entry> log = new ArrayList<>(MAX_ENTRIES);
        log.add(new Entry(total(player) + 1, mode, s.wingId, Optional.ofNullable(grade), stats));
        List<Entry> old = entries(player);
        log.addAll(old.subList(0, Math.min(old.size(), MAX_ENTRIES - 1)));
        player.setAttached(LOG, List.copyOf(log));
    }
}
