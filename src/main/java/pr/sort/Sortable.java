package pr.sort;

/**
 * The interface that supports Comparable interface.
 * 
 * @see Comparable
 */
public interface Sortable {
	/**
	 * Compares two objects with each other.
	 * 
	 * @param o		another Sortable object for comparison.
	 * @return		a negative integer, zero, or a positive integer as this
	 * 				object is less than, equal to, or greater than the
	 * 				specified object.
	 * @exception ClassCastException
	 * 				thrown when the specified object's type prevents it from
	 * 				being compared to this object.
	 */
	public int compareTo(Object o) throws ClassCastException;
}
