// Stand-in for the game's Block (not the real game): a block and its states.
package net.minecraft;

public class class_2248 extends class_4970 {
	protected final class_2689<class_2248, class_2680> field_10647;
	private class_2680 defaultState;

	public class_2248(class_4970.class_2251 properties) {
		super(properties);
		class_2689.class_2690<class_2248, class_2680> builder = new class_2689.class_2690<>();
		method_9515(builder);
		field_10647 = builder.create(this, class_2680::new);
		defaultState = field_10647.method_11664();
	}

	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { }

	protected final void method_9590(class_2680 state) { defaultState = state; }

	public final class_2680 method_9564() { return defaultState; }

	public class_2689<class_2248, class_2680> method_9595() { return field_10647; }

	public static class_265 method_9541(double x1, double y1, double z1, double x2, double y2, double z2) {
		return new class_265(x1 / 16, y1 / 16, z1 / 16, x2 / 16, y2 / 16, z2 / 16);
	}

	/**
	 * The id is the state's place in the order every state of every block was created, not the
	 * game's registered state id.
	 */
	public static int method_9507(class_2680 state) { return state.id; }

	public void method_9496(class_2680 state, class_1937 level, class_2338 pos, class_5819 random) { }
}
