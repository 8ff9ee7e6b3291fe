package pr.descent3.tableedit;

import java.awt.Component;
import java.awt.GridLayout;

import javax.swing.AbstractButton;
import javax.swing.DefaultCellEditor;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;

/**
 * BooleanCellEditor is a table cell editor
 * for boolean values.  Boolean values are
 * edited with a JCheckBox Component.
 */
public class BooleanCellEditor extends DefaultCellEditor {
    /**
     * Constructs a BooleanCellEditor,
     * using a JCheckBox as the component
     * to edit the cell value.
     */
    public BooleanCellEditor(JCheckBox jcb) {
        super(jcb);
        // Editing starts only on a double click, not a single click.
        setClickCountToStart(2);
    }

    /**
     * Wraps the check box editor in a borderless panel
     * and centers it horizontally within the cell.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
        // A new panel is built on every call. Its 1x1 grid stretches the check box over the whole
        // cell so the center alignment takes effect.
        JPanel panel = new JPanel(new GridLayout(1, 1));
        panel.setBorder(null);
        // This cast holds because the editor component is the JCheckBox passed to the constructor.
        AbstractButton comp = (AbstractButton) super.getTableCellEditorComponent(table, value, isSelected, row, col);
        comp.setBorder(null);
        comp.setHorizontalAlignment(SwingConstants.CENTER);
        panel.add(comp);
        return panel;
    }
}
