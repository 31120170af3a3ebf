/*
 * Chooses the computer's move on a 5x5 board where each side has four stones; the moves built here
 * are single steps in any of the eight directions, and the code steers stones onto one of 50
 * four-field patterns read from Mondragos.ini. ziehe first gathers the opponent's stones from the
 * board, then berechneZug picks a move for the difficulty level and leaves it in moveStone and
 * destinationField, which ziehe returns. For both sides the code keeps, per pattern, the cheapest
 * assignment of stones to fields and its total move count, and compares the sides field by field
 * to judge which patterns each can still reach first. Candidate steps are coded as slot or stone
 * times 9 plus a 3x3 direction code. They are either tried at random through move() or scored in
 * zug and taken highest first by zieheNachZuganzahl.
 */
package spieler;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Random;
import java.util.StringTokenizer;
import java.util.Vector;

import material.Feld;
import material.MStein;

import util.MException;
import util.PropertyFiles;

public class MSpielerPC3 extends MSpieler 
{
  /**
   * Public and not final; berechneZug splits levels into five groups: above 4, 4, 3, 2, and
   * anything lower, where only the fallback runs.
   */
  public static int DIFFICULTY_COUNT = 5;
  
  /**
   * steinIndexPC[p][slot] is the index in steine of the stone that the cheapest assignment sends
   * to that slot of pattern p; steinIndexGegner does the same for gegnerSteine.
   */
  private int[][] steinIndexPC = null;
  private int[][] steinIndexGegner = null;
  /**
   * Per-pattern scores from computeDifferencesToDalvevio; 0 or less means no field of the pattern
   * has the other side strictly closer and at most one field is tied.
   */
  private int[] differencesToDalvevioPC = null;
  private int[] differencesToDalvevioGegner = null;
  
  /**
   * mondragos[p][slot] holds {x, y} of one of pattern p's four fields, filled by readProperty.
   */
  private int[][][] mondragos = null;
  
  /**
   * Smallest total of Chebyshev distances over all stone-to-slot assignments, per pattern; 1 means
   * three assigned stones stand on their fields and the fourth is one step away.
   */
  private int[] movesToDalvevioPC = null;
  private int[] movesToDalvevioGegner = null;
  
  /**
   * Rebuilt in board order on every ziehe call, so its indices can change between turns.
   */
  private MStein[] gegnerSteine;
  
  /**
   * Seeded with 1 in initialize, so tie-breaks repeat for the same sequence of positions.
   */
  private Random ran;
  private int difficulty = 5;
  /**
   * The pattern that move() resolves slot codes against; it must be set before each random move
   * loop.
   */
  private int indexOfDalvevio = 0;
  /**
   * 36 score entries, four stones times nine step codes; the centre code 4 (no step) is never
   * scored by addDirectionsToMoves.
   */
  private int[] zug = null;
  /**
   * The chosen move, written by move, moveToFeld and zieheNachZuganzahl and returned by ziehe.
   */
  private MStein moveStone;
  private Feld destinationField;
  
  
  /**
   * Every constructor runs initialize after the superclass constructor, so the tables and patterns
   * exist before the first ziehe.
   */
  public MSpielerPC3()
  {
    super();
    initialize();
  }

  public MSpielerPC3(String n)
  {
    super(n);
    initialize();
  }

  public MSpielerPC3(String n, MStein s[])
  {
    super(n, s);
    initialize();
  }

  public MSpielerPC3(String n, Feld f[][])
  {
    super(n, f);
    initialize();
  }

  public MSpielerPC3(String n, MStein s[], Feld f[][])
  {
    super(n, s, f);
    initialize();
  }
  
  /**
   * Chebyshev distance: a diagonal step covers both axes at once, so the count is the larger of
   * |dx| and |dy|; from (0,0) to (3,1) that is 3.
   */
  private int getMovesToPoint(MStein s, int x, int y)
	{
		return     (Math.abs(s.getXPosition() - x) >= Math.abs(s.getYPosition() - y))
		            ? Math.abs(s.getXPosition()- x)
                : Math.abs(s.getYPosition()-y);

	}

	/**
	 * Tries all 24 orderings of s[0..3] over the four target fields and writes the cheapest into
	 * index, where index[slot] is the stone sent to that slot. Only a strictly smaller sum
	 * replaces the best, so among equal sums the first ordering in i, j, k, l order wins.
	 */
	private int getMovesToDalvevio(MStein s[], int x[], int y[], int index[])
	{
		int distanz=Integer.MAX_VALUE;
    int d;
		for(int i=0;i<4;i++)
			for(int j=0;j<4;j++)
				if (i!=j)
					for (int k=0;k<4;k++)
						if (k!=i && k!=j)
							for (int l=0;l<4;l++)
								if (l!=i && l!=j && l!=k)
								{
									d=getMovesToPoint(s[i],x[0],y[0])+
  										getMovesToPoint(s[j],x[1],y[1])+
                      getMovesToPoint(s[k],x[2],y[2])+
                      getMovesToPoint(s[l],x[3],y[3]);
									if(d<distanz)
									{
									  distanz=d;
		                index[0]=i;
		                index[1]=j;
		                index[2]=k;
                    index[3]=l;
									}
								}
    return distanz;
	}
  
  /**
   * Fills movesToDalvevio and steinIndex for all 50 patterns from one side's stones, overwriting
   * each steinIndex row in place.
   */
  private void computeMovesToAllMondragos(int[] movesToDalvevio,MStein[] s,int[][] steinIndex)
  {
    int[] x = new int[4];
    int[] y = new int[4];
    
    for (int i=0;i<50;i++)
    {
      for(int n=0;n<4;n++)
      {
        x[n] = mondragos[i][n][0];
        y[n] = mondragos[i][n][1];
      }     
      movesToDalvevio[i]=getMovesToDalvevio(s,x,y,steinIndex[i]);
    }
  }
  
