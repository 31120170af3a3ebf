package util;

import java.io.InputStream;

/**
 * Ziel ist es eine Config Datei dynamisch zu Laden 
 */
public class PropertyFiles {

	/**
	 * Ermöglicht Zugriff auf eine Config Datei
	 * @param name - Dateiname
	 * @return InputStream - Ressource
	 */
	public InputStream getPropertyFile(String name){
		// The name is resolved from the classpath root; null if no such resource exists.
		return getClass().getClassLoader().getResourceAsStream(name);
	}

}
