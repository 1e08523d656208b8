/*
 * Shows a modal dialog where the user picks one to four players and how many games to play. Each
 * player slot is either a machine or a human whose name comes from the saved list loaded by
 * PlayerSetupPanel.fillPlayersList. Checking slot 2 unlocks slot 3, and checking slot 3 unlocks
 * slot 4. Unchecking a slot clears the ones after it. OK and Annuler only record a result code and
 * close the dialog. The caller then reads getRetValue, which builds the player array when the
 * result is OK, and only after that getChosenPlayers and getNumbGames.
 */
package arno.dicegame;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingUtilities;

public class GameSetupPanel extends JDialog {

  private JButton okButton;
  private JButton cancelButton;
  private JButton type1Button;
  private JButton type2Button;
  private JButton type3Button;
  private JButton type4Button;
  private int OK;
  private int CANCEL;
  /**
   * Result code: 1 after OK, 0 after Annuler, and -1 before the user answers or once getRetValue
   * has consumed the answer.
   */
  private int retVal = -1;
  /**
   * Stays null until getRetValue sees an OK result and calls createPlayers.
   */
  private DicePlayer[] chosenPlayers;
  private int numberOfGames = 7;
  private JComboBox p1Field, p2Field, p3Field, p4Field;
  private JCheckBox p1Box, p2Box, p3Box, p4Box;
  /**
   * True means the slot is a CPU player. Slot 1 starts human and slots 2 to 4 start as CPU,
   * matching the initial texts of type1Button to type4Button.
   */
  private boolean p1Machine = false;
  private boolean p2Machine = true;
  private boolean p3Machine = true;
  private boolean p4Machine = true;
  /**
   * Number of games reported by getNumbGames; the minus and plus buttons keep it between 1 and 20.
   */
  private int numbGames = 7;
  private ItemListener il = new CBoxListener();