  /**
   * Returns a position of the smallest entry, picking at random among ties. Entries equal to
   * MAX_VALUE tie with the starting value, so an index is returned even when every entry is
   * MAX_VALUE, as happens after moveToDalvevio has marked every pattern tried.
   */
  private int getIndexOfNearest(int[] movesToDalvevio)
  {
    Vector v = new Vector();
    int index;
    
		int distanz=Integer.MAX_VALUE;
    for(int i=0;i<movesToDalvevio.length;i++)
      if (movesToDalvevio[i]<distanz)
      {
        distanz=movesToDalvevio[i];
        v.removeAllElements();
        v.add(new Integer (i));
      }
      else if (movesToDalvevio[i]==distanz)
              v.add(new Integer (i));

    if (v.size()==1)
      index = ((Integer)v.firstElement()).intValue();
    else
    {
      int zahl = ran.nextInt(v.size());
      index = ((Integer)v.elementAt(zahl)).intValue();
    }
      
    return index;
  }
  
  /**
   * Same selection as getIndexOfNearest, but returns every tied index as an Integer instead of
   * picking one.
   */
  private Vector getIndexesOfNearest(int[] movesToDalvevio)
  {
    Vector v = new Vector();
    
		int distanz=Integer.MAX_VALUE;
    for(int i=0;i<movesToDalvevio.length;i++)
    {
      if (movesToDalvevio[i]<distanz)
      {
        distanz=movesToDalvevio[i];
        v.removeAllElements();
        v.add(new Integer (i));
      }
      else 
        if (movesToDalvevio[i]==distanz)
          v.add(new Integer(i));
    }
    return v;
  }
  
  /**
   * Lists step codes slot*9 + (dy+1)*3 + (dx+1) that bring each assigned stone closer to its
   * field: a diagonal when column and row both differ, plus a straight step along the longer axis
   * when the axes differ in length. Codes carry the slot, not the stone. For slot 1 with its stone
   * at (0,0) and its field at (3,1), the list gets 17, step (+1,+1), and 14, step (+1,0).
   */
  private Vector computeDirections(int index,int[][] steinIndex)
  {
    Vector v = new Vector();
    int d;
    
    int[] x = new int[4];
    int[] y = new int[4];

    for (int i=0;i<4;i++)
    {
      x[i] = mondragos[index][i][0];
      y[i] = mondragos[index][i][1];
    }
       
    // Recomputing here keeps the slot-to-stone mapping below consistent with the stones' current
    // positions.
    getMovesToDalvevio(steine,x,y,steinIndex[index]);
    for(int i=0;i<4;i++)
    {
      if(steine[steinIndex[index][i]].getXPosition()!=mondragos[index][i][0]&&steine[steinIndex[index][i]].getYPosition()!=mondragos[index][i][1])
      {
        d=(signum(mondragos[index][i][0]-steine[steinIndex[index][i]].getXPosition())+1)+
          (signum(mondragos[index][i][1]-steine[steinIndex[index][i]].getYPosition())+1)*3 +
          i * 9;
            
        v.add(new Integer(d));
      }
      if (Math.abs(steine[steinIndex[index][i]].getXPosition()-mondragos[index][i][0])>Math.abs(steine[steinIndex[index][i]].getYPosition()-mondragos[index][i][1]))
      {
        d=(signum(mondragos[index][i][0]-steine[steinIndex[index][i]].getXPosition())+1)+3 + i * 9;
        v.add(new Integer(d));
      }
      else if (Math.abs(steine[steinIndex[index][i]].getXPosition()-mondragos[index][i][0])<Math.abs(steine[steinIndex[index][i]].getYPosition()-mondragos[index][i][1]))
        {
          d=1 +
            (signum(mondragos[index][i][1]-steine[steinIndex[index][i]].getYPosition())+1)*3 +
            i * 9;
          v.add(new Integer(d));
        }
    }
    return v;
  }
  
  
  private void setMovableStones()
  {
    setMovableStones(Integer.MAX_VALUE);
  }
  
  /**
   * Unlocks all four stones, then checks each opponent pattern with a difference of at most 1 and
   * fewer than dist moves, field by field. If the computer's nearest stone is more than one step
   * ahead there, nothing is locked. A field where the computer is not behind but has several
   * equally near stones also ends the check without a lock. When exactly one field is held by a
   * single nearest stone, the stone that steinIndexPC assigns to that slot is locked; in this
   * class only moveToFeld checks the flag.
   */
  private void setMovableStones(int dist)
  {
    int anzahl;
    int movesGegner;
    int movesPC;
    
    for(int i=0;i<4;i++)
    steine[i].setMovable(true);
	  
    for (int i=0;i<differencesToDalvevioGegner.length;i++)
      if (movesToDalvevioGegner[i]<dist && differencesToDalvevioGegner[i]<=1)
      {
        
        Vector v = new Vector();

        for (int n=0;n<4;n++)
        {
          movesGegner=getMovesToPoint(gegnerSteine[steinIndexGegner[i][n]],
            mondragos[i][n][0],mondragos[i][n][1]);
          movesPC=getMovesFromNearestStone(steine,mondragos[i][n][0],mondragos[i][n][1]);
          anzahl = getStonesWithDistance(steine,mondragos[i][n][0],mondragos[i][n][1],movesPC);
          if (movesGegner > movesPC + 1)
          {
            v.removeAllElements();
            break;
          }
          if (movesGegner >= movesPC)
          {
            if (anzahl!=1)
            {
              // The padding makes the size test below fail, so no stone is locked for this
              // pattern.
              v.setSize(2);
              break;
            }

            v.add(new Integer(n));

          }
        }
        if (v.size()==1)
        {
          int index = ((Integer) v.firstElement()).intValue();
          steine[steinIndexPC[i][index]].setMovable(false);
        }

      }
  }
  
