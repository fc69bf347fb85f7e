// Stand-in for the game's ServerPlayer (not the real game).
package net.minecraft;

public class class_3222 extends class_1657 {
	public class_3222(class_3218 level, class_1799 mainHand, class_1799 offHand, boolean creative) {
		super(level, mainHand, offHand, creative);
	}
}
