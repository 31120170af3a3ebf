/*
 * Runs a two-player board game on a 5×5 grid inside a Swing applet, with the second player
 * initially a computer player of type MSpielerPC3. The constructor builds everything through
 * initialize: labels from a properties file, two players with four MStein each, an MSpielregel
 * over both stone arrays, the menu bar, and a content pane holding the board panel and the status
 * bar. Mouse clicks and the Enter key drive a select-then-move cycle. fixiere marks one of the
 * current player's stones, move checks the target, moveAnimated slides the stone,
 * uberprufeSpielende asks the rules for a win, and nextPlayer hands over the turn or lets the
 * computer reply. Shared fields tie the listeners to these steps: the focus coordinates, the
 * selection flag and stone, the current player and spielende, which keeps board input ignored
 * until a new game is started from the menu.
 */
package gui;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;
import java.util.Properties;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.JApplet;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSlider;

import material.Feld;
import material.MStein;

import dalvevio.MSpielregel;

import spieler.MSpieler;
import spieler.MSpielerPC3;

import util.MException;
import util.MInfofenster;
import util.PropertyFiles;

/**
 * The inner listener classes read and change this class's fields directly, so the order in which a
 * handler updates them matters.
 */
public class MApplet extends JApplet {

//    Konstanten-------------------------------------------------

    private static final long serialVersionUID = 2L;

    private JMenu mDatei;
    private JMenu mSpiel;
    private JMenu mOptionen;
    private JMenu mInfo;
    private JMenu mSprachauswahl;

    private JMenuItem neu;
    private JMenuItem beenden;
    private JMenuItem optSpieler;
    private JMenuItem optSchwierigkeit;
    private JCheckBoxMenuItem optHilfe;

    private JMenu design;

    private JMenuItem bildHintergrund;
    private JMenuItem bildSpielfigur1;
    private JMenuItem bildSpielfigur2;
    private JMenuItem bildFocus;

    private JCheckBoxMenuItem miGerman;
    private JCheckBoxMenuItem miEnglish;
    private ButtonGroup bgLanguages = null;

    private JMenuItem geschichte;
    private JMenuItem spielregeln;
    private JMenuItem version;

    private JPanel contentPane = null;
    private MMainpanel mainpanel = null;
    private MStatusbar statusbar = null;

    private ActionHandler actionLauscher = null;
    private FocusHandler focusLauscher = null;
    private MouseHandler mouseLauscher = null;
    private ItemHandler itemLauscher = null;
    private KeyHandler keyLauscher = null;

    /**
     * Board cells are indexed [x][y]. The first index is the column (getMainpanel places it at
     * width/5·x) and the second is the row. This same array is handed to both players.
     */
    private Feld loch[][];
    /**
     * Coordinates of the cell with keyboard focus. Focus and mouse events set them, and the key
     * handler's wrap-around keeps them in 0–4.
     */
    private int xFocus = 0;
    private int yFocus = 0;

    /**
     * True while fixStein holds a selected stone of the current player; move is only reached while
     * this is true, because it reads fixStein's position.
     */
    private boolean fixed = false;
    private MStein fixStein;

    private MSpieler spieler1;
    private MSpieler spieler2;
    /**
     * The player whose turn it is; it is compared by identity with spieler1, spieler2 and a
     * stone's owner.
     */
    private MSpieler aktSpieler;

    /**
     * Four stones per player. The same arrays go to the players and to MSpielregel, so all of them
     * work on the same MStein objects.
     */
    private MStein[] steine1, steine2;

    private MSpielregel regeln = null;

    /**
     * Mirrors the optHilfe check box; nextPlayer refreshes the hint markers only when it is set.
     */
    private boolean hilfe = false;

    /**
     * Texts of the current language, looked up by key for every menu item, dialog and status
     * message; the whole object is replaced on a language switch.
     */
    private Properties labels = null;
    private final String DEUTSCH = "deutsch.properties";
    private final String ENGLISCH = "english.properties";
    /**
     * File name of the loaded language, passed on to MSpielerDialog.
     */
    private String currentLanguage = DEUTSCH;

    /**
     * Starts true, so clicks and Enter are ignored until neuesSpiel clears it; uberprufeSpielende
     * sets it again on a win.
     */
    private boolean spielende = true;

    /**
     * 25 frames at a 10 ms frame time give a move a nominal duration of 250 ms.
     */
    private final int FRAMES_PER_ANIMATION = 25;
    private final int FRAMES_PER_SECOND = 100;

//    Konstruktoren -------------------------------------------
    
    public MApplet() throws HeadlessException {
    	// All setup runs from the constructor, before the applet lifecycle starts; init, start,
    	// stop and destroy only delegate to JApplet.
    	initialize();
    }//MApplet()


    //Applikationseigene Methoden-------------------------------
    
    public void init(){
        super.init();
    }//init()

    public void start() {
        super.start();
    }//start()

    public void stop() {
        super.stop();
    }//stop()

    public void destroy() {
        super.destroy();
    }//destroy()
    
