// Stand-in for Minecraft: a level that spawning code can reach the server level through.
package net.minecraft.world.level;

import net.minecraft.server.level.ServerLevel;

public interface ServerLevelAccessor {
}
