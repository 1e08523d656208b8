/*
 * Checks the players' editor: adding a player, refusing an empty name, deleting and recolouring,
 * and what each closing button leaves in players.txt. The editor is opened by its constructor
 * alone, so a test queues the constructor on the event thread and waits for the window to appear.
 */
package arno.dicegame;

import static org.junit.Assert.assertEquals;

import java.awt.Color;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

public class PlayerSetupPanelTest {
	@Before
	public void noSavedPlayers() {
		Gui.deleteFiles();
	}

	private static PlayerSetupPanel open() throws Exception {
		SwingUtilities.invokeLater(() -> new PlayerSetupPanel(null));
		return Gui.waitFor(PlayerSetupPanel.class);
	}

	private static void add(PlayerSetupPanel editor, String name) throws Exception {
		// The new-player row is found before Ajouter is clicked; its name field is then filled and
		// confirmed.
		PlayerSetupPanel.NewPlayerPanel row = Gui.find(editor, PlayerSetupPanel.NewPlayerPanel.class).get(0);
		Gui.onEdt(() -> {
			Gui.button(editor, "Ajouter").doClick();
			row.nameField.setText(name);
			Gui.button(row, "OK").doClick();
		});
	}

	@Test
	public void addedPlayerIsSavedOnOk() throws Exception {
		PlayerSetupPanel editor = open();
		add(editor, "Alice");
		Gui.onEdt(() -> Gui.button(editor, "OK").doClick());
		assertEquals(Arrays.asList("Alice"), PlayerSetupPanel.fillPlayersList());
	}

	@Test
	public void emptyNameIsRefusedAndAnnulerDiscards() throws Exception {
		PlayerSetupPanel editor = open();
		add(editor, "   ");
		// A name of spaces adds nothing to playersNames.
		assertEquals(0, PlayerSetupPanel.playersNames.size());
		add(editor, "Bob");
		Gui.onEdt(() -> Gui.button(editor, "Annuler").doClick());
		// Annuler saves nothing, so the file still lists no players.
		assertEquals(0, PlayerSetupPanel.fillPlayersList().size());
	}

	@Test
	public void supprimerSparesTheFirstAndTheColourButtonRecolours() throws Exception {
		Gui.savePlayers("Alice\t255\t0\t0\t\nBob\t0\t255\t0\t\n");
		PlayerSetupPanel editor = open();
		JComboBox list = Gui.find(editor, JComboBox.class).get(0);
		Gui.onEdt(() -> {
			list.setSelectedIndex(1);
			// The first Supprimer removes Bob; the second leaves Alice, since the first player is
			// not deleted.
			Gui.button(editor, "Supprimer").doClick();
			Gui.button(editor, "Supprimer").doClick();
		});
		// The button beside the combo box opens a modal colour chooser, so it is clicked later.
		Gui.clickLater((AbstractButton) list.getParent().getComponent(1));
		JColorChooser chooser = Gui.waitFor(JColorChooser.class);
		Gui.onEdt(() -> {
			chooser.setColor(Color.blue);
			Gui.button(SwingUtilities.getWindowAncestor(chooser), "OK").doClick();
		});
		Gui.onEdt(() -> Gui.button(editor, "OK").doClick());
		// A saved line holds the name, then red, green and blue, each followed by a tab.
		assertEquals(Arrays.asList("Alice\t0\t0\t255\t"), Files.readAllLines(Paths.get("players.txt")));
	}
}
