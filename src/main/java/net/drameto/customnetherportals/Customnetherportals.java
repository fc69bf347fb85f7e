package net.drameto.customnetherportals;

import net.drameto.customnetherportals.portal.block.ModBlocks;
import net.drameto.customnetherportals.portal.event.PortalIgniteHandler;

/**
 * Shared initialization called from the loader-specific mod entry point.
 */
public final class Customnetherportals {

	/**
	 * Registry namespace.
	 */
	public static final String MOD_ID = "customnetherportals";

	public static void init() {
		ModBlocks.init();

		// Register the portal ignite event handler
		PortalIgniteHandler.register();
	}
}