    /**
     * Absolute value, used for the distance between a stone and its target cell.
     */
    private int betrag(int i){
        
        return ((i >= 0)?i:-i);
    }//betrag();
    
    /**
     * Creates each menu and item from the current labels and registers the shared listeners, so
     * actionLauscher and itemLauscher must already exist. Every key read here must also be read
     * again in changeLabels.
     */
    private void createMenuBar() {
    	JMenuBar menuleiste = new JMenuBar();
        mDatei = new JMenu(labels.getProperty("menu_file"));
        beenden = new JMenuItem(labels.getProperty("menu_close"));
        beenden.addActionListener(actionLauscher);
        mDatei.add(beenden);
        menuleiste.add(mDatei);

        mSpiel = new JMenu(labels.getProperty("menu_game"));
        neu = new JMenuItem(labels.getProperty("menu_new_game"));
        neu.addActionListener(actionLauscher);
        mSpiel.add(neu);
        mSpiel.addSeparator();
        optSpieler = new JMenuItem(labels.getProperty("menu_player"));
        optSpieler.addActionListener(actionLauscher);
        mSpiel.add(optSpieler);
        mSpiel.addSeparator();
        optSchwierigkeit = new JMenuItem(labels.getProperty("menu_difficulty"));
        optSchwierigkeit.addActionListener(actionLauscher);
        mSpiel.add(optSchwierigkeit);
        mSpiel.addSeparator();
        optHilfe = new JCheckBoxMenuItem(labels.getProperty("menu_help"), false);
        optHilfe.addItemListener(itemLauscher);
        mSpiel.add(optHilfe);

        menuleiste.add(mSpiel);


        mOptionen = new JMenu(labels.getProperty("menu_options"));
        design = new JMenu(labels.getProperty("menu_design"));
        bildHintergrund = new JMenuItem(labels.getProperty("menu_background"));
        bildHintergrund.addActionListener(actionLauscher);
        design.add(bildHintergrund);
        bildSpielfigur1 = new JMenuItem(labels.getProperty("menu_figure1"));
        bildSpielfigur1.addActionListener(actionLauscher);
        design.add(bildSpielfigur1);
        bildSpielfigur2 = new JMenuItem(labels.getProperty("menu_figure2"));
        bildSpielfigur2.addActionListener(actionLauscher);
        design.add(bildSpielfigur2);
        bildFocus = new JMenuItem(labels.getProperty("menu_focus"));
        bildFocus.addActionListener(actionLauscher);
        design.add(bildFocus);
        mOptionen.add(design);
        mOptionen.addSeparator();
        mSprachauswahl = new JMenu(labels.getProperty("menu_language"));
        // German starts checked because initialize loads the German labels; the shared ButtonGroup
        // keeps only one language item checked.
        miGerman = new JCheckBoxMenuItem(labels.getProperty("menu_german"), true);
        miGerman.addItemListener(itemLauscher);
        getBGLanguages().add(miGerman);
        mSprachauswahl.add(miGerman);
        miEnglish = new JCheckBoxMenuItem(labels.getProperty("menu_english"), false);
        miEnglish.addItemListener(itemLauscher);
        getBGLanguages().add(miEnglish);
        mSprachauswahl.add(miEnglish);
        mOptionen.add(mSprachauswahl);
        menuleiste.add(mOptionen);
        mInfo = new JMenu(labels.getProperty("menu_info"));
        geschichte = new JMenuItem(labels.getProperty("menu_history"));
        geschichte.addActionListener(actionLauscher);
        mInfo.add(geschichte);
        spielregeln = new JMenuItem(labels.getProperty("menu_rules"));
        spielregeln.addActionListener(actionLauscher);
        mInfo.add(spielregeln);
        version = new JMenuItem(labels.getProperty("menu_version"));
        version.addActionListener(actionLauscher);
        mInfo.add(version);
        menuleiste.add(mInfo);
        
        this.setJMenuBar(menuleiste);
    }//createMenuBar()
    
    /**
     * Creates the button group on first use so both language items join the same group.
     */
    private ButtonGroup getBGLanguages(){
        if (bgLanguages == null){
            bgLanguages = new ButtonGroup();
        }//if

        return bgLanguages;
    }//getBGLanguages()

    /**
     * Scans the four stones of each player and returns the first one whose stored position equals
     * (x, y), or null when no stone matches.
     */
    private MStein findSteinAnPos(int x, int y){
        MStein rueck = null;

        for (int i = 0; i < 4; i++){
            if (steine1[i].getXPosition() == x && steine1[i].getYPosition() == y){
                rueck = steine1[i];
                break;
            }//if
            if (steine2[i].getXPosition() == x && steine2[i].getYPosition() == y){
                rueck = steine2[i];
                break;
            }//if
        }//for

        return rueck;
    }//findSteinAnPos()

