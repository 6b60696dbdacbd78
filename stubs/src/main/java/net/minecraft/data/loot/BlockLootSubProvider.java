// Stand-in for Minecraft: the base of block loot generation; each block's table is keyed <ns>:blocks/<path>.
package net.minecraft.data.loot;

import net.minecraft.core.registries.*;
import net.minecraft.resources.*;
import net.minecraft.world.level.block.Block;
import net.minecraft.world.level.storage.loot.*;
import net.minecraft.world.level.storage.loot.entries.LootItem;
import java.util.*;
import java.util.function.BiConsumer;

public abstract class BlockLootSubProvider {
	private final Map<ResourceKey<LootTable>, LootTable.Builder> tables = new LinkedHashMap<>();

	public abstract void generate();

	protected void dropSelf(Block block) {
		Identifier id = BuiltInRegistries.BLOCK.getKey(block);
		ResourceKey<LootTable> key = ResourceKey.create(Registries.LOOT_TABLE, id.withPrefix("blocks/"));
		// Vanilla's dropSelf adds a survives-explosion condition to the pool, but the table built
		// here has none.
		if (tables.put(key, LootTable.lootTable().withPool(LootPool.lootPool().add(LootItem.lootTableItem(block)))) != null) {
			throw new IllegalStateException("Duplicate loot table " + key.identifier());
		}
	}

	public void generate(BiConsumer<ResourceKey<LootTable>, LootTable.Builder> out) {
		generate();
		tables.forEach(out);
	}
}
