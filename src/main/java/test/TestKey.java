/*
 * Opens a window holding one text field and prints the character of each key press, release and
 * typed event to the console. The same listener class is attached to both the frame and the field,
 * and pack sizes the frame around the field. Only the no-argument constructor builds the field and
 * listeners.
 */
package test;

import java.awt.GraphicsConfiguration;
import java.awt.HeadlessException;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

import javax.swing.JFrame;
import javax.swing.JTextField;

public class TestKey extends JFrame
{
	class KeyHandler implements KeyListener
	{
		@Override
		public void keyPressed(KeyEvent e) {
			// Keys without a character, such as Shift, print KeyEvent.CHAR_UNDEFINED.
			System.out.println("KeyEvent: "+e.getKeyChar());
		}

		@Override
		public void keyReleased(KeyEvent e) {
			System.out.println("KeyEvent: "+e.getKeyChar());
		}

		@Override
		public void keyTyped(KeyEvent e) {
			System.out.println("KeyEvent: "+e.getKeyChar());
		}
	}

	/**
	 * Eclipse generierte Variable
	 */
	private static final long serialVersionUID = 1L;

	public TestKey()
		throws HeadlessException
	{
		super();

		// Closing the window ends the whole program.
		setDefaultCloseOperation(EXIT_ON_CLOSE);

		addKeyListener(new KeyHandler());

                JTextField t = new JTextField("test");
                t.addKeyListener(new KeyHandler());
                this.getContentPane().add(t);

		pack();
	}

	public TestKey(GraphicsConfiguration gc) {
		super(gc);
	}

	public TestKey(String title)
		throws HeadlessException {
		super(title);
	}

	public TestKey(String title, GraphicsConfiguration gc) {
		super(title, gc);
	}

	public static void main(String[] args) {
		TestKey t = new TestKey();
		t.setVisible(true);
	}
}
