/*
 * Wraps the Swing file chooser for picking one image file, filtered by MFileFilter to directories
 * and files ending in JPG, GIF or PNG. Every constructor passes its arguments to JFileChooser and
 * then runs initialize, and getInputStream opens whichever file the user selected in the dialog.
 */
package gui;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.InputStream;

import javax.swing.JFileChooser;
import javax.swing.filechooser.FileSystemView;

import util.MException;

/**
 * Dient zur Auswahl der Spielfiguren. Dabei werden die Dateiendungen JPG, PNG und GIF akzeptiert.
 */
public class MFileChooser extends JFileChooser {

	private static final long serialVersionUID = 1L;


	public MFileChooser(){
		super();
		initialize();
	}
	public MFileChooser(File currentDirectory){
		super(currentDirectory);
		initialize();
	}


	public MFileChooser(String currentDirectoryPath){
		super(currentDirectoryPath);
		initialize();
	}


	public MFileChooser(FileSystemView fsv){
		super(fsv);
		initialize();
	}


	public MFileChooser(File currentDirectory,
			FileSystemView fsv){
		super(currentDirectory,fsv);
		initialize();
	}


	public MFileChooser(String currentDirectoryPath,
			FileSystemView fsv){
		super(currentDirectoryPath,fsv);
		initialize();
	}
	/**
	 * Runs after the superclass constructor, so the working directory set here replaces any
	 * directory given to a constructor.
	 */
	private void initialize(){
		setFileFilter(new MFileFilter());
		setCurrentDirectory(new File("."));
		setMultiSelectionEnabled(false);
		setFileSelectionMode(JFileChooser.FILES_ONLY);
	}

	/**
	 * Gibt einen Inputstream für die gewählte Datei zurück 
	 */
	public InputStream getInputStream() {
		// Returns null when the file cannot be opened; the exception goes to MException.print.
		File f=getSelectedFile();
		FileInputStream iStream=null;
		try {
			iStream=new FileInputStream(f);
		} catch (FileNotFoundException e) {
			MException excep=new MException(e);
			excep.print();
		}

		return iStream;
	}

	/**
	 * Dient zum Testen
	 * @param args
	 */
	public static void main(String[] args) {

		MFileChooser fc = new MFileChooser();
		fc.showOpenDialog(null);



	}

}
