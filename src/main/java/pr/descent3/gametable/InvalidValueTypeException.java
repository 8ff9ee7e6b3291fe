package pr.descent3.gametable;

/**
 * Thrown to indicate an invalid value.
 */
public class InvalidValueTypeException extends RuntimeException {
    /**
     * Unchecked, so callers need not declare it.
     */
    public InvalidValueTypeException() {
	    super();
    }
    public InvalidValueTypeException(String s) {
	    super(s);
    }
}
