/*
 * Checks the best scores dialog through its labels and buttons. Each test starts with no saved
 * files. A second BestScoresDialog is built to read the results, so the checks cover what was
 * saved and not only what one instance holds. The effacer test answers the dialog's question
 * through its combo box and then checks which totals are accepted afterwards.
 */
package arno.dicegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

import org.junit.Before;
import org.junit.Test;

public class BestScoresDialogTest {
	@Before
	public void noScores() {
		Gui.deleteFiles();
	}

	/** Players as the setup dialog makes them, each with a colour. */
	private static DicePlayer human(String name) {
		DicePlayer player = new HumanPlayer();
		player.setPlayerName(name);
		player.setPlayerColor(Color.red);
		return player;
	}

	private static DicePlayer machine() {
		DicePlayer player = new MachinePlayer();
		player.setPlayerColor(Color.blue);
		return player;
	}

	/** The first rows as "score name". */
	static List<String> rows(BestScoresDialog best, int count) {
		List<JLabel> labels = Gui.find(best, JLabel.class);
		List<String> rows = new ArrayList<>();
		for (int i = 0; i < count; i++) {
			// Labels come in groups of three per row, the first two being the score and the name;
			// an empty row reads "0 ?".
			rows.add(labels.get(3 * i).getText() + " " + labels.get(3 * i + 1).getText());
		}
		return rows;
	}

	@Test
	public void rankedHighestFirstAndReadBackByANewDialog() {
		BestScoresDialog best = new BestScoresDialog(null);
		best.checkAndFillBest(human("Alice"), 30);
		best.checkAndFillBest(machine(), 45);
		best.checkAndFillBest(human("Bob"), 12);
		// The order of the list is by score, not by arrival: the 45 scored second is listed first.
		assertEquals(Arrays.asList("45 CPU", "30 Alice", "12 Bob", "0 ?"), rows(new BestScoresDialog(null), 4));
	}

	@Test
	public void effacerThenNonClearsAllAndRefusesMachineTotals() throws Exception {
		BestScoresDialog best = new BestScoresDialog(null);
		best.checkAndFillBest(human("Alice"), 30);
		// Clicked later because effacer opens a modal question that would keep the event thread
		// busy; waitFor then finds it on screen.
		Gui.clickLater(Gui.button(best, "effacer"));
		JOptionPane question = Gui.waitFor(JOptionPane.class);
		Gui.onEdt(() -> {
			Gui.find(question, JComboBox.class).get(0).setSelectedItem("Non");
			Gui.button(question, "OK").doClick();
		});
		// An empty task returns only after the events queued before it have run, so the answer has
		// been acted on.
		Gui.onEdt(() -> { });
		BestScoresDialog reopened = new BestScoresDialog(null);
		// After "Non" the machine's total is refused, while a human's is still ranked.
		assertFalse(reopened.checkAndFillBest(machine(), 45));
		assertTrue(reopened.checkAndFillBest(human("Bob"), 12));
		assertEquals(Arrays.asList("12 Bob", "0 ?"), rows(reopened, 2));
	}
}