  public GameSetupPanel(Frame owner) {



    // The dialog is modal, so showing it blocks the caller until one of the buttons disposes it;
    // the caller can read the result right afterwards.
    super(owner, true);
    okButton = new JButton("OK");
    okButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        // Only the code is stored here; the players are built later from the widgets' state,
        // inside getRetValue.
        retVal = 1;
        dispose();
      }
    });
    cancelButton = new JButton("Annuler");
    cancelButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        retVal = 0;
        dispose();
      }
    });

    this.getContentPane().setLayout(new BorderLayout());


    // préparation de la comboBox
    PlayerSetupPanel.fillPlayersList();
    // The list was just reloaded from the file, so each combo index lines up with the same index
    // in PlayerSetupPanel.playersColors, which createPlayers relies on.
    p1Field = new JComboBox(PlayerSetupPanel.playersNames);
    p2Field = new JComboBox(PlayerSetupPanel.playersNames);
    // Slots 2 to 4 start as CPU, so their name combos stay hidden until the type button switches
    // them to human.
    p2Field.setVisible(false);

    p3Field = new JComboBox(PlayerSetupPanel.playersNames);
    p3Field.setVisible(false);

    p4Field = new JComboBox(PlayerSetupPanel.playersNames);
    p4Field.setVisible(false);

    // préparation des checkbox
    p1Box = new JCheckBox("Joueur 1");
    p1Box.setSelected(true);
    // Slot 1 is always in the game, so its box is selected and cannot be unchecked.
    p1Box.setEnabled(false);
    p1Box.addItemListener(il);

    p2Box = new JCheckBox("Joueur 2");
    p2Box.addItemListener(il);

    p3Box = new JCheckBox("Joueur 3");
    // Slots 3 and 4 stay disabled until the slot before them is checked; CBoxListener unlocks
    // them.
    p3Box.setEnabled(false);
    p3Box.addItemListener(il);

    p4Box = new JCheckBox("Joueur 4");
    p4Box.setEnabled(false);
    p4Box.addItemListener(il);

    // préparation du panel de droite


    JPanel eastPan = new JPanel();
    // Five rows: the four type buttons plus the "Jeux" label added further down.
    eastPan.setLayout(new GridLayout(5, 1, 20, 10));
    type1Button = new JButton("Humain");
    type1Button.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        // Each click flips the slot between human and CPU. The button text and the combo's
        // visibility follow the new value.
        p1Machine = !p1Machine;
        if (!p1Machine) {
          ((JButton) ae.getSource()).setText("Humain");
          p1Field.setVisible(true);
        } else {
          ((JButton) ae.getSource()).setText("CPU");
          p1Field.setVisible(false);
        }
      }
    });



    type2Button = new JButton("CPU");
    type2Button.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        p2Machine = !p2Machine;
        if (!p2Machine) {
          ((JButton) ae.getSource()).setText("Humain");
          p2Field.setVisible(true);
        } else {
          ((JButton) ae.getSource()).setText("CPU");
          p2Field.setVisible(false);
        }
      }
    });

    type3Button = new JButton("CPU");
    type3Button.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        p3Machine = !p3Machine;
        if (!p3Machine) {
          ((JButton) ae.getSource()).setText("Humain");
          p3Field.setVisible(true);
        } else {
          ((JButton) ae.getSource()).setText("CPU");
          p3Field.setVisible(false);
        }
      }
    });
    // Enabled together with p3Box by CBoxListener when slot 2 is checked.
    type3Button.setEnabled(false);

    type4Button = new JButton("CPU");
    type4Button.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {
        p4Machine = !p4Machine;
        if (!p4Machine) {
          ((JButton) ae.getSource()).setText("Humain");
          p4Field.setVisible(true);
        } else {
          ((JButton) ae.getSource()).setText("CPU");
          p4Field.setVisible(false);
        }
      }
    });
    type4Button.setEnabled(false);


    eastPan.add(type1Button);
    eastPan.add(type2Button);
    eastPan.add(type3Button);
    eastPan.add(type4Button);



    //si on a pas de players
    if (PlayerSetupPanel.playersNames.isEmpty()) {
      p1Machine = true;
      type1Button.setText("CPU");
      p1Field.setVisible(false);
      type1Button.setVisible(false);
      type2Button.setVisible(false);
      type3Button.setVisible(false);
      type4Button.setVisible(false);
    }


    eastPan.add(new JLabel("Jeux", SwingUtilities.CENTER));
    final JLabel numGamLab = new JLabel("" + numbGames, SwingUtilities.CENTER);
    JButton minusButton = new JButton("-");
    minusButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {

        // Lower bound 1: at 1, pressing "-" leaves 1. The label is rewritten either way.
        if (numbGames > 1) {
          numbGames--;
        }
        numGamLab.setText("" + numbGames);

      }
    });
    JButton plusButton = new JButton("+");
    plusButton.addActionListener(new ActionListener() {

      public void actionPerformed(ActionEvent ae) {

        // Upper bound 20: at 20, pressing "+" leaves 20.
        if (numbGames < 20) {
          numbGames++;
        }
        numGamLab.setText("" + numbGames);

      }
    });

    JPanel gamesPan = new JPanel();
    gamesPan.add(minusButton);
    gamesPan.add(plusButton);






    JPanel centerPan = new JPanel();
    // Five rows of two cells: a name combo and a checkbox for each slot, then the -/+ buttons and
    // the game count label.
    centerPan.setLayout(new GridLayout(5, 2, 20, 10));

    centerPan.add(p1Field);
    centerPan.add(p1Box);

    centerPan.add(p2Field);
    centerPan.add(p2Box);

    centerPan.add(p3Field);
    centerPan.add(p3Box);

    centerPan.add(p4Field);
    centerPan.add(p4Box);




    centerPan.add(gamesPan);

    centerPan.add(numGamLab);



    JPanel southPan = new JPanel();
    southPan.add(okButton);
    southPan.add(cancelButton);

    // "Center", "South" and "East" are the BorderLayout region names.
    this.getContentPane().add("Center", centerPan);
    this.getContentPane().add("South", southPan);

    this.getContentPane().add("East", eastPan);
    // pack must run before centering, because the centering below uses the packed width and
    // height. For example, a 1920-pixel-wide screen and a 400-pixel-wide dialog give x = (1920 -
    // 400) / 2 = 760.
    pack();
    Toolkit theKit = Toolkit.getDefaultToolkit();
    Dimension screenDim = theKit.getScreenSize();
    // centrage de la fenêtre à l'écran
    this.setLocation((int) (screenDim.getWidth() - this.getWidth()) / 2, (int) (screenDim.getHeight() - this.getHeight()) / 2);
    this.setResizable(false);


  }

  public GameSetupPanel(Frame owner, String title) {
    super(owner, title);
  }

  public GameSetupPanel(Frame owner, String title, boolean modal) {
    super(owner, title, modal);
  }

  public GameSetupPanel(Frame owner, boolean modal) {
    super(owner, modal);
  }

  /**
   * Returns the pending code and resets it to -1. A second call therefore returns -1 and does not
   * rebuild the players. On 1, createPlayers runs first, so this must be called before
   * getChosenPlayers.
   */
  public int getRetValue() {
    int toReturn = this.retVal;
    if (this.retVal == 1) {
      createPlayers();
    }
    this.retVal = -1;
    return toReturn;
  }

  public void refresh() {
  }

  public DicePlayer[] getChosenPlayers() {
    return chosenPlayers;
  }

  public int getNumbGames() {
    return numbGames;
  }

  /**
   * The highest checked box decides the player count. CBoxListener keeps the boxes in a chain, so
   * a checked p4Box implies p3Box and p2Box are checked too. A human slot takes its name from its
   * combo and its colour from playersColors at the same index. For example, picking index 2 in
   * p2Field gives player 2 the colour stored at index 2.
   */
  private void createPlayers() {
    int humanPLayerIndex = 0;
    if (p4Box.isSelected()) {
      chosenPlayers = new DicePlayer[4];
      if (p1Machine) {
        chosenPlayers[0] = new MachinePlayer();
      } else {
        chosenPlayers[0] = new HumanPlayer();
        humanPLayerIndex = p1Field.getSelectedIndex();
        chosenPlayers[0].setPlayerColor((Color) PlayerSetupPanel.playersColors.elementAt(humanPLayerIndex));
        chosenPlayers[0].setPlayerName((String) p1Field.getSelectedItem());
      }
      if (p2Machine) {
        chosenPlayers[1] = new MachinePlayer();
      } else {
        chosenPlayers[1] = new HumanPlayer();
        humanPLayerIndex = p2Field.getSelectedIndex();
        chosenPlayers[1].setPlayerColor((Color) PlayerSetupPanel.playersColors.elementAt(humanPLayerIndex));
        chosenPlayers[1].setPlayerName((String) p2Field.getSelectedItem());
      }
      if (p3Machine) {
        chosenPlayers[2] = new MachinePlayer();
      } else {
        chosenPlayers[2] = new HumanPlayer();
        humanPLayerIndex = p3Field.getSelectedIndex();
        chosenPlayers[2].setPlayerColor((Color) PlayerSetupPanel.playersColors.elementAt(humanPLayerIndex));
        chosenPlayers[2].setPlayerName((String) p3Field.getSelectedItem());
      }
      if (p4Machine) {
        chosenPlayers[3] = new MachinePlayer();
      } else {
        chosenPlayers[3] = new HumanPlayer();
        humanPLayerIndex = p4Field.getSelectedIndex();
        chosenPlayers[3].setPlayerColor((Color) PlayerSetupPanel.playersColors.elementAt(humanPLayerIndex));
        chosenPlayers[3].setPlayerName((String) p4Field.getSelectedItem());
      }
    } else if (p3Box.isSelected()) {
      chosenPlayers = new DicePlayer[3];
      if (p1Machine) {
        chosenPlayers[0] = new MachinePlayer();
      } else {
        chosenPlayers[0] = new HumanPlayer();
        humanPLayerIndex = p1Field.getSelectedIndex();
        chosenPlayers[0].setPlayerColor((Color) PlayerSetupPanel.playersColors.elementAt(humanPLayerIndex));
        chosenPlayers[0].setPlayerName((String) p1Field.getSelectedItem());
      }
      if (p2Machine) {
        chosenPlayers[1] = new MachinePlayer();
      } else {
        chosenPlayers[1] = new HumanPlayer();
        humanPLayerIndex = p2Field.getSelectedIndex();
        chosenPlayers[1].setPlayerColor((Color) PlayerSetupPanel.playersColors.elementAt(humanPLayerIndex));
        chosenPlayers[1].setPlayerName((String) p2Field.getSelectedItem());
      }
      if (p3Machine) {
        chosenPlayers[2] = new MachinePlayer();
      } else {
        chosenPlayers[2] = new HumanPlayer();
        humanPLayerIndex = p3Field.getSelectedIndex();
        chosenPlayers[2].setPlayerColor((Color) PlayerSetupPanel.playersColors.elementAt(humanPLayerIndex));
        chosenPlayers[2].setPlayerName((String) p3Field.getSelectedItem());
      }
    } else if (p2Box.isSelected()) {
      chosenPlayers = new DicePlayer[2];
      if (p1Machine) {
        chosenPlayers[0] = new MachinePlayer();
      } else {
        chosenPlayers[0] = new HumanPlayer();
        humanPLayerIndex = p1Field.getSelectedIndex();
        chosenPlayers[0].setPlayerColor((Color) PlayerSetupPanel.playersColors.elementAt(humanPLayerIndex));
        chosenPlayers[0].setPlayerName((String) p1Field.getSelectedItem());
      }
      if (p2Machine) {
        chosenPlayers[1] = new MachinePlayer();
      } else {
        chosenPlayers[1] = new HumanPlayer();
        humanPLayerIndex = p2Field.getSelectedIndex();
        chosenPlayers[1].setPlayerColor((Color) PlayerSetupPanel.playersColors.elementAt(humanPLayerIndex));
        chosenPlayers[1].setPlayerName((String) p2Field.getSelectedItem());
      }
    } else {
      chosenPlayers = new DicePlayer[1];
      if (p1Machine) {
        chosenPlayers[0] = new MachinePlayer();
      } else {
        chosenPlayers[0] = new HumanPlayer();
        humanPLayerIndex = p1Field.getSelectedIndex();
        chosenPlayers[0].setPlayerColor((Color) PlayerSetupPanel.playersColors.elementAt(humanPLayerIndex));
        chosenPlayers[0].setPlayerName((String) p1Field.getSelectedItem());
      }
    }




    // Machine players get a random colour. Math.random() is below 1 and the cast truncates, so
    // each component falls in 0 to 254.
    for (int i = 0; i < chosenPlayers.length; i++) {
      if (chosenPlayers[i] instanceof MachinePlayer) {
        chosenPlayers[i].setPlayerColor(new Color((int) (Math.random() * 255), (int) (Math.random() * 255), (int) (Math.random() * 255)));
      }
    }
  }

  /**
   * Keeps the slot chain consistent: a slot can only be checked once the slot before it is
   * checked. Unchecking cascades. For example, unchecking p2Box calls p3Box.setSelected(false),
   * which fires DESELECTED for p3Box and in turn unchecks and disables p4Box.
   */
  private class CBoxListener implements ItemListener {

    CBoxListener() {
    }

    public void itemStateChanged(ItemEvent e) {
      Object source = e.getItemSelectable();



      if (e.getStateChange() == ItemEvent.SELECTED) {
        // p1Box is disabled and always selected, so its events are ignored. p4Box has no next
        // slot, so its events fall through both branches.
        if (source != p1Box) {
          if (source == p2Box) {
            p3Box.setEnabled(true);
            type3Button.setEnabled(true);
          } else if (source == p3Box) {
            p4Box.setEnabled(true);
            type4Button.setEnabled(true);
          }
        }
      } else if (e.getStateChange() == ItemEvent.DESELECTED) {

        if (source != p1Box) {
          if (source == p2Box) {
            p3Box.setSelected(false);
            p3Box.setEnabled(false);
            type3Button.setEnabled(false);
          } else if (source == p3Box) {
            p4Box.setSelected(false);
            p4Box.setEnabled(false);
            type4Button.setEnabled(false);
          }
        }

      }







    }
  }
}
