package pr.sort;

import pr.progress.ProgressObservable;

/**
 * The Heap Sort command implementation, which satisfies SortCommand interface.
 */
public class HeapSortCommand implements SortCommand, ProgressObservable {
	/**
	 * Current sorting procedure's progress and its description.
	 */
	private double progress;
	private String progressDescrip;
	
	/**
	 * Completed/uncompleted flag.
	 */
	private boolean completed;

	/**
	 * Object representing the number array to be sorted by the Heap Sort.
	 */
	private Object array;
	
	/**
	 * Type of the array to be sorted.
	 */
	private int dataType;
	
	/**
	 * Construct a HeapSortCommand object. The type of the array to be sorted should
	 * be supported by this implementation.
	 * 
	 * @param array		the array to be sorted.
	 * @param dataType	the constant represents the type of the array.
	 * @see HeapSortAlgorithm#supportsType(Object)
	 */
	public HeapSortCommand(Object array, int dataType)
			throws UnsupportedSortTypeException {
		super();
		this.array = array;
		this.dataType = dataType;
		progress = 0.0;
		progressDescrip = null;
		completed = false;
	}

	/**
	 * Builds the heap for given data.
	 * 
	 * @param data		the data to be put into heap.
	 */
	private void buildHeap(byte[] data) {
		int count = data.length;
		// Starts at the last node that has a child and sifts each node down toward the root, which
		// turns the whole array into a max-heap.
		for (int low = count / 2 - 1; low >= 0; low--) {
			byte current = data[low];
			insertHeap(data, current, low, count - 1);
		}
	}

	/**
	 * Builds the heap for given data.
	 * 
	 * @param data		the data to be put into heap.
	 */
	private void buildHeap(char[] data) {
		int count = data.length;
		for (int low = count / 2 - 1; low >= 0; low--) {
			char current = data[low];
			insertHeap(data, current, low, count - 1);
		}
	}

	/**
	 * Builds the heap for given data.
	 * 
	 * @param data		the data to be put into heap.
	 */
	private void buildHeap(double[] data) {
		int count = data.length;
		for (int low = count / 2 - 1; low >= 0; low--) {
			double current = data[low];
			insertHeap(data, current, low, count - 1);
		}
	}
	
	/**
	 * Builds the heap for given data.
	 * 
	 * @param data		the data to be put into heap.
	 */
	private void buildHeap(float[] data) {
		int count = data.length;
		for (int low = count / 2 - 1; low >= 0; low--) {
			float current = data[low];
			insertHeap(data, current, low, count - 1);
		}
	}
	
	/**
	 * Builds the heap for given data.
	 * 
	 * @param data		the data to be put into heap.
	 */
	private void buildHeap(int[] data) {
		int count = data.length;
		for (int low = count / 2 - 1; low >= 0; low--) {
			int current = data[low];
			insertHeap(data, current, low, count - 1);
		}
	}

	/**
	 * Builds the heap for given data.
	 * 
	 * @param data		the data to be put into heap.
	 */
	private void buildHeap(long[] data) {
		int count = data.length;
		for (int low = count / 2 - 1; low >= 0; low--) {
			long current = data[low];
			insertHeap(data, current, low, count - 1);
		}
	}
	
	/**
	 * Builds the heap for given data.
	 * 
	 * @param data		the data to be put into heap.
	 */
	private void buildHeap(String[] data) {
		int count = data.length;
		for (int low = count / 2 - 1; low >= 0; low--) {
			String current = data[low];
			insertHeap(data, current, low, count - 1);
		}
	}
	
	/**
	 * Builds the heap for given data.
	 * 
	 * @param data		the data to be put into heap.
	 */

	private void buildHeap(Sortable[] data) {
		int count = data.length;
		for (int low = count / 2 - 1; low >= 0; low--) {
			Sortable current = data[low];
			insertHeap(data, current, low, count - 1);
		}
	}
	
