package spieler;

import java.util.Random;
import java.util.Vector;

import material.Feld;
import material.MStein;

import dalvevio.MSpielregel;

import util.MException;

/**
 * Diese Klasse stellt die künstliche Intelligenz beim Dalvevio bereit.
 *
 */
public class MSpielerPC extends MSpieler
{

    //Variablen
    int richtung;

    MStein[] steinePC, steineMensch, aktSteine;

    int schwierigkeit;
    int berechnungen = 0;
    long zeit = 0;

    MSpielregel regel;

    int moves = 0;

    public MSpielerPC()
    {
        initialize();
    }

    public MSpielerPC(String n)
    {
        super(n);
        initialize();
    }

    public MSpielerPC(String n, Feld[][] f)
    {
        super(n, f);
        initialize();
    }

    public MSpielerPC(String n, MStein[] s)
    {
        super(n, s);
        steinePC = s;
        initialize();
    }

    public MSpielerPC(String n, MStein[] s, Feld[][] f)
    {
        super(n, s, f);
        steinePC = s;
        initialize();
    }

    /**
     * Only this constructor sets steineMensch. With the others, setSteineMensch must be called
     * before berechneZug whenever schwierigkeit is at least 1, because the search then indexes the
     * human stones.
     */
    public MSpielerPC(String n, MStein[] s1, MStein[] s2, Feld[][] f, int schw)
    {
        super(n, s1, f);
        steinePC = s1;
        steineMensch = s2;
        schwierigkeit = schw;
        initialize();
    }

    public MSpielerPC(String n, Feld[][] f, int schw)
    {
        super(n, f);
        schwierigkeit = schw;
        initialize();
    }

    private void initialize()
    {
        regel = new MSpielregel();
    }

    public void setSteinePC(MStein[] s)
    {
        steinePC = s;
    }

    public void setSteineMensch(MStein[] s)
    {
        steineMensch = s;
    }

    /**
     * Diese Methode berechnet den optimalen Zug für die Dalvevio-KI
     */
    public void berechneZug()
    {
        berechnungen = 0;
        long gesamtZeit = System.currentTimeMillis();

        zeit = System.currentTimeMillis();
        // -1 until the search chooses a move.
        richtung = -1;
        // The search depth is two plies per difficulty level, one PC move and one human reply. For
        // example, schwierigkeit 2 searches four plies.
        getOptimalTry(1, schwierigkeit * 2);

        System.out.println("Moves:\t\t" + moves);

        // The search chooses no move at schwierigkeit 0 without an own Dalvevio, nor when every
        // move lets the human win; then a possible move is taken at random.
        Random ran = new Random();
        while (richtung < 0 || !isTryPossible((richtung % 9) % 3 - 1, (richtung % 9) / 3 - 1, steinePC[richtung / 9]))
            richtung = ran.nextInt(36);

        ziehe();

        //Statistik
        int moeglZuege = (int) Math.pow(32, (schwierigkeit * 2));
        // The base 32 is 4 stones times 8 directions per ply. The int cast of the double saturates
        // at Integer.MAX_VALUE, so from schwierigkeit 4 on (32^8 = 2^40) the printed total is
        // capped.
        System.out.println("Gesamte Anzahl an Berechnungen bei Schwierigkeitsstufe " + schwierigkeit + ":\t" + moeglZuege);
        System.out.println("Tatsächliche Anzahl an Berechnungen bei Schwierigkeitsstufe " + schwierigkeit + ":\t" + berechnungen);
        // berechnungen is at least 1 here because getOptimalTry counts its own call, so this never
        // divides by zero.
        System.out.println("Also musste jeder " + (moeglZuege / berechnungen) + ". Zug berechnet werden!");
        System.out.println("Die dafür benötigte Zeit beträgt:\t" + (System.currentTimeMillis() - gesamtZeit));
        System.out.println("Es wurde also pro Berechnung " + ((System.currentTimeMillis() - gesamtZeit) / (double) berechnungen) + " Millisekunden benötigt!");

    }

