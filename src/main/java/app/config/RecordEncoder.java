package app.config;

/**
 * Static helpers that write one record and its int vectors through a BufferBuilder, each returning
 * the offset the builder hands back.
 */
public final class RecordEncoder
        extends BufferTable {

    public static int encodeFields(BufferBuilder writer, int section, byte category, int itemCount, int metadataOffset) {
        // The record has four fields; slot 1 is a byte and is added after the offset fields.
        writer.startObject(4);
        writer.addOffsetField(3, metadataOffset);
        writer.addOffsetField(2, itemCount);
        writer.addOffsetField(0, section);
        writer.addByteField(1, category);
        return writer.endObject();
    }

    // The builder fills its buffer back to front, so elements are pushed in reverse order.
    public static int writeReversedInts(BufferBuilder writer, int[] values) {
        writer.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) {
            writer.addElement(values[i]);
        }
        return writer.endVector();
    }

    /**
     * Same output as writeReversedInts; the last element is pushed first so the values read back
     * in array order.
     */
    public static int writeReversedIntList(BufferBuilder writer, int[] values) {
        writer.startVector(4, values.length, 4);
        for (int i = values.length - 1; i >= 0; i--) {
            writer.addElement(values[i]);
        }
        return writer.endVector();
    }
}
