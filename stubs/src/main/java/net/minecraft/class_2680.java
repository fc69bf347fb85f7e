// Stand-in for the game's BlockState (not the real game): a block with one value for each of its
// properties. Each state is made once, by its block's state definition.
package net.minecraft;

import java.util.HashMap;
import java.util.Map;
import java.util.stream.Collectors;

public final class class_2680 {
	private static int count;
	final int id = count++;
	private final class_2248 block;
	private final Map<class_2769<?>, Object> values;

	class_2680(class_2248 block, Map<class_2769<?>, Object> values) {
		this.block = block;
		this.values = values;
	}

	public class_2248 getBlock() { return block; }

	public boolean method_26215() { return block == class_2246.field_10124; }

	public boolean method_27852(class_2248 other) { return block == other; }

	@SuppressWarnings("unchecked")
	public <T> T method_11654(class_2769<T> property) {
		if (!values.containsKey(property)) throw new IllegalArgumentException(this + " has no property " + property.name);
		return (T) values.get(property);
	}

	public <T> class_2680 method_11657(class_2769<T> property, T value) {
		Map<class_2769<?>, Object> wanted = new HashMap<>(values);
		wanted.put(property, value);
		return block.method_9595().method_11662().stream().filter(s -> s.values.equals(wanted)).findFirst()
				.orElseThrow(() -> new IllegalArgumentException(this + " cannot have " + property.name + "=" + value));
	}

	/** This state with the named property set to the value written as text, as the console reads it. */
	@SuppressWarnings("unchecked")
	public class_2680 with(String name, String text) {
		for (class_2769<?> property : values.keySet()) {
			for (Object value : property.values) {
				if (property.name.equals(name) && value.toString().equals(text)) return method_11657((class_2769<Object>) property, value);
			}
		}
		throw new IllegalArgumentException(this + " cannot have " + name + "=" + text);
	}

	public int getLightEmission() { return block.properties.lightLevel.applyAsInt(this); }

	@Override
	public String toString() {
		return class_7923.BLOCK.getId(block) + (values.isEmpty() ? "" : values.entrySet().stream()
				.map(e -> e.getKey().name + "=" + e.getValue()).collect(Collectors.joining(",", "[", "]")));
	}
}
