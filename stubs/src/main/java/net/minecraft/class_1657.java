// Stand-in for the game's Player (not the real game): a level, two hands, a game mode.
package net.minecraft;

public class class_1657 extends class_1297 {
	private final class_1937 level;
	private final class_1799 mainHand, offHand;
	private final boolean creative;

	public class_1657(class_1937 level, class_1799 mainHand, class_1799 offHand, boolean creative) {
		this.level = level;
		this.mainHand = mainHand;
		this.offHand = offHand;
		this.creative = creative;
	}

	public class_1799 method_5998(class_1268 hand) { return hand == class_1268.field_5808 ? mainHand : offHand; }

	public class_1937 method_37908() { return level; }

	public boolean method_7337() { return creative; }

	public void method_20235(class_1304 slot) { level.log.add("break event " + slot); }
}
