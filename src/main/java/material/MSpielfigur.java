package material;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.LayoutManager;

import javax.swing.JPanel;

import spieler.MSpieler;

/**
 * Panel with a preferred size of 100x100 that shows a player's figure image.
 */
public class MSpielfigur extends JPanel 
{
	private static final long serialVersionUID = 1L;
	
	private MSpieler spieler;
	private Image imgSpielfigur;
		
	public MSpielfigur(LayoutManager layout, boolean doubleBuffered, MSpieler sp, Image img)
	{
		super(layout, doubleBuffered);
		spieler = sp;
		imgSpielfigur = img;
		initialize();
	}

	public MSpielfigur(LayoutManager layout, MSpieler sp, Image img) 
	{
		super(layout);
		spieler = sp;
		imgSpielfigur = img;
		initialize();
	}
	
	public MSpielfigur(boolean doubleBuffered, MSpieler sp, Image img) 
	{
		super(doubleBuffered);
		spieler = sp;
		imgSpielfigur = img;
		initialize();
	}

	public MSpielfigur(MSpieler sp, Image img) 
	{
		super();
		spieler = sp;
		imgSpielfigur = img;
		initialize();
	}
		
	private void initialize()
	{
		this.setPreferredSize(new Dimension(100,100));
	}

	public void setSpielfigur(Image img)
	{
		imgSpielfigur = img;
	}


	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		// Draws the image given to the constructor or to setSpielfigur, but only while the player
		// reports a figure image of its own; otherwise only the background is painted.
		if (spieler.getSpielfigur() != null){
			g.drawImage(imgSpielfigur, 0, 0, 100,100, this);
		}
	}
}
