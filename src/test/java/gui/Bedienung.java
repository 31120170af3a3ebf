package gui;

import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.imageio.ImageIO;
import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JTabbedPane;
import javax.swing.SwingUtilities;

import material.Feld;
import spieler.MSpieler;

/**
 * Testhilfe: startet das Spielfenster wie start.main und bedient es über Menüpunkte und
 * Mausklicks. Modale Dialoge, die eine Aktion öffnet, werden gefunden und geschlossen.
 */
public class Bedienung {

	public final MFrame frame;
	public final MApplet applet;
	public MSpieler spieler1;
	public MSpieler spieler2;
	private final AtomicBoolean fertig = new AtomicBoolean(true);

	public Bedienung() throws Exception {
		MFrame[] f = new MFrame[1];
		SwingUtilities.invokeAndWait(() -> {
			f[0] = new MFrame();
			f[0].setVisible(true);
		});
		frame = f[0];
		applet = (MApplet) frame.getContentPane().getComponent(0);
	}

	/** Schließt alle Fenster des Tests. */
	public static void schliesseAlles() throws Exception {
		SwingUtilities.invokeAndWait(() -> {
			for (Window w : Window.getWindows()) w.dispose();
		});
	}

	public JMenuBar menueleiste() {
		return applet.getJMenuBar();
	}

	/** Sucht einen Menüpunkt über die Texte seines Pfades, etwa "Spiel", "Neues Spiel". */
	public JMenuItem menuepunkt(String... pfad) {
		JMenuBar leiste = menueleiste();
		JMenuItem punkt = null;
		for (int i = 0; i < leiste.getMenuCount(); i++)
			if (pfad[0].equals(leiste.getMenu(i).getText())) punkt = leiste.getMenu(i);
		for (int n = 1; n < pfad.length && punkt != null; n++) {
			JMenu menu = (JMenu) punkt;
			punkt = null;
			for (int i = 0; i < menu.getItemCount(); i++)
				if (menu.getItem(i) != null && pfad[n].equals(menu.getItem(i).getText())) punkt = menu.getItem(i);
		}
		if (punkt == null) fail("Menüpunkt fehlt: " + String.join(" > ", pfad));
		return punkt;
	}

	/** Wählt einen Menüpunkt und schließt die Meldungen, die er zeigt; liefert deren Texte. */
	public List<String> waehle(String... pfad) throws Exception {
		JMenuItem punkt = menuepunkt(pfad);
		return aktion(punkt::doClick);
	}

	public MStatusbar statusbar() {
		return (MStatusbar) finde(applet, MStatusbar.class);
	}

	public MMainpanel brettPanel() {
		return (MMainpanel) finde(applet, MMainpanel.class);
	}

	public Feld feld(int x, int y) {
		for (Component c : brettPanel().getComponents()) {
			Feld f = (Feld) c;
			if (f.getXPos() == x && f.getYPos() == y) return f;
		}
		throw new IllegalArgumentException(x + "," + y);
	}

	/** Klickt mit der Maus auf die Zelle (Spalte x, Reihe y). */
	public List<String> klicke(int x, int y) throws Exception {
		Feld f = feld(x, y);
		return aktion(() -> f.dispatchEvent(new MouseEvent(f, MouseEvent.MOUSE_CLICKED,
				System.currentTimeMillis(), 0, 10, 10, 1, false, MouseEvent.BUTTON1)));
	}

	/** Spiel > Neues Spiel; merkt sich die Spieler an ihren Startfeldern. */
	public void neuesSpiel() throws Exception {
		waehle("Spiel", "Neues Spiel");
		spieler1 = feld(0, 0).getStein().getSpieler();
		spieler2 = feld(3, 0).getStein().getSpieler();
	}

	/** Das Brett Reihe für Reihe: 1 und 2 für die Steine der Spieler, . für ein freies Feld. */
	public String brett() {
		StringBuilder s = new StringBuilder();
		for (int y = 0; y < 5; y++) {
			for (int x = 0; x < 5; x++) {
				Feld f = feld(x, y);
				s.append(!f.getBesetzt() ? '.' : f.getStein().getSpieler() == spieler1 ? '1' : '2');
			}
			s.append('\n');
		}
		return s.toString();
	}

	/** Öffnet Spiel > Spieler und liefert den Reiter (0 oder 1) des Dialogs. */
	public Container reiter(int nr) throws Exception {
		starte(menuepunkt("Spiel", "Spieler")::doClick);
		JTabbedPane tabs = (JTabbedPane) finde(naechsterDialog(), JTabbedPane.class);
		return (Container) tabs.getComponentAt(nr);
	}

	public static AbstractButton knopf(Container c, String text) {
		for (Component k : c.getComponents()) {
			if (k instanceof AbstractButton && text.equals(((AbstractButton) k).getText())) return (AbstractButton) k;
			if (k instanceof Container && knopf((Container) k, text) != null) return knopf((Container) k, text);
		}
		return null;
	}

