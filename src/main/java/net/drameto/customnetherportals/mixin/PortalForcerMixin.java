package net.drameto.customnetherportals.mixin;

import java.util.Comparator;
import java.util.Optional;

import net.minecraft.class_1946;
import net.minecraft.class_2338;
import net.minecraft.class_2382;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_3218;
import net.minecraft.class_4153;
import net.minecraft.class_4156;
import net.minecraft.class_5459;
import net.minecraft.class_7477;
import net.drameto.customnetherportals.portal.block.ModBlocks;

import org.spongepowered.asm.mixin.Final;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.Shadow;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Lets the portal forcer find existing horizontal portals as exit points.
 *
 * Searches the NETHER_PORTAL POIs around the exit position and returns the nearest
 * one that is a horizontal nether portal block; otherwise vanilla's search runs.
 */
@Mixin(class_1946.class)
public class PortalForcerMixin {

	@Shadow @Final private class_3218 field_9286;

	/**
	 * Runs before vanilla's search and cancels it only when a horizontal portal is found;
	 * otherwise vanilla searches as usual and still finds vertical portals.
	 */
	@Inject(
			method = "method_30483(Lnet/minecraft/class_2338;ZLnet/minecraft/class_2784;)Ljava/util/Optional;",
			at = @At("HEAD"),
			cancellable = true
	)
	private void onFindPortalAround(class_2338 exitPos, boolean isNether,
									class_2784 worldBorder,
									CallbackInfoReturnable<Optional<class_5459.class_5460>> cir) {

		// Search radius: 16 for nether, 128 otherwise.
		class_4153 poiManager = field_9286.method_19494();
		// Example: an exit position in the nether searches 16 blocks around it; anywhere else it
		// searches 128.
		int radius = isNether ? 16 : 128;
		// Load the POI sections around the exit position before querying them
		poiManager.method_22439(field_9286, exitPos, radius);

		// Nearest NETHER_PORTAL POI inside the world border that is a horizontal portal block
		Optional<class_2338> horizontalPortal = poiManager
				.method_22383(
						holder -> holder.method_40225(class_7477.field_39295),
						exitPos, radius, class_4153.class_4155.field_18489
				)
				.map(class_4156::method_19141)
				.filter(worldBorder::method_11952)
				.filter(p -> {
					// Horizontal and vertical portals share the NETHER_PORTAL type, so this block
					// check keeps only horizontal ones.
					class_2680 state = field_9286.method_8320(p);
					return state.method_27852(ModBlocks.HORIZONTAL_NETHER_PORTAL.get());
				})
				.min(Comparator.<class_2338>comparingDouble(p -> p.method_10262(exitPos))
						.thenComparingInt(class_2382::method_10264));

		// The nearest portal by squared distance wins; on a tie, the one with the lowest Y wins.
		if (horizontalPortal.isPresent()) {
			// Reported as a 1x1 rectangle anchored at the found block, whatever the portal's real
			// size.
			cir.setReturnValue(Optional.of(new class_5459.class_5460(horizontalPortal.get(), 1, 1)));
		}
	}
}
