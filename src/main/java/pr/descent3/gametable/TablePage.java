package pr.descent3.gametable;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * One page of a game table that reads and writes itself as a unit. getPageType tells which kind of
 * page it is.
 */
public interface TablePage {
	/** returns a String that identifies this page
	 * <p>Note: This function should <em>never</em> throw any exceptions! It is an accessor for members.
	 *
	 */
	public String getPageName ();
	
	public byte getPageType();
	
	/** Reads the TablePage from a stream.
	 * <p>
	 * Note: Since this method relies on I/O, an IOException is possible.
	 */
	public void read(InputStream is)
		throws IOException;
	
	/**
	 * Reads the page name, assuming the page on the stream is of the
	 * concrete class of this instance.
	 */
	public String readPageName(InputStream is)
		throws IOException;
	
	/**
	 * Writes the page in the same layout that read expects.
	 */
	public void write(OutputStream os) 
		throws IOException; 
}
