/*
 * String for generic page descriptions, limited to 1023 by SizeLimitedString; the no-argument
 * constructor starts it empty.
 */
package pr.descent3.gametable;

/**
 * Size-limited string for generic page descriptions.
 */

public class GenericDescriptionString extends SizeLimitedString implements TableFileConstants {

  public GenericDescriptionString() {
    this(new String());
  }

  public GenericDescriptionString(String value) {
    super(value, 1023);
  }
}
