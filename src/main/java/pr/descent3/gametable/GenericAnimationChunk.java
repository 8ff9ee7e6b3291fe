/*
 * Holds one animation range as two short frame numbers and a float seconds value, in that order.
 * The key array fixes the order in which these fields are read and written.
 */
package pr.descent3.gametable;

public class GenericAnimationChunk extends DefaultChunk {

  public static final String FROM_FRAME = "From Frame";
  public static final String TO_FRAME = "To Frame";
  public static final String SECONDS_PER_CLASS = "Seconds per Class";

  private static final KeyEntry[] KEYS = {
    new KeyEntry(GenericAnimationChunk.FROM_FRAME, Short.class),
    new KeyEntry(GenericAnimationChunk.TO_FRAME, Short.class),
    new KeyEntry(GenericAnimationChunk.SECONDS_PER_CLASS, Float.class)
  };

  /**
   * @see DefaultChunk
   */

  protected KeyEntry[] getKeys() {
    return KEYS;
  }
}
