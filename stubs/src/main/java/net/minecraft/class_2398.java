// Stand-in for the game's ParticleTypes (not the real game): a particle type is its id.
package net.minecraft;

public final class class_2398 {
	public static final class_2398 field_11214 = new class_2398("portal");
	private final String id;

	private class_2398(String id) { this.id = id; }

	@Override
	public String toString() { return id; }
}
