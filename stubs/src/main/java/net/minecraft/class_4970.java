// Stand-in for the game's BlockBehaviour and its Properties (not the real game): what a block does
// unless it overrides it.
package net.minecraft;

import java.util.List;
import java.util.function.ToIntFunction;

/**
 * Drops are always an empty list here, where the game rolls the block's loot table.
 */
public abstract class class_4970 {
	final class_2251 properties;

	protected class_4970(class_2251 properties) { this.properties = properties; }

	public void method_9612(class_2680 state, class_1937 level, class_2338 pos, class_2248 block, class_2338 fromPos, boolean isMoving) { }

	public class_2680 method_9559(class_2680 state, class_2350 facing, class_2680 facingState, class_1936 level, class_2338 pos, class_2338 facingPos) {
		return state;
	}

	public class_265 method_9530(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) { return class_265.BLOCK; }

	public class_265 method_9549(class_2680 state, class_1922 level, class_2338 pos, class_3726 context) { return method_9530(state, level, pos, context); }

	public class_2464 method_9604(class_2680 state) { return class_2464.field_11458; }

	public List<class_1799> method_9560(class_2680 state, class_8567.class_8568 params) { return List.of(); }

	public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) { }

	public static class class_2251 {
		ToIntFunction<class_2680> lightLevel = state -> 0;

		public static class_2251 method_9637() { return new class_2251(); }

		public class_2251 method_9634() { return this; }

		/**
		 * Only method_9631 keeps its value; these other setters return the properties unchanged,
		 * so strength, sound and push reaction do nothing here, unlike the game.
		 */
		public class_2251 method_9632(float strength) { return this; }

		public class_2251 method_9631(ToIntFunction<class_2680> lightLevel) {
			this.lightLevel = lightLevel;
			return this;
		}

		public class_2251 method_9626(class_2498 sound) { return this; }

		public class_2251 method_50012(class_3619 pushReaction) { return this; }

		public class_2251 method_42327() { return this; }
	}
}
