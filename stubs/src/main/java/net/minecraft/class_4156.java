// Stand-in for the game's PoiRecord (not the real game): one point of interest.
package net.minecraft;

public record class_4156(class_2338 pos, class_6880<class_4158> type) {
	public class_2338 method_19141() { return pos; }
}
