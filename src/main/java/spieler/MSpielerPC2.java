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

public class MSpielerPC2 extends MSpieler
{
/**
 * Die max. Anzahl der Schwierigkeitsgrade,
 * je höher, desto schwieriger.
 */
    public static int DIFFICULTY_COUNT = 5;
    private int[][] steinIndexPC = null;
    private int[][] steinIndexGegner = null;
    private int[] differencesToDalvevioPC = null;
    private int[] differencesToDalvevioGegner = null;
    private int[][][] mondragos = null;	
    private int[] movesToDalvevioPC = null;
    private int[] movesToDalvevioGegner = null;
    private MStein[] gegnerSteine;
    private Random ran;
    private int difficulty = 5;
    private int indexOfDalvevio = 0;
    private int[] zug = null;
    
    private MStein moveStone;
    private Feld destinationField;
    private Vector spielverlauf = null;
    
/**
 * Der Konstruktor des Computerspielers,
 * übernimmt die Initialisierungen,
 *
 */
    public MSpielerPC2()
    {
    	super();
    	initialize();
    }
    
    public MSpielerPC2(String name)
    {
    	super(name);
    	initialize();
    }
    
    public MSpielerPC2(String name, MStein[] s)
    {
    	super(name,s);
    	initialize();
    }
    
    public MSpielerPC2(String name, Feld[][] f)
    {
    	super(name,f);
    	initialize();
    }
    
    public MSpielerPC2(String name, MStein[] s, Feld[][] f)
    {
    	super(name, s, f);
	    initialize();
    }
    
