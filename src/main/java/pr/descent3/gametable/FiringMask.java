/*
 * Holds one firing mask entry: a mask byte followed by five floats for the fire wait time, the
 * animation time, and the animation start, firing and end frames.
 */
package pr.descent3.gametable;

/**
 * Provide firing mask database.
 */

public class FiringMask extends DefaultChunk {
  public static final String FIRE_MASKS = "Fire Masks";
  public static final String FIRE_WAIT_TIME = "Fire Wait Time";
  public static final String ANIM_TIME = "Animation Time";
  public static final String ANIM_START_FRAME = "Animation Start Frame";
  public static final String ANIM_FIRE_FRAME = "Animation Firing Frame";
  public static final String ANIM_END_FRAME = "Animation End Frame";

  /**
   * The frames are stored as floats, not integers. The array order is the order in which the
   * fields appear in the stream.
   */
  private static final KeyEntry[] KEYS = { new KeyEntry(FIRE_MASKS, Byte.class), new KeyEntry(FIRE_WAIT_TIME, Float.class), new KeyEntry(ANIM_TIME, Float.class), new KeyEntry(ANIM_START_FRAME, Float.class),
      new KeyEntry(ANIM_FIRE_FRAME, Float.class), new KeyEntry(ANIM_END_FRAME, Float.class) };

  /**
   * Provide database entry.
   */

  protected KeyEntry[] getKeys() {
    return KEYS;
  }
}
