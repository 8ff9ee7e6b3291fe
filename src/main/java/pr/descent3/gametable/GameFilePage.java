package pr.descent3.gametable;

public class GameFilePage extends DefaultPage implements TableFileConstants, TablePage {

  /**
   * Value placed in the version entry of a newly built page.
   */
  private static final short DEFAULT_VERSION_NUMBER = 2;

  public static final String VERSION = "Version";
  public static final String FILENAME = "File Name";
  public static final String DIRECTORY = "Directory";

  /**
   * The version is written before the file name and directory.
   */
  private static final KeyEntry[] KEYS = { new KeyEntry(VERSION, Short.class), new KeyEntry(FILENAME, String.class), new KeyEntry(DIRECTORY, String.class) };

  /**
   * @see DefaultPage
   */

  protected Object getDefaultVersion() {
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
    return FILENAME;
  }

  /**
   * Get page type.
   */

  public byte getPageType() {
    // Must match the type number GameTable uses to build a GameFilePage when reading.
    return PAGETYPE_GAMEFILE;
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
    return get(FILENAME).toString();
  }
}