    /**
     * Selects the stone on the focused cell if it belongs to the current player. All 25 cell marks
     * are cleared first so only one cell shows as selected, then fixStein and fixed are set. An
     * empty cell or an opponent's stone only produces a warning and leaves any earlier selection
     * as it was.
     */
    private void fixiere(){
        
        if (!getLoch(xFocus, yFocus).getBesetzt()){
            JOptionPane.showMessageDialog(this, labels.getProperty("select_error_empty"),
                                          labels.getProperty("select_title"), JOptionPane.WARNING_MESSAGE);
        }//if
        else {
            if (getLoch(xFocus, yFocus).getStein().getSpieler() == aktSpieler){
                for (int i = 0; i < 5; i++){
                    for(int n = 0; n < 5; n++){
                        getLoch(i, n).setFixed(false);
                    }//for
                } //for

                getLoch(xFocus, yFocus).setFixed(true);

                fixStein = findSteinAnPos(xFocus, yFocus);

                fixed = true;
            }//if
            else {
                JOptionPane.showMessageDialog(this, labels.getProperty("select_error_wrong"),
                                              labels.getProperty("select_title"), JOptionPane.WARNING_MESSAGE);
            }//else
        }//else
    }//fixiere()
    
    /**
     * Returns the cell whose first index reihe is its horizontal position and second index spalte
     * its vertical one. The array and then the cell are created lazily, and the focus, mouse and
     * key listeners are attached once, on creation. Indices must lie in 0–4, and the listener
     * fields must be set before a cell is first created.
     */
    private Feld getLoch(int reihe, int spalte){
        if (loch == null){
            loch = new Feld[5][5];
        }//if

        if (reihe < 5 && spalte < 5 && loch[reihe][spalte] == null) {
            loch[reihe][spalte] = new Feld(reihe, spalte);
            loch[reihe][spalte].addFocusListener(focusLauscher);
            loch[reihe][spalte].addMouseListener(mouseLauscher);
            loch[reihe][spalte].addKeyListener(keyLauscher);
        }//if

        return loch [reihe][spalte];
    }//getLoch()

    /**
     * Lays out the board above the status bar. The board row takes all extra space (weights 1.0),
     * while the status bar row takes none vertically but is stretched horizontally.
     */
    private JPanel getMFrameContentPane(){
        if (contentPane == null){
            contentPane = new JPanel();
            contentPane.addKeyListener(keyLauscher);
            contentPane.setLayout(new GridBagLayout());
            GridBagConstraints constraints = new GridBagConstraints();
            constraints.gridx = 0;
            constraints.gridy = 0;
            constraints.weightx = 1.0d;
            constraints.weighty = 1.0d;
            constraints.insets = new Insets(5,5,5,5);

            // Building the board here creates all 25 cells through getMainpanel.
            contentPane.add(getMainpanel(), constraints);

            constraints.gridy = 1;
            constraints.weighty = 0.0d;
            constraints.fill = GridBagConstraints.HORIZONTAL;

            contentPane.add(getStatusBar(), constraints);
        }//if

        return contentPane;
    }//getMFrameContentPane()

    /**
     * Creates the status bar on first use with both players, so spieler1 and spieler2 must exist
     * before the first call.
     */
    private MStatusbar getStatusBar(){
        if ( statusbar == null ){
            statusbar = new MStatusbar(spieler1, spieler2);
            statusbar.addKeyListener(keyLauscher);
        }//if

        return statusbar;
    }//getStatusBar()

    private void editSpieler() {
        // The dialog works on the existing player objects and receives the current language file
        // name.
        MSpielerDialog dialog = new MSpielerDialog(null, spieler1, spieler2, currentLanguage);

        dialog.setVisible(true);
        // After OK the score shows the new names and the board the new figures.
        if (!dialog.isAbgebrochen()) {
            getStatusBar().computeNewSpielstand();
            repaint();
        }//if
    }//editSpieler()
    
