/*
 * Opens a TestKey window on the Swing event thread and sends a typed 'q' to its first content
 * component, a JTextField. It then checks that "KeyEvent: q" appeared on System.out, which is
 * captured only around the dispatch.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertTrue;

import java.awt.event.KeyEvent;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.junit.jupiter.api.Test;

public class TestKeyTest {

	@Test
	void eineGetippteTasteWirdAusgegeben() throws Exception {
		// A one-element array lets the lambda on the event thread hand the window back to the test
		// thread.
		TestKey[] fenster = new TestKey[1];
		SwingUtilities.invokeAndWait(() -> {
			fenster[0] = new TestKey();
			fenster[0].setVisible(true);
		});
		JTextField feld = (JTextField) fenster[0].getContentPane().getComponent(0);
		PrintStream alt = System.out;
		ByteArrayOutputStream aus = new ByteArrayOutputStream();
		System.setOut(new PrintStream(aus, true));
		try {
			// invokeAndWait returns only after the event has been handled, so its output is
			// captured before System.out is restored.
			SwingUtilities.invokeAndWait(() -> feld.dispatchEvent(new KeyEvent(feld, KeyEvent.KEY_TYPED,
					System.currentTimeMillis(), 0, KeyEvent.VK_UNDEFINED, 'q')));
		} finally {
			System.setOut(alt);
			// Disposing in finally closes the window even when dispatching fails.
			SwingUtilities.invokeAndWait(fenster[0]::dispose);
		}
		assertTrue(aus.toString().contains("KeyEvent: q"), aus.toString());
	}
}
