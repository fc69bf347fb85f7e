// Stand-in for the game's BlockPos (not the real game): an immutable block position.
package net.minecraft;

public class class_2338 extends class_2382 {
	public class_2338(int x, int y, int z) { super(x, y, z); }

	public class_2338 method_10093(class_2350 d) { return new class_2338(x + d.dx, y + d.dy, z + d.dz); }

	public class_2338 method_10062() { return this; }

	/** Packs the position into one long: 26 bits of x, 26 of z, 12 of y. */
	public long method_10063() { return ((long) x & 0x3FFFFFF) << 38 | ((long) z & 0x3FFFFFF) << 12 | (y & 0xFFF); }

	public class_2338 method_10095() { return method_10093(class_2350.field_11043); }

	public class_2338 method_10072() { return method_10093(class_2350.field_11035); }

	public class_2338 method_10078() { return method_10093(class_2350.field_11034); }

	public class_2338 method_10067() { return method_10093(class_2350.field_11039); }

	public class_2338 method_10084() { return method_10093(class_2350.field_11036); }

	public class_2338 method_10074() { return method_10093(class_2350.field_11033); }
}
