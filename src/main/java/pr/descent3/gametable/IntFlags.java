package pr.descent3.gametable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pr.util.PublicCloneable;

/**
 * <code>IntFlags</code> is the base class for all integer-based flag
 * classes. Classes that extend this base class must provide an array
 * of <code>String</code>s that name the flags and cannot exceed the
 * maximum size of a <code>int</code>.
 */
public abstract class IntFlags implements Flags, PublicCloneable, Chunk {
    /**
     * Thirty-two bits, the width of a Java int; flag numbers 0 to 31 map to bits of value.
     */
    private final static int NUM_BITS = 8 * 4;
    private int value;
    
    public IntFlags() {
        value = 0;
    }
    
    public IntFlags(int value) {
        this.value = value;
    }
    
    // from PublicCloneable
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
    
    /**
     * Returns the name of the specified flag.
     */
    public String getFlagName(int flagNum) {
        String[] flagNames = getFlagNames();
        // Indexes past the subclass's name list, or negative ones, get a placeholder name rather
        // than throwing.
        if (flagNum < flagNames.length && flagNum >= 0) {
    	    return flagNames[flagNum];
        } else {
    	    return "(Unused)";
        }
    }
    protected abstract String[] getFlagNames();
    /**
     * Returns the number of bits in the flags bit field.
     */
    public final int getNumBits() {
        return NUM_BITS;
    }
    
    /**
     * Returns true if specified flag is enabled.
     */
    public boolean isFlagSet(int flagNum) {
	    // Java masks the shift count to five bits, so flag 32 tests bit 0 and -1 tests bit 31.
	    return (value & (1 << flagNum)) != 0;
    }
    
    // from Chunk
    public void read(InputStream is) throws IOException {
        DataInputStream dis = new DataInputStream(is);
	    // Replaces the whole field with the four bytes read; a short stream throws before value
	    // changes.
	    value = TableIO.readInt(dis);
    }
    
    /**
     * enables or disables the flag based on a boolean value.
     */
    public void setFlag(int flagNum, boolean sVal) {
        if (sVal) {
            value |= (1 << flagNum);
        } else {
            // For flag 3 the mask is 0xFFFFFFF7, clearing only bit 3 and keeping the others.
            int mask = 0xFFFFFFFF ^ (1 << flagNum);
            value &= mask;
        }
    }
    
    public String toString() {
	    // Prints the raw int, so flag 31 set shows as a negative number.
	    return String.valueOf(value);
    }
    
    // from Chunk
    public void write(OutputStream os) throws IOException {
        DataOutputStream dos = new DataOutputStream(os);
        TableIO.writeInt(value, dos);
    }
}
