/*
 * Tests MSpielerPC3 at several difficulty levels. The helper zug fills the caller's Brett from a
 * picture and returns the move from ziehe. Checks use either pruefeZug or identity: the move's
 * first element is a stone and its second is a target field, both compared with the objects on the
 * board.
 */
package spieler;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.util.Vector;

import org.junit.jupiter.api.Test;

/**
 * Der Computergegner des Spielfensters; er spielt die Steine "2".
 */
public class MSpielerPC3Test {

	/**
	 * setSchwierigkeit is called before stelle. The caller's Brett is filled, not a private one,
	 * so the test can look up the expected stone and field on it afterwards.
	 */
	private static Vector<?> zug(String bild, int stufe, Brett b) {
		MSpielerPC3 pc = new MSpielerPC3("PC", b.feld);
		pc.setSchwierigkeit(stufe);
		b.stelle(bild, new MSpieler("Mensch", b.feld), pc);
		return pc.ziehe();
	}

	@Test
	void vollendetDasEigeneQuadrat() {
		for (int stufe : new int[] { 3, 5 }) {
			Brett b = new Brett();
			Vector<?> z = zug("22..1/2..../..2../...../1..11", stufe, b);
			// assertSame needs the very stone object from feld[2][2] and the field object
			// feld[1][1], not merely equal values.
			assertSame(b.feld[2][2].getStein(), z.elementAt(0), "Stufe " + stufe);
			assertSame(b.feld[1][1], z.elementAt(1), "Stufe " + stufe);
		}
	}

	@Test
	void besetztDieFehlendeEckeDesGegners() {
		Brett b = new Brett();
		Vector<?> z = zug("11..2/1.2../..1../...../2...2", 2, b);
		assertSame(b.feld[2][1].getStein(), z.elementAt(0));
		assertSame(b.feld[1][1], z.elementAt(1));
	}

	@Test
	void ziehtAufJederStufeEinenEigenenSteinAufEinFreiesNachbarfeld() {
		// Runs stufe from 1 through DIFFICULTY_COUNT inclusive, so each level up to that constant
		// is checked once.
		for (int stufe = 1; stufe <= MSpielerPC3.DIFFICULTY_COUNT; stufe++) {
			Brett b = new Brett();
			Vector<?> z = zug("11.22/...../...../...../22.11", stufe, b);
			assertEquals("ok", b.pruefeZug(z, b.steine2), "Stufe " + stufe);
		}
	}

	@Test
	void laesstAufStufe5DenSteinStehenDerDasQuadratDesGegnersSperrt() {
		// Der Stein auf (2,2) sperrt das Quadrat (2,2)-(3,3).
		Brett b = new Brett();
		Vector<?> z = zug(".2.../221../..21./..11./.....", 5, b);
		// Only the chosen stone is checked, so any move that does not take the stone on feld[2][2]
		// passes.
		assertNotSame(b.feld[2][2].getStein(), z.elementAt(0));
	}
}
