package pr.sort;

/**
 * The Heap Sort implementation, which satisfies SortAlgorithm interface.
 */
public class HeapSortAlgorithm implements SortAlgorithm {
	/**
	 * Constants representing the type of the array to be sorted, kept in the
	 * HeapSortCommand to select the matching sort routine.
	 */
	protected final static int DATA_INT = 0, DATA_LONG = 1, DATA_SHORT = 2,
		DATA_BYTE = 3, DATA_DOUBLE = 4, DATA_FLOAT = 5,
		DATA_CHAR = 6, DATA_STRING = 7, DATA_SORTABLE = 8;
	
	/**
	 * The index to represent the unknown data type, thus the unsupported sort
	 * command will be issued.
	 */
	private final static int DATA_UNKNOWN = -1;
	
	/**
	 * Constructs a HeapSortAlgorithm object.
	 */
	public HeapSortAlgorithm() {
		super();
	}
	
	/**
	 * Determines the constant to represent the type of the array object for the
	 * HeapSortCommand to work.
	 * 
	 * @param array		an array object to be sorted.
	 * @return			a constant to represent the type of array object.
	 */
	private int getDataTypeConstant(Object array) {
		// The order of the checks does not matter, since each primitive array type matches exactly
		// one branch.
		int dataType;
		
		// determine the object type
		if (array instanceof int[])
			dataType = DATA_INT;
		else if (array instanceof long[])
			dataType = DATA_LONG;
		else if (array instanceof short[])
			dataType = DATA_SHORT;
		else if (array instanceof byte[])
			dataType = DATA_BYTE;
		else if (array instanceof double[])
			dataType = DATA_DOUBLE;
		else if (array instanceof float[])
			dataType = DATA_FLOAT;
		else if (array instanceof char[])
			dataType = DATA_CHAR;
		else if (array instanceof String[])
			dataType = DATA_STRING;
		else if (array instanceof Sortable[])
			dataType = DATA_SORTABLE;
		else
			dataType = DATA_UNKNOWN;
			
		return dataType;
	}

	/*
	 * @see pr.sort.SortAlgorithm#getSortCommand(java.lang.Object)
	 */
	public SortCommand getSortCommand(Object array)
			throws UnsupportedSortTypeException {
		// get the type
		int dataType = getDataTypeConstant(array);
		// The constant is checked here so an unsupported array is rejected when the command is
		// built, not later when sort() silently does nothing.
		if (dataType == DATA_UNKNOWN)
			throw new UnsupportedSortTypeException("Unsupported sort type.");
		
		// The array is held by reference, so sorting the command reorders the caller's array in
		// place.
		SortCommand heapSortCommand = new HeapSortCommand(array, dataType);
		return heapSortCommand;
	}
	
	/*
	 * @see pr.sort.SortAlgorithm#supportsType(java.lang.Object)
	 */
	public boolean supportsType(Object array) {
		int type = getDataTypeConstant(array);
		boolean canSort;
		if (type == DATA_UNKNOWN)
			canSort = false;
		else
			canSort = true;
		
		return canSort;
	}
}
