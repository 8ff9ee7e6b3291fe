/*
 * Describes a texture page as a keyed record. KEYS fixes the allowed keys, their order and the
 * class each value must have. The overridden hooks hand DefaultPage that table, the key that names
 * the page and the key that holds its version.
 */
package pr.descent3.gametable;

public class TexturePage 
	extends DefaultPage
	implements TableFileConstants, TablePage
{
	/**
	 * Boxed by getDefaultVersion into a Short, the same class that KEYS declares for VERSION.
	 */
	private static final short DEFAULT_VERSION_NUMBER = 7;
	
	public TexturePage()
	{
	}
	
	public byte getPageType()
	{ return PAGETYPE_TEXTURE; }
	
	protected Object getDefaultVersion()
	{ return new Short(DEFAULT_VERSION_NUMBER); }
	
	/** Returns an array of all the possible keys for this TexturePage
	 */
	
	protected DefaultChunk.KeyEntry[] getKeys()
	{ return KEYS; }
	
	protected String getNameKey()
	{ return NAME; }
	
	/** Returns the key under which the version is stored
	 */
	
	protected String getVersionKey()
	{ return VERSION; }
	
	/**
	 * Shows only the page name, so NAME must hold a value when this is called.
	 */
	public String toString()
	{
		StringBuffer buf = new StringBuffer();
		buf.append(this.get(NAME).toString());
		return buf.toString();
	}
	
	/**
	 * These strings are both the lookup keys passed to get and the names used in KEYS. Renaming
	 * one changes the key under which stored values are found.
	 */
	public static final String VERSION = "Version";
	public static final String NAME = "Name";
	public static final String BITMAP_NAME = "Bitmap Name";
	public static final String DESTROY_NAME = "Destroy Name";
	public static final String RED = "Red";
	public static final String GREEN = "Green";
	public static final String BLUE = "Blue";
	public static final String ALPHA = "Alpha";
	public static final String SPEED = "Speed";
	public static final String U_SLIDE = "U Slide";
	public static final String V_SLIDE = "V Slide";
	public static final String REFLECTIVITY = "Reflectivity";
	public static final String CORONA_STYLE = "Corona Style";
	public static final String DAMAGE = "Damage";
	public static final String FLAGS = "Flags";
	public static final String PROC_TEXTURE_INFO = "Procedural Texture Info.";
	public static final String SOUND_NAME = "Sound Name";
	public static final String SOUND_VOLUME = "Sound Volume";
	
	/**
	 * Each entry fixes the class its value must have; for example, DAMAGE must be an Integer and
	 * CORONA_STYLE a Byte. FLAGS appears before PROC_TEXTURE_INFO, whose presence depends on the
	 * FLAGS value.
	 */
	private static final DefaultChunk.KeyEntry[] KEYS =
	{	
		new DefaultChunk.KeyEntry(VERSION,Short.class),
		new DefaultChunk.KeyEntry(NAME,String.class),
		new DefaultChunk.KeyEntry(BITMAP_NAME,String.class),
		new DefaultChunk.KeyEntry(DESTROY_NAME,String.class),
		new DefaultChunk.KeyEntry(RED,Float.class),
		new DefaultChunk.KeyEntry(GREEN,Float.class),
		new DefaultChunk.KeyEntry(BLUE,Float.class),
		new DefaultChunk.KeyEntry(ALPHA,Float.class),
		new DefaultChunk.KeyEntry(SPEED,Float.class),
		new DefaultChunk.KeyEntry(U_SLIDE,Float.class),
		new DefaultChunk.KeyEntry(V_SLIDE,Float.class),
		new DefaultChunk.KeyEntry(REFLECTIVITY,Float.class),
		new DefaultChunk.KeyEntry(CORONA_STYLE,Byte.class),
		new DefaultChunk.KeyEntry(DAMAGE,Integer.class),
		new DefaultChunk.KeyEntry(FLAGS,TextureFlags.class),
		// present only when the "Procedural" flag (bit 24) is set
		new DefaultChunk.KeyEntry(PROC_TEXTURE_INFO,ProceduralChunk.class,FLAGS,new ReliantValue.FlagsBitSetCondition(24)),
		new DefaultChunk.KeyEntry(SOUND_NAME,String.class),
		new DefaultChunk.KeyEntry(SOUND_VOLUME,Float.class)
	};
}
