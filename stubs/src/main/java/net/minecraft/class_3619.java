// Stand-in for the game's PushReaction (not the real game).
package net.minecraft;

public enum class_3619 { field_15972 }