    private int getMovesToPoint(MStein s, int x, int y)
    {
    	// Chebyshev distance, because a stone moves one field per turn, diagonals included. For
    	// example, from (0,0) to (3,1) takes 3 moves.
    	return Math.abs(s.getXPosition()-x)>=Math.abs(s.getYPosition()-y) ? Math.abs(s.getXPosition()-x) : Math.abs(s.getYPosition()-y);
    }
/**
 * Berechnet die benötigte Anzahl Züge, um an ein Dalvevio zu gelangen.
 * Dabei werden die unterschiedlichen Kombinationsmöglichkeiten der Steine
 * für die einzelnen Felder des Mondragos durchgespielt.
 * 	
 * @param s <code>Array</code> von Steinen.
 * @param x <code>Array</code> von X-Koordinaten für die einzelnen Steine.
 * @param y <code>Array</code> von Y-Koordinaten für die einzelnen Steine.
 * @param index Position des Minimums wird hiermit gespeichert.
 * @return min. Anzahl der Züge.
 */
    private int getMovesToDalvevio(MStein[] s, int[] x, int[] y, int[] index)
    {
    	int d,distanz=Integer.MAX_VALUE;
    	// Tries all 24 ways of assigning the four stones to the four fields of the dalvevio.
    	// index[n] receives the stone assigned to field n. With the strict comparison, the first
    	// permutation found wins ties. s must hold at least four stones, and x and y exactly four
    	// coordinates.
    	for(int i=0;i<4;i++)
    		for(int j=0;j<4;j++)
    			if(i!=j)
    				for(int k=0;k<4;k++)
    					if(k!=i && k!=j)
    						for(int l=0;l<4;l++)
    							if(l!=i && l!=j && l!=k)
    							{
    								d=getMovesToPoint(s[i],x[0],y[0])+getMovesToPoint(s[j],x[1],y[1])+
    								  getMovesToPoint(s[k],x[2],y[2])+getMovesToPoint(s[l],x[3],y[3]);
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
 * Berechnet für jedes Dalvevio die Anzahl an Zügen, 
 * die nötig sind, um selbiges zu erreichen.
 * @param movesToDalvevio <code>Array</code>, in das die Werte gespeichert werden.
 * @param s steine, für welche die Anzahl der Züge berechnet werden soll.
 * @param steinIndex beschreibt die ideale Kombination der Steine,
 * um das Dalvevio so schnell wie möglich zu erreichen.
 */
	private void computeMovesToAllMondragos(int[] movesToDalvevio, MStein[] s, int[][] steinIndex)	
	{
    	int[] x = new int[4];
    	int[] y = new int[4];
    	// Assumes mondragos holds 50 rows, which means readProperty must have succeeded.
    	for(int i=0;i<50;i++)
    	{
    		for(int n=0;n<4;n++)
    		{
    			x[n] = mondragos[i][n][0];
    			y[n] = mondragos[i][n][1];
    		}
    		movesToDalvevio[i] = getMovesToDalvevio(s,x,y,steinIndex[i]);
    	}
	}
    
/**
 * Ermittelt den Index des Mondragos, zu welchem die kürzeste distanz
 * besteht.
 * @param movesToDalvevio <code>Array</code>, in welchem die distanzen gespeichert sind.
 * @return Index des Mondragos.
 */

    private int getIndexOfNearest(int[] movesToDalvevio)
    {
    	int index;
    	Vector v = new Vector();
    	int distanz=Integer.MAX_VALUE;
    	for(int i=0;i<movesToDalvevio.length;i++)
    		if(movesToDalvevio[i] < distanz)
    		{
    			distanz=movesToDalvevio[i];
    			v.removeAllElements();
    			v.add(new Integer(i));
    		}
    		else if(movesToDalvevio[i]==distanz)
    			v.add(new Integer(i));
    	// Ties are broken at random with a fresh unseeded Random, unlike the seeded ran field. An
    	// empty array leaves v empty, and nextInt(0) then throws.
    	if(v.size()==1)
    		index = ((Integer)v.firstElement()).intValue();
    	else
    	{
    		Random ran = new Random();
    		int zahl = ran.nextInt(v.size());
    		index = ((Integer)v.elementAt(zahl)).intValue();
    	}	
    	return index;
    }
    
    /**
     * Same selection as getIndexOfNearest, but all tied indexes are returned without picking one.
     */
    private Vector getIndexesOfNearest(int[] movesToDalvevio)
    {
    	Vector v = new Vector();
    	int distanz=Integer.MAX_VALUE;
    	for(int i=0;i<movesToDalvevio.length;i++)
    		if(movesToDalvevio[i] < distanz)
    		{
    			distanz=movesToDalvevio[i];
    			v.removeAllElements();
    			v.add(new Integer(i));
    		}
    		else if(movesToDalvevio[i]==distanz)
    			v.add(new Integer(i));
    	return v;
    }
    
/**
 * Bestimmt die Richtungen der Steine mit denen man ein Dalvevio am
 * schnellsten erreichen kann.
 * Die gespeicherte Richtung bedeutet folgendes:
 * index % 9 = Richtungscode, 
 *  0 bedeutet z.B. Bewegung in die -X- , -Y- -Richtung,
 *  1 bedeutet Bewegung in die -Y- Richtung
 * index / 9 = Steinnummer 	
 * @param indexes gibt an, auf welches Dalvevio
 * sich die Berechnung bezieht.
 * @param steinIndex gibt an, welche Steine das Dalvevio am schnellsten erreichen.
 * @return <code>Vector</code> mit den Richtungscodes.
 */
    private Vector computeDirections(Vector indexes, int[][] steinIndex)
    {
    	Vector v = new Vector();
    	int d;
    	int[] x = new int[4];
    	int[] y = new int[4];
    	for(int k=0;k<indexes.size();k++)
    	{
    		int index = ((Integer)indexes.elementAt(k)).intValue();
    		for(int i=0;i<4;i++)
    		{
    			x[i] = mondragos[index][i][0];
    			y[i] = mondragos[index][i][1];
    		}
    		// Called only to rewrite steinIndex[index] from the current stone positions; its
    		// return value is not needed here.
    		getMovesToDalvevio(steine,x,y,steinIndex[index]);
    		for(int i=0;i<4;i++)
    		{
    			// A diagonal step is offered when both coordinates still differ. A straight step
    			// is offered along the axis with the larger remaining gap. When both gaps are
    			// equal, only the diagonal is offered.
    			if(steine[steinIndex[index][i]].getXPosition()!=mondragos[index][i][0] &&
    			   steine[steinIndex[index][i]].getYPosition()!=mondragos[index][i][1])
    			{
    				// Direction code layout: (dx+1) + (dy+1)*3 + stone*9, where dx and dy are -1,
    				// 0 or +1. This gives 9 codes per stone and 36 in all, matching zug. For
    				// example, stone 2 stepping dx=+1, dy=-1 gives 2+0+18=20; decoding gives
    				// 20%3-1=1 and (20%9)/3-1=-1.
    				d=signum(mondragos[index][i][0]-steine[steinIndex[index][i]].getXPosition())+1+(signum(mondragos[index][i][1]-steine[steinIndex[index][i]].getYPosition())+1)*3
    				  +steinIndex[index][i]*9;
    				v.add(new Integer(d));
    			}
    			if(Math.abs(steine[steinIndex[index][i]].getXPosition()-mondragos[index][i][0])>Math.abs(steine[steinIndex[index][i]].getYPosition()-mondragos[index][i][1]))
    			{
    				// A straight X step has dy=0, which contributes (0+1)*3=3 to the code.
    				d=signum(mondragos[index][i][0]-steine[steinIndex[index][i]].getXPosition())+1+3+steinIndex[index][i]*9;
    				v.add(new Integer(d));
    			}
				else if(Math.abs(steine[steinIndex[index][i]].getXPosition()-mondragos[index][i][0])<Math.abs(steine[steinIndex[index][i]].getYPosition()-mondragos[index][i][1]))
				{
					// A straight Y step has dx=0, which contributes 0+1=1 to the code.
					d=1+(signum(mondragos[index][i][1]-steine[steinIndex[index][i]].getYPosition())+1)*3+steinIndex[index][i]*9;
    				v.add(new Integer(d));
				}
    		}
    	}
    	return v;
    }
    
/**
 * Bestimmt die Richtungen der Steine mit denen man ein Dalvevio am
 * schnellsten erreichen kann.
 * Die gespeicherte Richtung bedeutet folgendes:
 * index % 9 = Richtungscode, 
 *  0 bedeutet z.B. Bewegung in die -X- , -Y- -Richtung,
 *  1 bedeutet Bewegung in die -Y- Richtung
 * index / 9 = Position des Steines im Dalvevio	
 * @param index gibt an, auf welches Dalvevio
 * sich die Berechnung bezieht.
 * @param steinIndex gibt an, welche Steine das Dalvevio am schnellsten erreichen.
 * @return <code>Vector</code> mit den Richtungscodes.
 */
    private Vector computeDirections(int index, int[][] steinIndex)
    {
    	Vector v = new Vector();
    	int d;
    	int[] x = new int[4];
    	int[] y = new int[4];
    	for(int i=0;i<4;i++)
    	{
    		x[i] = mondragos[index][i][0];
    		y[i] = mondragos[index][i][1];
    	}
    	getMovesToDalvevio(steine,x,y,steinIndex[index]);
    	for(int i=0;i<4;i++)
    	{
    		if(steine[steinIndex[index][i]].getXPosition()!=mondragos[index][i][0] &&
    		   steine[steinIndex[index][i]].getYPosition()!=mondragos[index][i][1])
    		{
    			// Unlike the Vector overload, this version encodes the field position i in the
    			// dalvevio instead of the stone number. move() depends on that, because it maps
    			// r/9 through steinIndexPC[indexOfDalvevio].
    			d=signum(mondragos[index][i][0]-steine[steinIndex[index][i]].getXPosition())+1+(signum(mondragos[index][i][1]-steine[steinIndex[index][i]].getYPosition())+1)*3
    			  +i*9;
    			v.add(new Integer(d));
    		}
    		if(Math.abs(steine[steinIndex[index][i]].getXPosition()-mondragos[index][i][0])>Math.abs(steine[steinIndex[index][i]].getYPosition()-mondragos[index][i][1]))
    		{
	    		d=signum(mondragos[index][i][0]-steine[steinIndex[index][i]].getXPosition())+1+3+i*9;
	    		v.add(new Integer(d));
    		}
			else if(Math.abs(steine[steinIndex[index][i]].getXPosition()-mondragos[index][i][0])<Math.abs(steine[steinIndex[index][i]].getYPosition()-mondragos[index][i][1]))
			{
				d=1+(signum(mondragos[index][i][1]-steine[steinIndex[index][i]].getYPosition())+1)*3+i*9;
	    		v.add(new Integer(d));
			}
    	}
    	return v;
    }
 
/**
 * Sperrt Steine für die Bewegung, ohne
 * Beschränkung der Distanz des Gegners.
 *
 */
    private void setMovableStones()
    {
    	// Integer.MAX_VALUE means every dalvevio is considered, whatever its distance.
    	setMovableStones(Integer.MAX_VALUE);
    }

/**
 * Setzt alle Steine als bewegbar und sperrt
 * anschließend bestimmte Steine für die 
 * Bewegung.
 *
 */
    private void setMovableStones(int dist)
    {
    	// All stones are unlocked first, so only the locks from this pass remain.
    	for(int i=0;i<4;i++)
    		steine[i].setMovable(true);
    	for(int i=0;i<differencesToDalvevioGegner.length;i++)
    	{
    		if(movesToDalvevioGegner[i]<dist && differencesToDalvevioGegner[i] <= 1)
    		{
	    		// v collects the fields of this dalvevio where the PC's nearest stone is no slower
	    		// than the opponent's assigned stone. Only when exactly one such field exists, and
	    		// exactly one PC stone is at that distance, is that stone locked. setSize(2) is a
	    		// marker that prevents the lock.
	    		Vector v = new Vector();
	    		for(int n=0;n<4;n++)
	    		{
	    			int movesGegner = getMovesToPoint(gegnerSteine[steinIndexGegner[i][n]],mondragos[i][n][0],mondragos[i][n][1]);
	    			int movesPC = getMovesFromNearestStone(steine,mondragos[i][n][0],mondragos[i][n][1]);
	    			int anzahl = getStonesWithDistance(steine, mondragos[i][n][0],mondragos[i][n][1],movesPC);
	    			if(movesGegner>movesPC+1)
	    			{
	    				v.removeAllElements();
	    				break;
	    			}
	    			if(movesGegner>=movesPC)
	    			{
	    				//falls mehr als ein Stein in min. Distanz -> Stein nicht sperren
	    				if(anzahl!=1)
	    				{
	    					v.setSize(2); //markieren, dass mehr als ein Stein betroffen wäre
	    					break;
	    				}
	    				else
	    					v.add(new Integer(n));
	    			}
	    		}
	    		//im Vektor ist ein Stein
	    		if(v.size()==1)
	    		{
	    			int index = ((Integer)v.firstElement()).intValue();
	    			steine[steinIndexPC[i][index]].setMovable(false);
	    		}
    		}
    	}
    }
    
/**
 * Berechnet den nächsten Zug nach Dalvevio Spielregeln.
 *  
 * @param schwierigkeit die Schwierigkeit (auf welche Strategien prio gelegt wird).
 */
    private void berechneZug(int schwierigkeit)
    {
    	boolean moved = false;
    	//alle Steine wieder movebar setzen
    	for(int i=0;i<4;i++)
    		steine[i].setMovable(true);
    	//berechne die kürzesten distanzen zu den Mondragos
    	computeMovesToAllMondragos(movesToDalvevioPC, steine, steinIndexPC);
    	// Both tables must be fresh before any strategy below reads them; steinIndex rows are
    	// rewritten here too.
    	computeMovesToAllMondragos(movesToDalvevioGegner, gegnerSteine, steinIndexGegner);
    	
    	//----------------Strategie nahe Schwierigkeit
    	if(schwierigkeit>4)
    	{
    		//Ziel: 1. Dalvevio bauen
    		//      2. Gegner sperren
    		//      3. eigene Mondragos zum Blocken von Steinen benutzen
    		//      4. Sonst Mondragos bauen
    		
	        //Falls im nächsten Zug ein Dalvevio erreichbar ist, dieses zuerst machen
	        if(getDistanceToNearestDalvevio(movesToDalvevioPC)==1)
	        {
	        	indexOfDalvevio=getIndexOfNearest(movesToDalvevioPC);
	        	Vector v = computeDirections(indexOfDalvevio,steinIndexPC);
				while(v.size()>0 && !moved)
				{
					int zahl = ran.nextInt(v.size());
					int richtung = ((Integer)v.elementAt(zahl)).intValue();
					//falls der gebildete Zug nicht geht, einen anderen probieren
					v.remove(zahl);
					try
					{
						String s = "Versuch Dalvevio zu vollenden (";
						for(int i=0;i<4;i++)
							s+="("+mondragos[indexOfDalvevio][i][0]+"/"+mondragos[indexOfDalvevio][i][1]+")";
						spielverlauf.add(s+")");
						moved = move(richtung);
					}
					catch(MException e)
					{
						MException exep = new MException(e);
						exep.print();
					}
				}
			}
			// zug is a score per direction code and must be cleared before the weighting below.
			// Blocking adds 10000, an unpreventable dalvevio adds 100 and each plain approach step
			// adds 1, so a block always outweighs building.
			for(int i=0;i<zug.length;i++)
	    		zug[i]=0;
			if(!moved)
			{
				//Dalvevio abfangen
				computeDifferencesToDalvevio();
				int dalvevioGegner = isGegnerNearToDalvevio();
			    int dalvevioPC = isPCNearToDalvevio();
			    if(dalvevioGegner > -1)
	    		{
	    			indexOfDalvevio = dalvevioGegner;
	    			String s = "Versuch Dalvevio zu verhindern (";
					for(int i=0;i<4;i++)
						s+="("+mondragos[indexOfDalvevio][i][0]+"/"+mondragos[indexOfDalvevio][i][1]+")";
					spielverlauf.add(s+")");
					Vector v;
					if(dalvevioPC>-1)
						v=getPossibleMondragosGegner(movesToDalvevioPC[dalvevioPC]);
					else
						v=getPossibleMondragosGegner();
					verhindereMondragos(v);
	    		}
	    		if(dalvevioPC > -1)
				{
					String s = "Versuch Dalvevio unerreichbares aufzubauen (";
					for(int i=0;i<4;i++)
						s+="("+mondragos[dalvevioPC][i][0]+"/"+mondragos[dalvevioPC][i][1]+")";
					spielverlauf.add(s+")");
					Vector v;
					if(dalvevioGegner<0)
						v=getPossibleMondragosPC();
					else
						v=getPossibleMondragosPC(movesToDalvevioGegner[dalvevioGegner]);
					moveToMondragos(v);
				}
				moveToMondragos();
				moved = zieheNachZuganzahl();
				// The locks set here only affect the fallback moveToDalvevio() at the end, because
				// the move has already been chosen if moved is true.
				setMovableStones();
			}	
    	}
    	//----------------Strategie fortgeschrittener Schwierigkeit
    	else if(schwierigkeit>3)
    	{
    		//Ziel: 1. Dalvevio bauen
    		//      2. Gegner sperren
    		//      3. eigene Mondragos zum Blocken von Steinen benutzen
    		
	        //Falls im nächsten Zug ein Dalvevio erreichbar ist, dieses zuerst machen
	        if(getDistanceToNearestDalvevio(movesToDalvevioPC)==1)
	        {
	        	indexOfDalvevio=getIndexOfNearest(movesToDalvevioPC);
	        	Vector v = computeDirections(indexOfDalvevio,steinIndexPC);
				while(v.size()>0 && !moved)
				{
					int zahl = ran.nextInt(v.size());
					int richtung = ((Integer)v.elementAt(zahl)).intValue();
					//falls der gebildete Zug nicht geht, einen anderen probieren
					v.remove(zahl);
					try
					{
						String s = "Versuch Dalvevio zu vollenden (";
						for(int i=0;i<4;i++)
							s+="("+mondragos[indexOfDalvevio][i][0]+"/"+mondragos[indexOfDalvevio][i][1]+")";
						spielverlauf.add(s+")");
						moved = move(richtung);
					}
					catch(MException e)
					{
						MException exep = new MException(e);
						exep.print();
					}
				}
			}
			if(!moved)
			{
				//Dalvevio abfangen
				computeDifferencesToDalvevio();
				int dalvevioGegner = isGegnerNearToDalvevio();
			    int dalvevioPC = isPCNearToDalvevio();
			    // Blocking is chosen only if the opponent needs fewer moves than the computer's
			    // own candidate.
			    if(dalvevioGegner > -1 && (dalvevioPC<0 || movesToDalvevioGegner[dalvevioGegner]<movesToDalvevioPC[dalvevioPC]))
	    		{
	    			indexOfDalvevio = dalvevioGegner;
	    			String s = "Versuch Dalvevio zu verhindern (";
					for(int i=0;i<4;i++)
						s+="("+mondragos[indexOfDalvevio][i][0]+"/"+mondragos[indexOfDalvevio][i][1]+")";
					spielverlauf.add(s+")");
	    			moved = verhindereDalvevio(indexOfDalvevio);
	    		}
	    		else
	    		{
	    			setMovableStones();
	    			if(dalvevioPC>-1)
	    			{
	    				indexOfDalvevio = dalvevioPC;
	    				String s = "Versuch Dalvevio unerreichbares aufzubauen (";
						for(int i=0;i<4;i++)
							s+="("+mondragos[dalvevioPC][i][0]+"/"+mondragos[dalvevioPC][i][1]+")";
						spielverlauf.add(s+")");
						moved = moveToDalvevio(dalvevioPC);
	    			}
				}
    		}
    	}
    	//----------------Strategie mittlerer Schwierigkeit
    	else if(schwierigkeit>2)
    	{
    		//Ziel: 1. Dalvevio bauen
    		//      2. Gegner sperren
    		
	        //Falls im nächsten Zug ein Dalvevio erreichbar ist, dieses zuerst machen
	        if(getDistanceToNearestDalvevio(movesToDalvevioPC)==1)
	        {
	        	indexOfDalvevio=getIndexOfNearest(movesToDalvevioPC);
	        	Vector v = computeDirections(indexOfDalvevio,steinIndexPC);
				while(v.size()>0 && !moved)
				{
					int zahl = ran.nextInt(v.size());
					int richtung = ((Integer)v.elementAt(zahl)).intValue();
					//falls der gebildete Zug nicht geht, einen anderen probieren
					v.remove(zahl);
					try
					{
						moved = move(richtung);
					}
					catch(MException e)
					{
						MException exep = new MException(e);
						exep.print();
					}
				}
			}
	    	if(!moved)
	    	{
	    		indexOfDalvevio=getIndexOfNearest(movesToDalvevioGegner);
	    		// Blocking happens only when the opponent is one move from a dalvevio.
	    		if(movesToDalvevioGegner[indexOfDalvevio] == 1)
	    		{
	    			moved = verhindereDalvevio(indexOfDalvevio);
	    		}
	    	}
    	}
    	//----------------Strategie geringer Schwierigkeit
    	else if(schwierigkeit>1)
    	{
    		//Ziel: 1. Gegner sperren
    		
    		indexOfDalvevio=getIndexOfNearest(movesToDalvevioGegner);
    		if(movesToDalvevioGegner[indexOfDalvevio] == 1)
    		{
    			moved = verhindereDalvevio(indexOfDalvevio);
    		}
    	}
    	//sollte moved noch nicht true sein, nächsten Stein
    	//zum nächsten Dalvevio bewegen
    	if(!moved)
    	{
    		moveToDalvevio();
    	}	
    }

	private boolean zieheNachZuganzahl()
	{
		Vector richtung = new Vector();
		int count=0;
		// Only directions with a positive score are candidates; ties are tried in random order
		// until a legal one is found. Returns false if no scored direction is legal.
		for(int i=0;i<zug.length;i++)
			if(zug[i]>count)
			{
				count=zug[i];
				richtung.removeAllElements();
				richtung.add(new Integer(i));
			}
			else if(count > 0 && zug[i]==count)
				richtung.add(new Integer(i));
		spielverlauf.add("Es gibt "+richtung.size()+" mögliche Züge.");
		if(richtung.size()>1)
		    while(richtung.size()>0)
		    {
		    	int zahl = ran.nextInt(richtung.size());
		    	int element = ((Integer)richtung.elementAt(zahl)).intValue();
		    	richtung.remove(zahl);
		    	//überprüfe, ob Zug legal
		    	if(isMovePossible(element%3-1,(element%9)/3-1,steine[element/9]))
		    	{
		    		moveStone=steine[element/9];
					destinationField=feld[moveStone.getXPosition()+(element%3-1)][moveStone.getYPosition()+(element%9)/3-1];
		    		return true;
		    	}
		    }
		else if(richtung.size()==1)
		{
			int element = (((Integer)richtung.firstElement()).intValue());
			if(isMovePossible(element%3-1,(element%9)/3-1,steine[element/9]))
			{
				moveStone=steine[element/9];
				destinationField=feld[moveStone.getXPosition()+(element%3-1)][moveStone.getYPosition()+(element%9)/3-1];
				return true;
			}
		}
		return false;
	}
	
	private Vector getPossibleMondragosGegner()
	{
		return getPossibleMondragosGegner(Integer.MAX_VALUE);
	}
	
	/**
	 * Strictly fewer than distance moves here, while the PC variant below accepts an equal count.
	 */
	private Vector getPossibleMondragosGegner(int distance)
	{
		Vector v = new Vector();
		for(int i=0; i<differencesToDalvevioGegner.length;i++)
			if(differencesToDalvevioGegner[i]<=0 && movesToDalvevioGegner[i]<distance)
				v.add(new Integer(i));
		return v;
	}
	
	private Vector getPossibleMondragosPC()
	{
		return getPossibleMondragosPC(Integer.MAX_VALUE);
	}
	
	private Vector getPossibleMondragosPC(int distance)
	{
		Vector v = new Vector();
		for(int i=0; i<differencesToDalvevioPC.length;i++)
			if(differencesToDalvevioPC[i]<=0 && movesToDalvevioPC[i]<=distance)
				v.add(new Integer(i));
		return v;
	}
	
/**
 * Falls der Gegner ein Dalvevio mit nur einem Stein erreichen kann,
 * wird dieses zurückgegeben, sonst -1.
 * Diese Methode benutzt die 
 * berechneten Werte der <code>Arrays</code>.
 * 
 * @return <code>int</code> Index des Dalvevio bzw. -1.
 */
    private int isGegnerNearToDalvevio()
    {
    	int index = -1;
    	int distance=Integer.MAX_VALUE;
    	for(int i=0;i<differencesToDalvevioGegner.length;i++)
   		{
		 	// Returns the qualifying dalvevio with the fewest moves; with the strict comparison,
		 	// the lowest index wins ties. Returns -1 if none qualifies.
		 	if(differencesToDalvevioGegner[i] <= 0 && movesToDalvevioGegner[i]<distance)
		 	{
    			distance=movesToDalvevioGegner[i];
    			index=i;
		 	}
   		}
    	return index;
    }
    
/**
 * Falls der Computerspieler ein Dalvevio mit einem Stein erreichen kann,
 * falls der Gegner es nicht besser kann, wird dieses zurückgegeben,
 * sonst -1.
 * Diese Methode benutzt die
 * berechneten Werte der <code>Arrays</code>.
 * 
 * @return <code>int</code> Index des Dalvevio bzw. -1.
 */
    private int isPCNearToDalvevio()
    {
    	int index = -1;
    	int distance=Integer.MAX_VALUE;
    	for(int i=0;i<differencesToDalvevioPC.length;i++)
   		{
   			if(differencesToDalvevioPC[i] <= 0 && movesToDalvevioPC[i]<distance)
   		 	{
    			distance=movesToDalvevioPC[i];
    			index=i;
   		 	}
   		}
    	return index;
    }    

    private void computeDifferencesToDalvevio()
    {
    	int diff=0;
    	for(int i=0;i<50;i++)	
    	{
    		// diff starts at -1 and adds 2 for each field where the opponent's assigned stone is
    		// slower than the nearest PC stone, or 1 for each tie. It becomes MAX_VALUE as soon as
    		// the opponent is slower by more than one move. A value of 0 or less therefore means
    		// at most one tie and no field lost. For example, faster, faster, tie, faster gives
    		// -1+1=0.
    		diff=-1;
    		for(int n=0;n<4;n++)
    		{
    			int movesGegner = getMovesToPoint(gegnerSteine[steinIndexGegner[i][n]],mondragos[i][n][0],mondragos[i][n][1]);
    			int movesPC = getMovesFromNearestStone(steine,mondragos[i][n][0],mondragos[i][n][1]);
    			if(movesGegner>movesPC+1)
    			{
    				diff=Integer.MAX_VALUE;
    				break;
    			}
    			if(movesGegner>movesPC)
    				diff+=2;
    			else if(movesGegner==movesPC)
    				diff++;
    		}
    		differencesToDalvevioGegner[i]=diff;
    	}
    	// Mirror of the loop above, seen from the computer's side.
    	for(int i=0;i<50;i++)
    	{
    		diff=-1;
    		for(int n=0;n<4;n++)
    		{
    			int movesPC = getMovesToPoint(steine[steinIndexPC[i][n]],mondragos[i][n][0],mondragos[i][n][1]);
    			int movesGegner = getMovesFromNearestStone(gegnerSteine,mondragos[i][n][0],mondragos[i][n][1]);
    			if(movesPC>movesGegner+1)
    			{
    				diff=Integer.MAX_VALUE;
    				break;
    			}
    			if(movesPC>movesGegner)
    				diff+=2;
    			else if(movesPC==movesGegner)
    				diff++;
    		}
    		differencesToDalvevioPC[i]=diff;
    	}
    }
    
/**
 * Liefert die Distanz des nächsten Steines zu
 * einem Punkt.
 * @param st <code>Array</code> von Steinen, dessen Distanzen zurückgegeben werden.
 * @param x X-Koordinate des Punktes.
 * @param y Y-Koordinate des Punktes.
 * @return Distanz des nächsten Steines zum Punkt.
 */
    private int getMovesFromNearestStone(MStein[] st, int x, int y)
    {
    	// An empty array yields Integer.MAX_VALUE.
    	int distance = Integer.MAX_VALUE;
    	int d = 0;
    	for(int i=0;i<st.length;i++)
    	{
    		d = getMovesToPoint(st[i],x,y);
    		if(distance > d)
    			distance = d;	
    	}
    	return distance;
    }

/**
 * Liefert die Anzahl der Steine, die gleich weit
 * vom Punkt entfernt sind.
 * 
 * @param st <code>Array</code> von Steinen, welche miteinander verglichen werden.
 * @param x X-Koordinate des Punktes.
 * @param y Y-Koordinate des Punktes.
 * @param d Distanz, zu der die Berechnungen stattfinden sollen.
 * @return Anzahl der gleichentfernten Steine.
 */
	private int getStonesWithDistance(MStein[] st, int x, int y, int d)
	{
		int count=0;
		int distance=0;
    	for(int i=0; i<st.length; i++)
    	{
    		distance = getMovesToPoint(st[i],x,y);
    		// Counts only stones at exactly distance d.
    		if(distance == d)
    			count++;	
    	}
    	return count;
	}
/**
 * Ermittelt die kürzeste Distanz zu einem Dalvevio.
 * 
 * @param movesToDalvevio <code>Array</code> in welchem die Distanzen gespeichert werden.
 * @return <code>int</code> Distanz zum nächsten Dalvevio.
 */
    private int getDistanceToNearestDalvevio(int[] movesToDalvevio)
    {
    	int distanz = Integer.MAX_VALUE;
    	for(int i=0;i<movesToDalvevio.length;i++)
    		if(distanz > movesToDalvevio[i])
    			distanz = movesToDalvevio[i];
    	return distanz;
    }
    
/**
 * Bewegt einen der eigenen Steine in ein nahes Feld.
 * 
 * @param index <code>int</code> Der Index des Mondragos, welches verhindert
 * werden soll.
 * @return <code>boolean</code> <code>true</code> falls ein Stein bewegt wurde.
 */
    private boolean verhindereDalvevio(int index)
    {
    	Vector naechste = new Vector();
    	int distanz = Integer.MAX_VALUE;
    	Feld zielfeld=null;
    	// zielfeld follows the free field with the strictly smallest distance. Stones that merely
    	// tie with it are added to naechste without changing zielfeld.
    	for(int i=0;i<4;i++)
    	{
    		//ist das Feld frei
    		if(!feld[mondragos[index][i][0]][mondragos[index][i][1]].getBesetzt())
    			for(int n=0;n<4;n++)
    			{
    				if(distanz > getMovesToPoint(steine[steinIndexPC[index][n]],mondragos[index][i][0],mondragos[index][i][1]))
    				{
    					distanz = getMovesToPoint(steine[steinIndexPC[index][n]],mondragos[index][i][0],mondragos[index][i][1]);
    					naechste.removeAllElements();
    					naechste.add(new Integer(n));
    					zielfeld=feld[mondragos[index][i][0]][mondragos[index][i][1]];
    				}
    				else if(distanz == getMovesToPoint(steine[steinIndexPC[index][n]],mondragos[index][i][0],mondragos[index][i][1]))
    					naechste.add(new Integer(n));
    			}
    		else //falls das Feld von einem eigenen Stein besetzt ist, solange kein freies Feld gefunden ist
    			if(distanz == Integer.MAX_VALUE && feld[mondragos[index][i][0]][mondragos[index][i][1]].getStein().getSpieler()==this)
    			{
    				int n=0;
    				// Always terminates, because steinIndexPC[index] is a permutation of all four
    				// own stones.
    				for(;steine[steinIndexPC[index][n]]!=feld[mondragos[index][i][0]][mondragos[index][i][1]].getStein();n++);
    						naechste.add(new Integer(n));
    			}
    	}
    	if(distanz > 0 && distanz < Integer.MAX_VALUE)
    	{
    		if(naechste.size()>1)
    		    while(naechste.size()>0)
    		    {
    		    	Random ran = new Random();
    		    	int zahl = ran.nextInt(naechste.size());
    		    	int element = ((Integer)naechste.elementAt(zahl)).intValue();
    		    	naechste.remove(zahl);
    		    	if(moveToFeld(steine[steinIndexPC[index][element]],zielfeld))
    			    	return true;
    		    }
    	    else if(naechste.size()==1)
    	    	return moveToFeld(steine[steinIndexPC[index][((Integer)naechste.firstElement()).intValue()]],zielfeld);
    	    	else
    		System.out.println("Dies Sollte nicht passieren");
    	}
    	else
    		steine[steinIndexPC[index][((Integer)naechste.firstElement()).intValue()]].setMovable(false);
    	return false;
    }
    
    private void verhindereMondragos(Vector v)
    {
    	for(int k=0; k<v.size(); k++)
    	{
    		int index = ((Integer)v.elementAt(k)).intValue();
	    	for(int i=0;i<4;i++)
	    	{
	    		//ist das Feld frei
	    		if(!feld[mondragos[index][i][0]][mondragos[index][i][1]].getBesetzt())
	    			for(int n=0;n<4;n++)
	    			{
	    				int movesPC = getMovesToPoint(steine[steinIndexPC[index][n]],mondragos[index][i][0],mondragos[index][i][1]);
	    				int movesGegner = getMovesToPoint(gegnerSteine[steinIndexGegner[index][i]],mondragos[index][i][0],mondragos[index][i][1]);
	    				if(movesPC <= movesToDalvevioGegner[index]+(movesGegner-movesPC))
	    				{
	    					String s = "Verhindere Dalvevio: (";
							for(int j=0;j<4;j++)
								s+="("+mondragos[index][j][0]+"/"+mondragos[index][j][1]+")";
							spielverlauf.add(s+")");	
	    					// Uses the same layout as the direction codes (stone*9 + (dy+1)*3 +
	    					// (dx+1)), with the sign of each coordinate difference as the step.
	    					int zugIndex = steinIndexPC[index][n]*9+(signum(mondragos[index][i][1]-steine[steinIndexPC[index][n]].getYPosition())+1)*3+(signum(mondragos[index][i][0]-steine[steinIndexPC[index][n]].getXPosition())+1);
	    					zug[zugIndex]+=10000;
	    				}
	    			}
	    	}
    	}
    }
/**
 * Bewegt einen Stein auf ein Zielfeld.
 * 
 * @param s Stein, der bewegt werden soll.
 * @param f Feld, zu welchem bewegt werden soll.
 * @return <code>true</code> falls der Spielzug erfolgreich durchgeführt wurde,
 * sonst <code>false</code>.
 */
    private boolean moveToFeld(MStein s, Feld f)
    {
    	int y,x;
    	x=signum(f.getXPos()-s.getXPosition());
    	y=signum(f.getYPos()-s.getYPosition());
    	// A locked stone is never moved. Each sign step heads toward an on-board target field, so
    	// it cannot leave the 5x5 board.
    	if(!s.isMovable())
    		return false;
    	//Bewegung auf Zielfeld, falls möglich
    	if(!feld[s.getXPosition()+x][s.getYPosition()+y].getBesetzt())
    	{
    		moveStone=s;
    		destinationField=feld[s.getXPosition()+x][s.getYPosition()+y];
    		return true;
    	}
    	//Versuch Bewegung in X-Richtung
    	else if(Math.abs(f.getXPos()-s.getXPosition())>1 && !feld[s.getXPosition()+x][s.getYPosition()].getBesetzt())
    	{
    		moveStone=s;
    		destinationField=feld[s.getXPosition()+x][s.getYPosition()];
    		return true;
    	}
    	//Versuch Bewegung in Y-Richtung
    	else if(Math.abs(f.getYPos()-s.getYPosition())>1 && !feld[s.getXPosition()][s.getYPosition()+y].getBesetzt())
    	{
    		moveStone=s;
    		destinationField=feld[s.getXPosition()][s.getYPosition()+y];
    		return true;
    	}
    	else 
    		return false;
    }    		
    
/**
 * Ermittelt die Steine des Gegners anhand
 * der Belegung des Spielfeldes.
 */
    private void berechneGegnerPosition()
    {
    	int count=0;
    	// Scans the board with feld[x][y] and expects exactly four opposing stones. A fifth would
    	// overflow the array, and fewer would leave null entries that the distance code
    	// dereferences.
    	gegnerSteine = new MStein[4];  
		for(int i=0;i<5;i++)
			for(int n=0;n<5;n++)
				if(feld[n][i].getBesetzt() && feld[n][i].getStein().getSpieler()!=this)
				{
					gegnerSteine[count]=feld[n][i].getStein();
					count++;
				}
    }
    
    private void moveToMondragos(Vector v)
    {
    	for(int k=0; k<v.size(); k++)
    	{
    		int index = ((Integer)v.elementAt(k)).intValue();
	    	for(int i=0;i<4;i++)
			{
	    		//ist das Feld frei
	    		if(!feld[mondragos[index][i][0]][mondragos[index][i][1]].getBesetzt())
	    		{
	    			int movesPC = getMovesToPoint(steine[steinIndexPC[index][i]],mondragos[index][i][0],mondragos[index][i][1]);
					int movesGegner = getMovesFromNearestStone(gegnerSteine,mondragos[index][i][0],mondragos[index][i][1]);
					if(movesPC>=movesGegner)
					{
						String s = "Erstelle unverhinderbares Dalvevio: (";
						for(int j=0;j<4;j++)
							s+="("+mondragos[index][j][0]+"/"+mondragos[index][j][1]+")";
						spielverlauf.add(s+")");
						int zugIndex = steinIndexPC[index][i]*9+(signum(feld[mondragos[index][i][0]][mondragos[index][i][1]].getYPos()-steine[steinIndexPC[index][i]].getYPosition())+1)*3+(signum(feld[mondragos[index][i][0]][mondragos[index][i][1]].getXPos()-steine[steinIndexPC[index][i]].getXPosition())+1);
						zug[zugIndex]+=100;
					}
	    		}
	    	}
    	}
    }
/**
 * Erhöht die Zuganzahl für alle Richtungen, mit denen
 * die nächsten Mondragos erreicht werden können.
 *
 */
    private void moveToMondragos()
    {
    	Vector v = new Vector();
    	Vector indexes = getIndexesOfNearest(movesToDalvevioPC);
    	v=computeDirections(indexes,steinIndexPC);
		String s = "Versuch Dalvevio aufzubauen (";
		for(int i=0;i<4;i++)
			s+="("+mondragos[indexOfDalvevio][i][0]+"/"+mondragos[indexOfDalvevio][i][1]+")";
		spielverlauf.add(s+")");
		for(int i=0;i<v.size();i++)
		{
			int richtung = ((Integer)v.elementAt(i)).intValue();
			zug[richtung]++;
		}
    	
    }	
    
    private boolean moveToDalvevio(int index)
    {
    	for(int i=0;i<4;i++)
    	{
    		//ist das Feld frei
    		if(!feld[mondragos[index][i][0]][mondragos[index][i][1]].getBesetzt())
    		{
    			int movesPC = getMovesToPoint(steine[steinIndexPC[index][i]],mondragos[index][i][0],mondragos[index][i][1]);
				int movesGegner = getMovesFromNearestStone(gegnerSteine,mondragos[index][i][0],mondragos[index][i][1]);
				if(movesPC >= movesGegner)
					return moveToFeld(steine[steinIndexPC[index][i]],feld[mondragos[index][i][0]][mondragos[index][i][1]]);
    		}
    	}
    	return false;
    }
    
/**
 * Bewegt einen der eigenen Steine in Richtung
 * des nächsten Mondragos. Ist dort kein Zug möglich,
 * wird das nächstfolgende Dalvevio versucht.
 *
 */
    private void moveToDalvevio()
    {
	    Random ran = new Random();
	    boolean gezogen = false;
	    // Each dalvevio is tried once; if none gives a move, the locks are lifted and each is
	    // tried once more.
	    int versuche = 0;
	    do
		{
		    if(versuche == movesToDalvevioPC.length)
		    {
		    	for(int i=0;i<4;i++)
		    		steine[i].setMovable(true);
		    	computeMovesToAllMondragos(movesToDalvevioPC, steine, steinIndexPC);
		    }
		    versuche++;
		    indexOfDalvevio = getIndexOfNearest(movesToDalvevioPC);
		    //Das Dalvevio nur einmal bearbeiten, falls kein Zug möglich ist
		    movesToDalvevioPC[indexOfDalvevio]=Integer.MAX_VALUE;
			Vector v = computeDirections(indexOfDalvevio,steinIndexPC);
			String s = "Versuch Dalvevio aufzubauen (";
			for(int i=0;i<4;i++)
				s+="("+mondragos[indexOfDalvevio][i][0]+"/"+mondragos[indexOfDalvevio][i][1]+")";
			spielverlauf.add(s+")");
			while(v.size()>0 && !gezogen)
			{
				int zahl = ran.nextInt(v.size());
				int richtung = ((Integer)v.elementAt(zahl)).intValue();
				//falls der gebildete Zug nicht geht, einen anderen probieren
				v.remove(zahl);
				try
				{
					gezogen = move(richtung);
				}
				catch(MException e)
				{
					MException exep = new MException(e);
					exep.print();
				}
			}
		}
		while(!gezogen && versuche < 2*movesToDalvevioPC.length);
    }
    
/**
 * Liefert das Vorzeichen einer Zahl.
 * 
 * @param i <code>int</code> Die zu prüfende Zahl.
 * @return <code>-1,0,1</code> je nachdem, wie das Vorzeichen ist.
 */
	private int signum(int i)
	{
		// Same result as Integer.signum.
		if(i>0)
			return 1;
		else if(i<0)
			return -1;
		else
			return 0;
	}
	
/**
 * Ermittelt den nächsten Zug des Computerspielers.
 *  
 * @param vec Vektor, der die letzten Spielzüge enthält.
 * @return Vektor mit dem Stein und Zielfeld, wohin der Stein
 * bewegt werden soll.
 */
    public Vector ziehe(Vector vec)
    {
    	// Log lines are appended to the caller's vector.
    	spielverlauf=vec;
    	berechneGegnerPosition();
    	berechneZug(difficulty);
    	Vector v = new Vector();
    	v.add(moveStone);
    	v.add(destinationField);
    	return v;
    }
    
/**
 * Bewegt Stein nach den Spielregeln.
 * 
 * @param r: r / 9: Position des Steines im Dalvevio,
 *           r % 3 - 1: Richtung in X (-1,0,+1),
 *           (r % 9) / 3 - 1: Richtung in Y (-1,0,+1).
 * @return <code>false</code> falls der Zug nicht möglich ist,
 * <code>true</code> der Stein wird bewegt.
 * @throws MException falls er Stein außerhalb des Spielfeldes bewegt werden soll
 * wird eine Exception geworfen.
 */
    private boolean move(int r) throws MException
    {
    	// r/9 is a field position, not a stone number. indexOfDalvevio must therefore still be the
    	// dalvevio the code was computed for.
    	MStein s = steine[steinIndexPC[indexOfDalvevio][r/9]];
    	int x = r%3-1;
        int y = (r%9)/3-1;
        // Only records the chosen stone and target field; the board itself is not changed here.
        // ziehe() returns these two values.
        moveStone=s;
    	destinationField=feld[s.getXPosition()+x][s.getYPosition()+y];
        if(isMovePossible(x,y,s))
        {	
        	if (s.getXPosition()+x<0 || s.getXPosition()+x>4 || s.getYPosition()+y<0 || s.getYPosition()+y>4)
        	   {
        	   	throw new MException("Der Stein soll außerhalb des Spielfeldes gesetzt werden.");
        	}
        	else
        		return true;
        }
        else
        	return false;
    }
    
    private boolean isMovePossible(int x, int y, MStein s)
    {
    	if(!s.isMovable())
    		return false;
    	// Rejects locked stones, steps off the 5x5 board and occupied target fields.
    	if (s.getXPosition()+x<0 || s.getXPosition()+x>4 || s.getYPosition()+y<0 || s.getYPosition()+y>4)
    	   	return false;
        else if(feld[s.getXPosition()+x][s.getYPosition()+y].getBesetzt())
        	return false;	
        else 
        	return true;	
    }
 	
/**
 * Prüft, ob die Datei vorhanden ist,
 * und schreibt die Zeilen in die <code>Arrays</code> welche die
 * unterschiedlichen Strategien darstellen.
 * @param name <code>String</code>, der den Dateinamen enthält.
 * @return wird auf <code>true</code> gesetzt, 
 * wenn alles ohne Probleme geladen wurde.
 */
    private boolean readProperty(String name)
    {
    	boolean read=false;
        try
        {
        	InputStream eingabe = new PropertyFiles().getPropertyFile(name);
			Properties prop = new Properties();
			prop.load(eingabe);
			eingabe.close();
			Enumeration enu = prop.elements();
			StringTokenizer token;
			String s;
			int i;
			// Each property value holds four fields separated by "/", each a two-digit number with
			// the ones digit as X and the tens digit as Y; for example "31" gives X=1, Y=3. Keys
			// are ignored, and Properties.elements() returns values in hash order, so a dalvevio's
			// index here need not follow its line order in the file.
			mondragos=new int[50][4][2];
			int koordinate;
			// More than 50 values make the write past row 49 throw; the exception is printed and
			// false is returned, and rows already read are kept. Fewer than 50 values leave the
			// remaining rows zero-filled.
			for(i=0; enu.hasMoreElements(); i++)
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
			}    
			read=true;
        }
        //ist die Datei nicht vorhanden oder fehlerhaft, 
		//wird dies mit einer Exception gemeldet.
        catch(Exception e)
        {
		    MException exep = new MException(e);
		    exep.print();
		}
        return read;
    }

/**
 * Initialisiert <code>Arrays</code> und liest die Mondragos
 * aus der .ini-Datei ein.
 *
 */

    private void initialize()
    {
    	steinIndexPC=new int[50][4];
    	steinIndexGegner=new int[50][4];
        movesToDalvevioPC=new int[50];
        movesToDalvevioGegner=new int[50];
        differencesToDalvevioPC = new int[50];
        differencesToDalvevioGegner = new int[50];
        // 36 entries, one per direction code: 4 stones times 9 codes.
        zug = new int[36];
        // Fixed seed, so the same positions lead to the same sequence of choices for this object's
        // ran.
        ran = new Random(1); 
        super.mensch = false;
        // Read from the class path root, as MSpielerPC3 does.
        readProperty("Mondragos.ini");
    }

/**
 * Setzt die Schwierigkeit des Computerspielers,
 * mögliche Werte sind von 1 bis 
 * {@link #DIFFICULTY_COUNT}.
 * 
 * @param s Schwierigkeit, 
 * je höher, desto schwieriger wird's.
 */
    public void setSchwierigkeit(int s)
    {
    	// Not range-checked. berechneZug treats values above 5 like 5 and values below 2 like 1.
    	difficulty=s;
    }
/**
 * Liefert die Schwierigkeit des Computerspielers.
 * 
 * @return Schwierigkeit des Computerspielers.
 */
    public int getSchwierigkeit()
    {
    	return difficulty;
    }
}
