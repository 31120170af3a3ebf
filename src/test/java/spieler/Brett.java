package spieler;

import material.Feld;
import material.MStein;

/**
 * Testhilfe: ein 5x5-Brett aus Feld-Objekten wie in MApplet, mit den Steinen zweier Spieler nach
 * einem Bild. Das Bild nennt die Reihen von oben nach unten, durch "/" getrennt: 1 und 2 für die
 * Steine der Spieler, "." für ein freies Feld.
 */
class Brett {

	final Feld[][] feld = new Feld[5][5];
	final MStein[] steine1 = new MStein[4];
	final MStein[] steine2 = new MStein[4];

	Brett() {
		for (int x = 0; x < 5; x++)
			for (int y = 0; y < 5; y++)
				feld[x][y] = new Feld(x, y);
	}

	void stelle(String bild, MSpieler sp1, MSpieler sp2) {
		String[] reihen = bild.split("/");
		int n1 = 0, n2 = 0;
		for (int y = 0; y < 5; y++)
			for (int x = 0; x < 5; x++) {
				char c = reihen[y].charAt(x);
				if (c == '1') feld[x][y].setStein(steine1[n1++] = new MStein(sp1));
				if (c == '2') feld[x][y].setStein(steine2[n2++] = new MStein(sp2));
			}
		sp1.setSteine(steine1);
		sp2.setSteine(steine2);
	}

	String bild() {
		StringBuilder s = new StringBuilder();
		for (int y = 0; y < 5; y++) {
			if (y > 0) s.append('/');
			for (int x = 0; x < 5; x++) {
				Feld f = feld[x][y];
				s.append(!f.getBesetzt() ? '.' : f.getStein() == null ? '?'
						: contains(steine1, f.getStein()) ? '1' : '2');
			}
		}
		return s.toString();
	}

	private static boolean contains(MStein[] steine, MStein s) {
		for (MStein t : steine) if (t == s) return true;
		return false;
	}

	/** Prüft, dass von vorher zu jetzt genau ein Stein von wer einen Schritt auf ein freies Feld zog. */
	String pruefeSchritt(String vorher, char wer) {
		String jetzt = bild();
		int weg = -1, hin = -1;
		for (int i = 0; i < jetzt.length(); i++) {
			char a = vorher.charAt(i), n = jetzt.charAt(i);
			if (a == n) continue;
			if (a == wer && n == '.' && weg < 0) weg = i;
			else if (a == '.' && n == wer && hin < 0) hin = i;
			else return "unerwartet: " + vorher + " -> " + jetzt;
		}
		if (weg < 0 || hin < 0) return "kein Zug: " + jetzt;
		if (Math.abs(weg % 6 - hin % 6) > 1 || Math.abs(weg / 6 - hin / 6) > 1) return "kein Nachbarfeld: " + jetzt;
		return "ok";
	}

	/** Prüft einen Zug als Paar (Stein, Zielfeld): eigener Stein, freies Nachbarfeld. */
	String pruefeZug(java.util.Vector<?> zug, MStein[] eigene) {
		MStein s = (MStein) zug.elementAt(0);
		Feld f = (Feld) zug.elementAt(1);
		if (!contains(eigene, s)) return "fremder Stein";
		if (f.getBesetzt()) return "besetztes Ziel";
		if (Math.max(Math.abs(s.getXPosition() - f.getXPos()), Math.abs(s.getYPosition() - f.getYPos())) != 1)
			return "kein Nachbarfeld";
		return "ok";
	}
}
