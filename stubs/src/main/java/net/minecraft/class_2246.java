// Stand-in for the game's Blocks (not the real game).
package net.minecraft;

/**
 * Air, fire and soul fire are plain blocks here, with a full-cube shape and none of the game's own
 * behaviour for them.
 */
public final class class_2246 {
	public static final class_2248 field_10124 = new class_2248(class_4970.class_2251.method_9637());
	public static final class_2248 STONE = new class_2248(class_4970.class_2251.method_9637());
	public static final class_2248 field_10540 = new class_2248(class_4970.class_2251.method_9637());
	public static final class_2248 field_10036 = new class_2248(class_4970.class_2251.method_9637());
	public static final class_2248 field_22089 = new class_2248(class_4970.class_2251.method_9637());
	public static final class_2248 field_10316 = new class_2423(class_4970.class_2251.method_9637().method_9631(s -> 11));
}
