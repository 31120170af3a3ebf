/*
 * Checks a 5x5 grid (coordinates 0 to 4) for squares among each player's four stones.
 * isQuadratPossibleSpieler1 and isQuadratPossibleSpieler2 try every triple of a player's stones.
 * For each triple, isRechtwinkligesDreieck tests for a right isosceles triangle and, as a side
 * effect, writes the completed square's corners into that player's coordinate arrays.
 * getMissingPosition then yields the fourth corner, which must lie on the grid. isDalvevio ignores
 * this state and tests whether four given stones already form a square.
 */
package dalvevio;

import material.Feld;
import material.MStein;

public class MSpielregel
{
	private MStein[] spieler1;
	private MStein[] spieler2;
	/**
	 * Corners of the last square found for player 1, in order around it; null until a triangle is
	 * first found, then reused.
	 */
	private int[] xSp1;
	private int[] ySp1;
	private int[] xSp2;
	private int[] ySp2;
	
	public MSpielregel()
	{
		super();
	}
	
	/**
	 * The board argument is not stored and both stone arrays stay null, so the isQuadratPossible
	 * methods need the two-array constructor.
	 */
	public MSpielregel(Feld[][] loch)
	{
		super();
	}
	
	public MSpielregel(MStein[] sp1, MStein[] sp2)
	{
		super();
		spieler1 = sp1;
		spieler2 = sp2;
	}
	
	private double abstand(MStein stein1, MStein stein2)
	{
		int xAbstand = (stein1.getXPosition()-stein2.getXPosition())*(stein1.getXPosition()-stein2.getXPosition());
		int yAbstand = (stein1.getYPosition()-stein2.getYPosition())*(stein1.getYPosition()-stein2.getYPosition());
		
		return Math.sqrt(xAbstand+yAbstand);
	}
	
