// Stand-in for Minecraft: the set of context a loot table may use, named by its loot table type.
package net.minecraft.util.context;

public record ContextKeySet(String name) {
}
