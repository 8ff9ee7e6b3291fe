/*
 * Acts as one table cell editor that hands each edit to a sub-editor chosen by the class of the
 * cell's value, falling back to the editor given to the constructor. Choosing happens in
 * getTableCellEditorComponent, which stores the pick in curEditor, so the later calls to stop,
 * cancel, read the value or check editability all go to that same editor. Listener calls are
 * passed to the default editor and to every editor registered so far.
 */
package pr.descent3.tableedit;

import java.awt.Component;
import java.util.EventObject;
import java.util.Vector;

import javax.swing.JTable;
import javax.swing.event.CellEditorListener;
import javax.swing.table.TableCellEditor;

public class MultiTypeCellEditor implements TableCellEditor {
    private Vector editors = new Vector();
    private TableCellEditor defaultEditor;
    private TableCellEditor curEditor;

    public MultiTypeCellEditor(TableCellEditor defaultEditor) {
        this.defaultEditor = defaultEditor;
        curEditor = defaultEditor;
    }

    public void addCellEditorListener(CellEditorListener l) {
        defaultEditor.addCellEditorListener(l);

        // Only editors already added get the listener, so addEditor calls should come before the
        // table installs its listeners.
        for (int i = 0; i < editors.size(); i++) {
            EditorEntry curEntry = (EditorEntry) editors.elementAt(i);
            TableCellEditor curEditor = curEntry.getEditor();
            curEditor.addCellEditorListener(l);
        }
    }

    public void addEditor(TableCellEditor editor, Class clazz) {
        EditorEntry entry = new EditorEntry(editor, clazz);
        editors.addElement(entry);
    }

    public void cancelCellEditing() {
        if (curEditor != null) {
            curEditor.cancelCellEditing();
        }
    }

    public Object getCellEditorValue() {
        if (curEditor != null) {
            return curEditor.getCellEditorValue();
        } else {
            return null;
        }
    }

    private TableCellEditor getEditor(Class clazz) {
        for (int i = 0; i < editors.size(); i++) {
            EditorEntry curEntry = (EditorEntry) editors.elementAt(i);
            Class curClass = curEntry.getType();

            // Entries are checked in the order they were added and the first match wins, so a more
            // specific class must be added before its superclass. For example, an entry for Number
            // also matches an Integer value.
            if (curClass.isAssignableFrom(clazz)) {
                return curEntry.getEditor();
            }
        }

        return null;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int col) {
        TableCellEditor editor = getEditor(value.getClass());
        if (editor == null) {
            editor = defaultEditor;
        }
        // Remembering the choice sends the rest of this edit session to the same editor that built
        // the component.
        curEditor = editor;

        return curEditor.getTableCellEditorComponent(table, value, isSelected, row, col);
    }

    public boolean isCellEditable(EventObject anEvent) {
        if (curEditor != null) {
            return curEditor.isCellEditable(anEvent);
        } else {
            return true;
        }
    }

    public void removeCellEditorListener(CellEditorListener l) {
        defaultEditor.removeCellEditorListener(l);

        for (int i = 0; i < editors.size(); i++) {
            EditorEntry curEntry = (EditorEntry) editors.elementAt(i);
            TableCellEditor curEditor = curEntry.getEditor();
            curEditor.removeCellEditorListener(l);
        }
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        if (curEditor != null) {
            return curEditor.shouldSelectCell(anEvent);
        } else {
            return false;
        }
    }

    public boolean stopCellEditing() {
        if (curEditor != null) {
            return curEditor.stopCellEditing();
        } else {
            return false;
        }
    }

    private class EditorEntry {
        private Class clazz;
        private TableCellEditor editor;

        public EditorEntry(TableCellEditor editor, Class clazz) {
            this.clazz = clazz;
            this.editor = editor;
        }

        public TableCellEditor getEditor() {
            return editor;
        }

        public Class getType() {
            return clazz;
        }
    }
}
