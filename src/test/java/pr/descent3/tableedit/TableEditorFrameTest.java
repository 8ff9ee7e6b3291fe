/*
 * Drives a real TableEditorFrame end to end through the Swing event thread with the Gui helpers.
 * The tests open, edit, merge, save and reopen table files written into a temporary folder. They
 * check both the page lists the frame shows and the dialogs it raises. Calls that may open a modal
 * dialog are posted with Gui.later, and the test then waits for that dialog by title. Queries and
 * direct calls that return at once go through Gui.now. Every frame a test creates is recorded so
 * that it can be disposed after the test.
 */
package pr.descent3.tableedit;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Frame;
import java.awt.Rectangle;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import pr.descent3.gametable.GameTable;
import pr.descent3.gametable.ShipPage;
import pr.descent3.gametable.StoredPage;
import pr.descent3.gametable.TypeCheckedHashtable;
import pr.descent3.gametable.UnknownPage;
import pr.descent3.gametable.WeaponPage;

public class TableEditorFrameTest {
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * Each frame a test shows is added here, including the one that main opens, so disposeFrames
     * can close it even when an assertion fails.
     */
    private List<Frame> frames = new ArrayList<Frame>();

    @After
    public void disposeFrames() throws Exception {
        // Frames are disposed on the event thread, which is where Swing expects its components to
        // be touched.
        Gui.now(new Callable<Object>() {
            public Object call() {
                for (Frame f : frames) {
                    f.dispose();
                }
                return null;
            }
        });
    }

    /** A table of the weapon "Laser", the ship "Pyro" and a page of unknown type 42 */
    private File table(String name) throws IOException {
        // The unknown page of type 42 makes sure that pages with no editor are kept through
        // reading and writing, not only the typed weapon and ship pages.
        GameTable table = new GameTable();
        WeaponPage weapon = new WeaponPage();
        weapon.put(WeaponPage.NAME, "Laser");
        table.addPage(weapon);
        ShipPage ship = new ShipPage();
        ship.put(ShipPage.SHIP_NAME, "Pyro");
        table.addPage(ship);
        table.addPage(new UnknownPage((byte) 42, 2));
        File file = new File(tmp.getRoot(), name);
        try (FileOutputStream os = new FileOutputStream(file)) {
            table.write(os);
        }
        return file;
    }

    private TableEditorFrame frame(final File settings) throws Exception {
        TableEditorFrame frame = Gui.now(new Callable<TableEditorFrame>() {
            public TableEditorFrame call() {
                // The frame is built and shown inside Gui.now, so construction happens on the
                // event thread and the caller gets it only after it is visible.
                TableEditorFrame frame = new TableEditorFrame(settings);
                frame.setVisible(true);
                return frame;
            }
        });
        frames.add(frame);
        return frame;
    }

    private TableEditorFrame opened(File file) throws Exception {
        TableEditorFrame frame = frame(new File(tmp.getRoot(), "settings"));
        // openFile works in the background and returns something to join on. The join waits for
        // the read to finish. flush then makes sure the list updates it queued on the event thread
        // have run before any assertion looks at them.
        frame.openFile(file).join();
        flush();
        return frame;
    }

    private static void flush() throws Exception {
        // Running an empty task with invokeAndWait returns only after every event queued ahead of
        // it has been handled.
        Gui.now(new Callable<Object>() {
            public Object call() {
                return null;
            }
        });
    }

    /** The list of types, or the list of pages */
    private static JList list(TableEditorFrame frame, boolean types) {
        // The first JSplitPane holds the two lists: the left side lists the types and the right
        // side lists the pages of the selected type.
        JSplitPane lists = Gui.find(frame.getContentPane(), JSplitPane.class, null);
        JScrollPane pane = (JScrollPane) (types ? lists.getLeftComponent() : lists.getRightComponent());
        return (JList) pane.getViewport().getView();
    }

    /** The names of the pages listed for the type at the index */
    private static List<String> pages(final TableEditorFrame frame, final int typeIndex) throws Exception {
        return Gui.now(new Callable<List<String>>() {
            public List<String> call() {
                // Selecting a type index refills the page list, so the names read just after this
                // show that type's pages. For example, index 0 gives ["Laser"] for the test table.
                list(frame, true).setSelectedIndex(typeIndex);
                JList pages = list(frame, false);
                List<String> names = new ArrayList<String>();
                for (int i = 0; i < pages.getModel().getSize(); i++) {
                    names.add(pages.getModel().getElementAt(i).toString());
                }
                return names;
            }
        });
    }

