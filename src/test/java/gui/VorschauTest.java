/*
 * Tests the main methods that show a single component alone in a window, finding each window by
 * its title. It also tests MMainpanel.animate, using a subclass that records where the figure is
 * drawn on each repaint.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileInputStream;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import material.Feld;
import material.MStein;
import spieler.MSpieler;

/**
 * Die main-Methoden, die eine Komponente allein in einem Fenster zeigen.
 */
public class VorschauTest {

	@TempDir
	Path ordner;

	@AfterEach
	void schliessen() throws Exception {
		Bedienung.schliesseAlles();
	}

	/**
	 * Returns the content pane of the showing frame with this title, or null if there is none.
	 */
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
		// The titles checked here are the ones the main methods give their windows.
		assertTrue(inhalt("Test - Mainpanel") instanceof MMainpanel);
		assertTrue(inhalt("Test - Statusbar") instanceof MStatusbar);
		assertTrue(Bedienung.finde(inhalt("Test - FeldComponent"), Feld.class) != null);
	}

	@Test
	void mainpanelAnimateZeigtDieFigurAufDemWegZumZielfeld() throws Exception {
		// Bei jedem Malen wird die linke Kante der violetten Figur in Reihe 5 notiert.
		List<Integer> orte = new ArrayList<>();
		// Paints into a picture first, then records the first magenta column in row 5 and copies
		// the picture to the screen.
		MMainpanel p = new MMainpanel() {
			public void paintComponent(Graphics g) {
				BufferedImage bild = new BufferedImage(getWidth(), getHeight(), BufferedImage.TYPE_INT_RGB);
				super.paintComponent(bild.getGraphics());
				for (int x = 0; x < bild.getWidth(); x++)
					if (bild.getRGB(x, 5) == 0xffff00ff) {
						orte.add(x);
						break;
					}
				g.drawImage(bild, 0, 0, null);
			}
		};
		p.setPreferredSize(new Dimension(300, 300));
		MSpieler sp = new MSpieler("A");
		// A 4x4 magenta figure, so row 5 reaches it when the stone is drawn from the top of its
		// cell.
		sp.setSpielfigur(new FileInputStream(Bedienung.bild(new File(ordner.toFile(), "figur.png"), 4, 4, 0xff00ff)));
		MStein s = new MStein(sp);
		SwingUtilities.invokeAndWait(() -> {
			JFrame f = new JFrame();
			f.setContentPane(p);
			f.pack();
			f.setVisible(true);
		});
		// Von Feld (0,0) nach (1,0): 60 Pixel nach rechts.
		SwingUtilities.invokeAndWait(() -> p.animate(s, 1, 0));
		// At least 40 paints are recorded. The path starts at column 0, never moves left, and ends
		// within 58 to 60, one 60-pixel cell (300/5) to the right.
		assertTrue(orte.size() >= 40, orte.toString());
		assertEquals(0, orte.get(0));
		for (int i = 1; i < orte.size(); i++) assertTrue(orte.get(i) >= orte.get(i - 1), orte.toString());
		assertTrue(orte.get(orte.size() - 1) >= 58 && orte.get(orte.size() - 1) <= 60, orte.toString());
	}
}
