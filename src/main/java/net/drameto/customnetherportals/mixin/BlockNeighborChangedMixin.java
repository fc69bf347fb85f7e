package net.drameto.customnetherportals.mixin;

import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_4970;
import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.drameto.customnetherportals.portal.cache.PortalShapeCache;
import net.drameto.customnetherportals.portal.shape.PortalShapeDetector;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

/**
 * Intercepts vanilla neighbor-update events and removes vanilla nether portal
 * blocks whose frame is no longer a valid portal shape.
 */
@Mixin(class_4970.class)
public class BlockNeighborChangedMixin {

	/**
	 * Runs at the head of the base neighbor-changed handler, so every block passes through here;
	 * the first check bails out for anything but the vanilla portal.
	 */
	@Inject(
			method = "method_9612(Lnet/minecraft/class_2680;Lnet/minecraft/class_1937;Lnet/minecraft/class_2338;Lnet/minecraft/class_2248;Lnet/minecraft/class_2338;Z)V",
			at = @At("HEAD")
	)
	private void onNeighborChanged(class_2680 state, class_1937 level, class_2338 pos,
								   class_2248 changedBlock, class_2338 fromPos, boolean isMoving,
								   CallbackInfo ci) {
		// Only handle vanilla nether portal blocks
		if (!state.method_27852(class_2246.field_10316)) return;

		// Skip client-side — shape detection and block placement are server-only
		if (level.method_8608()) return;

		// The vanilla portal's axis decides which neighbors lie in the portal plane.
		class_2350.class_2351 portalAxis = state.method_11654(class_2741.field_12529);
		// Example: fromPos one block above gives dx=0, dy=1, dz=0, a sum of 1; a diagonal neighbor
		// sums to 2 and is ignored.
		int dx = Math.abs(fromPos.method_10263() - pos.method_10263());
		int dy = Math.abs(fromPos.method_10264() - pos.method_10264());
		int dz = Math.abs(fromPos.method_10260() - pos.method_10260());

		// Only care about direct face-adjacent neighbor updates
		if (dx + dy + dz != 1) return;

		// X-axis portal: ignore neighbors directly in front of or behind the portal plane.
		if (portalAxis == class_2350.class_2351.field_11048 && dz != 0) return;
		// Z-axis portal: same logic for X-axis neighbors.
		if (portalAxis == class_2350.class_2351.field_11051 && dx != 0) return;

		// Obsidian and vanilla portal neighbors never break the frame, so updates from them skip
		// the shape check.
		class_2680 fromState = level.method_8320(fromPos);
		if (fromState.method_27852(class_2246.field_10540) || fromState.method_27852(class_2246.field_10316)) return;
		// Horizontal portal neighbors are treated as frame too.
		if (fromState.method_27852(ModBlocks.HORIZONTAL_NETHER_PORTAL.get())) return;

		// Invalidate cached portal shapes near the changed block
		if (level instanceof class_3218 sl) PortalShapeCache.forLevel(sl).invalidateNear(fromPos);

		// With no valid shape at this position, the block plays the break effect and is replaced;
		// each other portal block runs this same check on its own update.
		if (!PortalShapeDetector.detect(level, pos, portalAxis).isPresent()) {
			level.method_20290(2001, pos, class_2248.method_9507(state));
			level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
		}
	}
}
