/*
 * Checks a die's selection rules and the frame it paints when selected.
 */
package arno.dicegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;

import org.junit.Test;

public class DiceTest {
	@Test
	public void onlyAThrownDieTogglesAndAThrowClearsIt() {
		Dice dice = new Dice(0);
		click(dice);
		// A die that has not been thrown ignores clicks.
		assertFalse(dice.isSelected());

		dice.roll();
		click(dice);
		assertTrue(dice.isSelected());
		assertEquals("yellow frame", Color.yellow.getRGB(), corner(dice));

		dice.roll();
		assertFalse(dice.isSelected());
		// 0 is a fully transparent pixel in the ARGB image, so nothing is painted at the corner.
		assertEquals("no frame", 0, corner(dice));
	}

	private static void click(Dice dice) {
		dice.dispatchEvent(new MouseEvent(dice, MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false));
	}

	private static int corner(Dice dice) {
		// The image is larger than the 32-pixel face, so its corner lies in the border area.
		BufferedImage image = new BufferedImage(38, 38, BufferedImage.TYPE_INT_ARGB);
		dice.setSize(38, 38);
		dice.paintComponent(image.getGraphics());
		return image.getRGB(0, 0);
	}
}
