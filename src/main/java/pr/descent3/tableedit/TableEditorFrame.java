/*
 * Runs the table editor window. It loads saved settings and field descriptions, then builds the
 * menus and a split view: the left list picks a page type and the right list shows the current
 * table's pages of that type. Opening and saving go through TableTask, which does the file work on
 * a new thread while a Swing timer copies the reader's or writer's progress into the status bar
 * and every menu and both lists are turned off. Page edits work on a copy that goes into the table
 * only when the dialog ends with OK. The window's bounds and look and feel are written to the
 * settings file on exit, whether it comes from the menu or from the close box.
 */
package pr.descent3.tableedit;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;

import javax.swing.BorderFactory;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JProgressBar;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.Timer;
import javax.swing.UIManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pr.descent3.gametable.DoorPage;
import pr.descent3.gametable.GameFilePage;
import pr.descent3.gametable.GameTable;
import pr.descent3.gametable.GenericPage;
import pr.descent3.gametable.ShipPage;
import pr.descent3.gametable.SoundPage;
import pr.descent3.gametable.StoredPage;
import pr.descent3.gametable.TablePage;
import pr.descent3.gametable.TexturePage;
import pr.descent3.gametable.TypeCheckedHashtable;
import pr.descent3.gametable.WeaponPage;
import pr.progress.ProgressObservable;
import pr.util.Properties;

/*
 * The main window: lists the pages of a game table by type and joins
 * the edit, merge, options and about dialogs to them.
 */
public class TableEditorFrame extends JFrame implements PropertyConstants {
  // The settings file, in the user's home directory
  private static final String SETTINGS_FILE_NAME = ".tableedit.properties";
  // The field descriptions, a resource beside this class
  private static final String DESCRIPTIONS_RESOURCE = "descriptions.txt";
  /**
   * Also used as the caption of every message box here and as the start of the window title.
   */
  private static final String TITLE = "Table Editor";
  // Page classes matched by index with TypeListModel.TYPES
  private static final Class[] PAGE_CLASSES = { WeaponPage.class, ShipPage.class, GenericPage.class,
      SoundPage.class, TexturePage.class, DoorPage.class, GameFilePage.class };

  //Fields
  private File settingsFile;
  /**
   * Passed to the merge, options and edit dialogs, and written out by saveSettings together with
   * the frame's bounds.
   */
  private Properties props = new Properties();
  private DescriptionTable descriptions = new DescriptionTable();
  private GameTable table;
  /**
   * Null for a new table, so Save asks for a file first.
   */
  private File tableFile;
  private TypeListModel typeModel = new TypeListModel();
  /**
   * Rebuilt by every setTable, so listeners read this field rather than keep an older model.
   */
  private ElementTypeModel pageModel;
  private JList typeList, pageList;
  private JLabel status;
  private JProgressBar progress;

  /** Shows the splash while the frame is built, then opens the table
   * file named by the first argument, if any.
   */
  public static void main(final String[] args) {
    // The splash is shown from the calling thread and the frame is built later on the event
    // thread, so the splash stays up while settings, descriptions and components load.
    final StartupWindow splash = new StartupWindow();
    splash.setVisible(true);
    SwingUtilities.invokeLater(new Runnable() {
      public void run() {
        File settings = new File(System.getProperty("user.home"), SETTINGS_FILE_NAME);
        TableEditorFrame frame = new TableEditorFrame(settings);
        frame.setVisible(true);
        // The splash goes only once the frame is visible, and the file named on the command line
        // is opened after that, so its progress shows in the frame.
        splash.dispose();
        if (args.length > 0) {
          frame.openFile(new File(args[0]));
        }
      }
    });
  }

