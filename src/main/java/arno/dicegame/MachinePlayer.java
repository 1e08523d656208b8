package arno.dicegame;

/**
 * The computer's player, named "CPU" like its button in the setup dialog.
 */
public class MachinePlayer extends DicePlayer {
	public MachinePlayer() {
		setPlayerName("CPU");
	}

	/**
	 * Keeps the dice of the value it holds most of (the higher value on a tie) and selects the
	 * others, to be thrown again.
	 */
	public void chooseDice(Dice[] dices) {
		int[] counts = new int[7];
		for (int i = 0; i < dices.length; i++) {
			counts[dices[i].getValue()]++;
		}
		int kept = 1;
		for (int value = 2; value <= 6; value++) {
			if (counts[value] >= counts[kept]) {
				kept = value;
			}
		}
		for (int i = 0; i < dices.length; i++) {
			dices[i].setSelected(dices[i].getValue() != kept);
		}
	}
}
