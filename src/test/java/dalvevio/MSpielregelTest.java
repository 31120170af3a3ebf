/*
 * Tests MSpielregel in two ways. First, isDalvevio is run on every ordering of four stones, so the
 * square check must give the same answer whatever order the corners come in. Second, the
 * constructor that takes both players' stone arrays is asked whether each player can still
 * complete a square, and at which corners.
 */
package dalvevio;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import org.junit.jupiter.api.Test;

import material.MStein;

public class MSpielregelTest {

	/** Steine an den Punkten x0,y0,x1,y1,... */
	private static MStein[] steine(int... xy) {
		// Each stone takes two values, so eight values give four stones; an odd last value is
		// dropped by the integer division.
		MStein[] s = new MStein[xy.length / 2];
		for (int i = 0; i < s.length; i++) {
			s[i] = new MStein();
			s[i].setXPosition(xy[2 * i]);
			s[i].setYPosition(xy[2 * i + 1]);
		}
		return s;
	}

	/** isDalvevio für alle 24 Reihenfolgen der vier Punkte; liefert, wie viele ein Quadrat ergaben. */
	private static int quadrate(int... xy) {
		int n = 0;
		MSpielregel regel = new MSpielregel();
		// The four loops try 4^4 = 256 index tuples, and the distinctness test keeps only the 24
		// permutations. A result of 24 means every order was accepted, and 0 means none was.
		for (int a = 0; a < 4; a++)
			for (int b = 0; b < 4; b++)
				for (int c = 0; c < 4; c++)
					for (int d = 0; d < 4; d++)
						if (a != b && a != c && a != d && b != c && b != d && c != d
								&& regel.isDalvevio(steine(xy[2 * a], xy[2 * a + 1], xy[2 * b], xy[2 * b + 1],
										xy[2 * c], xy[2 * c + 1], xy[2 * d], xy[2 * d + 1])))
							n++;
		return n;
	}

	@Test
	void isDalvevio() {
		assertEquals(24, quadrate(1, 1, 3, 1, 3, 3, 1, 3));
		// A square turned 45 degrees, with sides such as (1,0) to (2,1).
		assertEquals(24, quadrate(1, 0, 2, 1, 1, 2, 0, 1));
		// A tilted square with side vector (3,-1): (0,1) to (3,0) to (4,3) to (1,4) and back. All
		// four sides have length sqrt(10).
		assertEquals(24, quadrate(0, 1, 3, 0, 4, 3, 1, 4));
		// Raute, Rechteck, vier in einer Reihe
		assertEquals(0, quadrate(0, 0, 2, 1, 3, 3, 1, 2));
		assertEquals(0, quadrate(0, 0, 2, 0, 2, 1, 0, 1));
		assertEquals(0, quadrate(0, 2, 1, 2, 2, 2, 3, 2));
	}

	@Test
	void isQuadratPossibleFuerBeideSpieler() {
		// (1,1), (2,1) and (1,2) are three corners of a unit square whose fourth corner (2,2) is
		// free; the stone at (4,4) plays no part.
		MStein[] drei = steine(1, 1, 2, 1, 1, 2, 4, 4);
		// These three stones fit a tilted square whose fourth corner would be (-1,1), a negative
		// column.
		MStein[] ausserhalb = steine(0, 0, 1, 1, 0, 2, 4, 4);
		MSpielregel regel = new MSpielregel(drei, ausserhalb);
		assertTrue(regel.isQuadratPossibleSpieler1());
		// The corners are (1,1), (1,2), (2,2), (2,1) in order around the square, including the
		// free corner (2,2).
		assertArrayEquals(new int[] { 1, 1, 2, 2 }, regel.getXQuadratSp1());
		assertArrayEquals(new int[] { 1, 2, 2, 1 }, regel.getYQuadratSp1());
		assertFalse(regel.isQuadratPossibleSpieler2());

		// Swapping the arrays checks that the second array is scored as player 2's.
		regel = new MSpielregel(ausserhalb, drei);
		assertFalse(regel.isQuadratPossibleSpieler1());
		assertTrue(regel.isQuadratPossibleSpieler2());
		assertArrayEquals(new int[] { 1, 1, 2, 2 }, regel.getXQuadratSp2());
		assertArrayEquals(new int[] { 1, 2, 2, 1 }, regel.getYQuadratSp2());
	}
}
