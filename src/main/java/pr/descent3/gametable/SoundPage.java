/*
 * Describes a sound page as a fixed table of typed keys (version, name, file name, flags, loop
 * points, cone and distance settings, import adjust) on top of DefaultPage. The overrides hand
 * DefaultPage the key table, the keys that hold the version and name, a default version and the
 * page type code. StoredPage builds one of these whenever a stored page's type byte equals
 * PAGETYPE_SOUND, so the value from getPageType must stay in step with that switch.
 */
package pr.descent3.gametable;

public class SoundPage extends DefaultPage implements TableFileConstants, TablePage
{
	private static final short DEFAULT_VERSION_NUMBER = 1;
	
	public final static String VERSION = "Version";
	public final static String NAME = "Name";
	public final static String FILENAME = "File Name";
	public final static String FLAGS = "Flags";
	public final static String LOOP_START = "Loop Start";
	public final static String LOOP_END = "Loop End";
	public final static String OUTER_CONE_VOLUME = "Outer Cone Volume";
	public final static String INNER_CONE_ANGLE = "Inner Cone Angle";
	public final static String OUTER_CONE_ANGLE = "Outer Cone Angle";
	public final static String MAX_DISTANCE = "Maximum Distance";
	public final static String MIN_DISTANCE = "Minimum Distance";
	public final static String IMPORT_ADJUST = "Import Adjust";
	
	private final static DefaultChunk.KeyEntry[] KEYS = {
		new DefaultChunk.KeyEntry(VERSION, Short.class),
		new DefaultChunk.KeyEntry(NAME, String.class),
		new DefaultChunk.KeyEntry(FILENAME, String.class),
		new DefaultChunk.KeyEntry(FLAGS, SoundFlags.class),
		new DefaultChunk.KeyEntry(LOOP_START, Integer.class),
		new DefaultChunk.KeyEntry(LOOP_END, Integer.class),
		new DefaultChunk.KeyEntry(OUTER_CONE_VOLUME, Float.class),
		new DefaultChunk.KeyEntry(INNER_CONE_ANGLE, Integer.class),
		new DefaultChunk.KeyEntry(OUTER_CONE_ANGLE, Integer.class),
		new DefaultChunk.KeyEntry(MAX_DISTANCE, Float.class),
		new DefaultChunk.KeyEntry(MIN_DISTANCE, Float.class),
		new DefaultChunk.KeyEntry(IMPORT_ADJUST, Float.class)
	};
	
	protected Object getDefaultVersion()
	{
		// Wraps 1 in a Short so the default agrees with the Short.class type declared for VERSION
		// in KEYS.
		return new Short(DEFAULT_VERSION_NUMBER);
	}
	
	protected DefaultChunk.KeyEntry[] getKeys()
	{
		return KEYS;
	}
	
	protected String getNameKey()
	{
		return NAME;
	}
	
	public byte getPageType()
	{
		// Returns 7, the code that StoredPage's switch maps back to SoundPage.
		return PAGETYPE_SOUND;
	}
	
	protected String getVersionKey()
	{
		return VERSION;
	}
	
	public String toString()
	{
		// Needs a value under NAME, because a null there would throw NullPointerException.
		return get(NAME).toString();
	}
}
