import gui.MFrame;

import util.MException;

/**
 * Hauptmethode
 *
 */
public class start {


	/**
	 * Erzeugt ein MFrame
	 * 
	 * @param args Kommandozeilenparameter (werden nicht verwendet)
	 */
	public static void main(String[] args) {
		// Any runtime failure while building or showing the frame is printed, then reported
		// through MException.
		try {
			MFrame dalvevio = new MFrame();
			dalvevio.setVisible(true);
		} catch (RuntimeException e) {
			e.printStackTrace();
			MException excep=new MException(e);
			excep.print();
			
		}

	}
}
