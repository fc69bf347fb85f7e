// Stand-in for the game's Entity (not the real game).
package net.minecraft;

public class class_1297 {
	public boolean passenger, vehicle, canChangeDimensions = true;
	/** The portal block the entity stands in, set when a portal takes it in. */
	public class_2338 portalPos;

	public boolean method_5765() { return passenger; }

	public boolean method_5782() { return vehicle; }

	public boolean method_5822() { return canChangeDimensions; }
}
