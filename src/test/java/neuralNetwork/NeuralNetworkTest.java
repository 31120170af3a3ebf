package neuralNetwork;

import static org.junit.jupiter.api.Assertions.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.jupiter.api.Test;

public class NeuralNetworkTest {

	@Test
	void liestNNIniAusDemKlassenpfadUndGibtEsAus() {
		PrintStream alt = System.out;
		ByteArrayOutputStream aus = new ByteArrayOutputStream();
		System.setOut(new PrintStream(aus, true));
		try {
			new NeuralNetwork();
		} finally {
			System.setOut(alt);
		}
		// Nach dem Ende der Datei meldet es das Dateiende (-1) als unerwartete Eingabe.
		String echo = aus.toString().split("Unerwartete")[0];
		// NN.ini hat 72 Zeilen zu je 37 Werten 1; jede zweite Zeile meldet "->".
		assertEquals(72 * 37, echo.chars().filter(c -> c == '1').count());
		assertEquals(36, echo.split("->", -1).length - 1);
	}
}
