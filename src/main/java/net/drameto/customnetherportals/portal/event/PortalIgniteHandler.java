package net.drameto.customnetherportals.portal.event;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import dev.architectury.utils.value.IntValue;

import java.util.Optional;

import net.minecraft.class_1268;
import net.minecraft.class_1304;
import net.minecraft.class_1657;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_3417;
import net.minecraft.class_3419;
import net.drameto.customnetherportals.portal.block.HorizontalNetherPortalBlock;
import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.drameto.customnetherportals.portal.cache.PortalShapeCache;
import net.drameto.customnetherportals.portal.shape.NetherPortalShape;
import net.drameto.customnetherportals.portal.shape.PortalShapeDetector;

import org.jetbrains.annotations.Nullable;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Handles player right-click with a fire source (flint & steel / fire charge)
 * to ignite both vertical and horizontal portals.
 */
public final class PortalIgniteHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger("CustomNetherPortals");

    private PortalIgniteHandler() {
    }

    public static void register() {
        InteractionEvent.RIGHT_CLICK_BLOCK.register(PortalIgniteHandler::onRightClickBlock);
        BlockEvent.BREAK.register(PortalIgniteHandler::onBlockBreak);
        // Empties every dimension cache when the server stops.
        LifecycleEvent.SERVER_STOPPED.register(server -> PortalShapeCache.clearAll());
    }

    /**
     * Intercepts right-click events on blocks with flint & steel or fire charge.
     * Supports both vertical (X/Z axis) and horizontal (Y axis) portal ignition.
     * If a valid portal shape is detected, it fills the portal frame interior with
     * the appropriate portal block state.
     */
    private static EventResult onRightClickBlock(class_1657 player, class_1268 hand,
                                                  class_2338 clickedPos, class_2350 face) {
        class_1799 stack = player.method_5998(hand);
        // Detection and filling run only on the server; the client lets the event pass.
        if (player.method_37908().method_8608()) return EventResult.pass();

        boolean isFlintAndSteel = stack.method_31574(class_1802.field_8884);
        boolean isFireCharge = stack.method_31574(class_1802.field_8814);
        // Only flint and steel or a fire charge can ignite; anything else passes.
        if (!isFlintAndSteel && !isFireCharge) return EventResult.pass();

        class_1937 level = player.method_37908();

        // The block adjacent to this click face — the portal interior seed
        class_2338 primaryAirPos = clickedPos.method_10093(face);
        // The seed is the block on the clicked side, not the clicked block itself.
        class_2680 existing = level.method_8320(primaryAirPos);

        // Detection runs only when the seed is air, fire, soul fire or an existing portal block.
        if (isIgnitionInterior(existing)) {
            // Prioritize detection axes based on the clicked face
            class_2350.class_2351[] axesToCheck;
            // The first axis that yields a valid shape is filled, so this order decides which
            // portal wins when the seed fits more than one.
            if (face == class_2350.field_11036 || face == class_2350.field_11033) {
                // Top/bottom face clicked: prioritize horizontal probes first
                axesToCheck = new class_2350.class_2351[]{
                        class_2350.class_2351.field_11052, class_2350.class_2351.field_11048, class_2350.class_2351.field_11051
                };
            } else if (face == class_2350.field_11043 || face == class_2350.field_11035) {
                // North/south face clicked: prioritize Z-axis wall expansion
                axesToCheck = new class_2350.class_2351[]{
                        class_2350.class_2351.field_11051, class_2350.class_2351.field_11052, class_2350.class_2351.field_11048
                };
            } else {
                // East/west face clicked: prioritize X-axis wall expansion
                axesToCheck = new class_2350.class_2351[]{
                        class_2350.class_2351.field_11048, class_2350.class_2351.field_11052, class_2350.class_2351.field_11051
                };
            }

            for (class_2350.class_2351 axis : axesToCheck) {
                Optional<NetherPortalShape> shapeOpt = tryDetect(level, primaryAirPos, axis);
                if (shapeOpt.isPresent()) {
                    ignite(level, shapeOpt.get(), axis, player, hand, stack, isFlintAndSteel, primaryAirPos);
                    // Interrupts the event so later listeners don't also handle this click.
                    return EventResult.interruptTrue();
                }
            }
        }

        // Clicked face is UP or DOWN on obsidian — look for an interior
        // block next to this obsidian to seed a horizontal portal fill
        if ((face == class_2350.field_11036 || face == class_2350.field_11033)
                && level.method_8320(clickedPos).method_27852(class_2246.field_10540)) {
            class_2338 horizInterior = findHorizontalInterior(level, clickedPos);
            if (horizInterior != null) {
                // This fallback tries only the horizontal axis.
                Optional<NetherPortalShape> shapeOpt = tryDetect(level, horizInterior, class_2350.class_2351.field_11052);
                if (shapeOpt.isPresent()) {
                    ignite(level, shapeOpt.get(), class_2350.class_2351.field_11052, player, hand, stack,
                            isFlintAndSteel, horizInterior);
                    return EventResult.interruptTrue();
                }
            }
        }

        return EventResult.pass();
    }

    /**
     * Attempts portal detection, using {@link PortalShapeCache} on server side
     * and direct detection on client side.
     */
    private static Optional<NetherPortalShape> tryDetect(class_1937 level, class_2338 airPos,
                                                          class_2350.class_2351 axis) {
        // Outside a server level there is no per-dimension cache, so detection runs directly every
        // time.
        if (level.method_8608() || !(level instanceof class_3218 serverLevel)) {
            return PortalShapeDetector.detect(level, airPos, axis);
        }
        PortalShapeCache cache = PortalShapeCache.forLevel(serverLevel);
        long tick = serverLevel.method_8510();
        Optional<NetherPortalShape> cached = cache.get(airPos, axis, tick);
        if (cached.isPresent()) return cached;
        Optional<NetherPortalShape> detected = PortalShapeDetector.detect(level, airPos, axis);
        // The shape's origin is passed as startPos, so both the key and the extra index entry sit
        // at the origin.
        detected.ifPresent(s -> cache.put(s.origin(), axis, s, tick));
        return detected;
    }

    /**
     * Searches the four horizontal neighbours of {@code obsidianPos} for an air/fire/
     * existing-portal block. Returns the first matching position, or {@code null}.
     * Used for horizontal portal detection when the player clicks the top or bottom
     * face of an obsidian block.
     */
    @Nullable
    private static class_2338 findHorizontalInterior(class_1937 level, class_2338 obsidianPos) {
        // Neighbours are checked north, south, east, west; the first interior block found becomes
        // the seed.
        for (class_2350 dir : new class_2350[]{
                class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039}) {
            class_2338 candidate = obsidianPos.method_10093(dir).method_10062();
            class_2680 state = level.method_8320(candidate);
            if (isIgnitionInterior(state)) {
                return candidate;
            }
        }
        return null;
    }

    /**
     * Returns {@code true} for block states that can serve as ignition seeds:
     * - empty air
     * - fire
     * - soul fire
     * - an existing vertical nether portal block
     * - an existing horizontal nether portal block
     */
    private static boolean isIgnitionInterior(class_2680 state) {
        // Must accept the same block set as PortalShapeDetector.isInterior; otherwise a seed
        // accepted here is rejected by detection.
        return state.method_26215()
                || state.method_27852(class_2246.field_10036)
                || state.method_27852(class_2246.field_22089)
                || state.method_27852(class_2246.field_10316)
                || state.method_27852(ModBlocks.HORIZONTAL_NETHER_PORTAL.get());
    }

    /**
     * Fills all portal blocks with the appropriate block state, consumes the item,
     * and plays the portal trigger sound.
     */
    private static void ignite(class_1937 level, NetherPortalShape shape,
                                class_2350.class_2351 axis, class_1657 player,
                                class_1268 hand, class_1799 stack,
                                boolean isFlintAndSteel, class_2338 soundPos) {
        // Horizontal shapes use the custom block with LIT set to true; vertical ones use the
        // vanilla portal block.
        if (shape.isHorizontal()) {
            // Fill horizontal frame using the custom block state with LIT=true
            class_2680 horizontalState = ModBlocks.HORIZONTAL_NETHER_PORTAL.get()
                    .method_9564().method_11657(HorizontalNetherPortalBlock.LIT, true);
            shape.portalBlocks().forEach(pos ->
                    level.method_8652(pos, horizontalState, 3));
        } else {
            // Fill vertical frame using vanilla nether portal block
            class_2680 vanillaPortalState = class_2246.field_10316.method_9564()
                    .method_11657(class_2741.field_12529, axis);
            shape.portalBlocks().forEach(pos ->
                    level.method_8652(pos, vanillaPortalState, 3));
        }

        // The item is used only after the portal has been filled.
        consumeItem(player, hand, stack, isFlintAndSteel);

        level.method_8396(null, soundPos, class_3417.field_15145, class_3419.field_15245,
                1.0F, level.method_8409().method_43057() * 0.4F + 0.8F);
    }

    private static void consumeItem(class_1657 player, class_1268 hand, class_1799 stack, boolean isFlintAndSteel) {
        // When player.method_7337() is true the item is left unchanged.
        if (player.method_7337()) return;
        if (isFlintAndSteel) {
            // Flint and steel loses one durability point, with the break callback given the slot
            // of the hand used; a fire charge stack shrinks by one.
            stack.method_7956(1, player, owner ->
                    owner.method_20235(
                            hand == class_1268.field_5808 ? class_1304.field_6173 : class_1304.field_6171));
        } else {
            stack.method_7934(1);
        }
    }

    /**
     * On block break, evict cached portal shapes near the broken position.
     */
    private static EventResult onBlockBreak(class_1937 level, class_2338 pos, class_2680 state,
                                             class_3222 player,
                                             @Nullable IntValue xp) {
        // Caches exist only for server levels, so client-side breaks are ignored.
        if (!level.method_8608() && level instanceof class_3218 serverLevel) {
            // Invalidate cache for broken obsidian or portal blocks (both vanilla and horizontal)
            if (state.method_27852(class_2246.field_10540) || state.method_27852(class_2246.field_10316)
                    || state.method_27852(ModBlocks.HORIZONTAL_NETHER_PORTAL.get())) {
                PortalShapeCache.forLevel(serverLevel).invalidateNear(pos);
            }
        }
        return EventResult.pass();
    }
}
