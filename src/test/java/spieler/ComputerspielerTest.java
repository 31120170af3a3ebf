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
}
