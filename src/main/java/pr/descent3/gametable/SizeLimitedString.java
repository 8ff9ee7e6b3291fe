package pr.descent3.gametable;

import pr.util.PublicCloneable;

/** SizeLimitedString.
 *
 * A String restricted to a certain length when instantiated. The String should be accessed via
 * a public getValue() method, and changed with a public setValue(String
 * newValue) method with a String less than or equal to the maximum size.
 * The maximum size is provided with the constructor.
 */

public class SizeLimitedString implements PublicCloneable {

    private String string;

    private int maxSize;

    //create a SizeLimitedString
    public SizeLimitedString(String value, int maxSize) throws IllegalArgumentException {

        // maxSize is stored before the check, but a too-long value still fails construction. A
        // null value throws NullPointerException.
        this.maxSize = maxSize;

        if (value.length() > maxSize) {
            throw new IllegalArgumentException("String " + value + " too long!");
        } else {
            string = value;
        }
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    /** @return the maximum size of this SizeLimitedString */
    public int getMaxSize() {
        return maxSize;
    }

    /** @return the String with a length of the maximum size or less */
    public String getValue() {
        return string;
    }

    /** @param newValue String as long as or shorter than the maximum size */
    public void setValue(String newValue) {
        // The check counts chars, so a limit of 3 accepts "abc" but rejects "abcd". Bytes written
        // out may differ for non-ASCII text.
        if (newValue.length() > maxSize) {
            throw new IllegalArgumentException(
                "String " + newValue + " too long!"
            );
        } else {
            string = newValue;
        }
    }

    public String toString() {
        return string;
    }
}
