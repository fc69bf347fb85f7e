/*
 * Fabric client entry point; onInitializeClient is empty, so no client-only setup runs.
 */
package net.drameto.customnetherportals.fabric.client;

import net.fabricmc.api.ClientModInitializer;

public final class CustomnetherportalsFabricClient implements ClientModInitializer {

	@Override
	public void onInitializeClient() { }
}
