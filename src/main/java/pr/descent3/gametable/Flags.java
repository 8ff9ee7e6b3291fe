package pr.descent3.gametable;

public interface Flags extends Chunk {

  /**
   * Name returned for flag numbers without a meaning.
   */
  public static final String UNUSED_FLAG_NAME = "(Unused)";

  /**
   * Get flag name.
   *
   * @param flagNum
   *          Flag number.
   */

  public String getFlagName(int flagNum);

  /**
   * Get number of flags.
   */

  public int getNumBits();

  /**
   * Is flag set.
   *
   * @param flagNum
   *          Flag number.
   */

  public boolean isFlagSet(int flagNum);

  /**
   * Set flag.
   *
   * @param flagNum
   *          Flag number.
   * @param sVal
   *          Set (true) or clear (false) flag.
   */

  public void setFlag(int flagNum, boolean sVal);
}