  /**
   * Chooses this turn's move. Levels 3 and up first try to finish a pattern whose cheapest
   * assignment is one step short, trying its step codes at random. Level 5 then scores steps in
   * zug. Level 4 blocks or advances depending on which side is nearer. Levels 3 and 2 block only
   * an opponent pattern one step short. Any level that found nothing falls back to
   * moveToDalvevio().
   */
  private void berechneZug(int schwierigkeit)
  {
    boolean moved = false;
    
    // Locks from the previous turn are cleared first.
    for(int i=0;i<4;i++)
    steine[i].setMovable(true);
    
    // Both tables must match the current board before any branch reads them.
    computeMovesToAllMondragos(movesToDalvevioPC,steine,steinIndexPC);
    computeMovesToAllMondragos(movesToDalvevioGegner,gegnerSteine,steinIndexGegner);

    int dalvevioGegner;
    int dalvevioPC;
    
    if (schwierigkeit > 4)
    {
      if (getDistanceToNearestDalvevio(movesToDalvevioPC)==1)
      {
        indexOfDalvevio = getIndexOfNearest(movesToDalvevioPC);
  	    Vector v=computeDirections(indexOfDalvevio,steinIndexPC);
  	    while(v.size()>0 && moved!=true)
  	    {
          int zahl = ran.nextInt(v.size());
  	      int richtung = ((Integer)v.elementAt(zahl)).intValue();
  	      v.remove(zahl);
  	      try 
  	      {
  	        moved=move(richtung);
  	      }
  	      catch(MException e) 
  	      {
  	        MException exep = new MException(e);
  	        exep.print();
  	      }
  	    }
      }
      
      // Entries not tried last turn keep their sums, so zug is cleared before this turn's scoring.
      for (int i=0;i<zug.length;i++)
        zug[i]=0;

        
      if (!moved)
      {
        // Votes of 10000 block opponent patterns, 100 race the computer's own reachable patterns
        // and 1 approaches its nearest patterns, so blocking votes dominate and the priority-1
        // votes mostly break ties.
        computeDifferencesToDalvevio();
        dalvevioGegner = isGegnerNearToDalvevio();
        dalvevioPC = isPCNearToDalvevio();
        
        Vector possibleMondragos;
        
        if (dalvevioGegner > -1)
        {
          indexOfDalvevio = dalvevioGegner;
          if (dalvevioPC > -1)
          {
            // Opponent patterns are kept only if strictly fewer moves away than the computer's
            // best; the computer side below uses <=, so ties favour the computer's own race.
            possibleMondragos = getPossibleMondragosGegner(movesToDalvevioPC[dalvevioPC]);
          }
          else
            possibleMondragos = getPossibleMondragosGegner();
            
          verhindereMondragos(possibleMondragos);
        }
          
        if (dalvevioPC > -1)
        {
          
          if (dalvevioGegner < 0)
            possibleMondragos = getPossibleMondragosPC();
          else
            possibleMondragos = getPossibleMondragosPC(movesToDalvevioGegner[dalvevioGegner]);
          
          moveToMondragos(possibleMondragos);
        }          
          
        moveToMondragos();
          
        // If no scored step passes the look-ahead and the opponent has a reachable pattern, a
        // direct block by a stone one step from a free field is tried.
        moved=zieheNachZuganzahl();
        if (!moved && dalvevioGegner != -1)
          moved = verhinderFastestDalvevio(dalvevioGegner);
      }
    }
    else if (schwierigkeit > 3)
    {
      if (getDistanceToNearestDalvevio(movesToDalvevioPC)==1)
      {
        indexOfDalvevio = getIndexOfNearest(movesToDalvevioPC);
  	    Vector v=computeDirections(indexOfDalvevio,steinIndexPC);
  	    while(v.size()>0 && moved!=true)
  	    {
          int zahl = ran.nextInt(v.size());
  	      int richtung = ((Integer)v.elementAt(zahl)).intValue();
  	      v.remove(zahl);
  	      try 
  	      {
  	        moved=move(richtung);
  	      }
  	      catch(MException e) 
  	      {
  	        MException exep = new MException(e);
  	        exep.print();
  	      }
  	    }
      }

      if (!moved)
      {
        computeDifferencesToDalvevio();
        dalvevioGegner = isGegnerNearToDalvevio();
        dalvevioPC = isPCNearToDalvevio();
        
        // Blocks only when the opponent's best reachable pattern is strictly fewer moves away than
        // the computer's; otherwise stones guarding a single field are locked and the computer
        // advances on its own best pattern.
        if (dalvevioGegner > -1 && 
           (dalvevioPC < 0 || movesToDalvevioGegner[dalvevioGegner]<movesToDalvevioPC[dalvevioPC]))
        {
          indexOfDalvevio = dalvevioGegner;
          moved = verhindereDalvevio(indexOfDalvevio);
        }
        else
        {
          setMovableStones();
          if (dalvevioPC > -1)
          {
            indexOfDalvevio = dalvevioPC;
            moved = moveToDalvevio(indexOfDalvevio);
          }
        }
      }
    }
    else if (schwierigkeit > 2)
    {
      if (getDistanceToNearestDalvevio(movesToDalvevioPC)==1)
      {
        indexOfDalvevio = getIndexOfNearest(movesToDalvevioPC);
  	    Vector v=computeDirections(indexOfDalvevio,steinIndexPC);
  	    while(v.size()>0 && moved!=true)
  	    {
          int zahl = ran.nextInt(v.size());
  	      int richtung = ((Integer)v.elementAt(zahl)).intValue();
  	      v.remove(zahl);
  	      try 
  	      {
  	        moved=move(richtung);
  	      }
  	      catch(MException e) 
  	      {
  	        MException exep = new MException(e);
  	        exep.print();
  	      }
  	    }
      }
      if (!moved)
      {
        // Blocks only when the opponent's nearest pattern, picked at random among ties, is one
        // move short.
        indexOfDalvevio = getIndexOfNearest(movesToDalvevioGegner);
        if(movesToDalvevioGegner[indexOfDalvevio]==1)
          moved = verhindereDalvevio(indexOfDalvevio);
      }
      
    }
    else if (schwierigkeit > 1)
    {
      indexOfDalvevio = getIndexOfNearest(movesToDalvevioGegner);
      if(movesToDalvevioGegner[indexOfDalvevio]==1)
        moved = verhindereDalvevio(indexOfDalvevio);
    }
    
    if(!moved)
    {
      moveToDalvevio();
    }
  }
  /**
   * Repeatedly takes the highest positive score in zug, picking at random among ties, and accepts
   * it only if isMovePossible with look-ahead allows it. Each tried entry is zeroed, so the next
   * pass falls to the next lower score, and the loop ends when no positive score remains. Element
   * 21 decodes to steine[2] with step (-1, 0).
   */
  private boolean zieheNachZuganzahl()
  {
    int count;
    int element;
    boolean gezogen = false;
    Vector richtung = new Vector();
    do
    {
      count = 0;
      for (int i=0;i<zug.length;i++)
        if (zug[i]>count)
        {
          count = zug[i];
          richtung.removeAllElements();
          richtung.add(new Integer(i));
        }
        else 
          if (count>0 && zug[i]==count)
            richtung.add(new Integer(i));
      element=0;
      if (richtung.size()>1)
      {
        while (richtung.size()>0)
        {
          int zahl = ran.nextInt(richtung.size());
          element = ((Integer) richtung.elementAt(zahl)).intValue();
          richtung.remove(zahl);
          zug[element]=0;
          // Unlike move(), element/9 indexes steine directly, matching the stone numbers
          // addDirectionsToMoves wrote.
          gezogen = isMovePossible(element%3-1,element%9/3-1,steine[element/9],true);
          if(gezogen)
            break;
        }
        if (gezogen)
        {
          moveStone = steine[element/9];
          destinationField = feld[moveStone.getXPosition()+(element%3-1)][moveStone.getYPosition()+(element%9/3-1)];
          gezogen = true;
          return true;
        }
      }
      else if (richtung.size()==1)
      {
        element = ((Integer) richtung.firstElement()).intValue();
        zug[element]=0;
        if(isMovePossible(element%3-1,element%9/3-1,steine[element/9],true))
        {
          moveStone = steine[element/9];
          destinationField = feld[moveStone.getXPosition()+(element%3-1)][moveStone.getYPosition()+(element%9/3-1)];
          gezogen = true;
          return true;
        }
      }
    }
    while (count>0);
  
    return gezogen;
  }
  
  
  private Vector getPossibleMondragosGegner()
  {
    return getPossibleMondragosGegner(Integer.MAX_VALUE);
  }
  
