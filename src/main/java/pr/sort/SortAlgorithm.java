package pr.sort;

/**
 * The interface that supports generic number/object sorting algorithms.
 * The supported types of data that can be sorted by an implementation
 * is limited in the implementation itself.
 */
public interface SortAlgorithm {
	/**
	 * Instantiates a SortCommand instance.
	 * 
	 * @param array		the numeric array to be sorted.
	 * @return			the SortCommand instance with sorting functionalities.
	 * @exception UnsupportedSortTypeException
	 * 					the exception thrown when the sorting algorithm
	 * 					implementation encounters an unsupported type to
	 * 					sort.
	 */
	public SortCommand getSortCommand(Object array)
			throws UnsupportedSortTypeException;
	
	/**
	 * Whether the target number/object array is supported by this implementation of
	 * sorting algorithm.
	 * 
	 * @param array		the target number/object array to be sorted.
	 * @return			<code>true</code> if the target array can be sorted,
	 * 					and <code>false</code> otherwise.
	 */
	public boolean supportsType(Object array);
}
