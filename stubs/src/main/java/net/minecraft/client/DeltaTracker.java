// Stand-in for Minecraft: net.minecraft.client.DeltaTracker
package net.minecraft.client;

public interface DeltaTracker {
	float getGameTimeDeltaPartialTick(boolean runsNormally);

	final class Timer implements DeltaTracker {
		private float partialTick;
		private float pausedPartialTick;
		private boolean paused;

		public Timer(float partialTick) {
			this.partialTick = partialTick;
		}

		/**
		 * Takes the partial tick from the caller, whereas Minecraft's timer derives it from
		 * elapsed time.
		 */
		public void advance(float partialTick, boolean paused) {
			if (paused && !this.paused) pausedPartialTick = this.partialTick;
			this.paused = paused;
			this.partialTick = partialTick;
		}

		@Override
		public float getGameTimeDeltaPartialTick(boolean runsNormally) {
			return runsNormally && paused ? pausedPartialTick : partialTick;
		}
	}
}
