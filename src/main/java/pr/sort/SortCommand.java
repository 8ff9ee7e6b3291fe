package pr.sort;

/**
 * The command that encapsulates the functionality of sorting operation.
 */
public interface SortCommand {
	/**
	 * Sorts an array.
	 */
	public void sort();
}
