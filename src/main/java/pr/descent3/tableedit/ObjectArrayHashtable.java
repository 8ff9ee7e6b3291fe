package pr.descent3.tableedit;

import pr.descent3.gametable.TypeCheckedHashtable;

/**
 * A hashtable that holds the information for an array
 */
public class ObjectArrayHashtable extends TypeCheckedHashtable {
    private String title;
    private String[] keys;
    private Object[] array;

    public ObjectArrayHashtable(Object[] array, String parentKey, Class dataType) {
        super();

        this.title = parentKey;
        this.array = array;
        keys = new String[array.length];

        // Key width is the digit count of the length, so with 12 elements keys run "#01" to "#12"
        // and sort in index order as strings.
        int maxLength = String.valueOf(array.length).length(); // Number of digits

        for (int i = 0; i < array.length; i++) {
            String indexVal = String.valueOf(i + 1);
            String keyVal = makeLength(indexVal, maxLength);
            String key = new StringBuffer("#").append(keyVal).toString();
            keys[i] = key;
            // Puts through super.put, bypassing any override of put in this class's parents.
            super.put(key, array[i]);
            setDataType(key, dataType);
        }
    }

    /**
     * Returns a copy of the given string with padded 0's infront
     * of it if it's not already big enough.
     */
    private String makeLength(String value, int length) {
        // A negative fillSize, for a value longer than length, adds no zeros.
        int fillSize = length - value.length();
        StringBuffer buf = new StringBuffer(length);
        buf.append(value);
        for (int i = 0; i < fillSize; i++) {
            buf.insert(0, '0');
        }
        return buf.toString();
    }

    public void saveValues() {
        for (int i = 0; i < keys.length; i++) {
            // Writes every key's current value back into the original array in place; a missing
            // key stores null.
            array[i] = get(keys[i]);
        }
    }

    public String toString() {
        return title;
    }
}
