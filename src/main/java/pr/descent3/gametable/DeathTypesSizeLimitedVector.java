package pr.descent3.gametable;

/**
 * Size-limited vector of death type chunks.
 */

public class DeathTypesSizeLimitedVector extends SizeLimitedVector implements TableFileConstants {
  public DeathTypesSizeLimitedVector() {
    // Holds at most 4 death type chunks.
    super(DeathTypeChunk.class, MAX_DEATH_TYPES);
  }
}
