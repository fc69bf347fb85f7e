// Stand-in for the Architectury API (not the real API): a listener lets an event pass on to the
// next listener and the game, or interrupts it.
package dev.architectury.event;

public enum EventResult {
	PASS, INTERRUPT_TRUE;

	public static EventResult pass() { return PASS; }

	public static EventResult interruptTrue() { return INTERRUPT_TRUE; }

	public boolean interruptsFurtherEvaluation() { return this != PASS; }
}
