/*
 * Keeps a ranked table of up to 50 best scores, shows it as a scrolling grid of score, name and
 * date cells, and saves it to scores.txt in the working directory. The constructor builds the
 * labels, loads the file with restore and then fills the labels with redoLayout. After a game,
 * checkAndFillBest inserts a score in rank order, refreshes the labels and rewrites the file. The
 * four best* arrays run in parallel: index 0 is the top rank, and a slot counts as empty while its
 * color is null. The clear button replaces all four arrays and also decides whether computer
 * players may enter the table.
 */
package arno.dicegame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.border.LineBorder;

public class BestScoresDialog extends JDialog {
    /**
     * Saved as the first line of scores.txt and read back by restore; while false,
     * checkAndFillBest turns away every MachinePlayer.
     */
    private boolean scoreMachine = true;  // score de l'ordinateur pris en compte dans le hall of fame?

    /**
     * Length of every array below and the number of grid rows.
     */
    private int num = 50;   // 50 premiers dans les scores

    /**
     * Uses the default pattern and locale of SimpleDateFormat; the formatted text is stored as is
     * and written as the last field of each saved line.
     */
    private DateFormat df = new SimpleDateFormat(); // pour transformer la date du jour et la
    // mettre dans un string

    // avec les meilleurs scores en mémoire
    private int[] bestScore = new int[num];      // 50 scores
    private String[] bestPlayerName = new String[num];
    private Color[] bestPlayerColor = new Color[num];
    private String[] bestScoreDate = new String[num];

    /**
     * One label per rank for each column; redoLayout rewrites their text and borders from the
     * arrays.
     */
    private JLabel[] scoreLabel = new JLabel[num] ;
    private JLabel[] nameLabel = new JLabel[num] ;
    private JLabel[] dateLabel = new JLabel[num] ;

    private JButton clearAllButton;

    public BestScoresDialog(Frame owner) {
        this(owner, false);
    }

