package pr.util;

/**
 * A convenience class adding PR specific methods to
 * {@link java.util.Properties}. The methods that do
 * not accept a default value return with <tt>null</tt>
 * when an mapping for the specified key does not exist.
 */
public class Properties extends java.util.Properties {
  /** Creates an empty Properties map */
  public Properties() {
  }

  /**
   * Creates a Properties map with the specified Properties map
   * as default.
   * @param defaults The default Properties map
   */
  public Properties(Properties defaults) {
    // The defaults are consulted on lookup only when this map lacks the key; puts never write into
    // them.
    super(defaults);
  }

  /**
   * Returns the boolean value to which the specified key in this property map
   * is mapped; <tt>defaultValue</tt> otherwise.
   * @param key          The key of the property to return
   * @param defaultValue The value that is returned if the specified key does
   *                     not have a property mapped
   * @return the boolean value to which the specified key
   *         in this property map is mapped; <tt>defaultValue</tt> otherwise
   */
  public boolean getBooleanProperty(String key, boolean defaultValue) {
    String value = getProperty(key);
    // Boolean.valueOf yields true only for "true" in any case, so a present but misspelled value
    // such as "yes" gives false, not the default.
    boolean boolValue = (value == null) ?
      defaultValue : Boolean.valueOf(value).booleanValue();
    return boolValue;
  }

  /**
   * Returns property value to which the specified key
   * in this property map is mapped; <tt>defaultValue</tt> otherwise.
   * @param key          The key of the property to return
   * @param defaultValue The value that is returned if the specified key does
   *                     not have a property mapped
   * @return The property value specified by the given key;
   *         <tt>defaultValue</tt> otherwise.
   */
  public int getIntProperty(String key, int defaultValue) {
    String value = getProperty(key);
    int intValue;
    if (value == null) {
      intValue = defaultValue;
    } else {
      try {
        // Surrounding spaces are not trimmed, so " 5" fails to parse and falls back to the
        // default, as does a value outside the int range.
        intValue = Integer.parseInt(value);
      } catch (NumberFormatException e) {
        // invalid argument value
        intValue = defaultValue;
      }
    }

    return intValue;
  }

  /**
   * Returns property value to which the specified
   * key in this property map is mapped; <tt>defaultValue</tt> otherwise.
   * @param key          The key of the property to return
   * @param defaultValue The value that is returned if the specified key does
   *                     not have a property mapped
   * @return The value to which the specified key
   *         in this property map is mapped; <tt>defaultValue</tt> otherwise
   */
  public String getStringProperty(String key, String defaultValue) {
    // The default is used only when neither this map nor its defaults chain holds a String for the
    // key.
    return getProperty(key, defaultValue);
  }

  /**
   * Maps the specified key to the boolean value specified by <tt>value</tt>.
   * This method is a convenience method for {@link #put(Object, Object)}
   * and maps <code>String.valueOf(value)</code> to the specified key.
   * @param key   The key of the property
   * @param value The value of the property
   */
  public void putBooleanProperty(String key, boolean value) {
    // Stored as "true" or "false", which getBooleanProperty reads back to the same value.
    put(key, String.valueOf(value));
  }

  /**
   * Maps the specified key to the integer value specified by <tt>value</tt>.
   * This method is a convenience method for {@link #put(Object, Object)}
   * and maps <code>String.valueOf(value)</code> to the specified key.
   * @param key   The key of the property
   * @param value the value
   */
  public void putIntProperty(String key, int value) {
    // Stored in decimal form, e.g. -12 becomes "-12", which getIntProperty parses back unchanged.
    put(key, String.valueOf(value));
  }

  /**
   * Maps the specified property value to the specified key.
   * This method is a convenience method for {@link #put(Object, Object)}.
   * @param key   The key of the property
   * @param value The value of the property
   */
  public void putStringProperty(String key, String value) {
    // A null key or value makes the underlying Hashtable throw NullPointerException; a non-String
    // value would also be invisible to getProperty.
    put(key, value);
  }
}
