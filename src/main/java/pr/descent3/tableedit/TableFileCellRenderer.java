package pr.descent3.tableedit;

import java.awt.Component;

import javax.swing.JTable;
import javax.swing.UIManager;
import javax.swing.table.DefaultTableCellRenderer;

import pr.descent3.gametable.ReliantValue;

public class TableFileCellRenderer extends DefaultTableCellRenderer
{
/**
 * Recurses into nested arrays, e.g. {1, {2, 3}}; a null element throws on toString.
 */
public static String getDisplayableArrayValue(Object[] array)
	{
	StringBuffer buf = new StringBuffer();
	
	buf.append("{");
	
	for (int i = 0; i < array.length; i++)
		{
		if (array[i] instanceof Object[])
			{
			buf.append(getDisplayableArrayValue((Object[]) array[i]));
			}
		else
			{
			buf.append(array[i].toString());
			}
		if (i < array.length - 1)
			{
			buf.append(", ");
			}
		}
	
	buf.append("}");
	
	return buf.toString();
	}

public Component getTableCellRendererComponent(JTable table,
    Object value, boolean isSelected, boolean hasFocus, int row,
    int column)
    {
	boolean enable = true;
	// check to see if the value is a boolean
	if (value instanceof Boolean)
		{
		// A new check box renderer is made for every Boolean cell painted.
		SelectedCheckboxRenderer renderer = new SelectedCheckboxRenderer();
		Component comp = renderer.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
		
		return comp;
		}
	
	
	// the value I wish to display
	String newValue = null;
	
	// check to see if the type is an array
	if (value instanceof Object[])
		{
		Object[] array = (Object[]) value;
		newValue = getDisplayableArrayValue(array);
		}
	else if (value instanceof ReliantValue)
		{
		// update whether or not entry is enabled or disabled
		ReliantValue rVal = (ReliantValue) value;
		// Entries whose ReliantValue is not used are drawn disabled on a darker background.
		enable = rVal.isUsed();
		newValue = rVal.toString();
		}
    else
		{
		// A null cell value throws here.
		newValue = value.toString();
		}
	
	// retrieve the component that would be rendered by the super
	Component comp = super.getTableCellRendererComponent(table, newValue, isSelected, hasFocus, row, column);

	// make sure that the component is enabled properly
	comp.setEnabled(enable);
	
	if (enable)
		{
		// reassign the cell background to the appropriate value
		if (isSelected)
			{
			if (hasFocus)
				{
				// Only the focused selected cell uses the look and feel's focus colour; other
				// selected cells use the table's selection colour.
				comp.setBackground(UIManager.getColor("Table.focusCellBackground"));
				}
			else
				{
				comp.setBackground(table.getSelectionBackground());
				}
			}	// end if
        else
			{
			comp.setBackground(table.getBackground());
			}	// end else
		}	// end if
	else
		{
		comp.setBackground(table.getBackground().darker());
		}

	// return the new value
	return comp;
	}

}	// end class
