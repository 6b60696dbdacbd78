// Stand-in for DataFixerUpper: the field groups built by RecordCodecBuilder.Instance.group.
package com.mojang.datafixers;

import com.mojang.datafixers.util.*;
import com.mojang.serialization.codecs.RecordCodecBuilder;
import java.util.function.*;

@SuppressWarnings("unchecked")
public final class Products {
	private Products() {}

	public static final class P1<O, T1> {
		private final RecordCodecBuilder<O, T1> t1;

		public P1(RecordCodecBuilder<O, T1> t1) {
			this.t1 = t1;
		}

		/**
		 * The instance argument is ignored in every Pn of this stub, unlike DataFixerUpper, where
		 * the Instance, an Applicative, combines the fields through its ap methods. Here the
		 * builders go straight to RecordCodecBuilder.build.
		 */
		public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function<T1, R> function) {
			return RecordCodecBuilder.build(a -> function.apply((T1) a[0]), t1);
		}
	}

	public static final class P2<O, T1, T2> {
		private final RecordCodecBuilder<O, T1> t1;
		private final RecordCodecBuilder<O, T2> t2;

		public P2(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2) {
			this.t1 = t1; this.t2 = t2;
		}

		public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, BiFunction<T1, T2, R> function) {
			return RecordCodecBuilder.build(a -> function.apply((T1) a[0], (T2) a[1]), t1, t2);
		}
	}

	public static final class P3<O, T1, T2, T3> {
		private final RecordCodecBuilder<O, T1> t1;
		private final RecordCodecBuilder<O, T2> t2;
		private final RecordCodecBuilder<O, T3> t3;

		public P3(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3) {
			this.t1 = t1; this.t2 = t2; this.t3 = t3;
		}

		public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function3<T1, T2, T3, R> function) {
			return RecordCodecBuilder.build(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2]), t1, t2, t3);
		}
	}

	public static final class P4<O, T1, T2, T3, T4> {
		private final RecordCodecBuilder<O, T1> t1;
		private final RecordCodecBuilder<O, T2> t2;
		private final RecordCodecBuilder<O, T3> t3;
		private final RecordCodecBuilder<O, T4> t4;

		public P4(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4) {
			this.t1 = t1; this.t2 = t2; this.t3 = t3; this.t4 = t4;
		}

		public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function4<T1, T2, T3, T4, R> function) {
			return RecordCodecBuilder.build(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3]), t1, t2, t3, t4);
		}
	}

	public static final class P5<O, T1, T2, T3, T4, T5> {
		private final RecordCodecBuilder<O, T1> t1;
		private final RecordCodecBuilder<O, T2> t2;
		private final RecordCodecBuilder<O, T3> t3;
		private final RecordCodecBuilder<O, T4> t4;
		private final RecordCodecBuilder<O, T5> t5;

		public P5(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5) {
			this.t1 = t1; this.t2 = t2; this.t3 = t3; this.t4 = t4; this.t5 = t5;
		}

		public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function5<T1, T2, T3, T4, T5, R> function) {
			return RecordCodecBuilder.build(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4]), t1, t2, t3, t4, t5);
		}
	}

	public static final class P7<O, T1, T2, T3, T4, T5, T6, T7> {
		private final RecordCodecBuilder<O, T1> t1;
		private final RecordCodecBuilder<O, T2> t2;
		private final RecordCodecBuilder<O, T3> t3;
		private final RecordCodecBuilder<O, T4> t4;
		private final RecordCodecBuilder<O, T5> t5;
		private final RecordCodecBuilder<O, T6> t6;
		private final RecordCodecBuilder<O, T7> t7;

		public P7(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7) {
			this.t1 = t1; this.t2 = t2; this.t3 = t3; this.t4 = t4; this.t5 = t5; this.t6 = t6; this.t7 = t7;
		}

		public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function7<T1, T2, T3, T4, T5, T6, T7, R> function) {
			return RecordCodecBuilder.build(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6]), t1, t2, t3, t4, t5, t6, t7);
		}
	}

	public static final class P8<O, T1, T2, T3, T4, T5, T6, T7, T8> {
		private final RecordCodecBuilder<O, T1> t1;
		private final RecordCodecBuilder<O, T2> t2;
		private final RecordCodecBuilder<O, T3> t3;
		private final RecordCodecBuilder<O, T4> t4;
		private final RecordCodecBuilder<O, T5> t5;
		private final RecordCodecBuilder<O, T6> t6;
		private final RecordCodecBuilder<O, T7> t7;
		private final RecordCodecBuilder<O, T8> t8;

		public P8(RecordCodecBuilder<O, T1> t1, RecordCodecBuilder<O, T2> t2, RecordCodecBuilder<O, T3> t3, RecordCodecBuilder<O, T4> t4, RecordCodecBuilder<O, T5> t5, RecordCodecBuilder<O, T6> t6, RecordCodecBuilder<O, T7> t7, RecordCodecBuilder<O, T8> t8) {
			this.t1 = t1; this.t2 = t2; this.t3 = t3; this.t4 = t4; this.t5 = t5; this.t6 = t6; this.t7 = t7; this.t8 = t8;
		}

		public <R> RecordCodecBuilder<O, R> apply(RecordCodecBuilder.Instance<O> instance, Function8<T1, T2, T3, T4, T5, T6, T7, T8, R> function) {
			return RecordCodecBuilder.build(a -> function.apply((T1) a[0], (T2) a[1], (T3) a[2], (T4) a[3], (T5) a[4], (T6) a[5], (T7) a[6], (T8) a[7]), t1, t2, t3, t4, t5, t6, t7, t8);
		}
	}
}
