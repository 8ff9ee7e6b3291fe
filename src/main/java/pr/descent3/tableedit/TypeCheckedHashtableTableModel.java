package pr.descent3.tableedit;

import java.util.Enumeration;

import javax.swing.table.AbstractTableModel;

import pr.descent3.gametable.InvalidValueTypeException;
import pr.descent3.gametable.ReliantValue;
import pr.descent3.gametable.SizeLimitedString;
import pr.descent3.gametable.TypeCheckedHashtable;
import pr.sort.HeapSortAlgorithm;
import pr.sort.SortAlgorithm;
import pr.sort.SortCommand;
import pr.sort.UnsupportedSortTypeException;

/*
 * The model for the type checked hashtable table
 */
public class TypeCheckedHashtableTableModel extends AbstractTableModel {
  // Fields
  private TypeCheckedHashtable ht;
  private String [] keys;

  public TypeCheckedHashtableTableModel(TypeCheckedHashtable ht) {
    this(ht,true);
  }

  public TypeCheckedHashtableTableModel(TypeCheckedHashtable ht, boolean sortKeys) {
    this.ht=ht;
    // The key array is sized from ht.size() and filled from getOrderedKeys, so the two must agree
    // on the count or nextElement runs out.
    this.keys=new String[ht.size()];
    Enumeration e=ht.getOrderedKeys();
    for(int i=0;i<keys.length;i++) {
      keys[i]=(String)e.nextElement();
    }
    // Sort the keys (if necessary)
    if (sortKeys) {
      SortAlgorithm algorithm=new HeapSortAlgorithm();
      try {
        SortCommand command=algorithm.getSortCommand(keys);
        // The sort reorders keys in place; when the keys are unsorted the rows keep the table's
        // own order.
        command.sort();
      } catch (UnsupportedSortTypeException ex) {
        // If the sort type is unsupported the keys stay in table order and the dialog still opens.
        ex.printStackTrace();
      }
    }
  }

  public static Object convertType(String value, Class theClass, Object curValue) {
    // Standard converting
    Object returnValue=value;
    try {
      if (theClass.equals(Float.class)) {
        // A float column given "1.5" becomes Float 1.5; unparsable text is caught below and the
        // raw string is returned.
        returnValue=Float.valueOf(value);
      }
      else if (theClass.equals(Integer.class)) {
        returnValue=Integer.valueOf(value);
      }
      else if (theClass.equals(Short.class)) {
        returnValue=Short.valueOf(value);
      }
      else if (theClass.equals(Byte.class)) {
        returnValue=Byte.valueOf(value);
      }
      else if (SizeLimitedString.class.isAssignableFrom(theClass)) {
        // Handle the special SizeLimitedString type
        SizeLimitedString val=(SizeLimitedString)curValue;
        // A SizeLimitedString is changed in place and the same object is returned, so curValue
        // must be the one stored under the key.
        val.setValue(value);
        returnValue=val;
      }
      else if (theClass.equals(ReliantValue.class)) {
        // Handle a reliant value
        ReliantValue rv = (ReliantValue)curValue;
        // Set the value
        try {
          // A ReliantValue converts the text to its own inner class with a recursive call, e.g. an
          // Integer inner value gets Integer.valueOf.
          rv.setValue(convertType(value,rv.getValueClass(),rv.getValue()));
        }
        catch (InvalidValueTypeException e) {
          System.out.println("Could not set reliant value!");
        }
        // This returns the ReliantValue even when setting it failed, so the caller stores the
        // unchanged object.
        return rv;
      }
    }
    // An unparsable number leaves the value as the given string
    catch (NumberFormatException e) {

    }

    return returnValue;
  }

  private Object convertType (String value, String key) {
    // Get the class for the key
    Class theClass=ht.getDataType(key);
    // Get the current value of the key
    Object curValue=ht.get(key);
    // Standard converting
    return convertType(value,theClass,curValue);
  }

  /** Returns the current number of columns in the table.
   * @return The number of columns in the table.
   */
  public int getColumnCount() {
    // Names and Values
    return 2;
  }

  /** Returns the name of the column at the given index.
   * @param index The column index
   * @return The column name
   */
  public String getColumnName(int index) {
    if (index==0) {
      return "Property";
    }
    else {
      return "Value";
    }
  }

  /** Returns the number of rows in the current table.
   * @return The number of rows
   */
  public int getRowCount() {
    return keys.length;
  }

  /** Gets the value at the specified row and column.
   * @param row The row index
   * @param column The column index
   * @return The value
   */
  public Object getValueAt(int row, int column) {
    if (column==0) {
      return keys[row];
    }
    else {
      return ht.get(keys[row]);
    }
  }

  /**	Is the cell editable? */
  public boolean isCellEditable(int row, int col) {
    if (col==0) {
      return false;
    }
    else {
      // If it's a reliant value and it isn't used don't allow edits
      Object value=getValueAt(row, col);
      if (value instanceof ReliantValue) {
        ReliantValue rVal=(ReliantValue)value;
        // An unused ReliantValue is shown but cannot be edited.
        return rVal.isUsed();
      }
      return true;
    }
  }

  /** Sets the value at the specified row and column.
   * @param value The new value
   * @param row The row index
   * @param col The column index
   */
  public void setValueAt(Object value, int row, int col) {
    if (col==0) {
      // Don't allow editing of column 0
      throw new RuntimeException("Column not editable");
    }
    else {
      String key=keys[row];
      // Convert type to the one in the table
      if (value instanceof String) {
        String str=(String)value;
        // Text from an editor is turned into the key's declared type before put, which does the
        // type check.
        value=convertType(str,key);
      }
      // Check to make sure that the value is the right kind
      try {
        ht.put(key,value);
        // The whole table is redrawn, since a change may affect how other rows show, such as
        // ReliantValue cells.
        fireTableDataChanged();
      } catch (InvalidValueTypeException e) {
        // A value of the wrong type is dropped with a console message and the old value stays.
        System.out.println("Could not set value");
      }
    }
  }
}
