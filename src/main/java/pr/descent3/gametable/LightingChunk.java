/*
 * Describes a lighting chunk to DefaultChunk as fourteen named keys, each paired with the class of
 * its value. Ten are Float: distance, start and end colour parts, timing and field of view. FLAGS
 * uses LightingFlags, TIME_BITS an Integer, and ANGLE and LIGHTING_RENDER_TYPE are Byte.
 */
package pr.descent3.gametable;

/**
 * A <code>LightingChunk</code> represents a lighting chunk.
 *
 */
public class LightingChunk extends DefaultChunk implements TableFileConstants {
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
    /**
     * Backed by LightingFlags, whose int value holds one bit per named flag.
     */
    public static final String FLAGS = "Flags";
    public static final String TIME_BITS = "Time Bits";
    public static final String ANGLE = "Angle";
    public static final String LIGHTING_RENDER_TYPE = "Lighting Render Type";
    
    /**
     * One static array shared by every instance, so changing an element here would change the keys
     * of all lighting chunks.
     */
    private static final KeyEntry[] KEYS = {
        new KeyEntry(LIGHT_DISTANCE, Float.class),
    	new KeyEntry(START_RED, Float.class),
    	new KeyEntry(START_GREEN, Float.class),
    	new KeyEntry(START_BLUE, Float.class),
    	new KeyEntry(TIME_INTERVAL, Float.class),
    	new KeyEntry(FLICKER_DISTANCE, Float.class),
    	new KeyEntry(DIRECTIONAL_FOV, Float.class),
        new KeyEntry(END_RED, Float.class),
    	new KeyEntry(END_GREEN, Float.class),
    	new KeyEntry(END_BLUE, Float.class),
    	new KeyEntry(FLAGS, LightingFlags.class),
    	new KeyEntry(TIME_BITS, Integer.class),
    new KeyEntry(ANGLE, Byte.class),
    new KeyEntry(LIGHTING_RENDER_TYPE, Byte.class)
    	};
    
    /**
     * Returns the same shared KEYS array on each call rather than a copy.
     */
    protected KeyEntry[] getKeys() {
	    return KEYS;
    }
}