  /**
   * Opponent patterns with a difference of 0 or less and strictly fewer than distance moves; the
   * no-argument form passes MAX_VALUE as the limit.
   */
  private Vector getPossibleMondragosGegner(int distance)
  {
    Vector v = new Vector();
   
    for(int i=0;i<differencesToDalvevioGegner.length;i++)
      if (differencesToDalvevioGegner[i]<=0 && movesToDalvevioGegner[i]<distance)
        v.add(new Integer(i));
    return v;
  }

  private Vector getPossibleMondragosPC()
  {
    return getPossibleMondragosPC(Integer.MAX_VALUE);
  }

  /**
   * Like the opponent version but with <=, so a computer pattern exactly as near as the opponent's
   * best still counts.
   */
  private Vector getPossibleMondragosPC(int distance)
  {
    Vector v = new Vector();
   
    for(int i=0;i<differencesToDalvevioPC.length;i++)
      if (differencesToDalvevioPC[i]<=0 && movesToDalvevioPC[i]<=distance)
        v.add(new Integer(i));
    return v;
  }
  
  /**
   * Index of the reachable opponent pattern with the fewest moves, the first one on ties, or -1
   * when none has a difference of 0 or less.
   */
  private int isGegnerNearToDalvevio()
  {
    int index = -1;
    int distance = Integer.MAX_VALUE;
    
    for (int i=0;i<differencesToDalvevioGegner.length;i++)
      if (differencesToDalvevioGegner[i]<=0)
      {
        if (movesToDalvevioGegner[i]<distance)
        {
          distance = movesToDalvevioGegner[i];
          index = i;
        }
      }
    return index;
  }
   
  /**
   * Mirror of isGegnerNearToDalvevio over the computer's tables.
   */
  private int isPCNearToDalvevio()
  {
    int index = -1;
    int distance = Integer.MAX_VALUE;
    
    for (int i=0;i<differencesToDalvevioPC.length;i++)
      if (differencesToDalvevioPC[i]<=0)
      {
        if (movesToDalvevioPC[i]<distance)
        {
          distance = movesToDalvevioPC[i];
          index = i;
        }
      }
    return index;
  }
  
