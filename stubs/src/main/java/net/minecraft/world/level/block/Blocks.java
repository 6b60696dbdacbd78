// Stand-in for Minecraft: the vanilla blocks in use (the mod's, the drop zone's, the flat world's), with their tags.
package net.minecraft.world.level.block;

import java.util.*;
import java.util.function.Function;
import net.minecraft.core.*;
import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.tags.*;
import net.minecraft.world.item.DyeColor;
import net.minecraft.world.level.block.state.BlockBehaviour.Properties;
import net.minecraft.world.level.material.*;

public final class Blocks {
	private Blocks() {}

	public static final Block AIR = register("air", Block::new, Properties.of().air().noCollision().replaceable());
	public static final Block STONE = solid("stone", MapColor.STONE, SoundType.STONE);
	public static final Block DEEPSLATE = solid("deepslate", MapColor.COLOR_GRAY, SoundType.STONE);
	public static final Block BEDROCK = solid("bedrock", MapColor.STONE, SoundType.STONE);
	public static final Block COBBLESTONE = solid("cobblestone", MapColor.STONE, SoundType.STONE);
	public static final Block GRASS_BLOCK = solid("grass_block", MapColor.GRASS, SoundType.GRASS);
	public static final Block DIRT = solid("dirt", MapColor.DIRT, SoundType.GRAVEL);
	public static final Block COARSE_DIRT = solid("coarse_dirt", MapColor.DIRT, SoundType.GRAVEL);
	public static final Block DIRT_PATH = solid("dirt_path", MapColor.DIRT, SoundType.GRASS);
	public static final Block FARMLAND = solid("farmland", MapColor.DIRT, SoundType.GRAVEL);
	public static final Block SAND = solid("sand", MapColor.SAND, SoundType.SAND);
	public static final Block RED_SAND = solid("red_sand", MapColor.COLOR_ORANGE, SoundType.SAND);
	public static final Block GRAVEL = solid("gravel", MapColor.STONE, SoundType.GRAVEL);
	public static final Block SANDSTONE = solid("sandstone", MapColor.SAND, SoundType.STONE);
	public static final Block RED_SANDSTONE = solid("red_sandstone", MapColor.COLOR_ORANGE, SoundType.STONE);
	public static final Block TERRACOTTA = solid("terracotta", MapColor.COLOR_ORANGE, SoundType.STONE);
	public static final Block ICE = solid("ice", MapColor.ICE, SoundType.GLASS);
	public static final Block PACKED_ICE = solid("packed_ice", MapColor.ICE, SoundType.GLASS);
	public static final Block SNOW_BLOCK = solid("snow_block", MapColor.SNOW, SoundType.SNOW);
	/**
	 * A plain Block in this stub, without the layers property of Minecraft's snow layer block.
	 */
	public static final Block SNOW = register("snow", Block::new,
			Properties.of().mapColor(MapColor.SNOW).noCollision().replaceable().forceSolidOff().sound(SoundType.SNOW));
	public static final Block WATER = register("water", p -> new LiquidBlock(Fluids.WATER, p),
			Properties.of().mapColor(MapColor.WATER).noCollision().replaceable());
	public static final Block LAVA = register("lava", p -> new LiquidBlock(Fluids.LAVA, p),
			Properties.of().mapColor(MapColor.FIRE).noCollision().replaceable());
	public static final Block MAGMA_BLOCK = solid("magma_block", MapColor.NETHER, SoundType.STONE);
	public static final Block FIRE = register("fire", Block::new,
			Properties.of().mapColor(MapColor.FIRE).noCollision().replaceable().strength(0F));
	public static final Block CAMPFIRE = register("campfire", CampfireBlock::new, campfire());
	public static final Block SOUL_CAMPFIRE = register("soul_campfire", CampfireBlock::new, campfire());
	public static final Block OAK_LOG = solid("oak_log", MapColor.WOOD, SoundType.WOOD);
	public static final Block OAK_PLANKS = solid("oak_planks", MapColor.WOOD, SoundType.WOOD);
	public static final Block OAK_LEAVES = register("oak_leaves", Block::new,
			Properties.of().mapColor(MapColor.PLANT).strength(0.2F).noOcclusion().sound(SoundType.GRASS));
	public static final Block STRIPPED_SPRUCE_LOG = solid("stripped_spruce_log", MapColor.PODZOL, SoundType.WOOD);
	public static final Block SPRUCE_PLANKS = solid("spruce_planks", MapColor.PODZOL, SoundType.WOOD);
	public static final Block SPRUCE_FENCE = register("spruce_fence", FenceBlock::new,
			Properties.of().mapColor(MapColor.PODZOL).strength(2F, 3F).noOcclusion().sound(SoundType.WOOD));
	public static final Block CHEST = register("chest", ChestBlock::new,
			Properties.of().mapColor(MapColor.WOOD).strength(2.5F).noOcclusion().sound(SoundType.WOOD));
	public static final Block LANTERN = register("lantern", LanternBlock::new,
			Properties.of().mapColor(MapColor.METAL).strength(3.5F).noOcclusion().sound(SoundType.LANTERN));
	public static final Block CRAFTING_TABLE = solid("crafting_table", MapColor.WOOD, SoundType.WOOD);
	public static final Block SMITHING_TABLE = solid("smithing_table", MapColor.WOOD, SoundType.WOOD);
	public static final Block FURNACE = solid("furnace", MapColor.STONE, SoundType.STONE);
	public static final Block NOTE_BLOCK = solid("note_block", MapColor.WOOD, SoundType.WOOD);
	public static final Block PISTON = solid("piston", MapColor.STONE, SoundType.STONE);
	public static final Block GLASS_PANE = register("glass_pane", p -> new CrossCollisionBlock(1, 16, p),
			Properties.of().strength(0.3F).noOcclusion().sound(SoundType.GLASS));
	public static final Block DRIED_KELP_BLOCK = solid("dried_kelp_block", MapColor.COLOR_GREEN, SoundType.GRASS);
	/**
	 * Minecraft has no such map; each coloured wool and carpet is its own field there, such as
	 * WHITE_WOOL.
	 */
	public static final Map<DyeColor, Block> WOOL = byColor("wool", Block::new, false);
	public static final Map<DyeColor, Block> CARPET = byColor("carpet", CarpetBlock::new, true);

