/*
 * Builds an About dialog showing the program title, version, an optional icon and a snapshot of
 * JVM memory use, with an OK button. Every way of closing it (the OK button, Enter through the
 * default button, the window close box, and the Escape key) leads to okButtonPressed, which
 * disposes the dialog. The memory figures are read once in init, so they stay fixed while the
 * dialog is open.
 */
package pr.descent3.tableedit;

import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.text.NumberFormat;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Dialog that displays information about the application
 */
public class AboutDialog extends JDialog {
    /**
     * Forwards OK button clicks to the dialog's shared close routine.
     */
    private class OKButtonAdapter implements ActionListener {
        public void actionPerformed(ActionEvent ev) {
            okButtonPressed();
        }
    }

    private static class AboutWindowAdapter extends WindowAdapter {
        private AboutDialog dialog;

        AboutWindowAdapter(AboutDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Because the default close operation is DO_NOTHING_ON_CLOSE, the close box would have no
         * effect without this handler.
         */
        public void windowClosing(WindowEvent ev) {
            dialog.okButtonPressed();
        }
    }

    private static class EscapeKeyAdapter extends KeyAdapter {
        private AboutDialog dialog;

        EscapeKeyAdapter(AboutDialog dialog) {
            this.dialog = dialog;
        }

        /**
         * Only the Escape key closes the dialog, and only while the dialog itself receives the key
         * event; other keys are ignored.
         */
        public void keyPressed(KeyEvent ev) {
            if (ev.getKeyCode() == KeyEvent.VK_ESCAPE) {
                dialog.okButtonPressed();
            }
        }
    }

    private Icon icon;
    private JLabel titleLabel, versionLabel, iconLabel, totalMemoryLabel, usedMemoryLabel, totalMemoryDescripLabel, usedMemoryDescripLabel;

    private JButton okButton;

    /**
     * The parent frame is kept so init can center the dialog over it.
     */
    private Frame pFrame;

    /**
     * @param pFrame parent frame
     * @param icon   icon to display (null => none)
     */
    public AboutDialog(Frame pFrame, Icon icon) {
        super(pFrame);
        this.pFrame = pFrame;
        this.icon = icon;
        init();
    }

    protected void init() {
        super.dialogInit();
        setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
        addWindowListener(new AboutWindowAdapter(this));
        addKeyListener(new EscapeKeyAdapter(this));
        setTitle("About...");
        titleLabel = new JLabel("PR's Table Editor", SwingConstants.CENTER);
        versionLabel = new JLabel("version 0.4", SwingConstants.CENTER);
        iconLabel = new JLabel(icon, SwingConstants.CENTER);
        okButton = new JButton("OK");
        okButton.addActionListener(new OKButtonAdapter());
        // Used memory is total minus free, in bytes; for example, a total of 64,000,000 and free
        // of 40,000,000 shows 24,000,000.
        long totalMemory = Runtime.getRuntime().totalMemory();
        long usedMemory = totalMemory - Runtime.getRuntime().freeMemory();
        String strTotal = NumberFormat.getNumberInstance().format(totalMemory);
        String strUsed = NumberFormat.getNumberInstance().format(usedMemory);
        // Zero rows means rows grow as needed, so labels and values must be added in alternating
        // caption, value order to pair up in two columns.
        JPanel memPanel = new JPanel(new GridLayout(0, 2));
        totalMemoryDescripLabel = new JLabel("Total Memory:", SwingConstants.LEFT);
        usedMemoryDescripLabel = new JLabel("Used Memory:", SwingConstants.LEFT);
        totalMemoryLabel = new JLabel(strTotal, SwingConstants.RIGHT);
        usedMemoryLabel = new JLabel(strUsed, SwingConstants.RIGHT);
        memPanel.add(totalMemoryDescripLabel);
        memPanel.add(totalMemoryLabel);
        memPanel.add(usedMemoryDescripLabel);
        memPanel.add(usedMemoryLabel);
        memPanel.setBorder(BorderFactory.createEtchedBorder());
        JPanel buttonPanel = new JPanel();
        buttonPanel.add(okButton);
        // A single column gives each of the five components an equal-height row.
        getContentPane().setLayout(new GridLayout(0, 1));
        getContentPane().add(titleLabel);
        getContentPane().add(versionLabel);
        getContentPane().add(iconLabel);
        getContentPane().add(memPanel);
        getContentPane().add(buttonPanel);
        getRootPane().setDefaultButton(okButton);
        // pack runs first so the final size is known when the dialog is centered.
        pack();
        setLocationRelativeTo(pFrame);
    }

    private void okButtonPressed() {
        dispose();
    }
}
