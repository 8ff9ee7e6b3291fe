package pr.descent3.gametable;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;

public abstract class DefaultPage extends DefaultChunk {

  /**
   * The version entry is filled in at construction so a new page already carries its default
   * version.
   */
  public DefaultPage() {
    String versionKey = getVersionKey();
    if (versionKey != null) {
      put(versionKey, getDefaultVersion());
    }
  }

  /**
   * Get page's default version.
   */

  protected abstract Object getDefaultVersion();

  /**
   * Get page's NAME key.
   */

  protected abstract String getNameKey();

  /**
   * Get page's name.
   */

  public String getPageName() {
    return (get(getNameKey())).toString();
  }

  /**
   * Get page's VERSION key.
   */

  protected abstract String getVersionKey();

  /**
   * Read JUST name string (and version string where available). Note: THIS MUST BE A LEGAL KEY.
   */

  public String readPageName(InputStream is) throws IOException {
    // Reads entries in key order only until the name entry has been read; any entries after it
    // stay unread in the stream.
    String nameKey = getNameKey();
    DataInputStream dis = new DataInputStream(is);

    String foundName = null;

    KeyEntry[] entries = getKeys();
    for (int i = 0; foundName == null && i < entries.length; i++) {
      readEntry(entries[i], dis);
      if (entries[i].getKey().equals(nameKey)) {
        foundName = getPageName();
      }
    }
    // Null when no entry matches the name key.
    return foundName;
  }
}
