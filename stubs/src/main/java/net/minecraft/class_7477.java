// Stand-in for the game's PoiTypes (not the real game): the game's nether portal states are nether
// portal points of interest.
package net.minecraft;

import java.util.Optional;

public final class class_7477 {
	public static final class_5321<class_4158> field_39295 = new class_5321<>("point_of_interest_type", "nether_portal");

	public static Optional<class_6880<class_4158>> method_43989(class_2680 state) {
		return method_46397(state) ? class_7923.field_41128.method_40264(field_39295) : Optional.empty();
	}

	public static boolean method_46397(class_2680 state) { return state.method_27852(class_2246.field_10316); }
}
