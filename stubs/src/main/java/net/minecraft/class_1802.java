// Stand-in for the game's Items (not the real game): an item is its id and its durability.
package net.minecraft;

public final class class_1802 {
	public static final class_1802 field_8884 = new class_1802("flint_and_steel", 64);
	public static final class_1802 field_8814 = new class_1802("fire_charge", 0);
	public final String id;
	public final int maxDamage;

	private class_1802(String id, int maxDamage) {
		this.id = id;
		this.maxDamage = maxDamage;
	}

	public static class_1802 byName(String id) {
		return id.equals(field_8884.id) ? field_8884 : id.equals(field_8814.id) ? field_8814 : new class_1802(id, 0);
	}

	@Override
	public String toString() { return id; }
}
