/*
 * Tests the cell editing of TypeCheckedHashtableEditorDialog, opened directly on single pages
 * without the main window. Typed text must be stored with the type each key's value has. Values
 * that are not text open sub-dialogs, titled with their key, that can be nested. OK must write
 * back into the page, and Cancel must leave every value and object untouched. A last test checks
 * that Boolean cells render as check boxes. One shared owner frame, properties object and editor
 * field are cleaned up after each test.
 */
package pr.descent3.tableedit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.util.concurrent.Callable;

import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Test;

import pr.descent3.gametable.Flags;
import pr.descent3.gametable.FloatVector;
import pr.descent3.gametable.GenericPage;
import pr.descent3.gametable.PhysicsChunk;
import pr.descent3.gametable.ProceduralChunk;
import pr.descent3.gametable.ReliantValue;
import pr.descent3.gametable.SizeLimitedVector;
import pr.descent3.gametable.TexturePage;
import pr.descent3.gametable.TypeCheckedHashtable;
import pr.descent3.gametable.WeaponPage;
import pr.util.Properties;

public class TableFileCellEditorTest {
    /**
     * Parent of every editor dialog; it is disposed together with the last editor after each test.
     */
    private JFrame owner = new JFrame();
    private Properties props = new Properties();
    /**
     * Holds the most recently opened editor so closeEditor can dispose it. open replaces it, so a
     * test that opens a second page must close the first editor itself.
     */
    private JDialog editor;

    @After
    public void closeEditor() throws Exception {
        Gui.now(new Callable<Object>() {
            public Object call() {
                if (editor != null) {
                    editor.dispose();
                }
                owner.dispose();
                return null;
            }
        });
    }

    /** Opens the page in a modal editor dialog, as the main window does */
    private JDialog open(final TypeCheckedHashtable page) throws Exception {
        // Turning cancel confirmation off lets Cancel close an editor without the yes/no question
        // that the frame test has to answer.
        props.putBooleanProperty(PropertyConstants.CONFIRM_CANCEL, false);
        Gui.later(new Runnable() {
            public void run() {
                // The dialog is modal and is shown from a posted task. Showing it with Gui.now
                // would block the test thread until it closed, so the test instead waits for the
                // title "Page". An empty DescriptionTable is enough because no description is
                // checked here.
                TypeCheckedHashtableEditorDialog dialog = new TypeCheckedHashtableEditorDialog(owner, page, props);
                dialog.setTitle("Page");
                dialog.setDescriptionTable(new DescriptionTable());
                dialog.setModal(true);
                dialog.setVisible(true);
            }
        });
        editor = Gui.dialog("Page");
        return editor;
    }

    /** Edits the key in its sub-dialog: sets a value there and closes it with the button */
    private void subEdit(JDialog d, String key, String subKey, Object value, String button) throws Exception {
        Gui.edit(d, key);
        JDialog sub = Gui.dialog(key);
        Gui.set(sub, subKey, value);
        Gui.close(sub, button);
    }

    @Test
    public void textIsStoredWithTheKeysType() throws Exception {
        GenericPage page = new GenericPage();
        page.put(GenericPage.OBJECT_TYPE, Byte.valueOf((byte) 7));
        final JDialog d = open(page);
        // The same text, "42", goes into a plain field and into a field whose value is a
        // ReliantValue, on a page whose OBJECT_TYPE was set to 7 before opening.
        for (final String key : new String[] {GenericPage.SCORE, GenericPage.AMMO_COUNT}) {
            Gui.edit(d, key);
            Gui.now(new Callable<Object>() {
                public Object call() {
                    JTable table = Gui.find(d, JTable.class, null);
                    ((JTextField) table.getEditorComponent()).setText("42");
                    return table.getCellEditor().stopCellEditing();
                }
            });
        }
        assertEquals(Short.valueOf((short) 42), page.get(GenericPage.SCORE));
        // SCORE becomes a Short, and AMMO_COUNT stays wrapped in a ReliantValue whose value
        // becomes the Short 42.
        assertEquals(Short.valueOf((short) 42), ((ReliantValue) page.get(GenericPage.AMMO_COUNT)).getValue());
    }

