// Stand-in for the game's NetherPortalBlock (not the real game).
package net.minecraft;

public class class_2423 extends class_2248 {
	public class_2423(class_4970.class_2251 properties) { super(properties); }

	@Override
	protected void method_9515(class_2689.class_2690<class_2248, class_2680> builder) { builder.method_11667(class_2741.field_12529); }

	/** Gives way to air when the facing neighbour lies in the portal's plane; in front or behind it stays. */
	@Override
	public class_2680 method_9559(class_2680 state, class_2350 facing, class_2680 facingState, class_1936 level, class_2338 pos, class_2338 facingPos) {
		boolean inPlane = facing.method_10166() == class_2350.class_2351.field_11052 || facing.method_10166() == state.method_11654(class_2741.field_12529);
		return inPlane ? class_2246.field_10124.method_9564() : state;
	}

	/** Puts the entity into the portal: it remembers where, and travels from there. */
	@Override
	public void method_9548(class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) { entity.portalPos = pos; }
}
