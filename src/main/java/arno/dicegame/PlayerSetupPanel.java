/*
 * Manages the saved player list, stored as tab-separated lines in players.txt in the working
 * directory. Names and colours live in two static Vectors kept in parallel: index i of
 * playersNames belongs with index i of playersColors. GameSetupPanel reads the same two vectors.
 * fillPlayersList replaces both vectors from the file, so Annuler reloads to discard edits, while
 * OK writes the current vectors back through savePlayers. New entries are appended by
 * NewPlayerPanel, and existing ones are recoloured or removed through the combo and the buttons
 * above it. The constructor shows the modal dialog itself, so it returns only after the dialog is
 * closed.
 */
package arno.dicegame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JColorChooser;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

public class PlayerSetupPanel extends JDialog {

  private JButton colorLabel;
  private JTextField nameField;
  private JComboBox playersList;
  private NewPlayerPanel newPanel;
  private JButton okButton;
  private JButton cancelButton;
  private JButton newPlayerButton;
  private JButton deletePlayerButton;
  /**
   * Every add or remove touches both vectors at the same index so that names and colours stay
   * paired.
   */
  public static Vector playersNames = new Vector();
  public static Vector playersColors = new Vector();
  public static Vector playersBestScore = new Vector();

  public PlayerSetupPanel(Frame owner) {

    super(owner, true);
    JPanel centerPanel = new JPanel();
    centerPanel.setLayout(new BorderLayout());
    JPanel northCenterPanel = new JPanel();
    newPlayerButton = new JButton("Ajouter");
    newPlayerButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // The add form stays disabled until "Ajouter" is clicked, and it disables itself again
        // after its own OK.
        newPanel.setEnabled(true);
      }
    });
    deletePlayerButton = new JButton("Supprimer");
    deletePlayerButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        // Only an index above 0 is removed, from both vectors at once; the selection then moves
        // back to the first entry.
        int anIndex = playersList.getSelectedIndex();

        if (anIndex > 0) {
          playersNames.remove(anIndex);
          playersColors.remove(anIndex);
          if (playersNames.isEmpty()) {
          }
          playersList.setSelectedIndex(0);
        }
      }
    });
    northCenterPanel.add(newPlayerButton);
    northCenterPanel.add(deletePlayerButton);

    newPanel = new NewPlayerPanel(this);
    centerPanel.add("North", northCenterPanel);
    centerPanel.add("Center", newPanel);
    newPanel.setEnabled(false);
    this.getContentPane().setLayout(new BorderLayout());
    JPanel northPan = new JPanel();
    // The vectors are reloaded from the file before the combo is built from the names.
    playersList = new JComboBox(fillPlayersList());


    colorLabel = new JButton("");
    colorLabel.setOpaque(true);
    playersList.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {

        JComboBox cb = (JComboBox) e.getSource();
        int anIndex = cb.getSelectedIndex();
        // The selected index is -1 when nothing is selected, and there is no colour to show then.
        if (anIndex > -1) {
          colorLabel.setBackground((Color) playersColors.elementAt(anIndex));
        }
      }
    });
    northPan.add(playersList);
    northPan.add(colorLabel);
    JPanel centerPan = new JPanel();
    JPanel southPan = new JPanel();
    okButton = new JButton("OK");
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // When saving fails, the dialog stays open so the edits are not lost.
        if (savePlayers()) {
          dispose();
        }
      }
    });
    cancelButton = new JButton("Annuler");
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent e) {
        // Reloading from the file throws away every addition, removal and recolouring made since
        // the last save.
        fillPlayersList();
        dispose();
      }
    });
    southPan.add(okButton);
    southPan.add(cancelButton);

    // The colour button starts with the first player's colour, matching the combo's initial
    // selection.
    if (!playersColors.isEmpty()) {
      colorLabel.setBackground((Color) playersColors.elementAt(0));
    }
    colorLabel.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        // The index is -1 when the list is empty or nothing is selected.
        if (playersList.getSelectedIndex() == -1) {
          return;
        }
        Color returnColor = JColorChooser.showDialog(colorLabel,
                "choix de couleur",
                (Color) playersColors.elementAt(playersList.getSelectedIndex()));
        // A null result means the chooser was cancelled, so the stored colour is kept.
        if (returnColor != null) {
          playersColors.set(playersList.getSelectedIndex(), returnColor);
        }
        colorLabel.setBackground((Color) playersColors.elementAt(playersList.getSelectedIndex()));
      }
    });
    this.getContentPane().add("North", northPan);
    this.getContentPane().add("South", southPan);
    this.getContentPane().add("Center", centerPanel);
    this.setLocation(100, 100);
    pack();
    // The dialog is modal, so show() blocks here until the dialog is disposed.
    this.show();

  }

  /**
   * Writes one line per player as name, red, green and blue, each followed by a tab, for example
   * "A\t255\t128\t0\t". The trailing tab is required because fillPlayersList finds the blue
   * value's end by that tab. Returns false, after telling the user, when the file could not be
   * written.
   */
  public boolean savePlayers() {

    BufferedWriter bw = null;
    try {
      String tempString = "";
      // FileWriter truncates the file, so the whole list is rewritten on each save.
      bw = new BufferedWriter(new FileWriter("players.txt"));
      for (int i = 0; i < playersNames.size(); i++) {
        tempString = "";
        tempString = tempString + playersNames.elementAt(i) + "\t" +
                String.valueOf(((Color) playersColors.elementAt(i)).getRed()) + "\t" +
                String.valueOf(((Color) playersColors.elementAt(i)).getGreen()) + "\t" +
                String.valueOf(((Color) playersColors.elementAt(i)).getBlue()) + "\t";
        bw.write(tempString);
        bw.newLine();

      }
    } catch (Throwable t) {
      t.printStackTrace();
      JOptionPane.showMessageDialog(this, "Les joueurs n'ont pas pu être enregistrés.", "Erreur",
              JOptionPane.ERROR_MESSAGE);
      return false;
    } finally {
      try {
        if (bw != null) {
          bw.close();
        }
      } catch (Throwable t) {
      }
    }
    return true;
  }

  /**
   * Parses each line by walking its tabs. For "A\t255\t128\t0\t", the name is "A" and the rest is
   * "255\t128\t0\t". Red is 255 and leaves "128\t0\t"; green is 128 and leaves "0\t"; blue is 0. A
   * missing file only prints a stack trace and leaves both lists empty. Returns the newly built
   * names vector.
   */
  public static Vector fillPlayersList() {
    // Fresh vectors are created, so a reload never appends duplicates to the previous contents.
    playersNames = new Vector();
    playersColors = new Vector();
    BufferedReader br = null;
    try {
      br = new BufferedReader(new FileReader("players.txt"));
      String tempString = "";
      String subString = "";
      while ((tempString = br.readLine()) != null) {

        playersNames.addElement(tempString.substring(0, tempString.indexOf("\t"))); //name
        subString = tempString.substring(tempString.indexOf("\t") + 1);
        int redValue = 0;
        int greenValue = 0;
        int blueValue = 0;
        redValue = Integer.parseInt(subString.substring(0, subString.indexOf("\t"))); //red
        subString = subString.substring(subString.indexOf("\t") + 1);
        greenValue = Integer.parseInt(subString.substring(0, subString.indexOf("\t"))); //green
        subString = subString.substring(subString.indexOf("\t") + 1);
        blueValue = Integer.parseInt(subString.substring(0, subString.indexOf("\t"))); //blue
        subString = subString.substring(subString.indexOf("\t") + 1);
        playersColors.addElement(new Color(redValue, greenValue, blueValue));
      }

    } catch (FileNotFoundException fnfe) {
      fnfe.printStackTrace();
    } catch (IOException ioe) {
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
    return playersNames;
  }

  /**
   * Add form: a colour button, a name field and an OK button that appends one entry to the shared
   * vectors. Nothing is written to disk until the dialog's own OK saves.
   */
  static class NewPlayerPanel extends JPanel {

    JButton colorButton2;
    JTextField nameField;
    private JButton okButton;
    private final PlayerSetupPanel parentPanel;

    public NewPlayerPanel(PlayerSetupPanel panel) {

      parentPanel = panel;
      colorButton2 = new JButton("");
      colorButton2.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent ae) {
          // The chooser always opens on green, whatever the button currently shows.
          Color returnColor = JColorChooser.showDialog(colorButton2, "choix de couleur", Color.green);
          if (returnColor != null) {
            colorButton2.setBackground(returnColor);
          }
        }
      });
      // The spaces give the field its initial width. They trim to an empty name, so submitting
      // without typing adds nothing.
      nameField = new JTextField("                              ");
      okButton = new JButton("OK");
      okButton.addActionListener(new ActionListener() {

        public void actionPerformed(ActionEvent ae) {
          //un nom vide n'est pas ajouté

          if (nameField.getText().trim().equals("")) {
            setEnabled(false);
          } else {

            // The colour and the untrimmed name are both appended at the end, which keeps their
            // indices paired.
            playersColors.addElement(colorButton2.getBackground());
            playersNames.addElement(nameField.getText());
            setEnabled(false);
          }
        }
      });
      this.add(colorButton2);
      this.add(nameField);
      this.add(okButton);
    }

    /**
     * Enables or disables the form's three controls together.
     */
    public void setEnabled(boolean enable) {

      colorButton2.setEnabled(enable);
      nameField.setEnabled(enable);
      okButton.setEnabled(enable);
    }

    /**
     * Fixed preferred size of 300 by 200, used when the dialog is packed.
     */
    public Dimension getPreferredSize() {
      return new Dimension(300, 200);
    }
  }
}
