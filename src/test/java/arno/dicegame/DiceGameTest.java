/*
 * Tests the main window. Two tests call score and chooseDice directly; the others drive the real
 * frame through Gui, from the menu to the best scores shown at the end of a game. Each test
 * deletes the saved files and opens a new frame on the event thread, and disposes of it
 * afterwards.
 */
package arno.dicegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JLabel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import arno.dicegame.help.AboutWindow;

public class DiceGameTest {
	private DiceGame frame;

	@Before
	public void openFrame() throws Exception {
		Gui.deleteFiles();
		Gui.onEdt(() -> {
			frame = new DiceGame();
			frame.setVisible(true);
		});
	}

	@After
	public void closeFrame() throws Exception {
		Gui.onEdt(frame::dispose);
	}

	@Test
	public void turnScoreIsTheHigherOfSumAndFigure() {
		assertEquals("yams", 50, DiceGame.score(new int[] {1, 1, 1, 1, 1}));
		assertEquals("suite 1-5", 40, DiceGame.score(new int[] {3, 1, 5, 2, 4}));
		assertEquals("suite 2-6", 40, DiceGame.score(new int[] {6, 2, 4, 3, 5}));
		assertEquals("full", 25, DiceGame.score(new int[] {2, 3, 2, 3, 3}));
		assertEquals("full below its sum", 28, DiceGame.score(new int[] {6, 5, 6, 5, 6}));
		assertEquals("no figure", 16, DiceGame.score(new int[] {1, 2, 3, 4, 6}));
		assertEquals("four alike", 29, DiceGame.score(new int[] {6, 6, 5, 6, 6}));
	}

	@Test
	public void machineThrowsAgainAllButTheValueItHoldsMost() {
		// Three 3s are kept, so only the 5 and the 6 are selected to be thrown again.
		assertEquals(Arrays.asList(false, true, false, true, false), choice(3, 5, 3, 6, 3));
		// Two 2s and two 5s tie; the >= in chooseDice moves kept on to 5, so the 2s and the 1 are
		// selected.
		assertEquals("a tie keeps the higher value", Arrays.asList(true, true, false, false, true), choice(2, 2, 5, 5, 1));
	}

	private static List<Boolean> choice(int... values) {
		Dice[] dices = new Dice[values.length];
		List<Boolean> selected = new ArrayList<>();
		for (int i = 0; i < values.length; i++) {
			dices[i] = new Dice(values[i]);
		}
		new MachinePlayer().chooseDice(dices);
		for (Dice dice : dices) {
			selected.add(dice.isSelected());
		}
		return selected;
	}

	/** "Nouvelle partie" with player 2 ticked or not, and the number of games lowered by minus. */
	private void newGame(boolean two, int minus) throws Exception {
		// Clicked later because the setup dialog is modal; the empty task at the end waits for the
		// game to start.
		Gui.clickLater(Gui.button(frame, "Nouvelle partie"));
		GameSetupPanel setup = Gui.waitFor(GameSetupPanel.class);
		Gui.onEdt(() -> {
			if (two) {
				Gui.button(setup, "Joueur 2").doClick();
			}
			for (int i = 0; i < minus; i++) {
				Gui.button(setup, "-").doClick();
			}
			Gui.button(setup, "OK").doClick();
		});
		Gui.onEdt(() -> { });
	}

	@Test
	public void gameOfTwoMachinesEndsInTheBestScores() throws Exception {
		// Player 2 ticked with no saved players gives two machines, which play the whole game
		// without any click.
		newGame(true, 5);
		BestScoresDialog best = Gui.waitFor(BestScoresDialog.class);
		List<Integer> totals = new ArrayList<>();
		for (JLabel label : Gui.find(frame.getContentPane(), JLabel.class)) {
			if (label.getText().startsWith("CPU : ")) {
				// substring(6) drops "CPU : ", which is six characters long.
				totals.add(Integer.parseInt(label.getText().substring(6)));
			}
		}
		assertEquals(2, totals.size());
		totals.sort(null);
		// A turn scores at least its sum, and five dice sum to at least 5.
		assertTrue("two rounds of at least 5", totals.get(0) >= 10);
		assertEquals(Arrays.asList(totals.get(1) + " CPU", totals.get(0) + " CPU", "0 ?"),
				BestScoresDialogTest.rows(best, 3));
		assertFalse(Gui.button(frame, "Lancer").isEnabled());
	}

	@Test
	public void humanThrowsThreeTimesTheSelectedDiceThenScores() throws Exception {
		// A saved player makes player 1 a human, named Alice.
		Gui.savePlayers("Alice\t255\t0\t0\t\n");
		newGame(false, 6);
		List<Dice> dices = Gui.find(frame, Dice.class);
		Gui.onEdt(() -> {
			Gui.button(frame, "Lancer").doClick();
			// After the first throw, clicking die 0 selects it, so the next throw rolls only that
			// die.
			dices.get(0).dispatchEvent(new MouseEvent(dices.get(0), MouseEvent.MOUSE_CLICKED, 0, 0, 10, 10, 1, false));
		});
		int[] kept = values(dices);
		Gui.onEdt(() -> Gui.button(frame, "Lancer").doClick());
		int[] thrown = values(dices);
		// Arrays.toString gives, for example, "[3, 4, 1, 6, 2]"; substring(3) drops the first
		// value, which holds because values are single digits, so dice 1 to 4 must be unchanged.
		assertEquals(Arrays.toString(kept).substring(3), Arrays.toString(thrown).substring(3));
		// The throw also cleared die 0's selection.
		assertFalse(dices.get(0).isSelected());

		Gui.onEdt(() -> Gui.button(frame, "Lancer").doClick());
		assertFalse(Gui.button(frame, "Lancer").isEnabled());
		// The score is taken before Marquer, since ending the game blanks the dice.
		int score = DiceGame.score(values(dices));
		Gui.onEdt(() -> Gui.button(frame, "Marquer").doClick());
		assertEquals(1, Gui.find(frame, JLabel.class).stream().filter(l -> l.getText().equals("Alice : " + score)).count());
		// With one player, scoring ends the game and the best scores open with Alice's total.
		assertEquals(Arrays.asList(score + " Alice"), BestScoresDialogTest.rows(Gui.waitFor(BestScoresDialog.class), 1));
	}

	private static int[] values(List<Dice> dices) {
		int[] values = new int[dices.size()];
		for (int i = 0; i < values.length; i++) {
			values[i] = dices.get(i).getValue();
		}
		return values;
	}

	@Test
	public void aboutClosesOnFermer() throws Exception {
		Gui.onEdt(() -> Gui.button(frame, "A propos").doClick());
		AboutWindow about = Gui.waitFor(AboutWindow.class);
		Gui.onEdt(() -> Gui.button(about, "Fermer").doClick());
		assertFalse(about.isShowing());
	}
}
