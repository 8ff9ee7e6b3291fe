package pr.descent3.gametable;

/**
 * Type-checked fields of a weapon battery. Each key is paired with the class its value must have.
 */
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
     * Each Class is looked up once and cached in the static fields below, so keys of the same type
     * share one lookup. These fields are declared after KEYS but are still null here, so the first
     * entry of each type sets them.
     */
    private static final KeyEntry[] KEYS = new KeyEntry[] {
        new KeyEntry(ENERGY_USAGE, (WeaponBatteryChunk.floatClass != null) ? WeaponBatteryChunk.floatClass : (floatClass = TypeCheckedHashtable.classForName("java.lang.Float"))),
        new KeyEntry(AMMO_USAGE, (WeaponBatteryChunk.floatClass != null) ? WeaponBatteryChunk.floatClass : (floatClass = TypeCheckedHashtable.classForName("java.lang.Float"))),
        new KeyEntry(GUNPOINT_WEAPON_INDICES, (WeaponBatteryChunk.shortArrayClass != null) ? WeaponBatteryChunk.shortArrayClass : (shortArrayClass = TypeCheckedHashtable.classForName("[Ljava.lang.Short;")), 8),
        new KeyEntry(FIRING_MASKS, (WeaponBatteryChunk.firingMaskArrayClass != null) ? WeaponBatteryChunk.firingMaskArrayClass : (firingMaskArrayClass = TypeCheckedHashtable.classForName("[Lpr.descent3.gametable.FiringMask;")), 8),
        new KeyEntry(NUM_MASKS, (WeaponBatteryChunk.byteClass != null) ? WeaponBatteryChunk.byteClass : (byteClass = TypeCheckedHashtable.classForName("java.lang.Byte"))),
        new KeyEntry(AIMING_GUNPOINT_INDEX, (WeaponBatteryChunk.shortClass != null) ? WeaponBatteryChunk.shortClass : (shortClass = TypeCheckedHashtable.classForName("java.lang.Short"))),
        new KeyEntry(AIMING_FLAGS, (WeaponBatteryChunk.byteClass != null) ? WeaponBatteryChunk.byteClass : (byteClass = TypeCheckedHashtable.classForName("java.lang.Byte"))),
        new KeyEntry(AIMING_DOT, (WeaponBatteryChunk.floatClass != null) ? WeaponBatteryChunk.floatClass : (floatClass = TypeCheckedHashtable.classForName("java.lang.Float"))),
        new KeyEntry(AIMING_DISTANCE, (WeaponBatteryChunk.floatClass != null) ? WeaponBatteryChunk.floatClass : (floatClass = TypeCheckedHashtable.classForName("java.lang.Float"))),
        new KeyEntry(AIMING_XZ_DOT, (WeaponBatteryChunk.floatClass != null) ? WeaponBatteryChunk.floatClass : (floatClass = TypeCheckedHashtable.classForName("java.lang.Float"))),
        new KeyEntry(FLAGS, (WeaponBatteryChunk.weaponBatteryFlagsClass != null) ? WeaponBatteryChunk.weaponBatteryFlagsClass : (weaponBatteryFlagsClass = TypeCheckedHashtable.classForName("pr.descent3.gametable.WeaponBatteryFlags"))),
        new KeyEntry(QUAD_FIRE_MASK, (WeaponBatteryChunk.byteClass != null) ? WeaponBatteryChunk.byteClass : (byteClass = TypeCheckedHashtable.classForName("java.lang.Byte")))
    };

    protected KeyEntry[] getKeys() {
        return KEYS;
    }

    static Class floatClass;
    static Class shortArrayClass;
    static Class firingMaskArrayClass;
    static Class byteClass;
    static Class shortClass;
    static Class weaponBatteryFlagsClass;

}
