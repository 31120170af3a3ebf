/*
 * Runs Output's main in a separate JVM whose working directory is a temporary folder, and checks
 * that NN.ini is written there. It then loads NeuralNetwork through a class loader that finds this
 * new NN.ini first. Finally it counts characters in what the constructor prints.
 */
package test;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Path;
import java.util.concurrent.TimeUnit;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import neuralNetwork.NeuralNetwork;

public class OutputTest {

	@TempDir
	Path ordner;

	@Test
	void schreibtEinNNIniDasNeuralNetworkLiest() throws Exception {
		// The child JVM uses the same java binary and class path, so only the working directory
		// differs and NN.ini lands in the temporary folder.
		Process p = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "-cp",
				System.getProperty("java.class.path"), Output.class.getName())
				.directory(ordner.toFile()).redirectErrorStream(true).start();
		assertTrue(p.waitFor(60, TimeUnit.SECONDS));
		assertEquals(0, p.exitValue());
		assertTrue(ordner.resolve("NN.ini").toFile().isFile());

		// Das neue NN.ini liegt im Klassenpfad vor dem der Ressourcen.
		URL klassen = NeuralNetwork.class.getProtectionDomain().getCodeSource().getLocation();
		PrintStream alt = System.out;
		ByteArrayOutputStream aus = new ByteArrayOutputStream();
		// The folder comes before the class location and the parent is the platform loader. So
		// NeuralNetwork is defined afresh by this loader, and getResource resolves NN.ini to the
		// new file.
		try (URLClassLoader lader = new URLClassLoader(new URL[] { ordner.toUri().toURL(), klassen },
				ClassLoader.getPlatformClassLoader())) {
			assertEquals(ordner.resolve("NN.ini").toUri().toURL(), lader.getResource("NN.ini"));
			// Output is captured only while the constructor runs, and finally restores System.out
			// even if loading throws.
			System.setOut(new PrintStream(aus, true));
			lader.loadClass("neuralNetwork.NeuralNetwork").getConstructor().newInstance();
		} finally {
			System.setOut(alt);
		}
		// Only text before the first "Unerwartete" is counted. If the word is absent, split
		// returns the whole text.
		String echo = aus.toString().split("Unerwartete")[0];
		assertEquals(72 * 37, echo.chars().filter(c -> c == '1').count());
		// The limit -1 keeps trailing empty pieces, so an arrow at the very end still counts; for
		// example, "a->b->" gives three pieces and two arrows.
		assertEquals(36, echo.split("->", -1).length - 1);
	}
}
