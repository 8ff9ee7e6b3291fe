package pr.progress;

/**
 * The interface definition for any object that supports progress observation
 * functionality.
 */
public interface ProgressObservable {
	/**
	 * Returns the progress in percentage (0 - 100)
	 * 
	 * @return	the progress value ranged from 0 to 100.
	 */
	public double getProgress();
	
	/**
	 * Returns the progress description, such as the name of the object which
	 * is currently processed.
	 * 
	 * @return	the localized string that describes current process
	 * 			or <code>null</code> if this information is not available.
	 */
	public String getProgressDescription();
	
	/**
	 * Returns whether the process observed is completed.
	 * 
	 * @return	<code>true</code> if the process observed is completed,
	 * 			and <code>false</code> otherwise.
	 */
	public boolean isCompleted();
}
