// Stand-in for the game's LevelAccessor (not the real game).
package net.minecraft;

public interface class_1936 extends class_1922 { }