	static {
		// Tags are bound here in code to only the listed blocks, unlike Minecraft, where data
		// packs fill them and tags such as dirt, logs and base_stone_overworld hold many more
		// blocks.
		tag(BlockTags.CAMPFIRES, CAMPFIRE, SOUL_CAMPFIRE);
		tag(BlockTags.ICE, ICE, PACKED_ICE);
		tag(BlockTags.SNOW, SNOW, SNOW_BLOCK);
		tag(BlockTags.SAND, SAND, RED_SAND);
		tag(BlockTags.TERRACOTTA, TERRACOTTA);
		tag(BlockTags.BADLANDS_TERRACOTTA, TERRACOTTA);
		tag(BlockTags.BASE_STONE_OVERWORLD, STONE, DEEPSLATE);
		tag(BlockTags.DIRT, DIRT, GRASS_BLOCK, COARSE_DIRT);
		tag(BlockTags.FIRE, FIRE);
		tag(BlockTags.LEAVES, OAK_LEAVES);
		tag(BlockTags.LOGS, OAK_LOG, STRIPPED_SPRUCE_LOG);
	}

	private static Properties campfire() {
		return Properties.of().mapColor(MapColor.PODZOL).strength(2F).noOcclusion().sound(SoundType.WOOD);
	}

	/**
	 * Every block made here is a plain Block with hardness 1.5 and blast resistance 6, unlike
	 * Minecraft, where for example bedrock cannot be broken, dirt and sand have hardness 0.5, and
	 * sand and gravel fall.
	 */
	private static Block solid(String name, MapColor color, SoundType sound) {
		return register(name, Block::new, Properties.of().mapColor(color).strength(1.5F, 6F).sound(sound));
	}

	private static Map<DyeColor, Block> byColor(String suffix, Function<Properties, Block> factory, boolean thin) {
		Map<DyeColor, Block> blocks = new EnumMap<>(DyeColor.class);
		for (DyeColor color : DyeColor.values()) {
			Properties p = Properties.of().mapColor(color).strength(thin ? 0.1F : 0.8F).sound(SoundType.WOOL);
			blocks.put(color, register(color.getName() + "_" + suffix, factory, thin ? p.forceSolidOff() : p));
		}
		return Collections.unmodifiableMap(blocks);
	}

	private static Block register(String name, Function<Properties, Block> factory, Properties properties) {
		ResourceKey<Block> key = ResourceKey.create(Registries.BLOCK, Identifier.withDefaultNamespace(name));
		return Registry.register(BuiltInRegistries.BLOCK, key, factory.apply(properties.setId(key)));
	}

	private static void tag(TagKey<Block> tag, Block... blocks) {
		((MappedRegistry<Block>) BuiltInRegistries.BLOCK).bindTag(tag, List.of(blocks));
	}
}
