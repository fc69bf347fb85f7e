/*
 * Checks the finer rules of each part on its own, with one nested test class per part. Each nested
 * class extends GameTest, so every test gets a fresh server and level. Most tests call the part
 * directly (detect, inferAxis, the cache's put and get, the exit search) rather than only through
 * a click. They pin down each limit with values on either side of it.
 */
package net.drameto.customnetherportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Set;

import dev.architectury.event.EventResult;
import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.drameto.customnetherportals.portal.cache.PortalShapeCache;
import net.drameto.customnetherportals.portal.shape.NetherPortalShape;
import net.drameto.customnetherportals.portal.shape.PortalShapeDetector;
import net.drameto.customnetherportals.portal.teleport.PortalTeleporter;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2784;
import net.minecraft.class_5819;

import org.junit.jupiter.api.Nested;
import org.junit.jupiter.api.Test;

/** The rules under the jobs, a group for each part of the mod. */
class RulesTest {
	static final class_2350 UP = class_2350.field_11036, NORTH = class_2350.field_11043, EAST = class_2350.field_11034;

	@Nested
	class Detector extends GameTest {
		@Test
		void detectFindsTheInteriorAndItsFrame() {
			frameX(level, 0, 1, 0, 2, 3);
			// The seed (1,2,0) is an interior cell other than the corner.
			NetherPortalShape shape = PortalShapeDetector.detect(level, pos(1, 2, 0), X).orElseThrow();
			assertEquals(6, shape.portalBlocks().size());
			assertEquals(10, shape.frameBlocks().size());
			// The origin is the interior's lowest corner, and width and height are its size along
			// X and Y.
			assertEquals(pos(0, 1, 0), shape.origin());
			assertEquals(2, shape.width());
			assertEquals(3, shape.height());
		}

		@Test
		void inferAxisFromTheFaceOrTheSurroundings() {
			// A side face gives the axis it points along: NORTH gives Z and EAST gives X, with no
			// blocks around.
			assertEquals(Z, PortalShapeDetector.inferAxis(NORTH, level, pos(0, 0, 0)));
			assertEquals(X, PortalShapeDetector.inferAxis(EAST, level, pos(0, 0, 0)));
			level.method_8652(pos(0, -1, 0), OBSIDIAN, 3);
			// For UP the surroundings decide. Obsidian below alone gives Y, and adding a neighbour
			// on the z side turns the result to Z. Adding one on the x side as well turns it to X,
			// so the x side outranks the z side and both outrank the floor.
			assertEquals(Y, PortalShapeDetector.inferAxis(UP, level, pos(0, 0, 0)));
			level.method_8652(pos(0, 0, -1), OBSIDIAN, 3);
			assertEquals(Z, PortalShapeDetector.inferAxis(UP, level, pos(0, 0, 0)));
			level.method_8652(pos(1, 0, 0), OBSIDIAN, 3);
			assertEquals(X, PortalShapeDetector.inferAxis(UP, level, pos(0, 0, 0)));
		}

		@Test
		void detectRejectsOver256BlocksStrayFrameBlocksAndNonInteriorSeeds() {
			ring(level, 0, 0, 0, 16, 16);
			// 16 by 16 is 256 interior blocks and is accepted; 17 by 16 is 272 and is rejected.
			assertTrue(PortalShapeDetector.detect(level, pos(0, 0, 0), Y).isPresent());
			ring(level, 20, 0, 0, 17, 16);
			assertTrue(PortalShapeDetector.detect(level, pos(20, 0, 0), Y).isEmpty());
			frameX(level, 0, 10, 0, 2, 3);
			// (-1,11,0) is in the frame's own left column, not the interior, so nothing is found.
			assertTrue(PortalShapeDetector.detect(level, pos(-1, 11, 0), X).isEmpty());
			level.method_8652(pos(2, 11, 0), STONE, 3);
			// (2,11,0) belongs to the right column. Stone there breaks the frame, so detection
			// from the corner fails.
			assertTrue(PortalShapeDetector.detect(level, pos(0, 10, 0), X).isEmpty());
		}
	}

	@Nested
	class Cache extends GameTest {
		/**
		 * This shape has two interior blocks along X from origin (0,0,0), no frame blocks, and a
		 * size of 2 wide by 1 high.
		 */
		final NetherPortalShape shape = new NetherPortalShape(Set.of(pos(0, 0, 0), pos(1, 0, 0)), Set.of(), pos(0, 0, 0), X, 2, 1);

