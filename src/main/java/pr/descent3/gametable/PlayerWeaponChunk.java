/*
 * Describes a player weapon chunk to DefaultChunk as eight named keys. They hold firing flags,
 * three name strings, an Integer ammo cap, weapon battery info typed as WeaponBatteryChunk, and
 * two per-gunpoint String arrays.
 */
package pr.descent3.gametable;

/**
 * A representation of a player weapon as a DefaultChunk.
 * 
 */
public class PlayerWeaponChunk extends DefaultChunk implements TableFileConstants {
    /**
     * Backed by FireFlags, the only flags-typed key in this chunk.
     */
    public static final String FIRE_FLAGS = "Firing Flags";
    public static final String FIRE_SOUND_NAME = "Firing Sound Name";
    public static final String RELEASE_SOUND_NAME = "Release Sound Name";
    public static final String SPEW_POWERUP_NAME = "Spew Powerup Name";
    public static final String MAX_AMMO = "Max. Ammo";
    /**
     * Its value class is another chunk type rather than a primitive wrapper or String.
     */
    public static final String WEAPON_BATTERY_INFO = "Weapon Battery Info.";
    public static final String GUNPOINT_FIRE_SOUND_NAMES = "Gunpoint Firing Sound Names";
    public static final String GUNPOINT_WEAPON_NAMES = "Gunpoint Weapon Names";
    
    /**
     * Both gunpoint entries are string arrays of MAX_WB_GUNPOINTS entries.
     */
    private static final KeyEntry[] KEYS = {
	        new KeyEntry(FIRE_FLAGS, FireFlags.class),
    		new KeyEntry(FIRE_SOUND_NAME, String.class),
    		new KeyEntry(RELEASE_SOUND_NAME, String.class),
    		new KeyEntry(SPEW_POWERUP_NAME, String.class),
    		new KeyEntry(MAX_AMMO, Integer.class),
    		new KeyEntry(WEAPON_BATTERY_INFO, WeaponBatteryChunk.class),
      		new KeyEntry(GUNPOINT_FIRE_SOUND_NAMES, String[].class, MAX_WB_GUNPOINTS),
      		new KeyEntry(GUNPOINT_WEAPON_NAMES, String[].class, MAX_WB_GUNPOINTS)};
    
    /**
     * Returns the shared static KEYS array. Only the two gunpoint entries use the three-argument
     * KeyEntry form, which also carries an element count.
     */
    protected KeyEntry[] getKeys() {
        return KEYS;
    }
}
