package spieler;

import java.util.Random;
import java.util.Vector;

import material.Feld;
import material.MStein;

public class MSpieler2 extends MSpieler {
	
	int[] xGegner;
	int[] yGegner;
	
	/**
	 * xZielfeld and yZielfeld carry the planned target from the planning methods to zug(). Each
	 * planning step overwrites them, so zug() must follow the step that planned its move.
	 */
	int xZielfeld=0;
	int yZielfeld=0;	
	
	/**
	 * Konstruktor.
	*/
	public MSpieler2() {
		super();
	}
	
	public MSpieler2(String n){
		super(n);
	}
	
	public MSpieler2(String n,Feld[][] f){
		super(n,f);
	}
	
	public MSpieler2(String n,MStein[] s){
		super(n,s);
	}
	
	public MSpieler2(String n,MStein[] s,Feld[][] f){
		super(n,s,f);
	}
	
	/**
	 * Plays one move in priority order: complete an own square, block an opponent square,
	 * otherwise head for (1|1), (3|1), (1|3) or (3|3). A later step only moves if no earlier one
	 * did.
	 */
	public void ziehe2(){
		
		boolean gezogen = false;
		boolean quadrat = false;
		// 5 lies outside the stone indices 0 to 3, so no stone is excluded in geheInOptPos unless
		// the blocking branch sets it.
		int stein = 5;
		
		berechneGegnerPosition();
		
		int index = isQuadratMoglich();
		if(index!=-1)
			gezogen = zug(index);
		if(verhindereQuadrat() && !gezogen){			
			index = bestimmeKuerzestEntfernten(xZielfeld,yZielfeld);
			stein = index;
			quadrat = true;
			if(zieheInRichtung(index,xZielfeld,yZielfeld,false))
				gezogen = zug(index);
		}
		// This runs even after a move was made, but its result is only used when nothing has moved
		// yet.
		int zugParameter = geheInOptPos(quadrat,stein);
		if(!gezogen&&(zugParameter!=-1))
			gezogen = zug(zugParameter);		
	}
	
	/**
	 * Returns false without changes when the target is occupied. The old field is cleared before
	 * the new one is set.
	 */
	private boolean zug(int index){
		if(feld[xZielfeld][yZielfeld].getBesetzt())
			return false;
		
		feld[steine[index].getXPosition()][steine[index].getYPosition()].removeStein();
		feld[xZielfeld][yZielfeld].setStein(steine[index]);
		steine[index].setXPosition(xZielfeld);
		steine[index].setYPosition(yZielfeld);
		return true;
	}
	
	/**
	 * Gegnerfelder in ein Array kopieren.
	*/
	private void berechneGegnerPosition(){		
		
		int count = 0;
		// Sized for at most four opponent stones; a fifth would overflow the arrays. With fewer
		// stones, the remaining slots keep (0|0).
		xGegner = new int[4];
		yGegner = new int[4];
		
		for(int i=0;i<5;i++){
			for(int n=0;n<5;n++){
				// feld is indexed [x][y]; n runs over x and i over y.
				if((feld[n][i].getBesetzt())&&(feld[n][i].getStein().getSpieler() != this)){
					xGegner[count] = n;
					yGegner[count] = i;
					count++;
				}
			}
		}
	}
	
