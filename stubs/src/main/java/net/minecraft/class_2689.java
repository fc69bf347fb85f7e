// Stand-in for the game's StateDefinition and its Builder (not the real game): every state of a
// block, one for each combination of its properties' values.
package net.minecraft;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.BiFunction;

/**
 * A property added twice is not refused here, unlike the game: with axis added twice, each state
 * appears twice, giving four states instead of two.
 */
public class class_2689<O, S> {
	private final List<S> states;

	class_2689(List<S> states) { this.states = states; }

	public List<S> method_11662() { return states; }

	public S method_11664() { return states.get(0); }

	public static class class_2690<O, S> {
		private final List<class_2769<?>> properties = new ArrayList<>();

		public class_2690<O, S> method_11667(class_2769<?>... added) {
			properties.addAll(Arrays.asList(added));
			return this;
		}

		class_2689<O, S> create(O owner, BiFunction<O, Map<class_2769<?>, Object>, S> factory) {
			List<Map<class_2769<?>, Object>> combinations = List.of(new LinkedHashMap<>());
			for (class_2769<?> property : properties) {
				List<Map<class_2769<?>, Object>> next = new ArrayList<>();
				for (Map<class_2769<?>, Object> values : combinations) {
					for (Object value : property.values) {
						Map<class_2769<?>, Object> more = new LinkedHashMap<>(values);
						more.put(property, value);
						next.add(more);
					}
				}
				combinations = next;
			}
			return new class_2689<>(combinations.stream().map(values -> factory.apply(owner, values)).toList());
		}
	}
}
