// Stand-in for the game's PortalForcer (not the real game): the exit search of one level.
package net.minecraft;

import java.util.Comparator;
import java.util.Optional;

public class class_1946 {
	private final class_3218 field_9286;

	public class_1946(class_3218 level) { this.field_9286 = level; }

	/** The nearest nether portal point within 16 blocks in the nether, else 128, inside the border. */
	public Optional<class_5459.class_5460> method_30483(class_2338 exitPos, boolean isNether, class_2784 worldBorder) {
		class_4153 poiManager = field_9286.method_19494();
		int radius = isNether ? 16 : 128;
		poiManager.method_22439(field_9286, exitPos, radius);
		return poiManager.method_22383(h -> h.method_40225(class_7477.field_39295), exitPos, radius, class_4153.class_4155.field_18489)
				.map(class_4156::method_19141)
				.filter(worldBorder::method_11952)
				.min(Comparator.comparingDouble(p -> p.method_10262(exitPos)))
				.map(p -> new class_5459.class_5460(p, 1, 1));
	}
}
