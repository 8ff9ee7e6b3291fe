/*
 * Describes one death type entry as four keyed fields: integer flags, minimum and maximum delays
 * as floats, and a byte probability.
 */
package pr.descent3.gametable;

/**
 * Chunk holding one death type entry.
 */

public class DeathTypeChunk extends DefaultChunk {

  public static final String DEATH_FLAGS = "Death Flags";
  public static final String DEATH_DELAY_MIN = "Minimum Death Delay";
  public static final String DEATH_DELAY_MAX = "Maximum Death Delay";
  public static final String DEATH_PROB = "Death Probability";

  /**
   * The order of this array is the order in which the fields are read and written, so reordering
   * it changes the stream layout.
   */
  private static final KeyEntry[] KEYS = { new KeyEntry(DEATH_FLAGS, Integer.class), new KeyEntry(DEATH_DELAY_MIN, Float.class),
      new KeyEntry(DEATH_DELAY_MAX, Float.class), new KeyEntry(DEATH_PROB, Byte.class) };

  /**
   * Provide database entry.
   */

  protected KeyEntry[] getKeys() {
    return KEYS;
  }
}