    public BestScoresDialog(Frame owner, boolean modal) {
        super(owner, modal);

        getContentPane().setLayout(new BorderLayout());

        // The spaces only give each empty label a starting width before pack.
        for (int i = 0; i < num; i++) {
            if (scoreLabel[i] == null)
                scoreLabel[i] = new JLabel("        ", JLabel.CENTER);
            if (nameLabel[i] == null)
                nameLabel[i] = new JLabel("                             ", JLabel.CENTER);
            if (dateLabel[i] == null)
                dateLabel[i] = new JLabel("                        ", JLabel.CENTER);
        }

        JPanel contPane = new JPanel(); // inside scroll area contPane
        // num rows by 3 columns, filled row by row, so each rank takes a score, a name and a date
        // cell.
        contPane.setLayout(new GridLayout(num, 3, 1, 1));
        for (int i = 0; i < num; i++) {
            contPane.add(scoreLabel[i]);
            contPane.add(nameLabel[i]);
            contPane.add(dateLabel[i]);
        }
        JPanel northPane = new JPanel();
        clearAllButton = new JButton("effacer");
        clearAllButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent ae) {
                Object[] possibleValues = { "Oui", "Non" };
                Object selectedValue = JOptionPane.showInputDialog(null, "Vous allez supprimer tous les records.\nChoisissez si vous voulez conserver les scores de l'ordinateur\n ou annulez avec \"Annuler\"", "Suppression des scores", JOptionPane.WARNING_MESSAGE, null, possibleValues, possibleValues[0]);
                // Null means the option dialog was closed or cancelled, and nothing is cleared.
                if (selectedValue == null) {
                    return;
                }
                // "Oui" keeps computer scores eligible from now on and "Non" excludes them; either
                // way the table is emptied.
                if (selectedValue.equals("Oui")) {
                    scoreMachine = true;
                } else {
                    scoreMachine = false;
                }
                // Fresh arrays hold zero scores and null names, colors and dates, so save then
                // writes only the flag line.
                bestPlayerName = new String[num];
                bestScore = new int[num];
                bestScoreDate = new String[num];
                bestPlayerColor = new Color[num];

                save();
                redoLayout(); // et en même temps applique aux listes de la fenêtre
            }
        });
        northPane.add(clearAllButton);
        getContentPane().add("Center", new JScrollPane(contPane));
        getContentPane().add("North", northPane);
        // restore must run before redoLayout so the labels show the loaded table instead of zeros.
        restore();
        redoLayout();
    }
    public void show() {
        // Sizes the dialog to its labels each time it is shown.
        pack();
        super.show();
    }
    private void fillBest() {
    }
    /**
     * Returns true when the score enters the table. The scan from rank 0 stops at the first slot
     * whose score is less than or equal to playerScore, so a tie ranks above the older equal
     * score. Example: with 90, 70, 50 and then zeros, a 70 lands at index 1 and the old 70 moves
     * to index 2. A score below all 50 entries returns false and saves nothing.
     */
    public boolean checkAndFillBest(DicePlayer player, int playerScore) {
        if (player instanceof MachinePlayer) {
            if (!scoreMachine) {
                // ne pas prendre en compte les scores de l'ordinateur
                // d'où retour false
                return false;
            }
        }
        for (int i = 0; i < num; i++) {
            if (playerScore >= bestScore[i]) {
                loopAndSwitch(i);
                bestScore[i] = playerScore;
                bestPlayerName[i] = player.getPlayerName();
                bestPlayerColor[i] = player.getPlayerColor();
                bestScoreDate[i] = df.format(new Date());
                redoLayout();
                save();
                return true;
            }
        }
        return false;
    }
    /**
     * Moves ranks indexToSwitch to num-2 down by one. Running from the bottom copies each entry
     * before it is overwritten, and the entry at index num-1 drops off. Example: with
     * indexToSwitch 1 it copies 48 to 49, then 47 to 48, and so on down to 1 to 2.
     */
    private void loopAndSwitch(int indexToSwitch) {
        // on doit abaisser les scores avec un index plus grand que indexToSwitch
        for (int i  = num-2/*avant-dernier*/; i >= indexToSwitch; i--) {
            bestScore[i+1] = bestScore[i];
            bestPlayerName[i+1] = bestPlayerName[i];
            bestPlayerColor[i+1] = bestPlayerColor[i];
            bestScoreDate[i+1] = bestScoreDate[i];
        }
    }
    // ne sauve que les scores remplis
    // les autres on les oublie
    private void save() {
        BufferedWriter bw = null;
        try {
            // Overwrites scores.txt; any failure is only printed, and the table in memory stays as
            // it is.
            bw = new BufferedWriter(new FileWriter("scores.txt"));
            // The flag must come first, because restore reads the first line as the boolean before
            // any score line.
            bw.write("" + scoreMachine);
            bw.newLine();
            for (int i = 0; i < num; i++) {
                String tempString = "";
                // Only filled slots are written, so the file lists filled ranks in order with no
                // gaps.
                if (bestPlayerColor[i] != null) {
                    tempString += bestScore[i] + "\t" + bestPlayerName[i] + "\t" + bestPlayerColor[i].getRed() + "\t" + bestPlayerColor[i].getGreen() + "\t" + bestPlayerColor[i].getBlue() + "\t" + bestScoreDate[i];
                    bw.write(tempString);
                    bw.newLine();
                }
            }
        } catch (Throwable t) {
            t.printStackTrace();
        } finally {
            try {
                if (bw != null) bw.close();
            } catch (Throwable t) {
            };
        }
    }
    /**
     * Reads the flag, then fills slots from index 0 in file order. When the file is absent the
     * arrays keep their defaults. Read errors are printed, and whatever was parsed before them
     * stays.
     */
    private void restore() {
        BufferedReader br = null;
        try {
            if (new File("scores.txt").exists()) {
                br = new BufferedReader(new FileReader("scores.txt"));
                String tempString = "";
                String subString = "";
                int i = 0;
                try {
                    // Boolean(String) gives true only for "true" in any case, so any other first
                    // line turns computer scores off.
                    scoreMachine = new Boolean(br.readLine()).booleanValue();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
                // chaque ligne : score, nom, rouge, vert, bleu, date séparés par des tabulations
                while ((tempString = br.readLine()) != null) {
                    System.out.println(tempString + "has been read and i=" + i);
                    // Each field is cut at the next tab and the rest is kept in subString; the
                    // date is whatever follows the fifth tab. Example: "120\tjoueur\t255\t0\t0\td"
                    // gives score 120, name joueur, color (255,0,0) and date d.
                    bestScore[i] = Integer.parseInt(tempString.substring(0, tempString.indexOf("\t")));
                    subString = tempString.substring(tempString.indexOf("\t") + 1);
                    System.out.println("suBstring is " + subString);
                    bestPlayerName[i] = subString.substring(0, subString.indexOf("\t"));
                    subString = subString.substring(subString.indexOf("\t") + 1);
                    int redValue = 0, greenValue = 0, blueValue = 0;
                    redValue = Integer.parseInt(subString.substring(0, subString.indexOf("\t")));
                    subString = subString.substring(subString.indexOf("\t") + 1);
                    greenValue = Integer.parseInt(subString.substring(0, subString.indexOf("\t")));
                    subString = subString.substring(subString.indexOf("\t") + 1);
                    blueValue = Integer.parseInt(subString.substring(0, subString.indexOf("\t")));
                    subString = subString.substring(subString.indexOf("\t") + 1);
                    bestPlayerColor[i] = new Color(redValue, greenValue, blueValue);
                    bestScoreDate[i] = subString;
                    i++;
                }
            } else {
                return;
            }
        } catch (java.io.FileNotFoundException fnfe) {
            fnfe.printStackTrace();
        } catch (java.io.IOException ioe) {
            ioe.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (Throwable t) {
                    t.printStackTrace();
                }
            }
        }
    }
    /**
     * Copies every slot into its labels, so empty slots show 0 and "?". All three cells of a row
     * are framed in that player's color.
     */
    private void redoLayout() {
        for (int i = 0; i < num; i++) {
            scoreLabel[i].setText("" + bestScore[i]);
            scoreLabel[i].setBorder(new LineBorder(bestPlayerColor[i]));
            nameLabel[i].setText(bestPlayerName[i]!=null?bestPlayerName[i]:"?");
            nameLabel[i].setBorder(new LineBorder(bestPlayerColor[i]));
            dateLabel[i].setText(bestScoreDate[i]!=null?bestScoreDate[i]:"?");
            dateLabel[i].setBorder(new LineBorder(bestPlayerColor[i]));
        }
    }
}
