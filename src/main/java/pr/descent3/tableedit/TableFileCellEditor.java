package pr.descent3.tableedit;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.DefaultCellEditor;
import javax.swing.JDialog;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import pr.descent3.gametable.Flags;
import pr.descent3.gametable.FloatVector;
import pr.descent3.gametable.ReliantValue;
import pr.descent3.gametable.SizeLimitedVector;
import pr.descent3.gametable.TypeCheckedHashtable;
import pr.util.Properties;

/**
 * Edits plain values (strings, numbers, size limited strings) as text.
 * Flags, vectors, arrays, chunks and size limited vectors, also when a
 * ReliantValue holds them, are edited in a modal sub-dialog titled with
 * the row's key; cancelling that dialog leaves the value as it was.
 */
public class TableFileCellEditor extends DefaultCellEditor {
    private Frame pFrame;
    private DescriptionTable dTable;
    private Properties props;

    /**
     * The cell value a sub-dialog is editing, or null while the cell is
     * edited as text
     */
    private Object dialogValue;

    public TableFileCellEditor(JTextField textField, Frame pFrame) {
        super(textField);
        this.pFrame = pFrame;
    }

    public void setDescriptionTable(DescriptionTable dTable) {
        this.dTable = dTable;
    }

    public void setProperties(Properties props) {
        this.props = props;
    }

    /**
     * While a sub-dialog edit is active, the value returned is the dialog's value, not the text
     * field's.
     */
    public Object getCellEditorValue() {
        return (dialogValue != null) ? dialogValue : super.getCellEditorValue();
    }

    /**
     * A value for a sub-dialog shows as it is drawn in the table while
     * the dialog, opened once the table has taken this editor, is up.
     */
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
        // A ReliantValue is unwrapped only to choose the kind of editor; dialogValue keeps the
        // wrapper.
        Object inner = (value instanceof ReliantValue) ? ((ReliantValue) value).getValue() : value;
        if (!(inner instanceof Flags || inner instanceof FloatVector || inner instanceof Object[]
                || inner instanceof TypeCheckedHashtable || inner instanceof SizeLimitedVector)) {
            dialogValue = null;
            return super.getTableCellEditorComponent(table, value, isSelected, row, col);
        }
        dialogValue = value;
        // The row's key in column 0 becomes the sub-dialog's title.
        final String key = table.getValueAt(row, 0).toString();
        // Opening later lets the table finish installing this editor, so the stopCellEditing or
        // cancelCellEditing that the dialog leads to reaches it.
        SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                editInDialog(key);
            }
        });
        // A fresh renderer draws the cell as selected, so the shared table renderer is not
        // disturbed.
        return new TableFileCellRenderer().getTableCellRendererComponent(table, value, true, false, row, col);
    }

    private void editInDialog(String key) {
        boolean reliant = dialogValue instanceof ReliantValue;
        Object value = reliant ? ((ReliantValue) dialogValue).getValue() : dialogValue;
        Object result = editValue(value, key);
        // A null result means the sub-dialog was cancelled.
        if (result == null) {
            cancelCellEditing();
            return;
        }
        // For a ReliantValue, only its inner value is replaced, so the wrapper stays the cell's
        // value.
        if (reliant) {
            ((ReliantValue) dialogValue).setValue(result);
        } else {
            dialogValue = result;
        }
        stopCellEditing();
    }

    /**
     * Returns the edited value, or null if the sub-dialog was cancelled.
     * A chunk is edited as a clone, which is returned; every other value
     * is changed in place.
     */
    private Object editValue(Object value, String key) {
        if (value instanceof SizeLimitedVector) {
            SizeLimitedVectorEditDialog dialog = new SizeLimitedVectorEditDialog(pFrame, (SizeLimitedVector) value, props);
            dialog.setDescriptionTable(dTable);
            showModal(dialog, key);
            // A size limited vector is edited in place and returned as the same object.
            return dialog.wasCancelled() ? null : value;
        }
        TypeCheckedHashtable ht;
        if (value instanceof Flags) {
            ht = new FlagsHashtable((Flags) value, key);
        } else if (value instanceof FloatVector) {
            ht = new FloatVectorHashtable((FloatVector) value, key);
        } else if (value instanceof Object[]) {
            ht = new ObjectArrayHashtable((Object[]) value, key, value.getClass().getComponentType());
        } else {
            // A chunk is cloned so that cancelling leaves the original untouched.
            ht = (TypeCheckedHashtable) ((TypeCheckedHashtable) value).clone();
        }
        TypeCheckedHashtableEditorDialog dialog = new TypeCheckedHashtableEditorDialog(pFrame, ht, props);
        dialog.setDescriptionTable(dTable);
        showModal(dialog, key);
        // Cancelling returns before saveValues, so the wrapped flags, vector or array keep their
        // old values.
        if (dialog.wasCancelled()) {
            return null;
        }
        if (ht instanceof FlagsHashtable) {
            ((FlagsHashtable) ht).saveValues();
        } else if (ht instanceof FloatVectorHashtable) {
            ((FloatVectorHashtable) ht).saveValues();
        } else if (ht instanceof ObjectArrayHashtable) {
            ((ObjectArrayHashtable) ht).saveValues();
        } else {
            // The edited clone takes the chunk's place.
            return ht;
        }
        // saveValues wrote the edits back into value, so the same object is returned.
        return value;
    }

    private void showModal(JDialog dialog, String title) {
        dialog.setTitle(title);
        dialog.setModal(true);
        dialog.setVisible(true);
    }
}