	/**
	 * Builds the heap for given data.
	 * 
	 * @param data		the data to be put into heap.
	 */
	private void buildHeap(short[] data) {
		int count = data.length;
		for (int low = count / 2 - 1; low >= 0; low--) {
			short current = data[low];
			insertHeap(data, current, low, count - 1);
		}
	}
	
	/*
	 * @see pr.progress.ProgressObservable#getProgress()
	 */
	public double getProgress() {
		return progress;
	}

	/*
	 * @see pr.progress.ProgressObservable#getProgressDescription()
	 */
	public String getProgressDescription() {
		return progressDescrip;
	}

	/**
	 * Heap Sort for byte array.
	 * 
	 * @param data		byte array to be sorted.
	 */
	private void heapSort(byte[] data) {
		int count = data.length;

		buildHeap(data);
		// Each pass swaps the current maximum at the root into the end slot and re-heaps the rest,
		// so the array ends in ascending order. Arrays of length 0 or 1 skip the loop.
		for (int lastUnsorted = count - 1; lastUnsorted > 0; lastUnsorted--) {
			byte current = data[lastUnsorted];
			data[lastUnsorted] = data[0];
			insertHeap(data, current, 0, lastUnsorted - 1);
			// With count 10 and lastUnsorted 9, progress is 0%; the last pass, at index 1, reports
			// 80%. It never reaches 100% here; completion is signalled only through the completed
			// flag.
			setProgressValue(lastUnsorted, count); // progress report
		}

		completed = true;
	}
	
	/**
	 * Heap Sort for char array.
	 * 
	 * @param data		char array to be sorted.
	 */
	private void heapSort(char[] data) {
		int count = data.length;

		buildHeap(data);
		for (int lastUnsorted = count - 1; lastUnsorted > 0; lastUnsorted--) {
			char current = data[lastUnsorted];
			data[lastUnsorted] = data[0];
			insertHeap(data, current, 0, lastUnsorted - 1);
			setProgressValue(lastUnsorted, count); // progress report
		}

		completed = true;
	}
	
	/**
	 * Heap Sort for double array.
	 * 
	 * @param data		double array to be sorted.
	 */
	private void heapSort(double[] data) {
		int count = data.length;

		buildHeap(data);
		for (int lastUnsorted = count - 1; lastUnsorted > 0; lastUnsorted--) {
			double current = data[lastUnsorted];
			data[lastUnsorted] = data[0];
			insertHeap(data, current, 0, lastUnsorted - 1);
			setProgressValue(lastUnsorted, count); // progress report
		}

		completed = true;
	}
	
	/**
	 * Heap Sort for float array.
	 * 
	 * @param data		float array to be sorted.
	 */
	private void heapSort(float[] data) {
		int count = data.length;

		buildHeap(data);
		for (int lastUnsorted = count - 1; lastUnsorted > 0; lastUnsorted--) {
			float current = data[lastUnsorted];
			data[lastUnsorted] = data[0];
			insertHeap(data, current, 0, lastUnsorted - 1);
			setProgressValue(lastUnsorted, count); // progress report
		}

		completed = true;
	}

	/**
	 * Heap Sort for int array.
	 * 
	 * @param data		int array to be sorted.
	 */
	private void heapSort(int[] data) {
		int count = data.length;

		buildHeap(data);
		for (int lastUnsorted = count - 1; lastUnsorted > 0; lastUnsorted--) {
			int current = data[lastUnsorted];
			data[lastUnsorted] = data[0];
			insertHeap(data, current, 0, lastUnsorted - 1);
			setProgressValue(lastUnsorted, count); // progress report
		}

		completed = true;
	}

	/**
	 * Heap Sort for long array.
	 * 
	 * @param data		long array to be sorted.
	 */
	private void heapSort(long[] data) {
		int count = data.length;

		buildHeap(data);
		for (int lastUnsorted = count - 1; lastUnsorted > 0; lastUnsorted--) {
			long current = data[lastUnsorted];
			data[lastUnsorted] = data[0];
			insertHeap(data, current, 0, lastUnsorted - 1);
			setProgressValue(lastUnsorted, count); // progress report
		}

		completed = true;
	}