		@Test
		void lookupsByOriginOrInteriorWithTheSameAxisUntilExpiry() {
			PortalShapeCache cache = PortalShapeCache.forLevel(level);
			cache.put(pos(0, 0, 0), X, shape, 1000);
			assertTrue(cache.get(pos(0, 0, 0), X, 1100).isPresent());
			// An interior block other than the origin finds the same entry.
			assertTrue(cache.get(pos(1, 0, 0), X, 1100).isPresent());
			// The axis must match as well, so a lookup with Z misses.
			assertTrue(cache.get(pos(1, 0, 0), Z, 1100).isEmpty());
			// After a put at 1000, the entry is still there at 1100 and gone at 1101. The next
			// assert also expects no hit at 1000.
			assertTrue(cache.get(pos(1, 0, 0), X, 1101).isEmpty());
			assertTrue(cache.get(pos(0, 0, 0), X, 1000).isEmpty());
		}

		@Test
		void invalidateNearReaches24BlocksFromTheOrigin() {
			PortalShapeCache cache = PortalShapeCache.forLevel(level);
			cache.put(pos(0, 0, 0), X, shape, 0);
			// (25,0,0) is 25 blocks from the origin and keeps the entry; (24,0,0) is 24 away and
			// removes it.
			cache.invalidateNear(pos(25, 0, 0));
			assertTrue(cache.get(pos(1, 0, 0), X, 0).isPresent());
			cache.invalidateNear(pos(24, 0, 0));
			assertTrue(cache.get(pos(1, 0, 0), X, 0).isEmpty());
		}

		@Test
		void breakingObsidianEvictsAndBreakingStoneKeeps() {
			PortalShapeCache cache = PortalShapeCache.forLevel(level);
			cache.put(pos(0, 0, 0), X, shape, 0);
			level.method_8652(pos(5, 0, 5), STONE, 3);
			// Breaking stone at (5,0,5), near the origin, keeps the entry.
			server.breakBlock(level, pos(5, 0, 5), null);
			assertTrue(cache.get(pos(0, 0, 0), X, 0).isPresent());
			level.method_8652(pos(5, 0, 5), OBSIDIAN, 3);
			server.breakBlock(level, pos(5, 0, 5), null);
			// Breaking obsidian at the same spot evicts the entry, even though the shape lists no
			// frame blocks. Between these two cases, what matters is the kind of block broken, not
			// the shape's frame.
			assertTrue(cache.get(pos(0, 0, 0), X, 0).isEmpty());
		}
	}

	@Nested
	class Ignition extends GameTest {
		@Test
		void theClickedFaceOrdersTheAxes() {
			// A 3 by 3 by 3 obsidian cube with its centre (0,1,0) hollowed out frames that cell on
			// every axis. That leaves only the clicked face to choose the axis.
			fill(level, -1, 0, -1, 1, 2, 1, OBSIDIAN);
			level.method_8652(pos(0, 1, 0), AIR, 3);
			// The top face of the block below gives the horizontal block.
			use(pos(0, 0, 0), UP, flint());
			assertEquals(horizontal(), level.method_8320(pos(0, 1, 0)));
			level.method_8652(pos(0, 1, 0), AIR, 3);
			// The EAST face of the block west of the cell gives an X-axis portal.
			use(pos(-1, 1, 0), EAST, flint());
			assertEquals(portal(X), level.method_8320(pos(0, 1, 0)));
			level.method_8652(pos(0, 1, 0), AIR, 3);
			// The NORTH face of the block south of the cell gives a Z-axis portal.
			use(pos(0, 1, 1), NORTH, flint());
			assertEquals(portal(Z), level.method_8320(pos(0, 1, 0)));
		}

		@Test
		void theTopOfARingBlockSeedsAHorizontalPortal() {
			ring(level, 0, 5, 0, 2, 2);
			// (0,5,2) is a block on the ring's z=2 side, so the block above it lies outside the
			// interior. The 4 interior cells still light.
			assertEquals(EventResult.INTERRUPT_TRUE, use(pos(0, 5, 2), UP, flint()));
			assertEquals(4, count(level, 0, 5, 0, 1, 5, 1, horizontal()));
		}

		@Test
		void theHandAndGameModeDecideWhatIsUsed() {
			// There is one interior cell at (0,1,0). It is cleared before each case so that every
			// use lights it again.
			frameX(level, 0, 1, 0, 1, 1);
			class_1799 creative = flint();
			use(pos(0, 0, 0), UP, creative, class_1268.field_5808, true);
			// A creative player's flint and steel takes no damage.
			assertEquals(0, creative.damage);
			level.method_8652(pos(0, 1, 0), AIR, 3);
			class_1799 charges = new class_1799(class_1802.field_8814, 2);
			// A stack of 2 of item field_8814, held in hand field_5810, loses one item.
			use(pos(0, 0, 0), UP, charges, class_1268.field_5810, false);
			assertEquals(1, charges.count);
			level.method_8652(pos(0, 1, 0), AIR, 3);
			class_1799 worn = flint();
			worn.damage = 63;
			// At damage 63, the point this use adds breaks the flint and steel. The stack empties
			// and a break event for the offhand is logged.
			use(pos(0, 0, 0), UP, worn, class_1268.field_5810, false);
			assertEquals(0, worn.count);
			assertTrue(level.log.contains("break event offhand"));
		}

