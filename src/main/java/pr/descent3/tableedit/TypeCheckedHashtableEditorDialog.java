package pr.descent3.tableedit;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSplitPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pr.descent3.gametable.TypeCheckedHashtable;
import pr.util.Properties;

/*
 * Object for editing TypeCheckedHashtables
 */
public class TypeCheckedHashtableEditorDialog extends JDialog implements PropertyConstants {
  //Fields
  private JPanel mainPanel, buttonPanel;
  private JButton okButton, cancelButton;
  private FieldDescriptionPanel fdp;
  private JTable theTable;
  private JSplitPane wholePane;
  private TypeCheckedHashtable ht;
  private boolean cancelled=false;
  private TableFileCellEditor tfce;
  private DescriptionTable dTable;
  private Properties props;


  /** Creates a new instance of TypeCheckedHashtableEditorDialog given the parent, the hashtable
   * and the properties.
   * @param pFrame The parent frame
   * @param ht The TypeCheckedHashtable to edit
   * @param props The {@link pr.util.Properties} object for preferences
   */
  public TypeCheckedHashtableEditorDialog(Frame pFrame, TypeCheckedHashtable ht, Properties props) {
    super(pFrame);
    addWindowListener(new DialogWindowAdapter(this));
    // Closing the window goes through DialogWindowAdapter, so the frame's close box asks the same
    // confirmation as Cancel instead of closing at once.
    setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);

    //Initialize instance variables
    this.ht=ht;
    this.props=props;

    // Specify whether to sort the keys
    boolean sortKeys=props.getBooleanProperty(SORT_PROPERTY_NAMES,true);

    // create the JTable
    TypeCheckedHashtableTableModel model=new TypeCheckedHashtableTableModel(ht,sortKeys);
    JTable table=new JTable(model);
    table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
    table.getTableHeader().setReorderingAllowed(false);

    // Set up the generic renderers for all values
    table.setDefaultRenderer(Object.class, new TableFileCellRenderer());

    // Add the editable stuff
    theTable=table;

    // dTable is still null here unless setDescriptionTable has run, so the editor gets its real
    // table only through setDescriptionTable later.
    tfce = new TableFileCellEditor(new JTextField(),pFrame);
    tfce.setDescriptionTable(dTable);
    tfce.setProperties(props);

    MultiTypeCellEditor mtCellEditor = new MultiTypeCellEditor(tfce);
    mtCellEditor.addEditor(new BooleanCellEditor(new JCheckBox()), Boolean.class);

    table.setDefaultEditor(Object.class, mtCellEditor);

    JScrollPane scrollPane=new JScrollPane(table);
    mainPanel=new JPanel(new BorderLayout());
    mainPanel.add(scrollPane,"Center");
    buttonPanel=new JPanel();
    okButton=new JButton("OK");
    cancelButton=new JButton("Cancel");
    okButton.setMnemonic('O');
    cancelButton.setMnemonic('C');
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    okButton.addActionListener(new OKButtonAdapter());
    cancelButton.addActionListener(new CancelButtonAdapter());

    // Are we showing the description?
    boolean showDescrip=props.getBooleanProperty(SHOW_DESCRIPTION,true);

    // Possibly add the description element
    if (showDescrip) {
      table.getSelectionModel().addListSelectionListener(new TableSelectionAdapter());
      // Create the description panel
      if (ht instanceof FlagsHashtable) {
        FlagsHashtable fh = (FlagsHashtable)ht;
        // For a FlagsHashtable the descriptions come from the class of its source object, because
        // its keys are row numbers and not field names.
        fdp = new FieldDescriptionPanel(fh.getSource().getClass());
      } else {
        fdp = new FieldDescriptionPanel(ht.getClass());
      }

      // fdp and wholePane exist only when ShowDescription is on; setDescriptionTable checks fdp
      // for null for that reason.
      wholePane=new JSplitPane(JSplitPane.VERTICAL_SPLIT, mainPanel, fdp);
    }

    // Wrap up components in content pane
    getContentPane().setLayout(new BorderLayout());
    if (showDescrip) {
      getContentPane().add(wholePane,"Center");
    }
    else {
      getContentPane().add(mainPanel,"Center");
    }
    getContentPane().add(buttonPanel,"South");