	/**
	 * Heap Sort for String array.
	 * 
	 * @param data		String array to be sorted.
	 */
	private void heapSort(String[] data) {
		int count = data.length;

		buildHeap(data);
		for (int lastUnsorted = count - 1; lastUnsorted > 0; lastUnsorted--) {
			String current = data[lastUnsorted];
			data[lastUnsorted] = data[0];
			insertHeap(data, current, 0, lastUnsorted - 1);
			setProgressValue(lastUnsorted, count); // progress report
		}

		completed = true;
	}

	/**
	 * Heap Sort for Sortable array.
	 * 
	 * @param data		Sortable array to be sorted.
	 */
	private void heapSort(Sortable[] data) {
		int count = data.length;

		buildHeap(data);
		for (int lastUnsorted = count - 1; lastUnsorted > 0; lastUnsorted--) {
			Sortable current = data[lastUnsorted];
			data[lastUnsorted] = data[0];
			insertHeap(data, current, 0, lastUnsorted - 1);
			setProgressValue(lastUnsorted, count); // progress report
		}

		completed = true;
	}

	/**
	 * Heap Sort for short array.
	 * 
	 * @param data		short array to be sorted.
	 */
	private void heapSort(short[] data) {
		int count = data.length;

		buildHeap(data);
		for (int lastUnsorted = count - 1; lastUnsorted > 0; lastUnsorted--) {
			short current = data[lastUnsorted];
			data[lastUnsorted] = data[0];
			insertHeap(data, current, 0, lastUnsorted - 1);
			setProgressValue(lastUnsorted, count); // progress report
		}

		completed = true;
	}

	/**
	 * The implementation of inserting an item into a heap.
	 * 
	 * @param data			the data array to access.
	 * @param current		the current item to be inserted into the heap.
	 * @param low			low bound of the heap to be processed.
	 * @param high			high bound of the heap to be processed.
	 */
	private void insertHeap(byte[] data, byte current, int low, int high) {
		// Children of a node i sit at 2i+1 and 2i+2, and only indexes up to high belong to the
		// heap.
		for (int large = 2 * low + 1; large <= high; large = 2 * low + 1) {
			// Picks the larger child, but only when a right child exists inside the bound.
			if (large < high)
				if (data[large] < data[large + 1])
					large = large + 1;
			// Using >= stops at ties, which saves moves. Heap sort is not stable either way.
			if (current >= data[large]) // Found a proper parent
				break;
			// Larger children move up into the hole, and current is written once into the final
			// slot instead of being swapped at every level.
			data[low] = data[large];
			low = large;
		}
		data[low] = current;
	}

	/**
	 * The implementation of inserting an item into a heap.
	 * 
	 * @param data			the data array to access.
	 * @param current		the current item to be inserted into the heap.
	 * @param low			low bound of the heap to be processed.
	 * @param high			high bound of the heap to be processed.
	 */
	private void insertHeap(char[] data, char current, int low, int high) {
		for (int large = 2 * low + 1; large <= high; large = 2 * low + 1) {
			if (large < high)
				if (data[large] < data[large + 1])
					large = large + 1;
			if (current >= data[large]) // Found a proper parent
				break;
			data[low] = data[large];
			low = large;
		}
		data[low] = current;
	}

	/**
	 * The implementation of inserting an item into a heap.
	 * 
	 * @param data			the data array to access.
	 * @param current		the current item to be inserted into the heap.
	 * @param low			low bound of the heap to be processed.
	 * @param high			high bound of the heap to be processed.
	 */
	private void insertHeap(double[] data, double current, int low, int high) {
		// Comparisons use <, so NaN values never compare greater and end up in positions that are
		// not ordered.
		for (int large = 2 * low + 1; large <= high; large = 2 * low + 1) {
			if (large < high)
				if (data[large] < data[large + 1])
					large = large + 1;
			if (current >= data[large]) // Found a proper parent
				break;
			data[low] = data[large];
			low = large;
		}
		data[low] = current;
	}

