package pr.descent3.tableedit;

import pr.descent3.gametable.Flags;
import pr.descent3.gametable.TypeCheckedHashtable;

/**
 * FlagsHashtable converts a D3 Flag object into a Hashtable with String
 * keys and adds ability to strictly type each field as a flag.
 */
public class FlagsHashtable extends TypeCheckedHashtable {
    private String title;
    private Flags original;
    private String[] keys;

    /**
     * Creates FlagsHashtable
     *
     * @param f         The original Flags object
     * @param parentKey title returned by toString()
     */
    public FlagsHashtable(Flags f, String parentKey) {
        this.title = parentKey;
        original = f;
        keys = new String[f.getNumBits()];
        for (int i = 0; i < keys.length; i++) {
            // Builds keys such as "(1 << 03) - Foo" for bit 3 named Foo. The padding keeps bit
            // numbers two digits wide up to bit 99.
            keys[i] = "(1 << ";
            keys[i] += makeLength(String.valueOf(i), 2);
            keys[i] += ") - " + original.getFlagName(i);
        }
        // fill the hashtable up with stuff
        for (int i = 0; i < f.getNumBits(); i++) {
            boolean b = original.isFlagSet(i);
            // Values are copies of the bits. Edits reach the Flags object only through saveValues.
            super.put(keys[i], new Boolean(b));
        }
        // set the types
        for (int i = 0; i < f.getNumBits(); i++) {
            setDataType(keys[i], Boolean.class);
        }
    }

    /**
     * Retrieves the Flags object represented by this hashtable instance
     */
    public Flags getSource() {
        return original;
    }

    /**
     * Pads a value with leading 0's up to the given length.
     */
    private String makeLength(String value, int length) {
        // If the value is already at least length long, fillSize is zero or negative and the value
        // is returned unchanged. For example, "7" becomes "07".
        int fillSize = length - value.length();
        int i;
        StringBuffer buf = new StringBuffer(length);
        buf.append(value);
        for (i = 0; i < fillSize; i++)
            buf.insert(0, '0');
        return buf.toString();
    }

    /**
     * Saves the contents of this object back into the Flags object
     */
    public void saveValues() {
        // Every bit is written back. Each key must still hold a Boolean, or this throws.
        for (int i = 0; i < original.getNumBits(); i++) {
            String curKey = keys[i];
            Boolean value = (Boolean) get(curKey);
            original.setFlag(i, value.booleanValue());
        }
    }

    /**
     * Returns the title of this FlagsHashtable (for
     * identification purposes)
     */
    public String toString() {
        return title;
    }
}
