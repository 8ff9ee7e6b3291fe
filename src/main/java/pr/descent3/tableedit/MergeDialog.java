package pr.descent3.tableedit;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.FileDialog;
import java.awt.FlowLayout;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.InvocationTargetException;

import javax.swing.BorderFactory;
import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JTextField;
import javax.swing.SwingConstants;
import javax.swing.SwingUtilities;

import pr.descent3.gametable.GameTable;
import pr.descent3.gametable.StoredPage;
import pr.descent3.gametable.TablePage;
import pr.descent3.gametable.UnknownPage;
import pr.progress.ProgressObservable;
import pr.sort.HeapSortAlgorithm;
import pr.sort.SortCommand;
import pr.sort.Sortable;
import pr.sort.UnsupportedSortTypeException;
import pr.util.Properties;

/**
 * The dialog used when merging two tables together
 */
public class MergeDialog extends JDialog implements PropertyConstants {
    private Frame pFrame;
    private GameTable table;
    private boolean cancelled;

    private JLabel tableFileLabel;
    private JTextField tableFileText;
    private JButton browseButton;
    private JLabel sameNameLabel;
    private JComboBox sameNameCombo;
    private JCheckBox unknownBox;
    private JButton okButton;
    private JButton cancelButton;
    private JProgressBar progress;
    private JLabel status;

    private KeyAdapter escapeKeyAdapter;

    private TableEntry[] entries;
    private Properties props;

    private static final String SN_REPLACE_ITEM = "Replace";
    private static final String SN_IGNORE_ITEM = "Ignore";
    private static final String SN_ADD_ITEM = "Add";

    private static final String[] SAME_NAME_ITEMS = {SN_REPLACE_ITEM, SN_IGNORE_ITEM, SN_ADD_ITEM};

    /**
     * Construct a dialog with the given parent frame and table
     */
    public MergeDialog(Frame pFrame, GameTable table, Properties props) {
        super(pFrame);
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

        getGlassPane().addMouseListener(new MouseAdapter() { /* Ignore mouse events */
        });
        escapeKeyAdapter = new EscapeKeyAdapter(this);
        addKeyListener(escapeKeyAdapter);

        setTitle("Merge");
        this.pFrame = pFrame;
        this.table = table;
        this.props = props;

        cancelled = false;

        addWindowListener(new MergeWindowAdapter(this));

        JPanel tableFilePanel = new JPanel(new FlowLayout());
        tableFileLabel = new JLabel("Table File:", SwingConstants.LEFT);
        tableFileText = new JTextField(30);
        browseButton = new JButton("Browse...");
        browseButton.addActionListener(new BrowseButtonAdapter());
        tableFilePanel.add(tableFileLabel);
        tableFilePanel.add(tableFileText);
        tableFilePanel.add(browseButton);

        JPanel sameNamePanel = new JPanel(new GridLayout());
        sameNameLabel = new JLabel("Pages with same name:", SwingConstants.LEFT);
        sameNameCombo = new JComboBox(SAME_NAME_ITEMS);
        sameNameCombo.setEditable(false);
        sameNamePanel.add(sameNameLabel);
        sameNamePanel.add(sameNameCombo);

        JPanel checkBoxPanel = new JPanel(new GridLayout(0, 1));
        unknownBox = new JCheckBox("Ignore Unknown Pages");
        checkBoxPanel.add(unknownBox);

        JPanel progressPanel = new JPanel(new GridLayout(0, 2, 5, 5));
        progressPanel.setBorder(BorderFactory.createRaisedBevelBorder());

        progress = new JProgressBar();
        progress.setMinimum(0);
        progress.setMaximum(100);
        status = new JLabel(" ");
        status.setBorder(BorderFactory.createLoweredBevelBorder());

        progressPanel.add(status);
        progressPanel.add(progress);

        JPanel mainPanel = new JPanel();
        mainPanel.setLayout(new BoxLayout(mainPanel, BoxLayout.Y_AXIS));

        mainPanel.add(Box.createVerticalStrut(2));
        mainPanel.add(Box.createGlue());
        mainPanel.add(tableFilePanel);
        mainPanel.add(Box.createVerticalStrut(2));
        mainPanel.add(Box.createGlue());
        mainPanel.add(sameNamePanel);
        mainPanel.add(Box.createVerticalStrut(2));
        mainPanel.add(Box.createGlue());
        mainPanel.add(checkBoxPanel);
        mainPanel.add(Box.createVerticalStrut(2));
        mainPanel.add(Box.createGlue());
        mainPanel.add(progressPanel);
        mainPanel.add(Box.createVerticalStrut(2));
        mainPanel.add(Box.createGlue());

        JPanel buttonPanel = new JPanel();
        okButton = new JButton("OK");
        cancelButton = new JButton("Cancel");
        okButton.addActionListener(new OKButtonAdapter());
        cancelButton.addActionListener(new CancelButtonAdapter());
        buttonPanel.add(okButton);
        buttonPanel.add(cancelButton);

        getContentPane().setLayout(new java.awt.BorderLayout());
        getContentPane().add(mainPanel, BorderLayout.CENTER);
        getContentPane().add(buttonPanel, BorderLayout.SOUTH);

        fillInDefaultValues();

        setResizable(false);
        pack();
        setLocationRelativeTo(getParent());
    }