    /**
     * Diese Methode berechnet rekursiv den optimalen Zug auf Basis aller möglichen Züge.
     * Bei gleichwertigen Spielergebnissen wird über die Variable richtung der Zufall entscheiden.
     *
     * @param spieler1 0 = Mensch, 1 = PC
     * @param rek_tiefe Tiefe, bis zu der noch nach Dalvevio gescannt werden soll
     * @return -1 für Mensch, 0 für PC bei Dalvevio, ansonsten 1, bei schnellstem Dalvevio muss die Zahl 0 herauskommen
     */
    private int getOptimalTry(int spieler1, int rek_tiefe)
    {
        berechnungen++;

        //Variablendefinition
        int spielergebnis[] = new int[36];
        // Slot i * 9 + n holds the result for stone i (0..3) moving in direction n (0..8). The
        // value -2 marks a move that was impossible or not searched, so it sits below every real
        // result (-1, 0 or positive).
        MStein spielfigur[];

        //Initialisierung der Variablen
        for (int i = 0; i < 36; i++)
            spielergebnis[i] = -2;
        if (spieler1 == 1)
            spielfigur = steinePC;
        else
            spielfigur = steineMensch;
        // aktSteine is reassigned on every recursion level, so after a nested call returns it
        // refers to the deeper level's stones.
        aktSteine = spielfigur;

        sicherViereckswerte();

        /*
         * Es folgt die eigentliche Berechnung des Zugs
         */
        if (rek_tiefe > 0)
        //Gehe noch nicht komplett in die Tiefe
        {
            for (int i = 0; i < 4; i++)
                //gehe alle 4 Steine dieses Spielers durch
            {
                for (int n = 0; n < 9; n++)
                //gehe alle 9 Bewegungsmöglichkeiten durch
                {
                    // Direction n maps to the offset (n % 3 - 1, n / 3 - 1). So n = 0 is (-1,-1),
                    // n = 5 is (1,0), n = 8 is (1,1), and n = 4 is (0,0), the stone's own field.
                    if (isTryPossible(n % 3 - 1, n / 3 - 1, spielfigur[i]))
                    //ist dieser Zug möglich?
                    {
                        //bewege den virtuellen Stein
                        try
                        {
                            move(n % 3 - 1, n / 3 - 1, spielfigur[i]);
                        }
                        catch (MException e)
                        {
                            MException exep = new MException(e);
                            exep.print();
                        }

                        //ist danach der Dalvevio vollendet?
                        if (regel.isDalvevio(spielfigur))
                        {
                            //Setzte den Stein wieder zurück auf ursprüngliche Position:
                            remove(n % 3 - 1, n / 3 - 1, spielfigur[i]);

                            // The stone is put back before returning, so the shared board is
                            // unchanged after every call.
                            if (spieler1 == 1)
                            {
                                System.out.println("Dalvevio für die KI");
                                // An immediate PC Dalvevio returns at once. At the top level this
                                // richtung stays final, because the return skips the random
                                // selection below.
                                richtung = i * 9 + n;
                                return 0;
                            }
                            else
                            //Dalvevio für den Menschen
                            {
                                System.out.println("Dalvevio für die wahre Intelligenz");
                                //richtung wird nicht gesetzt, da beim Menschen Endphase ist
                                return -1;
                            }
                        }

                        //Abschließend ggf. durch weitere Verfahren noch überprüfen, ob der Zug sinnvoll ist und eher zurück nehmen ...
                        if (isZugSinnvoll())
                        //Ruf diese Prozedur nun selbst auf, nachdem der Stein bewegt wurde!
                        {
                            // Players alternate 1, 0, 1, ... and each level uses up one ply of
                            // depth.
                            spielergebnis[i * 9 + n] = getOptimalTry((spieler1 + 1) % 2, rek_tiefe - 1);
                            // Non-negative results grow by one per ply, so faster PC wins score
                            // lower. Negative values stay as they are, so a human Dalvevio (-1)
                            // never becomes 0. For example, a 0 returned two levels down reaches
                            // this level as 2.
                            spielergebnis[i * 9 + n] = (spielergebnis[i * 9 + n] < 0) ? spielergebnis[i * 9 + n] : spielergebnis[i * 9 + n] + 1;
                        }
                        //Setze diesen virtuellen Stein wieder zurück
                        remove(n % 3 - 1, n / 3 - 1, spielfigur[i]);
                    }
                }
            }

            //Gib zurück, welches Ergebnis für diese Spielsituation am besten für den jeweiligen Spieler ist
            int besteVariante;
            if (spieler1 == 1)
            // einfacher KI-Dalvevio gesucht
            {
                // If no move gives a non-negative result, besteVariante stays at schwierigkeit * 2
                // + 1 and no slot matches it below.
                besteVariante = (schwierigkeit * 2 + 1); //größer als jedes gültige Ergebnis

                int i = 0;
                while (i < 36)
                {
                    // The PC level takes the smallest non-negative result, which is the fastest
                    // own Dalvevio. Slots holding -1 or -2 are skipped.
                    if (spielergebnis[i] > -1 && spielergebnis[i] < besteVariante)
                        //ungültige oder schlechtere Varianten rausfiltern
                            besteVariante = spielergebnis[i];
                    i++;
                }
            }
            else
            {
                // The human level assumes best play: any -1 is returned at once, otherwise the
                // largest result counts. Starting at 0 drops the -2 slots, and 0 is returned when
                // nothing is positive.
                besteVariante = 0;

                int i = 0;
                while (i < 36)
                {
                    if (spielergebnis[i] == -1)
                        //Dalvevio für Mensch === verloren
                            return -1;
                    if (spielergebnis[i] > besteVariante)
                        besteVariante = spielergebnis[i];
                    i++;
                }
            }

            // This is true only for the call from berechneZug, which passes schwierigkeit * 2.
            if ((schwierigkeit * 2) == rek_tiefe)
            // oberste Ebene: Richtung des Zugs festlegen
            {
                int i = 0, count = 0;

                // es wird gezählt, wie viele "beste Varianten" es wirklich gibt ...
                while (i < 36)
                {
                    if (besteVariante == spielergebnis[i])
                        count++;
                    i++;
                }

                // falls es mindestens eine beste Variante gibt, wird eine davon zufällig gewählt
                int temp = 0;
                // With count 0, temp stays 0 and no slot matches, so richtung keeps whatever was
                // written last, for example by isDalvevioPossible at a leaf.
                if (count != 0)
                {
                    Random ran = new Random();
                    temp = ran.nextInt(count);
                    System.out.println("Zufallszahl zwischen 0 und " + count + " ist " + temp);
                }

                // Richtung ermitteln und speichern ...
                i = 0;
                count = 0;
                while (i < 36)
                {
                    // es wird die richtung gespeichert, die bestVariante ergibt
                    if (besteVariante == spielergebnis[i])
                    {
                        // temp lies in 0..count-1, so exactly one of the equal best moves is
                        // chosen, each with the same chance.
                        if (count == temp)//die temp-te beste Variante wird gewählt
                            richtung = i;

                        count++;
                    }
                    i++;
                }
            }

            return besteVariante;
        }
        else
        //letzte Ebene erreicht
        {
            // At depth 0 only one more own move is tried. This call also writes richtung, and the
            // top-level selection overwrites it only if a slot matches.
            if (isDalvevioPossible(spielfigur) != -1)
                //Dalvevio
            {
                if (spieler1 == 1)
                    return 0;
                else
                    return -1;
            }
            else
                //kein Dalvevio
                return 1;
        }

    }

