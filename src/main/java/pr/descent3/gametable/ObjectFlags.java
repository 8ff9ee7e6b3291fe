/*
 * Names the bits of the object flags word for IntFlags.
 */
package pr.descent3.gametable;

/**
 * <code>ObjectFlags</code> represents the object flags.
 *
 */
class ObjectFlags extends IntFlags {

    
    /**
     * Fourteen names map to bits 0 to 13 by position, so "Ambient Object" is bit 13 (value 8192);
     * getFlagName reports higher bits as "(Unused)".
     */
    private static final String[] FLAG_NAMES = {
		"Uses AI", "Uses Physics", "Destroyable", "Inventory - Selectable",
		"Inventory - Not Useable", "Inventory - Type Mission",
		"Inventory - No Remove", "Inventory - Vis when used",
		"AI Scripted Death", "Do Ceiling Check", "Ignore Forcefields & Glass",
		"No Diff. Scale Damage", "No Diff. Scale Move", "Ambient Object"};
	
	protected String[] getFlagNames() {
		return FLAG_NAMES;
	}
}
