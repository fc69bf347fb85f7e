// Stand-in for the game's EquipmentSlot (not the real game).
package net.minecraft;

public enum class_1304 {
	field_6173, field_6171;

	@Override
	public String toString() { return this == field_6173 ? "mainhand" : "offhand"; }
}
