package util;

import java.awt.Dimension;
import java.io.IOException;

import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTextPane;

/**
 * Zum Anlegen von Informationsfenstern.
 */
public class MInfofenster extends JFrame {

	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * JTextPane um HTML-Content anzuzeigen
	 */
	private JTextPane textfeld = null;
	/**
	 * JScrollPane für das Fenster
	 */
	private JScrollPane mContentPane = null;
	
	/**
	 * Die URL
	 */
	private String url = null;
	protected String dateiname = null;

	/**
	 * Hier wird public als Default gewählt
	 */
    public MInfofenster(){
        super();
        initialize(null);
    }
	
	/**
	 * Hier wird public als Default gewählt.
	 * @param title ist der Fenstertitel
	 */
    public MInfofenster(String title){
       super(title);
       initialize(null);
    }
    
	/**
	 * Hier wird public als Default gewählt.
	 * Das Infofenster ist 800x600 Pixel groß.
	 * @param title ist der Fenstertitel
	 * @param url URL
	 */
    public MInfofenster(String title, String url){
       super(title);
       // This must be set before initialize, because getTextPane reads url while the content pane
       // is built. Otherwise no page would be loaded.
       this.url = url;
       initialize(url);
    }

	/**
	 * Beinhaltet den Content in Form von HTML.
	 * Hier wird auch ein TextPane angelegt.
	 * @return textfeld
    */
    protected JTextPane getTextPane() {
        // The pane is built only once, and later calls return the same instance.
        if (textfeld == null) {
           textfeld = new JTextPane();
           // The content type is set before setPage, so the loaded page is rendered as HTML.
           textfeld.setContentType("text/html");
           if (url != null) {
           try{
			    textfeld.setPage(url);
           } catch (IOException e){
	            // If loading fails, the pane stays empty; the user gets a dialog and the error is
	            // appended to Exception.mon.
	            MException exep = new MException(e);
			    // zeigt einen Hinweis und schreibt den Fehler in die Datei Exception.mon
			    exep.print();
           }	
           }
       }
       return textfeld;
    }     

	/**
	 * Diese Methode ist die eigentliche Initialisierung.
     * @param datei wird nicht verwendet
    */
    private void initialize(String datei){
	        this.setContentPane(mInfofensterContentPane()); 
	        // Same size as the preferred size of the scroll pane.
	        this.setSize(800,600);
   }

    /**
	 * Legt die JScrollPane mit dem TextPane als Inhalt an.
     * @return mContentPane
     */
    private JScrollPane mInfofensterContentPane(){
		if (mContentPane == null){
			mContentPane = new JScrollPane();
			mContentPane.setViewportView(getTextPane());
			mContentPane.setPreferredSize(new Dimension(800,600));
		}
		return mContentPane;
    }
      
    /**
     * Main, mit Beispiel URL für Testzwecke.
     * @param args Für die Kommandozeile
     */
    public static void main(String[] args){
        
        MInfofenster test = new MInfofenster("Infofenster", "http://infofenster.example/ger/story.htm");
        test.setVisible(true);
    } 
} // MInfofenster