    /**
     * Order matters here. The listeners are created before any cell or menu item that registers
     * them. The labels are loaded before createMenuBar reads them. The players exist before
     * getStatusBar receives them.
     */
    private void initialize() {
	    PropertyFiles propFiles = new PropertyFiles();
    	
        actionLauscher = new ActionHandler();
        focusLauscher = new FocusHandler();
        mouseLauscher = new MouseHandler();
        itemLauscher = new ItemHandler();
        keyLauscher = new KeyHandler();
        this.addKeyListener(keyLauscher);

        try {
            labels = new Properties();
            // A failed load is only reported through MException, and construction continues.
            InputStream iStream = propFiles.getPropertyFile(DEUTSCH);
            labels.load(iStream);
            iStream.close();
        } catch (FileNotFoundException e) {
            MException exep = new MException(e);
            exep.print();
        } catch (IOException e) {
            MException exep = new MException(e);
            exep.print();
        }//catch

        // Both players receive the board array itself. Its cells are still null at this point;
        // getMainpanel creates them later, and the players see them through the same array.
        spieler1 = new MSpieler("Heinz", getFelder());
        spieler1.setSpielfigur(propFiles.getPropertyFile("player1.png"));
        spieler2 = new MSpielerPC3("Marianne", getFelder());
        spieler2.setSpielfigur(propFiles.getPropertyFile("player2.png"));
        // The second player starts as a computer player, so nextPlayer asks it for moves instead
        // of handing it the turn.
        spieler2.setMensch(false);

        steine1 = new MStein[4];
        steine2 = new MStein[4];

        for (int i = 0; i < 4; i++){
            steine1[i] = new MStein(spieler1);
            steine2[i] = new MStein(spieler2);
        }//for

        spieler1.setSteine(steine1);
        spieler2.setSteine(steine2);

        // The rules object keeps references to the same two stone arrays that the moves change.
        regeln = new MSpielregel(steine1, steine2);

        createMenuBar();

        setContentPane(getMFrameContentPane());

        // Centres a 300×400 area on the screen. On a 1920×1080 screen, locX = (1920 − 300) / 2 =
        // 810 and locY = (1080 − 400) / 2 = 340.
        setSize(300,400);
        this.setMinimumSize(new Dimension(300,400));
        Dimension screensize = Toolkit.getDefaultToolkit().getScreenSize();
        int locX = ((int)screensize.getWidth() - this.getWidth()) / 2;
        int locY = ((int)screensize.getHeight() - this.getHeight()) / 2;
        setLocation(locX, locY);

    }//initialize()
    
    /**
     * Re-reads every menu text from the newly loaded labels after a language switch; it must cover
     * the same items and keys as createMenuBar.
     */
    private void changeLabels(){
        this.mDatei.setText(labels.getProperty("menu_file"));
        this.mSpiel.setText(labels.getProperty("menu_game"));
        this.mOptionen.setText(labels.getProperty("menu_options"));
        this.mInfo.setText(labels.getProperty("menu_info"));
        this.mSprachauswahl.setText(labels.getProperty("menu_language"));
        this.neu.setText(labels.getProperty("menu_new_game"));
        this.beenden.setText(labels.getProperty("menu_close"));
        this.optSpieler.setText(labels.getProperty("menu_player"));
        this.optSchwierigkeit.setText(labels.getProperty("menu_difficulty"));
        this.optHilfe.setText(labels.getProperty("menu_help"));
        this.design.setText(labels.getProperty("menu_design"));
        this.bildHintergrund.setText(labels.getProperty("menu_background"));
        this.bildSpielfigur1.setText(labels.getProperty("menu_figure1"));
        this.bildSpielfigur2.setText(labels.getProperty("menu_figure2"));
        this.bildFocus.setText(labels.getProperty("menu_focus"));
        this.miGerman.setText(labels.getProperty("menu_german"));
        this.miEnglish.setText(labels.getProperty("menu_english"));
        this.geschichte.setText(labels.getProperty("menu_history"));
        this.spielregeln.setText(labels.getProperty("menu_rules"));
        this.version.setText(labels.getProperty("menu_version"));
    }//changeLabels()

    /**
     * Returns the shared board array, creating it empty when needed; unlike getLoch, it creates no
     * cells.
     */
    private Feld[][] getFelder(){
        if (loch == null) {
            loch = new Feld[5][5];
        }//if

        return loch;
    }//getFelder()

    /**
     * A standalone start shows an MFrame window instead of this applet.
     */
    public static void main(String args[]){
        MFrame test = new MFrame();
        test.setVisible(true);
    }//main()

    /**
     * Tries to move fixStein to the focused cell. The cell must be empty and at most one step away
     * in each direction, diagonals included.
     */
    private void move(){
        if (getLoch(xFocus,yFocus).getBesetzt()) {
            JOptionPane.showMessageDialog(this, labels.getProperty("move_error_empty"), labels.getProperty("move_title"), JOptionPane.WARNING_MESSAGE);
        }//if
        else {
            // Example: a stone at (1,0) may go to (2,1), since both differences are 1, but not to
            // (3,0), where the x difference is 2. The target can never be the stone's own cell,
            // because that cell is occupied.
            if (betrag(fixStein.getXPosition() - xFocus) <= 1 && betrag(fixStein.getYPosition() - yFocus) <= 1){
                moveAnimated(fixStein, xFocus, yFocus);
                
                // The win check runs for the player who just moved, and the turn passes on only
                // when there is no win.
                if (aktSpieler == spieler1){
                    if (!uberprufeSpielende(spieler1, steine1)) {
                        nextPlayer();
                    }//if
                }//if
                else {
                    if (!uberprufeSpielende(spieler2, steine2)) {
                        nextPlayer();
                    }//if

                }//else
            }//if
            else {
                JOptionPane.showMessageDialog(this, labels.getProperty("move_error_next"), labels.getProperty("move_title"), JOptionPane.WARNING_MESSAGE);
            }//else
        }//else
    }//move()

