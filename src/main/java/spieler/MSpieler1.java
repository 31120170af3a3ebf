/*
 * Computer player that moves one of its four stones (steine[0] to steine[3]) on a board with
 * coordinates 0 to 4 so that the six pairwise distances become more even. berechneZug takes the
 * mean distance and chooses a pair of stones via getbiggestDiff. searchBetter then tries the eight
 * directions for both stones of that pair and keeps the moves with the lowest resulting total
 * deviation, falling back to a random legal move. bewegeStein applies one of them, drawn at random
 * among ties. Trial moves shift only a stone's coordinates and are undone at once, while the
 * chosen move also updates feld; steine must hold four stones and feld must be set.
 */
package spieler;

import java.util.Random;
import java.util.Vector;

import material.Feld;
import material.MStein;

public class MSpieler1 extends MSpieler
{
	/**
	 * Implicitly calls MSpieler(), so the name is "Mister X" and steine and feld stay null.
	 */
	public MSpieler1()
	{
	}

	public MSpieler1(String n)
	{
		super(n);
	}
	
	public MSpieler1(String n,  Feld[][] f)
	{
		super(n,f);
	}

	public MSpieler1(String n,  MStein[] s)
	{
		super(n,s);
	}

	public MSpieler1(String n,  MStein[] s, Feld[][] f)
	{
		super(n,s,f);
	}
	
	private boolean berechneZug()
	{
		double mittel = getMittel();
		// getbiggestDiff always returns at least one pair, so elementAt(0) has an element; among
		// ties, one pair is drawn uniformly.
		Vector moglichkeiten = getbiggestDiff(mittel);
		int fall;
		if(moglichkeiten.size() > 1)
		{
			Random ran = new Random();
			int index = ran.nextInt(moglichkeiten.size());
			fall = ((Integer) moglichkeiten.elementAt(index)).intValue();
		}
		else fall = ((Integer) moglichkeiten.elementAt(0)).intValue();

		int variante = 0;
		boolean ok = false;
		// Pairs are numbered in the loop order of getbiggestDiffInt: 1 (0,1), 2 (0,2), 3 (0,3), 4
		// (1,2), 5 (1,3), 6 (2,3).
		switch(fall)
		{
			case 1: 
				Vector poss = searchBetter( steine[0], steine[1]);
				if(poss.size() > 1)
				{
					Random ran = new Random();
					int index = ran.nextInt(poss.size());
					variante = ((Integer) poss.elementAt(index)).intValue();
				}
				else variante = ((Integer) poss.elementAt(0)).intValue();
				// Variants 1 to 8 move the pair's first stone in that direction; 9 to 16 move the
				// second in direction variante - 8, so 11 moves steine[1] in direction 3. zug true
				// writes the move into feld.
				ok = ( variante < 9 ? bewegeStein(steine[0],variante, true) : bewegeStein(steine[1],(variante -8), true));
				break;
			case 2: 
				poss = searchBetter( steine[0], steine[2]);
				if(poss.size() > 1)
				{
					Random ran = new Random();
					int index = ran.nextInt(poss.size());
					variante = ((Integer) poss.elementAt(index)).intValue();
				}
				else variante = ((Integer) poss.elementAt(0)).intValue();
				ok = (variante < 9 ? bewegeStein(steine[0],variante, true) : bewegeStein(steine[2],(variante -8), true));
				break;
			case 3: 
				poss = searchBetter( steine[0], steine[3]);
				if(poss.size() > 1)
				{
					Random ran = new Random();
					int index = ran.nextInt(poss.size());
					variante = ((Integer) poss.elementAt(index)).intValue();
				}
				else variante = ((Integer) poss.elementAt(0)).intValue();
				ok = (variante < 9 ? bewegeStein(steine[0],variante, true) : bewegeStein(steine[3],(variante -8), true));
				break;
			case 4: 
				poss = searchBetter( steine[1], steine[2]);
				if(poss.size() > 1)
				{
					Random ran = new Random();
					int index = ran.nextInt(poss.size());
					variante = ((Integer) poss.elementAt(index)).intValue();
				}
				else variante = ((Integer) poss.elementAt(0)).intValue();
				ok = (variante < 9 ? bewegeStein(steine[1],variante, true) : bewegeStein(steine[2],(variante -8), true));
				break;
			case 5: 
				poss = searchBetter( steine[1], steine[3]);
				if(poss.size() > 1)
				{
					Random ran = new Random();
					int index = ran.nextInt(poss.size());
					variante = ((Integer) poss.elementAt(index)).intValue();
				}
				else variante = ((Integer) poss.elementAt(0)).intValue();
				ok = (variante < 9 ? bewegeStein(steine[1],variante, true) : bewegeStein(steine[3], (variante -8 ), true));
				break;
			case 6: 
				poss = searchBetter( steine[2], steine[3]);
				if(poss.size() > 1)
				{
					Random ran = new Random();
					int index = ran.nextInt(poss.size());
					variante = ((Integer) poss.elementAt(index)).intValue();
				}
				else variante = ((Integer) poss.elementAt(0)).intValue();
				ok = (variante < 9 ? bewegeStein(steine[2],variante, true) : bewegeStein(steine[3], (variante -8), true));
				break;
		}
		return ok;
	}
	
