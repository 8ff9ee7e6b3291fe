/*
 * Describes one weapon entry of a game table as a set of values stored under string keys.
 * WeaponPage gives DefaultPage everything weapon-specific: the KEYS array pairing each key with
 * the type of value stored under it, the key that holds the page name, the key that holds the
 * version, and the default version. Values are then read through the inherited get method by those
 * same key strings, as toString does for the name.
 */
package pr.descent3.gametable;

/**
 * Constants such as PAGETYPE_WEAPON and MAX_WEAPON_SOUNDS are used here unqualified, so they come
 * from the superclass or the implemented interfaces rather than from this class.
 */
public class WeaponPage extends DefaultPage implements TableFileConstants, TablePage {
    /**
     * Stored as a short so that getDefaultVersion can wrap it in a Short, matching the Short type
     * that KEYS declares for the VERSION key.
     */
    private static final short DEFAULT_VERSION_NUMBER = 8;

    // key strings
    public static final String VERSION = "Version";
    /**
     * Each public key string is both the label paired with a value type in KEYS and the argument
     * callers pass to get to read that value, so renaming one changes the key under which its
     * value is stored and looked up.
     */
    public static final String NAME = "Name";
    public static final String HUD_IMAGE = "HUD Image";
    public static final String FIRE_IMAGE = "Firing Image";
    public static final String PARTICLE_NAME = "Particle Name";
    public static final String PARTICLE_COUNT = "Particle Count";
    public static final String PARTICLE_LIFE = "Particle Life";
    public static final String PARTICLE_SIZE = "Particle Size";
    public static final String WEAPON_FLAGS = "Weapon Flags";
    public static final String SPAWN_NAME = "Spawn Name";
    public static final String SPAWN_COUNT = "Spawn Count";
    public static final String ROBOT_SPAWN = "Robot Spawn";
    public static final String ALT_SPAWN_NAME = "Alt. Spawn Name";
    public static final String ALT_SPAWN_CHANCE = "Alt. Spawn Chance";
    public static final String GRAVITY_TIME = "Gravity Time";
    public static final String GRAVITY_SIZE = "Gravity Size";
    public static final String HOMING_FOV = "Homing Field of View";
    public static final String CUSTOM_SIZE = "Custom Size";
    public static final String SIZE = "Size";
    public static final String THRUST_TIME = "Thrust Time";
    public static final String PHYSICS_INFO = "Physics Information";
    public static final String TERRAIN_DAMAGE_SIZE = "Terrain Damage Size";
    public static final String TERRAIN_DAMAGE_DEPTH = "Terrain Damage Depth";
    public static final String WEAPON_ALPHA = "Weapon Alpha";
    public static final String EXPLOSION_IMAGE = "Explosion Image";
    public static final String EXPLODE_TIME = "Explode Time";
    public static final String EXPLODE_SIZE = "Explode Size";
    public static final String PLAYER_DAMAGE = "Player Damage";
    public static final String OBJECT_DAMAGE = "Object Damage";
    public static final String IMPACT_SIZE = "Impact Size";
    public static final String IMPACT_TIME = "Impact Time";
    public static final String IMPACT_PLAYER_DAMAGE = "Impact Player Damage";
    public static final String IMPACT_GENERIC_DAMAGE = "Impact Generic Damage";
    public static final String IMPACT_FORCE = "Impact Force";
    public static final String LIFETIME = "Lifetime";
    public static final String LIGHTING_INFO = "Lighting info";
    public static final String RECOIL_FORCE = "Recoil Force";
    public static final String SOUNDS = "Sounds";
    public static final String SMOKE_NAME = "Smoke Name";
    public static final String SCORCH_IMAGE = "Scorch Image";
    public static final String SCORCH_SIZE = "Scorch Size";
    public static final String ICON_NAME = "Icon Name";

