package pr.number;

/**
 * The interface for the format of number storing data.
 * Different machine-based processors uses different formats to store
 * various data types. For example, MC68K processor stores 32-bit integer in
 * big-endian order, while Intel 8086 processor stores 32-bit integer in
 * little-endian order.  Implementation of this interface supports conversion
 * between data format of Java (big-endian) and other processors' formats.
 */
public interface MachineNumberFormat {
	/**
	 * Converts base-data type of single byte from the format used by
	 * Java to the format the processor uses.
	 * 
	 * @param b		single byte.
	 * @return		converted byte.
	 */
	public byte convByteFromJava(byte b);

	/**
	 * Converts the single byte from the format the processor uses
	 * to the one used by Java. Since here we consider only base-data
	 * type, this method does nothing.
	 * 
	 * @param b		single byte.
	 * @return		converted byte.
	 */
	public byte convByteToJava(byte b);

	/**
	 * Converts base-data type of single integer from the format
	 * used by Java to the format the processor uses.
	 * 
	 * @param i		single integer.
	 * @return		converted integer.
	 */
	public int convIntFromJava(int i);

	/**
	 * Converts the integer from the format that processor uses to the
	 * one used by Java.
	 * 
	 * @param i		an integer representing the bit patterns in the format
	 * 				the processor uses.
	 * @return		converted integer in the Java format.
	 */
	public int convIntToJava(int i);

	/**
	 * Converts base-data type of single long value from the format used
	 * by Java to the format the the processor uses.
	 * 
	 * @param l		single long value.
	 * @return		converted long value.
	 */
	public long convLongFromJava(long l);
	
	/**
	 * Converts the long value from the format that processor uses to the
	 * one used by Java.
	 * 
	 * @param l		long value with its bit pattern in the format the processor uses.
	 * @return		converted long value in the Java format.
	 */
	public long convLongToJava(long l);
	
	/**
	 * Converts Java's short to short format the processor uses.
	 * 
	 * @param s		a short representing the bit patterns in Java format.
	 * @return		a short value with bit patterns the processor uses.
	 */
	public short convShortFromJava(short s);

	/**
	 * Converts the short from the format used by the processor to the format
	 * used by Java.
	 * 
	 * @param s		a short representing the bit pattern in the format
	 * 				the processor uses.
	 * @return		converted short in the Java format.
	 */
	public short convShortToJava(short s);
}
