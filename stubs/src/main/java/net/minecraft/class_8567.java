// Stand-in for the game's LootParams and its Builder (not the real game).
package net.minecraft;

public final class class_8567 {
	public static class class_8568 { }
}
