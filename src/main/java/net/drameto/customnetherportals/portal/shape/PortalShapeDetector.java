package net.drameto.customnetherportals.portal.shape;

import java.util.ArrayDeque;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.Optional;
import java.util.Queue;
import java.util.Set;

import net.minecraft.class_1936;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.drameto.customnetherportals.portal.block.ModBlocks;

/**
 * Flood-fill portal shape detector that works on both vertical and horizontal portal frames.
 *
 * <p>Algorithm: starting from the seed position (an interior air/fire block), BFS outward
 * exploring the four in-plane neighbours of the portal. Obsidian blocks bound the fill; any
 * other non-interior block rejects the shape.
 */
public final class PortalShapeDetector {

    private PortalShapeDetector() {
    }

    /**
     * Detects a Nether portal shape starting from {@code startPos}.
     *
     * @param level    The world.
     * @param startPos A position that is an interior (air / fire / portal) block.
     * @param axis     The portal axis (X or Z for vertical, Y for horizontal).
     * @return An {@link NetherPortalShape} if one is found, otherwise {@link Optional#empty()}.
     */
    public static Optional<NetherPortalShape> detect(class_1936 level, class_2338 startPos, class_2350.class_2351 axis) {
        // A seed that is not itself an interior block is rejected before any search.
        if (!isInterior(level.method_8320(startPos))) {
            return Optional.empty();
        }

        // The fill moves only within the portal plane, so a vertical portal never spreads along
        // its normal.
        class_2350[] planar = getPlanarDirections(axis);
        // Insertion order keeps the interior blocks in BFS order from the seed.
        Set<class_2338> interior = new LinkedHashSet<>();
        Queue<class_2338> queue = new ArrayDeque<>();
        // Positions are marked visited when queued, so each one is read at most once.
        Set<class_2338> visited = new HashSet<>();

        queue.add(startPos.method_10062());
        visited.add(startPos.method_10062());

        while (!queue.isEmpty()) {
            class_2338 current = queue.poll();
            class_2680 state = level.method_8320(current);

            if (isInterior(state)) {
                interior.add(current);
                // Once a 257th interior block is found the search stops and rejects, e.g. for a
                // seed in open air.
                if (interior.size() > 256) return Optional.empty(); // guard against flood-fill escape
                for (class_2350 dir : planar) {
                    class_2338 next = current.method_10093(dir).method_10062();
                    if (!visited.contains(next)) {
                        visited.add(next);
                        queue.add(next);
                    }
                }
            } else if (!state.method_27852(class_2246.field_10540)) {
                // Non-obsidian, non-interior block: invalid frame
                return Optional.empty();
            }
            // Obsidian blocks are frame boundaries — treated as borders, not expanded
        }

        if (interior.isEmpty()) return Optional.empty();

        NetherPortalShape shape = buildShape(interior, axis, planar);
        return shape.isValid() ? Optional.of(shape) : Optional.empty();
    }

    /**
     * Resolves the axis for detection based on the face clicked on a block.
     * - North/South face → Z-axis
     * - East/West face → X-axis
     * - Top/Bottom face → probes the air block to find which axis has obsidian around it
     *
     * @param clickedFace The direction of the clicked face (UP, DOWN, NORTH, SOUTH, EAST, WEST).
     * @param level       The world for fallback detection.
     * @param airPos      The position of air adjacent to the clicked face.
     * @return The best-guess portal axis.
     */
    public static class_2350.class_2351 inferAxis(class_2350 clickedFace, class_1936 level, class_2338 airPos) {
        return switch (clickedFace) {
            // Side faces map straight to an axis; only up and down clicks probe the surrounding
            // blocks.
            case field_11043, field_11035 -> class_2350.class_2351.field_11051;
            case field_11034, field_11039 -> class_2350.class_2351.field_11048;
            default -> detectAxisFromSurroundings(level, airPos);
        };
    }

    /**
     * Returns the four in-plane directions for a given portal axis.
     * This is the set of directions the flood-fill will explore.
     */
    static class_2350[] getPlanarDirections(class_2350.class_2351 axis) {
        // The switch covers all three axes, so no default branch is needed.
        return switch (axis) {
            case field_11048 -> new class_2350[]{class_2350.field_11034, class_2350.field_11039, class_2350.field_11036, class_2350.field_11033};
            case field_11051 -> new class_2350[]{class_2350.field_11043, class_2350.field_11035, class_2350.field_11036, class_2350.field_11033};
            case field_11052 -> new class_2350[]{class_2350.field_11043, class_2350.field_11035, class_2350.field_11034, class_2350.field_11039};
        };
    }

