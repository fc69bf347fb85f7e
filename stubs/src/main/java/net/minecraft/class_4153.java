// Stand-in for the game's PoiManager (not the real game): the points of interest of one level,
// all loaded at all times.
package net.minecraft;

import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;
import java.util.function.Predicate;
import java.util.stream.Stream;

public class class_4153 {
	public enum class_4155 { field_18489 }

	private final Map<class_2338, class_4156> records = new HashMap<>();

	void add(class_2338 pos, class_6880<class_4158> type) { records.put(pos, new class_4156(pos, type)); }

	void remove(class_2338 pos) { records.remove(pos); }

	public void method_22439(class_1937 level, class_2338 pos, int radius) { }

	/** The points of a type within radius of pos along x and z. */
	public Stream<class_4156> method_22383(Predicate<class_6880<class_4158>> type, class_2338 pos, int radius, class_4155 occupancy) {
		return records.values().stream().filter(r -> type.test(r.type())
				&& Math.abs(r.pos().method_10263() - pos.method_10263()) <= radius
				&& Math.abs(r.pos().method_10260() - pos.method_10260()) <= radius);
	}

	/** The nearest point of a type within the distance radius. */
	public Optional<class_2338> method_20006(Predicate<class_6880<class_4158>> type, class_2338 pos, int radius, class_4155 occupancy) {
		return method_22383(type, pos, radius, occupancy).map(class_4156::method_19141)
				.filter(p -> p.method_10262(pos) <= (double) radius * radius)
				.min(Comparator.comparingDouble(p -> p.method_10262(pos)));
	}
}
