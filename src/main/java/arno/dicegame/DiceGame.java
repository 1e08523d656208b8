/*
 * Runs a game of Yams in a Swing window. Every menu item and both buttons report to
 * actionPerformed, which picks the action by the command text. startGame resets the per-player
 * arrays and the round, then each turn runs startTurn, rollDice up to three times, and scoreTurn,
 * which adds score() to the current player and starts the next turn or calls endGame. players,
 * totals and playerLabels share one index, current. A machine's turn plays itself inside
 * startTurn, and because scoreTurn calls startTurn again, a run of machine turns nests these calls
 * until a human's turn or the end of the game.
 */
package arno.dicegame;

import java.awt.BorderLayout;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;
import javax.swing.border.LineBorder;

import arno.dicegame.help.AboutWindow;

/**
 * The main window. A game is numbGames rounds, and in each round every player, in order, plays
 * one turn of up to three throws. The dice are blank (value 0) outside a turn.
 */
public class DiceGame extends JFrame implements ActionListener {
	/**
	 * Always five dice, created blank in the constructor and reused across all turns and games.
	 */
	private Dice[] dices = new Dice[5];
	private JButton rollButton = new JButton("Lancer");
	private JButton scoreButton = new JButton("Marquer");
	private JLabel statusLabel = new JLabel("Jeu > Nouvelle partie pour commencer", JLabel.CENTER);
	private JPanel playersPanel = new JPanel();
	/**
	 * The three arrays below share one index and stay null until the first startGame.
	 */
	private JLabel[] playerLabels;
	private BestScoresDialog bestScores;
	private DicePlayer[] players;
	private int[] totals;
	private int numbGames;
	/**
	 * Round number, counted from 1; it passes numbGames only once the last round is scored.
	 */
	private int game;
	private int current;
	/**
	 * Set to 3 at the start of a turn; 3 means no throw yet, so the first throw rolls every die.
	 */
	private int throwsLeft;

	public DiceGame() {
		super("Yams");
		JMenuBar menuBar = new JMenuBar();
		JMenu gameMenu = new JMenu("Jeu");
		addItem(gameMenu, "Nouvelle partie");
		addItem(gameMenu, "Joueurs");
		addItem(gameMenu, "Meilleurs scores");
		addItem(gameMenu, "Quitter");
		JMenu helpMenu = new JMenu("Aide");
		addItem(helpMenu, "A propos");
		menuBar.add(gameMenu);
		menuBar.add(helpMenu);
		setJMenuBar(menuBar);

		JPanel dicePanel = new JPanel();
		for (int i = 0; i < dices.length; i++) {
			dices[i] = new Dice(0);
			dicePanel.add(dices[i]);
		}
		JPanel buttonPanel = new JPanel();
		rollButton.addActionListener(this);
		scoreButton.addActionListener(this);
		// Both stay disabled until a game starts, because showStatus reads players, which is still
		// null here.
		rollButton.setEnabled(false);
		scoreButton.setEnabled(false);
		buttonPanel.add(rollButton);
		buttonPanel.add(scoreButton);
		JPanel southPanel = new JPanel(new GridLayout(2, 1));
		southPanel.add(statusLabel);
		southPanel.add(playersPanel);

		getContentPane().setLayout(new BorderLayout());
		getContentPane().add("North", dicePanel);
		getContentPane().add("Center", buttonPanel);
		getContentPane().add("South", southPanel);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// Created once and kept across games, so every endGame reports to the same dialog.
		bestScores = new BestScoresDialog(this);
		pack();
	}

	private void addItem(JMenu menu, String text) {
		JMenuItem item = new JMenuItem(text);
		item.addActionListener(this);
		menu.add(item);
	}

	/**
	 * Commands are the texts of the items and buttons, so renaming a label means changing its
	 * branch here too.
	 */
	public void actionPerformed(ActionEvent ae) {
		String command = ae.getActionCommand();
		if (command.equals("Nouvelle partie")) {
			GameSetupPanel setup = new GameSetupPanel(this);
			setup.setVisible(true);
			// The setup dialog is modal, so setVisible returns only after it closes. A game starts
			// only on 1, which OK gives; Annuler gives 0.
			if (setup.getRetValue() == 1) {
				startGame(setup.getChosenPlayers(), setup.getNumbGames());
			}
		} else if (command.equals("Joueurs")) {
			new PlayerSetupPanel(this);
		} else if (command.equals("Meilleurs scores")) {
			bestScores.setVisible(true);
		} else if (command.equals("Quitter")) {
			System.exit(0);
		} else if (command.equals("A propos")) {
			new AboutWindow(this);
		} else if (command.equals("Lancer")) {
			rollDice();
		} else if (command.equals("Marquer")) {
			scoreTurn();
		}
	}

