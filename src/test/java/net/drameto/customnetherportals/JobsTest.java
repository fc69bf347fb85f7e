/*
 * Checks each feature of the mod end to end, through the same listeners and blocks the server
 * drives during play. Tests build frames with GameTest's helpers and click with use. They then
 * judge the outcome by counting block states in a box, by reading the item stack's fields, or by
 * finding lines the level writes to its log.
 */
package net.drameto.customnetherportals;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Optional;

import architectury_inject_customnetherportals_common_f1d739faacdc4cea9444817de6227194_2f77f9acf517a4eb5fc3ef6edf25b6e1d18757d7f542f0b88870577bee92c985customnetherportalscommon200devjar.PlatformMethods;
import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import net.drameto.customnetherportals.portal.block.HorizontalNetherPortalBlock;
import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.drameto.customnetherportals.portal.cache.PortalShapeCache;
import net.drameto.customnetherportals.portal.teleport.PortalTeleporter;
import net.minecraft.class_1297;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2464;
import net.minecraft.class_259;
import net.minecraft.class_265;
import net.minecraft.class_2680;
import net.minecraft.class_4153;
import net.minecraft.class_4158;
import net.minecraft.class_7477;
import net.minecraft.class_7923;

import org.junit.jupiter.api.Test;

/** One test a job, through the mod as the stand-in host starts and calls it. */
class JobsTest extends GameTest {
	static final class_2350 UP = class_2350.field_11036;

	@Test
	void startRegistersTheBlockAndTheListeners() {
		// The id joins the mod id and the name given at registration with a colon.
		assertEquals("customnetherportals:horizontal_nether_portal", class_7923.BLOCK.getId(ModBlocks.HORIZONTAL_NETHER_PORTAL.get()));
		// Each count stays at 1 even though every test builds a new server, because the mod's
		// entrypoints run only once per JVM. A second start would add a second listener to each
		// event.
		assertEquals(1, InteractionEvent.RIGHT_CLICK_BLOCK.listeners().size());
		assertEquals(1, BlockEvent.BREAK.listeners().size());
		assertEquals(1, LifecycleEvent.SERVER_STOPPED.listeners().size());
	}

	@Test
	void flintAndSteelLightsAVerticalFrame() {
		// The interior is x 0..1, y 1..3 at z=0. Clicking the top of the bottom obsidian at
		// (0,0,0) aims at (0,1,0), the interior's lowest corner.
		frameX(level, 0, 1, 0, 2, 3);
		var flint = flint();
		assertEquals(EventResult.INTERRUPT_TRUE, use(pos(0, 0, 0), UP, flint));
		// An interior 2 wide by 3 high gives 6 portal blocks, all on axis X.
		assertEquals(6, count(level, 0, 1, 0, 1, 3, 0, portal(X)));
		// One ignition costs one point of durability.
		assertEquals(1, flint.damage);
		assertTrue(level.log.contains("sound item.flintandsteel.use at 0 1 0"));
	}

	@Test
	void aFloorRingLightsWithTheHorizontalBlock() {
		// The interior is x 0..2, z 0..1 at y=5, reached through the top face of (0,4,0). A 3 by 2
		// interior gives 6 horizontal blocks.
		ring(level, 0, 5, 0, 3, 2);
		use(pos(0, 4, 0), UP, flint());
		assertEquals(6, count(level, 0, 5, 0, 2, 5, 1, horizontal()));
	}

	@Test
	void detectionsAreCachedUntilTheServerStops() {
		ring(level, 0, 5, 0, 2, 2);
		use(pos(0, 4, 0), UP, flint());
		// The shape is stored under its origin (0,5,0) with axis Y, and the lookup finds it at the
		// current game time.
		assertTrue(PortalShapeCache.forLevel(level).get(pos(0, 5, 0), Y, level.method_8510()).isPresent());
		server.stop();
		// The same lookup misses once the server has stopped.
		assertTrue(PortalShapeCache.forLevel(level).get(pos(0, 5, 0), Y, level.method_8510()).isEmpty());
	}

	@Test
	void brokenFramesTakeTheirPortalsDown() {
		frameX(level, 0, 1, 0, 2, 3);
		use(pos(0, 0, 0), UP, flint());
		// Stone placed beside the portal but outside the frame changes nothing and logs no break
		// effects.
		level.method_8652(pos(0, 1, 1), STONE, 3);
		assertEquals(6, count(level, 0, 1, 0, 1, 3, 0, portal(X)));
		assertTrue(level.log.stream().noneMatch(e -> e.startsWith("level event 2001")));
		level.log.clear();
		// Breaking one block of the left column removes all 6 portal blocks, and each one writes a
		// "level event 2001" line to the log.
		server.breakBlock(level, pos(-1, 1, 0), null);
		assertEquals(0, count(level, 0, 1, 0, 1, 3, 0, portal(X)));
		assertEquals(6, level.log.stream().filter(e -> e.startsWith("level event 2001")).count());

		ring(level, 10, 5, 0, 2, 2);
		use(pos(10, 4, 0), UP, flint());
		// (9,5,0) is on the west side of the ring around x 10..11, z 0..1. All 4 horizontal blocks
		// go with it.
		server.breakBlock(level, pos(9, 5, 0), null);
		assertEquals(0, count(level, 10, 5, 0, 11, 5, 1, horizontal()));
	}

