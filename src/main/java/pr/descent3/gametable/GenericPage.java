/*
 * Describes the generic object page of a game table as an ordered list of typed, named fields, and
 * hands that description to its DefaultPage base through overridden hooks. The KEYS table fixes
 * each field's key string and value type. It also gives the array dimensions for the array fields
 * and, for two fields, a condition on an earlier field. The base class is given the key table, the
 * VERSION key with a default of 27, and the NAME key for the page's name. readPageName gets just
 * the name from a raw stream by skipping the fields that come before it in KEYS.
 */
package pr.descent3.gametable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * The order of entries in KEYS matters here: readPageName assumes VERSION and OBJECT_TYPE come
 * before NAME, so reordering or retyping those first entries moves where the name sits.
 */
public class GenericPage extends DefaultPage implements TableFileConstants, TablePage {
    // version number
    private final static short DEFAULT_VERSION_NUMBER = 27;

    // The possible keys for the page
    public final static String VERSION = "Version";
    /**
     * Declared in KEYS as a Byte. Its value decides whether AMMO_COUNT applies, because that entry
     * carries a NumberValueCondition on OBJ_POWERUP tied to this key.
     */
    public final static String OBJECT_TYPE = "Object Type";
    public final static String NAME = "Name";
    public final static String IMAGE_NAME = "Image Name";
    public final static String MED_IMAGE_NAME = "Medium Resolution Image Name";
    public final static String LOW_IMAGE_NAME = "Low Resolution Image Name";
    public final static String IMPACT_SIZE = "Impact Size";
    public final static String IMPACT_TIME = "Impact Time";
    public final static String DAMAGE = "Damage";
    public final static String SCORE = "Score";
    /**
     * Declared in KEYS as a Short conditioned on OBJECT_TYPE, so it applies only when OBJECT_TYPE
     * holds OBJ_POWERUP.
     */
    public final static String AMMO_COUNT = "Ammo Count";
    public final static String NO_LONGER_USED = "No Longer Used";
    public final static String MODULE_NAME = "Module Name";
    public final static String SCRIPT_NAME_OVERRIDE = "Script Name Override";
    /**
     * Declared as a Byte that gates DESCRIPTION, whose condition is a NotCondition around
     * NumberValueCondition(0). A value of 0 leaves DESCRIPTION out, and 1 or any other nonzero
     * value brings it in.
     */
    public final static String HAS_DESCRIPTION = "Description: Has Description";
    /**
     * Typed as GenericDescriptionString rather than plain String, and conditioned on
     * HAS_DESCRIPTION as described above.
     */
    public final static String DESCRIPTION = "Description";
    public final static String ICON_NAME = "Icon Name";
    public final static String MED_LOD_DISTANCE = "Medium LOD Distance";
    public final static String LOW_LOD_DISTANCE = "Low LOD Distance";
    public final static String PHYSICS_INFO = "Physics Information";
    public final static String SIZE = "Object Size";
    public final static String LIGHTING_INFO = "Lighting Information";
    public final static String HIT_POINTS = "Hit Points";
    public final static String FLAGS = "Flags";
    public final static String AI_FLAGS = "AI Flags";
    public final static String AI_CLASS = "AI Class";
    public final static String AI_TYPE = "AI Type";
    public final static String AI_MOVEMENT_TYPE = "AI Movement Type";
    public final static String AI_MOVEMENT_SUBTYPES = "AI Movement Sub-types";
    public final static String AI_FOV = "AI Field of View";
    public final static String AI_MAX_VELOCITY = "AI Max Velocity";
    public final static String AI_MAX_DELTA_VELOCITY = "AI Max Delta Velocity";
    public final static String AI_MAX_TURN_RATE = "AI Max Turn Rate";
    public final static String AI_NOTIFY_FLAGS = "AI Notify Flags";
    public final static String AI_MAX_DELTA_TURN_RATE = "AI Max Delta Turn Rate";
    public final static String AI_CIRCLE_DISTANCE = "AI Circle Distance";
    public final static String AI_ATTACK_VEL_PERCENTAGE = "AI Attack Vel. Percentage";
    public final static String AI_DODGE_PERCENTAGE = "AI Dodge Percentage";
    public final static String AI_DODGE_VEL_PERCENTAGE = "AI Dodge Vel. Percentage";
    public final static String AI_FLEE_VEL_PERCENTAGE = "AI Flee Vel. Percentage";
    public final static String AI_MELEE_DAMAGE_1 = "AI Melee Damage 1";
    public final static String AI_MELEE_DAMAGE_2 = "AI Melee Damage 2";
    public final static String AI_MELEE_LATENCY_1 = "AI Melee Latency 1";
    public final static String AI_MELEE_LATENCY_2 = "AI Melee Latency 2";
    public final static String AI_CURIOUSITY = "AI Curiousity";
    public final static String AI_NIGHT_VISION = "AI Night Vision";
    public final static String AI_FOG_VISION = "AI Fog Vision";
    public final static String AI_LEAD_ACCURACY = "AI Lead Accuracy";
    public final static String AI_LEAD_VARIANCE = "AI Lead Variance";
    public final static String AI_FIRE_SPREAD = "AI Fire Spread";
    public final static String AI_FIGHT_TEAM = "AI Fight Team";
    public final static String AI_FIGHT_SAME = "AI Fight Same";
    public final static String AI_AGGRESSION = "AI Aggression";
    public final static String AI_HEARING = "AI Hearing";
    public final static String AI_FRUSTRATION = "AI Frustration";
    public final static String AI_ROAMING = "AI Roaming";
    public final static String AI_LIFE_PRESERVATION = "AI Life Preservation";
    public final static String AI_AVOID_FRIENDS_DISTANCE = "AI Avoid Friends Distance";
    public final static String AI_BIASED_FLIGHT_IMPORTANCE = "AI Biased Flight Importance";
    public final static String AI_BIASED_FLIGHT_MIN = "AI Biased Flight Min.";
    public final static String AI_BIASED_FLIGHT_MAX = "AI Biased Flight Max.";
    /**
     * A one-dimensional SpewChunk array whose length is given in KEYS as MAX_DSPEW_TYPES.
     */
    public final static String SPEW = "Spew";
    /**
     * A two-dimensional GenericAnimationChunk array sized NUM_MOVEMENT_CLASSES by
     * NUM_ANIMS_PER_CLASS. ANIMATION_SOUNDS is declared with the same two dimensions.
     */
    public final static String MOVEMENT_ANIMATIONS = "Movement Animations";
    /**
     * A WeaponBatteryChunk array of length MAX_WBS_PER_OBJ, the same count used for the first
     * dimension of WEAPON_NAMES and WEAPON_SOUNDS.
     */
    public final static String WEAPON_BATTERIES = "Weapon Batteries";
    /**
     * A String array sized MAX_WBS_PER_OBJ by MAX_WB_GUNPOINTS, the same shape as WEAPON_SOUNDS,
     * giving one row for each weapon battery slot.
     */
    public final static String WEAPON_NAMES = "Weapon Names";
    /**
     * OBJECT_SOUNDS and AI_SOUNDS are flat String arrays with separate lengths, MAX_OBJ_SOUNDS and
     * MAX_AI_SOUNDS.
     */
    public final static String OBJECT_SOUNDS = "Object Sounds";
    public final static String AI_SOUNDS = "AI Sounds";
    public final static String WEAPON_SOUNDS = "Weapon Sounds";
    public final static String ANIMATION_SOUNDS = "Animation Sounds";
    public final static String RESPAWN_SCALAR = "Respawn Scalar";
    /**
     * The last entry in KEYS. Unlike the fixed-size arrays it gives no dimension: it names a
     * DeathTypesSizeLimitedVector container together with DeathTypeChunk as its element class.
     */
    public final static String DEATH_TYPES = "Death Types";

