// Stand-in for the Architectury API (not the real API): an event's listeners, which the stand-in
// game calls in the order they were registered.
package dev.architectury.event;

import java.util.ArrayList;
import java.util.List;

public final class Event<T> {
	private final List<T> listeners = new ArrayList<>();

	public void register(T listener) { listeners.add(listener); }

	public List<T> listeners() { return listeners; }
}