	/** Drückt im Dialog den Knopf und wartet, bis der Dialog und die Aktion fertig sind. */
	public void schliesseMit(Container dialog, String text) throws Exception {
		druecke(knopf(dialog, text));
		warteBisZu(SwingUtilities.getWindowAncestor(dialog));
		assertNull(naechsterDialog());
	}

	/** Setzt Spieler 2 im Spielerdialog auf Mensch. */
	public void spieler2AlsMensch() throws Exception {
		Container r = reiter(1);
		JComboBox<?> typ = (JComboBox<?>) finde(r, JComboBox.class);
		SwingUtilities.invokeAndWait(() -> typ.setSelectedIndex(0));
		schliesseMit(r, "OK");
	}

	/** Wählt im gerade offenen MFileChooser die Datei und wartet, bis er zu ist. */
	public static void waehleDatei(File datei) throws Exception {
		JDialog auswahl = null;
		long ende = System.currentTimeMillis() + 10000;
		while (auswahl == null && System.currentTimeMillis() < ende) {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing() && finde((JDialog) w, MFileChooser.class) != null) auswahl = (JDialog) w;
			Thread.sleep(20);
		}
		MFileChooser chooser = (MFileChooser) finde(auswahl, MFileChooser.class);
		SwingUtilities.invokeAndWait(() -> {
			chooser.setSelectedFile(datei);
			chooser.approveSelection();
		});
		warteBisZu(auswahl);
	}

	/** Schreibt ein einfarbiges PNG der Größe b x h. */
	public static File bild(File datei, int b, int h, int rgb) throws Exception {
		BufferedImage img = new BufferedImage(b, h, BufferedImage.TYPE_INT_RGB);
		for (int x = 0; x < b; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, rgb);
		ImageIO.write(img, "png", datei);
		return datei;
	}

	/** Malt die Komponente in ein Bild, wie sie auf dem Schirm erscheint. */
	public static BufferedImage male(Component c) throws Exception {
		BufferedImage img = new BufferedImage(c.getWidth(), c.getHeight(), BufferedImage.TYPE_INT_ARGB);
		SwingUtilities.invokeAndWait(() -> c.paint(img.getGraphics()));
		return img;
	}

	/** Startet r auf dem Event-Thread, ohne zu warten. */
	public void starte(Runnable r) {
		fertig.set(false);
		SwingUtilities.invokeLater(() -> {
			try {
				r.run();
			} finally {
				fertig.set(true);
			}
		});
	}

	/** Wartet, bis die gestartete Aktion fertig ist oder einen Dialog zeigt; liefert ihn oder null. */
	public JDialog naechsterDialog() throws Exception {
		long ende = System.currentTimeMillis() + 20000;
		while (System.currentTimeMillis() < ende) {
			boolean war = fertig.get();
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) return (JDialog) w;
			if (war) return null;
			Thread.sleep(20);
		}
		fail("Die Aktion endet nicht");
		return null;
	}

	/** Wartet, bis die gestartete Aktion zu Ende ist, auch wenn ihr Dialog noch offen ist. */
	public void warteBisFertig() throws Exception {
		long ende = System.currentTimeMillis() + 20000;
		while (!fertig.get()) {
			if (System.currentTimeMillis() > ende) fail("Die Aktion endet nicht");
			Thread.sleep(20);
		}
	}

	/** Führt r aus, schließt jede Meldung mit ihrem ersten Knopf und liefert die Texte. */
	public List<String> aktion(Runnable r) throws Exception {
		starte(r);
		List<String> texte = new ArrayList<>();
		JDialog d;
		while ((d = naechsterDialog()) != null) {
			JOptionPane pane = (JOptionPane) finde(d, JOptionPane.class);
			texte.add(pane == null ? d.getTitle() : String.valueOf(pane.getMessage()));
			druecke((AbstractButton) finde(d, AbstractButton.class));
			warteBisZu(d);
		}
		return texte;
	}

	public static void druecke(AbstractButton b) {
		SwingUtilities.invokeLater(b::doClick);
	}

	public static void warteBisZu(Window w) throws Exception {
		long ende = System.currentTimeMillis() + 10000;
		while (w.isShowing()) {
			if (System.currentTimeMillis() > ende) fail("Das Fenster schließt nicht");
			Thread.sleep(20);
		}
	}

	/** Die erste Komponente der Klasse k in c, in Tiefensuche. */
	public static Component finde(Container c, Class<?> k) {
		for (Component kind : c.getComponents()) {
			if (k.isInstance(kind)) return kind;
			if (kind instanceof Container) {
				Component t = finde((Container) kind, k);
				if (t != null) return t;
			}
		}
		return null;
	}
}
