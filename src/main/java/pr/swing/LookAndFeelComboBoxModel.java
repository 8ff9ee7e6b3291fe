package pr.swing;

import javax.swing.AbstractListModel;
import javax.swing.ComboBoxModel;
import javax.swing.UIManager;

/**
 * Describes a combo box model that allows to choose a standard
 * Java Look and Feel.
 */
public class LookAndFeelComboBoxModel extends AbstractListModel
  implements ComboBoxModel {
  /**
   * The array is read once per model instance, so look and feels installed later are not listed;
   * list indexes map directly onto this array.
   */
  private UIManager.LookAndFeelInfo[] lookAndFeels =
    UIManager.getInstalledLookAndFeels();
  private int curIndex; // Index of the current Java LAF within this model
    /** The combo box item that is currently selected */
  private Object selItem;

  /**
   * Creates a LookAndFeelComboBoxModel model for the current Java LAF.
   */
  public LookAndFeelComboBoxModel() {
    String currentLookAndFeelClass =
      UIManager.getLookAndFeel().getClass().getName();
    // Determine the index of the current Java LAF within this model
    for (int i = 0; i < lookAndFeels.length; i++)
      if (lookAndFeels[i].getClassName().equals(currentLookAndFeelClass)) {
        // No break, so if several entries share the class name the last match wins; if none
        // matches, the index stays 0.
        curIndex = i;
      }

    // The selection holds the display name, the same value getElementAt returns, so the combo box
    // can match it against its items.
    selItem = lookAndFeels[curIndex].getName();
  }

  /**
   * Returns the index of the current LAF within this model.
   * @return the index of the current LAF within this model
   */
  public int getCurrentLookAndFeelIndex() {
    return curIndex;
  }

  /**
   * Returns a string that displays and identifies the given item
   * in the list.
   * @param index The location of the item in the list.
   * @return A string that identifies the specified item.
   */
  public Object getElementAt(int index) {
    return lookAndFeels[index].getName();
  }

  /**
   * Get the name of the LAF class name at the given list index.
   * @param index the list index
   * @return the LAF class name
   */
  public String getLookAndFeelClassNameAt(int index) {
    return lookAndFeels[index].getClassName();
  }

  /**
   * Returns the selected item
   * @return The selected item or <code>null</code> if there is no selection
   */
  public Object getSelectedItem() {
    return selItem;
  }

  /**
   * Returns the length of the list
   * @return the length of the list
   */
  public int getSize() {
    return lookAndFeels.length;
  }

  /**
   * Set the selected item.
   * @param item the list object to select or <code>null</code>
   *             to clear the selection
   */
  public void setSelectedItem(Object item) {
    // Any object is stored unchecked and the current index is not updated; callers map the name
    // back to a class through getLookAndFeelClassNameAt.
    selItem = item;
  }
}
