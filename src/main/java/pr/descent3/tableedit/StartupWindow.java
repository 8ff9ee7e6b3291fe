/*
 * Shows a splash window with a title, a version line and a "Loading..." label. At construction it
 * is sized to its contents and centered on the screen; nothing here shows or hides it.
 */
package pr.descent3.tableedit;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;

public class StartupWindow extends JWindow
{
private JLabel mainLabel;
private JLabel versionLabel;
private JLabel loadingLabel;

public StartupWindow()
	{
	// main panel is really a grid layout to center everything
	JPanel mainPanel = new JPanel(new GridLayout(0, 1));
	mainLabel = new JLabel("AB's Table Editor", JLabel.CENTER);
	mainLabel.setFont(new Font("Serif", Font.BOLD, 50));
	mainLabel.setForeground(Color.gray);
	versionLabel = new JLabel("version 0.4", JLabel.CENTER);
	versionLabel.setFont(new Font("Courier", Font.BOLD, 30));
	versionLabel.setForeground(Color.orange.darker());
	mainPanel.add(mainLabel);
	mainPanel.add(versionLabel);
	
	
	// gives a raised border to the window
	JPanel wholePanel = new JPanel(new BorderLayout());
	// A JWindow has no title bar or frame, so this bevel gives the splash a visible edge.
	wholePanel.setBorder(BorderFactory.createRaisedBevelBorder());
	loadingLabel = new JLabel("Loading...", JLabel.CENTER);
	wholePanel.add(mainPanel, BorderLayout.CENTER);
	wholePanel.add(loadingLabel, BorderLayout.SOUTH);
	
	// prepare the panes
	getContentPane().setLayout(new BorderLayout());
	getContentPane().add(wholePanel, BorderLayout.CENTER);
	
	// pack and center the window
	pack();
	// Must follow pack because centerWindow reads getSize(), which is zero before packing and
	// would put the window's corner at the screen center.
	centerWindow();
	}

private void centerWindow()
	{
	Toolkit tk = Toolkit.getDefaultToolkit();
	int sWidth = tk.getScreenSize().width;
	int sHeight = tk.getScreenSize().height;
	int wWidth = getSize().width;
	int wHeight = getSize().height;
	
	// On a 1920x1080 screen a 400x200 window gets its top-left corner at (760, 440).
	setLocation(sWidth / 2 - wWidth / 2, sHeight / 2 - wHeight / 2);
	}

}	// end class
