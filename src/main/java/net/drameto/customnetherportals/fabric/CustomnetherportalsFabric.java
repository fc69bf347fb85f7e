/*
 * Fabric mod entry point, whose onInitialize does nothing but call the shared
 * Customnetherportals.init registration.
 */
package net.drameto.customnetherportals.fabric;

import net.fabricmc.api.ModInitializer;
import net.drameto.customnetherportals.Customnetherportals;

public final class CustomnetherportalsFabric implements ModInitializer {

	@Override
	public void onInitialize() {
		Customnetherportals.init();
	}
}
