// Stand-in for the Architectury API (not the real API): entries that go into the game's registry,
// by id, when register() runs.
package dev.architectury.registry.registries;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.function.Supplier;

import net.minecraft.class_2378;
import net.minecraft.class_5321;
import net.minecraft.class_7923;

/**
 * Queues named factories; register() creates each as modId:name. Entries added afterwards are
 * never registered in this stub, unlike Architectury, which registers them at once.
 */
public final class DeferredRegister<T> {
	private final String modId;
	private final class_5321<class_2378<T>> key;
	private final Map<String, RegistrySupplier<? extends T>> entries = new LinkedHashMap<>();

	private DeferredRegister(String modId, class_5321<class_2378<T>> key) {
		this.modId = modId;
		this.key = key;
	}

	public static <T> DeferredRegister<T> create(String modId, class_5321<class_2378<T>> key) { return new DeferredRegister<>(modId, key); }

	public <R extends T> RegistrySupplier<R> register(String name, Supplier<? extends R> factory) {
		RegistrySupplier<R> entry = new RegistrySupplier<>(factory);
		entries.put(name, entry);
		return entry;
	}

	public void register() {
		class_2378<T> registry = class_7923.byKey(key);
		entries.forEach((name, entry) -> registry.register(modId + ":" + name, entry.create()));
	}
}