    /**
     * Does a binary search of the given array for the given entry.
     * Returns the <code>Sortable</code> in the array if found, null
     * otherwise.
     */
    private Sortable binarySearch(Sortable[] array, Sortable target) {
        int bottom = 0;
        int top = array.length - 1;

        while (bottom <= top) {
            // Midpoint of the live range; bottom and top stay within array bounds, so an empty
            // array returns null at once.
            int position = (bottom + top) / 2;
            Sortable data = array[position];

            // Equality is checked by name and type while ordering uses the combined key, so the
            // array must be sorted by compareTo for the search to find a match.
            if (data.equals(target)) {
                return data;
            } else if (data.compareTo(target) < 0) {
                bottom = position + 1;
            } else {
                top = position - 1;
            }
        }
        return null;
    }

    /**
     * Called when the user presses the browse button.
     */
    private void browseButtonPressed() {
        FileDialog fd = new FileDialog(pFrame, "Browse...", FileDialog.LOAD);
        fd.show();
        if (fd.getFile() != null) {
            String fileName = new StringBuffer(String.valueOf(fd.getDirectory())).append(fd.getFile()).toString();
            tableFileText.setText(fileName);
        }
    }

    /**
     * Called when the user presses the cancel button.
     */
    private void cancelButtonPressed() {
        cancelled = true;
        close();
    }

    /**
     * Calls this <code>JDialog</code>'s dispose method.
     */
    private void close() {
        dispose();
    }

    /**
     * Creates an entry keyed by the page's type and name
     * for each page in this <code>GameTable</code>. These
     * TableEntry's are in sorted order for binary search.
     * This method is called before merging.
     */
    private void createTableEntries() {
        int numPages = table.getNumPages();
        // Each entry keeps its page's index in the table at this moment; pages added later by the
        // merge get no entry, so duplicates within the merged file are never detected against each
        // other.
        entries = new TableEntry[numPages];
        for (int i = 0; i < numPages; i++) {
            TablePage curPage = table.getPage(i);
            String curName = curPage.getPageName();
            byte curType = curPage.getPageType();
            entries[i] = new TableEntry(curName, curType, i);
        }

        // Sorting runs on the calling thread, which during a merge is the worker thread started by
        // okButtonPressed, not the event thread.
        HeapSortAlgorithm sa = new HeapSortAlgorithm();
        try {
            SortCommand sc = sa.getSortCommand(entries);

            Runnable r = new Runnable() {
                public void run() {
                    setStatusMessage("Preparing Pages...");
                }
            };
            // Status text is posted to the event thread because this runs on the worker thread.
            SwingUtilities.invokeLater(r);

            // Progress polling starts before sort() so the bar updates while the sort is still
            // running.
            observeProgress((ProgressObservable) sc);
            sc.sort();
        } catch (UnsupportedSortTypeException e) {
            // The sort's own exception is not kept; only this message reaches the caller.
            throw new RuntimeException("Sorting failed!");
        }
    }

