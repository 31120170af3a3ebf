/*
 * Tests MException.print in child JVMs whose working directory is an empty temporary folder. melde
 * starts Kind with class names as arguments. Kind reports each one, echoes the dialog's message
 * and presses its button. The tests then read the Exception.mon report that print leaves in that
 * folder.
 */
package util;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.Window;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import javax.swing.AbstractButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import gui.Bedienung;

/**
 * MException.print in eigener JVM, deren Arbeitsverzeichnis ein leerer Ordner ist.
 */
public class MExceptionTest {

	@TempDir
	Path ordner;

	/**
	 * Meldet für jede genannte Klasse eine Ausnahme mit der Nachricht "kaputt" und schließt den
	 * Dialog; ein leerer Name meldet eine MException nur mit dieser Nachricht.
	 */
	public static class Kind {
		/**
		 * Each report runs print on its own thread so this thread can look for the dialog
		 * meanwhile. It polls all windows every 20 ms until a JDialog is showing, prints its
		 * JOptionPane message, and presses the first button found. It joins the thread before
		 * handling the next argument.
		 */
		public static void main(String[] args) throws Exception {
			for (String name : args) {
				MException m = name.isEmpty() ? new MException("kaputt")
						: new MException((Exception) Class.forName(name).getConstructor(String.class).newInstance("kaputt"));
				Thread t = new Thread(m::print);
				t.start();
				JDialog d = null;
				// This loop has no limit of its own; melde's 60-second wait bounds it.
				while (d == null) {
					for (Window w : Window.getWindows())
						if (w instanceof JDialog && w.isShowing()) d = (JDialog) w;
					Thread.sleep(20);
				}
				System.out.println("Dialog: " + ((JOptionPane) Bedienung.finde(d, JOptionPane.class)).getMessage());
				Bedienung.druecke((AbstractButton) Bedienung.finde(d, AbstractButton.class));
				t.join();
			}
			// System.exit ends the JVM even if Swing threads remain, so melde sees exit code 0.
			System.exit(0);
		}
	}

	/**
	 * Builds "java -cp <class path> MExceptionTest$Kind" followed by the class names, so befehl
	 * holds 4 + klassen.length entries. Errors are merged into the returned output, and the test
	 * fails if the child exceeds 60 seconds or exits non-zero.
	 */
	private String melde(String... klassen) throws Exception {
		String[] befehl = new String[4 + klassen.length];
		befehl[0] = System.getProperty("java.home") + "/bin/java";
		befehl[1] = "-cp";
		befehl[2] = System.getProperty("java.class.path");
		befehl[3] = Kind.class.getName();
		System.arraycopy(klassen, 0, befehl, 4, klassen.length);
		Process p = new ProcessBuilder(befehl).directory(ordner.toFile()).redirectErrorStream(true).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		String aus = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.exitValue(), aus);
		return aus;
	}

	@Test
	void printZeigtDenDialogUndHaengtDenBerichtAn() throws Exception {
		// A report already in the folder shows that print appends to Exception.mon instead of
		// overwriting it.
		Files.writeString(ordner.resolve("Exception.mon"), "alter Bericht\n");
		String aus = melde("java.io.IOException");
		assertTrue(aus.contains("Dialog: Es ist ein Fehler aufgetreten."), aus);
		String bericht = Files.readString(ordner.resolve("Exception.mon"));
		assertTrue(bericht.startsWith("alter Bericht\n"));
		assertTrue(bericht.contains("Message-Type:\nIOException\nMessage-Type-Nr:\n33\nMessage:\nkaputt\n"), bericht);
	}

	@Test
	void typNameUndFehlercode() throws Exception {
		// All three reports come from one child JVM and are appended to the same file, so each is
		// searched for in one text.
		melde("java.util.concurrent.TimeoutException", "java.lang.IllegalStateException", "");
		String bericht = Files.readString(ordner.resolve("Exception.mon"));
		assertTrue(bericht.contains("Message-Type:\nTimeoutException\nMessage-Type-Nr:\n57\n"), bericht);
		// Nicht in der Liste: voller Klassenname und Code 0.
		assertTrue(bericht.contains("Message-Type:\njava.lang.IllegalStateException\nMessage-Type-Nr:\n0\n"), bericht);
		// Ohne Ursache: der Bericht der MException selbst, mit ihrem Stacktrace.
		assertTrue(bericht.contains("Message-Type:\nMException\nMessage-Type-Nr:\n0\nMessage:\nkaputt\nCause:\nnull\n"), bericht);
		// The MException without a cause was created in Kind.main, so its stack trace begins
		// there.
		assertTrue(bericht.contains("Stacktrace:\nutil.MExceptionTest$Kind.main("), bericht);
	}
}