    private static void selectPage(final TableEditorFrame frame, final int typeIndex, final int index) throws Exception {
        pages(frame, typeIndex);
        Gui.now(new Callable<Object>() {
            public Object call() {
                // pages is called first so the page list holds the type's pages before an index in
                // it is selected.
                list(frame, false).setSelectedIndex(index);
                return null;
            }
        });
    }

    private static void menu(final TableEditorFrame frame, final String text) {
        // Posted rather than waited on, because a menu item such as "Merge..." or "About..." opens
        // a modal dialog that would block Gui.now until the dialog closed.
        Gui.later(new Runnable() {
            public void run() {
                for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
                    for (int j = 0; j < frame.getJMenuBar().getMenu(i).getItemCount(); j++) {
                        JMenuItem item = frame.getJMenuBar().getMenu(i).getItem(j);
                        // getItem returns null for entries that are not menu items, such as
                        // separators. Every item whose text matches is clicked.
                        if (item != null && text.equals(item.getText())) {
                            item.doClick();
                        }
                    }
                }
            }
        });
    }

    private static TypeCheckedHashtable page(TableEditorFrame frame, int typeIndex, int index) throws Exception {
        pages(frame, typeIndex);
        // The page list holds StoredPage wrappers; getStoredPage gives the page itself, which the
        // callers read as a TypeCheckedHashtable.
        return (TypeCheckedHashtable) ((StoredPage) list(frame, false).getModel().getElementAt(index)).getStoredPage();
    }

    @Test
    public void opensATableAndListsItsPagesByType() throws Exception {
        TableEditorFrame frame = opened(table("a.tbl"));
        // Index 0 lists weapons and index 1 lists ships. Index 2 is empty for this table, and
        // index 7 lists the page of unknown type 42 as "Type: 42". The title carries the file
        // name.
        assertEquals(List.of("Laser"), pages(frame, 0));
        assertEquals(List.of("Pyro"), pages(frame, 1));
        assertEquals(List.of(), pages(frame, 2));
        assertEquals(List.of("Type: 42"), pages(frame, 7));
        assertEquals("Table Editor - a.tbl", frame.getTitle());
    }

    @Test
    public void theFirstArgumentOpensItsFile() throws Exception {
        // user.home points at the temporary folder only while main runs; the finally block puts
        // the old value back even if the test fails.
        String home = System.getProperty("user.home");
        System.setProperty("user.home", tmp.getRoot().getPath());
        try {
            TableEditorFrame.main(new String[] {table("arg.tbl").getPath()});
            // main shows its frame on its own schedule, so this polls up to 200 times 50 ms, about
            // 10 seconds, for a showing TableEditorFrame whose title ends with the argument's file
            // name.
            for (int i = 0; i < 200 && frames.isEmpty(); i++) {
                Thread.sleep(50);
                for (Frame f : Frame.getFrames()) {
                    if (f instanceof TableEditorFrame && f.isShowing() && f.getTitle().endsWith("arg.tbl")) {
                        frames.add(f);
                    }
                }
            }
            assertEquals(List.of("Pyro"), pages((TableEditorFrame) frames.get(0), 1));
        } finally {
            System.setProperty("user.home", home);
        }
    }

    @Test
    public void addsAPageOfTheChosenType() throws Exception {
        final TableEditorFrame frame = opened(table("a.tbl"));
        // Selecting type 1, the ships, picks the kind of page that addPage creates.
        pages(frame, 1);
        Gui.now(new Callable<Object>() {
            public Object call() {
                frame.addPage();
                return null;
            }
        });
        // The new page comes after Pyro with an empty name, and it is a ShipPage because the ship
        // type was selected.
        assertEquals(List.of("Pyro", ""), pages(frame, 1));
        assertTrue(page(frame, 1, 1) instanceof ShipPage);
    }

    @Test
    public void editsACopyOfThePageAndPutsItBackOnOk() throws Exception {
        final TableEditorFrame frame = opened(table("a.tbl"));
        selectPage(frame, 0, 0);
        // editPage opens a modal editor, so it is posted, and the test finds the dialog by the
        // page name, which is its title.
        Gui.later(frame::editPage);
        JDialog d = Gui.dialog("Laser");
        // The text "2.5" is stored as a Float once OK puts the edited copy back into the table.
        Gui.set(d, WeaponPage.LIFETIME, "2.5");
        Gui.close(d, "OK");
        assertEquals(Float.valueOf(2.5f), page(frame, 0, 0).get(WeaponPage.LIFETIME));

        selectPage(frame, 0, 0);
        Gui.later(frame::editPage);
        d = Gui.dialog("Laser");
        Gui.set(d, WeaponPage.LIFETIME, "9");
        // Cancel after a change asks a yes/no question in an option pane with the same title.
        // Answering Yes throws the copy away, so the page still holds 2.5 and not 9.
        Gui.close(d, "Cancel", "Yes");
        assertEquals(Float.valueOf(2.5f), page(frame, 0, 0).get(WeaponPage.LIFETIME));

        // Type index 7 holds the page of unknown type, and editing it shows a "Table Editor"
        // message pane instead of an editor.
        selectPage(frame, 7, 0);
        Gui.later(frame::editPage);
        Gui.close(Gui.dialog("Table Editor", true), "OK");
    }

    @Test
    public void aNameTooLongToWriteLeavesThePageAsItWas() throws Exception {
        File file = table("a.tbl");
        TableEditorFrame frame = opened(file);
        selectPage(frame, 0, 0);
        Gui.later(frame::editPage);
        JDialog d = Gui.dialog("Laser");
        // This name makes the frame report that the page is too long to write. The checks after it
        // show that the page list is unchanged and that saving and reopening the file still gives
        // the three original pages.
        Gui.set(d, WeaponPage.NAME, "Laser of a very very long name indeed ok");
        Gui.close(d, "OK");
        assertTrue(message(Gui.dialog("Table Editor", true)).contains("too long"));
        assertEquals(List.of("Laser"), pages(frame, 0));
        frame.saveFile(file).join();
        flush();
        TableEditorFrame again = opened(file);
        assertEquals(List.of("Laser"), pages(again, 0));
        assertEquals(List.of("Pyro"), pages(again, 1));
        assertEquals(List.of("Type: 42"), pages(again, 7));
    }

    /** The message of an option pane dialog, which is then closed */
    private static String message(JDialog d) throws Exception {
        // message reads the pane's text before closing it with OK, because the pane is gone
        // afterwards.
        String text = String.valueOf(Gui.find(d, JOptionPane.class, null).getMessage());
        Gui.close(d, "OK");
        return text;
    }

    @Test
    public void removesAPageOnlyWhenConfirmed() throws Exception {
        TableEditorFrame frame = opened(table("a.tbl"));
        selectPage(frame, 0, 0);
        // Each removePage asks for confirmation. No keeps Laser, and a second try answered Yes
        // removes it.
        Gui.later(frame::removePage);
        Gui.close(Gui.dialog("Table Editor", true), "No");
        assertEquals(List.of("Laser"), pages(frame, 0));
        selectPage(frame, 0, 0);
        Gui.later(frame::removePage);
        Gui.close(Gui.dialog("Table Editor", true), "Yes");
        assertEquals(List.of(), pages(frame, 0));
    }

    @Test
    public void savesAFileThatOpensAgainWithTheSamePages() throws Exception {
        File file = table("a.tbl");
        TableEditorFrame frame = opened(file);
        File saved = new File(tmp.getRoot(), "saved.tbl");
        // Saving renames the window to the new file and writes exactly the bytes of the file that
        // was opened, so a table that was only read round-trips unchanged.
        frame.saveFile(saved).join();
        flush();
        assertEquals("Table Editor - saved.tbl", frame.getTitle());
        assertArrayEquals(Files.readAllBytes(file.toPath()), Files.readAllBytes(saved.toPath()));
        TableEditorFrame again = opened(saved);
        assertEquals(List.of("Laser"), pages(again, 0));
        assertEquals(List.of("Pyro"), pages(again, 1));
        assertEquals(List.of("Type: 42"), pages(again, 7));
    }

    @Test
    public void newGivesAnEmptyTable() throws Exception {
        TableEditorFrame frame = opened(table("a.tbl"));
        menu(frame, "New");
        flush();
        // After New, each of the first eight type indices lists no pages, and the title no longer
        // names a file.
        for (int i = 0; i < 8; i++) {
            assertEquals(List.of(), pages(frame, i));
        }
        assertEquals("Table Editor", frame.getTitle());
    }

    @Test
    public void mergesASecondFile() throws Exception {
        TableEditorFrame frame = opened(table("a.tbl"));
        GameTable other = new GameTable();
        WeaponPage weapon = new WeaponPage();
        weapon.put(WeaponPage.NAME, "Vauss");
        other.addPage(weapon);
        final File second = new File(tmp.getRoot(), "b.tbl");
        try (FileOutputStream os = new FileOutputStream(second)) {
            other.write(os);
        }
        // The second file holds only the weapon "Vauss", so after the merge the weapon list must
        // show it after the existing Laser.
        menu(frame, "Merge...");
        final JDialog merge = Gui.dialog("Merge");
        Gui.now(new Callable<Object>() {
            public Object call() {
                // The path is typed, OK is clicked and a window-closing event is sent, all in one
                // event-thread task. The closing therefore arrives while the merge started by OK
                // may still be running.
                Gui.find(merge, JTextField.class, null).setText(second.getPath());
                Gui.find(merge, JButton.class, "OK").doClick();
                merge.dispatchEvent(new WindowEvent(merge, WindowEvent.WINDOW_CLOSING));
                return null;
            }
        });
        Gui.waitClosed(merge);
        // The merge must not count as cancelled by that closing event, and its page must have been
        // added.
        assertFalse("closing the window cancelled a running merge", ((MergeDialog) merge).wasCancelled());
        assertEquals(List.of("Laser", "Vauss"), pages(frame, 0));
    }

    @Test
    public void optionsAndBoundsAreKeptForTheNextStart() throws Exception {
        File settings = new File(tmp.getRoot(), "settings");
        final TableEditorFrame frame = frame(settings);
        menu(frame, "Options...");
        final JDialog options = Gui.dialog("Options");
        Gui.now(new Callable<Object>() {
            public Object call() {
                // Both the unchecked confirmation option and the new bounds must survive
                // saveSettings into the shared settings file, where the second frame reads them.
                Gui.find(options, JCheckBox.class, "Remove Page Confirmation").setSelected(false);
                frame.setBounds(10, 20, 500, 400);
                return null;
            }
        });
        Gui.close(options, "OK");
        Gui.now(new Callable<Object>() {
            public Object call() {
                frame.saveSettings();
                return null;
            }
        });

        // A second frame on the same settings file starts with the saved bounds.
        final TableEditorFrame next = frame(settings);
        assertEquals(new Rectangle(10, 20, 500, 400), next.getBounds());
        next.openFile(table("a.tbl")).join();
        selectPage(next, 0, 0);
        // Gui.now can be used for removePage here only because confirmation is off. With it on,
        // the question dialog would block this call. The empty weapon list shows the page was
        // removed without asking.
        Gui.now(new Callable<Object>() {
            public Object call() {
                next.removePage();
                return null;
            }
        });
        assertEquals(List.of(), pages(next, 0));
    }

    @Test
    public void theEditDialogDescribesTheSelectedField() throws Exception {
        TableEditorFrame frame = opened(table("a.tbl"));
        selectPage(frame, 0, 0);
        Gui.later(frame::editPage);
        final JDialog d = Gui.dialog("Laser");
        String text = Gui.now(new Callable<String>() {
            public String call() {
                JTable table = Gui.find(d, JTable.class, null);
                // Selecting the Lifetime row puts that field's description into the dialog's text
                // area.
                int row = Gui.row(table, WeaponPage.LIFETIME);
                table.setRowSelectionInterval(row, row);
                return Gui.find(d, JTextArea.class, null).getText();
            }
        });
        assertEquals("Time the weapon lives.", text);
        Gui.close(d, "OK");
    }

    @Test
    public void anUnreadableFileLeavesTheTableAsItWas() throws Exception {
        TableEditorFrame frame = opened(table("a.tbl"));
        File bad = new File(tmp.getRoot(), "bad.tbl");
        // The first file makes the reader fail with the page-size error quoted in the assertion.
        // The second file ends early and fails with an EOFException. Each failure is reported with
        // the file name in a message pane.
        Files.write(bad.toPath(), new byte[] {2, 3, 0, 0, 0});
        frame.openFile(bad).join();
        assertEquals("Could not read bad.tbl: Read invalid page size: 3", message(Gui.dialog("Table Editor", true)));
        Files.write(bad.toPath(), new byte[] {2, 30, 0, 0, 0, 1});
        frame.openFile(bad).join();
        assertEquals("Could not read bad.tbl: java.io.EOFException", message(Gui.dialog("Table Editor", true)));
        // Neither failed open replaces the table that was loaded, and the title still names a.tbl.
        assertEquals(List.of("Laser"), pages(frame, 0));
        assertEquals("Table Editor - a.tbl", frame.getTitle());
    }

    @Test
    public void aboutShowsItsDialog() throws Exception {
        // The About dialog only needs to open and close with its OK button.
        menu(frame(new File(tmp.getRoot(), "settings")), "About...");
        Gui.close(Gui.dialog("About..."), "OK");
    }
}
