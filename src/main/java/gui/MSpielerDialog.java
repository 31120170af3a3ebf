/*
 * Lets the user edit both players in a modal dialog with one tab per player: a name field, a
 * figure preview with a button to pick a new image, and for player 2 a human-or-computer choice.
 * All visible texts come from a Properties file loaded in initialize, and each widget is created
 * lazily by its getter when getTPane first asks for it. A single ActionHandler serves all six
 * buttons: OK writes its own tab's changes into that player, Cancel only closes, and the figure
 * buttons open an MFileChooser. Callers read isAbgebrochen after setVisible returns.
 */
package gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Image;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import javax.imageio.ImageIO;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;

import material.MSpielfigur;

import spieler.MSpieler;
import spieler.MSpielerPC2;

import util.MException;
import util.PropertyFiles;

/**
 * Mittels dieses Dialogs kann der Name sowie die Spielfigur von beiden Spielern geändert werden. Außerdem kann
 * eingestellt werden, ob Spieler 2 ein menschlicher Spieler oder ein Computerspieler ist.
 * 
 *
 */
public class MSpielerDialog extends JDialog {

	private static final long serialVersionUID=2;	

	private JButton bOKSp1=null;
	private JButton bCancelSp1=null;

	private JButton bOKSp2=null;
	private JButton bCancelSp2=null;
	private ActionHandler actionHandler=null;
	/**
	 * Starts true, so closing the window without pressing a button counts as cancelled.
	 */
	private boolean abgebrochen=true;


	private MSpieler spieler1=null;
	private MSpieler spieler2=null;

	private JTabbedPane tPane=null;

	private JLabel lNameSp1=null;
	private JTextField tfNameSp1=null;

	private JLabel lNameSp2=null;
	private JTextField tfNameSp2=null;

	private JLabel lMensch=null;
	private JComboBox cbMensch=null;

	private JLabel lSpielfigurSp1=null;
	private JPanel pSpielfigurSp1=null;
	private JButton bSpielfigurSp1=null;

	private JLabel lSpielfigurSp2=null;
	private JPanel pSpielfigurSp2=null;
	private JButton bSpielfigurSp2=null;

	/**
	 * Stay null until a file is approved in the chooser; only then does OK replace the player's
	 * figure.
	 */
	private InputStream iStreamSpielfigurSp1=null;
	private InputStream iStreamSpielfigurSp2=null;

	/**
	 * Preview images: first the player's current figure, then any newly chosen file.
	 */
	private Image iSpielfigurSp1=null;
	private Image iSpielfigurSp2=null;
	private Properties labels=null;
	/**
	 * Must be set before initialize runs, because the labels are loaded from it.
	 */
	private String sprache="";