    /**
     * Slides stone s from its cell to (x, y) over FRAMES_PER_ANIMATION frames, drawn by the main
     * panel while animation mode is on, and finally puts it on the target cell. The easing uses
     * the velocity i·(frames − i), which is zero at both ends, and takes its integral as the
     * displacement.
     */
    private void moveAnimated(MStein s, int x, int y){

        for (int i = 0; i < 5; i++){
            for(int n = 0; n < 5; n++){
                getLoch(i, n).setFixed(false);
            }//for
        } //for

        // Taking the stone off its source cell first leaves the panel's moving figure as its only
        // image during the animation.
        getLoch(s.getXPosition(), s.getYPosition()).removeStein();
        double frames = FRAMES_PER_ANIMATION;
        int millisecondsPerFrame = 1000/FRAMES_PER_SECOND;
        // Cell size comes from integer division of the panel size, e.g. 300 / 5 = 60 pixels.
        double height = getMainpanel().getHeight() / 5;
        double width = getMainpanel().getWidth() / 5;
        double pixelX = (x - s.getXPosition()) * width;
        double pixelY = (y - s.getYPosition()) * height;
        // c − (i − frames/2)² equals i·(frames − i). Its integral from 0 to frames is frames·(c −
        // frames²/12), so dividing by it makes the last frame reach exactly pixelX and pixelY.
        // With 25 frames, c = 156.25 and the divisor is 25·(156.25 − 52.08) ≈ 2604.2.
        double c = (frames * frames) / 4;
        double faktorX = pixelX / (frames * (c - (frames * frames / 12)));
        double faktorY = pixelY / (frames * (c - (frames * frames / 12)));
        double startX = width * s.getXPosition();
        double startY = height * s.getYPosition();
        double destinationX = width * x;
        double destinationY = height * y;
        // The integral term at i = 0; subtracting it gives zero displacement at frame 0.
        double anfangsFlaeche = Math.pow(frames / 2, 3) / 3;
        // The repaint area starts at the smaller corner of start and destination. Its width and
        // height are the bigger coordinate plus one cell, so it reaches at least past both cells.
        Rectangle clippingRect = new Rectangle((int)getSmaller(startX, destinationX),(int)getSmaller(startY, destinationY),(int)(getBigger(startX, destinationX)+width),(int)(getBigger(startY, destinationY)+height));
        
        getMainpanel().setSteinWidth((int)width);
        getMainpanel().setSteinHeight((int)height);
        getMainpanel().setFigur(s.getSpieler().getSpielfigur());
        getMainpanel().setAnimation(true);
        int verschiebungX = 0;
        int verschiebungY = 0;
        long startzeit = 0;
        long sleepingTime = 0;

        // Frame 1 covers only about 12.2 / 2604.2 ≈ 0.5 % of the way, the midpoint 12.5 would be
        // at half, and frame 25 lands on the full distance.
        for (int i = 1; i <= frames; i++) {
            startzeit = System.currentTimeMillis();
            verschiebungX = (int) (faktorX * (c * i - Math.pow((i - (frames / 2)), 3) / 3 - anfangsFlaeche));
            verschiebungY = (int) (faktorY * (c * i - Math.pow((i - (frames / 2)), 3) / 3 - anfangsFlaeche));
            getMainpanel().setSteinX((int) (startX + verschiebungX));
            getMainpanel().setSteinY((int) (startY + verschiebungY));
            // Remaining time of the 10 ms frame; when computing and painting took longer, the next
            // frame follows without sleeping.
            sleepingTime =  startzeit + millisecondsPerFrame - System.currentTimeMillis();

            if (sleepingTime > 0) {
                try {
                     Thread.sleep(sleepingTime);
                } catch (InterruptedException e) {
                    MException exep = new MException(e);
                    exep.print();
                }//catch
            }//if

            // The loop runs inside the calling event handler, so each frame is painted
            // synchronously; a queued repaint would only show after the loop ends.
            getMainpanel().paintImmediately(clippingRect);

        }//for

        getMainpanel().setAnimation(false);
        
        // Clears the selection, so the next click or Enter starts by selecting a stone again.
        fixed = false;
        
        getLoch(x,y).setStein(s);

    }//moveAnimated()
        
    private double getSmaller(double d1, double d2){
        return d1<d2?d1:d2;
    }//getSmaller()

    private double getBigger(double d1, double d2){
        return d1>d2?d1:d2;
    }//getBigger()

    /**
     * Asks the rules whether stones st form a winning position for s. On a win it announces the
     * winner, clears the selection, adds one to s's won games, refreshes the score and sets
     * spielende so board input stops until a new game.
     */
    private boolean uberprufeSpielende(MSpieler s, MStein[] st){
        if (regeln.isDalvevio(st)){

            JOptionPane.showMessageDialog(this, s.getName() + " " + labels.getProperty("end_of_game_message"), labels.getProperty("end_of_game_title"), JOptionPane.INFORMATION_MESSAGE);

            fixed = false;

            s.setGewonneneSpiele( (s.getGewonneneSpiele()) + 1 );
            getStatusBar().computeNewSpielstand();
            getStatusBar().getTFMessage().setText(s.getName()+" " + labels.getProperty("end_of_game_message"));
            spielende = true;
            return true;
        }//if
        else return false;
    }//uberprufeSpielende()

