package net.drameto.customnetherportals.mixin;

import net.minecraft.class_1297;

import org.spongepowered.asm.mixin.Mixin;

// ── Entity teleport routing ───────────────────────────────────────────────────

@Mixin(class_1297.class)
public abstract class EntityPortalMixin {
    // Entity teleportation for our horizontal portal is handled by the
    // block's entity collision override.
    // No additional Entity methods need overriding.
}
