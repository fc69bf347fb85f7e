/*
 * Makes the horizontal portal block count as a nether portal point of interest, so portal linking
 * can find it. Two HEAD injections short-circuit the vanilla lookups for any horizontal portal
 * state: one answers with the NETHER_PORTAL type holder and the other answers true. On the first
 * such type lookup, reflection swaps the NETHER_PORTAL type's state set for a copy that also holds
 * every horizontal portal state. A static flag limits that patch to a single attempt.
 */
package net.drameto.customnetherportals.mixin;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.HashSet;
import java.util.Optional;
import java.util.Set;

import net.minecraft.class_2680;
import net.minecraft.class_4158;
import net.minecraft.class_6880;
import net.minecraft.class_7477;
import net.minecraft.class_7923;
import net.drameto.customnetherportals.portal.block.HorizontalNetherPortalBlock;
import net.drameto.customnetherportals.portal.block.ModBlocks;

import org.slf4j.LoggerFactory;
import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

/**
 * Register the horizontal portal block into the NETHER_PORTAL PointOfInterestType so linking works.
 */
@Mixin(class_7477.class)
public class PoiTypesMixin {

	/**
	 * Tracks whether we have patched the matchingStates set.
	 */
	private static boolean patchedMatchingStates = false;

	/**
	 * For any other state this returns without touching cir, so vanilla's result stands.
	 */
	@Inject(method = "method_43989(Lnet/minecraft/class_2680;)Ljava/util/Optional;", at = @At("HEAD"), cancellable = true)
	private static void onForState(class_2680 state, CallbackInfoReturnable<Optional<class_6880<class_4158>>> cir) {
		if (!isHorizontalPortal(state)) return;

		// Patch matchingStates once, on the first lookup for a horizontal portal state
		if (!patchedMatchingStates) {
			patchMatchingStates();
			// Set after the attempt whatever its outcome, because patchMatchingStates catches and
			// logs its own failures, so a failed patch is never retried.
			patchedMatchingStates = true;
		}

		// If the NETHER_PORTAL holder is absent, no return value is set and vanilla's lookup runs
		// as normal.
		class_7923.field_41128
				.method_40264(class_7477.field_39295)
				.ifPresent(holder -> cir.setReturnValue(Optional.of(holder)));
	}

	@Inject(method = "method_46397(Lnet/minecraft/class_2680;)Z", at = @At("HEAD"), cancellable = true)
	private static void onHasPoi(class_2680 state, CallbackInfoReturnable<Boolean> cir) {
		if (isHorizontalPortal(state)) cir.setReturnValue(true);
	}

	private static boolean isHorizontalPortal(class_2680 state) {
		return state.method_27852(ModBlocks.HORIZONTAL_NETHER_PORTAL.get());
	}

	/**
	 * Uses reflection to replace the NETHER_PORTAL POI type's matchingStates with
	 * an unmodifiable copy that also contains every state of the horizontal portal block.
	 */
	private static void patchMatchingStates() {
		try {
			class_7923.field_41128
					.method_40264(class_7477.field_39295)
					.ifPresent(holder -> {
						class_4158 poiType = holder.comp_349();
						try {
							// If no field with this name exists, NoSuchFieldException is thrown
							// and the catch below logs a warning.
							Field field = class_4158.class.getDeclaredField("matchingStates");
							field.setAccessible(true);
							@SuppressWarnings("unchecked")
							Set<class_2680> existing = (Set<class_2680>) field.get(poiType);
							// Copying before adding leaves the existing set object untouched; only
							// the field's reference changes below.
							Set<class_2680> mutable = new HashSet<>(existing);
							HorizontalNetherPortalBlock portalBlock = ModBlocks.HORIZONTAL_NETHER_PORTAL.get();
							// Adds every state in the block's state definition, covering both
							// values of LIT.
							portalBlock.method_9595().method_11662().forEach(mutable::add);
							field.set(poiType, Collections.unmodifiableSet(mutable));
						} catch (Exception e) {
							LoggerFactory.getLogger("CustomNetherPortals")
									.warn("[CustomNetherPortals] Could not patch NETHER_PORTAL matchingStates "
											+ "\u2014 POI mismatch warnings may appear.", e);
						}
					});
		} catch (Exception e) {
			// Covers failures in the registry lookup itself; reflection failures are caught by the
			// inner handler.
			LoggerFactory.getLogger("CustomNetherPortals")
					.warn("[CustomNetherPortals] Could not access NETHER_PORTAL POI type.", e);
		}
	}
}
