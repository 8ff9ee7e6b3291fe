package pr.descent3.gametable;

/**
 * Helpers for creating empty page arrays.
 */
public class PageUtils {
	
    
    // PageUtils' public methods
    
    /**
     * Creates an empty 2D array of Strings.
     */
    public static String[][] createEmpty2DStringArray(int dim1Size,
		    int dim2Size) {
		// Inner arrays allocated here are replaced by the loop below with ones holding empty
		// strings.
		String[][] s = new String[dim1Size][dim2Size];
		for (int i = 0; i < dim1Size; i++) {
		    s[i] = createEmptyStringArray(dim2Size);
		}
		return s;
    }
    
    /**
     * Creates an empty Short array.
     */
    public static Short[] createEmptyShortArray(int numElements) {
		Short[] s = new Short[numElements];
		for (int i = 0; i < numElements; i++) {
		    // Every element is a distinct zero Short, not null, so callers can unbox safely.
		    s[i] = new Short((short) 0);
		}
		return s;
    }
    
    /**
     * Creates an empty array of Strings.
     */
    public static String[] createEmptyStringArray(int numElements) {
	    String[] s = new String[numElements];
	    for (int i = 0; i < numElements; i++) {
	        // Empty strings, not null; a size of zero gives an empty array and a negative size
	        // throws.
	        s[i] = new String();
	    }
	    return s;
    }
}
