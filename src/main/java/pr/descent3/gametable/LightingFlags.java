/*
 * Names the bits of the lighting flags word for IntFlags, which reads and writes the whole int.
 */
package pr.descent3.gametable;

/**
 * <code>LightingFlags</code> represents the lighting flags.
 */
class LightingFlags extends IntFlags {

    
    /**
     * Seven names cover bits 0 to 6, so "Pulse" is bit 2 (value 4); getFlagName reports bits 7 to
     * 31 as "(Unused)".
     */
    private static final String[] FLAG_NAMES = {
		"Flickering", "Use Timebits", "Pulse", "Pulse to second",
		"Flicker slightly", "Directional light", "No Specularity"};
	
	protected String[] getFlagNames() {
		return FLAG_NAMES;
	}
}
