/*
 * Base player data: name, colour, human flag, stones, board, win count and a piece image, each
 * exposed through plain accessors. Move computation is not done here: ziehe returns null,
 * setSchwierigkeit ignores its argument and getSchwierigkeit reports 0. Subclasses such as
 * MSpieler1 reuse the protected fields and the distance helper.
 */
package spieler;

import java.awt.Color;
import java.awt.Image;
import java.io.IOException;
import java.io.InputStream;
import java.util.Vector;

import javax.imageio.ImageIO;

import material.Feld;
import material.MStein;

import util.MException;

public class MSpieler 
{
	protected String name;
	/**
	 * New players default to black, human, no wins and no image.
	 */
	protected Color farbe = Color.black;
	protected boolean mensch = true;
	protected MStein[] steine;
	protected Feld[][] feld;
	protected int gewonneneSpiele = 0;
	protected Image spielfigur = null;
	protected InputStream iStreamSpielfigur = null;
	protected String bildname = null;

	public MSpieler()
	{
		name = "Mister X";
		initialize();
	}
	
	public MSpieler(String n)
	{
		name = n;
		initialize();
	}

	public MSpieler(String n, MStein[] s)
	{
		name = n;
		steine = s;
		initialize();
	}
	
	public MSpieler(String n, Feld[][] f)
	{
		name = n;
		feld = f;
		initialize();
	}

	public MSpieler(String n, MStein[] s, Feld[][] f)
	{
		name = n;
		steine = s;
		feld = f;
		initialize();
	}

	protected double abstand(MStein a, MStein b)
	{
				// Euclidean distance of the grid positions: (0,0) to (3,4) gives 9 + 16 = 25, so
				// 5.0.
				int xAbstand = (a.getXPosition() -b.getXPosition()) *(a.getXPosition() -b.getXPosition());
				int yAbstand = (a.getYPosition() -b.getYPosition()) *(a.getYPosition() -b.getYPosition());
				return Math.sqrt(xAbstand +yAbstand);
	}

	private void initialize()
	{

	}
	
	public Color getFarbe()
	{
		return this.farbe;
	}

	public String getName()
	{
		return this.name;
	}

	public boolean isMensch()
	{
		return this.mensch;
	}

	public void setFarbe(Color f)
	{
		this.farbe = f;
	}

	public void setMensch(boolean m)
	{
		this.mensch = m;
	}
	
	public void setName(String n)
	{
		this.name = n;
	}

	public Vector ziehe()
	{
		return null;
	}

	public void setSteine(MStein[] s)
	{
		steine = s;
	}
	
	public void setSchwierigkeit(int s)
	{
	}
	
	public int getSchwierigkeit()
	{
		return 0;
	}

	public int getGewonneneSpiele()
	{
		return gewonneneSpiele;
	}

	public void setGewonneneSpiele(int i)
	{
		gewonneneSpiele = i;
	}
	
	public Image getSpielfigur()
	{
		return spielfigur;
	}
	
	public void setSpielfigur(InputStream f)
	{
		try
		{
			// The stream is stored before decoding, so getFileSpielfigur returns it even when
			// reading fails. On IOException the error is printed and spielfigur keeps its earlier
			// value, and ImageIO.read gives null for formats it cannot decode.
			iStreamSpielfigur = f;
			spielfigur = ImageIO.read(f);
		}
		catch(IOException e)
		{
			MException exep = new MException(e);
			exep.print();
		}
	}

	public InputStream getFileSpielfigur()
	{
		return iStreamSpielfigur;
	}
}
