/*
 * Builds and shows an undecorated, screen-centered about popup holding two icon labels and a close
 * button. Only the Frame constructor does this; the other two constructors leave an empty, unshown
 * window.
 */
package arno.dicegame.help;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JWindow;
import javax.swing.border.LineBorder;

public class AboutWindow extends JWindow {

	/**
	 * Its click handler, which disposes the window, is attached only in the Frame constructor.
	 */
	protected JButton closeButton = new JButton("Fermer");

	public AboutWindow() {
	}

	public AboutWindow(Frame owner) {
		super(owner);

		JPanel contPane = new JPanel();
		contPane.setBorder(new LineBorder(Color.black));
		// The icon file names are plain relative paths, so they resolve against the working
		// directory.
		contPane.add(new JLabel("Yet Another Yams Game v 1.0.0 ", new ImageIcon("yayg36.gif"), JLabel.CENTER));
		contPane.add(new JLabel("par Jean Dupont (jean.dupont@mail.example) ", new ImageIcon("yayg24.gif"), JLabel.CENTER));

		closeButton.addActionListener ( new ActionListener() {

			public void actionPerformed(ActionEvent ae) {
				dispose();
			}

		});

		contPane.add(closeButton);

		setContentPane(contPane);
		// Sizing must come before centering, because getWidth and getHeight give the packed size
		// used below. For example, a 1920-wide screen and a 400-wide window give x = 760.
		pack();
		Toolkit theKit = Toolkit.getDefaultToolkit();
		Dimension screenDim = theKit.getScreenSize();
		setLocation( (int)(screenDim.getWidth()-getWidth())/2, (int)(screenDim.getHeight()-getHeight())/2 );
		setVisible(true);
		show();
	}

	public AboutWindow(Window owner) {
		super(owner);
	}

}
