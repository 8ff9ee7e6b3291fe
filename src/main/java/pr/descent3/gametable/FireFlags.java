/*
 * Names the bits of a firing flag byte; bit 1 and bits 4 to 7 report the unused name.
 */
package pr.descent3.gametable;

class FireFlags extends ByteFlags {

  private static final String[] FLAG_NAMES = { "Fires like Fusion", UNUSED_FLAG_NAME, "Zooms in", "Ammo displays in tenths" };

  /**
   * @see Flags
   */

  public String[] getFlagNames() {
    return FLAG_NAMES;
  }
}
