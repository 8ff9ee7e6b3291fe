/*
 * Supplies a Swing list of page type names whose indexes match the type code array, followed by
 * one "Other" entry; getType maps a list index back to its code.
 */
package pr.descent3.tableedit;

import javax.swing.AbstractListModel;

import pr.descent3.gametable.TableFileConstants;

public class TypeListModel extends AbstractListModel implements TableFileConstants {

  private static final String UNKNOWN_TYPE_NAME="Other";
  private static final String[] TYPE_NAMES = { "Weapons","Ships","Generic","Sound","Texture","Door", "Game File" };
  public static final int[] TYPES = { PAGETYPE_WEAPON, PAGETYPE_SHIP, PAGETYPE_GENERIC, PAGETYPE_SOUND, PAGETYPE_TEXTURE, PAGETYPE_DOOR, PAGETYPE_GAMEFILE };

  public Object getElementAt(int index) {
    if (index<TYPE_NAMES.length) {
      return TYPE_NAMES[index];
    }
    else {
      return UNKNOWN_TYPE_NAME;
    }
  }

  public int getSize() {
    // add one for the "other" field
    return TYPES.length+1;
  }

  public int getType(int index) {
    if (index<TYPES.length && index>=0) {
      return TYPES[index];
    }
    else {
      // The "Other" entry at index TYPES.length (index 7 here) and any negative index both get -1.
      return -1;
    }
  }

}
