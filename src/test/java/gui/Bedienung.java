package gui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Window;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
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
