// Stand-in for the Architectury API (not the real API): an entry of a DeferredRegister.
package dev.architectury.registry.registries;

import java.util.function.Supplier;

public final class RegistrySupplier<T> implements Supplier<T> {
	private final Supplier<? extends T> factory;
	private T value;

	RegistrySupplier(Supplier<? extends T> factory) { this.factory = factory; }

	T create() { return value = factory.get(); }

	@Override
	public T get() {
		if (value == null) throw new IllegalStateException("not registered yet");
		return value;
	}
}
