package pr.descent3.tableedit;

import java.awt.BorderLayout;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Box;
import javax.swing.BoxLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import pr.swing.LookAndFeelComboBoxModel;
import pr.util.Properties;

/**
 * Modal-less options dialog that reads its initial check states from props and writes them back
 * only on OK; wasCancelled reports whether the user backed out by Cancel, Escape or the close box.
 */
public class OptionsDialog extends JDialog implements PropertyConstants
{
  // the parent frame, updated when the look and feel changes
  private Frame pFrame;
  
  // the props for this option set, used to retrieve current values
  private Properties props;
  
  // the current tabbed pane for this dialog
  private JTabbedPane tabbedPane;
  
  // components on the options menu for the look and feel
  private JPanel lookAndFeelPanel;
  private JComboBox lookAndFeelCombo;
  private JLabel lookAndFeelLabel;
  private LookAndFeelComboBoxModel lafModel;
  
  // components on the options menu for confirmation
  private JPanel confirmationPanel;
  private JCheckBox cancelCheck;
  private JCheckBox removeCheck;

  // components on the options menu for misc properties
  private JPanel miscPanel;
  private JCheckBox sortCheck;
  private JCheckBox descripCheck;

  // common components on the options menu
  private JButton okButton;
  private JButton cancelButton;
  
  private boolean cancelled;
  
  public OptionsDialog(Frame parent, Properties props)
  {
    // store the parent frame
    pFrame = parent;
    
    // store the props
    this.props = props;
    
    // create the window and add listeners
    setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
    setTitle("Options");
    // The close box is routed through the same cancel path as the Cancel button, which is why the
    // default close operation is DO_NOTHING_ON_CLOSE.
    addWindowListener(new OptionsWindowAdapter(this));
    // Escape only reaches this listener while the dialog window itself holds key focus, not while
    // a child component does.
    addKeyListener(new EscapeKeyAdapter(this));
    
    // create the look and feel selection tab
    cancelled = false;
    lookAndFeelPanel = new JPanel();
    lookAndFeelLabel = new JLabel("Look And Feel:");
    // The combo's selected index is mapped back to a class name through this model on OK, so the
    // combo must stay bound to lafModel.
    lafModel = new LookAndFeelComboBoxModel();
    lookAndFeelCombo = new JComboBox(lafModel);
    lookAndFeelCombo.setEditable(false);
    lookAndFeelPanel.add(lookAndFeelLabel);
    lookAndFeelPanel.add(lookAndFeelCombo);
    

    // create the confirmation setting panel
    confirmationPanel = new JPanel();
    BoxLayout confirmationLayout = new BoxLayout(confirmationPanel, BoxLayout.Y_AXIS);
    confirmationPanel.setLayout(confirmationLayout);
    cancelCheck = new JCheckBox("Table Window Cancel Confirmation");
    removeCheck = new JCheckBox("Remove Page Confirmation");
    // Must run after the check boxes exist and before they are shown; unset keys default to true,
    // so confirmations start enabled.
    setUpConfirmations();
    
    // place the checks for confirmation into the confirmation panel
    confirmationPanel.add(Box.createVerticalStrut(2));
    confirmationPanel.add(Box.createGlue());
    confirmationPanel.add(cancelCheck);
    confirmationPanel.add(Box.createVerticalStrut(2));
    confirmationPanel.add(Box.createGlue());
    confirmationPanel.add(removeCheck);
    confirmationPanel.add(Box.createVerticalStrut(2));
    confirmationPanel.add(Box.createGlue());
    
    // create the misc panel
    miscPanel = new JPanel();
    BoxLayout miscLayout = new BoxLayout(miscPanel, BoxLayout.Y_AXIS);
    miscPanel.setLayout(miscLayout);
    sortCheck = new JCheckBox("Sort Property Names");
    descripCheck = new JCheckBox("Show Descriptions");
    // Same ordering rule as the confirmations: both misc options also default to true when the key
    // is absent.
    setUpMisc();
    
    // place all of the checks into the misc panel
    miscPanel.add(Box.createVerticalStrut(2));
    miscPanel.add(Box.createGlue());
    miscPanel.add(sortCheck);
    miscPanel.add(Box.createVerticalStrut(2));
    miscPanel.add(Box.createGlue());
    miscPanel.add(descripCheck);
    miscPanel.add(Box.createVerticalStrut(2));
    miscPanel.add(Box.createGlue());
    
    // place the tabs into the tabbed pane
    tabbedPane = new JTabbedPane();
    tabbedPane.add("Look and Feel", lookAndFeelPanel);
    tabbedPane.add("Confirmation", confirmationPanel);
    tabbedPane.add("Misc.", miscPanel);

    // create panel for buttons
    JPanel buttonPanel = new JPanel();
    okButton = new JButton("OK");
    cancelButton = new JButton("Cancel");
    
    // assign listeners to the buttons
    okButton.addActionListener(new OKButtonAdapter());
    cancelButton.addActionListener(new CancelButtonAdapter());
    
    // place the buttons into the button panel
    buttonPanel.add(okButton);
    buttonPanel.add(cancelButton);
    
    // place the whole lot of it into the content pane
    getContentPane().setLayout(new BorderLayout());
    getContentPane().add(tabbedPane, BorderLayout.CENTER);
    getContentPane().add(buttonPanel, BorderLayout.SOUTH);
    
    // resize and center the dialog
    setResizable(false);
    pack();
    // getParent() is the frame passed in only if the dialog was built with that owner; here no
    // owner is passed to super, so centering may be relative to a shared hidden frame rather than
    // pFrame.
    setLocationRelativeTo(getParent());
  }
  