	/**
	 * The turn's score: the higher of the dice's sum and their figure, Yams (five alike) 50, suite
	 * (1-5 or 2-6) 40, full (three alike and a pair) 25.
	 */
	static int score(int[] values) {
		int[] counts = new int[7];
		int sum = 0;
		for (int i = 0; i < values.length; i++) {
			// Value 0 (a blank die) is counted in slot 0 and adds nothing; a value above 6 would
			// overflow the array.
			counts[values[i]]++;
			sum += values[i];
		}
		boolean three = false;
		boolean two = false;
		int figure = 0;
		for (int value = 1; value <= 6; value++) {
			// Yams is tested before the other figures, but no suite or full can also hold five
			// alike, so the 50 is never overwritten.
			if (counts[value] == 5) {
				figure = 50;
			}
			three = three || counts[value] == 3;
			two = two || counts[value] == 2;
		}
		// The product is 1 only if 2, 3, 4 and 5 each appear once; with exactly one 1 or 6 as the
		// fifth die, that is a suite. For example {3, 1, 5, 2, 4} scores 40.
		if (counts[2] * counts[3] * counts[4] * counts[5] == 1 && counts[1] + counts[6] == 1) {
			figure = 40;
		} else if (three && two) {
			figure = 25;
		}
		// For example, the full {6, 5, 6, 5, 6} sums to 28, which beats its 25; {6, 6, 5, 6, 6}
		// has no figure and scores its sum, 29.
		return Math.max(sum, figure);
	}

	private void startGame(DicePlayer[] chosenPlayers, int games) {
		players = chosenPlayers;
		numbGames = games;
		totals = new int[players.length];
		playerLabels = new JLabel[players.length];
		// Clears the previous game's labels before new ones are added.
		playersPanel.removeAll();
		for (int i = 0; i < players.length; i++) {
			playerLabels[i] = new JLabel(players[i].getPlayerName() + " : 0", JLabel.CENTER);
			playerLabels[i].setBorder(new LineBorder(players[i].getPlayerColor(), 3));
			playersPanel.add(playerLabels[i]);
		}
		game = 1;
		current = 0;
		startTurn();
		pack();
	}

	private void blankDice() {
		for (int i = 0; i < dices.length; i++) {
			dices[i].setValue(0);
			// Clearing the selection as well means no die carries over as selected into the next
			// turn.
			dices[i].setSelected(false);
		}
	}

	/**
	 * A machine's turn plays itself at once: it throws all the dice, then twice throws again
	 * those that it selects, and scores.
	 */
	private void startTurn() {
		blankDice();
		throwsLeft = 3;
		showStatus();
		if (players[current] instanceof MachinePlayer) {
			while (throwsLeft > 0) {
				// The machine chooses only after the first throw, when every die has a value.
				if (throwsLeft < 3) {
					((MachinePlayer) players[current]).chooseDice(dices);
				}
				rollDice();
			}
			// Scoring here starts the next turn, so machine turns chain through scoreTurn and
			// startTurn.
			scoreTurn();
		}
	}

	/**
	 * The first throw of a turn throws all the dice, the others only the selected ones.
	 */
	private void rollDice() {
		for (int i = 0; i < dices.length; i++) {
			// Later throws roll only the dice the player selected.
			if (throwsLeft == 3 || dices[i].isSelected()) {
				dices[i].roll();
			}
		}
		throwsLeft--;
		showStatus();
	}

	private void showStatus() {
		statusLabel.setText("Jeu " + game + "/" + numbGames + " : au tour de "
				+ players[current].getPlayerName() + ", " + throwsLeft + " lancer(s) restant(s)");
		rollButton.setEnabled(throwsLeft > 0);
		// Marquer waits for at least one throw, so a human never scores blank dice.
		scoreButton.setEnabled(throwsLeft < 3);
	}

	private void scoreTurn() {
		int[] values = new int[dices.length];
		for (int i = 0; i < dices.length; i++) {
			values[i] = dices[i].getValue();
		}
		totals[current] += score(values);
		playerLabels[current].setText(players[current].getPlayerName() + " : " + totals[current]);
		current++;
		if (current == players.length) {
			// Wrapping past the last player starts the next round. For example, with two players
			// and one game, the second player's score sets game to 2, which is above 1, so the
			// game ends.
			current = 0;
			game++;
		}
		if (game <= numbGames) {
			startTurn();
		} else {
			endGame();
		}
	}

	private void endGame() {
		blankDice();
		rollButton.setEnabled(false);
		scoreButton.setEnabled(false);
		statusLabel.setText("Partie terminée");
		for (int i = 0; i < players.length; i++) {
			// Every player's final total is offered to the best scores, which decides whether it
			// gets a place.
			bestScores.checkAndFillBest(players[i], totals[i]);
		}
		bestScores.setVisible(true);
	}

	public static void main(String[] args) {
		// The dialogs of Swing then speak French too, as the "Annuler" of the best scores expects.
		Locale.setDefault(Locale.FRANCE);
		// The window is built and shown on the Swing event thread.
		SwingUtilities.invokeLater(new Runnable() {
			public void run() {
				new DiceGame().setVisible(true);
			}
		});
	}
}