	public boolean isQuadratPossibleSpieler1()
	{
		// Indices i, i+1 and i+2 modulo 4 give {0,1,2}, {1,2,3}, {2,3,0} and {3,0,1}, so each
		// triple, leaving out one stone, is tried once.
		for(int i=0; i<4; i++)
		{
			if(isRechtwinkligesDreieck(spieler1[i].getXPosition(), spieler1[i].getYPosition(),spieler1[(i+1)%4].getXPosition(), spieler1[(i+1)%4].getYPosition(), spieler1[(i+2)%4].getXPosition(), spieler1[(i+2)%4].getYPosition(), 1))
			{
				// Reached only after a triangle was found, so the same branch matches here and the
				// (0,0) default never comes back.
				int[] missingField = getMissingPosition(spieler1[i].getXPosition(), spieler1[i].getYPosition(),spieler1[(i+1)%4].getXPosition(), spieler1[(i+1)%4].getYPosition(), spieler1[(i+2)%4].getXPosition(), spieler1[(i+2)%4].getYPosition());
				// The corners arrays were already overwritten above, even when this bound check
				// fails.
				if (missingField[0]>=0 && missingField[0]<=4 && missingField[1]>=0 && missingField[1]<=4)
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The corner where the two equal sides meet is the right angle; the missing corner is the sum
	 * of the other two minus it. Example: right angle (0,0) with (1,0) and (0,1) gives (1,1).
	 * Pairs are tested in the same order as in isRechtwinkligesDreieck, so both pick the same
	 * corner. With no equal pair the result is (0,0).
	 */
	private int[] getMissingPosition(int x1, int y1, int x2, int y2, int x3, int y3){
		int[] missingField = new int[2];
		
		if(getAbstandExakt(x1, y1, x2, y2) == getAbstandExakt(x1, y1, x3, y3))
		{								
			missingField[0] = (x3-x1+x2);
			missingField[1] = (y3-y1+y2);
		}
		else if(getAbstandExakt(x1, y1, x2, y2) == getAbstandExakt(x2, y2, x3, y3))
		{								
			missingField[0] = (x3+x1-x2);
			missingField[1] = (y3+y1-y2);
		}
		else if(getAbstandExakt(x1, y1, x3, y3) == getAbstandExakt(x2, y2, x3, y3)){
			missingField[0] = (x2-x3+x1);
			missingField[1] = (y2-y3+y1);
		}
		
		return missingField;
	}
	
	/**
	 * Returns the stored array itself, so a later triangle check changes what a caller holds.
	 */
	public int[] getXQuadratSp1()
	{
		return xSp1;
	}
	
	public int[] getYQuadratSp1()
	{
		return ySp1;
	}
	
	public int[] getXQuadratSp2()
	{
		return xSp2;
	}
	
	public int[] getYQuadratSp2()
	{
		return ySp2;
	}
	
	public boolean isQuadratPossibleSpieler2()
	{
		for(int i=0; i<4; i++)
		{
			if(isRechtwinkligesDreieck(spieler2[i].getXPosition(), spieler2[i].getYPosition(),spieler2[(i+1)%4].getXPosition(), spieler2[(i+1)%4].getYPosition(), spieler2[(i+2)%4].getXPosition(), spieler2[(i+2)%4].getYPosition(), 2))
			{
				int[] missingField = getMissingPosition(spieler2[i].getXPosition(), spieler2[i].getYPosition(),spieler2[(i+1)%4].getXPosition(), spieler2[(i+1)%4].getYPosition(), spieler2[(i+2)%4].getXPosition(), spieler2[(i+2)%4].getYPosition());
				if (missingField[0]>=0 && missingField[0]<=4 && missingField[1]>=0 && missingField[1]<=4)
					return true;
			}
		}
		
		return false;
	}
	
	/**
	 * The first pair of equal sides meeting at a corner fixes the right angle there, and the third
	 * side must equal the square root of the summed squared legs. Example: (0,0), (2,0), (0,2)
	 * give legs 2 and 2 and a third side of root 8. spieler 1 writes xSp1/ySp1, any other value
	 * xSp2/ySp2.
	 */
	private boolean isRechtwinkligesDreieck(int x1, int y1, int x2, int y2, int x3, int y3, int spieler)
	{
		if(getAbstandExakt(x1, y1, x2, y2) == getAbstandExakt(x1, y1, x3, y3))
		{
			if((Math.sqrt((getAbstandExakt(x1, y1, x2, y2)*getAbstandExakt(x1, y1, x2, y2))+(getAbstandExakt(x1, y1, x3, y3)*getAbstandExakt(x1, y1, x3, y3))) == getAbstandExakt(x2, y2, x3, y3)))
			{
				if (spieler == 1)
				{
					if(xSp1 == null)	xSp1 = new int[4];
					if(ySp1 == null)	ySp1 = new int[4];
					
					// Order P1, P3, fourth, P2 keeps neighbouring entries on one side; P1 (0,0),
					// P2 (1,0), P3 (0,1) give (0,0), (0,1), (1,1), (1,0).
					xSp1[0] = x1;
					xSp1[1] = x3;
					xSp1[2] = x3-x1+x2;
					xSp1[3] = x2;
					
					ySp1[0] = y1;
					ySp1[1] = y3;
					ySp1[2] = y3-y1+y2;
					ySp1[3] = y2;	
				}
				else
				{
					if(xSp2 == null)	xSp2 = new int[4];
					if(ySp2 == null)	ySp2 = new int[4];
					
					xSp2[0] = x1;
					xSp2[1] = x3;
					xSp2[2] = x3-x1+x2;
					xSp2[3] = x2;
					
					ySp2[0] = y1;
					ySp2[1] = y3;
					ySp2[2] = y3-y1+y2;
					ySp2[3] = y2;
				}				
				return true;
			}
		}
		else if(getAbstandExakt(x1, y1, x2, y2) == getAbstandExakt(x2, y2, x3, y3))
		{
			if((Math.sqrt((getAbstandExakt(x1, y1, x2, y2)*getAbstandExakt(x1, y1, x2, y2))+(getAbstandExakt(x2, y2, x3, y3)*getAbstandExakt(x2, y2, x3, y3))) == getAbstandExakt(x1, y1, x3, y3)))
			{
				if (spieler == 1)
				{
					if(xSp1 == null)	xSp1 = new int[4];
					if(ySp1 == null)	ySp1 = new int[4];
					
					xSp1[0] = x1;
					xSp1[1] = x2;
					xSp1[2] = x3;
					xSp1[3] = x3+x1-x2;

					ySp1[0] = y1;
					ySp1[1] = y2;
					ySp1[2] = y3;
					ySp1[3] = y3+y1-y2;
				}
				else
				{
					if(xSp2 == null)	xSp2 = new int[4];
					if(ySp2 == null)	ySp2 = new int[4];
					
					xSp2[0] = x1;
					xSp2[1] = x2;
					xSp2[2] = x3;
					xSp2[3] = x3+x1-x2;

					ySp2[0] = y1;
					ySp2[1] = y2;
					ySp2[2] = y3;
					ySp2[3] = y3+y1-y2;
				}				
				return true;
			}
		}	
		else if(getAbstandExakt(x1, y1, x3, y3) == getAbstandExakt(x2, y2, x3, y3))
		{
			if((Math.sqrt((getAbstandExakt(x1, y1, x3, y3)*getAbstandExakt(x1, y1, x3, y3))+(getAbstandExakt(x2, y2, x3, y3)*getAbstandExakt(x2, y2, x3, y3))) == getAbstandExakt(x1, y1, x2, y2)))
			{
				if (spieler == 1)
				{
					if(xSp1 == null)	xSp1 = new int[4];
					if(ySp1 == null)	ySp1 = new int[4];
					
					xSp1[0] = x1;
					xSp1[1] = x3;
					xSp1[2] = x2;
					xSp1[3] = x2-x3+x1;

					ySp1[0] = y1;
					ySp1[1] = y3;
					ySp1[2] = y2;
					ySp1[3] = y2-y3+y1;
				}
				else
				{
					if(xSp2 == null)	xSp2 = new int[4];
					if(ySp2 == null)	ySp2 = new int[4];
					
					xSp2[0] = x1;
					xSp2[1] = x3;
					xSp2[2] = x2;
					xSp2[3] = x2-x3+x1;

					ySp2[0] = y1;
					ySp2[1] = y3;
					ySp2[2] = y2;
					ySp2[3] = y2-y3+y1;
				}				
				return true;
			}
		}	
		return false;
	}
	
	private double getAbstandExakt(int x1, int y1, int x2, int y2){
		return Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
	}
	
	/**
	 * Needs at least four stones. Four points close into three distinct loops, 0-1-2-3, 0-1-3-2
	 * and 0-2-1-3; a loop is a square when its four sides are equal and the diagonal between its
	 * first and third stones equals side times root 2.
	 */
	public boolean isDalvevio(MStein[] spieler)
	{
		boolean dalvevio1 = false;

		double[] laenge = new double[4];
		
	//M1	
		laenge[0] = abstand(spieler[0], spieler[1]);
		laenge[1] = abstand(spieler[1], spieler[2]);
		laenge[2] = abstand(spieler[2], spieler[3]);
		laenge[3] = abstand(spieler[3], spieler[0]);
		
		if(laenge[0] == laenge[1] && laenge[0] == laenge[2] && laenge[0] == laenge[3]
		   && Math.sqrt(laenge[0]*laenge[0]+laenge[1]*laenge[1])==abstand(spieler[0], spieler[2]))
		{
			dalvevio1 = true;
		}
		
	//M2	
		laenge[0] = abstand(spieler[0], spieler[1]);
		laenge[1] = abstand(spieler[1], spieler[3]);
		laenge[2] = abstand(spieler[3], spieler[2]);
		laenge[3] = abstand(spieler[2], spieler[0]);
		
		if(laenge[0] == laenge[1] && laenge[0] == laenge[2] && laenge[0] == laenge[3]
		   && Math.sqrt(laenge[0]*laenge[0]+laenge[1]*laenge[1])==abstand(spieler[0], spieler[3]))
		{
			dalvevio1 = true;
		}
		
	//M3	
		laenge[0] = abstand(spieler[0], spieler[2]);
		laenge[1] = abstand(spieler[2], spieler[1]);
		laenge[2] = abstand(spieler[1], spieler[3]);
		laenge[3] = abstand(spieler[3], spieler[0]);
		
		if(laenge[0] == laenge[1] && laenge[0] == laenge[2] && laenge[0] == laenge[3]
		   && Math.sqrt(laenge[0]*laenge[0]+laenge[1]*laenge[1])==abstand(spieler[0], spieler[1]))
		{
			dalvevio1 = true;
		}
		
		return dalvevio1;
	}
}
