/*
 * Builds a deferred block registry in the mod's namespace holding the single horizontal portal
 * block. init submits the registry, and HORIZONTAL_NETHER_PORTAL.get() returns the instance that
 * the mixins and the block itself compare states against.
 */
package net.drameto.customnetherportals.portal.block;

import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_2248;
import net.minecraft.class_7924;
import net.drameto.customnetherportals.Customnetherportals;

public final class ModBlocks {

    private ModBlocks() {
    }

    private static final DeferredRegister<class_2248> BLOCKS =
            DeferredRegister.create(Customnetherportals.MOD_ID, class_7924.field_41254);

    public static final RegistrySupplier<HorizontalNetherPortalBlock> HORIZONTAL_NETHER_PORTAL =
            BLOCKS.register("horizontal_nether_portal", HorizontalNetherPortalBlock::new);

    public static void init() {
        BLOCKS.register();
    }
}
