/*
 * Checks MSpielerPC2 as the second player on a Brett built from a board picture of five
 * slash-separated rows. Each case builds a fresh board and asks the computer player for one move
 * with ziehe. The move must be judged "ok" by Brett.pruefeZug against that player's stones.
 */
package spieler;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.util.Vector;

import org.junit.jupiter.api.Test;

public class MSpielerPC2Test {

	@Test
	void ziehtEinenEigenenSteinAufEinFreiesNachbarfeld() {
		Brett b = new Brett();
		MSpieler mensch = new MSpieler("Mensch", b.feld);
		MSpielerPC2 pc = new MSpielerPC2("PC", b.feld);
		// pc is passed as the second player, so its stones are the ones gathered in steine2, which
		// is the list pruefeZug checks the move against.
		b.stelle("11.22/...../...../...../22.11", mensch, pc);
		assertEquals("ok", b.pruefeZug(pc.ziehe(new Vector()), b.steine2));
	}

	@Test
	void ziehtAufHoechsterStufeBeimSperrenUndBeimUnverhinderbarenQuadratRegelgerecht() {
		// Der Gegner ist einem Quadrat nahe; ein eigenes Quadrat ist unverhinderbar.
		for (String bild : new String[] { "2..2./.2..1/..1../.2.11/.....", "...../...../122../21.../1.12." }) {
			// A new Brett for each picture keeps the stones of one case out of the next.
			Brett b = new Brett();
			MSpieler mensch = new MSpieler("Mensch", b.feld);
			MSpielerPC2 pc = new MSpielerPC2("PC", b.feld);
			b.stelle(bild, mensch, pc);
			assertEquals("ok", b.pruefeZug(pc.ziehe(new Vector()), b.steine2), bild);
		}
	}
}