		@Test
		void otherItemsAndOpenFramesPass() {
			frameX(level, 0, 1, 0, 2, 3);
			// A stick is not an igniter, so the click passes.
			assertEquals(EventResult.PASS, use(pos(0, 0, 0), UP, new class_1799(class_1802.byName("stick"), 1)));
			// Removing (2,2,0) opens the right column. The flint and steel finds no closed frame,
			// passes, and lights nothing.
			level.method_8652(pos(2, 2, 0), AIR, 3);
			assertEquals(EventResult.PASS, use(pos(0, 0, 0), UP, flint()));
			assertEquals(0, count(level, 0, 1, 0, 1, 3, 0, portal(X)));
		}
	}

	@Nested
	class Travel extends GameTest {
		@Test
		void scalingFloorsNegativeCoordinatesAndClampsY() {
			// With flag true, (-9,200,-9) is divided by 8 and rounded down: -1.125 becomes -2,
			// where truncation would give -1. y 200 is lowered to 110.
			assertEquals(pos(-2, 110, -2), PortalTeleporter.findOrCreatePortal(server.nether, pos(-9, 200, -9), true));
			// With flag false, x and z are multiplied by 8 and y 0 is raised to 10.
			assertEquals(pos(800, 10, 800), PortalTeleporter.findOrCreatePortal(level, pos(100, 0, 100), false));
		}

		@Test
		void theExitSearchKeepsInsideTheBorderAndTakesTheLowestOnATie() {
			fill(server.nether, 0, 58, 0, 0, 58, 0, horizontal());
			fill(server.nether, 0, 62, 0, 0, 62, 0, horizontal());
			// Horizontal blocks at y=58 and y=62 are each 2 from the centre (0,60,0), and the
			// lower one wins the tie.
			assertEquals(pos(0, 58, 0), server.nether.portalForcer.method_30483(pos(0, 60, 0), true, server.nether.border).orElseThrow().minCorner());
			fill(server.nether, 6, 60, 0, 6, 60, 0, horizontal());
			// A third block at (6,60,0) sits on the new centre. Under class_2784(10) it is passed
			// over, and (0,58,0) is still returned.
			assertEquals(pos(0, 58, 0), server.nether.portalForcer.method_30483(pos(6, 60, 0), true, new class_2784(10)).orElseThrow().minCorner());
		}
	}

	@Nested
	class HorizontalBlock extends GameTest {
		@Test
		void onlyASideNeighbourOtherThanObsidianOrPortalBreaksIt() {
			level.method_8652(pos(0, 5, 0), horizontal(), 3);
			level.method_8652(pos(0, 6, 0), STONE, 3);
			level.method_8652(pos(0, 4, 0), STONE, 3);
			level.method_8652(pos(1, 5, 0), OBSIDIAN, 3);
			level.method_8652(pos(-1, 5, 0), horizontal(), 3);
			// Stone above and below, with obsidian or another horizontal block at the sides,
			// leaves it standing.
			assertEquals(horizontal(), level.method_8320(pos(0, 5, 0)));
			level.method_8652(pos(0, 5, 1), STONE, 3);
			// Stone at a side, (0,5,1), removes it.
			assertEquals(AIR, level.method_8320(pos(0, 5, 0)));
		}

		@Test
		void aPassengerStaysAndOneTickInAHundredPlaysTheSound() {
			class_2680 lit = horizontal();
			class_1297 rider = new class_1297();
			rider.passenger = true;
			ModBlocks.HORIZONTAL_NETHER_PORTAL.get().method_9548(lit, level, pos(0, 5, 0), rider);
			// A passenger entity is not given a portal position.
			assertEquals(null, rider.portalPos);
			// A random that returns 0 for every bound makes the chance roll succeed, so the first
			// log line is the ambient portal sound.
			ModBlocks.HORIZONTAL_NETHER_PORTAL.get().method_9496(lit, level, pos(0, 5, 0), new class_5819() {
				@Override
				public int method_43048(int bound) {
					return 0;
				}
			});
			assertTrue(level.log.get(0).startsWith("local sound block.portal.ambient"));
		}
	}
}
