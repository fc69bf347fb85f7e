/*
 * Defines a flat portal block: a thin outline at mid-height, no collision shape, no drops, and a
 * light value tied to LIT. On the server it removes itself when a side neighbor on the same level
 * is neither obsidian nor another horizontal portal block. Each animation tick scatters portal
 * particles and sometimes plays a portal sound. Entity contact that passes the entity checks goes
 * to the vanilla nether portal block with that block's default state, so teleporting follows
 * vanilla's logic.
 */
package net.drameto.customnetherportals.portal.block;

import java.util.List;

import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1922;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2398;
import net.minecraft.class_2464;
import net.minecraft.class_2498;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_2689;
import net.minecraft.class_2746;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.minecraft.class_3619;
import net.minecraft.class_3726;
import net.minecraft.class_4970;
import net.minecraft.class_5819;
import net.minecraft.class_8567;

/**
 * Horizontal nether portal — a thin flat portal layer lying in the middle of the block.
 */
public class HorizontalNetherPortalBlock extends class_2248 {

	/**
	 * Boolean state property; the constructor makes true the default, and the lambda below turns
	 * it into a light value.
	 */
	public static final class_2746 LIT = class_2746.method_11825("lit");

	/** Thin horizontal slab outline in the middle of the block. */
	private static final class_265 SHAPE =
			class_2248.method_9541(0, 6, 0, 16, 10, 16);

	public HorizontalNetherPortalBlock() {
		// The lambda yields 11 for a state whose LIT is true and 0 for one whose LIT is false.
		super(class_4970.class_2251.method_9637()
				.method_9634()
				.method_9632(-1.0f)
				.method_9631(state -> state.method_11654(LIT) ? 11 : 0)
				.method_9626(class_2498.field_11537)
				.method_50012(class_3619.field_15972)
				.method_42327());
		// Default state is lit
		this.method_9590(this.field_10647.method_11664()
				.method_11657(LIT, true));
	}

	@Override
	protected void method_9515(
			class_2689.class_2690<class_2248, class_2680> builder) {
		// Declares LIT in the state definition; the constructor's default-state call depends on
		// it, because setting an undeclared property throws.
		builder.method_11667(LIT);
	}

	@Override
	public class_265 method_9530(
			class_2680 state, class_1922 level,
			class_2338 pos, class_3726 context) {
		// Spans y 6 to 10 of 16 across the full width and depth, a 4-pixel layer centered at
		// mid-height.
		return SHAPE;
	}

	@Override
	public class_265 method_9549(
			class_2680 state, class_1922 level,
			class_2338 pos, class_3726 context) {
		return class_259.method_1073(); // no collision, entities pass into the portal
	}

	@Override
	public class_2464 method_9604(class_2680 state) {
		return class_2464.field_11458;
	}

	@Override
	public List<class_1799> method_9560(
			class_2680 state,
			class_8567.class_8568 params) {
		return List.of(); // no drops
	}

	@Override
	public void method_9612(
			class_2680 state, class_1937 level, class_2338 pos,
			class_2248 neighborBlock, class_2338 neighborPos, boolean isMoving) {
		// Only the server removes blocks here; clients receive the result as a block change.
		if (level.method_8608()) return;
		// Check if the supporting block was removed
		int dx = Math.abs(neighborPos.method_10263() - pos.method_10263());
		int dy = Math.abs(neighborPos.method_10264() - pos.method_10264());
		int dz = Math.abs(neighborPos.method_10260() - pos.method_10260());
		// Only the four side neighbors count. For example, a neighbor at (x+1, y, z) gives dx=1,
		// dy=0, dz=0 and is checked, while the block above (dy=1) is ignored.
		if (dy == 0 && dx + dz == 1) {
			// Neighbor is on the same plane — potential support block removed
			class_2680 neighborState = level.method_8320(neighborPos);
			// Obsidian or another horizontal portal counts as support, so a filled sheet stays up
			// while its edges touch obsidian.
			if (neighborState.method_27852(class_2246.field_10540)
					|| neighborState.method_27852(ModBlocks.HORIZONTAL_NETHER_PORTAL.get())) {
				return; // support still present
			}
			// Level event 2001 plays the break sound and particles for this state before it
			// becomes air.
			level.method_20290(2001, pos, class_2248.method_9507(state));
			// Flag 3 notifies neighbors and clients, so adjacent portal blocks now see air beside
			// them and remove themselves in turn, breaking down the whole sheet.
			level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
		}
	}

	@Override
	public void method_9496(
			class_2680 state, class_1937 level, class_2338 pos, class_5819 random) {
		// Occasional portal sound and portal particles from the surface
		if (random.method_43048(100) == 0) {
			// Runs with a 1-in-100 chance per call, since nextInt(100) is 0 for one of its 100
			// values; the pitch falls in 0.8 to 1.2.
			level.method_8486(
					pos.method_10263() + 0.5, pos.method_10264() + 0.5, pos.method_10260() + 0.5,
					class_3417.field_14802, class_3419.field_15245,
					0.5f, random.method_43057() * 0.4f + 0.8f, false);
		}
		// Four particles per call, spread across the block's full x and z and at most 0.05 above
		// or below the plane y+0.5.
		for (int i = 0; i < 4; i++) {
			double px = pos.method_10263() + random.method_43058();
			double py = pos.method_10264() + 0.5 + (random.method_43058() - 0.5) * 0.1;
			double pz = pos.method_10260() + random.method_43058();
			level.method_8406(class_2398.field_11214,
					px, py, pz, 0, 0, 0);
		}
	}

	@Override
	public void method_9548(
			class_2680 state, class_1937 level, class_2338 pos, class_1297 entity) {
		if (!entity.method_5765()
				&& !entity.method_5782()
				&& entity.method_5822()) {
			// Delegate teleport logic to the vanilla nether portal block,
			// passing its default state.
			class_2680 vanillaState = class_2246.field_10316.method_9564();
			// Only the vanilla block's default state is passed, so none of this block's own state
			// reaches vanilla's portal-entry handling.
			class_2246.field_10316.method_9548(vanillaState, level, pos, entity);
		}
	}
}