    /**
     * Starts a round on the existing players and stones, so won games carry over from one round to
     * the next.
     */
    private void neuesSpiel(){

        // Clears occupancy and selection of all cells before the stones are placed again.
        reset();
        spielende = false;

	    // Player 1 takes columns 0–1 of row 0 and columns 3–4 of row 4; player 2 takes the other
	    // two pairs in those rows.
	    getLoch(0,0).setStein(steine1[0]);
	    getLoch(1,0).setStein(steine1[1]);
	    getLoch(3,4).setStein(steine1[2]);
	    getLoch(4,4).setStein(steine1[3]);

	    getLoch(3,0).setStein(steine2[0]);
	    getLoch(4,0).setStein(steine2[1]);
	    getLoch(0,4).setStein(steine2[2]);
	    getLoch(1,4).setStein(steine2[3]);

        // Player 1 always moves first in a new game.
        aktSpieler = spieler1;
        
        fixed = false;

        hilfsquadrat();

        getStatusBar().getTFMessage().setText(labels.getProperty("statusfield_new_game"));
    }//neuesSpiel()

    /**
     * Passes the turn after a move that did not win. A human second player simply becomes
     * aktSpieler. A computer player instead moves at once through ziehe, and the turn stays with
     * player 1. Does nothing once spielende is set.
     */
    private void nextPlayer(){

        if (!spielende) {
            
            if (aktSpieler == spieler1){
                if (spieler2.isMensch()){
                    aktSpieler = spieler2;
                }//if
                else{
                    // ziehe returns the stone to move at index 0 and its target Feld at index 1.
                    Vector v = spieler2.ziehe();
                    MStein moveStone = (MStein) v.elementAt(0);
                    Feld f = (Feld) v.elementAt(1);
                    
                    moveAnimated(moveStone, f.getXPos(), f.getYPos());
                    // A win of the computer ends the game here, so its message stays in the
                    // status bar.
                    if (uberprufeSpielende(spieler2, steine2)) {
                        return;
                    }//if
                }//else
            }//if
            else {
                aktSpieler = spieler1;
            }//if

            if (hilfe){
                hilfsquadrat();
            }//if
            getStatusBar().getTFMessage().setText(aktSpieler.getName() + " " + labels.getProperty("statusfield_message"));
        }//if
        
    }//nextPlayer()

    /**
     * For each player, places the marker at the position the rules report when the matching
     * isQuadratPossible check holds, and removes it otherwise. Uses the mainpanel field, which
     * exists once the constructor has run.
     */
    private void hilfsquadrat(){
        if (regeln.isQuadratPossibleSpieler1()) {
            mainpanel.setQuadratSp1(regeln.getXQuadratSp1(),regeln.getYQuadratSp1());
        }//if
        else {
            mainpanel.deleteQuadratSp1();
        }//else

        if (regeln.isQuadratPossibleSpieler2()) {
            mainpanel.setQuadratSp2(regeln.getXQuadratSp2(),regeln.getYQuadratSp2());
        }//if
        else {
            mainpanel.deleteQuadratSp2();
        }//else
    }//hilfsquadrat()

    /**
     * Clears the occupancy and selection marks of all 25 cells.
     */
    private void reset(){
        for (int i = 0; i < 5; i++){
            for (int j = 0; j < 5; j++){
                getLoch(i,j).setBesetzt(false);
                getLoch(i,j).setFixed(false);
            }//for
        }//for
    }//reset()

    /**
     * Builds the board panel on first use with a null layout, so the cell bounds are set by hand.
     * At 300×300 each cell is 60×60, and getLoch(3,0) sits at (180,0). setSize must come before
     * the loop because the bounds are computed from getWidth and getHeight.
     */
    private MMainpanel getMainpanel(){
        if (mainpanel == null) {
            mainpanel = new MMainpanel();
            mainpanel.addKeyListener(keyLauscher);
            mainpanel.setLayout(null);
            mainpanel.setSize(300,300);
            mainpanel.setPreferredSize(new Dimension(300,300));
            // Keeps the board whole when the status bar's texts are wider than the window, where
            // GridBagLayout falls back to minimum sizes.
            mainpanel.setMinimumSize(new Dimension(300,300));

            for (int i = 0; i < 5; i++){
                for (int j = 0; j < 5; j++){
                    Feld f = getLoch(j,i);
                    mainpanel.add(f);
                    f.setBounds(((mainpanel.getWidth()/5)*j), ((mainpanel.getHeight()/5)*i), (mainpanel.getWidth()/5), (mainpanel.getHeight()/5));
                }//for
            }//for
        }//if

        return mainpanel;
    }//getMainpanel()


    //Innere Klassen--------------------------------------------

    
//    ActionLauscher
    class ActionHandler implements ActionListener {