  /**
   * Scores each pattern for each side by comparing, field by field, that side's assigned stone
   * with the other side's nearest stone, starting from -1. The other side being more than one step
   * closer makes the score MAX_VALUE, one step closer adds 2, a tie adds 1 and being behind adds
   * nothing. Opponent distances 1, 2, 0, 3 against computer nearest 2, 2, 1, 3 give -1+0+1+0+1 =
   * 1.
   */
  private void computeDifferencesToDalvevio()
  {
    int diff=0;
    int movesGegner;
    int movesPC;
  
    for (int i=0;i<50;i++)
    {
      diff = -1;
      for (int n=0;n<4;n++)
      {
        movesGegner = getMovesToPoint(gegnerSteine[steinIndexGegner[i][n]],mondragos[i][n][0],mondragos[i][n][1]);
        movesPC = getMovesFromNearestStone(steine,mondragos[i][n][0],mondragos[i][n][1]);
        if (movesGegner > movesPC + 1)
        {
          diff = Integer.MAX_VALUE;
          break;
        }
        if (movesGegner > movesPC)
        {
          diff+=2;
        }
        else 
          if (movesGegner==movesPC)
            diff+=1;
      }
      differencesToDalvevioGegner[i]=diff;
    }
    
    for (int i=0;i<50;i++)
    {
      diff=-1;
      for (int n=0;n<4;n++)
      {
        movesPC = getMovesToPoint(steine[steinIndexPC[i][n]],mondragos[i][n][0],mondragos[i][n][1]);
        movesGegner = getMovesFromNearestStone(gegnerSteine,mondragos[i][n][0],mondragos[i][n][1]);
        if (movesPC > movesGegner + 1)
        {
          diff = Integer.MAX_VALUE;
          break;
        }
        if (movesPC > movesGegner)
          diff+=2;
        else 
          if (movesPC == movesGegner)
            diff+=1;
      }
      differencesToDalvevioPC[i]=diff;
    }
  }
  
  /**
   * Chebyshev distance of the closest stone in st; MAX_VALUE if st is empty.
   */
  private int getMovesFromNearestStone(MStein[] st, int x, int y)
  {
    int distance = Integer.MAX_VALUE;
    int d=0;

    for(int i=0;i<st.length;i++)
    {
      d=getMovesToPoint(st[i],x,y);
      if (distance > d)
        distance = d;
    }
    return distance;
  }
  
    /**
     * Counts stones exactly d steps away, so callers can tell whether the nearest stone is unique.
     */
    private int getStonesWithDistance(MStein[] st, int x, int y, int d)
    {
      int count = 0;
      int distance = 0;
      
      for(int i=0;i<st.length;i++)
      {
        distance = getMovesToPoint(st[i],x,y);
        if (distance == d)
          count++;
      }
      return count;
    }
    
  /**
   * Minimum entry; for movesToDalvevioPC, a result of 1 means one step completes a pattern under
   * its cheapest assignment.
   */
  private int getDistanceToNearestDalvevio(int[] movesToDalvevio)
  {
    int distanz=Integer.MAX_VALUE;
    for(int i=0;i<movesToDalvevio.length;i++)
      if(distanz>movesToDalvevio[i])
        distanz=movesToDalvevio[i];
    return distanz;
  }
  
  /**
   * Returns moveToFeld's result for the first computer stone found exactly one step from a free
   * field of the pattern, or false if there is none.
   */
  private boolean verhinderFastestDalvevio(int index)
  {
    
    for (int i=0;i<4;i++)
      if (!feld[mondragos[index][i][0]][mondragos[index][i][1]].getBesetzt())
        for (int n=0;n<4;n++)
          if(getMovesToPoint(steine[n],mondragos[index][i][0],mondragos[index][i][1])==1)
            return moveToFeld(steine[n],feld[mondragos[index][i][0]][mondragos[index][i][1]]);
    return false;
  }

  /**
   * Moves the computer stone nearest to any free field of the pattern one step toward it. naechste
   * holds slot positions resolved through steinIndexPC[index]. A stone tied at a later field joins
   * the candidates, but zielfeld stays the first field where the minimum was found. Tied
   * candidates are tried at random until moveToFeld succeeds.
   */
  private boolean verhindereDalvevio(int index)
  {
    Vector naechste = new Vector();

    int distanz=Integer.MAX_VALUE;
    Feld zielfeld = null;
    
    for (int i=0;i<4;i++)
    {
      if (!feld[mondragos[index][i][0]][mondragos[index][i][1]].getBesetzt())
        for (int n=0;n<4;n++)
        {
          if(distanz>getMovesToPoint(steine[steinIndexPC[index][n]],mondragos[index][i][0],mondragos[index][i][1]))
          {
            distanz=getMovesToPoint(steine[steinIndexPC[index][n]],mondragos[index][i][0],mondragos[index][i][1]);
            naechste.removeAllElements();
            naechste.add(new Integer(n));
            zielfeld = feld[mondragos[index][i][0]][mondragos[index][i][1]];
          }
          else if (distanz == getMovesToPoint(steine[steinIndexPC[index][n]],mondragos[index][i][0],mondragos[index][i][1]))
            naechste.add(new Integer(n));
        }
      else
        // Own stones on the pattern are kept only while no free field is found; they are the ones
        // to lock, and moving one would free its field.
        if (distanz==Integer.MAX_VALUE && feld[mondragos[index][i][0]][mondragos[index][i][1]].getStein().getSpieler()==this)
        {
          int n=0;
          while (steine[steinIndexPC[index][n]]!=feld[mondragos[index][i][0]][mondragos[index][i][1]].getStein())
            n++;
          naechste.add(new Integer(n));
        }
    }

    // A free field is never at distance 0, because a stone occupies its own field; reaching else
    // means the pattern had no free field.
    if(distanz>0&&distanz<Integer.MAX_VALUE)
    {
      if(naechste.size()>1)
        do
        {
          if (naechste.size()>0)
          {
            int element;
            int zahl = ran.nextInt(naechste.size());
            element = ((Integer) naechste.elementAt(zahl)).intValue();
            naechste.remove(zahl);
            if (moveToFeld(steine[steinIndexPC[index][element]],zielfeld))
              return true;
          }
          else
            return false;
        } while (true);
      else
      {
        if(naechste.size()==1)
        {
          return moveToFeld(steine[steinIndexPC[index][((Integer) naechste.firstElement()).intValue()]],zielfeld);          
        }
        else
        {
          System.out.println("Dies Sollte nicht passieren");
          return false;
        }
      }          
    }
    else
    {
      steine[steinIndexPC[index][((Integer) naechste.firstElement()).intValue()]].setMovable(false);
    }
    return false;
  }
  
