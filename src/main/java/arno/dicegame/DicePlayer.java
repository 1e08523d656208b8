package arno.dicegame;

import java.awt.Color;

/**
 * A player of the game: a name and a colour.
 */
public abstract class DicePlayer {
	private String playerName;
	private Color playerColor;

	public String getPlayerName() {
		return playerName;
	}

	public void setPlayerName(String playerName) {
		this.playerName = playerName;
	}

	public Color getPlayerColor() {
		return playerColor;
	}

	public void setPlayerColor(Color playerColor) {
		this.playerColor = playerColor;
	}
}