	/**
	 * Directions as (dx, dy): 1 (-1,-1), 2 (0,-1), 3 (+1,-1), 4 (-1,0), 5 (+1,0), 6 (-1,+1), 7
	 * (0,+1), 8 (+1,+1). The target must stay within 0 to 4 and be unoccupied. A legal move always
	 * changes the stone's coordinates, and only with zug true are the old and new cells of feld
	 * updated. Any other richtung returns true and changes nothing.
	 */
	private boolean bewegeStein(MStein s, int richtung, boolean zug)
	{
		boolean erlaubt = true;
		// The start cell is saved first because the board update needs it after the stone's
		// coordinates have changed.
		int xPos = s.getXPosition();
		int yPos = s.getYPosition();
		
		// moegliche Position wird ueberprueft
		switch(richtung)
		{
			case 1:
				if((xPos != 0) && (yPos != 0) && (!feld[(xPos -1)][(yPos -1)].getBesetzt()))
				{
					s.setXPosition(xPos -1);
					s.setYPosition(yPos -1);
					if(zug)
					{
						feld[xPos][yPos].removeStein();
						feld[(xPos -1)][(yPos -1)].setStein(s);
					}
				}
				else erlaubt = false;
				break;
			case 2:
				if((yPos != 0) && (!feld[xPos][(yPos -1)].getBesetzt()))
				{
					s.setYPosition(yPos -1);
					if(zug)
					{
						feld[xPos][yPos].removeStein();
						feld[xPos][(yPos -1)].setStein(s);
					}
				}
				else erlaubt = false;
				break;
			case 3:
				if((xPos != 4) && (yPos != 0) && (!feld[(xPos +1)][(yPos -1)].getBesetzt()))
				{
					s.setXPosition(xPos +1);
					s.setYPosition(yPos -1);
					if(zug)
					{
						feld[xPos][yPos].removeStein();
						feld[(xPos +1)][(yPos -1)].setStein(s);
					}
				}
				else erlaubt = false;
				break;
			case 4:
				if((xPos != 0) && (!feld[(xPos -1)][yPos].getBesetzt()))
				{
					s.setXPosition(xPos -1);
					if(zug)
					{
						feld[xPos][yPos].removeStein();
						feld[(xPos -1)][yPos].setStein(s);
					}
				}
				else erlaubt = false;
				break;
			case 5:
				if((xPos != 4) && (!feld[(xPos +1)][yPos].getBesetzt()))
				{
					s.setXPosition(xPos +1);
					if(zug)
					{
						feld[xPos][yPos].removeStein();
						feld[(xPos +1)][yPos].setStein(s);
					}
				}
				else erlaubt = false;
				break;
			case 6:
				if((xPos != 0) && (yPos != 4) && (!feld[(xPos -1)][(yPos +1)].getBesetzt()))
				{
					s.setXPosition(xPos -1);
					s.setYPosition(yPos +1);
					if(zug)
					{
						feld[xPos][yPos].removeStein();
						feld[(xPos -1)][(yPos +1)].setStein(s);
					}
				}
				else erlaubt = false;
				break;
			case 7:
				if((yPos != 4) && (!feld[xPos][(yPos +1)].getBesetzt()))
				{
					s.setYPosition(yPos +1);
					if(zug)
					{
						feld[xPos][yPos].removeStein();
						feld[xPos][(yPos +1)].setStein(s);
					}
				}
				else erlaubt = false;
				break;
			case 8:
				if((xPos != 4) && (yPos != 4) && (!feld[(xPos +1)][(yPos +1)].getBesetzt()))
				{
					s.setXPosition(xPos +1);
					s.setYPosition(yPos +1);
					if(zug)
					{
						feld[xPos][yPos].removeStein();
						feld[(xPos +1)][(yPos +1)].setStein(s);
					}
				}
				else erlaubt = false;
				break;
		}

		return erlaubt;
	}

