/*
 * Names bits 0 and 1 of a door flag byte; the higher bits report the unused name.
 */
package pr.descent3.gametable;

class DoorFlags extends ByteFlags {
  private static final String[] FLAG_NAMES = { "Blastable", "See Through" };

  /**
   * @see ByteFlags
   */

  protected String[] getFlagNames() {
    return FLAG_NAMES;
  }
}