  /**
   * Votes 10000 for each computer stone that can reach a free field of an opponent pattern in
   * fewer moves than the opponent's assigned stone plus the number of fields the opponent has not
   * covered. With two fields covered and the opponent's stone one step away, stones up to two
   * steps away get votes, since 2 < 1 + 2.
   */
  private void verhindereMondragos(Vector indexes)
  {
    for(int i=0;i<indexes.size();i++)
    {
      int index=((Integer)indexes.elementAt(i)).intValue();

      int countNotReached=4;
      for(int n=0;n<4;n++)
        for(int k=0;k<4;k++)
          if (mondragos[index][n][0]==gegnerSteine[k].getXPosition()&&
              mondragos[index][n][1]==gegnerSteine[k].getYPosition()
          )
        countNotReached--;
      
      for(int n=0;n<4;n++)
        if (!feld[mondragos[index][n][0]][mondragos[index][n][1]].getBesetzt())
          for(int k=0;k<4;k++)
          {
            int distPC=getMovesToPoint(
              steine[k],
              mondragos[index][n][0],
              mondragos[index][n][1]);
              
            int distGegner=getMovesToPoint(
              gegnerSteine[steinIndexGegner[index][n]],
              mondragos[index][n][0],
              mondragos[index][n][1]);
            
            if(distPC<distGegner+countNotReached)
              addDirectionsToMoves(
                steine[k],
                feld[mondragos[index][n][0]][mondragos[index][n][1]],
                10000,
                k
              );
          }
    }
  }
  
  // Move index encoding: stone*9 + (dy+1)*3 + (dx+1)
  private void addDirectionsToMoves(MStein s,Feld f,int priority, int steinNr)
  {
    // Adds priority to the diagonal code when column and row both differ, and to the straight code
    // along the longer axis when they differ in length. For stone 2 at (4,4) and field (1,3),
    // entries 18, step (-1,-1), and 21, step (-1,0), each gain priority.
    int richtung;
    if (Math.abs(s.getXPosition()-f.getXPos())>=1&&
        Math.abs(s.getYPosition()-f.getYPos())>=1)
    {
      richtung = 
        steinNr*9 +
        (signum(f.getYPos()-s.getYPosition())+1)*3 + 
        (signum(f.getXPos()-s.getXPosition())+1);

      zug[richtung] += priority; 
    }
    if (Math.abs(s.getXPosition()-f.getXPos())>Math.abs(s.getYPosition()-f.getYPos()))
    {
      richtung = 
        steinNr*9 +
        3 + 
        (signum(f.getXPos()-s.getXPosition())+1);
  
      zug[richtung] += priority;
    }
    else if (Math.abs(s.getXPosition()-f.getXPos())<Math.abs(s.getYPosition()-f.getYPos()))
      {
        richtung = 
          steinNr*9 +
          (signum(f.getYPos()-s.getYPosition())+1)*3 + 
          1;
    
        zug[richtung] += priority;
      }
  }
  
  /**
   * Takes one step of s toward f: the combined-sign step if that field is free, otherwise a
   * horizontal step when f is more than one column away, otherwise a vertical step when f is more
   * than one row away. A locked stone, or no free step, gives false. Success also sets moveStone
   * and destinationField.
   */
  private boolean moveToFeld(MStein s,Feld f)
  {
    int x=signum(f.getXPos()-s.getXPosition());
    int y=signum(f.getYPos()-s.getYPosition());
    if (s.isMovable()==false)
      return false;
    if(!feld[s.getXPosition()+x][s.getYPosition()+y].getBesetzt())
    {
      moveStone = s;
      destinationField = feld[s.getXPosition()+x][s.getYPosition()+y];
      return true;
    }
    else
      if(Math.abs(f.getXPos()-s.getXPosition())>1 && !feld[s.getXPosition()+x][s.getYPosition()].getBesetzt())
      {
        moveStone = s;
        destinationField = feld[s.getXPosition()+x][s.getYPosition()];
        return true;
      }
      else
        if(Math.abs(f.getYPos()-s.getYPosition())>1 && !feld[s.getXPosition()][s.getYPosition()+y].getBesetzt())
        {
          moveStone = s;
          destinationField = feld[s.getXPosition()][s.getYPosition()+y];
          return true;
        }
    return false;
  }
    