    // the page keys
    private final static DefaultChunk.KeyEntry[] KEYS = {
            new DefaultChunk.KeyEntry(VERSION, Short.class),
            new DefaultChunk.KeyEntry(OBJECT_TYPE, Byte.class),
            new DefaultChunk.KeyEntry(NAME, String.class),
            new DefaultChunk.KeyEntry(IMAGE_NAME, String.class),
            new DefaultChunk.KeyEntry(MED_IMAGE_NAME, String.class),
            new DefaultChunk.KeyEntry(LOW_IMAGE_NAME, String.class),
            new DefaultChunk.KeyEntry(IMPACT_SIZE, Float.class),
            new DefaultChunk.KeyEntry(IMPACT_TIME, Float.class),
            new DefaultChunk.KeyEntry(DAMAGE, Float.class),
            new DefaultChunk.KeyEntry(SCORE, Short.class),
            new DefaultChunk.KeyEntry(AMMO_COUNT, Short.class, OBJECT_TYPE, new ReliantValue.NumberValueCondition(OBJ_POWERUP)),
            new DefaultChunk.KeyEntry(NO_LONGER_USED, String.class),
            new DefaultChunk.KeyEntry(MODULE_NAME, ModuleNameString.class),
            new DefaultChunk.KeyEntry(SCRIPT_NAME_OVERRIDE, String.class),
            new DefaultChunk.KeyEntry(HAS_DESCRIPTION, Byte.class),
            new DefaultChunk.KeyEntry(DESCRIPTION, GenericDescriptionString.class, HAS_DESCRIPTION, new ReliantValue.NotCondition(new ReliantValue.NumberValueCondition(0))),
            new DefaultChunk.KeyEntry(ICON_NAME, String.class),
            new DefaultChunk.KeyEntry(MED_LOD_DISTANCE, Float.class),
            new DefaultChunk.KeyEntry(LOW_LOD_DISTANCE, Float.class),
            new DefaultChunk.KeyEntry(PHYSICS_INFO, PhysicsChunk.class),
            new DefaultChunk.KeyEntry(SIZE, Float.class),
            new DefaultChunk.KeyEntry(LIGHTING_INFO, LightingChunk.class),
            new DefaultChunk.KeyEntry(HIT_POINTS, Integer.class),
            new DefaultChunk.KeyEntry(FLAGS, ObjectFlags.class),
            new DefaultChunk.KeyEntry(AI_FLAGS, Integer.class),
            new DefaultChunk.KeyEntry(AI_CLASS, Byte.class),
            new DefaultChunk.KeyEntry(AI_TYPE, Byte.class),
            new DefaultChunk.KeyEntry(AI_MOVEMENT_TYPE, Byte.class),
            new DefaultChunk.KeyEntry(AI_MOVEMENT_SUBTYPES, Byte.class),
            new DefaultChunk.KeyEntry(AI_FOV, Float.class),
            new DefaultChunk.KeyEntry(AI_MAX_VELOCITY, Float.class),
            new DefaultChunk.KeyEntry(AI_MAX_DELTA_VELOCITY, Float.class),
            new DefaultChunk.KeyEntry(AI_MAX_TURN_RATE, Float.class),
            new DefaultChunk.KeyEntry(AI_NOTIFY_FLAGS, Integer.class),
            new DefaultChunk.KeyEntry(AI_MAX_DELTA_TURN_RATE, Float.class),
            new DefaultChunk.KeyEntry(AI_CIRCLE_DISTANCE, Float.class),
            new DefaultChunk.KeyEntry(AI_ATTACK_VEL_PERCENTAGE, Float.class),
            new DefaultChunk.KeyEntry(AI_DODGE_PERCENTAGE, Float.class),
            new DefaultChunk.KeyEntry(AI_DODGE_VEL_PERCENTAGE, Float.class),
            new DefaultChunk.KeyEntry(AI_FLEE_VEL_PERCENTAGE, Float.class),
            new DefaultChunk.KeyEntry(AI_MELEE_DAMAGE_1, Float.class),
            new DefaultChunk.KeyEntry(AI_MELEE_DAMAGE_2, Float.class),
            new DefaultChunk.KeyEntry(AI_MELEE_LATENCY_1, Float.class),
            new DefaultChunk.KeyEntry(AI_MELEE_LATENCY_2, Float.class),
            new DefaultChunk.KeyEntry(AI_CURIOUSITY, Float.class),
            new DefaultChunk.KeyEntry(AI_NIGHT_VISION, Float.class),
            new DefaultChunk.KeyEntry(AI_FOG_VISION, Float.class),
            new DefaultChunk.KeyEntry(AI_LEAD_ACCURACY, Float.class),
            new DefaultChunk.KeyEntry(AI_LEAD_VARIANCE, Float.class),
            new DefaultChunk.KeyEntry(AI_FIRE_SPREAD, Float.class),
            new DefaultChunk.KeyEntry(AI_FIGHT_TEAM, Float.class),
            new DefaultChunk.KeyEntry(AI_FIGHT_SAME, Float.class),
            new DefaultChunk.KeyEntry(AI_AGGRESSION, Float.class),
            new DefaultChunk.KeyEntry(AI_HEARING, Float.class),
            new DefaultChunk.KeyEntry(AI_FRUSTRATION, Float.class),
            new DefaultChunk.KeyEntry(AI_ROAMING, Float.class),
            new DefaultChunk.KeyEntry(AI_LIFE_PRESERVATION, Float.class),
            new DefaultChunk.KeyEntry(AI_AVOID_FRIENDS_DISTANCE, Float.class),
            new DefaultChunk.KeyEntry(AI_BIASED_FLIGHT_IMPORTANCE, Float.class),
            new DefaultChunk.KeyEntry(AI_BIASED_FLIGHT_MIN, Float.class),
            new DefaultChunk.KeyEntry(AI_BIASED_FLIGHT_MAX, Float.class),
            new DefaultChunk.KeyEntry(SPEW, SpewChunk[].class, MAX_DSPEW_TYPES),
            new DefaultChunk.KeyEntry(MOVEMENT_ANIMATIONS, GenericAnimationChunk[][].class, NUM_MOVEMENT_CLASSES, NUM_ANIMS_PER_CLASS),
            new DefaultChunk.KeyEntry(WEAPON_BATTERIES, WeaponBatteryChunk[].class, MAX_WBS_PER_OBJ),
            new DefaultChunk.KeyEntry(WEAPON_NAMES, String[][].class, MAX_WBS_PER_OBJ, MAX_WB_GUNPOINTS),
            new DefaultChunk.KeyEntry(OBJECT_SOUNDS, String[].class, MAX_OBJ_SOUNDS),
            new DefaultChunk.KeyEntry(AI_SOUNDS, String[].class, MAX_AI_SOUNDS),
            new DefaultChunk.KeyEntry(WEAPON_SOUNDS, String[][].class, MAX_WBS_PER_OBJ, MAX_WB_GUNPOINTS),
            new DefaultChunk.KeyEntry(ANIMATION_SOUNDS, String[][].class, NUM_MOVEMENT_CLASSES, NUM_ANIMS_PER_CLASS),
            new DefaultChunk.KeyEntry(RESPAWN_SCALAR, Float.class),
            new DefaultChunk.KeyEntry(DEATH_TYPES, DeathTypesSizeLimitedVector.class, DeathTypeChunk.class)
    };

