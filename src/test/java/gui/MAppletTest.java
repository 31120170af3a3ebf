/*
 * Drives the game window through Bedienung. It covers the menu labels in German and English,
 * setting up a new game, human moves with the computer's reply, the warnings for wrong clicks,
 * quitting in a separate JVM, and the rules page. Each test opens its own window.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JTextPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import util.MInfofenster;

/**
 * Das Spielfenster, wie start.main es zeigt, bedient über Menü und Maus.
 */
public class MAppletTest {

	/**
	 * naechsterDialog returns any showing JDialog, so a window left open here would be taken as a
	 * dialog of the next test.
	 */
	@AfterEach
	void schliessen() throws Exception {
		Bedienung.schliesseAlles();
	}

	private static List<String> menues(Bedienung b) {
		List<String> texte = new ArrayList<>();
		for (int i = 0; i < b.menueleiste().getMenuCount(); i++)
			texte.add(b.menueleiste().getMenu(i).getText());
		return texte;
	}

	@Test
	void startZeigtDieDeutschenMenues() throws Exception {
		Bedienung b = new Bedienung();
		assertTrue(b.frame.isShowing());
		assertEquals(List.of("Datei", "Spiel", "Optionen", "Info"), menues(b));
		// menuepunkt fails the test when a path is missing, so these calls act as assertions.
		b.menuepunkt("Spiel", "Neues Spiel");
		b.menuepunkt("Optionen", "Design", "Hintergrund");
		b.menuepunkt("Info", "Spielregeln");
		// One component per cell of the 5x5 board.
		assertEquals(25, b.brettPanel().getComponentCount());
	}

	@Test
	void neuesSpielStelltDieAchtSteineAuf() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		// This selects a stone before the second new game, so the board must be fully reset
		// afterwards.
		b.klicke(0, 0);
		b.neuesSpiel();
		assertEquals("11.22\n.....\n.....\n.....\n22.11\n", b.brett());
		// Auch der zuvor gewählte Stein ist nicht mehr hervorgehoben.
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
				assertTrue(!b.feld(x, y).getFixed());
	}

	@Test
	void aufDenZugDesMenschenFolgtDerDesComputers() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		String vorher = b.brett();
		// An empty list means no message was shown. The first click selects (1,0) and the second
		// moves it to (1,1). Because aktion waits until the action has ended, the computer's reply
		// is already on the board when brett() reads it.
		assertEquals(List.of(), b.klicke(1, 0));
		assertEquals(List.of(), b.klicke(1, 1));
		String nachher = b.brett();
		// brett() rows are five characters plus a newline, so cell (x,y) is at index 6*y+x: 6+1 is
		// (1,1) and 1 is (1,0).
		assertEquals('1', nachher.charAt(6 + 1));
		assertEquals('.', nachher.charAt(1));
		// Genau ein Stein des Computers ist auf ein freies Nachbarfeld gezogen.
		int weg = -1, hin = -1;
		for (int i = 0; i < vorher.length(); i++) {
			if (vorher.charAt(i) == '2' && nachher.charAt(i) != '2') { assertEquals(-1, weg); weg = i; }
			if (vorher.charAt(i) != '2' && nachher.charAt(i) == '2') { assertEquals(-1, hin); hin = i; }
		}
		assertTrue(weg >= 0 && hin >= 0);
		assertEquals('.', vorher.charAt(hin));
		// i%6 and i/6 give column and row, so this allows a step to any of the eight neighbouring
		// cells, diagonals included.
		assertTrue(Math.abs(weg % 6 - hin % 6) <= 1 && Math.abs(weg / 6 - hin / 6) <= 1);
	}

	@Test
	void nachNeuemSpielWarntEinKlickAufEinLeeresFeld() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		// (2,2), the centre of the board, is empty at the start.
		assertEquals(List.of("Auf diesem Feld steht kein Stein."), b.klicke(2, 2));
		assertEquals("11.22\n.....\n.....\n.....\n22.11\n", b.brett());
	}

	@Test
	void falscheZuegeWarnenUndLassenDasBrett() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		String start = b.brett();
		// (3,0) holds a player 2 stone at the start. After (0,0) is selected, (3,0) is an occupied
		// target and (2,2) is two steps away.
		assertEquals(List.of("Das ist ein Stein des Gegners."), b.klicke(3, 0));
		assertEquals(List.of(), b.klicke(0, 0));
		assertEquals(List.of("Das Zielfeld ist besetzt."), b.klicke(3, 0));
		assertEquals(List.of("Ein Stein zieht nur auf ein Nachbarfeld."), b.klicke(2, 2));
		assertEquals(start, b.brett());
	}

	/** Startet das Spiel in eigener JVM und wählt Datei > Beenden, den ersten Menüpunkt. */
	public static class BeendenKind {
		/**
		 * If Beenden does not end the JVM, the sleep runs out and "noch da" is printed, which the
		 * parent test rejects.
		 */
		public static void main(String[] args) throws Exception {
			Bedienung b = new Bedienung();
			javax.swing.JMenu datei = b.menueleiste().getMenu(0);
			System.out.println("erster Menüpunkt: " + datei.getItem(0).getText());
			b.starte(datei.getItem(0)::doClick);
			Thread.sleep(20000);
			System.out.println("noch da");
		}
	}

	@Test
	void dateiBeendenBeendetDasProgramm() throws Exception {
		// Uses the running JVM's java binary and class path, and merges stderr into stdout so the
		// whole output can be shown on failure.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), BeendenKind.class.getName())
				.redirectErrorStream(true).start();
		// waitFor returns true only if the child exited within 30 seconds.
		assertTrue(p.waitFor(30, java.util.concurrent.TimeUnit.SECONDS));
		String aus = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.exitValue(), aus);
		assertTrue(aus.contains("erster Menüpunkt: Beenden"), aus);
		assertTrue(!aus.contains("noch da"), aus);
	}

	@Test
	void englischBeschriftetDieMenuesNeu() throws Exception {
		Bedienung b = new Bedienung();
		// waehle closes any message the language switch shows.
		b.waehle("Optionen", "Sprache", "Englisch");
		assertEquals(List.of("File", "Game", "Options", "Info"), menues(b));
		b.menuepunkt("Game", "New game");
		b.menuepunkt("Options", "Language", "German");
	}

	@Test
	void spielregelnOeffnenDieSeite() throws Exception {
		Bedienung b = new Bedienung();
		b.waehle("Info", "Spielregeln");
		// Looks for the info window among all showing windows after the menu action has ended.
		MInfofenster info = null;
		for (Window w : Window.getWindows())
			if (w instanceof MInfofenster && w.isShowing()) info = (MInfofenster) w;
		assertEquals("Spielregeln", info.getTitle());
		JTextPane pane = (JTextPane) Bedienung.finde(info.getContentPane(), JTextPane.class);
		// Die Seite lädt in einem eigenen Thread; ihr Text wird unter der Lesesperre des Dokuments gelesen.
		String[] text = { "" };
		long ende = System.currentTimeMillis() + 10000;
		// Polls every 50 ms for up to 10 seconds until the expected phrase appears.
		while (!text[0].contains("vier Ecken eines Quadrats") && System.currentTimeMillis() < ende) {
			Thread.sleep(50);
			Document doc = pane.getDocument();
			doc.render(() -> {
				try {
					text[0] = doc.getText(0, doc.getLength());
				} catch (BadLocationException e) {
					throw new IllegalStateException(e);
				}
			});
		}
		assertTrue(text[0].contains("vier Ecken eines Quadrats"), text[0]);
	}
}
