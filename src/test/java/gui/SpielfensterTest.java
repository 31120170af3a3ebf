/*
 * Tests the game window through Bedienung: arrow keys and Enter, the end of a game with its win
 * message, score and locked board, the difficulty slider, the help overlay, and the design images
 * for background, focus and player figure. Board checks use brett() strings, and drawing checks
 * read pixels from Bedienung.male.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JDialog;
import javax.swing.JSlider;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import material.Feld;

/**
 * Tastatur, Spielende, Schwierigkeit, Hilfe und Design im Spielfenster.
 */
public class SpielfensterTest {

	@TempDir
	Path ordner;

	@AfterEach
	void schliessen() throws Exception {
		Bedienung.schliesseAlles();
	}

	/**
	 * Each key is sent to cell (0,0) in its own aktion, so any messages it shows are closed and
	 * collected before the next key.
	 */
	private static List<String> tasten(Bedienung b, int... codes) throws Exception {
		List<String> texte = new ArrayList<>();
		for (int code : codes) {
			Feld f = b.feld(0, 0);
			texte.addAll(b.aktion(() -> f.dispatchEvent(new KeyEvent(f, KeyEvent.KEY_PRESSED,
					System.currentTimeMillis(), 0, code, KeyEvent.CHAR_UNDEFINED))));
		}
		return texte;
	}

