package gui;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Frame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import material.Feld;

/**
 * Die main-Methoden, die eine Komponente allein in einem Fenster zeigen.
 */
public class VorschauTest {

	@AfterEach
	void schliessen() throws Exception {
		Bedienung.schliesseAlles();
	}

	private static Container inhalt(String titel) {
		for (Frame f : Frame.getFrames())
			if (f.isShowing() && titel.equals(f.getTitle())) return ((javax.swing.JFrame) f).getContentPane();
		return null;
	}

	@Test
	void mainpanelStatusbarUndFeld() throws Exception {
		MMainpanel.main(new String[0]);
		MStatusbar.main(new String[0]);
		Feld.main(new String[0]);
		assertTrue(inhalt("Test - Mainpanel") instanceof MMainpanel);
		assertTrue(inhalt("Test - Statusbar") instanceof MStatusbar);
		assertTrue(Bedienung.finde(inhalt("Test - FeldComponent"), Feld.class) != null);
	}
}
