/*
 * Gives each test its own running server, created before and stopped after every test, with the
 * overworld kept as level for the helpers to act on. The static helpers make block states and
 * items, set or count blocks in an inclusive box, and lay obsidian frames around an interior the
 * caller names, so tests can aim clicks and counts at the interior cells. The use methods send a
 * right-click through the server into this level.
 */
package net.drameto.customnetherportals;

import dev.architectury.event.EventResult;
import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.minecraft.class_1268;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.minecraft.class_3218;
import net.minecraft.server.MinecraftServer;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;

/**
 * Starts the stand-in server for each test, which starts the mod as the loader does, and builds
 * frames in its levels.
 */
abstract class GameTest {
	static final class_2350.class_2351 X = class_2350.class_2351.field_11048, Y = class_2350.class_2351.field_11052,
			Z = class_2350.class_2351.field_11051;
	static final class_2680 AIR = class_2246.field_10124.method_9564(), STONE = class_2246.STONE.method_9564(),
			OBSIDIAN = class_2246.field_10540.method_9564();

	MinecraftServer server;
	class_3218 level;

	@BeforeEach
	void startServer() {
		server = new MinecraftServer();
		level = server.overworld;
	}

	@AfterEach
	void stopServer() {
		// Stopping also clears the level's portal shape cache, as
		// detectionsAreCachedUntilTheServerStops checks.
		server.stop();
	}

	static class_2338 pos(int x, int y, int z) {
		return new class_2338(x, y, z);
	}

	static class_2680 portal(class_2350.class_2351 axis) {
		return class_2246.field_10316.method_9564().method_11657(class_2741.field_12529, axis);
	}

	static class_2680 horizontal() {
		return ModBlocks.HORIZONTAL_NETHER_PORTAL.get().method_9564();
	}

	static class_1799 flint() {
		return new class_1799(class_1802.field_8884, 1);
	}

	/**
	 * Bounds are inclusive and each loop runs from low to high, so a lower bound above its upper
	 * bound sets nothing.
	 */
	static void fill(class_1937 level, int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				for (int z = z1; z <= z2; z++) level.method_8652(pos(x, y, z), state, 3);
	}

	/**
	 * Compares with ==, so only the exact state passed in counts: a portal on another axis, or a
	 * horizontal block with LIT false, does not match.
	 */
	static int count(class_1937 level, int x1, int y1, int z1, int x2, int y2, int z2, class_2680 state) {
		int n = 0;
		for (int x = x1; x <= x2; x++)
			for (int y = y1; y <= y2; y++)
				for (int z = z1; z <= z2; z++) if (level.method_8320(pos(x, y, z)) == state) n++;
		return n;
	}

	/** An obsidian frame in the X-Y plane around the interior x..x+w-1, y..y+h-1 at z. */
	static void frameX(class_1937 level, int x, int y, int z, int w, int h) {
		// For x=0, y=1, z=0, w=2, h=3 this lays rows at y=0 and y=4 over x 0..1 and columns at
		// x=-1 and x=2 over y 1..3, which is ten blocks with the corners left open.
		fill(level, x, y - 1, z, x + w - 1, y - 1, z, OBSIDIAN);
		fill(level, x, y + h, z, x + w - 1, y + h, z, OBSIDIAN);
		fill(level, x - 1, y, z, x - 1, y + h - 1, z, OBSIDIAN);
		fill(level, x + w, y, z, x + w, y + h - 1, z, OBSIDIAN);
	}

	/** An obsidian ring at y around the interior x..x+w-1, z..z+d-1. */
	static void ring(class_1937 level, int x, int y, int z, int w, int d) {
		// For w=3 and d=2 at x=0, z=0 this lays rows at z=-1 and z=2 over x 0..2 and columns at
		// x=-1 and x=3 over z 0..1, which is ten blocks and no corners.
		fill(level, x, y, z - 1, x + w - 1, y, z - 1, OBSIDIAN);
		fill(level, x, y, z + d, x + w - 1, y, z + d, OBSIDIAN);
		fill(level, x - 1, y, z, x - 1, y, z + d - 1, OBSIDIAN);
		fill(level, x + w, y, z, x + w, y, z + d - 1, OBSIDIAN);
	}

	EventResult use(class_2338 pos, class_2350 face, class_1799 stack, class_1268 hand, boolean creative) {
		return server.use(level, pos, face, stack, hand, creative);
	}

	EventResult use(class_2338 pos, class_2350 face, class_1799 stack) {
		// Defaults to hand field_5808, which the player class maps to its main-hand stack, and to
		// a player who is not in creative mode.
		return use(pos, face, stack, class_1268.field_5808, false);
	}
}