	/**
	 * The implementation of inserting an item into a heap.
	 * 
	 * @param data			the data array to access.
	 * @param current		the current item to be inserted into the heap.
	 * @param low			low bound of the heap to be processed.
	 * @param high			high bound of the heap to be processed.
	 */
	private void insertHeap(float[] data, float current, int low, int high) {
		for (int large = 2 * low + 1; large <= high; large = 2 * low + 1) {
			if (large < high)
				if (data[large] < data[large + 1])
					large = large + 1;
			if (current >= data[large]) // Found a proper parent
				break;
			data[low] = data[large];
			low = large;
		}
		data[low] = current;
	}

	/**
	 * The implementation of inserting an item into a heap.
	 * 
	 * @param data			the data array to access.
	 * @param current		the current item to be inserted into the heap.
	 * @param low			low bound of the heap to be processed.
	 * @param high			high bound of the heap to be processed.
	 */
	private void insertHeap(int[] data, int current, int low, int high) {
		for (int large = 2 * low + 1; large <= high; large = 2 * low + 1) {
			if (large < high)
				if (data[large] < data[large + 1])
					large = large + 1;
			if (current >= data[large]) // Found a proper parent
				break;
			data[low] = data[large];
			low = large;
		}
		data[low] = current;
	}

	/**
	 * The implementation of inserting an item into a heap.
	 * 
	 * @param data			the data array to access.
	 * @param current		the current item to be inserted into the heap.
	 * @param low			low bound of the heap to be processed.
	 * @param high			high bound of the heap to be processed.
	 */
	private void insertHeap(long[] data, long current, int low, int high) {
		for (int large = 2 * low + 1; large <= high; large = 2 * low + 1) {
			if (large < high)
				if (data[large] < data[large + 1])
					large = large + 1;
			if (current >= data[large]) // Found a proper parent
				break;
			data[low] = data[large];
			low = large;
		}
		data[low] = current;
	}

	/**
	 * The implementation of inserting an item into a heap.
	 * 
	 * @param data			the data array to access.
	 * @param current		the current item to be inserted into the heap.
	 * @param low			low bound of the heap to be processed.
	 * @param high			high bound of the heap to be processed.
	 */
	private void insertHeap(String[] data, String current, int low, int high) {
		// Uses natural String order; a null element throws NullPointerException.
		for (int large = 2 * low + 1; large <= high; large = 2 * low + 1) {
			if (large < high)
				if (data[large].compareTo(data[large + 1]) < 0)
					large++;
			if (current.compareTo(data[large]) >= 0) // Found a proper parent
				break;
			data[low] = data[large];
			low = large;
		}
		data[low] = current;
	}

	/**
	 * The implementation of inserting an item into a heap.
	 * 
	 * @param data			the data array to access.
	 * @param current		the current item to be inserted into the heap.
	 * @param low			low bound of the heap to be processed.
	 * @param high			high bound of the heap to be processed.
	 */
	private void insertHeap(Sortable[] data, Sortable current, int low, int high) {
		// The order comes from the elements' own compareTo, which may throw ClassCastException for
		// objects that cannot be compared with each other.
		for (int large = 2 * low + 1; large <= high; large = 2 * low + 1) {
			if (large < high)
				if (data[large].compareTo(data[large + 1]) < 0)
					large++;
			if (current.compareTo(data[large]) >= 0) // Found a proper parent
				break;
			data[low] = data[large];
			low = large;
		}
		data[low] = current;
	}

