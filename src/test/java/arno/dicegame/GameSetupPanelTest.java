/*
 * Checks the setup dialog's result and the players it builds. Each test opens the dialog with no
 * saved players unless it writes some first, then reads getRetValue and getChosenPlayers after
 * clicking a button.
 */
package arno.dicegame;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;

import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class GameSetupPanelTest {
	@Before
	public void noSavedPlayers() {
		Gui.deleteFiles();
	}

	private static GameSetupPanel open() throws Exception {
		GameSetupPanel setup = new GameSetupPanel(null);
		// setVisible on the modal dialog would block, so it is queued and the test waits for the
		// dialog on screen.
		SwingUtilities.invokeLater(() -> setup.setVisible(true));
		return Gui.waitFor(GameSetupPanel.class);
	}

	@Test
	public void okWithPlayerTwoTickedGivesTwoMachines() throws Exception {
		GameSetupPanel setup = open();
		Gui.onEdt(() -> {
			Gui.button(setup, "Joueur 2").doClick();
			Gui.button(setup, "OK").doClick();
		});
		assertEquals(1, setup.getRetValue());
		DicePlayer[] players = setup.getChosenPlayers();
		assertEquals(2, players.length);
		// with no saved players, player 1 is a machine too
		assertTrue(players[0] instanceof MachinePlayer);
		assertTrue(players[1] instanceof MachinePlayer);
		assertNotNull(players[1].getPlayerColor());
		// Reading the result again gives -1, so only the first read reports OK.
		assertEquals("a second read", -1, setup.getRetValue());
	}

	@Test
	public void humanTakesTheSavedNameAndColour() throws Exception {
		Gui.savePlayers("Alice\t255\t0\t0\t\n");
		GameSetupPanel setup = open();
		// OK with no box ticked gives one player, the saved human.
		Gui.onEdt(() -> Gui.button(setup, "OK").doClick());
		assertEquals(1, setup.getRetValue());
		DicePlayer alice = setup.getChosenPlayers()[0];
		assertTrue(alice instanceof HumanPlayer);
		assertEquals("Alice", alice.getPlayerName());
		assertEquals(Color.red, alice.getPlayerColor());
	}

	@Test
	public void annulerGivesZero() throws Exception {
		GameSetupPanel setup = open();
		Gui.onEdt(() -> Gui.button(setup, "Annuler").doClick());
		// Annuler gives 0, which DiceGame treats as no new game.
		assertEquals(0, setup.getRetValue());
	}
}
