package net.drameto.customnetherportals.mixin;

import net.minecraft.class_1936;
import net.minecraft.class_1937;
import net.minecraft.class_2246;
import net.minecraft.class_2248;
import net.minecraft.class_2338;
import net.minecraft.class_2350;
import net.minecraft.class_2423;
import net.minecraft.class_2680;
import net.minecraft.class_2741;
import net.drameto.customnetherportals.portal.block.ModBlocks;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

// ── Keep vanilla portal blocks next to obsidian or portal blocks ──────────────

@Mixin(class_2423.class)
public abstract class NetherPortalBlockMixin {

    /**
     * Cancelling with the unchanged state keeps the portal whenever the facing neighbor is
     * obsidian or any portal block, horizontal ones included.
     */
    @Inject(
            method = "method_9559(Lnet/minecraft/class_2680;Lnet/minecraft/class_2350;Lnet/minecraft/class_2680;Lnet/minecraft/class_1936;Lnet/minecraft/class_2338;Lnet/minecraft/class_2338;)Lnet/minecraft/class_2680;",
            at = @At("HEAD"),
            cancellable = true
    )
    private void onUpdateShape(class_2680 state, class_2350 facing, class_2680 facingState,
                               class_1936 level, class_2338 currentPos, class_2338 facingPos,
                               CallbackInfoReturnable<class_2680> cir) {
        // Any other neighbor falls through to vanilla's shape update; the break effect is played
        // only on the server.
        if (!facingState.method_27852(class_2246.field_10540)
                && !facingState.method_27852(class_2246.field_10316)
                && !facingState.method_27852(ModBlocks.HORIZONTAL_NETHER_PORTAL.get())) {
            // Play the break effect where vanilla may drop the block (a neighbor above, below or in
            // the portal's plane; in front or behind it vanilla keeps it) and let vanilla update the shape
            class_2350.class_2351 axis = facing.method_10166();
            if (level instanceof class_1937 lvl && !lvl.method_8608()
                    && (axis == class_2350.class_2351.field_11052 || axis == state.method_11654(class_2741.field_12529)))
                lvl.method_20290(2001, currentPos, class_2248.method_9507(state));
        } else {
            cir.setReturnValue(state);
        }
    }
}
