package arno.dicegame;

import java.awt.Color;
import java.awt.Component;
import java.awt.Graphics;

import javax.swing.Icon;

/**
 * Die faces of 32x32 pixels, painted in code: a white face, a black outline and the pips of the
 * value. The null face is blank.
 */
public class YIconFactory {
	// For each value, the column and row (0, 1 or 2) of every pip.
	private static final int[][] PIPS = {
		{},
		{1, 1},
		{0, 0, 2, 2},
		{0, 0, 1, 1, 2, 2},
		{0, 0, 2, 0, 0, 2, 2, 2},
		{0, 0, 2, 0, 1, 1, 0, 2, 2, 2},
		{0, 0, 2, 0, 0, 1, 2, 1, 0, 2, 2, 2}
	};

	public static Icon getNull32Icon() {
		return new FaceIcon(0);
	}

	public static Icon getOne32Icon() {
		return new FaceIcon(1);
	}

	public static Icon getTwo32Icon() {
		return new FaceIcon(2);
	}

	public static Icon getThree32Icon() {
		return new FaceIcon(3);
	}

	public static Icon getFour32Icon() {
		return new FaceIcon(4);
	}

	public static Icon getFive32Icon() {
		return new FaceIcon(5);
	}

	public static Icon getSix32Icon() {
		return new FaceIcon(6);
	}

	private static class FaceIcon implements Icon {
		private final int value;

		FaceIcon(int value) {
			this.value = value;
		}

		public int getIconWidth() {
			return 32;
		}

		public int getIconHeight() {
			return 32;
		}

		public void paintIcon(Component c, Graphics g, int x, int y) {
			g.setColor(Color.white);
			g.fillRoundRect(x, y, 31, 31, 8, 8);
			g.setColor(Color.black);
			g.drawRoundRect(x, y, 31, 31, 8, 8);
			// Pip centres lie at 8, 16 and 24 pixels from the face's corner.
			for (int i = 0; i < PIPS[value].length; i += 2) {
				g.fillOval(x + 5 + PIPS[value][i] * 8, y + 5 + PIPS[value][i + 1] * 8, 6, 6);
			}
		}
	}
}
