// Stand-in for Minecraft: a source of random numbers (java.util.Random underneath, seeded by -Dstandin.seed when set so each game plays the same).
package net.minecraft.util;

import java.util.Random;

public interface RandomSource {
	static RandomSource create() {
		Long seed = Long.getLong("standin.seed");
		return new Simple(seed == null ? new Random() : new Random(seed));
	}

	int nextInt(int bound);

	long nextLong();

	float nextFloat();

	double nextDouble();

	record Simple(Random random) implements RandomSource {
		@Override
		public int nextInt(int bound) {
			return random.nextInt(bound);
		}

		@Override
		public long nextLong() {
			return random.nextLong();
		}

		@Override
		public float nextFloat() {
			return random.nextFloat();
		}

		@Override
		public double nextDouble() {
			return random.nextDouble();
		}
	}
}
