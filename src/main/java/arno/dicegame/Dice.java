/*
 * A clickable die that shows the icon for its value, toggles a selected state when clicked and,
 * while selected, paints its yellow background as a frame around the icon. Values come from roll
 * or setValue, and both go through changeIcon, which picks the icon and disables the die for value
 * 0 so clicks are ignored.
 */
package arno.dicegame;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.Icon;
import javax.swing.JComponent;

public class Dice extends JComponent {
	private int value;
	/**
	 * Visible within the package; clicks toggle it and roll clears it.
	 */
	boolean selected = false;
	private Icon diceIcon;
	public Dice(int value) {
		setBackground(Color.yellow);
		this.value = value;
		changeIcon();
		addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent me) {	
				if (!isEnabled()) return;
				setSelected(!selected);
				repaint();
			}
		});
		setCursor(new Cursor(Cursor.HAND_CURSOR));
	}
	public Dice() {
		// Math.random()*6 stays below 6, so the cast gives 0 to 5 and the die starts at 1 to 6.
		this( (int)(Math.random()*6)+1);
	}
	public boolean isSelected() {
		return selected;
	}
	public void setSelected(boolean selected) {
		this.selected = selected;
		repaint();
	}
	public boolean isRequestFocusEnabled() {
		return true;
	}

	public void changeIcon() {
		switch (value) {
		case 0: 
			diceIcon = YIconFactory.getNull32Icon();
			break;
		case 1: 
			diceIcon = YIconFactory.getOne32Icon();
			break;
		case 2:
			diceIcon = YIconFactory.getTwo32Icon();
			break;
		case 3: 
			diceIcon = YIconFactory.getThree32Icon();
			break;
		case 4: 
			diceIcon = YIconFactory.getFour32Icon();
			break;
		case 5: 
			diceIcon = YIconFactory.getFive32Icon();
			break;
		case 6: 
			diceIcon = YIconFactory.getSix32Icon();
			break;
		}
		// A die with value 0 shows the null icon and is disabled, which blocks the click toggle.
		setEnabled(value>0);
		repaint();
	}

	public void roll() {
		value = (int) (Math.random()*6) + 1;
		changeIcon();
		// A new roll always starts unselected.
		setSelected(false);
		repaint();
	}
	public Dimension getPreferredSize() {
		return (new Dimension(38,38));
	}

	public int getValue() {
		return value;
	}

	public void setValue(int newValue) {
		value = newValue;
		changeIcon();
	}

	public void paintComponent (Graphics g) {
		// A selected die shows its yellow background as a frame around the icon.
		if (selected) {
			g.setColor(getBackground());
			g.fillRect(0, 0, getWidth(), getHeight());
		}
		// Drawn 2 pixels in, so the background filled above shows as an edge.
		diceIcon.paintIcon(this,g,2,2);
	}
}
