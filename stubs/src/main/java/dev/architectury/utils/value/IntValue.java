// Stand-in for the Architectury API (not the real API): the experience a break drops.
package dev.architectury.utils.value;

public interface IntValue { }
