// Stand-in for the game's ResourceKey (not the real game): an id within a registry.
package net.minecraft;

public record class_5321<T>(String registry, String location) {
	@Override
	public String toString() { return location; }
}