    @Test
    public void subDialogsConfirmedWithOkChangeThePage() throws Exception {
        WeaponPage page = new WeaponPage();
        JDialog d = open(page);
        // Ticking the flag row labelled "(1 << 02) - Smoke" must set flag 2. Row "#1" of the
        // sounds dialog is array element 0.
        subEdit(d, WeaponPage.WEAPON_FLAGS, "(1 << 02) - Smoke", Boolean.TRUE, "OK");
        subEdit(d, WeaponPage.SOUNDS, "#1", "boom", "OK");
        // The physics dialog is itself an editor. Its mass is set directly, while the rotational
        // velocity opens a further dialog for its X part. The inner dialog closes before the outer
        // one, and both use OK.
        Gui.edit(d, WeaponPage.PHYSICS_INFO);
        JDialog physics = Gui.dialog(WeaponPage.PHYSICS_INFO);
        Gui.set(physics, PhysicsChunk.MASS, "3.5");
        subEdit(physics, PhysicsChunk.INIT_ROTATIONAL_VELOCITY, "X", "1.5", "OK");
        Gui.close(physics, "OK");

        assertTrue(((Flags) page.get(WeaponPage.WEAPON_FLAGS)).isFlagSet(2));
        assertEquals("boom", ((String[]) page.get(WeaponPage.SOUNDS))[0]);
        PhysicsChunk chunk = (PhysicsChunk) page.get(WeaponPage.PHYSICS_INFO);
        assertEquals(Float.valueOf(3.5f), chunk.get(PhysicsChunk.MASS));
        assertEquals(1.5f, ((FloatVector) chunk.get(PhysicsChunk.INIT_ROTATIONAL_VELOCITY)).getX(), 0f);
    }

    @Test
    public void aSizeLimitedVectorAndAReliantChunkAreEditedInTheirDialogs() throws Exception {
        GenericPage generic = new GenericPage();
        JDialog d = open(generic);
        Gui.edit(d, GenericPage.DEATH_TYPES);
        JDialog deaths = Gui.dialog(GenericPage.DEATH_TYPES);
        Gui.later(new Runnable() {
            public void run() {
                // One click on Add must leave the death-type vector with exactly one entry after
                // OK.
                Gui.find(deaths, javax.swing.JButton.class, "Add").doClick();
            }
        });
        Gui.close(deaths, "OK");
        assertEquals(1, ((SizeLimitedVector) generic.get(GenericPage.DEATH_TYPES)).size());
        // The generic page's editor is closed here because the next open replaces the editor
        // field.
        Gui.close(d, "OK");

        TexturePage texture = new TexturePage();
        ((Flags) texture.get(TexturePage.FLAGS)).setFlag(24, true);
        ReliantValue procInfo = (ReliantValue) texture.get(TexturePage.PROC_TEXTURE_INFO);
        ProceduralChunk before = (ProceduralChunk) procInfo.getValue();
        subEdit(open(texture), TexturePage.PROC_TEXTURE_INFO, ProceduralChunk.LIGHT, "9", "OK");
        // After OK, the page keeps the same ReliantValue object, but its value is a new
        // ProceduralChunk whose LIGHT is the Byte 9 parsed from "9".
        assertSame(procInfo, texture.get(TexturePage.PROC_TEXTURE_INFO));
        assertNotSame(before, procInfo.getValue());
        assertEquals(Byte.valueOf((byte) 9), ((ProceduralChunk) procInfo.getValue()).get(ProceduralChunk.LIGHT));
    }

    @Test
    public void cancelledSubDialogsLeaveThePageAsItWas() throws Exception {
        WeaponPage page = new WeaponPage();
        // The original chunk is kept so the test can show that Cancel leaves that very object in
        // the page, with its mass still 0.
        PhysicsChunk chunk = (PhysicsChunk) page.get(WeaponPage.PHYSICS_INFO);
        JDialog d = open(page);
        subEdit(d, WeaponPage.WEAPON_FLAGS, "(1 << 02) - Smoke", Boolean.TRUE, "Cancel");
        subEdit(d, WeaponPage.SOUNDS, "#1", "boom", "Cancel");
        subEdit(d, WeaponPage.PHYSICS_INFO, PhysicsChunk.MASS, "3.5", "Cancel");

        assertFalse(((Flags) page.get(WeaponPage.WEAPON_FLAGS)).isFlagSet(2));
        assertEquals("", ((String[]) page.get(WeaponPage.SOUNDS))[0]);
        assertSame(chunk, page.get(WeaponPage.PHYSICS_INFO));
        assertEquals(Float.valueOf(0f), chunk.get(PhysicsChunk.MASS));
    }

    @Test
    public void booleanCellsRenderAsCheckBoxes() {
        JTable table = new JTable(1, 1);
        TableFileCellRenderer renderer = new TableFileCellRenderer();
        // Boolean values are drawn as JCheckBox components that reflect the value. A selected cell
        // takes the table's selection background.
        Component on = renderer.getTableCellRendererComponent(table, Boolean.TRUE, true, false, 0, 0);
        assertTrue(((JCheckBox) on).isSelected());
        assertEquals(table.getSelectionBackground(), on.getBackground());
        Component off = renderer.getTableCellRendererComponent(table, Boolean.FALSE, false, false, 0, 0);
        assertFalse(((JCheckBox) off).isSelected());
    }
}
