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
		b.stelle("11.22/...../...../...../22.11", mensch, pc);
		assertEquals("ok", b.pruefeZug(pc.ziehe(new Vector()), b.steine2));
	}
}
