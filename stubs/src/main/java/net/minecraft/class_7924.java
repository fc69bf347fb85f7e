// Stand-in for the game's Registries (not the real game): registry keys.
package net.minecraft;

public final class class_7924 {
	public static final class_5321<class_2378<class_2248>> field_41254 = new class_5321<>("root", "block");
}
