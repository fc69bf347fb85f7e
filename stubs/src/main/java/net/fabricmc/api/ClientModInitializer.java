// Stand-in for the Fabric loader's API (not the real loader): the client entrypoint.
package net.fabricmc.api;

public interface ClientModInitializer {
	void onInitializeClient();
}
