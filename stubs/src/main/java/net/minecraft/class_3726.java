// Stand-in for the game's CollisionContext (not the real game).
package net.minecraft;

public interface class_3726 { }
