// Stand-in for the game's server (not the real game), and its console: an overworld and a nether
// level, the mod started through the loader stand-in, and the player actions that fire the
// Architectury events where the game fires them. main reads one command a line from standard
// input and prints what happened; the README lists the commands.
package net.minecraft.server;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Optional;

import dev.architectury.event.EventResult;
import dev.architectury.event.events.common.BlockEvent;
import dev.architectury.event.events.common.InteractionEvent;
import dev.architectury.event.events.common.LifecycleEvent;
import net.fabricmc.loader.Knot;
import net.minecraft.class_1268;
import net.minecraft.class_1297;
import net.minecraft.class_1799;
import net.minecraft.class_1802;
import net.minecraft.class_2246;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2680;
import net.minecraft.class_3218;
import net.minecraft.class_3222;
import net.minecraft.class_4153;
import net.minecraft.class_4156;
import net.minecraft.class_5321;
import net.minecraft.class_7923;
import net.drameto.customnetherportals.portal.teleport.PortalTeleporter;

/**
 * The server holds just two levels and starts the mod when it is built. Player actions go straight
 * to the Architectury listeners, and main is a line-by-line console with no game loop.
 */
public class MinecraftServer {
	public final class_3218 overworld = new class_3218(new class_5321<>("dimension", "overworld"));
	public final class_3218 nether = new class_3218(new class_5321<>("dimension", "the_nether"));

	public MinecraftServer() { Knot.startMods(); }

	public class_3218 other(class_3218 level) { return level == nether ? overworld : nether; }

	/** A player's right-click: the first listener that interrupts decides, else the event passes. */
	public EventResult use(class_2338 pos, class_2350 face, class_3222 player, class_1268 hand) {
		// When every listener passes, nothing more happens here, where the game would go on to the
		// block's and the item's own use.
		for (InteractionEvent.RightClickBlock listener : InteractionEvent.RIGHT_CLICK_BLOCK.listeners()) {
			EventResult result = listener.click(player, hand, pos, face);
			if (result.interruptsFurtherEvaluation()) return result;
		}
		return EventResult.pass();
	}

	/** A player with the stack in the hand, and nothing in the other, right-clicks. */
	public EventResult use(class_3218 level, class_2338 pos, class_2350 face, class_1799 stack, class_1268 hand, boolean creative) {
		class_1799 empty = new class_1799(class_1802.byName("air"), 0);
		boolean main = hand == class_1268.field_5808;
		return use(pos, face, new class_3222(level, main ? stack : empty, main ? empty : stack, creative), hand);
	}

	/** A player's block break: nothing breaks when a listener interrupts. */
	public boolean breakBlock(class_3218 level, class_2338 pos, class_3222 player) {
		class_2680 state = level.method_8320(pos);
		for (BlockEvent.Break listener : BlockEvent.BREAK.listeners()) {
			if (listener.breakBlock(level, pos, state, player, null).interruptsFurtherEvaluation()) return false;
		}
		// The block simply turns to air with flags 3: unlike the game, nothing drops and no break
		// particles or sound are logged.
		return level.method_8652(pos, class_2246.field_10124.method_9564(), 3);
	}

	public void tick(int ticks) {
		// Ticking only advances both levels' game time; no blocks, entities or scheduled work run,
		// unlike the game.
		overworld.gameTime += ticks;
		nether.gameTime += ticks;
	}

	/**
	 * An entity stands in the block; once a portal has taken it in, the other level's PortalForcer
	 * searches for an exit at the scaled position (x/8 into the nether, x*8 back).
	 */
	public Optional<class_2338> enter(class_3218 level, class_2338 pos, class_1297 entity) {
		class_2680 state = level.method_8320(pos);
		state.getBlock().method_9548(state, level, pos, entity);
		if (entity.portalPos == null) return Optional.empty();
		class_3218 destination = other(level);
		boolean toNether = destination == nether;
		// The scaled position is not clamped to the world border here, unlike the game; for
		// example, x of -9 becomes floorDiv(-9, 8) = -2.
		class_2338 exit = toNether
				? new class_2338(Math.floorDiv(pos.method_10263(), 8), pos.method_10264(), Math.floorDiv(pos.method_10260(), 8))
				: new class_2338(pos.method_10263() * 8, pos.method_10264(), pos.method_10260() * 8);
		return destination.portalForcer.method_30483(exit, toNether, destination.border).map(rectangle -> rectangle.minCorner());
	}

