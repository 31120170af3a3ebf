/*
 * Shows a message field and the current score in one row at the bottom of the frame. The score
 * text is built by computeNewSpielstand from the two player objects, which only the two-player
 * constructor stores.
 */
package gui;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.LayoutManager;

import javax.swing.JFrame;
import javax.swing.JPanel;
import javax.swing.JTextField;

import spieler.MSpieler;

/**
 * Statusbar, die immer am unteren Rand des Frames angezeigt wird
 *
 */
public class MStatusbar extends JPanel {


	private static final long serialVersionUID=1;
	private JTextField tfSpielstand=null;
	private JTextField tfMessage=null;

	private MSpieler spieler1=null;
	private MSpieler spieler2=null;


	public MStatusbar(){
		super();
		initialize();
	}
	public MStatusbar(LayoutManager layout){
		super(layout);
		initialize();
	}
	public MStatusbar(LayoutManager layout,boolean isDoubleBuffered){
		super(layout,isDoubleBuffered);
		initialize();
	}
	public MStatusbar(boolean isDoubleBuffered){
		super(isDoubleBuffered);
		initialize();
	}
	/**
	 * The only constructor that stores players; the others leave them null, so
	 * computeNewSpielstand must not be called on those instances.
	 */
	public MStatusbar(MSpieler sp1, MSpieler sp2){
		spieler1=sp1;
		spieler2=sp2;
		initialize();
		computeNewSpielstand();
	}
	private void initialize(){
		setLayout(new GridBagLayout());
		GridBagConstraints constraints=new GridBagConstraints();
		// Meldungsfeld links, Spielstand rechts
		constraints.gridx=0;
		constraints.gridy=0;
		// The message field takes all extra width, while the score field, with weight 0, keeps its
		// preferred size.
		constraints.weightx=1;
		constraints.weighty=1;
		constraints.insets=new Insets(5,5,5,5);
		constraints.fill=GridBagConstraints.HORIZONTAL;
		this.add(getTFMessage(),constraints);
		
		constraints.gridx=1;
		constraints.weightx=0;
		this.add(getTFSpielstand(),constraints);
	}
	public JTextField getTFSpielstand(){
		if(tfSpielstand==null){
			tfSpielstand=new JTextField();
			tfSpielstand.setEditable(false);
			tfSpielstand.setText("Spielstand");
		}
		return tfSpielstand;
	}
	public JTextField getTFMessage(){
		if(tfMessage==null){
			tfMessage=new JTextField();
			tfMessage.setEditable(false);
			tfMessage.setText("Message");
		}
		return tfMessage;
	}
	
	/**
	 * Erstellt den Spielstand neu
	 *
	 */
	public void computeNewSpielstand(){
		// Builds "name wins:wins name"; players Rot with 3 wins and Blau with 1 give "Rot 3:1
		// Blau".
		String s="";
		s+=spieler1.getName();
		s+=" ";
		s+=spieler1.getGewonneneSpiele();
		s+=":";
		s+=spieler2.getGewonneneSpiele();
		s+=" ";
		s+=spieler2.getName();
		getTFSpielstand().setText(s);
	}
	public static void main(String[] args) {
		JFrame frame=new JFrame("Test - Statusbar");
		// Built without players, so the score field keeps its placeholder text.
		MStatusbar test=new MStatusbar();
		frame.setContentPane(test);
		frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		frame.pack();
		frame.setVisible(true);

	}

}
