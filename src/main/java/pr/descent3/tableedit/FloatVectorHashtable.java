package pr.descent3.tableedit;

import pr.descent3.gametable.FloatVector;
import pr.descent3.gametable.TypeCheckedHashtable;

/**
 * FloatVectorHashtable converts a D3 FloatVector object
 * into a Hashtable with String keys and adds ability to strictly
 * type each field as a Float.
 */
public class FloatVectorHashtable extends TypeCheckedHashtable {
    private String title;
    private static final String[] KEYS = { "X", "Y", "Z" };
    private FloatVector original;

    /**
     * Creates FloatVectorHashtable
     *
     * @param fv        The original FloatVector object
     * @param parentKey title returned by toString()
     */
    public FloatVectorHashtable(FloatVector fv, String parentKey) {
        this.title = parentKey;
        original = fv;
        // The components are copied as Float objects, so edits reach fv only through saveValues.
        super.put(KEYS[0], new Float(fv.getX()));
        super.put(KEYS[1], new Float(fv.getY()));
        super.put(KEYS[2], new Float(fv.getZ()));
        for (int i = 0; i < KEYS.length; i++) {
            setDataType(KEYS[i], Float.class);
        }
    }

    /**
     * Saves the contents of this object back into the FloatVector object
     */
    public void saveValues() {
        // Each key must still hold a Float. A missing value throws NullPointerException, and
        // another type throws ClassCastException.
        float x = ((Float) get(KEYS[0])).floatValue();
        float y = ((Float) get(KEYS[1])).floatValue();
        float z = ((Float) get(KEYS[2])).floatValue();
        original.setX(x);
        original.setY(y);
        original.setZ(z);
    }

    /**
     * Returns the title of this FloatVectorHashtable (for
     * identification purposes)
     */
    public String toString() {
        return title;
    }
}
