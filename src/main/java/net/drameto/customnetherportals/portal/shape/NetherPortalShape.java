package net.drameto.customnetherportals.portal.shape;

import java.util.Set;

import net.minecraft.class_2338;
import net.minecraft.class_2350;

/**
 * Immutable data record describing the shape and geometry of a detected Nether portal frame.
 *
 * @param portalBlocks The set of positions that will be filled with a portal block.
 * @param frameBlocks  The set of positions bordering the portal interior.
 * @param origin       The minimum X/Y/Z corner of the portal interior bounding box.
 * @param axis         The portal axis (X or Z for vertical portals, Y for horizontal ones).
 * @param width        Interior width in blocks.
 * @param height       Interior height in blocks.
 */
public record NetherPortalShape(
        Set<class_2338> portalBlocks,
        Set<class_2338> frameBlocks,
        class_2338 origin,
        class_2350.class_2351 axis,
        int width,
        int height
) {
    /**
     * Returns true if this shape is valid: it has between 1 and 256 portal blocks
     * and a positive width and height.
     */
    public boolean isValid() {
        // A null or empty block set is never a valid shape.
        if (portalBlocks == null || portalBlocks.isEmpty()) return false;
        // Matches the detector's 256-block cap on the flood fill.
        if (portalBlocks.size() > 256) return false;
        // For a horizontal shape width is the X extent and height the Z extent; the bounds check
        // is the same as for vertical shapes.
        if (axis == class_2350.class_2351.field_11052) {
            // Horizontal portal: width and height describe the XZ plane extent
            return width >= 1 && height >= 1;
        }
        return width >= 1 && height >= 1;
    }

    /** Returns true if this is a horizontal (floor/ceiling) portal. */
    public boolean isHorizontal() {
        // The Y axis marks a floor or ceiling portal.
        return axis == class_2350.class_2351.field_11052;
    }
}
