package net.drameto.customnetherportals.portal.teleport;

import java.util.Optional;

import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.class_3532;
import net.minecraft.class_4153;
import net.minecraft.class_7477;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PortalTeleporter {

    private static final Logger LOGGER = LoggerFactory.getLogger("CustomNetherPortals");

    private PortalTeleporter() {}

    /**
     * Find the nearest portal block on the destination level near the given position.
     */
    public static Optional<class_2338> findNearestPortal(class_3218 destLevel, class_2338 sourcePos, boolean goingToNether) {
        // Scale position for dimension conversion
        class_2338 targetPos = scalePosition(sourcePos, goingToNether);

        class_4153 poiManager = destLevel.method_19494();
        // The search reaches 128 blocks around the scaled position and is empty when no portal
        // lies within that distance.
        return poiManager.method_20006(
                h -> h.method_40225(class_7477.field_39295),
                targetPos, 128,
                class_4153.class_4155.field_18489
        );
    }

    /**
     * Find or create a portal at the destination, returning the position to teleport to.
     * If no portal block is found nearby, creates a minimal obsidian frame with portal inside.
     */
    public static class_2338 findOrCreatePortal(class_3218 destLevel, class_2338 sourcePos, boolean goingToNether) {
        Optional<class_2338> existing = findNearestPortal(destLevel, sourcePos, goingToNether);
        if (existing.isPresent()) {
            return existing.get();
        }

        // No existing portal — create a minimal one
        class_2338 targetPos = scalePosition(sourcePos, goingToNether);
        LOGGER.info("[CNP] No exit portal found near {}; creating one at {}", sourcePos, targetPos);
        return createMinimalPortal(destLevel, targetPos);
    }

    private static class_2338 scalePosition(class_2338 pos, boolean overworldToNether) {
        // In Java Edition: overworld coordinates / 8 = nether coordinates
        if (overworldToNether) {
            // floorDiv rounds toward negative infinity, so x = -9 maps to -2, not -1 as plain
            // division gives. Y is held between 10 and 110.
            return new class_2338(
                    Math.floorDiv(pos.method_10263(), 8),
                    class_3532.method_15340(pos.method_10264(), 10, 110),
                    Math.floorDiv(pos.method_10260(), 8)
            );
        } else {
            // Scaling back multiplies by 8, so 100 -> 12 -> 96. A round trip can land up to 7
            // blocks off. Y is held between 10 and 250.
            return new class_2338(
                    pos.method_10263() * 8,
                    class_3532.method_15340(pos.method_10264(), 10, 250),
                    pos.method_10260() * 8
            );
        }
    }

    private static class_2338 createMinimalPortal(class_3218 level, class_2338 center) {
        int x = center.method_10263();
        int y = center.method_10264();
        int z = center.method_10260();

        // Create a 4-wide x 5-tall obsidian frame with a single-block-depth portal
        // Frame on the X axis (portal faces Z)
        // Bottom and top rows
        for (int dx = -1; dx <= 2; dx++) {
            // These rows include the corners, so each runs 4 blocks from x-1 to x+2.
            setObsidian(level, x + dx, y - 1, z);
            setObsidian(level, x + dx, y + 3, z);
        }
        // Left and right frame sides
        for (int dy = 0; dy < 3; dy++) {
            setObsidian(level, x - 1, y + dy, z);
            setObsidian(level, x + 2, y + dy, z);
        }

        // Fill portal interior
        class_2680 portalState = class_2246.field_10316.method_9564()
                .method_11657(class_2741.field_12529, class_2350.class_2351.field_11048);
        // The interior is 2 wide by 3 tall, at x..x+1 and y..y+2. It is filled after the frame so
        // each portal block is already enclosed.
        for (int dx = 0; dx < 2; dx++) {
            for (int dy = 0; dy < 3; dy++) {
                // Cells are overwritten whatever they already hold.
                level.method_8652(new class_2338(x + dx, y + dy, z), portalState, 3);
            }
        }

        // This returns the lower interior block beside the left side, not the frame's middle.
        return center;
    }

    private static void setObsidian(class_3218 level, int x, int y, int z) {
        level.method_8652(new class_2338(x, y, z), class_2246.field_10540.method_9564(), 3);
    }
}
