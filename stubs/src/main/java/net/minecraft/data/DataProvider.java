// Stand-in for Minecraft: one data generator step; writes its files through a CachedOutput.
package net.minecraft.data;

public interface DataProvider {
	void run(CachedOutput output);

	String getName();
}
