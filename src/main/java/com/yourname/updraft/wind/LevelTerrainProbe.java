/*
 * Answers surface height, ground heating and heat-source queries for the wind field from a map
 * keyed by packed chunk position. heating and forEachHeatSource both go through info. On the first
 * call of each game tick, info resets a refresh budget and now and then evicts idle chunks; it
 * recomputes a chunk's heating or source list only when that value is due and budget remains.
 * computeHeating averages sixteen column samples. scanSources walks the top blocks of every
 * column, storing lit campfires one by one and pooling fire, lava and magma into patch sources
 * held in a flat float array. The map and one mutable position are plain fields that every call
 * reuses.
 */
package com.yourname.updraft.wind;

import com.yourname.updraft.physics.MathUtil;

import it.unimi.dsi.fastutil.longs.Long2ObjectMap;
import it.unimi.dsi.fastutil.longs.Long2ObjectOpenHashMap;
import it.unimi.dsi.fastutil.objects.ObjectIterator;

import net.minecraft.core.BlockPos;
import net.minecraft.tags.BlockTags;
import net.minecraft.tags.FluidTags;
import net.minecraft.util.ARGB;
import net.minecraft.world.level.ChunkPos;
import net.minecraft.world.level.Level;
import net.minecraft.world.level.block.Blocks;
import net.minecraft.world.level.block.CampfireBlock;
import net.minecraft.world.level.block.state.BlockState;
import net.minecraft.world.level.levelgen.Heightmap;
import net.minecraft.world.level.material.MapColor;

/**
 * Terrain answers served from a per-chunk cache. The expensive probes —
 * ground heating from samples, campfire/fire/lava scans — are refreshed at a
 * bounded rate per game tick, with stale answers in between. Heat sources are
 * emitted per chunk already coarsened to patch points.
 */
public final class LevelTerrainProbe implements TerrainProbe {
    /**
     * A chunk's heating is recomputed once it is older than this many ticks, which is two minutes
     * at 20 ticks a second.
     */
    private static final int HEATING_REFRESH_TICKS = 2400;
    /**
     * Source lists are rescanned after 200 ticks, twelve times as often as heating.
     */
    private static final int SOURCE_REFRESH_TICKS = 200;
    /** Chunks untouched for this long are evicted. */
    private static final int EVICT_AFTER_TICKS = 6000;
    /** Max expensive refreshes per game tick. */
    private static final int REFRESHES_PER_TICK = 6;
    private static final int MAX_SOURCES = 48;
    /**
     * Each source takes six consecutive floats, so source i starts at index i * 6.
     */
    private static final int STRIDE = 6; // x, y, z, power, reach, radius

    /**
     * Cached answers for one chunk. A NaN heating or a Long.MIN_VALUE tick marks a value that has
     * never been computed.
     */
    private static final class ChunkInfo {
        double heating = Double.NaN;
        long heatingTick = Long.MIN_VALUE;
        final float[] sources = new float[MAX_SOURCES * STRIDE];
        int sourceCount;
        long sourceTick = Long.MIN_VALUE;
        /**
         * The game time of the last info call for this chunk, which evict compares against
         * EVICT_AFTER_TICKS.
         */
        long lastUsed;
    }

    private final Level level;
    private final boolean nether;
    private final Long2ObjectOpenHashMap<ChunkInfo> cache = new Long2ObjectOpenHashMap<>();
    /**
     * A scratch position that every block lookup in this class overwrites.
     */
    private final BlockPos.MutableBlockPos pos = new BlockPos.MutableBlockPos();
    /**
     * budgetUsed counts the refreshes done during game tick budgetTick, and it restarts at zero
     * when a new tick is seen.
     */
    private long budgetTick = Long.MIN_VALUE;
    private int budgetUsed;
    /**
     * The tick of the last eviction pass, used to keep passes more than 1200 ticks apart.
     */
    private long lastEviction;

    public LevelTerrainProbe(Level level, boolean nether) {
        this.level = level;
        this.nether = nether;
    }