	/**
	 * Tells the buttons apart by comparing the event source with the stored button references, so
	 * each button must be created through its getter, which registers this handler.
	 */
	class ActionHandler implements ActionListener{
		public void actionPerformed(ActionEvent e){
			Object source=e.getSource();
			if((source==bOKSp1)||(source==bOKSp2)){
				// Okay-Button wurde gedrückt
				MSpielerDialog.this.dispose();
				abgebrochen=false;
				// Each OK applies only its own tab, so edits made on the other tab are discarded.
				if(source==bOKSp1){
					// An empty name field keeps the previous name.
					if(!getTFNameSp1().getText().equals(""))
						spieler1.setName(getTFNameSp1().getText());
					// Set only when a file was chosen, so OK without choosing a file keeps the
					// current figure.
					if(iStreamSpielfigurSp1!=null)
						spieler1.setSpielfigur(iStreamSpielfigurSp1);
				}
				else{
					if(!getTFNameSp2().getText().equals(""))
						spieler2.setName(getTFNameSp2().getText());
					if(iStreamSpielfigurSp2!=null)
						spieler2.setSpielfigur(iStreamSpielfigurSp2);
					// Index 0 is the first item added in getCBMensch, the human entry, so it maps
					// to true.
					spieler2.setMensch(getCBMensch().getSelectedIndex()==0);
				}
			}
			else if((source==bCancelSp1)||(source==bCancelSp2)){
				// Cancelbutton wurde gedrückt
				MSpielerDialog.this.dispose();
				abgebrochen=true;
			}
			else if((source==bSpielfigurSp1)||(source==bSpielfigurSp2)){
				// Button zum ändern der Spielfigur wurde gedrückt
				MFileChooser chooser=new MFileChooser();
				// A new chooser each time, opened without a parent window.
				int returnVal=chooser.showOpenDialog(null);
				// Cancelling the chooser leaves the stored stream and preview unchanged.
				if (returnVal==JFileChooser.APPROVE_OPTION) {
					// Eine Datei wurde ausgewählt
					if(source==bSpielfigurSp1){
						// The stream is kept unread for OK; the preview image is read from the
						// file itself.
						iStreamSpielfigurSp1 = chooser.getInputStream();
						try {
							iSpielfigurSp1=ImageIO.read(chooser.getSelectedFile());
							((MSpielfigur) getPSpielfigurSp1()).setSpielfigur(iSpielfigurSp1);
						} catch (IOException e1) {
							MException exep=new MException(e1);
							exep.print();
						}
					}
					else{
						iStreamSpielfigurSp2 = chooser.getInputStream();
						try {
							iSpielfigurSp2=ImageIO.read(chooser.getSelectedFile());
							((MSpielfigur) getPSpielfigurSp2()).setSpielfigur(iSpielfigurSp2);
						} catch (IOException e1) {
							MException exep=new MException(e1);
							exep.print();
						}
					}
					// Repaints so the preview panel shows the new image.
					MSpielerDialog.this.repaint();
				}
			}
		}
	}
	/**
	 * The dialog is modal. sprache is the path of the label file handed to PropertyFiles, for
	 * example "deutsch.properties". The title given here is replaced by the loaded label.
	 */
	public MSpielerDialog(JFrame owner, MSpieler sp1, MSpieler sp2,String s){
		// Fields must be assigned before initialize, since the widget getters read the players and
		// the label file name.
		super(owner, "Spielereinstellungen",true);
		spieler1=sp1;
		spieler2=sp2;
		sprache=s;
		initialize();
	}
	/**
	 * Built once; the tab titles and every label need labels to be loaded, and actionHandler must
	 * exist before the button getters run.
	 */
	private JTabbedPane getTPane(){
		if(tPane==null){
			tPane=new JTabbedPane();

			JPanel p1=new JPanel();
			p1.setLayout(new GridBagLayout());
			GridBagConstraints constraints=new GridBagConstraints();
			// Definition der Position von Spieler 1
			constraints.gridx=0;
			constraints.gridy=0;
			constraints.weightx=0;
			constraints.weighty=0;
			// Five pixels of space around every cell.
			constraints.insets=new Insets(5,5,5,5);

			p1.add(getLNameSp1(),constraints);

			constraints.gridx=1;
			p1.add(getTFNameSp1(),constraints);


			constraints.gridx=0;
			constraints.gridy=1;
			// The figure row spans both columns of the grid.
			constraints.gridwidth=2;
			JPanel p3=new JPanel();
			p3.add(getLSpielfigurSp1());
			p3.add(getPSpielfigurSp1());
			p3.add(getBSpielfigurSp1());
			p1.add(p3,constraints);

			constraints.gridx=0;
			constraints.gridy=2;
			// Reset to one column so OK and Cancel each get a cell; the EAST and WEST anchors push
			// them together in the middle.
			constraints.gridwidth=1;
			constraints.anchor=GridBagConstraints.EAST;
			p1.add(getBOKSp1(),constraints);

			constraints.gridx=1;
			constraints.anchor=GridBagConstraints.WEST;
			p1.add(getBCancelSp1(),constraints);


			tPane.addTab(labels.getProperty("player_dialog_player1"),p1);	// Spieler 1 tab

			JPanel p2=new JPanel();
			p2.setLayout(new GridBagLayout());
			// A fresh constraints object, so gridwidth and anchor values from the first tab do not
			// carry over.
			constraints=new GridBagConstraints();
			// Definition der Position von Spieler 2
			constraints.gridx=0;
			constraints.gridy=0;
			constraints.weightx=0;
			constraints.weighty=0;
			constraints.insets=new Insets(5,5,5,5);

			p2.add(getLNameSp2(),constraints);
			constraints.gridx=1;
			p2.add(getTFNameSp2(),constraints);

			constraints.gridx=0;
			constraints.gridy=1;
			p2.add(getLMensch(),constraints);

			constraints.gridx=1;
			p2.add(getCBMensch(),constraints);

			constraints.gridx=0;
			constraints.gridy=2;
			constraints.gridwidth=2;
			JPanel p4=new JPanel();
			p4.add(getLSpielfigurSp2());
			p4.add(getPSpielfigurSp2());
			p4.add(getBSpielfigurSp2());
			p2.add(p4,constraints);

			constraints.gridx=0;
			constraints.gridy=3;
			constraints.gridwidth=1;
			constraints.anchor=GridBagConstraints.EAST;
			p2.add(getBOKSp2(),constraints);

			constraints.gridx=1;
			constraints.anchor=GridBagConstraints.WEST;
			p2.add(getBCancelSp2(),constraints);

			tPane.addTab(labels.getProperty("player_dialog_player2"),p2);
		}
		return tPane;
	}
	private JLabel getLNameSp1(){
		if(lNameSp1==null){
			lNameSp1=new JLabel(labels.getProperty("player_dialog_name"));
		}
		return lNameSp1;
	}
	private JLabel getLNameSp2(){
		if(lNameSp2==null){
			lNameSp2=new JLabel(labels.getProperty("player_dialog_name"));
		}
		return lNameSp2;
	}
	private JLabel getLMensch(){
		if(lMensch==null){
			lMensch=new JLabel(labels.getProperty("player_dialog_type"));
		}
		return lMensch;
	}
	private JComboBox getCBMensch(){
		if(cbMensch==null){
			cbMensch=new JComboBox();
			cbMensch.addItem(labels.getProperty("player_dialog_human"));
			cbMensch.addItem(labels.getProperty("player_dialog_computer"));
			// The initial selection mirrors whether player 2 is currently human.
			if(spieler2.isMensch()) cbMensch.setSelectedIndex(0);
			else cbMensch.setSelectedIndex(1);
		}
		return cbMensch;
	}
	private JLabel getLSpielfigurSp1(){
		if(lSpielfigurSp1==null){
			lSpielfigurSp1=new JLabel(labels.getProperty("player_dialog_figure"));
		}
		return lSpielfigurSp1;
	}
	private JLabel getLSpielfigurSp2(){
		if(lSpielfigurSp2==null){
			lSpielfigurSp2=new JLabel(labels.getProperty("player_dialog_figure"));
		}
		return lSpielfigurSp2;
	}
	private JPanel getPSpielfigurSp2(){
		if(pSpielfigurSp2==null){
			// Uses iSpielfigurSp2, which initialize sets from the player before the tabs are
			// built.
			pSpielfigurSp2=new MSpielfigur(spieler2,iSpielfigurSp2);
		}
		return pSpielfigurSp2;
	}
	private JPanel getPSpielfigurSp1(){
		if(pSpielfigurSp1==null){
			pSpielfigurSp1=new MSpielfigur(spieler1,iSpielfigurSp1);
		}
		return pSpielfigurSp1;

	}
	private JButton getBSpielfigurSp1(){
		if(bSpielfigurSp1==null){
			bSpielfigurSp1=new JButton(labels.getProperty("player_dialog_button_figure"));
			bSpielfigurSp1.addActionListener(actionHandler);
		}
		return bSpielfigurSp1;
	}
	private JButton getBSpielfigurSp2(){
		if(bSpielfigurSp2==null){
			bSpielfigurSp2=new JButton(labels.getProperty("player_dialog_button_figure"));
			bSpielfigurSp2.addActionListener(actionHandler);
		}
		return bSpielfigurSp2;
	}