	/**
	 * Um zu bestimmen ob der Gegner bereits 4 Steine hat wird geschaut,
	 * ob durch seine letzten verschobenen Steine ein rechtwinkliges Dreieck
	 * entstanden ist, welches einen verbindenden Stein aufweist,
	 * hat man so einen Gegner mit 3 Steinen ertappt,
	 * muss dies blockiert werden.
	*/
	private boolean verhindereQuadrat(){
			
		// With wrap-around, the four passes test the triples (0,1,2), (1,2,3), (2,3,0) and
		// (3,0,1), which is every choice of three out of four.
		for(int i=0;i<4;i++){
			if(isRechtwinkligesDreieck(xGegner[i%4],yGegner[i%4],xGegner[(i+1)%4],yGegner[(i+1)%4],xGegner[(i+2)%4],yGegner[(i+2)%4])){
				errechneZielfeld(xGegner[i%4],yGegner[i%4],xGegner[(i+1)%4],yGegner[(i+1)%4],xGegner[(i+2)%4],yGegner[(i+2)%4]);
				// Only a missing corner on the 5x5 board counts as a threat.
				if(isZugMoglich()){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Es wird nun geschaut,
	 * ob es einen Stein gibt, welcher bereits ein rechtwinkliges Dreieck bildet
	 * uns eins seiner Felder mit dem des vierten Steins verbunden ist.
	*/
	private int isQuadratMoglich(){
		// The stone left out of each triple, (i+3)%4, is the one that would complete the square.
		for(int i=0;i<4;i++){
			if(isRechtwinkligesDreieck(steine[i%4].getXPosition(),steine[i%4].getYPosition(),steine[(i+1)%4].getXPosition(),steine[(i+1)%4].getYPosition(),
									steine[(i+2)%4].getXPosition(),steine[(i+2)%4].getYPosition())){
				errechneZielfeld(steine[i%4].getXPosition(),steine[i%4].getYPosition(),steine[(i+1)%4].getXPosition(),steine[(i+1)%4].getYPosition(),steine[(i+2)%4].getXPosition(),steine[(i+2)%4].getYPosition());
				//Überprüfung des vierten Steines:
				if((getAbstand(steine[(i+3)%4].getXPosition(),steine[(i+3)%4].getYPosition(),xZielfeld,yZielfeld)==1)&&isZugMoglich()){
					//Überprüfung ob Feld frei:
					if(!feld[xZielfeld][yZielfeld].getBesetzt())
						return (i+3)%4;
				}
			}
		}
		return -1;	
	}

	/**
	 * Es wird überprütp welches das aktuell beste Feld für den Zug ist,
	 * dies wird verbessert,
	 * bis ein Stein den ermittelten Zug vornehmen kann.
	*/
	private int geheInOptPos(boolean quadrat, int stein){
		
		// Fields A to D are (1|1), (3|1), (1|3) and (3|3); each gets the set of stones nearest to
		// it, ties included.
		Vector[] kandidaten = new Vector[4]; 
		
		kandidaten[0] = bestimmeKuerzestEntferntenVec(1,1);
		kandidaten[1] = bestimmeKuerzestEntferntenVec(3,1);
		kandidaten[2] = bestimmeKuerzestEntferntenVec(1,3);
		kandidaten[3] = bestimmeKuerzestEntferntenVec(3,3);

		/*
		 * anzahl[]:
		 * 		0 = A
		 * 		1 = B
		 * 		2 = C
		 * 		3 = D
		*/
		
		int[] anzahl = new int[4];
		// anzahl counts for how many fields each stone is among the nearest.
		for(int i=0;i<4;i++){
			for(int n=0;n<kandidaten[i].size();n++){
				anzahl[((Integer)kandidaten[i].elementAt(n)).intValue()]++;
			}
		}
		
		/*
		 * kandidat[]:
		 * 		0 = Feld A
		 * 		1 = Feld B
		 * 		2 = Feld C
		 * 		3 = Feld D
		*/
		
		int[] kandidat = new int[4];	
		for(int i=0;i<4;i++){
			// 10 is above any possible count (at most 4), so the first eligible candidate is
			// always taken. Per field, the candidate with the lowest count is kept. Each candidate
			// passed over or replaced has its count lowered by one. With quadrat set, the stone
			// chosen for blocking is never kept.
			int zahl = 10;
			for(int n=0;n<kandidaten[i].size();n++){
				if(anzahl[((Integer)kandidaten[i].elementAt(n)).intValue()]<zahl){
					if((quadrat)&&(((Integer)kandidaten[i].elementAt(n)).intValue()==stein))
						anzahl[((Integer)kandidaten[i].elementAt(n)).intValue()]--;
					else{
						if(zahl!=10)
							anzahl[kandidat[i]]--;
						zahl = anzahl[((Integer)kandidaten[i].elementAt(n)).intValue()];
						kandidat[i] = ((Integer)kandidaten[i].elementAt(n)).intValue();						
					}
				}
				else
					anzahl[((Integer)kandidaten[i].elementAt(n)).intValue()]--;
			}
		}
		

		// This is the distance in king steps from each field's assigned stone to that field.
		double[] entfernungen = new double[4];
		
		entfernungen[0] = getAbstand(steine[kandidat[0]].getXPosition(),steine[kandidat[0]].getYPosition(),1,1);
		entfernungen[1] = getAbstand(steine[kandidat[1]].getXPosition(),steine[kandidat[1]].getYPosition(),3,1);
		entfernungen[2] = getAbstand(steine[kandidat[2]].getXPosition(),steine[kandidat[2]].getYPosition(),1,3);
		entfernungen[3] = getAbstand(steine[kandidat[3]].getXPosition(),steine[kandidat[3]].getYPosition(),3,3);
		
		Vector index = new Vector();
		double entfernung = 0;
		// The second pass starts again from these distances.
		double[] entfernungenZweiterDurchlauf = entfernungen.clone();
		
		Random ran = new Random();
		
		// Fields are tried from the farthest assigned stone to the nearest, with ties broken at
		// random. Setting the chosen entry to 0 keeps it out of the next round's maximum.
		for(int i=0;i<4;i++){
			entfernung = 0;
			for(int n=0;n<4;n++){
				if(entfernungen[n]>entfernung){
					entfernung = entfernungen[n];
					index = new Vector();
					index.addElement(new Integer(n));
				}
				else{
					if(entfernungen[n]==entfernung)
						index.addElement(new Integer(n));
				}
			}
			if(index.size()>1){
				int z = ran.nextInt(index.size());
				entfernungen[((Integer)index.elementAt(z)).intValue()] = 0;
				if(bewege(kandidat[((Integer)index.elementAt(z)).intValue()],((Integer)index.elementAt(z)).intValue(),true))
					return kandidat[((Integer)index.elementAt(z)).intValue()];
			}
			else{
				entfernungen[((Integer)index.elementAt(0)).intValue()] = 0;
				if(bewege(kandidat[((Integer)index.elementAt(0)).intValue()],((Integer)index.elementAt(0)).intValue(),true))
					return kandidat[((Integer)index.elementAt(0)).intValue()];
			}			
		}
		
		/*
		 * Zweiter Durchlauf: auch nicht ideale Züge zulassen.
		*/
		
		entfernungen = entfernungenZweiterDurchlauf;
		for(int i=0;i<4;i++){
			entfernung = 0;
			for(int n=0;n<4;n++){
				if(entfernungen[n]>entfernung){
					entfernung = entfernungen[n];
					index = new Vector();
					index.addElement(new Integer(n));
				}
				else{
					if(entfernungen[n]==entfernung)
						index.addElement(new Integer(n));
				}
			}
			if(index.size()>1){
				int z = ran.nextInt(index.size());
				entfernungen[((Integer)index.elementAt(z)).intValue()] = 0;
				if(bewege(kandidat[((Integer)index.elementAt(z)).intValue()],((Integer)index.elementAt(z)).intValue(),false))
					return kandidat[((Integer)index.elementAt(z)).intValue()];
			}
			else{
				entfernungen[((Integer)index.elementAt(0)).intValue()] = 0;
				if(bewege(kandidat[((Integer)index.elementAt(0)).intValue()],((Integer)index.elementAt(0)).intValue(),false))
					return kandidat[((Integer)index.elementAt(0)).intValue()];
			}			
		}		
		// -1 means no stone could make a move.
		return -1;
	}
	
	/**
	 * optFeld 0 to 3 selects field A to D as in geheInOptPos. Stones already on one of these
	 * fields are not moved.
	 */
	private boolean bewege(int steinIndex,int optFeld,boolean idealzug){
		int x=0;
		int y=0;
		switch(optFeld){
			case 0: x = 1; y = 1;break;
			case 1: x = 3; y = 1;break;
			case 2: x = 1; y = 3;break;
			case 3: x = 3; y = 3;break;
		}
		
		/*
		 * Steine, die bereits auf einem der Felder (1|1), (3|1), (1|3) oder (3|3)
		 * stehen, werden nicht bewegt.
		*/

		switch(steine[steinIndex].getXPosition()){
			case 1:if(!((steine[steinIndex].getYPosition()==1)||(steine[steinIndex].getYPosition()==3)))
						return zieheInRichtung(steinIndex,x,y,idealzug);
					else
						return false;
			
			case 3:if(!((steine[steinIndex].getYPosition()==1)||(steine[steinIndex].getYPosition()==3)))
						return zieheInRichtung(steinIndex,x,y,idealzug);
					else
						return false;
			default:return zieheInRichtung(steinIndex,x,y,idealzug);
		}
	}
	
	/**
	 * Es wird nacheinander geschaut,
	 * ob das der eigenen Position diagonal, horizontal
	 * oder vertikal angrenzende Feld frei ist.
	*/
	private void errechneZielfeldDiagonal(int steinIndex,int x,int y,boolean idealzug){
		
		Random ran = new Random();
		
		// With idealzug only the diagonal step is accepted. Otherwise an occupied diagonal falls
		// back to its horizontal or vertical part, in random order. The result may still be
		// occupied; zieheInRichtung checks that.
		xZielfeld = steine[steinIndex].getXPosition()+x;
		yZielfeld = steine[steinIndex].getYPosition()+y;
		
		if(feld[xZielfeld][yZielfeld].getBesetzt()){
			if(!idealzug){
				if(ran.nextInt(2)==0){
					xZielfeld = steine[steinIndex].getXPosition()+x;
					yZielfeld = steine[steinIndex].getYPosition();
					if(feld[xZielfeld][yZielfeld].getBesetzt()){
						xZielfeld = steine[steinIndex].getXPosition();
						yZielfeld = steine[steinIndex].getYPosition()+y;
					}				
				}
				else{
					xZielfeld = steine[steinIndex].getXPosition();
					yZielfeld = steine[steinIndex].getYPosition()+y;
					if(feld[xZielfeld][yZielfeld].getBesetzt()){
						xZielfeld = steine[steinIndex].getXPosition()+x;
						yZielfeld = steine[steinIndex].getYPosition();
					}				
				}
			}
		}			
	}
	
	/**
	 * Es wird nacheinander geschaut,
	 * ob das der eigenen Position gerade angrenzende Feld oder eines der
	 * beiden daneben liegenden diagonalen Felder frei ist.
	*/

	private void errechneZielfeldGerade(int steinIndex,int x,int y,boolean idealzug){

		Random ran = new Random();
		
		// The alternatives are the two diagonal fields beside the straight step. For example,
		// moving left from (3|2) targets (2|2), then (2|3) or (2|1). On the edge one of them lies
		// off the board and the other is taken; zieheInRichtung rejects a target off the board.
		xZielfeld = steine[steinIndex].getXPosition()+x;
		yZielfeld = steine[steinIndex].getYPosition()+y;
		
		if(feld[xZielfeld][yZielfeld].getBesetzt()){
			if(!idealzug){
				if(ran.nextInt(2)==0){
					xZielfeld = steine[steinIndex].getXPosition()+((x!=0)? x:1);
					yZielfeld = steine[steinIndex].getYPosition()+((y!=0)? y:1);
					if(!isZugMoglich() || feld[xZielfeld][yZielfeld].getBesetzt()){
						xZielfeld = steine[steinIndex].getXPosition()+((x!=0)? x:-1);
						yZielfeld = steine[steinIndex].getYPosition()+((y!=0)? y:-1);
					}
				}
				else{
					xZielfeld = steine[steinIndex].getXPosition()+((x!=0)? x:-1);
					yZielfeld = steine[steinIndex].getYPosition()+((y!=0)? y:-1);
					if(!isZugMoglich() || feld[xZielfeld][yZielfeld].getBesetzt()){
						xZielfeld = steine[steinIndex].getXPosition()+((x!=0)? x:1);
						yZielfeld = steine[steinIndex].getYPosition()+((y!=0)? y:1);
					}
				
				}
			}
		}
	}
		
	/**
	 * Steps once toward (x|y) on each axis that still differs and reports whether the stored
	 * target lies on the board and is free. If the stone already stands on (x|y), no step is
	 * computed and the earlier target is checked.
	 */
	private boolean zieheInRichtung(int steinIndex,int x,int y,boolean idealzug){

		if(steine[steinIndex].getXPosition()>x){
			if(steine[steinIndex].getYPosition()>y)
				errechneZielfeldDiagonal(steinIndex,-1,-1,idealzug);
			else
				if(steine[steinIndex].getYPosition()<y)
					errechneZielfeldDiagonal(steinIndex,-1,1,idealzug);
				else
					errechneZielfeldGerade(steinIndex,-1,0,idealzug);
		}
		else{
			if(steine[steinIndex].getXPosition()<x){
				if(steine[steinIndex].getYPosition()>y)
					errechneZielfeldDiagonal(steinIndex,1,-1,idealzug);
				else
					if(steine[steinIndex].getYPosition()<y)
						errechneZielfeldDiagonal(steinIndex,1,1,idealzug);
					else
						errechneZielfeldGerade(steinIndex,1,0,idealzug);
			}
			else{
				if(steine[steinIndex].getYPosition()>y)
					errechneZielfeldGerade(steinIndex,0,-1,idealzug);
				else
					if(steine[steinIndex].getYPosition()<y)
						errechneZielfeldGerade(steinIndex,0,1,idealzug);
			}
		}
		if(isZugMoglich() && !feld[xZielfeld][yZielfeld].getBesetzt())
			return true;
		else
			return false;
	}
	
	/**
	 * Der Stein, welcher den gegebenen Koordinaten am nächsten liegt,
	 * wird zurückgegeben; bei Gleichstand wird zufällig gewählt.
	*/

	private int bestimmeKuerzestEntfernten(int x,int y){
		
		// 1000 exceeds every distance on the 5x5 board, so the first stone always sets the
		// minimum.
		double entfernung = 1000;
		int steinIndex = 0;
		Vector kandidaten = new Vector();
		
		for(int i=0;i<4;i++){
			if(getAbstand(steine[i].getXPosition(),steine[i].getYPosition(),x,y)<entfernung){
				entfernung = getAbstand(steine[i].getXPosition(),steine[i].getYPosition(),x,y);
				kandidaten = new Vector();
				kandidaten.addElement(new Integer(i));
			}
			else{
				if(getAbstand(steine[i].getXPosition(),steine[i].getYPosition(),x,y)==entfernung)
					kandidaten.addElement(new Integer(i));
			}
		}

		if(kandidaten.size()>1){
			Random ran = new Random();
			int zahl = ran.nextInt(kandidaten.size());
			steinIndex = ((Integer)kandidaten.elementAt(zahl)).intValue();
		}
		else
			steinIndex = ((Integer)kandidaten.elementAt(0)).intValue();
		
		return steinIndex;
	}
	
	private Vector bestimmeKuerzestEntferntenVec(int x,int y){
		
		// With four stones the result always holds at least one index, since the first stone beats
		// 1000.
		double entfernung = 1000;
		Vector kandidaten = new Vector();
		
		for(int i=0;i<4;i++){
			if(getAbstand(steine[i].getXPosition(),steine[i].getYPosition(),x,y)<entfernung){
				entfernung = getAbstand(steine[i].getXPosition(),steine[i].getYPosition(),x,y);
				kandidaten = new Vector();
				kandidaten.addElement(new Integer(i));
			}
			else{
				if(getAbstand(steine[i].getXPosition(),steine[i].getYPosition(),x,y)==entfernung)
					kandidaten.addElement(new Integer(i));
			}
		}
		return kandidaten;
	}


	/**
	 * Berechnet aus den drei Ecken eines gleichschenklig rechtwinkligen Dreiecks
	 * die vierte Ecke des Quadrats als Zielfeld.
	 *
	 * @param x1,y1,x2,y2,x3,y3 Koordinaten der Elemente
	**/
	
	private void errechneZielfeld(int x1,int y1,int x2,int y2,int x3,int y3){
		if(getAbstandExakt(x1,y1,x2,y2)==getAbstandExakt(x1,y1,x3,y3)){
			if(Math.sqrt(getAbstandExakt(x1,y1,x2,y2) * getAbstandExakt(x1,y1,x2,y2) + getAbstandExakt(x1,y1,x3,y3) * getAbstandExakt(x1,y1,x3,y3)) == getAbstandExakt(x2,y2,x3,y3)){
				// The fourth corner is the other two corners minus the right-angle vertex, e.g.
				// (1|1), (2|1), (1|2) gives (2|2). If no case matches, the target stays unchanged.
				xZielfeld = (x2+x3)-x1;
				yZielfeld = (y2+y3)-y1;
			}  
		}
		else{
			if(getAbstandExakt(x1,y1,x2,y2)==getAbstandExakt(x2,y2,x3,y3)){
				if(Math.sqrt(getAbstandExakt(x1,y1,x2,y2) * getAbstandExakt(x1,y1,x2,y2) + getAbstandExakt(x2,y2,x3,y3) * getAbstandExakt(x2,y2,x3,y3)) == getAbstandExakt(x1,y1,x3,y3)){
					xZielfeld = (x1+x3)-x2;
					yZielfeld = (y1+y3)-y2;
				}
			}
			else{
				if((getAbstandExakt(x1,y1,x3,y3)==getAbstandExakt(x2,y2,x3,y3))&&(Math.sqrt(getAbstandExakt(x1,y1,x3,y3) * getAbstandExakt(x1,y1,x3,y3)+ getAbstandExakt(x2,y2,x3,y3) * getAbstandExakt(x2,y2,x3,y3))==getAbstandExakt(x1,y1,x2,y2))){
					xZielfeld = (x1+x2)-x3;
					yZielfeld = (y1+y2)-y3;
				}
			}
		}
	}
	
	/**
	 * Prüft mit dem Pythagoras, ob die drei Punkte ein gleichschenklig
	 * rechtwinkliges Dreieck bilden.
	 *
	 * @param x1,y1,x2,y2,x3,y3 Koordinaten der Elemente
	 * @return true wenn rechtwinkliges Dreieck, false sonst
	*/	
	private boolean isRechtwinkligesDreieck(int x1,int y1,int x2,int y2,int x3,int y3){
		// Each branch takes one point as the right-angle vertex: the legs must be equal and
		// sqrt(leg1² + leg2²) must equal the third side. The values are compared exactly as
		// doubles.
		if(getAbstandExakt(x1,y1,x2,y2)==getAbstandExakt(x1,y1,x3,y3)){
			if(Math.sqrt(getAbstandExakt(x1,y1,x2,y2) * getAbstandExakt(x1,y1,x2,y2) + getAbstandExakt(x1,y1,x3,y3) * getAbstandExakt(x1,y1,x3,y3)) == getAbstandExakt(x2,y2,x3,y3)){
				return true;
			}  
		}
		else{
			if(getAbstandExakt(x1,y1,x2,y2)==getAbstandExakt(x2,y2,x3,y3)){
				if(Math.sqrt(getAbstandExakt(x1,y1,x2,y2) * getAbstandExakt(x1,y1,x2,y2) + getAbstandExakt(x2,y2,x3,y3) * getAbstandExakt(x2,y2,x3,y3)) == getAbstandExakt(x1,y1,x3,y3)){
					return true;
				}
			}
			else{
				if((getAbstandExakt(x1,y1,x3,y3)==getAbstandExakt(x2,y2,x3,y3))&&(Math.sqrt(getAbstandExakt(x1,y1,x3,y3) * getAbstandExakt(x1,y1,x3,y3)+ getAbstandExakt(x2,y2,x3,y3) * getAbstandExakt(x2,y2,x3,y3))==getAbstandExakt(x1,y1,x2,y2))){
					return true;
				}
			}
		}
		return false;
	}
	
	/**
	 * Der absolute Abstand zu zwei Punkten wird ermittelt
	 * 
	 * @param x1,y1,x2,y2 Koordinaten der Elemente
	 * @return exakter Abstand
	 */		
	private double getAbstandExakt(int x1,int y1,int x2,int y2){
		return Math.sqrt((x1-x2)*(x1-x2)+(y1-y2)*(y1-y2));
	}
	
	/**
	 * Der Abstand zu zwei Punkten wird ermittelt im Korrelationssystem der Felder
	 * 
	 * @param x1,y1,x2,y2 Koordinaten der Elemente
	 * @return Abstand
	 */	
	private double getAbstand(int x1,int y1,int x2,int y2){
		// This is the Chebyshev distance, the number of king steps: (0|0) to (3|1) gives 3.
		return (Math.abs(x1-x2)<Math.abs(y1-y2))?Math.abs(y1-y2):Math.abs(x1-x2);		
	}
	
	/**
	 * True when the target lies on the 5x5 board, 0 to 4 on both axes.
	 */
	private boolean isZugMoglich(){
		if((xZielfeld>=0)&&(xZielfeld<=4)&&(yZielfeld>=0)&&(yZielfeld<=4))
			return true;
		else
			return false;
	}
}