    /**
     * Abschließend durch weitere Verfahren noch überprüfen, ob der Zug sinnvoll ist und eher zurück nehmen ...
     *
     * @return true bei Sinnhaftigkeit des Zugs
     */
    private boolean isZugSinnvoll()
    {
        return true;
    }

    /**
     * Bestimmt Umfang und Seitenabweichung des Vierecks der 4 Spielsteine.
     */
    private void sicherViereckswerte()
    {
        berechneViereck();
    }

    //Sämtliche Berechnungen für das QUADRAT etc.
    /**
     * Bereitet die Berechnung des Vier-ecks für die Steine im verwendeten
     * "Koordinatensystem" vor
     */
    private void berechneViereck()
    {
        //private Funktion zum Berechnen der Viereckswerte
        //Dies bedeutet, dass eine Prozedur berechneViereck() berechnet,
        //wie groß das Viereck ist und welchen Umfang das hat etc ...
        double[] laenge = new double[6];

        // The pairs are ordered so that index i and 5 - i never share a stone: (0,1)/(2,3),
        // (0,2)/(1,3), (0,3)/(1,2).
        laenge[0] = getDist(aktSteine[0], aktSteine[1]);
        laenge[1] = getDist(aktSteine[0], aktSteine[2]);
        laenge[2] = getDist(aktSteine[0], aktSteine[3]);
        laenge[3] = getDist(aktSteine[1], aktSteine[2]);
        laenge[4] = getDist(aktSteine[1], aktSteine[3]);
        laenge[5] = getDist(aktSteine[2], aktSteine[3]);

        // längste Strecke (Diagonale) bestimmen
        double laengegefinden = 0;
        int groesste = 0;
        for (int i = 0; i < 6; i++)
        {
            // The strict comparison keeps the first of several equal longest distances.
            if (laenge[i] > laengegefinden)
            {
                laengegefinden = laenge[i];
                groesste = i;
            }
        }

        //Umfang bestimmen:
        double umfang = 0;

        for (int i = 0; i < 6; i++)
        {
            // Skipping the longest pair and its disjoint partner drops both diagonals and sums the
            // four sides. For a unit square the sides are 1 and the diagonals about 1.414, giving
            // umfang 4, mittel 1 and abweichung 0.
            if ((i != groesste) && (i != (5 - groesste)))
            {
                umfang += laenge[i];
            }
        }

        //durchschnittliche Seitenlänge bestimmen:
        double mittel = umfang / 4;

        //einfach die Seitendifferenzen absolut addieren (damit man ungefähr die Abweichung zu einem Quadrat erhält)
        double abweichung = 0;
        for (int i = 0; i < 6; i++)
            if ((i != groesste) && (i != (5 - groesste)))
            {
                abweichung += getBetrag(mittel - laenge[i]);
            }
    }

