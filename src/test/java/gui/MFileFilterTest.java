/*
 * Checks that MFileFilter accepts a folder and png, jpg and gif names in any letter case, and
 * rejects a text file. The image files are never created on disk; only their names inside the
 * temporary folder are passed.
 */
package gui;

import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Path;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

public class MFileFilterTest {

	@TempDir
	Path ordner;

	@Test
	void ordnerUndBilddateienInJederSchreibweise() {
		MFileFilter filter = new MFileFilter();
		assertTrue(filter.accept(ordner.toFile()));
		assertTrue(filter.accept(new File(ordner.toFile(), "figur.png")));
		assertTrue(filter.accept(new File(ordner.toFile(), "FOTO.JPG")));
		assertTrue(filter.accept(new File(ordner.toFile(), "brett.Gif")));
		assertFalse(filter.accept(new File(ordner.toFile(), "notiz.txt")));
	}
}
