/*
 * Lists the fields of a weapon battery record as key name and value type pairs in a fixed order,
 * and returns that list from the getKeys override of DefaultChunk. The names are public constants,
 * so other code can look values up by the same strings.
 */
package pr.descent3.gametable;

public class WeaponBatteryChunk extends DefaultChunk implements TableFileConstants {

    public static final String ENERGY_USAGE = "Energy Usage";
    public static final String AMMO_USAGE = "Ammo Usage";
    public static final String GUNPOINT_WEAPON_INDICES = "Gunpoint Weapon Indices";
    public static final String FIRING_MASKS = "Firing Masks";
    public static final String NUM_MASKS = "Number Masks";
    public static final String AIMING_GUNPOINT_INDEX = "Aiming Gunpoint Index";
    public static final String AIMING_FLAGS = "Aiming Flags";
    public static final String AIMING_DOT = "Aiming Dot";
    public static final String AIMING_DISTANCE = "Aiming Distance";
    public static final String AIMING_XZ_DOT = "Aiming XZ Dot";
    public static final String FLAGS = "Flags";
    public static final String QUAD_FIRE_MASK = "Quad Fire Mask";

    /**
     * Only the two array entries take a third argument, MAX_WB_GUNPOINTS and MAX_WB_FIRING_MASKS
     * from TableFileConstants; FLAGS values are WeaponBatteryFlags.
     */
    private static final KeyEntry[] KEYS = new KeyEntry[] {
        new KeyEntry(ENERGY_USAGE, Float.class),
        new KeyEntry(AMMO_USAGE, Float.class),
        new KeyEntry(GUNPOINT_WEAPON_INDICES, Short[].class, MAX_WB_GUNPOINTS),
        new KeyEntry(FIRING_MASKS, FiringMask[].class, MAX_WB_FIRING_MASKS),
        new KeyEntry(NUM_MASKS, Byte.class),
        new KeyEntry(AIMING_GUNPOINT_INDEX, Short.class),
        new KeyEntry(AIMING_FLAGS, Byte.class),
        new KeyEntry(AIMING_DOT, Float.class),
        new KeyEntry(AIMING_DISTANCE, Float.class),
        new KeyEntry(AIMING_XZ_DOT, Float.class),
        new KeyEntry(FLAGS, WeaponBatteryFlags.class),
        new KeyEntry(QUAD_FIRE_MASK, Byte.class)
    };

    /**
     * Returns the one static array itself, not a copy, shared by every instance.
     */
    protected KeyEntry[] getKeys() {
        return KEYS;
    }

}
