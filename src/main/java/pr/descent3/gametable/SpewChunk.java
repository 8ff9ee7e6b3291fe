/*
 * Lists the four typed keys of a destroy-spew entry and gives them to DefaultChunk through
 * getKeys; the chunk itself adds no other state or behaviour.
 */
package pr.descent3.gametable;

public class SpewChunk extends DefaultChunk
{
	public final static String DESTROY_SPEW_FLAGS = "Destroy Spew Flags";
	public final static String DESTROY_SPEW_PERCENT = "Destroy Spew Percent";
	public final static String DESTROY_SPEW_NUMBER = "Destroy Spew Number";
	public final static String DESTROY_SPEW_OBJECT = "Destroy Spew Object";
	
	/**
	 * The fields are flags as Byte, percent as Float, count as Short and the spewed object as
	 * String.
	 */
	private final static DefaultChunk.KeyEntry[] KEYS = {
		new DefaultChunk.KeyEntry(DESTROY_SPEW_FLAGS, Byte.class),
		new DefaultChunk.KeyEntry(DESTROY_SPEW_PERCENT, Float.class),
		new DefaultChunk.KeyEntry(DESTROY_SPEW_NUMBER, Short.class),
		new DefaultChunk.KeyEntry(DESTROY_SPEW_OBJECT, String.class)
	};
	
	protected DefaultChunk.KeyEntry[] getKeys()
	{
		return KEYS;
	}
}