        public void actionPerformed(ActionEvent e) {

            // The source is compared with each menu item by identity to pick the action.
            Object source = e.getSource();

            if (source == neu){
                neuesSpiel();
            }//if
            else if (source == optSpieler){
                editSpieler();
            }//else if
            else if (source == optSchwierigkeit){
                JPanel p = new JPanel();
                p.setLayout(new GridLayout(2, 1));
                p.add(new JLabel(labels.getProperty("difficulty_dialog_label")));
                // The slider runs from 1 to MSpielerPC3.DIFFICULTY_COUNT and starts at spieler2's
                // current difficulty; the value is applied only on OK.
                JSlider slider = new JSlider(1, MSpielerPC3.DIFFICULTY_COUNT);
                slider.setValue(spieler2.getSchwierigkeit());
                slider.setPaintTrack(true);
                slider.setPaintLabels(true);
                slider.setMajorTickSpacing(1);
                slider.setMinorTickSpacing(1);
                p.add(slider);
                if (JOptionPane.showConfirmDialog(null, p, labels.getProperty("difficulty_dialog_title"), JOptionPane.OK_CANCEL_OPTION) == JOptionPane.OK_OPTION) {
                    spieler2.setSchwierigkeit(slider.getValue());
                }//if
            }//else if
            else if (source == geschichte){
                MInfofenster info = new MInfofenster(labels.getProperty("history_title"), labels.getProperty("history_content"));
                info.setVisible(true);
            }//else if
            else if (source == spielregeln){
                MInfofenster info = new MInfofenster(labels.getProperty("rules_title"), labels.getProperty("rules_content"));
                info.setVisible(true);
            }//else if
            else if (source == version){
                MInfofenster info = new MInfofenster(labels.getProperty("version_title"), labels.getProperty("version_content"));
                info.setVisible(true);
            }//else if
            else if (source == beenden){
                // Ends the whole JVM, not only the applet.
                System.exit(0);
            }//else if
            else if (source == bildHintergrund){
                MFileChooser chooser = new MFileChooser();
                if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                    File f = chooser.getSelectedFile();
                    // The background takes the chosen file, whereas the two figures below take a
                    // stream opened by the chooser.
                    getMainpanel().setHintergrundBild(f);
                    repaint();
                }
            }//else if
            else if (source == bildSpielfigur1){
                MFileChooser chooser = new MFileChooser();
                if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                    InputStream iStream = chooser.getInputStream();
                    // getInputStream returns null when the file cannot be opened; the figure stays.
                    if (iStream != null) {
                        spieler1.setSpielfigur(iStream);
                    }//if
                    repaint();
                }//if

            }//else if
            else if (source == bildSpielfigur2){
                MFileChooser chooser = new MFileChooser();
                if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                    InputStream iStream = chooser.getInputStream();
                    if (iStream != null) {
                        spieler2.setSpielfigur(iStream);
                    }//if
                    repaint();
                }//if
            }//else if
            else if (source == bildFocus){
                MFileChooser chooser = new MFileChooser();
                if (chooser.showOpenDialog(null) == JFileChooser.APPROVE_OPTION) {
                    File f = chooser.getSelectedFile();
                    // Reads the array directly; all 25 cells exist because getMainpanel created
                    // them during construction.
                    for (int i = 0; i < 5; i++){
                        for (int n = 0; n < 5; n++){
                            loch[i][n].setBildActive(f);
                        }//for
                    }//for
                    repaint();
                }//if
            }//else if

        }//actionPerformed()
    }//class ActionHandler

//  FocusLauscher
    class FocusHandler implements FocusListener {

        /**
         * Finds the focused cell by identity among all 25 and records its coordinates, so keyboard
         * moves continue from whichever cell got focus, however it got there.
         */
        public void focusGained(FocusEvent e) {

            Object source = e.getSource();

            for (int i = 0; i < 5; i++){
                for (int j = 0; j < 5; j++){
                    if (source == loch[i][j]){
                        xFocus = i;
                        yFocus = j;

                        loch[i][j].setFocused(true);
                    }//if
                }//for
            }//for
        }//focusGained()

        /**
         * Only removes the highlight; xFocus and yFocus keep the last focused cell.
         */
        public void focusLost(FocusEvent e) {

            Object source = e.getSource();

            for (int i = 0; i < 5; i++){
                for (int j = 0; j < 5; j++){
                    if (source == loch[i][j]){
                        loch[i][j].setFocused(false);
                    }//if
                }//for
            }//for
        }//focusLost()

    }//FocusHandler

