package pr.descent3.gametable;

/**
 * A representation of a player weapon as a DefaultChunk.
 * 
 */
public class PlayerWeaponChunk extends DefaultChunk implements TableFileConstants {
    public static final String FIRE_FLAGS = "Firing Flags";
    public static final String FIRE_SOUND_NAME = "Firing Sound Name";
    public static final String RELEASE_SOUND_NAME = "Release Sound Name";
    public static final String SPEW_POWERUP_NAME = "Spew Powerup Name";
    public static final String MAX_AMMO = "Max. Ammo";
    public static final String WEAPON_BATTERY_INFO = "Weapon Battery Info.";
    public static final String GUNPOINT_FIRE_SOUND_NAMES = "Gunpoint Firing Sound Names";
    public static final String GUNPOINT_WEAPON_NAMES = "Gunpoint Weapon Names";
    
    static Class fireFlagsClass, 
        weaponBatteryChunkClass;
    
    /**
     * stringClass, integerClass and stringArrayClass are inherited from DefaultChunk. Both
     * gunpoint entries are string arrays with the extra argument 8.
     */
    private static final KeyEntry[] KEYS = {
	        new KeyEntry(FIRE_FLAGS, fireFlagsClass != null ?
            fireFlagsClass : (fireFlagsClass = loadClass("pr.descent3.gametable.FireFlags"))),
    		new KeyEntry(FIRE_SOUND_NAME, stringClass != null ?
    		stringClass : (stringClass = loadClass("java.lang.String"))),
    		new KeyEntry(RELEASE_SOUND_NAME, stringClass != null ?
    		stringClass : (stringClass = loadClass("java.lang.String"))),
    		new KeyEntry(SPEW_POWERUP_NAME, stringClass != null ?
    		stringClass : (stringClass = loadClass("java.lang.String"))),
    		new KeyEntry(MAX_AMMO, integerClass != null ?
    		integerClass : (integerClass = loadClass("java.lang.Integer"))),
    		new KeyEntry(WEAPON_BATTERY_INFO, weaponBatteryChunkClass != null ?
    		weaponBatteryChunkClass : 
    		    (weaponBatteryChunkClass = loadClass("pr.descent3.gametable.WeaponBatteryChunk"))),
      		new KeyEntry(GUNPOINT_FIRE_SOUND_NAMES, stringArrayClass != null ? 
                stringArrayClass : 
                    (stringArrayClass = loadClass("[Ljava.lang.String;")), 8),
      		new KeyEntry(GUNPOINT_WEAPON_NAMES, stringArrayClass != null ? 
                stringArrayClass : 
                    (stringArrayClass = loadClass("[Ljava.lang.String;")), 8)};
    
    protected KeyEntry[] getKeys() {
        return KEYS;
    }

    static Class loadClass(String className) {
	    try {
	        return Class.forName(className);
	    } catch (ClassNotFoundException e) {
	        throw new NoClassDefFoundError(e.getMessage());
	    }
    }
}
