// Stand-in for the game's Direction and Direction.Axis (not the real game).
package net.minecraft;

/**
 * byName throws on an unknown name here, where the game's Direction.byName gives null.
 */
public enum class_2350 {
	field_11033("down", 0, -1, 0), field_11036("up", 0, 1, 0), field_11043("north", 0, 0, -1),
	field_11035("south", 0, 0, 1), field_11039("west", -1, 0, 0), field_11034("east", 1, 0, 0);

	public final String id;
	public final int dx, dy, dz;

	class_2350(String id, int dx, int dy, int dz) {
		this.id = id;
		this.dx = dx;
		this.dy = dy;
		this.dz = dz;
	}

	public class_2351 method_10166() { return dx != 0 ? class_2351.field_11048 : dy != 0 ? class_2351.field_11052 : class_2351.field_11051; }

	public class_2350 opposite() { return values()[ordinal() ^ 1]; }

	public static class_2350 byName(String id) {
		for (class_2350 d : values()) if (d.id.equals(id)) return d;
		throw new IllegalArgumentException("unknown face " + id);
	}

	public enum class_2351 {
		field_11048, field_11052, field_11051;

		@Override
		public String toString() { return this == field_11048 ? "x" : this == field_11052 ? "y" : "z"; }
	}
}
