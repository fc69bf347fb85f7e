// Stand-in for the game's RenderShape (not the real game).
package net.minecraft;

public enum class_2464 { field_11458 }