	@Test
	void theHorizontalBlockIsAThinLitPortal() {
		HorizontalNetherPortalBlock block = ModBlocks.HORIZONTAL_NETHER_PORTAL.get();
		class_2680 lit = horizontal();
		class_2338 at = pos(0, 5, 0);
		// The outline is a full-width slab from y 0.375 to 0.625, a quarter of a block thick and
		// centred in the block.
		assertEquals(new class_265(0, 0.375, 0, 1, 0.625, 1), block.method_9530(lit, level, at, null));
		assertEquals(class_259.method_1073(), block.method_9549(lit, level, at, null));
		assertEquals(class_2464.field_11458, block.method_9604(lit));
		assertTrue(block.method_9560(lit, null).isEmpty());
		// The default state is lit and gives light 11; with LIT false it gives none.
		assertEquals(11, lit.getLightEmission());
		assertEquals(0, lit.method_11657(HorizontalNetherPortalBlock.LIT, false).getLightEmission());
		// One call logs four portal particles. Each has an x of the form 0.something, inside the
		// block at x=0.
		block.method_9496(lit, level, at, level.method_8409());
		assertEquals(4, level.log.stream().filter(e -> e.startsWith("particle portal at 0.")).count());
		class_1297 entity = new class_1297();
		block.method_9548(lit, level, at, entity);
		// An entity standing in a lit block is handed the block's position as its portal position.
		assertEquals(at, entity.portalPos);
	}

	@Test
	void horizontalPortalsArePointsOfInterest() {
		ring(level, 0, 5, 0, 2, 2);
		use(pos(0, 4, 0), UP, flint());
		// A 2 by 2 ring lights 4 blocks, and each is registered as a point of interest within
		// distance 2 of (0,5,0).
		assertEquals(4, level.method_19494().method_22383(h -> h.method_40225(class_7477.field_39295), pos(0, 5, 0), 2,
				class_4153.class_4155.field_18489).count());
		class_4158 type = class_7923.field_41128.method_40264(class_7477.field_39295).orElseThrow().comp_349();
		// Both the lit and the unlit state belong to the point-of-interest type.
		assertTrue(type.is(horizontal()) && type.is(horizontal().method_11657(HorizontalNetherPortalBlock.LIT, false)));
	}

	@Test
	void theExitSearchPrefersHorizontalPortals() {
		// From (80,64,80), dividing by 8 puts the nether search centre at (10,64,10), which holds
		// a vertical portal. The search still chooses the horizontal one at (14,64,14), even
		// though it is farther away.
		server.nether.method_8652(pos(10, 64, 10), portal(X), 3);
		server.nether.method_8652(pos(14, 64, 14), horizontal(), 3);
		level.method_8652(pos(80, 64, 80), horizontal(), 3);
		assertEquals(Optional.of(pos(14, 64, 14)), server.enter(level, pos(80, 64, 80), new class_1297()));
		server.nether.method_8652(pos(14, 64, 14), AIR, 3);
		// With the horizontal block gone, the search falls back to the vertical portal.
		assertEquals(Optional.of(pos(10, 64, 10)), server.enter(level, pos(80, 64, 80), new class_1297()));
	}

	@Test
	void theTeleporterBuildsAnExitOnceAndFindsItAgain() {
		class_2338 exit = PortalTeleporter.findOrCreatePortal(server.nether, pos(800, 64, 800), true);
		// (800,64,800) divided by 8 gives (100,64,100). No portal exists there, so one is built
		// with its interior's lowest corner at the exit.
		assertEquals(pos(100, 64, 100), exit);
		// The frame has its corners: rows of 4 at y 63 and y 67 plus columns of 3 at x 99 and x
		// 102 make 8 plus 6, which is 14 obsidian.
		assertEquals(14, count(server.nether, 99, 63, 100, 102, 67, 100, OBSIDIAN));
		assertEquals(6, count(server.nether, 100, 64, 100, 101, 66, 100, portal(X)));
		assertEquals(exit, PortalTeleporter.findOrCreatePortal(server.nether, pos(800, 64, 800), true));
		// The second call finds the exit at the same spot and builds nothing more, so the obsidian
		// count stays at 14.
		assertEquals(14, count(server.nether, 99, 63, 100, 102, 67, 100, OBSIDIAN));
	}

	@Test
	void theTargetIsFabric() {
		assertEquals("fabric", PlatformMethods.getCurrentTarget());
	}
}
