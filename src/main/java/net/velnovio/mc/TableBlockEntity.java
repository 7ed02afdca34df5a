/*
 * Wraps one GamingTableBlockEntity per table block and saves it as a byte array under the tag
 * table, using the table's own writeTo and readFrom stream format. Server-side instances add
 * themselves to LOADED in method_10996 and leave it in method_11012, and ModNetwork scans that set
 * to find tables.
 */
package net.velnovio.mc;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import net.velnovio.block.GamingTableBlockEntity;
import net.velnovio.game.GameType;
import net.minecraft.class_2338;
import net.minecraft.class_2487;
import net.minecraft.class_2586;
import net.minecraft.class_2680;

/** Block entity owning one {@link GamingTableBlockEntity}: saving and loading its state. */
public class TableBlockEntity extends class_2586 {
    /** Server-side table entities currently loaded, held weakly. */
    static final Set<TableBlockEntity> LOADED = Collections.newSetFromMap(new WeakHashMap<>());

    /**
     * Default game until method_11014 replaces it with stored data.
     */
    private GamingTableBlockEntity table = new GamingTableBlockEntity(GameType.LIARS_DICE);

    public TableBlockEntity(class_2338 pos, class_2680 state) {
        super(ModRegistry.TABLE_BE.get(), pos, state);
    }

    public GamingTableBlockEntity table() {
        return table;
    }

    @Override
    public void method_10996() {
        super.method_10996();
        // Client-side instances are kept out, so the packet handlers see only server tables.
        if (field_11863 != null && !field_11863.field_9236) LOADED.add(this);
    }

    @Override
    public void method_11012() {
        super.method_11012();
        LOADED.remove(this);
    }

    @Override
    protected void method_11007(class_2487 tag) {
        super.method_11007(tag);
        // Serialises into memory first; an IOException is rethrown unchecked because this override
        // cannot declare it.
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (DataOutputStream out = new DataOutputStream(bytes)) {
            table.writeTo(out);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        tag.method_10570("table", bytes.toByteArray());
    }

    @Override
    public void method_11014(class_2487 tag) {
        super.method_11014(tag);
        if (!tag.method_10545("table")) return; // fresh block entity, nothing stored yet
        try (DataInputStream in =
                     new DataInputStream(new ByteArrayInputStream(tag.method_10547("table")))) {
            table = GamingTableBlockEntity.readFrom(in);
        } catch (IOException e) {
            // On a read failure the error is logged with the block position, and table keeps its
            // current value.
            VelnoVio.LOGGER.error("[VelnoVio] Corrupt table data at {}", field_11867, e);
        }
    }
}