    // default keys
    private static final DefaultChunk.KeyEntry[] KEYS = new DefaultChunk.KeyEntry[]{
            new DefaultChunk.KeyEntry(VERSION, Short.class),
            new DefaultChunk.KeyEntry(NAME, String.class),
            new DefaultChunk.KeyEntry(HUD_IMAGE, String.class),
            new DefaultChunk.KeyEntry(FIRE_IMAGE, String.class),
            new DefaultChunk.KeyEntry(PARTICLE_NAME, String.class),
            new DefaultChunk.KeyEntry(PARTICLE_COUNT, Byte.class),
            new DefaultChunk.KeyEntry(PARTICLE_LIFE, Float.class),
            new DefaultChunk.KeyEntry(PARTICLE_SIZE, Float.class),
            new DefaultChunk.KeyEntry(WEAPON_FLAGS, WeaponFlags.class),
            new DefaultChunk.KeyEntry(SPAWN_NAME, String.class),
            new DefaultChunk.KeyEntry(SPAWN_COUNT, Byte.class),
            new DefaultChunk.KeyEntry(ROBOT_SPAWN, String.class),
            new DefaultChunk.KeyEntry(ALT_SPAWN_NAME, String.class),
            new DefaultChunk.KeyEntry(ALT_SPAWN_CHANCE, Byte.class),
            new DefaultChunk.KeyEntry(GRAVITY_TIME, Float.class),
            new DefaultChunk.KeyEntry(GRAVITY_SIZE, Float.class),
            new DefaultChunk.KeyEntry(HOMING_FOV, Float.class),
            new DefaultChunk.KeyEntry(CUSTOM_SIZE, Float.class),
            new DefaultChunk.KeyEntry(SIZE, Float.class),
            new DefaultChunk.KeyEntry(THRUST_TIME, Float.class),
            new DefaultChunk.KeyEntry(PHYSICS_INFO, PhysicsChunk.class),
            new DefaultChunk.KeyEntry(TERRAIN_DAMAGE_SIZE, Float.class),
            new DefaultChunk.KeyEntry(TERRAIN_DAMAGE_DEPTH, Byte.class),
            new DefaultChunk.KeyEntry(WEAPON_ALPHA, Float.class),
            new DefaultChunk.KeyEntry(EXPLOSION_IMAGE, String.class),
            new DefaultChunk.KeyEntry(EXPLODE_TIME, Float.class),
            new DefaultChunk.KeyEntry(EXPLODE_SIZE, Float.class),
            new DefaultChunk.KeyEntry(PLAYER_DAMAGE, Float.class),
            new DefaultChunk.KeyEntry(OBJECT_DAMAGE, Float.class),
            new DefaultChunk.KeyEntry(IMPACT_SIZE, Float.class),
            new DefaultChunk.KeyEntry(IMPACT_TIME, Float.class),
            new DefaultChunk.KeyEntry(IMPACT_PLAYER_DAMAGE, Float.class),
            new DefaultChunk.KeyEntry(IMPACT_GENERIC_DAMAGE, Float.class),
            new DefaultChunk.KeyEntry(IMPACT_FORCE, Float.class),
            new DefaultChunk.KeyEntry(LIFETIME, Float.class),
            new DefaultChunk.KeyEntry(LIGHTING_INFO, LightingChunk.class),
            new DefaultChunk.KeyEntry(RECOIL_FORCE, Float.class),
            new DefaultChunk.KeyEntry(SOUNDS, String[].class, MAX_WEAPON_SOUNDS),
            new DefaultChunk.KeyEntry(SMOKE_NAME, String.class),
            new DefaultChunk.KeyEntry(SCORCH_IMAGE, String.class),
            new DefaultChunk.KeyEntry(SCORCH_SIZE, Float.class),
            new DefaultChunk.KeyEntry(ICON_NAME, String.class)
    };


    /**
     * Returns default version number.
     */
    protected Object getDefaultVersion() {
        // Returns a fresh Short wrapping 8, the same boxed type that KEYS declares for the VERSION
        // key.
        return new Short(DEFAULT_VERSION_NUMBER);
    }

    /**
     * Returns the (static) default keys for the page.
     */
    protected DefaultChunk.KeyEntry[] getKeys() {
        // Returns the shared static array itself, not a copy, so writing into its elements would
        // change the schema for every WeaponPage. Most entries hold a String, Float or Byte.
        // WEAPON_FLAGS, PHYSICS_INFO and LIGHTING_INFO hold structured types, and SOUNDS holds a
        // String array with MAX_WEAPON_SOUNDS passed as a third argument.
        return KEYS;

    }

    /**
     * Returns name of key for page name.
     */
    protected String getNameKey() {
        // NAME is declared with type String in KEYS, and toString prints the value found under it.
        return NAME;
    }

    /**
     * Type code that tells weapon pages apart from other TablePage kinds. Nothing here checks it,
     * so it must not collide with the code used by another page type.
     */
    public byte getPageType() {
        return PAGETYPE_WEAPON;
    }

    /**
     * Returns name of key for page version number.
     */
    protected String getVersionKey() {
        // The value under VERSION is declared as a Short in KEYS, the same type that
        // getDefaultVersion returns.
        return VERSION;
    }

    /**
     * The text of a weapon page is only its name value, with no version or page type added.
     */
    public String toString() {
        // Calls toString on whatever get returns for NAME, so the result depends on a value being
        // present under that key.
        return get(NAME).toString();
    }
}