//  MouseLauscher

    class MouseHandler implements MouseListener {

        public void mouseEntered(MouseEvent e) {
        }//mouseEntered()

        public void mouseReleased(MouseEvent e) {
        }//mouseReleased()

        public void mousePressed(MouseEvent e) {
        }//mousePressed()

        /**
         * After focusing the clicked cell: with nothing selected, the click tries to select. With
         * a selection, a click on another own stone reselects it, and any other cell becomes the
         * move target. Ignored while spielende is set.
         */
        public void mouseClicked(MouseEvent e) {
            if (!spielende) {
                Object source = e.getSource();

                for (int i = 0; i < 5; i++){
                    for (int j = 0; j < 5; j++){
                        if (source == loch[i][j]){
                            loch[i][j].requestFocus();
                            xFocus = i;
                            yFocus = j;

                            loch[i][j].setFocused(true);
                        }//if
                    }//for
                }//for

                // fixiere warns about empty cells and opponent stones, so a first click on either
                // only shows a message.
                if (!fixed){
                    fixiere();
                }//if
                else {
                    if (getLoch(xFocus,yFocus).getBesetzt() &&
                        getLoch(xFocus,yFocus).getStein().getSpieler() == aktSpieler) {
                        fixiere();
                    }//if
                    else {
                        if (fixed) {
                            move();
                        }//if
                    }//else
                }//else
            }//if
        }//mouseClicked()

        public void mouseExited(MouseEvent e) {
        }//mouseExited()

    }//MouseHandler

//  ItemLauscher

    class ItemHandler implements ItemListener {

        public void itemStateChanged(ItemEvent e) {

            // The source decides the branch; the language branches reload the labels on any state
            // change of their item.
            Object source = e.getSource();

            if (source == optHilfe){
                // Turning help off clears the markers; turning it on shows them at once instead of
                // waiting for the next turn.
                hilfe = optHilfe.isSelected();

                if (!hilfe){
                    getMainpanel().clearHilfe();
                }//if
                else {
                    hilfsquadrat();
                }//else
            }//if
            else if (source == miGerman){
                try {
                    // Changes the JVM default locale and the locale of JOptionPane's standard
                    // dialogs together with the labels.
                    Locale.setDefault(new Locale("de", "DE"));
                    JOptionPane.setDefaultLocale(new Locale("de", "DE"));
                    labels = new Properties();
                    PropertyFiles propFiles = new PropertyFiles();
                    InputStream iStream = propFiles.getPropertyFile(DEUTSCH);
                    labels.load(iStream);
                    iStream.close();
                    // Set only after the load succeeded; changeLabels then updates every menu
                    // text.
                    currentLanguage = DEUTSCH;

                    changeLabels();
                } catch (FileNotFoundException e1) {
                    MException exep = new MException(e1);
                    exep.print();
                } catch (IOException e1) {
                    MException exep = new MException(e1);
                    exep.print();
                }//catch
            }//if
            else if (source == miEnglish){
                try {
                    Locale.setDefault(new Locale("en", "US"));
                    JOptionPane.setDefaultLocale(new Locale("en", "US"));
                    labels = new Properties();
                    PropertyFiles propFiles = new PropertyFiles();
                    InputStream iStream = propFiles.getPropertyFile(ENGLISCH);
                    labels.load(iStream);
                    iStream.close();
                    currentLanguage = ENGLISCH;
                    changeLabels();
                } catch (FileNotFoundException e1) {
                    MException exep = new MException(e1);
                    exep.print();
                } catch (IOException e1) {
                    MException exep = new MException(e1);
                    exep.print();
                }//catch
            }//else if

        }//itemStateChanged()
    }//ItemHandler

//  KeyListener

    class KeyHandler implements KeyListener {

        /**
         * Arrow keys move the focus with wrap-around, and Enter selects or moves. Every key ends
         * by requesting focus for the cell at (xFocus, yFocus), so the highlight follows through
         * focusGained.
         */
        public void keyPressed(KeyEvent e) {
            int key = e.getKeyCode();

            if (key == KeyEvent.VK_LEFT){
               xFocus--;
               // Wraps to the other edge: from 0, Left gives −1 + 5 = 4.
               xFocus = (xFocus >= 0)?xFocus:xFocus+5;
            }//if
            else if (key == KeyEvent.VK_RIGHT){
               xFocus++;
               // From 4, Right gives 5 % 5 = 0.
               xFocus = xFocus % 5;
            }//else if
            else if (key == KeyEvent.VK_UP){
               yFocus--;
               yFocus = (yFocus >= 0)?yFocus:yFocus+5;
            }//else if
            else if (key == KeyEvent.VK_DOWN){
               yFocus++;
               yFocus = yFocus % 5;
            }//else if
            else if (key == KeyEvent.VK_ENTER && !spielende) {
               // Like mouse clicks, Enter neither selects nor moves until a new game is started.
               if (getLoch(xFocus,yFocus).getBesetzt() &&
                   getLoch(xFocus,yFocus).getStein().getSpieler() == aktSpieler) {
                   fixiere();
                }//if
                else {
                    // Unlike a click, Enter with nothing selected on an empty cell or an
                    // opponent's stone does nothing and shows no warning.
                    if (fixed) {
                        move();
                    }//if
                }//else
            }//else if

            getLoch(xFocus,yFocus).requestFocus();
        }//keyPressed

        public void keyReleased(KeyEvent e) {
        }//keyReleased

        public void keyTyped(KeyEvent e) {
        }//keyTyped
    }//class KeyHandler


}//class MApplet
