/*
 * Opens Spiel > Spieler through Bedienung and works the player tabs. The first test checks that OK
 * applies a new name and figure, while Abbrechen keeps both. The second switches player 2 to a
 * human, so both sides move by mouse with no computer reply.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Container;
import java.awt.Image;
import java.nio.file.Path;
import java.util.List;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * Spiel > Spieler: der Dialog MSpielerDialog, geöffnet und bedient aus dem Spielfenster.
 */
public class MSpielerDialogTest {

	@TempDir
	Path ordner;

	@AfterEach
	void schliessen() throws Exception {
		Bedienung.schliesseAlles();
	}

	@Test
	void okUndAbbrechenSetzenNameUndFigur() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		// Kept so that assertSame can show the figure object was not replaced.
		Image figur1 = b.spieler1.getSpielfigur();

		// Neuer Name mit OK, ohne Datei: Name und Spielstand neu, Figur bleibt.
		Container r = b.reiter(0);
		JTextField name = (JTextField) Bedienung.finde(r, JTextField.class);
		SwingUtilities.invokeAndWait(() -> name.setText("Maximilian"));
		b.schliesseMit(r, "OK");
		assertEquals("Maximilian", b.spieler1.getName());
		// The status bar shows both names around the score; Marianne is player 2's name at the
		// start.
		assertEquals("Maximilian 0:0 Marianne", b.statusbar().getTFSpielstand().getText());
		assertSame(figur1, b.spieler1.getSpielfigur());
		// Ein breiterer Spielstand lässt das Brett ganz.
		SwingUtilities.invokeAndWait(() -> {
			// Forces a new layout now that the score text is wider; the board panel must keep its
			// 300 pixel width.
			b.statusbar().invalidate();
			b.frame.validate();
		});
		assertEquals(300, b.brettPanel().getWidth());

		// Eine gewählte Datei zeigt sich in der Vorschau und wird mit OK die Figur.
		r = b.reiter(0);
		// starte does not wait, because the file chooser is modal; waehleDatei finds it by polling
		// the open windows.
		b.starte(Bedienung.knopf(r, "Ändern...")::doClick);
		// A 7x5 magenta image; male reads it back with full alpha, as 0xffff00ff.
		Bedienung.waehleDatei(Bedienung.bild(ordner.resolve("figur.png").toFile(), 7, 5, 0xff00ff));
		b.warteBisFertig();
		// A magenta pixel at (50,50) means the preview stretches the 7x5 image to cover at least
		// that point.
		assertEquals(0xffff00ff, Bedienung.male(Bedienung.finde(r, material.MSpielfigur.class)).getRGB(50, 50));
		b.schliesseMit(r, "OK");
		// The figure takes the file's size only after OK.
		assertEquals(7, b.spieler1.getSpielfigur().getWidth(null));
		assertEquals(5, b.spieler1.getSpielfigur().getHeight(null));

		// Abbrechen lässt Name und Figur.
		Image figur2 = b.spieler2.getSpielfigur();
		r = b.reiter(1);
		JTextField name2 = (JTextField) Bedienung.finde(r, JTextField.class);
		SwingUtilities.invokeAndWait(() -> name2.setText("Otto"));
		// The name typed above must be thrown away.
		b.schliesseMit(r, "Abbrechen");
		assertEquals("Marianne", b.spieler2.getName());
		assertSame(figur2, b.spieler2.getSpielfigur());
		assertEquals("Maximilian 0:0 Marianne", b.statusbar().getTFSpielstand().getText());
	}

	@Test
	void spieler2AlsMenschZiehtSelbst() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		b.spieler2AlsMensch();
		assertNotNull(b.spieler2.getSpielfigur());

		// No computer reply follows, so the board after this human move is exact.
		b.klicke(1, 0);
		b.klicke(1, 1);
		assertEquals("1..22\n.1...\n.....\n.....\n22.11\n", b.brett());
		// Player 2 moves (3,0) to (2,1) by hand.
		assertEquals(List.of(), b.klicke(3, 0));
		assertEquals(List.of(), b.klicke(2, 1));
		assertEquals("1...2\n.12..\n.....\n.....\n22.11\n", b.brett());
		// Danach ist wieder Spieler 1 am Zug.
		assertEquals(List.of("Das ist ein Stein des Gegners."), b.klicke(4, 0));
	}
}