  /** Creates the frame with the settings read from the given file
   * @param settingsFile The settings file, read now and written on exit
   */
  public TableEditorFrame(File settingsFile) {
    super(TITLE);
    this.settingsFile = settingsFile;
    // A missing settings file is normal on a first start; each property then falls back to the
    // default given where it is read.
    if (settingsFile.isFile()) {
      try (InputStream is = new FileInputStream(settingsFile)) {
        props.load(is);
      } catch (IOException e) {
        e.printStackTrace();
      }
    }
    // The look and feel is set before any component is made, so the menus and lists are built in
    // it; an unknown class name only prints a warning.
    String lookAndFeel = props.getStringProperty(LOOK_AND_FEEL, null);
    if (lookAndFeel != null) {
      try {
        UIManager.setLookAndFeel(lookAndFeel);
      } catch (Exception e) {
        System.err.println("Could not set look and feel " + lookAndFeel);
      }
    }
    // Descriptions are read as UTF-8 from the class path beside this class; a read error is
    // printed and the editor runs without them.
    try (InputStreamReader r = new InputStreamReader(getClass().getResourceAsStream(DESCRIPTIONS_RESOURCE), "UTF-8")) {
      descriptions.readText(r);
    } catch (IOException e) {
      e.printStackTrace();
    }

    JMenuBar menuBar = new JMenuBar();
    JMenu fileMenu = addMenu(menuBar, "File", 'F');
    addItem(fileMenu, "New", 'N', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        setTable(new GameTable(), null);
      }
    });
    addItem(fileMenu, "Open...", 'O', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        File file = chooseFile(false);
        if (file != null) {
          openFile(file);
        }
      }
    });
    addItem(fileMenu, "Save", 'S', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        // Save reuses the file the table came from or was last saved to; a new table asks for one,
        // and cancelling the chooser writes nothing.
        File file = (tableFile != null) ? tableFile : chooseFile(true);
        if (file != null) {
          saveFile(file);
        }
      }
    });
    addItem(fileMenu, "Save As...", 'A', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        File file = chooseFile(true);
        if (file != null) {
          saveFile(file);
        }
      }
    });
    addItem(fileMenu, "Merge...", 'M', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        MergeDialog dialog = new MergeDialog(TableEditorFrame.this, table, props);
        dialog.setModal(true);
        dialog.setVisible(true);
      }
    });
    fileMenu.addSeparator();
    addItem(fileMenu, "Exit", 'x', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        exit();
      }
    });
    JMenu pageMenu = addMenu(menuBar, "Page", 'P');
    addItem(pageMenu, "Add", 'A', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        addPage();
      }
    });
    addItem(pageMenu, "Edit...", 'E', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        editPage();
      }
    });
    addItem(pageMenu, "Remove", 'R', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        removePage();
      }
    });
    JMenu toolsMenu = addMenu(menuBar, "Tools", 'T');
    addItem(toolsMenu, "Options...", 'O', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        OptionsDialog dialog = new OptionsDialog(TableEditorFrame.this, props);
        dialog.setModal(true);
        dialog.setVisible(true);
      }
    });
    JMenu helpMenu = addMenu(menuBar, "Help", 'H');
    addItem(helpMenu, "About...", 'A', new ActionListener() {
      public void actionPerformed(ActionEvent ev) {
        new AboutDialog(TableEditorFrame.this, null).setVisible(true);
      }
    });
    setJMenuBar(menuBar);

    typeList = new JList(typeModel);
    typeList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    // Index 0 is picked before the listener is added, because pageModel is still null here and a
    // listener call would fail; setTable at the end of the constructor reads this selection.
    typeList.setSelectedIndex(0);
    typeList.addListSelectionListener(new ListSelectionListener() {
      public void valueChanged(ListSelectionEvent ev) {
        // Events sent while the selection is still moving are ignored, and so is a cleared
        // selection of -1, so the page model is switched once per final choice.
        if (!ev.getValueIsAdjusting() && typeList.getSelectedIndex() >= 0) {
          pageModel.setType(typeModel.getType(typeList.getSelectedIndex()));
        }
      }
    });
    pageList = new JList();
    pageList.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    pageList.addMouseListener(new MouseAdapter() {
      public void mouseClicked(MouseEvent ev) {
        // A double click anywhere on the list edits the selected page; editPage returns at once if
        // nothing is selected.
        if (ev.getClickCount() == 2) {
          editPage();
        }
      }
    });
    JSplitPane listPane = new JSplitPane(JSplitPane.HORIZONTAL_SPLIT, new JScrollPane(typeList), new JScrollPane(pageList));

    JPanel progressPanel = new JPanel(new GridLayout(0, 2, 5, 5));
    status = new JLabel(" ");
    status.setBorder(BorderFactory.createLoweredBevelBorder());
    progress = new JProgressBar(0, 100);
    progressPanel.add(status);
    progressPanel.add(progress);

    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(listPane, "Center");
    getContentPane().add(progressPanel, "South");

    // Closing the window is routed to exit() so the settings are saved the same way as with File,
    // Exit.
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    addWindowListener(new WindowAdapter() {
      public void windowClosing(WindowEvent ev) {
        exit();
      }
    });
    // Falls back to x 50, y 50 and a size of 640 by 480 when the settings file lacks these values.
    setBounds(props.getIntProperty(FRAME_X, 50), props.getIntProperty(FRAME_Y, 50),
        props.getIntProperty(FRAME_WIDTH, 640), props.getIntProperty(FRAME_HEIGHT, 480));
    // An empty table is set last so that pageModel, the page list's model and the title exist
    // before any menu can be used.
    setTable(new GameTable(), null);
  }

  private JMenu addMenu(JMenuBar menuBar, String text, char mnemonic) {
    JMenu menu = new JMenu(text);
    menu.setMnemonic(mnemonic);
    menuBar.add(menu);
    return menu;
  }

  private void addItem(JMenu menu, String text, char mnemonic, ActionListener listener) {
    JMenuItem item = new JMenuItem(text);
    item.setMnemonic(mnemonic);
    item.addActionListener(listener);
    menu.add(item);
  }

  /** Adds a page of the chosen type, built with its defaults */
  void addPage() {
    int index = typeList.getSelectedIndex();
    // Only the first seven type indexes have a page class; a cleared selection (-1) or any index
    // past them is refused with a message.
    if (index < 0 || index >= PAGE_CLASSES.length) {
      JOptionPane.showMessageDialog(this, "Choose a known page type to add a page.", TITLE, JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    try {
      // The page is made with the class's no-argument constructor, so it holds that class's
      // default values.
      table.addPage((TablePage) PAGE_CLASSES[index].newInstance());
    } catch (InstantiationException | IllegalAccessException e) {
      e.printStackTrace();
      return;
    }
    // Selects the last row of the page list, index getSize() - 1, so the newest entry is ready to
    // edit.
    pageList.setSelectedIndex(pageModel.getSize() - 1);
  }

  /** Asks for a table file to open or to save to
   * @return the file, or null if none was chosen
   */
  private File chooseFile(boolean save) {
    // The chooser opens at the current table file, so a later Open or Save As starts where the
    // user last worked; with no file it opens at the chooser's default place.
    JFileChooser chooser = new JFileChooser(tableFile);
    int choice = save ? chooser.showSaveDialog(this) : chooser.showOpenDialog(this);
    return (choice == JFileChooser.APPROVE_OPTION) ? chooser.getSelectedFile() : null;
  }

  /** Edits a copy of the selected page; OK puts the copy in its place */
  void editPage() {
    TablePage page = (TablePage) pageList.getSelectedValue();
    if (page == null) {
      return;
    }
    // Entries in the page list are StoredPage wrappers, and the dialog gets the page the wrapper
    // returns, not the list entry.
    TablePage copy = ((StoredPage) page).getStoredPage();
    // A page that isn't a TypeCheckedHashtable has no field table the dialog could show, so it is
    // kept but can't be edited.
    if (!(copy instanceof TypeCheckedHashtable)) {
      JOptionPane.showMessageDialog(this, "'" + page + "' is of an unknown type and can't be edited.", TITLE, JOptionPane.INFORMATION_MESSAGE);
      return;
    }
    TypeCheckedHashtableEditorDialog dialog = new TypeCheckedHashtableEditorDialog(this, (TypeCheckedHashtable) copy, props);
    dialog.setTitle(page.getPageName());
    dialog.setDescriptionTable(descriptions);
    dialog.setModal(true);
    dialog.setVisible(true);
    if (!dialog.wasCancelled()) {
      try {
        // The page's index is looked up again after the modal dialog closes, and the copy is put
        // there; if setPage refuses it with IllegalArgumentException, the message box shows the
        // reason.
        table.setPage(copy, table.getPageIndex(page));
      } catch (IllegalArgumentException e) {
        JOptionPane.showMessageDialog(this, "'" + page + "' was not changed: " + e.getMessage(), TITLE, JOptionPane.ERROR_MESSAGE);
      }
    }
  }

  /** Stores the frame's bounds and look and feel, writes the settings
   * file and ends the program
   */
  private void exit() {
    // Settings are saved before dispose so the position and size are still read from the live
    // window.
    saveSettings();
    dispose();
    System.exit(0);
  }

  /** Reads the file into a new table off the event thread; the table
   * replaces the current one only if the whole file was read.
   * @return the thread doing the reading
   */
  Thread openFile(final File file) {
    // A fresh table takes the file's pages, so a read that fails midway leaves the shown table and
    // its file name as they were.
    final GameTable newTable = new GameTable();
    return new TableTask("Could not read " + file.getName()) {
      void work() throws IOException {
        try (InputStream is = new BufferedInputStream(new FileInputStream(file))) {
          GameTable.Reader reader = newTable.getReader(is);
          // The reader is published before read() starts, so the timer can show its progress from
          // the first tick.
          observable = reader;
          reader.read();
        }
      }

      void succeeded() {
        setTable(newTable, file);
      }
    }.start();
  }

  /** Removes the selected page, confirmed if CONFIRM_REMOVE is on */
  void removePage() {
    TablePage page = (TablePage) pageList.getSelectedValue();
    if (page == null) {
      return;
    }
    // Confirmation is on unless the option is set false; any answer but Yes keeps the page,
    // including closing the box.
    if (props.getBooleanProperty(CONFIRM_REMOVE, true)) {
      String msg = new StringBuffer("Really remove '").append(page).append("'?").toString();
      int choice = JOptionPane.showConfirmDialog(this, msg, TITLE, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
      if (choice != JOptionPane.YES_OPTION) return;
    }
    // Removes by the page's position in the whole table, not by its row in the list, which shows
    // only one type.
    table.removePage(table.getPageIndex(page));
  }

  /** Writes the table to the file off the event thread
   * @return the thread doing the writing
   */
  Thread saveFile(final File file) {
    return new TableTask("Could not write " + file.getName()) {
      void work() throws IOException {
        try (OutputStream os = new BufferedOutputStream(new FileOutputStream(file))) {
          // The writer reads the table field on the worker thread; every menu stays off until the
          // write ends, so a New or Open can't replace that field meanwhile.
          GameTable.Writer writer = table.getWriter(os);
          observable = writer;
          writer.write();
        }
      }

      void succeeded() {
        // Only a write that finished sets the table's file and title; after a failure, Save still
        // goes to the old file.
        setTableFile(file);
      }
    }.start();
  }

  /** Stores the frame's bounds and look and feel and writes the settings file */
  void saveSettings() {
    props.putIntProperty(FRAME_X, getX());
    props.putIntProperty(FRAME_Y, getY());
    props.putIntProperty(FRAME_WIDTH, getWidth());
    props.putIntProperty(FRAME_HEIGHT, getHeight());
    // Stored as the class name, the form the constructor passes back to UIManager on the next
    // start.
    props.putStringProperty(LOOK_AND_FEEL, UIManager.getLookAndFeel().getClass().getName());
    try (OutputStream os = new FileOutputStream(settingsFile)) {
      props.store(os, TITLE + " settings");
    } catch (IOException e) {
      e.printStackTrace();
    }
  }

  /** Turns the menus and lists off while a table is read or written */
  private void setBusy(boolean busy) {
    // Whole menus are turned off rather than single items, so no menu command can start while a
    // task runs.
    for (int i = 0; i < getJMenuBar().getMenuCount(); i++) {
      getJMenuBar().getMenu(i).setEnabled(!busy);
    }
    typeList.setEnabled(!busy);
    pageList.setEnabled(!busy);
    setCursor(Cursor.getPredefinedCursor(busy ? Cursor.WAIT_CURSOR : Cursor.DEFAULT_CURSOR));
  }

  /** Shows the given table's pages of the chosen type */
  private void setTable(GameTable table, File file) {
    this.table = table;
    // A new list model is built for the new table and set on the list, keeping the type chosen on
    // the left.
    pageModel = new ElementTypeModel(table, TypeListModel.TYPES);
    pageModel.setType(typeModel.getType(typeList.getSelectedIndex()));
    pageList.setModel(pageModel);
    setTableFile(file);
  }

  /** Keeps the file the table was opened from or saved to, and names it in the title */
  private void setTableFile(File file) {
    tableFile = file;
    // For example, after opening level1.d3l the title reads "Table Editor - level1.d3l"; a null
    // file leaves just "Table Editor".
    setTitle((file != null) ? TITLE + " - " + file.getName() : TITLE);
  }

  /** Reads or writes a table off the event thread while the progress
   * of its ProgressObservable is shown
   */
  private abstract class TableTask implements Runnable, ActionListener {
    /**
     * Set on the worker thread and read by the timer on the event thread, hence volatile; it stays
     * null until work() creates its reader or writer, and the timer skips updates until then.
     */
    protected volatile ProgressObservable observable;
    private String failure;
    /**
     * Fires every 100 ms on the event thread to copy the progress into the status bar and progress
     * bar.
     */
    private Timer timer = new Timer(100, this);

    TableTask(String failure) {
      this.failure = failure;
    }

    /** Reads or writes; runs off the event thread */
    abstract void work() throws IOException;

    /** Runs on the event thread once the work is done */
    abstract void succeeded();

    Thread start() {
      // The UI is turned off and the timer started on the event thread before the worker starts,
      // so no command can slip in between.
      setBusy(true);
      timer.start();
      Thread thread = new Thread(this);
      thread.start();
      return thread;
    }

    public void actionPerformed(ActionEvent ev) {
      if (observable != null) {
        status.setText(observable.getProgressDescription());
        // Progress is cut to an int for the bar, whose range is 0 to 100.
        progress.setValue((int) observable.getProgress());
      }
    }

    public void run() {
      Exception error = null;
      // Any Exception is caught, not just IOException, so a runtime failure still reaches the
      // clean-up below and is reported instead of leaving the window busy.
      try {
        work();
      } catch (Exception e) {
        error = e;
      }
      // A final copy of the result lets the event-thread Runnable read it.
      final Exception failed = error;
      SwingUtilities.invokeLater(new Runnable() {
        public void run() {
          // Clean-up comes first on both paths, so the timer stops and the UI is turned back on
          // whether the task failed or not.
          timer.stop();
          setBusy(false);
          status.setText(" ");
          progress.setValue(0);
          if (failed == null) {
            succeeded();
          } else {
            // The text is the task's prefix plus the exception's message, or the exception's own
            // string if it has no message, such as "Could not write level1.d3l: " followed by the
            // cause.
            JOptionPane.showMessageDialog(TableEditorFrame.this, failure + ": " + (failed.getMessage() != null ? failed.getMessage() : failed), TITLE, JOptionPane.ERROR_MESSAGE);
          }
        }
      });
    }
  }
}
