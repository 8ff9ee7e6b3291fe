/*
 * Packs up to 16 named boolean flags into one short, with subclasses supplying only the names.
 * Bits are tested and changed with shifts on that short, and read and write move it through
 * TableIO as a single short value.
 */
package pr.descent3.gametable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pr.util.PublicCloneable;

public abstract class ShortFlags implements Flags, PublicCloneable, Chunk {

    private static final int NUM_BITS = 16;

    /** Represents the packed Flags */
    private short value;

    public ShortFlags() {
        value = 0;
    }

    public ShortFlags(short value) {
        this.value = value;
    }

    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public String getFlagName(int flagNum) {
        String[] flagNames = getFlagNames();

        // Any index outside the subclass's name array, including negatives, gets "(Unused)"; for a
        // subclass with one name, flag 3 yields "(Unused)".
        if (flagNum >= flagNames.length || flagNum < 0) {
            return "(Unused)";
        } else {
            return flagNames[flagNum];
        }
    }

    protected abstract String[] getFlagNames();

    public final int getNumBits() {
        return NUM_BITS;
    }

    public boolean isFlagSet(int flagNum) {
        return (value & (1 << flagNum)) != 0;
    }

    public void read(InputStream input) throws IOException {
        DataInputStream dis = new DataInputStream(input);

        value = TableIO.readShort(dis);
    }

    public void setFlag(int flagNum, boolean isSet) {

        if (isSet) {
            // The compound assignment narrows back to short, so setting bit 15 makes the value
            // negative and toString then prints it signed, e.g. -32768 when only that bit is set.
            value |= (1 << flagNum);
        } else {
            // For flag 2 the mask is all ones except bit 2, so only that bit is cleared.
            int mask = 0xffffffff ^ (1 << flagNum); //bitwise inversion
            value &= mask;
        }
    }

    public String toString() {
        return String.valueOf(value);
    }

    public void write(OutputStream output) throws IOException {
        DataOutputStream dos = new DataOutputStream(output);

        TableIO.writeShort(value, dos);
    }

}