    @Override
    public double surfaceY(int x, int z) {
        // An unloaded chunk yields NaN instead of forcing the chunk to load.
        if (!level.hasChunk(x >> 4, z >> 4)) {
            return Double.NaN;
        }
        if (nether) {
            // The nether's surface is taken to be its sea level.
            return level.getSeaLevel();
        }
        // The heightmap value is one above the top motion-blocking block, with leaves counted.
        return level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z);
    }

    @Override
    public double heating(int x, int z) {
        ChunkInfo info = info(x >> 4, z >> 4, true);
        return info == null ? Double.NaN : info.heating;
    }

    @Override
    public void forEachHeatSource(int chunkX, int chunkZ, HeatSourceVisitor visitor) {
        if (nether) {
            // Nether heat comes only from the lava sampled for heating.
            return;
        }
        ChunkInfo info = info(chunkX, chunkZ, false);
        if (info == null) {
            return;
        }
        float[] s = info.sources;
        for (int i = 0; i < info.sourceCount; i++) {
            int o = i * STRIDE;
            // The arguments follow the stored layout: x, y, z, power, reach, radius.
            visitor.accept(s[o], s[o + 1], s[o + 2], s[o + 3], s[o + 4], s[o + 5]);
        }
    }

    @Override
    public int seaLevel() {
        return level.getSeaLevel();
    }

    // --- cache ----------------------------------------------------------

    private ChunkInfo info(int cx, int cz, boolean needHeating) {
        if (!level.hasChunk(cx, cz)) {
            return null;
        }
        long now = level.getGameTime();
        if (now != budgetTick) {
            budgetTick = now;
            budgetUsed = 0;
            // Eviction only runs on the first call of a new tick, so it happens only while the
            // probe is being queried.
            if (now - lastEviction > 1200) {
                lastEviction = now;
                evict(now);
            }
        }
        long key = ChunkPos.pack(cx, cz);
        ChunkInfo info = cache.get(key);
        if (info == null) {
            info = new ChunkInfo();
            cache.put(key, info);
        }
        info.lastUsed = now;
        if (needHeating) {
            boolean due = Double.isNaN(info.heating)
                    || MathUtil.ticksSince(now, info.heatingTick) > HEATING_REFRESH_TICKS;
            // A chunk with no heating yet ignores the cap, so heating is NaN only for unloaded
            // chunks. A stale value keeps being served until a tick with spare budget; budgetUsed
            // still rises past six when the cap is bypassed.
            if (due && (budgetUsed < REFRESHES_PER_TICK || Double.isNaN(info.heating))) {
                budgetUsed++;
                info.heating = computeHeating(cx, cz);
                info.heatingTick = now;
            }
        } else {
            boolean due = MathUtil.ticksSince(now, info.sourceTick) > SOURCE_REFRESH_TICKS;
            // In the same way, a chunk whose sources were never scanned ignores the cap when due,
            // so its first forEachHeatSource call gets a scanned list.
            if (due && (budgetUsed < REFRESHES_PER_TICK || info.sourceTick == Long.MIN_VALUE)) {
                budgetUsed++;
                scanSources(cx, cz, info);
                info.sourceTick = now;
            }
        }
        return info;
    }

    private void evict(long now) {
        // Removes entries through the iterator while walking the map; a dropped chunk is rebuilt
        // from scratch on its next use.
        ObjectIterator<Long2ObjectMap.Entry<ChunkInfo>> it = cache.long2ObjectEntrySet().fastIterator();
        while (it.hasNext()) {
            if (now - it.next().getValue().lastUsed > EVICT_AFTER_TICKS) {
                it.remove();
            }
        }
    }

    // --- heating ---------------------------------------------------------

    /** 16 sparse taps over the chunk, weighted by surface character. */
    private double computeHeating(int cx, int cz) {
        double sum = 0.0;
        int count = 0;
        // Worked example: chunk cx = 1 samples x = 18, 22, 26 and 30, each 2 blocks into a 4-block
        // cell, and z is sampled the same way, so count is always 16.
        for (int i = 0; i < 4; i++) {
            for (int j = 0; j < 4; j++) {
                int x = (cx << 4) + 2 + i * 4;
                int z = (cz << 4) + 2 + j * 4;
                sum += nether ? netherLava(x, z) : columnHeating(x, z);
                count++;
            }
        }
        return sum / count;
    }

    /** 1 where the block just below sea level holds lava, else 0. */
    private double netherLava(int x, int z) {
        int sea = level.getSeaLevel();
        pos.set(x, sea - 1, z);
        return level.getBlockState(pos).getFluidState().is(FluidTags.LAVA) ? 1.0 : 0.0;
    }

    private double columnHeating(int x, int z) {
        // NO_LEAVES looks through foliage to the ground, while MOTION_BLOCKING stops at leaves;
        // subtracting one from each gives the y of the top block.
        int ground = level.getHeight(Heightmap.Types.MOTION_BLOCKING_NO_LEAVES, x, z) - 1;
        int canopy = level.getHeight(Heightmap.Types.MOTION_BLOCKING, x, z) - 1;
        pos.set(x, ground, z);
        BlockState state = level.getBlockState(pos);
        if (state.getFluidState().is(FluidTags.WATER)) {
            return 0.03; // water barely heats the air above it
        }
        if (state.getFluidState().is(FluidTags.LAVA)) {
            return 1.0;
        }
        if (state.is(BlockTags.ICE) || state.is(BlockTags.SNOW) || state.is(Blocks.SNOW)) {
            return 0.05; // ice and snow stay cold
        }
        // Darker surfaces, judged by map colour luminance, absorb more heat.
        double darkness = 1.0 - luminance(state.getMapColor(level, pos));
        double heating;
        if (state.is(BlockTags.SAND) || state.is(BlockTags.TERRACOTTA)
                || state.is(BlockTags.BADLANDS_TERRACOTTA) || state.is(BlockTags.BASE_STONE_OVERWORLD)
                || state.is(Blocks.FARMLAND) || state.is(Blocks.DIRT_PATH) || state.is(Blocks.SANDSTONE)
                || state.is(Blocks.RED_SANDSTONE) || state.is(Blocks.GRAVEL) || state.is(Blocks.COARSE_DIRT)) {
            heating = 0.7 + 0.3 * darkness; // bare sand, stone and soil heat strongly
        } else if (state.is(BlockTags.DIRT)) {
            // The remaining dirt-tagged blocks range from 0.4 to 0.6.
            heating = 0.4 + 0.2 * darkness;
        } else {
            // Every other surface ranges from 0.35 to 0.75; a darkness of 0.5 gives 0.55.
            heating = 0.35 + 0.4 * darkness;
        }
        // A canopy more than one block above the ground means foliage overhead, so a heating of
        // 0.8 becomes 0.28.
        if (canopy > ground + 1) {
            heating *= 0.35; // foliage overhead shades the ground
        }
        return heating;
    }

    private static double luminance(MapColor color) {
        int c = color.col;
        // A weighted sum of red, green and blue scaled to 0..1, so white gives 1 and black gives
        // 0.
        return (0.299 * ARGB.red(c) + 0.587 * ARGB.green(c) + 0.114 * ARGB.blue(c)) / 255.0;
    }

    // --- sources -----------------------------------------------------------

    /** Campfires one by one; fire, lava and magma coarsened to <= 16 patches. */
    private void scanSources(int cx, int cz, ChunkInfo info) {
        // Old sources are discarded first, so the stored list holds only this scan.
        info.sourceCount = 0;
        // Per-patch accumulators (4x4 patches of 4x4 columns).
        float[] patchPower = new float[16];
        float[] patchReach = new float[16];
        float[] patchY = new float[16];
        // Patches are indexed by (lx >> 2) * 4 + (lz >> 2). patchY sums block heights so that a
        // later division gives their mean.
        int[] patchCount = new int[16];
        for (int lx = 0; lx < 16; lx++) {
            for (int lz = 0; lz < 16; lz++) {
                int x = (cx << 4) + lx;
                int z = (cz << 4) + lz;
                // WORLD_SURFACE counts any non-air block, so top is the highest block in the
                // column, fire included.
                int top = level.getHeight(Heightmap.Types.WORLD_SURFACE, x, z) - 1;
                for (int y = top; y >= top - 3; y--) { // only the top few blocks of the column
                    pos.set(x, y, z);
                    BlockState state = level.getBlockState(pos);
                    if (state.isAir()) {
                        continue;
                    }
                    if (state.is(BlockTags.CAMPFIRES)) {
                        // Only lit campfires count: a soul campfire gives 0.9 power and others
                        // 1.2, each with reach 22 and radius 1.6.
                        if (state.hasProperty(CampfireBlock.LIT) && state.getValue(CampfireBlock.LIT)) {
                            float power = state.is(Blocks.SOUL_CAMPFIRE) ? 0.9f : 1.2f;
                            addSource(info, x + 0.5f, y + 0.5f, z + 0.5f, power, 22f, 1.6f);
                        }
                        continue;
                    }
                    // Example: lx = 5 and lz = 13 give patch 1 * 4 + 3 = 7.
                    int patch = (lx >> 2) * 4 + (lz >> 2);
                    // Fire does not stop the walk, so fire resting on lava or magma adds to the
                    // patch twice.
                    if (state.is(BlockTags.FIRE)) {
                        addPatch(patch, y, 0.9f, 16f, patchPower, patchReach, patchY, patchCount);
                    } else if (state.getFluidState().is(FluidTags.LAVA)) {
                        addPatch(patch, y, 0.3f, 40f, patchPower, patchReach, patchY, patchCount);
                        break; // lava is the ground here
                    } else if (state.is(Blocks.MAGMA_BLOCK)) {
                        addPatch(patch, y, 0.3f, 14f, patchPower, patchReach, patchY, patchCount);
                        break;
                    } else if (state.canOcclude()) {
                        break; // some other solid hides whatever is below
                    }
                }
            }
        }
        // Each non-empty patch becomes one source at its centre; patch 7 sits 6 blocks into the
        // chunk in x and 14 in z.
        for (int patch = 0; patch < 16; patch++) {
            if (patchCount[patch] == 0) {
                continue;
            }
            float x = (cx << 4) + (patch / 4) * 4 + 2f;
            float z = (cz << 4) + (patch % 4) * 4 + 2f;
            // Power adds up per block but is capped at 3, so four fire blocks totalling 3.6 store
            // 3.0; the reach is the largest reach in the patch.
            float power = Math.min(patchPower[patch], 3.0f);
            // y is the mean height of the contributing blocks plus half a block.
            addSource(info, x, patchY[patch] / patchCount[patch] + 0.5f, z, power, patchReach[patch], 2.6f);
        }
    }

    private static void addPatch(int patch, int y, float power, float reach,
            float[] patchPower, float[] patchReach, float[] patchY, int[] patchCount) {
        patchPower[patch] += power;
        patchReach[patch] = Math.max(patchReach[patch], reach);
        patchY[patch] += y;
        patchCount[patch]++;
    }

    private static void addSource(ChunkInfo info, float x, float y, float z,
            float power, float reach, float radius) {
        // Once 48 sources are stored, later calls are ignored. Campfires are added during the
        // column walk and patches only afterwards, so patch sources are the first to be lost.
        if (info.sourceCount >= MAX_SOURCES) {
            return;
        }
        int o = info.sourceCount * STRIDE;
        info.sources[o] = x;
        info.sources[o + 1] = y;
        info.sources[o + 2] = z;
        info.sources[o + 3] = power;
        info.sources[o + 4] = reach;
        info.sources[o + 5] = radius;
        info.sourceCount++;
    }
}
