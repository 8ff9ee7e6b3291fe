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
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import pr.descent3.gametable.SizeLimitedVector;
import pr.util.Properties;
import pr.util.PublicCloneable;

/**
 * Dialog used to view the elements of a SizeLimitedVector
 * and edit/add/delete them until the user presses ok, which
 * copies the changes back into the original vector
 */
public class SizeLimitedVectorEditDialog extends JDialog implements PropertyConstants
{
	private Frame pFrame;
	
	/**
	 * The working copy of the SizeLimitedVector being edited
	 */
	private SizeLimitedVector slv;

	/**
	 * The SizeLimitedVector which receives the changes on ok
	 */
	private SizeLimitedVector original;

	/**
	 * Whether or not the dialog has been cancelled
	 */
	private boolean cancelled;
	
	/**
	 * The table that is displayed for viewing and editing
	 */
	private JTable table;
	
	/**
	 * The table model to display information for the JTable
	 */
	private SizeLimitedVectorTableModel model;
	
	/**
	 * Panel to hold the ok and cancel buttons
	 */
	private JPanel buttonPanel;
	
	/**
	 * Ok and cancel buttons used in the button panel
	 */
	private JButton okButton;
	private JButton cancelButton;
	
	/**
	 * Button to add another element to SizeLimitedVector
	 */
	private JButton addButton;
	
	/**
	 * Button to remove an element from the SizeLimitedVector
	 */
	private JButton removeButton;
	
	/**
	 * Button to duplicate an element in the SizeLimitedVector
	 */
	private JButton duplicateButton;

	/**
	 * The cell editor for all of the individual table editor cells.
	 */
	private TableFileCellEditor tfce;
	
	/**
	 * The description table holds descriptions for the elements.
	 */
	private DescriptionTable dTable;
	
	/**
	 * The properties set for user defined settings
	 */
	private Properties props;
    
/**
 * Constructs a dialog that permits the manipulating of
 * a SizeLimitedVector
 * @param pFrame The frame this is dependant on
 * @param slv The vector to display
 * @param props The user defined settings
 */
public SizeLimitedVectorEditDialog(Frame pFrame, SizeLimitedVector slv, Properties props)
    {
	// The owner is set here, so getParent() below is pFrame and centering is relative to it.
	super(pFrame);
	
	// creates and registers a WindowAdapter to notify
	// when the window has tried to close
	addWindowListener(new DialogWindowAdapter(this));
	
	// disallows closing the window by clicking the exit
	// button
	setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
	
	// assign the parent and properties to local variables
	this.pFrame = pFrame;
	this.props = props;

	// edit a clone so the original stays untouched until ok
	original = slv;
	try
	    {
	    // If cloning fails the exception is only printed and slv stays null, so building the model
	    // and every later button action will fail on it.
	    this.slv = (SizeLimitedVector) original.clone();
	    }
	catch(CloneNotSupportedException e)
	    {
	    e.printStackTrace();
	    }
	cancelled = false;
	
	buttonPanel = new JPanel();
	okButton = new JButton("OK");
	cancelButton = new JButton("Cancel");
	okButton.addActionListener(new OKButtonAdapter());
	cancelButton.addActionListener(new CancelButtonAdapter());
	buttonPanel.add(okButton);
	buttonPanel.add(cancelButton);
	
	// create all of the add, remove, etc. buttons and bind them
	JPanel controlPanel = new JPanel();
	addButton = new JButton("Add");
	removeButton = new JButton("Remove");
	duplicateButton = new JButton("Duplicate");
	
	addButton.addActionListener(new AddButtonAdapter());
	removeButton.addActionListener(new RemoveButtonAdapter());
	duplicateButton.addActionListener(new DuplicateButtonAdapter());
	
	controlPanel.add(addButton);
	controlPanel.add(removeButton);
	controlPanel.add(duplicateButton);
	
	// create a new JTable, set the model, reordering, etc.
	table = new JTable();
	table.getTableHeader().setReorderingAllowed(false);
	model = new SizeLimitedVectorTableModel(this.slv);
	table.setModel(model);
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	// use the table file renderer and editors for all cells
	table.setDefaultRenderer(Object.class, new TableFileCellRenderer());
	tfce = new TableFileCellEditor(new JTextField(), pFrame);
	// dTable is still null at this point; setDescriptionTable must be called afterwards to give
	// the editor a real table.
	tfce.setDescriptionTable(dTable);
	tfce.setProperties(props);
	MultiTypeCellEditor mtCellEditor = new MultiTypeCellEditor(tfce);
	// Boolean cells get a check box editor; every other type falls back to the file cell editor.
	mtCellEditor.addEditor(new BooleanCellEditor(new JCheckBox()), Boolean.class);
	table.setDefaultEditor(Object.class, mtCellEditor);

	// ListSelectionListener to turn on/off the remove and duplicate buttons
	table.getSelectionModel().addListSelectionListener(new TableSelectionListener());
	
	JPanel mainPanel = new JPanel(new BorderLayout());
	JScrollPane scrollPane = new JScrollPane(table);
	mainPanel.add(scrollPane, BorderLayout.CENTER);
	mainPanel.add(controlPanel, BorderLayout.SOUTH);
	
	// format the pane appropriately
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(mainPanel, BorderLayout.CENTER);
	getContentPane().add(buttonPanel, BorderLayout.SOUTH);
	
	// turn on the appropriate booleans for the control buttons
	// and pack the whole thing into the appropriate mainPanel
	// size and center the dialog to the screen
	setupControlButtons();
	pack();
	setLocationRelativeTo(getParent());
    }

