/*
 * Describes a ship page as a keyed record: names and filenames as strings, level-of-detail
 * distances, size and armour as floats, a nested physics chunk, ShipFlags, and a fixed-length
 * array of player weapon chunks sized by MAX_PLAYER_WEAPONS. The overrides hand the inherited page
 * code its key table, the key that holds the version and a default for it, the key that holds the
 * display name, and the page-type byte. The version and name keys are both entries of the same
 * KEYS table, so those accessors and the table must keep naming the same constants.
 */
package pr.descent3.gametable;

public class ShipPage extends DefaultPage implements TableFileConstants, TablePage {

    //Required constants
    private static final short DEFAULT_VERSION_NUMBER = 6;

    //TableFileConstants key strings
    public static final String VERSION = "Version";
    public static final String SHIP_NAME = "Ship Name";
    public static final String COCKPIT_FILENAME = "Cockpit Filename";
    public static final String HUD_CONFIG_FILENAME = "HUD Config Filename";
    public static final String MODEL_NAME = "Model Name";
    public static final String DYING_MODEL = "Dying Model";
    public static final String MED_MODEL_NAME = "Medium Resolution Model Name";
    public static final String LOW_MODEL_NAME = "Low Resolution Model Name";
    public static final String MED_LOD_DIST = "Medium Resolution Model Distance";
    public static final String LOW_LOD_DIST = "Low Resolution Model Distance";
    public static final String PHYSICS_INFO = "Physics Information";
    public static final String SIZE = "Size";
    public static final String ARMOUR_SCALAR = "Armour Scalar";
    public static final String FLAGS = "Flags";
    public static final String PLAYER_WEAPONS = "Player Weapons";

    //Key entries for this page
    private static final KeyEntry[] KEYS = {
        new KeyEntry(
            VERSION, Short.class
        ),
        new KeyEntry(
            SHIP_NAME, String.class
        ),
        new KeyEntry(
            COCKPIT_FILENAME, String.class
        ),
        new KeyEntry(
            HUD_CONFIG_FILENAME, String.class
        ),
        new KeyEntry(
            MODEL_NAME, String.class
        ),
        new KeyEntry(
            DYING_MODEL, String.class
        ),
        new KeyEntry(
            MED_MODEL_NAME, String.class
        ),
        new KeyEntry(
            LOW_MODEL_NAME, String.class
        ),
        new KeyEntry(
            MED_LOD_DIST, Float.class
        ),
        new KeyEntry(
            LOW_LOD_DIST, Float.class
        ),
        new KeyEntry(
            PHYSICS_INFO, PhysicsChunk.class
        ),
        new KeyEntry(
            SIZE, Float.class
        ),
        new KeyEntry(
            ARMOUR_SCALAR, Float.class
        ),
        new KeyEntry(
            FLAGS, ShipFlags.class
        ),
        new KeyEntry(
            PLAYER_WEAPONS, PlayerWeaponChunk[].class, MAX_PLAYER_WEAPONS
        )
    };

    /**
     * Boxed as a Short so its type matches the Short.class declared for the Version entry.
     */
    protected Object getDefaultVersion() {
        return new Short(DEFAULT_VERSION_NUMBER);
    }

    protected KeyEntry[] getKeys() {
        return KEYS;
    }

    protected String getNameKey() {
        return SHIP_NAME;
    }

    /**
     * PAGETYPE_SHIP comes from TableFileConstants and marks this page as the ship kind.
     */
    public byte getPageType() {
        return PAGETYPE_SHIP;
    }

    protected String getVersionKey() {
        return VERSION;
    }

    /**
     * Prints the ship name's own string form; if get returns null for that key, this throws
     * NullPointerException.
     */
    public String toString() {
        return get(SHIP_NAME).toString();
    }

}
