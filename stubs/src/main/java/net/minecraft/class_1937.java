// Stand-in for the game's Level (not the real game): its blocks, the block updates that setBlock
// sends, and a log of the level events, sounds and particles, which the console prints.
package net.minecraft;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Each level event, sound and particle is only logged as text here, not played or sent to players
 * as in the game.
 */
public class class_1937 implements class_1936 {
	public final List<String> log = new ArrayList<>();
	private final Map<class_2338, class_2680> blocks = new HashMap<>();
	private final class_5321<class_1937> dimension;
	private final boolean clientSide;
	private final class_5819 random = new class_5819();

	public class_1937(class_5321<class_1937> dimension, boolean clientSide) {
		this.dimension = dimension;
		this.clientSide = clientSide;
	}

	public boolean method_8608() { return clientSide; }

	public class_5321<class_1937> method_27983() { return dimension; }

	public class_5819 method_8409() { return random; }

	@Override
	public class_2680 method_8320(class_2338 pos) { return blocks.getOrDefault(pos, class_2246.field_10124.method_9564()); }

	/** With flag 1, each of the six neighbours gets neighborChanged, then updateShape. */
	public boolean method_8652(class_2338 pos, class_2680 state, int flags) {
		class_2680 old = method_8320(pos);
		if (old == state) return false;
		if (state.method_26215()) blocks.remove(pos);
		else blocks.put(pos, state);
		blockChanged(pos, old, state);
		// Flag bits other than 1 are ignored, and shape updates run only when flag 1 is set,
		// whereas the game runs them unless flag 16 is set.
		if ((flags & 1) == 0) return true;
		for (class_2350 d : class_2350.values()) {
			class_2338 next = pos.method_10093(d);
			class_2680 near = method_8320(next);
			near.getBlock().method_9612(near, this, next, old.getBlock(), pos, false);
		}
		for (class_2350 d : class_2350.values()) {
			class_2338 next = pos.method_10093(d);
			class_2680 near = method_8320(next);
			class_2680 shaped = near.getBlock().method_9559(near, d.opposite(), method_8320(pos), this, next, pos);
			if (shaped != near) method_8652(next, shaped, 3);
		}
		return true;
	}

	protected void blockChanged(class_2338 pos, class_2680 old, class_2680 state) { }

	public void method_20290(int type, class_2338 pos, int data) { log.add("level event " + type + " at " + pos + " data " + data); }

	public void method_8396(class_1657 player, class_2338 pos, class_3417 sound, class_3419 source, float volume, float pitch) {
		log.add("sound " + sound + " at " + pos);
	}

	public void method_8486(double x, double y, double z, class_3417 sound, class_3419 source, float volume, float pitch, boolean distanceDelay) {
		log.add(String.format("local sound %s at %.2f %.2f %.2f", sound, x, y, z));
	}

	public void method_8406(class_2398 particle, double x, double y, double z, double dx, double dy, double dz) {
		log.add(String.format("particle %s at %.2f %.2f %.2f", particle, x, y, z));
	}
}
