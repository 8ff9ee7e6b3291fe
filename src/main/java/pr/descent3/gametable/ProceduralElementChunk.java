/*
 * Defines the eight byte-valued fields of a single procedural element, the record type that
 * ProceduralChunk lists under its Procedural Elements key; the shared key table is all this class
 * contributes.
 */
package pr.descent3.gametable;

public class ProceduralElementChunk extends DefaultChunk {

    //Key strings

    public static final String TYPE = "Type";
    public static final String FREQUENCY = "Frequency";
    public static final String SPEED = "Speed";
    public static final String SIZE = "Size";
    public static final String X1 = "X1";
    public static final String Y1 = "Y1";
    public static final String X2 = "X2";
    public static final String Y2 = "Y2";

    private static final KeyEntry[] KEYS = {
        new KeyEntry(
            TYPE, Byte.class
        ),
        new KeyEntry(
            FREQUENCY, Byte.class
        ),
        new KeyEntry(
            SPEED, Byte.class
        ),
        new KeyEntry(
            SIZE, Byte.class
        ),
        new KeyEntry(
            X1, Byte.class
        ),
        new KeyEntry(
            Y1, Byte.class
        ),
        new KeyEntry(
            X2, Byte.class
        ),
        new KeyEntry(
            Y2, Byte.class
        )
    };

    /**
     * Returns the one static array shared by all instances, so altering its contents would change
     * the schema for every element.
     */
    protected KeyEntry[] getKeys() {
        return KEYS;
    }

}