    /**
     * Berechnet den Abstand zwischen zwei Spielsteinen in der Diagonale
     *
     * @param a erster Stein
     * @param b zweiter Stein
     * @return Abstand als Dezimalzahl
     */
    private double getDist(MStein a, MStein b)
    {
        // This is the Euclidean distance on field coordinates, so (0,0) to (3,4) gives 5.
        int xAbstand = (a.getXPosition() - b.getXPosition()) * (a.getXPosition() - b.getXPosition());
        int yAbstand = (a.getYPosition() - b.getYPosition()) * (a.getYPosition() - b.getYPosition());

        return Math.sqrt(xAbstand + yAbstand);
    }

    /**
     * Gibt den positiven Wert einer reelen Zahl zurück
     *
     * @param x
     * @return |x|
     */
    private double getBetrag(double x)
    {
        return (x >= 0) ? x : -x;
    }

    /**
     * Führt den in richtung gespeicherten Zug mit dem entsprechenden Stein aus.
     *
     * @return immer null
     */
    public Vector ziehe()
    {
        try
        {
            // richtung / 9 picks the PC stone and richtung % 9 the direction, the same encoding as
            // in getOptimalTry. For example, 14 moves stone 1 by (1,0).
            move(((richtung % 9) % 3 - 1), ((richtung % 9) / 3 - 1), steinePC[richtung / 9]);
        }
        catch (MException e)
        {
            MException exep = new MException(e);
            exep.print();
        }
        return null;
    }

