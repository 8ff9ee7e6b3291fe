package pr.descent3.tableedit;

import java.awt.Component;

import javax.swing.JCheckBox;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.TableCellRenderer;

/**
 * Renders a Boolean cell as a centred check box, drawn in the
 * table's selection colours when its row is selected.
 */
public class SelectedCheckboxRenderer extends JCheckBox implements TableCellRenderer {
    public SelectedCheckboxRenderer() {
        setHorizontalAlignment(SwingConstants.CENTER);
    }

    /**
     * One component draws every cell, so both branches must set both colours. Otherwise a selected
     * row's colours would carry over to the cells drawn after it.
     */
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
        if (isSelected) {
            setForeground(table.getSelectionForeground());
            setBackground(table.getSelectionBackground());
        } else {
            setForeground(table.getForeground());
            setBackground(table.getBackground());
        }
        // Any value other than Boolean.TRUE, including null, shows unchecked.
        setSelected(Boolean.TRUE.equals(value));
        return this;
    }
}