	private double getAbweichung()
	{
		// Total of |distance - mean| over the six pairs. Stones on the corners of a unit square
		// give distances 1, 1, 1, 1, 1.414, 1.414, a mean of about 1.138 and a total of about 4 *
		// 0.138 + 2 * 0.276 = 1.105.
		double abweichung = 0;
		double mittel = getMittel();
		for(int i = 0; i < 3; i++)
		{
			for(int n = i + 1; n < 4; n++)
			{
				abweichung = abweichung +Math.abs(abstand(steine[i],steine[n]) -mittel);
			}
		}
		return abweichung;
	}

	private Vector getbiggestDiff(double mittel)
	{
		// No pair has number 0, so the first call excludes nothing and finds the pair deviating
		// most from the mean. The second call excludes that one and finds the next, and the Vector
		// lists the pairs tied for the largest deviation among the remaining four.
		int diagonale1 = getbiggestDiffInt(mittel,0,0);
		int diagonale2 = getbiggestDiffInt(mittel,diagonale1,0);
		return getbiggestDiffVec(mittel,diagonale1,diagonale2);
	}

	private int getbiggestDiffInt(double mittel, int diagonale1, int diagonale2)
	{
		double diff = 0;		// to find the biggest difference to midlenght
		int fall = 0;			// the stone pair having the biggest difference (1 to 6)
		int count = 1; 			// to keep the right count 
		for(int i = 0; i < 3; i++)
		{
			for(int n = i + 1; n < 4; n++)
			{
				if(count != diagonale1 && count != diagonale2)
				{
					// Strict comparison keeps the earliest pair on a tie; if no deviation is above
					// 0, the result stays 0.
					if(diff < Math.abs(abstand(steine[i],steine[n]) -mittel))
					{
						diff = Math.abs(abstand(steine[i],steine[n]) -mittel);
						fall = count;
					}
					count++;
				}
				else count++;
						
			}
		}
		return fall;
	}

	private Vector getbiggestDiffVec(double mittel, int diagonale1, int diagonale2)
	{
		double diff = 0;
		Vector fall = new Vector();
		int count = 1;
		for(int i = 0; i < 3; i++)
		{
			for(int n = i + 1; n < 4; n++)
			{
				if(count != diagonale1 && count != diagonale2)
				{
					// A larger deviation starts a new list and an equal one is appended; since
					// diff starts at 0 and deviations are never negative, the first pair checked
					// is always added.
					if(diff < Math.abs(abstand(steine[i],steine[n]) -mittel))
					{
						diff = Math.abs(abstand(steine[i],steine[n]) -mittel);
						fall = new Vector();
						fall.add(new Integer(count));
					}
					else if(diff == Math.abs(abstand(steine[i], steine[n]) - mittel))
					{
						fall.add(new Integer(count));
					}
					count++;
				}
				else count++;
						
			}
		}
		return fall;
	}

