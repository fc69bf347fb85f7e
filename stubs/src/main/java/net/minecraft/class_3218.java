// Stand-in for the game's ServerLevel (not the real game): a level with a game time, a world
// border, its PortalForcer and its points of interest, kept in step with its blocks.
package net.minecraft;

public class class_3218 extends class_1937 {
	public final class_2784 border = new class_2784(59999968);
	public final class_1946 portalForcer = new class_1946(this);
	private final class_4153 poiManager = new class_4153();
	public long gameTime;

	public class_3218(class_5321<class_1937> dimension) { super(dimension, false); }

	public long method_8510() { return gameTime; }

	public class_4153 method_19494() { return poiManager; }

	@Override
	protected void blockChanged(class_2338 pos, class_2680 old, class_2680 state) {
		if (class_7477.method_46397(old)) poiManager.remove(pos);
		if (class_7477.method_46397(state)) class_7477.method_43989(state).ifPresent(type -> poiManager.add(pos, type));
	}
}
