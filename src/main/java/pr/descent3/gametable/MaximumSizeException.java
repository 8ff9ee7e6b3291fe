package pr.descent3.gametable;

/**
 * <code>MaximumSizeException</code> is thrown when an operation is
 * performed that causes an object to exceed a maximum size.
 *
 */
public class MaximumSizeException extends RuntimeException {
    /**
     * Unchecked; thrown when a size limit is passed.
     */
    public MaximumSizeException() {
	    super();
    }
    public MaximumSizeException(String msg) {
	    super(msg);
    }
}
