// Stand-in for the game's PoiType (not the real game): the block states it matches.
package net.minecraft;

import java.util.Set;

public class class_4158 {
	private final Set<class_2680> matchingStates;

	public class_4158(Set<class_2680> matchingStates) { this.matchingStates = matchingStates; }

	public boolean is(class_2680 state) { return matchingStates.contains(state); }
}
