/*
 * Describes one procedural record as a fixed table of keyed fields: a palette array, several byte
 * and float settings, and a size-limited list whose elements are ProceduralElementChunk records.
 * The class adds no behaviour of its own beyond supplying that table through getKeys.
 */
package pr.descent3.gametable;

public class ProceduralChunk extends DefaultChunk implements TableFileConstants {

    //TableFileConstants key strings

    public static final String PALETTE = "Palette";
    public static final String HEAT = "Heat Intensity";
    public static final String LIGHT = "Light";
    public static final String THICKNESS = "Thickness";
    public static final String EVALUATION_TIME = "Evaluation Time";
    public static final String OSC_TIME = "Osc. Time";
    public static final String OSC_VALUE = "Osc. Value";
    public static final String PROC_ELEMENTS = "Procedural Elements";

    /**
     * Each entry pairs a key string with its value class; the palette entry also carries
     * NUM_PROC_PALETTE_ENTRIES, and the elements entry also carries the element class
     * ProceduralElementChunk.
     */
    private static final KeyEntry[] KEYS = {
        new KeyEntry(
            PALETTE, Short[].class, NUM_PROC_PALETTE_ENTRIES
        ),
        new KeyEntry(
            HEAT, Byte.class
        ),
        new KeyEntry(
            LIGHT, Byte.class
        ),
        new KeyEntry(
            THICKNESS, Byte.class
        ),
        new KeyEntry(
            EVALUATION_TIME, Float.class
        ),
        new KeyEntry(
            OSC_TIME, Float.class
        ),
        new KeyEntry(
            OSC_VALUE, Byte.class
        ),
        new KeyEntry(
            PROC_ELEMENTS, ProcElementsSizeLimitedVector.class, ProceduralElementChunk.class
        )
    };

    /**
     * Returns the one static array, so any change to its contents would affect every instance.
     */
    protected KeyEntry[] getKeys() {
        return KEYS;
    }
}
