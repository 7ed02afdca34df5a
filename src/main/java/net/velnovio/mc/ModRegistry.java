/*
 * Declares the mod's content as suppliers on five DeferredRegisters, one per registry kind, all
 * under MOD_ID. The suppliers create nothing until register runs and the platform resolves them,
 * which is why entries reach one another through get() inside lambdas: the item and the block
 * entity type both wrap GAMING_TABLE, and the tab shows GAMING_TABLE_ITEM. Entries in different
 * registries may share a path, as the three gaming_table entries do.
 */
package net.velnovio.mc;

import dev.architectury.registry.CreativeTabRegistry;
import dev.architectury.registry.registries.DeferredRegister;
import dev.architectury.registry.registries.RegistrySupplier;

import net.minecraft.class_1747;
import net.minecraft.class_1761;
import net.minecraft.class_1792;
import net.minecraft.class_1799;
import net.minecraft.class_2248;
import net.minecraft.class_2498;
import net.minecraft.class_2561;
import net.minecraft.class_2591;
import net.minecraft.class_2960;
import net.minecraft.class_3414;
import net.minecraft.class_3620;
import net.minecraft.class_4970;
import net.minecraft.class_7924;

/** The shared block, item, block entity, tab and sound definitions, each registered through Architectury DeferredRegisters. */
public final class ModRegistry {
    private static final DeferredRegister<class_2248> BLOCKS =
            DeferredRegister.create(VelnoVio.MOD_ID, class_7924.field_41254);
    private static final DeferredRegister<class_1792> ITEMS =
            DeferredRegister.create(VelnoVio.MOD_ID, class_7924.field_41197);
    private static final DeferredRegister<class_2591<?>> BLOCK_ENTITIES =
            DeferredRegister.create(VelnoVio.MOD_ID, class_7924.field_41255);
    private static final DeferredRegister<class_1761> TABS =
            DeferredRegister.create(VelnoVio.MOD_ID, class_7924.field_44688);
    private static final DeferredRegister<class_3414> SOUNDS =
            DeferredRegister.create(VelnoVio.MOD_ID, class_7924.field_41225);

    /**
     * The path gaming_table is reused by the item and the block entity type; ids only need to be
     * unique within one registry, so the three do not clash.
     */
    public static final RegistrySupplier<class_2248> GAMING_TABLE = BLOCKS.register(
            "gaming_table",
            () -> new TableBlock(class_4970.class_2251.method_9637()
                    .method_31710(class_3620.field_15996)
                    .method_9629(2.5f, 1200.0f)
                    .method_9626(class_2498.field_11547)));

    /**
     * GAMING_TABLE.get() is called lazily inside the supplier, after the block itself has been
     * registered.
     */
    public static final RegistrySupplier<class_1792> GAMING_TABLE_ITEM = ITEMS.register(
            "gaming_table",
            () -> new class_1747(GAMING_TABLE.get(), new class_1792.class_1793()));

    /**
     * The type is tied to GAMING_TABLE alone, so TableBlockEntity is built only for that block;
     * method_11034 receives null.
     */
    public static final RegistrySupplier<class_2591<TableBlockEntity>> TABLE_BE =
            BLOCK_ENTITIES.register("gaming_table",
                    () -> class_2591.class_2592.method_20528(TableBlockEntity::new, GAMING_TABLE.get())
                            .method_11034(null));

    /**
     * The tab title uses the translation key itemGroup.velnovio, and the gaming table item serves
     * as both its icon and its only entry.
     */
    public static final RegistrySupplier<class_1761> TAB = TABS.register(
            "tavern",
            () -> CreativeTabRegistry.create(builder -> builder
                    .method_47321(class_2561.method_43471("itemGroup." + VelnoVio.MOD_ID))
                    .method_47320(() -> new class_1799(GAMING_TABLE_ITEM.get()))
                    .method_47317((params, output) -> output.method_45421(GAMING_TABLE_ITEM.get()))));

    /** Played when a table's game mode is cycled. */
    public static final RegistrySupplier<class_3414> MODE_CHANGE = SOUNDS.register(
            "table.mode_change",
            () -> class_3414.method_47908(
                    new class_2960(VelnoVio.MOD_ID, "table.mode_change")));

    private ModRegistry() {}

    /**
     * Submits all five registers; it must run once during startup, before any of the suppliers
     * above is read with get().
     */
    static void register() {
        BLOCKS.register();
        ITEMS.register();
        BLOCK_ENTITIES.register();
        TABS.register();
        SOUNDS.register();
    }
}