  /**
   * Scans rows y, with columns x inside, and stores each stone not owned by this player, so the
   * order of opponent stones follows board position.
   */
  private void berechneGegnerPosition()
  {
    int count=0;
    gegnerSteine = new MStein[4];
    for (int i=0;i<5;i++)
    {
      for (int n=0;n<5;n++)
      {
        if(feld[n][i].getBesetzt())
          if(feld[n][i].getStein().getSpieler()!=this)
          {
            gegnerSteine[count]=feld[n][i].getStein();
            count++;
          }
      }
    }
  }
  
  /**
   * For each listed computer pattern, votes 100 for the assigned stone on every field where the
   * opponent's nearest stone is at least as close. A field already holding its assigned stone has
   * distance 0 and gets no vote.
   */
  private void moveToMondragos(Vector indexes)
  {
    for(int i=0;i<indexes.size();i++)
    {
      int index=((Integer)indexes.elementAt(i)).intValue();
      for(int n=0;n<4;n++)
      {
        int distPC=getMovesToPoint(
          steine[steinIndexPC[index][n]],
          mondragos[index][n][0],
          mondragos[index][n][1]);
            
        int distGegner=getMovesFromNearestStone(
          gegnerSteine,
          mondragos[index][n][0],
          mondragos[index][n][1]);
              
        if(distPC>=distGegner
        )
          addDirectionsToMoves(
            steine[steinIndexPC[index][n]],
            feld[mondragos[index][n][0]][mondragos[index][n][1]],
            100,
            steinIndexPC[index][n]
          );
      }
    }
  }

  /**
   * Votes 1 only for assigned stones that differ from their field in both column and row, across
   * all equally nearest computer patterns.
   */
  private void moveToMondragos()
  {
    Vector indexes;
    
    indexes = getIndexesOfNearest(movesToDalvevioPC);
    for(int i=0;i<indexes.size();i++)
    {
      int index=((Integer)indexes.elementAt(i)).intValue();
      for (int n=0;n<4;n++)
        if(steine[steinIndexPC[index][n]].getXPosition()!=mondragos[index][n][0]&&
           steine[steinIndexPC[index][n]].getYPosition()!=mondragos[index][n][1]
        )
          addDirectionsToMoves(
            steine[steinIndexPC[index][n]],
            feld[mondragos[index][n][0]][mondragos[index][n][1]],
            1,
            steinIndexPC[index][n]
          );
    }
  }

  /**
   * Moves toward the first free field where the opponent's nearest stone is at least as close as
   * the computer's assigned stone; false if the computer is strictly closer on every free field.
   */
  private boolean moveToDalvevio(int index)
  {
    int distPC;
    int distGegner;
    for(int i=0;i<4;i++)
      if (!feld[mondragos[index][i][0]][mondragos[index][i][1]].getBesetzt())
      {
        distPC=getMovesToPoint(
          steine[steinIndexPC[index][i]],
          mondragos[index][i][0],
          mondragos[index][i][1]
          );

        distGegner=getMovesFromNearestStone(
          gegnerSteine,
          mondragos[index][i][0],
          mondragos[index][i][1]
          );
        if (distPC>=distGegner)
          return moveToFeld(
            steine[steinIndexPC[index][i]],
            feld[mondragos[index][i][0]][mondragos[index][i][1]]
          );
      }
    return false;
  }

  /**
   * Each chosen pattern is set to MAX_VALUE so the next pass picks another. There is no
   * look-ahead, and the loop ends when a move succeeds or every pattern has been tried. The
   * tables are computed again first, since a look-ahead in isMovePossible leaves them at its trial
   * position.
   */
  private void moveToDalvevio()
  {
    boolean gezogen=false;
    int versuche=0;
    computeMovesToAllMondragos(movesToDalvevioPC,steine,steinIndexPC);
    do
    {
      versuche++;
      indexOfDalvevio = getIndexOfNearest(movesToDalvevioPC);
      // Marking the pattern keeps getIndexOfNearest from returning it again while untried ones
      // remain; versuche caps the passes at 50.
      movesToDalvevioPC[indexOfDalvevio]=Integer.MAX_VALUE;
      Vector v=computeDirections(indexOfDalvevio,steinIndexPC);
      while(v.size()>0&&gezogen!=true)
      {
        int zahl = ran.nextInt(v.size());
        int richtung = ((Integer)v.elementAt(zahl)).intValue();
        v.remove(zahl);
        try 
        {
          gezogen=move(richtung);
        }
        catch(MException e) 
        {
          MException exep = new MException(e);
          exep.print();
        }
      }
    } 
    while (!gezogen && versuche<movesToDalvevioPC.length);
  }
  
  private int signum(int i)
  {
    if(i>0)
      return 1;
    else if (i<0)
                return -1;
         else 
           return 0;
  }

  /**
   * Opponent stones must be gathered before berechneZug, which reads gegnerSteine throughout; the
   * Vector holds the stone first and its destination field second.
   */
  public Vector ziehe()
	{
	  berechneGegnerPosition();
	  berechneZug(difficulty);
	  Vector v = new Vector();
	  v.add(moveStone);
	  v.add(destinationField);
    return v;
	}

