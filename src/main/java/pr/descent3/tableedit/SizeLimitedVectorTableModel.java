/*
 * Adapts a SizeLimitedVector to a two-column JTable: column 0 shows the row number as read-only
 * text and column 1 shows and edits the element. The vector is held by reference, so addValue,
 * removeValue and setValueAt change the caller's vector directly and then fire the matching table
 * event so the view repaints.
 */
package pr.descent3.tableedit;

import javax.swing.table.AbstractTableModel;

import pr.descent3.gametable.InvalidValueTypeException;
import pr.descent3.gametable.SizeLimitedVector;

/**
 * Table model used for the SizeLimitedVectorEditDialog
 */
public class SizeLimitedVectorTableModel extends AbstractTableModel
{
private SizeLimitedVector slv;

public SizeLimitedVectorTableModel(SizeLimitedVector slv)
	{
	this.slv = slv;
	}

public void addValue(Object newValue)
	{
	slv.addElement(newValue);
	// The element is appended, so its row is size - 1; adding to a 3-element vector reports row 3
	// as inserted.
	fireTableRowsInserted(slv.size() - 1, slv.size() - 1);
	}

public int getColumnCount()
	{
	return 2;
	}

public String getColumnName(int index)
    {
    if (index == 0)
        {
        return "Index";
		}
    else
        {
        return "Value";
		}
    }

public int getRowCount()
	{
	return slv.size();
	}

public Object getValueAt(int row, int col)
	{
	if (col == 0)
		{
		return String.valueOf(row);
		}
    else
		{
		return slv.elementAt(row);
		}
	}

public boolean isCellEditable(int row, int col)
	{
	if (col == 0)
		{
		return false;
		}
    else
    	{
		return true;
		}
	}

public void removeValue(int row)
	{
	slv.removeElementAt(row);
	fireTableRowsDeleted(row, row);
	}

public void setValueAt(Object value, int row, int col)
	{
	if (col == 0)
		{
		throw new RuntimeException("Column not editable");
		}
	
	// convert the string to whatever type it should be
	if (value instanceof String)
		{
		String str = (String) value;
		
		// try to convert the new value
		value = TypeCheckedHashtableTableModel.convertType(str, slv.getComponentClass(), slv.elementAt(row));
		}
	
	try
		{
		slv.setElementAt(value, row);
		fireTableDataChanged();
		}
	catch(InvalidValueTypeException e)
		{
		System.out.println("Could not set value");
		}
	}

}	// end class