  // called if the cancel button is pressed
  private void cancelButtonPressed()
  {
    // Set before close so a caller checking wasCancelled after the dialog goes away sees the
    // cancel.
    cancelled = true;
    close();
  }
  
  // called to call on the dispose function
  private void close()
  {
    dispose();
  }

  // called if the ok button is pressed
  private void okButtonPressed()
  {
    // The look and feel is applied first; if it fails, an error box is shown but the remaining
    // settings are still saved.
    saveLookAndFeel();
    saveConfirmations();
    saveMisc();
    close();
  }
  
  // called on ok to save the confirmation settings
  private void saveConfirmations()
  {
    props.putBooleanProperty(CONFIRM_CANCEL, cancelCheck.isSelected());
    props.putBooleanProperty(CONFIRM_REMOVE, removeCheck.isSelected());
  }
  
  // called on ok to change the look and feel
  private void saveLookAndFeel()
  {
    // resetup the look and feel based on the index
    try
    {
      // An index of -1 (no selection) goes to the model unchecked; any resulting exception is
      // caught below like a failed look and feel switch.
      int index = lookAndFeelCombo.getSelectedIndex();
      String className = lafModel.getLookAndFeelClassNameAt(index);
      UIManager.setLookAndFeel(className);
    }
    catch(Exception e)
    {
      String msg = "Error setting look and feel!";
      JOptionPane.showMessageDialog(this, msg, this.getTitle(), JOptionPane.ERROR_MESSAGE);
    }
    
    // Runs even when setting the look and feel failed, so the frame is always refreshed with
    // whatever look and feel is now current.
    SwingUtilities.updateComponentTreeUI(pFrame);
    pFrame.validate();
  }
  
  private void saveMisc()
  {
    props.putBooleanProperty(SORT_PROPERTY_NAMES, sortCheck.isSelected());
    props.putBooleanProperty(SHOW_DESCRIPTION, descripCheck.isSelected());
  }
  
  // called before showing the options dialog to setup the confirmations
  private void setUpConfirmations()
  {
    // The default of true here must match the default used where CONFIRM_CANCEL is read, or a
    // fresh install would show one state and behave by another.
    cancelCheck.setSelected(props.getBooleanProperty(CONFIRM_CANCEL, true));
    removeCheck.setSelected(props.getBooleanProperty(CONFIRM_REMOVE, true));
  }
  
  // called before showing the options dialog to setup the misc options
  private void setUpMisc()
  {
    sortCheck.setSelected(props.getBooleanProperty(SORT_PROPERTY_NAMES, true));
    descripCheck.setSelected(props.getBooleanProperty(SHOW_DESCRIPTION, true));
  }
  
  /**
   * True only after a cancel path ran; OK leaves it false.
   */
  public boolean wasCancelled()
  {
    return cancelled;
  }
  
  private class OKButtonAdapter implements ActionListener
  {
    OKButtonAdapter()
    {
    }
    
    public void actionPerformed(ActionEvent ev)
    {
      okButtonPressed();
    }
  }

  private class CancelButtonAdapter implements ActionListener
  {
    CancelButtonAdapter()
    {
    }
    
    public void actionPerformed(ActionEvent ev)
    {
      cancelButtonPressed();
    }
  }

  private static class OptionsWindowAdapter extends WindowAdapter
  {
    private OptionsDialog dialog = null;
    
    OptionsWindowAdapter(OptionsDialog dialog)
    {
      this.dialog = dialog;
    }
    
    /**
     * Closing by the window frame counts as a cancel.
     */
    public void windowClosing(WindowEvent ev)
    {
      dialog.cancelButtonPressed();
    }
  }

  private static class EscapeKeyAdapter extends KeyAdapter
  {
    private OptionsDialog dialog = null;
    
    EscapeKeyAdapter(OptionsDialog dialog)
    {
      this.dialog = dialog;
    }
    
    public void keyPressed(KeyEvent ev)
    {
      if (ev.getKeyCode() == KeyEvent.VK_ESCAPE)
      {
        dialog.cancelButtonPressed();
      }
    }
  }
}