	private JButton getBCancelSp1(){
		if(bCancelSp1==null){
			bCancelSp1=new JButton(labels.getProperty("player_dialog_cancel"));
			bCancelSp1.addActionListener(actionHandler);
		}
		return bCancelSp1;
	}
	private JButton getBCancelSp2(){
		if(bCancelSp2==null){
			bCancelSp2=new JButton(labels.getProperty("player_dialog_cancel"));
			bCancelSp2.addActionListener(actionHandler);
		}
		return bCancelSp2;
	}
	private JButton getBOKSp1(){
		if(bOKSp1==null){
			bOKSp1=new JButton(labels.getProperty("player_dialog_ok"));
			bOKSp1.addActionListener(actionHandler);
		}
		return bOKSp1;
	}
	private JButton getBOKSp2(){
		if(bOKSp2==null){
			bOKSp2=new JButton(labels.getProperty("player_dialog_ok"));
			bOKSp2.addActionListener(actionHandler);
		}
		return bOKSp2;
	}
	private JTextField getTFNameSp1(){
		if(tfNameSp1==null){
			// Twenty columns wide, prefilled with the current name.
			tfNameSp1=new JTextField(20);
			tfNameSp1.setText(spieler1.getName());
		}
		return tfNameSp1;
	}
	private JTextField getTFNameSp2(){
		if(tfNameSp2==null){
			tfNameSp2=new JTextField(20);
			tfNameSp2.setText(spieler2.getName());
		}
		return tfNameSp2;
	}

	/**
	 * Initialisiert den Dialog
	 * 
	 */
	private void initialize() {
		// Created first, because getTPane registers it on every button it builds.
		actionHandler=new ActionHandler();
		try {
			labels=new Properties();
			PropertyFiles propFiles=new PropertyFiles();
			// If loading fails the Properties stay empty, so getProperty returns null and the
			// title and labels are built from null texts.
			InputStream iStream=propFiles.getPropertyFile(sprache);
			labels.load(iStream);
			iStream.close();
		} catch (FileNotFoundException e) {
			MException exep=new MException(e);
			exep.print();
		} catch (IOException e){
			MException exep=new MException(e);
			exep.print();
		}	
		setTitle(labels.getProperty("player_dialog_title"));

		// The current figures are read before the tabs build their previews from them.
		iSpielfigurSp1=spieler1.getSpielfigur();
		iSpielfigurSp2=spieler2.getSpielfigur();
		getContentPane().add(getTPane());
		pack();
	}
	/**
	 * Returns false only after an OK button; read it after the modal setVisible call has returned.
	 */
	public boolean isAbgebrochen() {
		return abgebrochen;
	}
	public static void main(String[] args) {
		// Opens the dialog with two sample players and exits once it is closed, since the modal
		// setVisible blocks until then.
		MSpielerDialog test=new MSpielerDialog(null,new MSpieler("Mister X"),new MSpielerPC2("Misses X"),"deutsch.properties");
		test.setVisible(true);
		System.exit(0);
	}
}
