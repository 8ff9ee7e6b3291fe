package pr.number;

/**
 * The implementation of number format that Intel-based processor uses to
 * store numeric data type. Intel processor uses little-endian order to store
 * multi-byte data values.
 */
public class IntelNumberFormat implements MachineNumberFormat {
	/**
	 * Constructs an IntelNumberFormat object.
	 * 
	 */
	public IntelNumberFormat() {
		super();
	}

	/*
	 * @see pr.number.MachineNumberFormat#convByteFromJava(byte)
	 */
	public byte convByteFromJava(byte b) {
		return b;
	}

	/*
	 * @see pr.number.MachineNumberFormat#convByteToJava(byte)
	 */
	public byte convByteToJava(byte b) {
		return b;
	}

	/*
	 * @see pr.number.MachineNumberFormat#convIntFromJava(int)
	 */
	public int convIntFromJava(int i) {
		// Splits the value into its four bytes, lowest first; the unsigned shift keeps b4 within 0
		// to 255 even when the sign bit is set.
		int b1 = i & 0x000000FF;
		int b2 = (i & 0x0000FF00) >>> 8;
		int b3 = (i & 0x00FF0000) >>> 16;
		int b4 = (i & 0xFF000000) >>> 24;
		int result;
		// Reassembles the bytes in reverse order, so 0x12345678 becomes 0x78563412.
		result = b1;
		result <<= 8;
		result |= b2;
		result <<= 8;
		result |= b3;
		result <<= 8;
		result |= b4;
		return result;
	}

	/*
	 * @see pr.number.MachineNumberFormat#convIntToJava(int)
	 */
	public int convIntToJava(int i) {
		// Reversing byte order is its own inverse, so the same swap converts in both directions.
		return convIntFromJava(i);
	}

	/*
	 * @see pr.number.MachineNumberFormat#convLongFromJava(long)
	 */
	public long convLongFromJava(long l) {
		// Same byte reversal as for int, over eight bytes; the mask on b8 clears the sign before
		// the unsigned shift.
		long b1 = l & 0x00000000000000FFL;
		long b2 = (l & 0x000000000000FF00L) >>> 8;
		long b3 = (l & 0x0000000000FF0000L) >>> 16;
		long b4 = (l & 0x00000000FF000000L) >>> 24;
		long b5 = (l & 0x000000FF00000000L) >>> 32;
		long b6 = (l & 0x0000FF0000000000L) >>> 40;
		long b7 = (l & 0x00FF000000000000L) >>> 48;
		long b8 = (l & 0xFF00000000000000L) >>> 56;
		long result;
		result = b1;
		result <<= 8;
		result |= b2;
		result <<= 8;
		result |= b3;
		result <<= 8;
		result |= b4;
		result <<= 8;
		result |= b5;
		result <<= 8;
		result |= b6;
		result <<= 8;
		result |= b7;
		result <<= 8;
		result |= b8;
		return result;
	}

	/*
	 * @see pr.number.MachineNumberFormat#convLongToJava(long)
	 */
	public long convLongToJava(long l) {
		return convLongFromJava(l);
	}

	/*
	 * @see pr.number.MachineNumberFormat#convShortFromJava(short)
	 */
	public short convShortFromJava(short s) {
		// The short is widened to int with sign extension; the masks keep only its two low bytes,
		// so 0x1234 comes back as 0x3412 after the cast.
		int b1 = s & 0x00FF;
		int b2 = (s & 0xFF00) >>> 8;
		int result;
		result = b1;
		result <<= 8;
		result |= b2;
		return (short) result;
	}

	/*
	 * @see pr.number.MachineNumberFormat#convShortToJava(short)
	 */
	public short convShortToJava(short s) {
		return convShortFromJava(s);
	}
}
