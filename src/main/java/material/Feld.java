/*
 * Shows one board cell at grid position (xPos, yPos) as a fixed 50x50 Swing component. Painting
 * stacks three layers: the active or inactive image, chosen by the fixed flag; the occupying
 * stone, drawn as its player's figure image or as a small oval; and the focus frame. Both images
 * are loaded in initialize; a failed load is only printed through MException. Each setter for a
 * flag repaints the cell at once.
 */
package material;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Image;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.swing.JComponent;
import javax.swing.JFrame;

import util.MException;
import util.PropertyFiles;

public class Feld extends JComponent
{
	private static final long serialVersionUID = 1L;
	
	//Attribute
	private boolean besetzt = false;
	private boolean focused = false;
	private boolean fixed = false;
	private Color farbe = Color.black;
	/**
	 * Minimum, preferred and maximum size are all set from these, so layouts that honour them keep
	 * the cell at 50x50.
	 */
	private final int breite = 50;
	private final int höhe = 50;
	
	//Position bzgl. Integer
	private int xPos;
	private int yPos;
	
	/**
	 * paint reads this whenever besetzt is true, so setStein and removeStein change both together.
	 */
	private MStein stein = null;
	
	//Bilder
	private Image bildActive = null;
	private Image bildInactive = null;
	private String bildnameActive = "active.png";
	private String bildnameInactive = "inactive.png";

	public Feld()
	{
		super();
		initialize();
	}	
	
	public Feld(int xPosi, int yPosi)
	{
		super();
		xPos = xPosi;
		yPos = yPosi;
		initialize();
	}
	
	public Color getFarbe()
	{
		return farbe;
	}
	
	public boolean getBesetzt()
	{
		return besetzt;
	}
	
	public boolean getFocused()
	{
		return focused;
	}

	private void initialize()
	{
		this.setMinimumSize(new Dimension(breite, höhe));
		this.setPreferredSize(this.getMinimumSize());
		this.setMaximumSize(this.getMinimumSize());
		
		try
		{
			//Laden der Bilder
			PropertyFiles propFiles = new PropertyFiles();
			InputStream iStream1 = propFiles.getPropertyFile(bildnameActive);
			bildActive = ImageIO.read(iStream1);
			iStream1.close();
			
			InputStream iStream2 = propFiles.getPropertyFile(bildnameInactive);
			bildInactive = ImageIO.read(iStream2);
			iStream2.close();
		} 
		catch (IOException e){
			MException exep = new MException(e);
			exep.print();
		}
	}
	
	public void paint(Graphics g)
	{
		if(getFixed()){
			g.drawImage(bildActive, 0, 0, this.getWidth(),this.getHeight(), this);
		}
		else
			g.drawImage(bildInactive, 0, 0, this.getWidth(),this.getHeight(), this);

		if(getBesetzt()){
			if (stein.getSpieler().getSpielfigur() != null){
				g.drawImage(stein.getSpieler().getSpielfigur(), 0, 0, this.getWidth(),this.getHeight(), this);
			}
			else{
				g.setColor(stein.getFarbe());
				// A 10x10 oval at offset 20 is centred in a 50x50 cell: 20 + 5 = 25.
				g.fillOval(20, 20, 10, 10);
			}
		}

		// The cell with the keyboard focus gets a thin frame in its own colour, over the images.
		if(getFocused()){
			g.setColor(getFarbe());
			g.drawRect(0, 0, this.getWidth()-1, this.getHeight()-1);
		}
	}

	public void setColor(Color newFarbe)
	{
		farbe = newFarbe;
	}
	
	public void setBesetzt(boolean newBesetzt)
	{
		besetzt = newBesetzt;
		
		repaint();
	}
	
	public void setFocused(boolean newFocused)
	{
		focused = newFocused;
		
		repaint();
	}

	public boolean getFixed()
	{
		return fixed;
	}

	public void setFixed(boolean newFixed)
	{
		fixed = newFixed;
		
		repaint();
	}
	
	/**
	 * Always true, so the cell can receive keyboard focus.
	 */
	public boolean isFocusable()
	{
		return true;
	}	
	
	public void setStein(MStein newStein)
	{
		stein = newStein;
		// MStein ignores coordinates outside 0 to 4, so a cell outside that range leaves the
		// stone's old position.
		stein.setXPosition(xPos);
		stein.setYPosition(yPos);
		setBesetzt(true);
	}
	
	public MStein getStein()
	{
		return stein;
	}
	
	public void removeStein()
	{
		stein = null;
		setBesetzt(false);
	}
	
	public static void main(String[] args)
	{
		Feld test = new Feld();
		JFrame f = new JFrame("Test - FeldComponent");
		f.getContentPane().add(test);
		f.pack();
		f.setVisible(true);
	}

	public int getXPos()
	{
		return xPos;
	}

	public int getYPos()
	{
		return yPos;
	}
	
	/**
	 * No repaint here; the new image shows on the next paint. On an IOException the previous image
	 * stays.
	 */
	public void setBildActive(File f)
	{
		try 
		{
			bildActive = ImageIO.read(f);
		} 
		catch (IOException e) 
		{
			MException exep = new MException(e);
			exep.print();
		}
	}
	
	public void setBildInactive(File f)
	{
		try 
		{
			bildInactive = ImageIO.read(f);
		} 
		catch (IOException e) 
		{
			MException exep = new MException(e);
			exep.print();
		}
	}
}