    // pack must come before setLocationRelativeTo so the dialog is centred using its final size.
    pack();
    this.setLocationRelativeTo(this.getParent());

    if (showDescrip) {
      // hack to refresh divider location
      final Runnable dividerRefresh=new Runnable() {
        public void run() {
          // The proportional divider location only takes effect once the pane has a real size, so
          // this runs after layout on the event thread.
          wholePane.setDividerLocation(0.90);
          int size=wholePane.getDividerSize();
          // Bumping the divider size up and back forces the split pane to lay itself out again at
          // the new location.
          wholePane.setDividerSize(size+1);
          wholePane.setDividerSize(size);
        }
      };
      SwingUtilities.invokeLater(dividerRefresh);
    }
  };

  /** Puts up a confirmation dialog
   * The cancel button was pressed. Ask the user for confirmation
   * if necessary, then get ready to close the dialog.
   */
  private void cancelButtonPressed() {
    // See if we need to confirm the cancel
    if (props.getBooleanProperty(CONFIRM_CANCEL,true)) {
      String msg=new StringBuffer("You will lose all changes to '").append(getTitle()).append("'.  Really cancel?").toString();
      int choice=JOptionPane.showConfirmDialog(this,msg,getTitle(),JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
      // Anything but Yes, including closing the confirmation box, keeps the dialog open and leaves
      // cancelled false.
      if (choice!=JOptionPane.YES_OPTION) return;
    }
    cancelled=true;
    // cancelled is set before dispose so wasCancelled reads true as soon as a modal show returns.
    dispose();
  }

  /** Cleans up after ok operation */
  private void okButtonPressed() {
    // Edits were already written to the hashtable as cells were set, so OK only has to close the
    // dialog.
    dispose();
  }

  /** Sets the description table
   */
  public void setDescriptionTable(DescriptionTable dTable) {
    this.dTable=dTable;
    // Add it to the description panel
    if (fdp!=null) {
      fdp.setDescriptionTable(dTable);
    }
    // tfce is always built in the constructor, so unlike fdp it needs no null check.
    tfce.setDescriptionTable(dTable);
  }

  /** Returns whether or not the cancel button was pressed
   * @return true if this operation was cancelled
   */
  public boolean wasCancelled() {
    return cancelled;
  }

  // Inner class to handle OK button
  private class OKButtonAdapter implements ActionListener {
    OKButtonAdapter() {}
    public void actionPerformed(ActionEvent ev) {
      okButtonPressed();
    };
  }

  // Inner class to handle cancel button
  private class CancelButtonAdapter implements ActionListener {
    CancelButtonAdapter() {}
    public void actionPerformed(ActionEvent ev) {
      cancelButtonPressed();
    };
  }

  // Inner class to handle closing window
  private static class DialogWindowAdapter extends WindowAdapter {
    private TypeCheckedHashtableEditorDialog dialog;

    DialogWindowAdapter(TypeCheckedHashtableEditorDialog dialog) {
      this.dialog=dialog;
    }
    public void windowClosing(WindowEvent ev) {
      dialog.cancelButtonPressed();
    };
  }

  // Inner class to handle selecting table elements
  private class TableSelectionAdapter implements ListSelectionListener {
    TableSelectionAdapter() {}
    public void valueChanged(ListSelectionEvent ev) {
      // Determine which one was selected
      if (!ev.getValueIsAdjusting()) {
        int index=theTable.getSelectedRow();
        // Nothing selected?
        if (index>=0) {
          String key;
          // Can we do direct lookup
          if (ht instanceof FlagsHashtable) {
            // FlagsHashtable rows are looked up by their row number as a string, e.g. row 3 gives
            // key "3".
            key=String.valueOf(index);
          } else {
            key=theTable.getModel().getValueAt(index,0).toString();
          }
          fdp.setSelectedKey(key);
        }
        else {
          // With no row selected, a null key clears the description panel.
          fdp.setSelectedKey(null);
        }
      }
    };
  }
}