  private boolean move(int r) throws MException
  {
    // Here r/9 is a slot of the pattern's assignment, resolved through
    // steinIndexPC[indexOfDalvevio], so indexOfDalvevio must be the pattern computeDirections
    // used. For r = 20 this gives slot 2, x step 20%3-1 = 1 and y step 20%9/3-1 = -1.
    MStein s=steine[steinIndexPC[indexOfDalvevio][r/9]];
    int x=r%3-1;
	  int y=r%9/3-1;	  

    // These are set before the check, so a rejected code leaves them at this candidate until a
    // later one succeeds.
    moveStone = s;
    destinationField = feld[s.getXPosition()+x][s.getYPosition()+y];
    
    // verhindern is false, so the random loops skip the look-ahead.
    if(isMovePossible(x, y, s, false))
    {
	    if  (s.getXPosition()+x<0 ||
	         s.getXPosition()+x>4 ||
	         s.getYPosition()+y<0 ||
	         s.getYPosition()+y>4
	        )
	    {
	      throw new MException("Der Stein soll außerhalb des Spielfeldes gesetzt werden.");
	    }
	    else
      return true;
    }
    else
      return false;
  }
  
  /**
   * Rejects steps that leave the 5x5 board or land on an occupied field.
   */
  private boolean isMovePossible(int x, int y, MStein s, boolean verhindern)
  {
    int indexPC;
    int indexGegner;
    
    if  (s.getXPosition()+x<0 ||
	       s.getXPosition()+x>4 ||
	       s.getYPosition()+y<0 ||
	       s.getYPosition()+y>4)
    {
      return false;
    }
    if (feld[s.getXPosition()+x][s.getYPosition()+y].getBesetzt())
    {
      return false;
    }
    // With verhindern set, the move is rejected when, after it, the opponent still has a reachable
    // pattern and the computer's best pattern is not strictly fewer moves away. This recomputes
    // the movesToDalvevio, steinIndex and differences tables for the trial position and leaves
    // them that way, so later reads see trial values.
    if (verhindern==true)
    {
      // Try the move, evaluate the position, then put the stone back
      feld[s.getXPosition()][s.getYPosition()].removeStein();
      feld[s.getXPosition()+x][s.getYPosition()+y].setStein(s);
    
      computeMovesToAllMondragos(movesToDalvevioPC,steine,steinIndexPC);
      computeMovesToAllMondragos(movesToDalvevioGegner,gegnerSteine,steinIndexGegner);
    
      computeDifferencesToDalvevio();
    
      indexPC = isPCNearToDalvevio();
      indexGegner = isGegnerNearToDalvevio();
      
      feld[s.getXPosition()][s.getYPosition()].removeStein();
      // The stone's position is now the trial field, so subtracting x and y gives back its
      // starting field.
      feld[s.getXPosition()-x][s.getYPosition()-y].setStein(s);
      
      // If the opponent's best is 2 moves and the computer's best is also 2, the step is rejected;
      // a computer best of 1 lets it pass.
      if (indexGegner >= 0)
        if ( indexPC < 0 ||
             movesToDalvevioPC[indexPC] >= movesToDalvevioGegner[indexGegner]
           )
           return false;
    }
   
    return true;
  }
  
	/**
	 * Fills mondragos in the order Properties enumerates its values, which is hash order, not file
	 * order. A value "0/11/22/33" gives fields (0,0), (1,1), (2,2) and (3,3). Any exception, such
	 * as a malformed number, fewer than four parts or a 51st value, is printed and the method
	 * returns false, keeping rows already parsed.
	 */
	private boolean readProperty(String filename)
	{
		boolean read = false;
		PropertyFiles propFile;
		Properties prop;
  	Enumeration enu;
  	String s;
   	StringTokenizer token;
  	int i=0;
  	int koordinate;

		try 
		{
      propFile = new PropertyFiles();
      prop = new Properties();
  	
  		InputStream eingabe = propFile.getPropertyFile(filename);
  		prop.load(eingabe);
  		eingabe.close();
  		
  		enu = prop.elements();
			
  		mondragos = new int[50][4][2];
  		
  		// Each value holds four "/"-separated fields encoded as y*10 + x
  		while (enu.hasMoreElements())
  		{
  		  s = (String)enu.nextElement();
  		  token = new StringTokenizer(s,"/",false);
  		  
  			koordinate=Integer.parseInt(token.nextToken());
  			mondragos[i][0][0]=koordinate%10;
  			mondragos[i][0][1]=koordinate/10;
  		
  			koordinate=Integer.parseInt(token.nextToken());
  			mondragos[i][1][0]=koordinate%10;
  			mondragos[i][1][1]=koordinate/10;

  			koordinate=Integer.parseInt(token.nextToken());
  			mondragos[i][2][0]=koordinate%10;
  			mondragos[i][2][1]=koordinate/10;

   			koordinate=Integer.parseInt(token.nextToken());
  			mondragos[i][3][0]=koordinate%10;
  			mondragos[i][3][1]=koordinate/10;

  			
  			i++;
  		}
			read = true;
		}
		catch(Exception e) 
		{
			MException exep = new MException(e);
			exep.print();
		}
		return read;
	}

  /**
   * Sizes the tables for 50 patterns and 36 step codes, sets the inherited mensch flag to false
   * and loads the patterns.
   */
  private void initialize()
  {
    steinIndexPC=new int[50][4];
    steinIndexGegner=new int[50][4];
    movesToDalvevioPC = new int[50];
    movesToDalvevioGegner = new int[50];
    differencesToDalvevioPC = new int[50];
    differencesToDalvevioGegner = new int[50];
    zug=new int[36];
    ran = new Random(1);
    mensch=false;
      
    readProperty("Mondragos.ini");
  }

	/**
	 * No range check: values above 4 act as the top level, and values below 2 use only the
	 * fallback.
	 */
	public void setSchwierigkeit(int s)
	{
		difficulty=s;
	}

	public int getSchwierigkeit()
	{
		return difficulty;
	}
  
}
