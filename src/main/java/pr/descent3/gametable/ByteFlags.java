/*
 * Holds eight flags in a single byte, which is read and written as one byte through TableIO.
 * Subclasses supply the name list for the bits. Each flag is tested or changed by shifting 1 left
 * by the flag number.
 */
package pr.descent3.gametable;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pr.util.PublicCloneable;

public abstract class ByteFlags implements Flags, PublicCloneable, Chunk {

  private static final int NUM_BITS = 8;
  private byte value;

  public ByteFlags() {
    value = 0;
  }

  public ByteFlags(byte value) {
    this.value = value;
  }

  /**
   * PublicCloneable implementation. Make public clone.
   */

  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

  /**
   * @see Flags
   */

  public String getFlagName(int flagNum) {
    String[] flagNames = getFlagNames();
    // A number past the end of the subclass's name list, or a negative number, gets the shared
    // unused name, so a name list shorter than eight entries still works.
    if (flagNum < flagNames.length && flagNum >= 0) {
      return flagNames[flagNum];
    } else {
      return UNUSED_FLAG_NAME;
    }
  }

  /**
   * Get flag names list.
   */

  protected abstract String[] getFlagNames();

  /**
   * @see Flags
   */

  public final int getNumBits() {
    return NUM_BITS;
  }

  /**
   * @see Flags
   */

  public boolean isFlagSet(int flagNum) {
    return (value & (1 << flagNum)) != 0;
  }

  /**
   * @see Chunk
   */

  public void read(InputStream is) throws IOException {
    DataInputStream dis = new DataInputStream(is);
    value = TableIO.readByte(dis);
  }

  /**
   * @see Flags
   */

  public void setFlag(int flagNum, boolean sVal) {
    if (sVal) {
      value |= 1 << flagNum;
    } else {
      // XOR with all ones keeps every bit except flagNum. For example, flagNum 2 gives
      // ...11111011, and the AND then clears only bit 2. The compound assignment narrows the int
      // result back to a byte.
      int mask = 0xffffffff ^ (1 << flagNum);
      value &= mask;
    }
  }

  /**
   * Get String representation of value.
   */

  public String toString() {
    // Prints the signed byte value, so a byte with bit 7 set shows as negative; for example, 0x81
    // prints as -127.
    return String.valueOf(value);
  }

  /**
   * @see Chunk
   */

  public void write(OutputStream os) throws IOException {
    DataOutputStream dos = new DataOutputStream(os);
    TableIO.writeByte(value, dos);
  }
}
