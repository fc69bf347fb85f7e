// Stand-in for the game's BlockUtil (not the real game).
package net.minecraft;

public final class class_5459 {
	/** FoundRectangle: a portal's corner and its size. */
	public record class_5460(class_2338 minCorner, int axis1Size, int axis2Size) { }
}
