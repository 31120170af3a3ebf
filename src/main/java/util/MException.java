package util;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;

import javax.swing.JOptionPane;

/**
 * Klasse um Exceptions auf die gewünschte Art und Weise zu behandeln.
 */
public class MException extends Exception{

/**
 * Fehlercodes die den Java- und Dalvevio-Exceptions entsprechen. Die erste
 * Exception hat beispielsweise den Fehlercode 1
 */
	
	public static final int AclNotFound = 1, Activation = 2, AlreadyBound = 3,
	 						Application = 4, AWT = 5, BackingStore = 6,
	 						BadAttributeValueExp = 7, BadBinaryOpValueExp = 8, 
	 						BadLocation = 9, BadStringOperation = 10,
	 						BrokenBarrier = 11, Certificate = 12,
	 						ClassNotFound = 13, CloneNotSupported = 14,
	 						DataFormat = 15, DatatypeConfiguration = 16,
	 						DestroyFailed = 17, Execution = 18,
	 						ExpandVeto = 19, FontFormat = 20,
	 						GeneralSecurity = 21, GSS = 22, 
	 						IllegalAccess = 23, IllegalClassFormat =24, 
	 						Instantiation = 25, Interrupted = 26,
	 						Introspection = 27, InvalidApplication = 28, 
	 						InvalidMidiData = 29, InvalidPreferencesFormat = 30, 
	 						InvalidTargetObjectType = 31, InvocationTarget = 32,
	 						IO = 33, JM = 34,
	 						LastOwner = 35, LineUnavailable = 36, 
	 						MidiUnavailable = 37, MimeTypeParse = 38,
	 						Naming = 39, NoninvertibleTransform = 40,
	 						NoSuchField = 41, NoSuchMethod = 42, 
	 						NotBound = 43, NotOwner = 44,
	 						Parse = 45, ParserConfiguration = 46,
	 						Printer = 47, Print = 48,
	 						PrivilegedAction = 49, PropertyVeto = 50,
	 						RefreshFailed = 51, Remarshal = 52,
	 						Runtime = 53, SAX = 54,
	 						ServerNotActive = 55, SQL = 56,
	 						Timeout = 57, TooManyListeners = 58,
	 						Transformer = 59, UnmodifiableClass = 60,
	 						UnsupportedAudioFile = 61, UnsupportedCallback = 62,
	 						UnsupportedFlavor = 63, UnsupportedLookAndFeel = 64,
	 						URISyntax = 65, User = 66,
	 						XA = 67, XMLParse = 68,
	 						XPath = 69, NullPointerException = 70;
	
	/**
	 * Hierin stehen die Namen einiger für die Anwendung relevanten 
	 * Exceptions.
	 */
	private String[] typeNames = {
			"AclNotFoundException",
			"ActivationException",
			"AlreadyBoundException",
			"ApplicationException",
			"AWTException",
			"BackingStoreException",
			"BadAttributeValueExpException",
			"BadBinaryOpValueExpException",
			"BadLocationException",
			"BadStringOperationException",
			"BrokenBarrierException",
			"CertificateException",
			"ClassNotFoundException",
			"CloneNotSupportedException",
			"DataFormatException",
			"DatatypeConfigurationException",
			"DestroyFailedException",
			"ExecutionException",
			"ExpandVetoException",
			"FontFormatException",
			"GeneralSecurityException",
			"GSSException",
			"IllegalAccessException",
			"IllegalClassFormatException",
			"InstantiationException",
			"InterruptedException",
			"IntrospectionException",
			"InvalidApplicationException",
			"InvalidMidiDataException",
			"InvalidPreferencesFormatException",
			"InvalidTargetObjectTypeException",
			"InvocationTargetException",
			"IOException",
			"JMException",
			"LastOwnerException",
			"LineUnavailableException",
			"MidiUnavailableException",
			"MimeTypeParseException",
			"NamingException",
			"NoninvertibleTransformException",
			"NoSuchFieldException",
			"NoSuchMethodException",
			"NotBoundException",
			"NotOwnerException",
			"ParseException",
			"ParserConfigurationException",
			"PrinterException",
			"PrintException",
			"PrivilegedActionException",
			"PropertyVetoException",
			"RefreshFailedException",
			"RemarshalException",
			"RuntimeException",
			"SAXException",
			"ServerNotActiveException",
			"SQLException",
			"TimeoutException",
			"TooManyListenersException",
			"TransformerException",
			"UnmodifiableClassException",
			"UnsupportedAudioFileException",
			"UnsupportedCallbackException",
			"UnsupportedFlavorException",
			"UnsupportedLookAndFeelException",
			"URISyntaxException",
			"UserException",
			"XAException",
			"XMLParseException",
			"XPathException",
			"NullPointerException"};
	
	/**
	 * Gespeichert wird hier der Fehlercode der Exception.
	 */
	private int type = 0;
	
	/**
	 * Gespeichert wird hier der Name der Exception.
	 */
	private String typeName = "";
	
	/**
	 * Hier wird die als Ursache übergebene Java-Exception gespeichert; fehlt
	 * sie, die MException selbst.
	 */
	private Exception excep = null;
	
	/**
	 * Serial Version UID
	 */
	private static final long serialVersionUID = 1L;
	
	/**
	 * Der Konstruktor ruft initialize mit null auf.
	 */
	public MException(){
		initialize(null);
	} // Konstruktor
	
	/**
	 * Ruft initialize mit null auf.
	 * @param message ist der Text den
	 * der Exception bekommt
	 */
	public MException(String message){
		super(message);
		initialize(null);
	} // Konstruktor
	
