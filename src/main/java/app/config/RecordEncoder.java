package app.config;

import com.google.flatbuffers.FlatBufferBuilder;
import com.google.flatbuffers.Table;

/**
 * Static helpers that write one record and its int vectors through a FlatBufferBuilder, each returning
 * the offset the builder hands back.
 */
public final class RecordEncoder
        extends Table {

    public static int encodeFields(FlatBufferBuilder writer, int section, byte category, int itemCount, int metadataOffset) {
        // The record has four fields; slot 1 is a byte and is added after the offset fields.
        writer.startTable(4);
        writer.addOffset(3, metadataOffset, 0);
        writer.addOffset(2, itemCount, 0);
        writer.addOffset(0, section, 0);
        writer.addByte(1, category, 0);
        return writer.endTable();
    }

    // The builder fills its buffer back to front, so elements are pushed in reverse order.
    public static int writeReversedInts(FlatBufferBuilder writer, int[] values) {
        writer.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) {
            writer.addInt(values[i]);
        }
        return writer.endVector();
    }

    /**
     * Same output as writeReversedInts; the last element is pushed first so the values read back
     * in array order.
     */
    public static int writeReversedIntList(FlatBufferBuilder writer, int[] values) {
        writer.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) {
            writer.addInt(values[i]);
        }
        return writer.endVector();
    }
}
