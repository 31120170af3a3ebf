package gui;

import javax.swing.JFrame;

/**
 * Eigenständiges Fenster für das MApplet. Es übernimmt nur die Aufgaben des Applet-Hosts: das
 * MApplet erzeugen, init() und start() aufrufen und es samt Menüleiste als Inhalt zeigen.
 */
public class MFrame extends JFrame {

	private static final long serialVersionUID = 1L;

	public MFrame() {
		super();
		MApplet applet = new MApplet();
		applet.init();
		applet.start();
		getContentPane().add(applet);
		setDefaultCloseOperation(EXIT_ON_CLOSE);
		// Die Größe folgt dem Applet, danach wird das Fenster auf dem Bildschirm zentriert.
		pack();
		setLocationRelativeTo(null);
	}
}