    /**
     * Whether a block state counts as a valid portal interior block.
     */
    private static boolean isInterior(class_2680 state) {
        // Must accept the same block set as PortalIgniteHandler.isIgnitionInterior.
        return state.method_26215()
                || state.method_27852(class_2246.field_10036)
                || state.method_27852(class_2246.field_22089)
                || state.method_27852(class_2246.field_10316)
                || state.method_27852(ModBlocks.HORIZONTAL_NETHER_PORTAL.get());
    }

    /**
     * Builds a {@link NetherPortalShape} from a collected set of interior positions.
     */
    private static NetherPortalShape buildShape(Set<class_2338> interior, class_2350.class_2351 axis,
                                                 class_2350[] planar) {
        // Start at the opposite extremes so the first interior position sets every bound.
        int minX = Integer.MAX_VALUE, minY = Integer.MAX_VALUE, minZ = Integer.MAX_VALUE;
        int maxX = Integer.MIN_VALUE, maxY = Integer.MIN_VALUE, maxZ = Integer.MIN_VALUE;

        Set<class_2338> frame = new LinkedHashSet<>();

        for (class_2338 pos : interior) {
            int x = pos.method_10263(), y = pos.method_10264(), z = pos.method_10260();
            if (x < minX) minX = x;
            if (y < minY) minY = y;
            if (z < minZ) minZ = z;
            if (x > maxX) maxX = x;
            if (y > maxY) maxY = y;
            if (z > maxZ) maxZ = z;

            // Collect frame blocks around this interior block
            for (class_2350 dir : planar) {
                class_2338 neighbour = pos.method_10093(dir).method_10062();
                // Every in-plane neighbour outside the interior was reached by the fill and found
                // to be obsidian, so the frame set holds only obsidian positions as read during
                // detection.
                if (!interior.contains(neighbour)) {
                    frame.add(neighbour);
                }
            }
        }

        // origin = min corner of interior bounding box
        class_2338 origin = new class_2338(minX, minY, minZ);

        // Width/height of the portal face (not inc. frame)
        int width, height;
        if (axis == class_2350.class_2351.field_11052) {
            // Extents come from the bounding box: interior X 10..12 and Z 5..6 give width 3 and
            // height 2, even for a non-rectangular interior.
            width = maxX - minX + 1;
            height = maxZ - minZ + 1; // for horizontal, "height" is the extent along Z
        } else if (axis == class_2350.class_2351.field_11048) {
            width = maxX - minX + 1;  // along X
            height = maxY - minY + 1; // along Y
        } else {
            width = maxZ - minZ + 1;  // along Z
            height = maxY - minY + 1; // along Y
        }

        // The shape wraps the sets built here as read-only views.
        return new NetherPortalShape(
                Collections.unmodifiableSet(interior),
                Collections.unmodifiableSet(frame),
                origin,
                axis,
                width,
                height
        );
    }

    /**
     * Probes the six positions surrounding {@code airPos} for obsidian to infer portal axis.
     */
    private static class_2350.class_2351 detectAxisFromSurroundings(class_1936 level, class_2338 airPos) {
        boolean obsNorthSouth = level.method_8320(airPos.method_10095()).method_27852(class_2246.field_10540)
                || level.method_8320(airPos.method_10072()).method_27852(class_2246.field_10540);
        boolean obsEastWest = level.method_8320(airPos.method_10078()).method_27852(class_2246.field_10540)
                || level.method_8320(airPos.method_10067()).method_27852(class_2246.field_10540);
        boolean obsAboveBelow = level.method_8320(airPos.method_10084()).method_27852(class_2246.field_10540)
                || level.method_8320(airPos.method_10074()).method_27852(class_2246.field_10540);

        // Y is chosen only when obsidian is above or below and on neither side axis.
        if (obsAboveBelow && !obsNorthSouth && !obsEastWest) {
            return class_2350.class_2351.field_11052;
        } else if (obsNorthSouth && !obsEastWest) {
            // Frame walls to the north/south: the portal spans the Z axis
            return class_2350.class_2351.field_11051;
        } else if (obsEastWest && !obsNorthSouth) {
            return class_2350.class_2351.field_11048;
        }
        // Default to X when ambiguous
        return class_2350.class_2351.field_11048;
    }
}
