package pr.descent3.gametable;

/**
 * A <code>LightingChunk</code> represents a lighting chunk.
 *
 */
public class LightingChunk extends DefaultChunk implements TableFileConstants {
    /**
     * These names are the keys of the chunk's entries, and KEYS lists them in this order.
     */
    public static final String LIGHT_DISTANCE = "Light Distance";
    public static final String START_RED = "Start Red Component";
    public static final String START_GREEN = "Start Green Component";
    public static final String START_BLUE = "Start Blue Component";
    public static final String TIME_INTERVAL = "Time Interval";
    public static final String FLICKER_DISTANCE = "Flicker Distance";
    public static final String DIRECTIONAL_FOV = "Directional Field of View";
    public static final String END_RED = "End Red Component";
    public static final String END_GREEN = "End Green Component";
    public static final String END_BLUE = "End Blue Component";
    public static final String FLAGS = "Flags";
    public static final String TIME_BITS = "Time Bits";
    public static final String ANGLE = "Angle";
    public static final String LIGHTING_RENDER_TYPE = "Lighting Render Type";
    
    /**
     * Cached Class objects, filled the first time KEYS needs each one, so every entry of one type
     * shares one lookup.
     */
    static Class floatClass,
    	lightingFlagsClass,
    	integerClass,
    	byteClass;
    
    /**
     * Order and types here define the chunk's fields; changing either changes what each entry
     * holds. Fourteen entries: ten floats, flags, an int, two bytes.
     */
    private static final KeyEntry[] KEYS = {
        new KeyEntry(LIGHT_DISTANCE, floatClass != null ?
            floatClass : (floatClass = loadClass("java.lang.Float"))),
    	new KeyEntry(START_RED, floatClass != null ?
    		floatClass : (floatClass = loadClass("java.lang.Float"))),
    	new KeyEntry(START_GREEN, floatClass != null ?
    		    floatClass : (floatClass = loadClass("java.lang.Float"))),
    	new KeyEntry(START_BLUE, floatClass != null ?
    		    floatClass : (floatClass = loadClass("java.lang.Float"))),
    	new KeyEntry(TIME_INTERVAL, floatClass != null ?
    		    floatClass : (floatClass = loadClass("java.lang.Float"))),
    	new KeyEntry(FLICKER_DISTANCE, floatClass != null ?
    		    floatClass : (floatClass = loadClass("java.lang.Float"))),
    	new KeyEntry(DIRECTIONAL_FOV, floatClass != null ?
    		    floatClass : (floatClass = loadClass("java.lang.Float"))),
        new KeyEntry(END_RED, floatClass != null ?
    		floatClass : (floatClass = loadClass("java.lang.Float"))),
    	new KeyEntry(END_GREEN, floatClass != null ?
    		    floatClass : (floatClass = loadClass("java.lang.Float"))),
    	new KeyEntry(END_BLUE, floatClass != null ?
    		    floatClass : (floatClass = loadClass("java.lang.Float"))),
    	new KeyEntry(FLAGS, lightingFlagsClass != null ?
	    		lightingFlagsClass :
	    		(lightingFlagsClass = loadClass("pr.descent3.gametable.LightingFlags"))),
    	new KeyEntry(TIME_BITS, integerClass != null ?
		    	integerClass : (integerClass = loadClass("java.lang.Integer"))),
    new KeyEntry(ANGLE, byteClass != null ?
		    	byteClass : (byteClass = loadClass("java.lang.Byte"))),
    new KeyEntry(LIGHTING_RENDER_TYPE, byteClass != null ?
			byteClass : (byteClass = loadClass("java.lang.Byte")))
    	};
    
    protected KeyEntry[] getKeys() {
	    return KEYS;
    }
    
    /**
     * Turns a missing class into an Error, so a wrong name fails class initialization instead of
     * needing a checked handler.
     */
    static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
    }
}
