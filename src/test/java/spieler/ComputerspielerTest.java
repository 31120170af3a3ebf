package spieler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

/**
 * Die übrigen Computerspieler ziehen selbst auf einem Brett.
 */
public class ComputerspielerTest {

	private static final String START = "11.22/...../...../...../22.11";

	@Test
	void ziehe1Ziehe2UndBerechneZugZiehenEinenSchritt() {
		Brett b = new Brett();
		MSpieler1 sp1 = new MSpieler1("Eins", b.feld);
		b.stelle(START, sp1, new MSpieler("Gegner", b.feld));
		sp1.ziehe1();
		assertEquals("ok", b.pruefeSchritt(START, '1'));

		b = new Brett();
		MSpieler2 sp2 = new MSpieler2("Zwei", b.feld);
		b.stelle(START, sp2, new MSpieler("Gegner", b.feld));
		sp2.ziehe2();
		assertEquals("ok", b.pruefeSchritt(START, '1'));

		b = new Brett();
		MSpielerPC pc = new MSpielerPC("PC", b.feld, 1);
		b.stelle(START, pc, new MSpieler("Gegner", b.feld));
		pc.setSteinePC(b.steine1);
		pc.setSteineMensch(b.steine2);
		pc.berechneZug();
		assertEquals("ok", b.pruefeSchritt(START, '1'));
	}

	@Test
	void ziehe2FindetAuchAmRandUndImZweitenDurchlaufEinenZug() {
		// Der Gegner hat drei Ecken um (2,4); der Weg von (4,4) dorthin ist besetzt, und eine der
		// beiden Ausweichecken liegt neben dem Brett.
		String rand = "1.1.1/...../...../.22../.2.21";
		// Drei Steine stehen auf (1|1), (3|1), (1|3); der Zug von (4,4) nach (3|3) ist nur ohne
		// die Diagonale, also erst im zweiten Durchlauf, möglich.
		String zweiter = "2.2../.1.1./....2/.1.2./....1";
		for (String bild : new String[] { rand, zweiter })
			for (int i = 0; i < 20; i++) {
				Brett b = new Brett();
				MSpieler2 sp2 = new MSpieler2("Zwei", b.feld);
				b.stelle(bild, sp2, new MSpieler("Gegner", b.feld));
				sp2.ziehe2();
				assertEquals("ok", b.pruefeSchritt(bild, '1'), bild);
			}
	}

	@Test
	void berechneZugOhneGewaehltenZugZiehtEinenMoeglichen() {
		// Schwierigkeit 0 ohne eigenes Quadrat in einem Zug; der erste Stein kann nicht nach links oben.
		String bild = "2...2/.1.../..2../2...1/..1.1";
		Brett b = new Brett();
		MSpielerPC pc = new MSpielerPC("PC", b.feld);
		b.stelle(bild, pc, new MSpieler("Gegner", b.feld));
		pc.setSteinePC(b.steine1);
		pc.berechneZug();
		assertEquals("ok", b.pruefeSchritt(bild, '1'));
	}
}