    /**
     * Returns 27 boxed as a Short, matching the Short type that the VERSION entry is declared with
     * in KEYS. A new Short object is created on every call.
     */
    protected Object getDefaultVersion() {
        return new Short(DEFAULT_VERSION_NUMBER);
    }

    /**
     * Returns the shared static array itself rather than a copy. Changing one of its elements
     * would change the key layout for every GenericPage.
     */
    protected DefaultChunk.KeyEntry[] getKeys() {
        return KEYS;
    }

    /**
     * Names NAME as the key holding the page's name. This is the same field that readPageName
     * reaches directly in the stream.
     */
    protected String getNameKey() {
        return NAME;
    }

    /**
     * Fixed for this class, so every GenericPage reports PAGETYPE_GENERIC, whatever its
     * OBJECT_TYPE byte holds.
     */
    public byte getPageType() {
        return PAGETYPE_GENERIC;
    }

    /**
     * VERSION is the first entry in KEYS and is typed Short, consistent with the value
     * getDefaultVersion supplies.
     */
    protected String getVersionKey() {
        return VERSION;
    }

    /**
     * Reads only as far as the name, so the page's remaining fields are not parsed here. The
     * DataInputStream is not closed, which leaves the caller's stream open.
     */
    public String readPageName(InputStream is) throws IOException {
        DataInputStream dis = new DataInputStream(is);
        // Three bytes are skipped because the two KEYS entries before NAME take that much space:
        // VERSION is a Short, which DataInputStream treats as 2 bytes, and OBJECT_TYPE is a Byte
        // of 1 byte.
        dis.skipBytes(3);
        // The name is read with TableIO.readString, the same string reader the table code uses, so
        // it follows the page's own string encoding.
        String name = TableIO.readString(dis);
        return name;
    }

    /**
     * Delegates to getPageName from the base class, so a page prints as its name, for example in
     * lists or logs.
     */
    public String toString() {
        return getPageName();
    }
}
