package arno.dicegame;

/**
 * A player who throws and scores by clicking; the setup dialog gives it a saved name and colour.
 */
public class HumanPlayer extends DicePlayer {
}
