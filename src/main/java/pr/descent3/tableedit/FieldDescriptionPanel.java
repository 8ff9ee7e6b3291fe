package pr.descent3.tableedit;

import java.awt.BorderLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * FieldDescriptionPanel displays a description of
 * a GameTable field.
 */
public class FieldDescriptionPanel extends JPanel {
    private Class chunkClass;
    private JLabel descripLabel;
    private JTextArea descripText;
    private DescriptionTable dTable;

    /**
     * Creates a panel showing descriptions for fields of the given chunk class
     */
    public FieldDescriptionPanel(Class chunkClass) {
        this.chunkClass = chunkClass;
        descripLabel = new JLabel("Description:");
        descripLabel.setVerticalAlignment(SwingConstants.TOP);
        descripText = new JTextArea(" ");
        descripText.setEditable(false);
        descripText.setLineWrap(true);
        descripText.setWrapStyleWord(true);
        // The area is two rows high by default and wraps at word boundaries. Longer text scrolls
        // vertically only.
        descripText.setRows(2);
        JScrollPane scroll = new JScrollPane(descripText, JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED, JScrollPane.HORIZONTAL_SCROLLBAR_NEVER);
        setLayout(new BorderLayout());
        add(descripLabel, BorderLayout.WEST);
        add(scroll, BorderLayout.CENTER);
    }

    /**
     * Sets the description table used to provide descriptions
     */
    public void setDescriptionTable(DescriptionTable dTable) {
        this.dTable = dTable;
    }

    /**
     * Sets the selected key.  If it is in the currently
     * active table, the description will become available.
     */
    public void setSelectedKey(String key) {
        // A missing table or a null key clears the text.
        if (dTable == null || key == null) descripText.setText("");
        else {
            // Lookups use the class fixed at construction, so descriptions must have been stored
            // under that exact Class.
            String descrip = dTable.getDescription(key, chunkClass);
            if (descrip != null) descripText.setText(descrip);
            else descripText.setText("");
        }
        // The caret moves to the start so a long description is shown from its beginning.
        descripText.setCaretPosition(0);
        repaint();
    }
}
