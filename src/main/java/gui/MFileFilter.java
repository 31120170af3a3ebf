/*
 * Decides which entries the image chooser lists: directories, and files whose names end in one of
 * three image extensions.
 */
package gui;

import java.io.File;

import javax.swing.filechooser.FileFilter;

/**
 * Dient zum filtern für den FileChooser
 *
 */
public class MFileFilter extends FileFilter {
	private String[] acceptedFileExtension={".JPG",".GIF",".PNG"};
	public static void main(String[] args) {

	}
	public boolean accept(File f){
		if(f.isDirectory()) return true;
		for(int i=0;i<acceptedFileExtension.length;i++){
			// Upper-casing makes the match case-insensitive, so "stein.png" becomes "STEIN.PNG"
			// and matches ".PNG".
			if(f.getName().toUpperCase().endsWith(acceptedFileExtension[i])) return true;
		}
		return false;
	}
	public String getDescription(){
		return "Bilddateien (JPEG, GIFF's, PNG)";
	}

}