	@Test
	void tastaturWaehltUndZieht() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		// Von Spalte 0 nach links auf Spalte 4, von Reihe 0 nach oben auf Reihe 4.
		assertEquals(List.of(), tasten(b, KeyEvent.VK_LEFT, KeyEvent.VK_UP, KeyEvent.VK_ENTER));
		assertTrue(b.feld(4, 4).getFixed());
		// Nur das Feld mit dem Fokus hat einen Rahmen in seiner Farbe.
		assertEquals(0xff000000, Bedienung.male(b.feld(4, 4)).getRGB(25, 0));
		assertTrue(Bedienung.male(b.feld(3, 4)).getRGB(25, 0) != 0xff000000);
		// Up moves the focus to (4,3), and Enter moves the selected stone there.
		assertEquals(List.of(), tasten(b, KeyEvent.VK_UP, KeyEvent.VK_ENTER));
		String brett = b.brett();
		// Index 3*6+4 is cell (4,3) and 4*6+4 is (4,4). The old cell is only required not to hold
		// player 1's stone.
		assertEquals('1', brett.charAt(3 * 6 + 4));
		assertTrue(brett.charAt(4 * 6 + 4) != '1');
	}

	@Test
	void spielendeZeigtDenSiegerZaehltUndSperrt() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		// Spieler 1 pendelt mit einem Stein, bis der Computer sein Quadrat stellt.
		List<String> texte = new ArrayList<>();
		// Even rounds move (0,0) to (0,1) and odd rounds move it back. The loop stops at the first
		// message or after 40 rounds.
		for (int zug = 0; texte.isEmpty() && zug < 40; zug++) {
			int y = zug % 2;
			b.klicke(0, y);
			texte.addAll(b.klicke(0, 1 - y));
		}
		assertEquals(List.of("Marianne gewinnt!"), texte);
		assertEquals("Marianne gewinnt!", b.statusbar().getTFMessage().getText());
		// Heinz and Marianne are the starting names; the computer's win makes the score 0:1.
		assertEquals("Heinz 0:1 Marianne", b.statusbar().getTFSpielstand().getText());
		String brett = b.brett();
		assertEquals(List.of(), b.klicke(0, 0));
		assertEquals(List.of(), b.klicke(0, 1));
		assertEquals(brett, b.brett());
		// Auch Enter wählt keinen Stein mehr.
		assertEquals(List.of(), tasten(b, KeyEvent.VK_ENTER));
		assertTrue(!b.feld(0, 0).getFixed() && !b.feld(0, 1).getFixed());

		b.neuesSpiel();
		// This warning shows that clicks are handled again after a new game.
		assertEquals(List.of("Auf diesem Feld steht kein Stein."), b.klicke(2, 2));
	}

	/** Öffnet Spiel > Schwierigkeit, prüft den gezeigten Wert, stellt neu ein und drückt knopf. */
	private static void schwierigkeit(Bedienung b, int gezeigt, int neu, String knopf) throws Exception {
		// The dialog is modal, so it is opened with starte and found with naechsterDialog.
		b.starte(b.menuepunkt("Spiel", "Schwierigkeit")::doClick);
		JDialog d = b.naechsterDialog();
		JSlider regler = (JSlider) Bedienung.finde(d, JSlider.class);
		assertEquals(gezeigt, regler.getValue());
		SwingUtilities.invokeAndWait(() -> regler.setValue(neu));
		b.schliesseMit(d.getContentPane(), knopf);
	}

	@Test
	void schwierigkeitAusDemSchieberegler() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		// The cancel button is found by the look and feel's own label. The value 3 is thrown away,
		// so the next call still expects 5.
		schwierigkeit(b, 5, 3, UIManager.getString("OptionPane.cancelButtonText"));
		assertEquals(5, b.spieler2.getSchwierigkeit());
		schwierigkeit(b, 5, 2, "OK");
		assertEquals(2, b.spieler2.getSchwierigkeit());
	}

	/**
	 * Counts pure green pixels (0xff00ff00) in the painted board.
	 */
	private static int gruen(Bedienung b) throws Exception {
		BufferedImage bild = Bedienung.male(b.brettPanel());
		int n = 0;
		for (int x = 0; x < bild.getWidth(); x++)
			for (int y = 0; y < bild.getHeight(); y++)
				if (bild.getRGB(x, y) == 0xff00ff00) n++;
		return n;
	}

	@Test
	void hilfeZeichnetDasMoeglicheQuadrat() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		b.spieler2AlsMensch();
		// Spieler 1 stellt (0,0), (1,0) und (0,1); die Ecke (1,1) bleibt frei.
		int[][] zuege = { { 3, 4, 2, 3 }, { 4, 0, 4, 1 }, { 2, 3, 1, 2 }, { 4, 1, 4, 0 }, { 1, 2, 0, 1 } };
		for (int[] z : zuege) {
			b.klicke(z[0], z[1]);
			b.klicke(z[2], z[3]);
		}
		assertEquals("11.22\n1....\n.....\n.....\n22..1\n", b.brett());
		assertEquals(0, gruen(b));
		b.waehle("Spiel", "Hilfe");
		// The first Hilfe draws the square in green, and the second removes it again.
		assertTrue(gruen(b) > 50);
		b.waehle("Spiel", "Hilfe");
		assertEquals(0, gruen(b));
	}

	@Test
	void designNimmtDieGewaehltenBilder() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();

		b.starte(b.menuepunkt("Optionen", "Design", "Hintergrund")::doClick);
		Bedienung.waehleDatei(Bedienung.bild(new File(ordner.toFile(), "h.png"), 3, 3, 0xff00ff));
		assertEquals(null, b.naechsterDialog());
		// (150,150) is the middle of the 300 pixel board, now filled by the 3x3 magenta
		// background.
		assertEquals(0xffff00ff, Bedienung.male(b.brettPanel()).getRGB(150, 150));

		b.starte(b.menuepunkt("Optionen", "Design", "Fokus")::doClick);
		Bedienung.waehleDatei(Bedienung.bild(new File(ordner.toFile(), "f.png"), 3, 3, 0x00ffff));
		assertEquals(null, b.naechsterDialog());
		// Selecting player 1's stone at (1,0) makes the cell draw the cyan focus image.
		b.klicke(1, 0);
		assertEquals(0xff00ffff, Bedienung.male(b.feld(1, 0)).getRGB(3, 3));

		b.starte(b.menuepunkt("Optionen", "Design", "Spielfigur 1")::doClick);
		Bedienung.waehleDatei(Bedienung.bild(new File(ordner.toFile(), "s.png"), 7, 5, 0xffff00));
		assertEquals(null, b.naechsterDialog());
		assertEquals(7, b.spieler1.getSpielfigur().getWidth(null));
		// Player 1's stone at (0,0) is now drawn with the yellow figure.
		assertEquals(0xffffff00, Bedienung.male(b.feld(0, 0)).getRGB(30, 30));
	}
}
