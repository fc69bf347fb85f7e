// Stand-in for the game's BuiltInRegistries (not the real game): the block registry, which holds the
// game's blocks by id, and the point-of-interest registry with the nether portal type.
package net.minecraft;

import java.util.HashSet;

public final class class_7923 {
	public static final class_2378<class_2248> BLOCK = new class_2378<>(class_7924.field_41254);
	public static final class_2378<class_4158> field_41128 = new class_2378<>(new class_5321<>("root", "point_of_interest_type"));

	static {
		BLOCK.register("air", class_2246.field_10124);
		BLOCK.register("stone", class_2246.STONE);
		BLOCK.register("obsidian", class_2246.field_10540);
		BLOCK.register("fire", class_2246.field_10036);
		BLOCK.register("soul_fire", class_2246.field_22089);
		BLOCK.register("nether_portal", class_2246.field_10316);
		field_41128.register(class_7477.field_39295.location(),
				new class_4158(new HashSet<>(class_2246.field_10316.method_9595().method_11662())));
	}

	@SuppressWarnings("unchecked")
	public static <T> class_2378<T> byKey(class_5321<class_2378<T>> key) {
		return (class_2378<T>) (key.equals(BLOCK.key) ? BLOCK : field_41128);
	}
}
