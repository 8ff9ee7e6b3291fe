/*
 * Describes a door table page as an ordered list of typed keys, running from version and name
 * through timings, flags, hit points and sounds to a module name. DefaultPage's constructor stores
 * the default version under VERSION. readPageName reads entries in key order until it reaches the
 * door name. GameTable creates this class when it reads a PAGETYPE_DOOR page.
 */
package pr.descent3.gametable;

/**
 * Interface for door data.
 */

public class DoorPage extends DefaultPage implements TableFileConstants, TablePage {

  private static final short DEFAULT_VERSION_NUMBER = 3;

  public static final String VERSION = "Version";
  public static final String DOOR_NAME = "Door Name";
  public static final String MODEL_NAME = "Model Name";
  public static final String OPENING_TIME = "Opening Time";
  public static final String CLOSE_TIME = "Close Time";
  public static final String OPEN_TIME = "Open Time";
  public static final String FLAGS = "Flags";
  public static final String HIT_POINTS = "Hit Points";
  public static final String OPEN_SOUND = "Open Sound";
  public static final String CLOSE_SOUND = "Close Sound";
  public static final String MODULE_NAME = "Module Name";

  /**
   * This order is the stream order. VERSION and DOOR_NAME come first, so readPageName stops after
   * reading only two entries.
   */
  private static final KeyEntry[] KEYS = { new KeyEntry(VERSION, Short.class), new KeyEntry(DOOR_NAME, String.class),
      new KeyEntry(MODEL_NAME, String.class), new KeyEntry(OPENING_TIME, Float.class), new KeyEntry(CLOSE_TIME, Float.class), new KeyEntry(OPEN_TIME, Float.class), new KeyEntry(FLAGS, DoorFlags.class), new KeyEntry(HIT_POINTS, Short.class),
      new KeyEntry(OPEN_SOUND, String.class), new KeyEntry(CLOSE_SOUND, String.class), new KeyEntry(MODULE_NAME, ModuleNameString.class) };

  /**
   * @see DefaultPage
   */

  protected Object getDefaultVersion() {
    // DefaultPage's constructor stores this under VERSION, so a newly built door page starts at
    // version 3.
    return new Short(DEFAULT_VERSION_NUMBER);
  }

  /**
   * Provide database entry.
   */

  protected KeyEntry[] getKeys() {
    return KEYS;
  }

  /**
   * Get the key for this type's name entry.
   */

  protected String getNameKey() {
    return DOOR_NAME;
  }

  /**
   * Get page type.
   */

  public byte getPageType() {
    // GameTable.readTablePage maps this type back to DoorPage, so the two must agree or a saved
    // page will reload as a different type.
    return PAGETYPE_DOOR;
  }

  /**
   * Get the key for this type's version entry.
   */

  protected String getVersionKey() {
    return VERSION;
  }

  /**
   * Get short description.
   */

  public String toString() {
    return get(DOOR_NAME).toString();
  }
}
