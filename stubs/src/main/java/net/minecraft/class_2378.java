// Stand-in for the game's Registry (not the real game): entries by id, in registration order.
package net.minecraft;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

/**
 * An unknown id throws here and an unknown value gives null, where the game's block registry would
 * fall back to air for both.
 */
public class class_2378<T> {
	final class_5321<class_2378<T>> key;
	private final Map<String, class_6880<T>> entries = new LinkedHashMap<>();

	public class_2378(class_5321<class_2378<T>> key) { this.key = key; }

	public T register(String id, T value) {
		if (entries.containsKey(id)) throw new IllegalStateException(id + " is already registered");
		entries.put(id, new class_6880<>(new class_5321<>(key.location(), id), value));
		return value;
	}

	public Optional<class_6880<T>> method_40264(class_5321<T> id) { return Optional.ofNullable(entries.get(id.location())); }

	public T get(String id) {
		class_6880<T> holder = entries.get(id);
		if (holder == null) throw new IllegalArgumentException("unknown id " + id);
		return holder.comp_349();
	}

	public String getId(T value) {
		for (Map.Entry<String, class_6880<T>> e : entries.entrySet()) if (e.getValue().comp_349() == value) return e.getKey();
		return null;
	}
}