    /**
     * Fills in the dialogs values based on the properties passed into
     * this dialog.
     */
    private void fillInDefaultValues() {
        int sameNameIndex = props.getIntProperty(MERGE_DEFAULT_SAME_NAME_INDEX, 0);
        // A stored index outside the combo's range falls back to the first item, Replace.
        if (sameNameIndex < 0 || sameNameIndex >= SAME_NAME_ITEMS.length) {
            sameNameIndex = 0;
        }
        sameNameCombo.setSelectedIndex(sameNameIndex);

        boolean ignoreSelect = props.getBooleanProperty(MERGE_DEFAULT_IGNORE_UNKNOWN, false);
        unknownBox.setSelected(ignoreSelect);
    }

    /**
     * The main method for merging. It creates the <code>GameTable</code>
     * and calls <code>mergeKnownPage</code> for each page.
     */
    private void mergeFile(File tableFile) throws IOException {
        InputStream is = new BufferedInputStream(new FileInputStream(tableFile));
        GameTable mergeTable = new GameTable();
        try {
            mergeTable.read(is);
        } finally {
            is.close();
        }

        // Entries are built after the file is read, so a read failure leaves the table untouched
        // and skips the sort.
        createTableEntries();

        Runnable r = new Runnable() {
            public void run() {
                setProgress(0);
                setStatusMessage("Merging pages...");
            }
        };
        try {
            // invokeAndWait makes the reset show before merging starts; any failure of the call is
            // ignored.
            SwingUtilities.invokeAndWait(r);
        } catch (Exception e) {
        }

        int numPages = mergeTable.getNumPages();
        for (int i = 0; i < numPages; i++) {
            TablePage curPage = mergeTable.getPage(i);
            // Unknown pages, and stored pages of an unknown type, skip the duplicate check and are
            // always added unless the checkbox says to ignore them.
            if (curPage instanceof UnknownPage
                    || curPage instanceof StoredPage && !((StoredPage) curPage).isKnownPageType()) {
                if (!unknownBox.isSelected()) {
                    table.addPage(curPage);
                }
            } else {
                mergeKnownPage(curPage);
            }
        }
    }

    /**
     * Merges a known page with the current GameTable. If the page
     * already exists i.e. same name and type, then it follows the
     * option specified by the same pages combobox.
     */
    private void mergeKnownPage(TablePage curPage) {
        String pageName = curPage.getPageName();
        byte pageType = curPage.getPageType();

        int result = pageExists(pageName, pageType);
        // The index is from the sorted entries built before merging, which still matches the
        // page's position since pages are only appended or replaced in place.
        if (result >= 0) {
            int index = result;
            Object sel = sameNameCombo.getSelectedItem();
            // Identity comparison works because the combo was built from these same constant
            // strings; Ignore matches neither branch and drops the page.
            if (sel == SN_REPLACE_ITEM) {
                table.setPage(curPage, index);
            } else if (sel == SN_ADD_ITEM) {
                table.addPage(curPage);
            }
        } else {
            table.addPage(curPage);
        }
    }