	/**
	 * The implementation of inserting an item into a heap.
	 * 
	 * @param data			the data array to access.
	 * @param current		the current item to be inserted into the heap.
	 * @param low			low bound of the heap to be processed.
	 * @param high			high bound of the heap to be processed.
	 */
	private void insertHeap(short[] data, short current, int low, int high) {
		for (int large = 2 * low + 1; large <= high; large = 2 * low + 1) {
			if (large < high)
				if (data[large] < data[large + 1])
					large = large + 1;
			if (current >= data[large]) // Found a proper parent
				break;
			data[low] = data[large];
			low = large;
		}
		data[low] = current;
	}

	/*
	 * @see pr.progress.ProgressObservable#isCompleted()
	 */
	public boolean isCompleted() {
		return completed;
	}
	
	/**
	 * Calculates sorting progress based on the number of sortable items
	 * totally and the items sorted.
	 * 
	 * @param lastUnsorted		the index of the last unsorted item.
	 * @param count				total number of items to be sorted.
	 */
	private void setProgressValue(int lastUnsorted, int count) {
		// With count 4 and lastUnsorted 2, progress is 1/4 * 100 = 25.
		progress = ((double) (count - lastUnsorted - 1) / count) * 100d;
	}

	/*
	 * @see pr.sort.SortCommand#sort()
	 */
	public void sort() {
		// dispatch to the sort routine for the array type
		switch (dataType) {
			// The constants must match those returned by HeapSortAlgorithm, and the cast in each
			// routine relies on dataType agreeing with the real array type.
			case HeapSortAlgorithm.DATA_INT:
				sortIntArray();
				break;
	
			case HeapSortAlgorithm.DATA_LONG:
				sortLongArray();
				break;
				
			case HeapSortAlgorithm.DATA_SHORT:
				sortShortArray();
				break;
				
			case HeapSortAlgorithm.DATA_BYTE:
				sortByteArray();
				break;
			
			case HeapSortAlgorithm.DATA_DOUBLE:
				sortDoubleArray();
				break;
			
			case HeapSortAlgorithm.DATA_FLOAT:
				sortFloatArray();
				break;
			
			case HeapSortAlgorithm.DATA_CHAR:
				sortCharArray();
				break;
			
			case HeapSortAlgorithm.DATA_STRING:
				sortStringArray();
				break;
				
			case HeapSortAlgorithm.DATA_SORTABLE:
				sortSortableArray();
				break;
				
			// Unknown types do nothing and never set completed.
			default:
				;
		}
	}

	/**
	 * Sorts byte array using Heap Sort.
	 */
	private void sortByteArray() {
		byte[] data = (byte[]) array;

		heapSort(data);
	}

	/**
	 * Sorts char array using Heap Sort.
	 */
	private void sortCharArray() {
		char[] data = (char[]) array;

		heapSort(data);
	}
	
	/**
	 * Sorts double array using Heap Sort.
	 */
	private void sortDoubleArray() {
		double[] data = (double[]) array;

		heapSort(data);
	}

	/**
	 * Sorts float array using Heap Sort.
	 */
	private void sortFloatArray() {
		float[] data = (float[]) array;

		heapSort(data);
	}
	/**
	 * Sorts integer array using Heap Sort.
	 */
	private void sortIntArray() {
		int[] data = (int[]) array;

		heapSort(data);
	}

	/**
	 * Sorts long array using Heap Sort.
	 */
	private void sortLongArray() {
		long[] data = (long[]) array;

		heapSort(data);
	}

	/**
	 * Sorts short array using Heap Sort.
	 */
	private void sortShortArray() {
		short[] data = (short[]) array;

		heapSort(data);
	}

	/**
	 * Sorts Sortable array using Heap Sort.
	 */
	private void sortSortableArray() {
		Sortable[] data = (Sortable[]) array;

		heapSort(data);
	}

	/**
	 * Sorts class String array using Heap Sort.
	 */
	private void sortStringArray() {
		String[] data = (String[]) array;

		heapSort(data);
	}
	
}
