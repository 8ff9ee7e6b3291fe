package pr.sort;

/**
 * The exception indicating an algorithm implementation encounters
 * an unsupported sort type (such as an unknown or special array).
 */
public class UnsupportedSortTypeException extends Exception {
	/**
	 * Constructs a UnsupportedSortTypeException object.
	 */
	public UnsupportedSortTypeException() {
		super();
	}

	/**
	 * Constructs a UnsupportedSortTypeException object with a descriptive message.
	 * 
	 * @param string	a descriptive message explaining this exception.
	 */
	public UnsupportedSortTypeException(String string) {
		// The message is available through getMessage().
		super(string);
	}
}