    /**
     * Used as a progress observer.
     */
    protected void observeProgress(ProgressObservable observable) {
        final ProgressObservable prog = observable;

        Runnable r = new Runnable() {
            public void run() {
                // Polls every 200 ms until the observable reports completion; if it never
                // completes, this thread never ends.
                while (!prog.isCompleted()) {
                    Runnable r = new Runnable() {
                        public void run() {
                            setProgress((int) prog.getProgress());
                        }
                    };

                    try {
                        // invokeAndWait keeps at most one pending progress update queued at a
                        // time.
                        SwingUtilities.invokeAndWait(r);
                    } catch (InterruptedException | InvocationTargetException e) {
                    }
                    try {
                        Thread.sleep(200);
                    } catch (InterruptedException e) {
                    }
                }
            }
        };
        Thread t = new Thread(r);
        t.start(); // Start updating the progress bar
    }

    /**
     * Called when the user presses the ok button.
     */
    private void okButtonPressed() {
        // Choices are stored before the file check, so they are kept even if the file is not
        // found.
        saveDefaultValues();
        final File tableFile = new File(tableFileText.getText());
        final MergeDialog thisDialog = this;
        if (tableFile.isFile()) {
            // Escape, the buttons and the fields are turned off so the merge cannot be cancelled
            // or changed once it starts.
            removeKeyListener(escapeKeyAdapter);
            setWaitCursorVisible(true);
            okButton.setEnabled(false);
            cancelButton.setEnabled(false);
            tableFileText.setEnabled(false);
            sameNameCombo.setEnabled(false);
            unknownBox.setEnabled(false);
            browseButton.setEnabled(false);

            final Runnable r = new Runnable() {
                public void run() {
                    try {
                        // The merge runs off the event thread so the dialog can still repaint its
                        // progress.
                        mergeFile(tableFile);
                        System.gc();
                    } catch (IOException e) {
                        String msg = "An error occured while merging the tables.";
                        JOptionPane.showMessageDialog(thisDialog, msg, getTitle(), JOptionPane.ERROR_MESSAGE);
                    } catch (OutOfMemoryError e) {
                        String msg = "Insufficient Memory!";
                        JOptionPane.showMessageDialog(thisDialog, msg, getTitle(), JOptionPane.ERROR_MESSAGE);
                    }

                    Runnable r = new Runnable() {
                        public void run() {
                            setWaitCursorVisible(false);
                        }
                    };
                    SwingUtilities.invokeLater(r);

                    // The dialog closes after success or failure alike; cancelled stays false, so
                    // wasCancelled reports false even when the merge failed.
                    close();
                }
            };
            Thread t = new Thread(r);
            t.start();
        } else if (tableFileText.getText().length() == 0) {
            String msg = "You must choose a table file to merge.";
            JOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.INFORMATION_MESSAGE);
        } else {
            String msg = new StringBuffer("Could not find file ").append(tableFile.getName()).toString();
            JOptionPane.showMessageDialog(this, msg, getTitle(), JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Returns the page index if a page with the given name
     * and type already exists in the current <code>GameTable</code>.
     * It uses the entries from <code>createTableEntries()</code> and <code>binarySearch</code>
     * for a quick search.
     */
    private int pageExists(String pageName, byte pageType) {
        // The index is a placeholder; lookup uses only the name and type.
        TableEntry curEntry = new TableEntry(pageName, pageType, -2);
        TableEntry foundEntry = (TableEntry) binarySearch(entries, curEntry);
        if (foundEntry != null) {
            return foundEntry.getIndex();
        } else {
            return -1;
        }
    }

    /**
     * Saves the selections from the dialog into the properties
     * object. This does not save out to disk.
     */
    private void saveDefaultValues() {
        props.putIntProperty(MERGE_DEFAULT_SAME_NAME_INDEX, sameNameCombo.getSelectedIndex());
        props.putBooleanProperty(MERGE_DEFAULT_IGNORE_UNKNOWN, unknownBox.isSelected());
    }

    /**
     * Changes the progress to the given percentage.
     */
    private void setProgress(int p) {
        progress.setValue(p);
    }

    /**
     * Changes the dialog's status message to the given message.
     */
    private void setStatusMessage(String msg) {
        status.setText(msg);
    }

    /**
     * Changes this dialog to have a wait cursor. This disables
     * all mouse and key events while it's visible.
     */
    private void setWaitCursorVisible(boolean waitCursorVisible) {
        if (waitCursorVisible) {
            setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            getGlassPane().setVisible(true);
            getGlassPane().setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
            // A disabled layered pane plus the visible glass pane, which has a do-nothing mouse
            // listener, stops input reaching the controls.
            getLayeredPane().setEnabled(false); // Will disable mouse and key events
        } else {
            setCursor(Cursor.getDefaultCursor());
            getGlassPane().setVisible(false);
            getGlassPane().setCursor(Cursor.getDefaultCursor());
            getLayeredPane().setEnabled(true);
        }
    }

    /**
     * Returns true if the user selected cancel or closed the dialog.
     */
    public boolean wasCancelled() {
        return cancelled;
    }

    /**
     * A sortable page entry, ordered by type and name
     */
    private class TableEntry implements Sortable {
        private String comparer;
        private String name;
        private byte type;
        private int index;

        public TableEntry(String name, byte type, int index) {
            this.name = name;
            this.type = type;
            this.index = index;
            // The sort key is the type's decimal digits, a slash, then the name. For example, type 5
            // with name "A" gives "5/A", which sorts after "12/A" because strings compare character
            // by character, not by number. The slash ends the digits, so no two pages share a key
            // and the order is consistent, which is all the binary search needs.
            this.comparer = new StringBuffer(String.valueOf(type)).append('/').append(name).toString();
        }

        public int compareTo(Object obj) {
            TableEntry other = (TableEntry) obj;
            int val = comparer.compareTo(other.comparer);
            return val;
        }

        public boolean equals(Object obj) {
            // Throws ClassCastException for an object that is not a TableEntry.
            TableEntry other = (TableEntry) obj;
            boolean same = (name.equals(other.name) && type == other.type);
            return same;
        }

        public int getIndex() {
            return index;
        }

        public String getName() {
            return name;
        }

        public byte getType() {
            return type;
        }

        public String toString() {
            return new StringBuffer(String.valueOf(name)).append("/").append(type).toString();
        }
    }

    /**
     * OK button listener class
     */
    private class OKButtonAdapter implements ActionListener {
        OKButtonAdapter() {
        }

        public void actionPerformed(ActionEvent ev) {
            okButtonPressed();
        }
    }

    /**
     * Cancel button listener class
     */
    private class CancelButtonAdapter implements ActionListener {
        CancelButtonAdapter() {
        }

        public void actionPerformed(ActionEvent ev) {
            cancelButtonPressed();
        }
    }

    /**
     * Browse button listener class
     */
    private class BrowseButtonAdapter implements ActionListener {
        BrowseButtonAdapter() {
        }

        public void actionPerformed(ActionEvent ev) {
            browseButtonPressed();
        }
    }

    /**
     * Window listener class
     */
    private static class MergeWindowAdapter extends WindowAdapter {
        private MergeDialog dialog;

        MergeWindowAdapter(MergeDialog dialog) {
            this.dialog = dialog;
            this.dialog = dialog;
        }

        public void windowClosing(WindowEvent ev) {
            // Like the Cancel button, closing is ignored while a merge runs.
            if (dialog.cancelButton.isEnabled()) dialog.cancelButtonPressed();
        }
    }

    /**
     * Used to capture keyboard event for the escape key
     */
    private static class EscapeKeyAdapter extends KeyAdapter {
        private MergeDialog dialog;

        EscapeKeyAdapter(MergeDialog dialog) {
            this.dialog = dialog;
            this.dialog = dialog;
        }

        public void keyPressed(KeyEvent ev) {
            if (ev.getKeyCode() == KeyEvent.VK_ESCAPE) {
                dialog.cancelButtonPressed();
            }
        }

    }
}