    /**
     * Diese Methode überprüft, ob ein Dalvevio mit den abgegebenen Steinen möglich ist.
     * Ist dies nicht der Fall, gibt sie -1 zurück, ansonsten wird die mögliche Bewegungsrichtung zurückgegeben und
     * in richtung geschrieben.
     *
     * @param spielfigur Spielsteine der Reihe nach
     * @return Zahl zwischen 0 und 8 oder -1, sofern kein Dalvevio gefunden wurde
     */
    private int isDalvevioPossible(MStein[] spielfigur)
    {
        MSpielregel regel = new MSpielregel();

        for (int i = 0; i < 4; i++)
        //gehe alle 4 Steine dieses Spielers durch
        {
            for (int n = 0; n < 9; n++)
            //gehe alle 9 Bewegungsmöglichkeiten durch
            {
                if (isTryPossible(n % 3 - 1, n / 3 - 1, spielfigur[i]))
                //ist dieser Zug möglich?
                {
                    //bewege den virtuellen Stein
                    try
                    {
                        move(n % 3 - 1, n / 3 - 1, spielfigur[i]);
                    }
                    catch (MException e)
                    {
                        MException exep = new MException(e);
                        exep.print();
                    }

                    //ist danach der Dalvevio vollendet?
                    if (regel.isDalvevio(spielfigur))
                    {
                        //Setzte den Stein wieder zurück auf ursprüngliche Position:
                        remove(n % 3 - 1, n / 3 - 1, spielfigur[i]);
                        // richtung stores i * 9 + n, while only n is returned.
                        richtung = i * 9 + n;
                        return n;
                    }
                    //Setzte den Stein wieder zurück auf ursprüngliche Position:
                    remove(n % 3 - 1, n / 3 - 1, spielfigur[i]);
                }
            }
        }
        return -1;
    }

    /**
     * Fragt ab, ob ein 1x1-Zug möglich ist (diese Antwort umfasst das Innere des Spielfelds und die Verrechnung
     * der Position des zu bewegenden Steins als Parameter)
     *
     * @param x X-Position - relativ zum Stein - beim Ziel
     * @param y Y-Position - relativ zum Stein - beim Ziel
     * @param s Referenz auf den Stein
     * @return true, falls Versuch möglich ist
     */
    private boolean isTryPossible(int x, int y, MStein s)
    {
        // A target must lie within 0..4 on both axes of the 5x5 board and be unoccupied.
        if ((((s.getXPosition() + x) >= 0) && ((s.getXPosition() + x) <= 4)) && ((s.getYPosition() + y) >= 0) && ((s.getYPosition() + y) <= 4))
        {
            if (feld[s.getXPosition() + x][s.getYPosition() + y].getBesetzt())
                return false;
            else
                return true;
        }
        else
            return false;
    }

    /**
     * Im Gegensatz zu MenschSpieler beinhaltet move() hier nicht die Überprüfung der Richtigkeit des Zugs ...
     *
     * @param x
     * @param y
     * @param s
     * @throws MException
     */
    private void move(int x, int y, MStein s) throws MException
    {
        // Only the bounds are checked here; callers check occupancy through isTryPossible first.
        if ((((s.getXPosition() + x) >= 0) && ((s.getXPosition() + x) <= 4)) && ((s.getYPosition() + y) >= 0) && ((s.getYPosition() + y) <= 4))
        {
            feld[s.getXPosition()][s.getYPosition()].removeStein();
            feld[s.getXPosition() + x][s.getYPosition() + y].setStein(s);
            // moves counts net virtual moves. Every move in the search is paired with a remove, so
            // the count returns to its starting value after the search.
            moves++;
        }
        else
        {
            throw new MException("Der Stein soll außerhalb des " + "Spielfeldes gesetzt werden.");
        }
    }

    /**
     * Bringt den Stein nach dem Test wieder zurück auf seine ursprüngliche Position!
     *
     * @param x
     * @param y
     * @param s
     */
    private void remove(int x, int y, MStein s)
    {
        // This reads the stone's current position and steps back by (-x, -y), so it must follow
        // the matching move with the same offset.
        feld[s.getXPosition()][s.getYPosition()].removeStein();
        feld[s.getXPosition() - x][s.getYPosition() - y].setStein(s);
        moves--;
    }
}