	private double getMittel()
	{
		// Mean of the six pairwise distances, taken from the stones' current coordinates, so
		// getAbweichung sees trial moves.
		double mittel = 0;
		mittel = mittel +abstand(steine[0],steine[1]);
		mittel = mittel +abstand(steine[0],steine[2]);
		mittel = mittel +abstand(steine[0],steine[3]);
		mittel = mittel +abstand(steine[1],steine[2]);
		mittel = mittel +abstand(steine[1],steine[3]);
		mittel = mittel +abstand(steine[2],steine[3]);
		mittel = mittel /6;
		return mittel;
	}	

	private Vector searchBetter(MStein a, MStein b)
	{
		Vector variante = new Vector();
		// The baseline is the current layout's deviation. A move is kept only if it is not worse,
		// and the lowest value found so far carries over to the second stone, whose moves must
		// match or beat it.
		double abweichung = getAbweichung();
		int xPos = a.getXPosition();
		int yPos = a.getYPosition();
		// go through first stone and procure all moves
		for(int i = 1; i < 9; i++)
		{
			// zug false leaves feld untouched; the stone's coordinates are restored right after
			// measuring, while an illegal move has not changed them.
			if(bewegeStein(a,i, false))
			{	
				// if position possible, abweichung calculated
				double neueAbweichung = getAbweichung();
				if(neueAbweichung < abweichung)
				{
					variante = new Vector();
					variante.addElement(new Integer(i));
					abweichung = neueAbweichung;
				}
				else if(neueAbweichung == abweichung)
				{
					variante.addElement(new Integer(i));
				}
				a.setXPosition(xPos);
				a.setYPosition(yPos);
			}
		}
		// go through second stone and procure all moves
		xPos = b.getXPosition();
		yPos = b.getYPosition();
		for(int i = 1; i < 9; i++)
		{
			if(bewegeStein(b,i, false))
			{	
				// if position possible, abweichung calculated
				double neueAbweichung = getAbweichung();
				if(neueAbweichung < abweichung)
				{
					variante = new Vector();
					// Second-stone moves are stored as 8 + direction, e.g. direction 2 as 10.
					variante.addElement(new Integer(8 +i));
					abweichung = neueAbweichung;
				}
				else if(neueAbweichung == abweichung)
				{
					variante.addElement(new Integer(8 +i));
				}
				b.setXPosition(xPos);
				b.setYPosition(yPos);
			}
		}
		// if no variant found yet, find a random one
		Random ran = new Random();
		// The list is empty here only if every legal move raises the deviation; then random
		// numbers from 1 to 16 are drawn until one encodes a legal move of either stone.
		while(variante.size() == 0)
		{
			int zahl = ran.nextInt(16) + 1;
			if(zahl < 9)
			{
				xPos = a.getXPosition();
				yPos = a.getYPosition();
				if(bewegeStein(a, zahl, false))
				{
					variante.addElement(new Integer(zahl));
					a.setXPosition(xPos);
					a.setYPosition(yPos);
				}
			}
			else
			{
				xPos = b.getXPosition();
				yPos = b.getYPosition();
				if(bewegeStein(b, (zahl -8), false))
				{
					variante.addElement(new Integer(zahl));
					b.setXPosition(xPos);
					b.setYPosition(yPos);
				}
			}
		}
		return variante;
	}

	public void ziehe1()
	{
		// Public entry for one computer move; berechneZug's success flag is not passed on.
		berechneZug();
	}
}