	/**
	 * cause wird in die Variable excep gespeichert.
	 * @param cause wird in excep gespeichert.
	 */
	public MException(Throwable cause){
		super(cause);
		// Only an Exception is kept in excep; for any other Throwable initialize keeps this
		// MException there, so print reports it and its stack trace.
		if (cause instanceof Exception)
			excep = (Exception)cause;
		initialize(cause);
	} // Konstruktor
	
	/**
	 * cause wird in die Variable excep gespeichert.
	 * @param message ist der Text den
	 * der Exception bekommt
	 * @param cause wird in excep gespeichert.
	 */
	public MException(String message, Throwable cause){
		super(message, cause);
		if (cause instanceof Exception)
			excep = (Exception)cause;
		initialize(cause);
	} // Konstruktor

	/**
	 * Diese Methode übernimmt t als Exception und berechnet die 
	 * Ausnahmetypen.
	 * @param t ist die Ursache. Ist t gesetzt, wird es an calculateType
	 * übergeben, sonst gilt der Typ "MException" mit dem Fehlercode 0.
	 * Ohne Exception als Ursache steht die MException selbst in excep.
	 */
	private void initialize(Throwable t){
		if (excep == null)
			excep = this;
		if (t != null)
			calculateType(t);
		else{
			typeName = "MException";
			type = 0;
		}
	} // initialize
	
	/**
	 * Die Ausnahmetypen werden berechnet und in type gespeichert. Der Wert
	 * von type entspricht je nach Ausnahme den Fehlercodes dieser Klasse.
	 * Werden keine der in dieser Klasse verwendeten 
	 * Exceptions geworfen, wird type mit 0 gesetzt.
	 * @param t ist die Exception, mit der Exceptions berechnet werden.
	 */
	private void calculateType(Throwable t){
		// Without a matching entry, the full class name is kept and the code stays 0.
		typeName = t.getClass().getName();
		type = 0;
		
		// The code is the array index plus one, so the constants above must stay in the same order
		// as typeNames. For example, java.io.IOException matches "IOException" at index 32 and
		// gets code 33.
		for (int i = 0; i < typeNames.length; i++) {
			// The class name is fully qualified, so only its suffix is compared and the package is
			// ignored. The longest matching entry wins, so XMLParseException is not taken for
			// ParseException.
			if (t.getClass().getName().endsWith(typeNames[i])
					&& (type == 0 || typeNames[i].length() > typeName.length())){
					typeName = typeNames[i];
					type = i + 1;
			}
		}
	} // calculateType
	
	/**
	 * liefert den Ort an dem die Exception aufgetaucht ist mit allem drum
	 * und dran.
	 * @return s ist der Stacktrace der Stelle, an der der Fehler geschehen ist.
	 */
	public String[] getPlace(){
			
		// One line per stack frame of the stored cause, or of this MException when it has none.
		String[] s = new String[excep.getStackTrace().length];
	
		for (int i = 0; i < s.length; i++) {
			s[i] = excep.getStackTrace()[i].toString();
		}
		
		return s;
	} // getPlace
			
	/**
	 * Abgespeichert werden hier={\n Message-Type, Message-Type-Nr,
	 * Message, Cause, Stacktrace,  ...	\n}.
	 * Zuvor wird showErrorInfo aufgerufen.
	 */
	public void print(){
		
		// The dialog is modal, so the file is written only after the user has closed it.
		showErrorInfo();
		
		try {
			// The relative name resolves against the working directory. Append mode keeps earlier
			// reports in the same file.
			File f = new File("Exception.mon") ;
			FileWriter fw = new FileWriter(f, true);
			PrintWriter pw = new PrintWriter(fw);
			
			// Each report starts with blank lines and a banner of 80 asterisks, so entries can be
			// told apart.
			pw.println("\n\n");
			
			for (int i = 0; i < 80; i++)
				pw.print('*');
				
			pw.println("\nNeuer Fehler:");
			for (int i = 0; i < 80; i++)
				pw.print('*');
				// Ends the second row of asterisks.
				pw.println();
			pw.println("Message-Type:\n" +		//Hole die Art der Fehlerklasse
					typeName);
			pw.println("Message-Type-Nr:\n" +		//Hole den Fehlercode
					type);
			pw.println("Message:\n" +				//Gefolgt von der Nachricht
					excep.getMessage());
			pw.println("Cause:\n" +				//Gefolgt von dem Cause
					excep.getCause());
			pw.println("LocalizedMessage:\n" +	//Gefolgt von der Lokalisierten Nachricht
					excep.getLocalizedMessage());
			pw.println("Stacktrace:");			//Gefolgt vom Stacktrace
			
			// The stack trace goes last, so a report can have any number of lines.
			String[] s = getPlace();
			for (int i = 0; i < s.length; i++) {
				pw.println(s[i]);
			}
			
			pw.close();
			fw.close();
		} catch (IOException e){
			// A failed write is only printed to the console, and the caller never learns about it.
			e.printStackTrace();
		}
	} // print

	/**
	 * Gibt Hinweis über den aufgetretenen Fehler in einem MessageDialog aus.
	 * Wird als privat bezeichnet und nur in dem print - Befehl aufgerufen.
	 */
	private void showErrorInfo(){
		JOptionPane.showMessageDialog(null, 
				"Es ist ein Fehler aufgetreten. Bitte Senden Sie die Datei Exception.mon an ...", 
				"Fehlermeldung", 
				JOptionPane.INFORMATION_MESSAGE);
	} // showErrorInfo

} // MException
