// Stand-in for Fabric API: the output of a data pack; knows the mod whose files it writes.
package net.fabricmc.fabric.api.datagen.v1;

public final class FabricPackOutput {
	private final String modId;

	public FabricPackOutput(String modId) {
		this.modId = modId;
	}

	public String getModId() {
		return modId;
	}
}
