/*
 * Holds a board stone's grid coordinates, its owning player and a movable flag. Coordinates
 * outside 0 to 4 are ignored. Colour and figure image both come from the player.
 */
package material;

import java.awt.Color;
import java.awt.Graphics;

import javax.swing.JComponent;

import spieler.MSpieler;

public class MStein extends JComponent
{
	private static final long serialVersionUID = 1L;

	private int xPos;
	private int yPos;
	
	private MSpieler spieler;
	private boolean movable = true;
	
	/**
	 * Leaves spieler null, so getFarbe and paintComponent need the other constructor.
	 */
	public MStein()
	{
		this.initialize();
	}
	
	public MStein(MSpieler sp)
	{
		super();
		spieler = sp;
		this.initialize();
	}	
	
	public Color getFarbe()
	{
		return spieler.getFarbe();
	}
	
	public MSpieler getSpieler()
	{
		return spieler;
	}
	
	public int getXPosition()
	{
		return xPos;
	}
	
	public int getYPosition()
	{
		return yPos;
	}
	
	public void setXPosition(int xPosition)
	{
		if(xPosition >= 0 && xPosition < 5)
			xPos = xPosition;
	}
	
	public void setYPosition(int yPosition)
	{
		if(yPosition >= 0 && yPosition < 5)
			yPos = yPosition;
	}
	
	public boolean isMovable()
	{
		return movable;
	}
	
	public void setMovable(boolean b)
	{
		movable = b;
	}
	
	private void initialize()
	{
	}
	
	public void paintComponent(Graphics g)
	{
		super.paintComponent(g);
		
		if (getSpieler().getSpielfigur() != null){
			g.drawImage(getSpieler().getSpielfigur(), 0, 0, getWidth(),getHeight(), this);
		}
	}
}
