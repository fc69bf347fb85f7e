// Stand-in for the game's SoundEvents (not the real game): a sound is its id.
package net.minecraft;

public final class class_3417 {
	public static final class_3417 field_14802 = new class_3417("block.portal.ambient");
	public static final class_3417 field_15145 = new class_3417("item.flintandsteel.use");
	private final String id;

	private class_3417(String id) { this.id = id; }

	@Override
	public String toString() { return id; }
}
