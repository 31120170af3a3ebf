package gui;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertSame;

import java.awt.Component;
import java.awt.Container;
import java.awt.Image;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.file.Path;
import java.util.List;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JTabbedPane;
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

	/** Öffnet Spiel > Spieler und liefert den Reiter (0 oder 1) des Dialogs. */
	private static Container reiter(Bedienung b, int nr) throws Exception {
		b.starte(b.menuepunkt("Spiel", "Spieler")::doClick);
		JDialog d = b.naechsterDialog();
		JTabbedPane tabs = (JTabbedPane) Bedienung.finde(d, JTabbedPane.class);
		return (Container) tabs.getComponentAt(nr);
	}

	private static AbstractButton knopf(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			if (k instanceof Container && knopf((Container) k, text) != null) return knopf((Container) k, text);
		}
		return null;
	}

	/** Drückt den Knopf und wartet, bis der Dialog zu ist. */
	private static void schliesseMit(Bedienung b, Container reiter, String text) throws Exception {
		Bedienung.druecke(knopf(reiter, text));
		Bedienung.warteBisZu(SwingUtilities.getWindowAncestor(reiter));
		assertEquals(null, b.naechsterDialog());
	}

	private static String spielstand(Bedienung b) {
		return ((MStatusbar) Bedienung.finde(b.applet, MStatusbar.class)).getTFSpielstand().getText();
	}

	@Test
	void okUndAbbrechenSetzenNameUndFigur() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		Image figur1 = b.spieler1.getSpielfigur();

		// Neuer Name mit OK, ohne Datei: Name und Spielstand neu, Figur bleibt.
		Container r = reiter(b, 0);
		JTextField name = (JTextField) Bedienung.finde(r, JTextField.class);
		SwingUtilities.invokeAndWait(() -> name.setText("Fritz"));
		schliesseMit(b, r, "OK");
		assertEquals("Fritz", b.spieler1.getName());
		assertEquals("Fritz 0:0 Marianne", spielstand(b));
		assertSame(figur1, b.spieler1.getSpielfigur());

		// Eine gewählte Datei wird mit OK die Figur und zeigt sich vorher in der Vorschau.
		File bild = ordner.resolve("figur.png").toFile();
		BufferedImage magenta = new BufferedImage(7, 5, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < 7; x++) for (int y = 0; y < 5; y++) magenta.setRGB(x, y, 0xff00ff);
		ImageIO.write(magenta, "png", bild);
		r = reiter(b, 0);
		b.starte(knopf(r, "Ändern...")::doClick);
		JDialog auswahl = null;
		while (auswahl == null) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && Bedienung.finde((JDialog) w, MFileChooser.class) != null) auswahl = (JDialog) w;
			Thread.sleep(20);
		}
		MFileChooser chooser = (MFileChooser) Bedienung.finde(auswahl, MFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(bild);
			chooser.approveSelection();
		});
		Bedienung.warteBisZu(auswahl);
		SwingUtilities.invokeAndWait(() -> { });
		BufferedImage vorschau = new BufferedImage(100, 100, BufferedImage.TYPE_INT_ARGB);
		Component panel = Bedienung.finde(r, material.MSpielfigur.class);
		SwingUtilities.invokeAndWait(() -> panel.paint(vorschau.getGraphics()));
		assertEquals(0xffff00ff, vorschau.getRGB(50, 50));
		schliesseMit(b, r, "OK");
		assertEquals(7, b.spieler1.getSpielfigur().getWidth(null));
		assertEquals(5, b.spieler1.getSpielfigur().getHeight(null));

		// Abbrechen lässt Name und Figur.
		Image figur2 = b.spieler2.getSpielfigur();
		r = reiter(b, 1);
		JTextField name2 = (JTextField) Bedienung.finde(r, JTextField.class);
		SwingUtilities.invokeAndWait(() -> name2.setText("Otto"));
		schliesseMit(b, r, "Abbrechen");
		assertEquals("Marianne", b.spieler2.getName());
		assertSame(figur2, b.spieler2.getSpielfigur());
		assertEquals("Fritz 0:0 Marianne", spielstand(b));
	}

	@Test
	void spieler2AlsMenschZiehtSelbst() throws Exception {
		Bedienung b = new Bedienung();
		b.neuesSpiel();
		Container r = reiter(b, 1);
		JComboBox<?> typ = (JComboBox<?>) Bedienung.finde(r, JComboBox.class);
		SwingUtilities.invokeAndWait(() -> typ.setSelectedIndex(0));
		schliesseMit(b, r, "OK");
		assertNotNull(b.spieler2.getSpielfigur());

		b.klicke(1, 0);
		b.klicke(1, 1);
		assertEquals("1..22\n.1...\n.....\n.....\n22.11\n", b.brett());
		assertEquals(List.of(), b.klicke(3, 0));
		assertEquals(List.of(), b.klicke(2, 1));
		assertEquals("1...2\n.12..\n.....\n.....\n22.11\n", b.brett());
		// Danach ist wieder Spieler 1 am Zug.
		assertEquals(List.of("Das ist ein Stein des Gegners."), b.klicke(4, 0));
	}
}