   /**
    * Called when the add button is pressed, adds a new element
    */
   private void addButtonPressed()
	{
	// The component class needs an accessible no-argument constructor; otherwise the add is
	// silently skipped after printing the error.
	Class componentClass = slv.getComponentClass();
	try
		{
		Object newObj = componentClass.newInstance();

		// The model appends to the working copy, so the new element only reaches the original on
		// OK.
		model.addValue(newObj);

		// select the last row added
		table.getSelectionModel().setSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
		}
	catch(InstantiationException e)
		{
		e.printStackTrace();

		// do nothing
		return;
		}
	catch(IllegalAccessException e)
		{
		e.printStackTrace();

		// do nothing
		return;
		}
	}
   
   /**
    * Called when the window is closed via the cancel button
    * or the close window button
    */
   private void cancelButtonPressed()
	{
	// A missing setting counts as true, so the cancel is confirmed unless the user switched it off
	// in the options.
	if (props.getBooleanProperty(CONFIRM_CANCEL, true))
		{
		// is the cancel to be confirmed?
		StringBuffer buf = new StringBuffer("You will lose all changes to '");
		buf.append(getTitle());
		buf.append("'.  Really cancel?");
		String msg = buf.toString();

		int choice = JOptionPane.showConfirmDialog(this, msg, getTitle(), JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Closing the question box without answering counts as No and keeps the dialog open.
		if (choice != JOptionPane.YES_OPTION)
			{
			return;
			}
		}

	cancelled = true;
	close();
	}
   
   /**
    * Disposes the dialog
    */
   private void close()
	{
	dispose();
	}
   
   /**
    * Called when the duplicate button is pressed, makes a copy of
    * the selected element if the element could be cloned
    */
   private void duplicateButtonPressed()
	{
	int curRow = table.getSelectedRow();
	
	// make sure the row is valid, if so, duplicate it
	if (curRow >= 0)
		{
		Object curElement = slv.elementAt(curRow);
		
		// attempt to clone the element and add it to the slv
		if (curElement instanceof PublicCloneable)
			{
			try
				{
				Object clone = ((PublicCloneable) curElement).clone();
				model.addValue(clone);
				
				// select the last row added
				table.getSelectionModel().setSelectionInterval(model.getRowCount() - 1, model.getRowCount() - 1);
				}
			catch(CloneNotSupportedException e)
				{
				e.printStackTrace();
				
				// do nothing
				return;
				}
			}	// end if
		else
			{
			// Elements that are not PublicCloneable abort with an unchecked exception instead of
			// being skipped.
			throw new RuntimeException("Element not public cloneable!");
			}	// end else
		}	// end if
   }	// end method
   
   /**
    * Called when the ok button is pressed, copies the
    * edited elements back into the original vector.
    */
   private void okButtonPressed()
	{
	// remove all elements of the original and "resize" it to
	// the size of the new element
	original.removeAllElements();
	// setSize after the clear fills the original with size() null slots so setElementAt below can
	// write each index; e.g. 3 elements give slots 0..2.
	original.setSize(slv.size());
	
	// update original vector with values
	for (int i = 0; i < slv.size(); i++)
		{
		// Elements are shared, not copied, between the working copy and the original.
		original.setElementAt(slv.elementAt(i), i);
		}
	
	// exit the dialog
	close();
	}
   
   /**
    * Removes the selected row from the vector
    */
   private void removeButtonPressed()
	{
	int row = table.getSelectedRow();
	
	// make sure that there is data in the model and that
	// the row is legal
	if (row >= 0 && model.getRowCount() > 0)
		{
		model.removeValue(row);
		
		// set the row selection appropriately
		if (row < model.getRowCount())
			{
			// After a removal the same index now holds the next row; if the last row was removed,
			// the row above is selected instead, and with an empty table nothing is selected.
			table.getSelectionModel().setSelectionInterval(row, row);
			}
		else
			{
			if (row > 0)
				{
				table.getSelectionModel().setSelectionInterval(row - 1, row - 1);
				}
			}
		
		// assign the ability to press appropriate buttons
		setupControlButtons();
		}
	}
   
   /**
    * Must be called after construction; the constructor hands the editor a null description table.
    */
   public void setDescriptionTable(DescriptionTable dTable)
   	{
	this.dTable = dTable;
	tfce.setDescriptionTable(dTable);
	}

   /**
    * Enables/disables add, remove and duplicate buttons
    * based on several factors, namely, if the table row
    * count is at the max, if there are selected rows and
    * if there are any rows in the table.
    */
   private void setupControlButtons()
	{
	// if the table row is at it's max, disable the add/duplicate buttons
	if (slv.size() >= slv.getMaxSize())
		{
		addButton.setEnabled(false);
		duplicateButton.setEnabled(false);
		
		// is there a selection?
		if (table.getSelectedRow() < 0)
			{
			removeButton.setEnabled(false);
			}
		else
			{
			removeButton.setEnabled(true);
			}
		}

	// otherwise, check to see if the table has rows, if it does, then there
	// must be a selection in the row.
	else
		{
		// Below the limit, add is always allowed, while remove and duplicate need a selected row
		// in a non-empty table.
		if (table.getSelectedRow() < 0 || model.getRowCount() == 0)
			{
			removeButton.setEnabled(false);
			duplicateButton.setEnabled(false);
			addButton.setEnabled(true);
			}
		else
			{
			removeButton.setEnabled(true);
			duplicateButton.setEnabled(true);
			addButton.setEnabled(true);
			}
		}
   }

   public boolean wasCancelled()
   	{
	return cancelled;
	}

   /**
    * Adapter to notify when the OK button has been pressed
    */
   private class OKButtonAdapter implements ActionListener
    {
	OKButtonAdapter()
	    {
	    }

	public void actionPerformed(ActionEvent ev)
	    {
	    okButtonPressed();
	    }	// end method

    }

   /**
    * Adapter to notify when the cancel button has been pressed
    */
   private class CancelButtonAdapter implements ActionListener
    {
	CancelButtonAdapter()
	    {
	    }
	
	public void actionPerformed(ActionEvent ev)
	    {
	    cancelButtonPressed();
	    }	// end method
    }

   /**
    * Adapter to notify when the add button has been pressed
    */
   private class AddButtonAdapter implements ActionListener
    {
	AddButtonAdapter()
	    {
	    }
	
	public void actionPerformed(ActionEvent e)
	    {
	    addButtonPressed();
	    }
    }	// end private class
   
   /**
    * Adapter to notify when the remove button has been pressed
    */
   private class RemoveButtonAdapter implements ActionListener
    {
	RemoveButtonAdapter()
	    {
	    }
	
	public void actionPerformed(ActionEvent e)
	    {
	    removeButtonPressed();
	    }
    }	// end private class

   /**
    * Adapter to notify when the duplicate button has been pressed
    */
   private class DuplicateButtonAdapter implements ActionListener
    {
	DuplicateButtonAdapter()
	    {
	    }
	
	public void actionPerformed(ActionEvent e)
	    {
	    duplicateButtonPressed();
	    }
    }	// end private class

   private static class DialogWindowAdapter extends WindowAdapter
    {
	private SizeLimitedVectorEditDialog dialog = null;
	
	DialogWindowAdapter(SizeLimitedVectorEditDialog dialog)
	    {
	    this.dialog = dialog;
	    }
	
	public void windowClosing(WindowEvent ev)
	    {
		dialog.cancelButtonPressed();
	    }	// end method
    }

    /**
     * Listens to the table and changes the remove, duplicate and add buttons
     * when the selection in the table changes
     */
    private class TableSelectionListener implements ListSelectionListener
     {
     TableSelectionListener()
	 {
	 }
     
     public void valueChanged(ListSelectionEvent ev)
	 {
	 setupControlButtons();
	 }	// end method
     
     }	// end inner class

}	// end class