	public void stop() {
		// Only SERVER_STOPPED listeners run here, while the game's shutdown fires SERVER_STOPPING
		// first.
		for (LifecycleEvent.ServerState listener : LifecycleEvent.SERVER_STOPPED.listeners()) listener.stateChanged(this);
	}

	public static void main(String[] args) throws IOException {
		MinecraftServer server = new MinecraftServer();
		class_3218 level = server.overworld;
		System.out.println("server started");
		BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
		for (String line; (line = in.readLine()) != null; ) {
			line = line.trim();
			if (line.isEmpty() || line.startsWith("#")) continue;
			System.out.println("> " + line);
			String[] a = line.split("\\s+");
			try {
				switch (a[0]) {
					case "dim" -> level = a[1].equals("the_nether") ? server.nether : server.overworld;
					case "fill" -> {
						class_2680 state = parseState(a[7]);
						for (class_2338 pos : box(a)) level.method_8652(pos, state, 3);
					}
					case "use" -> {
						class_1802 item = class_1802.byName(a[5]);
						class_1799 stack = new class_1799(item, item.maxDamage > 0 ? 1 : 64);
						EventResult result = server.use(level, pos(a, 1), class_2350.byName(a[4]), stack,
								line.contains(" offhand") ? class_1268.field_5810 : class_1268.field_5808, line.contains(" creative"));
						System.out.println("result " + result + "; in hand: " + stack);
					}
					case "break" -> server.breakBlock(level, pos(a, 1), new class_3222(level, null, null, false));
					case "tick" -> server.tick(Integer.parseInt(a[1]));
					case "show" -> {
						for (class_2338 pos : box(a)) {
							if (!level.method_8320(pos).method_26215()) System.out.println(pos + " " + level.method_8320(pos));
						}
					}
					case "poi" -> level.method_19494().method_22383(type -> true, pos(a, 1), Integer.parseInt(a[4]), class_4153.class_4155.field_18489)
							.sorted(Comparator.comparing(class_4156::method_19141, Comparator.comparingInt(class_2338::method_10264)
									.thenComparingInt(class_2338::method_10263).thenComparingInt(class_2338::method_10260)))
							.forEach(poi -> System.out.println("poi " + poi.method_19141() + " " + poi.type().key()));
					case "enter" -> {
						class_3218 here = level;
						class_1297 entity = new class_1297();
						Optional<class_2338> exit = server.enter(level, pos(a, 1), entity);
						System.out.println(entity.portalPos == null ? "not in a portal"
								: exit.map(p -> "lands in " + server.other(here).method_27983() + " at " + p).orElse("no exit found"));
					}
					case "teleporter" -> System.out.println("portal at " + PortalTeleporter.findOrCreatePortal(server.other(level), pos(a, 1), level == server.overworld));
					case "display" -> {
						class_2680 state = level.method_8320(pos(a, 1));
						state.getBlock().method_9496(state, level, pos(a, 1), level.method_8409());
					}
					case "stop" -> {
						server.stop();
						System.out.println("server stopped");
						return;
					}
					default -> System.out.println("unknown command " + a[0]);
				}
			} catch (RuntimeException e) {
				System.out.println("error: " + e);
			}
			for (class_3218 l : new class_3218[] {server.overworld, server.nether}) {
				l.log.forEach(event -> System.out.println(l.method_27983() + ": " + event));
				l.log.clear();
			}
		}
		server.stop();
	}

	private static class_2338 pos(String[] a, int from) {
		return new class_2338(Integer.parseInt(a[from]), Integer.parseInt(a[from + 1]), Integer.parseInt(a[from + 2]));
	}

	private static Iterable<class_2338> box(String[] a) {
		class_2338 p = pos(a, 1), q = pos(a, 4);
		List<class_2338> all = new ArrayList<>();
		for (int y = Math.min(p.method_10264(), q.method_10264()); y <= Math.max(p.method_10264(), q.method_10264()); y++)
			for (int z = Math.min(p.method_10260(), q.method_10260()); z <= Math.max(p.method_10260(), q.method_10260()); z++)
				for (int x = Math.min(p.method_10263(), q.method_10263()); x <= Math.max(p.method_10263(), q.method_10263()); x++)
					all.add(new class_2338(x, y, z));
		return all;
	}

	/** A block id from the block registry, with [property=value,...]. */
	private static class_2680 parseState(String text) {
		String[] parts = text.split("[\\[\\]]");
		class_2680 state = class_7923.BLOCK.get(parts[0]).method_9564();
		if (parts.length > 1) {
			for (String pair : parts[1].split(",")) state = state.with(pair.split("=")[0], pair.split("=")[1]);
		}
		return state;
	}
}
