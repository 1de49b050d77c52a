import java.awt.Dimension;
import java.awt.Toolkit;

import processing.core.PApplet;
import processing.core.PGraphics;
import processing.core.PImage;

public class engrenix extends PApplet {

	//relatives to global parameters
	GeneralParameter GP; // object reading global.ini

	//relatives to interactions with the keyboard and mouse
	KeyboardMouseState KBM = new KeyboardMouseState();

	static int groupLang=engrenix.baseGroup;
	static int groupVisu=engrenix.groupLang + 1;  // groupVisu must be different to groupLang to ensure the mutual exclusion of icons

	// help topics identifiers
	static int homeHelp=1000;
	static int frameHelp=1001;
	static int zoompHelp=1002;
	static int zoomlHelp=1003;
	static int zoomwHelp=1004;
	static int slideHelp=1005;
	static int whoisHelp=1006;
	static int coordHelp=1007;
	static int arrowHelp=1008;
	static int redrawHelp=1009;
	static int allHelp=1010;
	static int soundonHelp=1011;
	static int timeonHelp=1012;
	static int stopHelp=1013;
	static int nohelpHelp=1014;
	static int engHelp=1017;
	static int courHelp=1018;
	static int chainHelp=1019;
	static int roueCageHelp=1020;
	static int paramHelp=1021;
	static int pignCageHelp=1022;
	static int moyeuHelp=1023;
	static int fixCourHelp=1024;
	static int cremHelp=1025;
	static int dxfHelp=1026;
	static int isoHelp=1027;
	static int arrowDrawHelp=1028;
	static int extremityHelp=1029;
	static int reverseHelp=1030;
	static int controlPolyHelp=1031;
	static int chainEntitiesHelp=1032;
	static int cleanHelp=1033;
	static int deleteHelp=1034;
	static int infoHelp=1035;
	static int lassoHelp=1036;
	static int invselHelp=1037;
	static int gridHelp=1040;
	static int blockHelp=1041;

	//relatives to the background image
	PImage backGroundImage=null; // image of the desktop wallpaper

	// objects linked
	WindowBase baseStackWindow=null; // stack base of windows at startup

	// drawing operations
	boolean firstComputerLoop=true; // true for the first computer loop (initialization)

	//objects relative to the language translation
	int langCurent=0;
	static int errorCreatingFileMess;
	static int headerCaoMess;
	static int headerCmdMess;
	static int headerTextMess;
	
	// true when the command cycle must no longer be executed
	boolean modeFin=false;

	PGraphics screen=null;
	
	/**
	 * Each constant's ordinal picks a column in TRANSLATIONS, so adding or reordering constants
	 * requires a matching entry at the same position in every language row.
	 */
	enum CardinalDirection {
		N, S, E, W, NE, NW, SE, SW, STEADY, UNKNOWN;

		// The private array containing the raw strings
		private static final String[][] TRANSLATIONS = {
				// 0: Français - fr
				{ "N", "S", "E", "O", "NE", "NO", "SE", "SO", "STABLE", "INCONNU" },

				// 1: English - eng
				{ "N", "S", "E", "W", "NE", "NW", "SE", "SW", "STEADY", "UNKNOWN" },

				// 2: Deutsch - deu
				{ "N", "S", "O", "W", "NO", "NW", "SO", "SW", "STABIL", "UNBEKANNT" },

				// 3: Spanish - spa
				{ "N", "S", "E", "O", "NE", "NO", "SE", "SO", "FIJO", "DESCONOCIDO" },

				// 4: Italian - ita
				{ "N", "S", "E", "O", "NE", "NO", "SE", "SO", "STABILE", "SCONOSCIUTO" },

				// 5: Portuguese - por
				{ "N", "S", "E", "O", "NE", "NO", "SE", "SO", "ESTÁVEL", "DESCONHECIDO" },

				// 6: Nederlands - nld
				{ "N", "Z", "O", "W", "NO", "NW", "ZO", "ZW", "STABIEL", "ONBEKEND" },

				// 7: Polski - pol
				{ "N", "S", "E", "W", "NE", "NW", "SE", "SW", "STAŁY", "NIEZNANY" },

				// 8: Ελληνικά - grc
				{ "Β", "Ν", "Α", "Δ", "ΒΑ", "ΒΔ", "ΝΑ", "ΝΔ", "ΣΤΑΘΕΡΟ", "ΆΓΝΩΣΤΟ" },

				// 9: Română - ron
				{ "N", "S", "E", "V", "NE", "NV", "SE", "SV", "STABIL", "NECUNOSCUT" },

				// 10: Čeština - ces
				{ "S", "J", "V", "Z", "SV", "SZ", "JV", "JZ", "STÁLÝ", "NEZNÁMÝ" },

				// 11: Українська - ukr
				{ "Пн", "Пд", "Сх", "Зх", "ПнСх", "ПнЗх", "ПдСх", "ПдЗх", "СТАБІЛЬНИЙ", "НЕВІДОМО" },

				// 12: Svenska - swe
				{ "N", "S", "Ö", "V", "NO", "NV", "SO", "SV", "STABIL", "OKÄND" },

				// 13: Magyar - hun
				{ "É", "D", "K", "Ny", "ÉK", "ÉNy", "DK", "DNy", "STABILIS", "ISMERETLEN" }
		};

		// The method to retrieve the translated name correctly
		public String getName(int lang) {
			// ordinal() automatically determines the index (0 to 9) based on the declaration order
			int index = this.ordinal();
			
			// Safety check: if language is out of bounds, use French (0)
			if (lang < 0 || lang >= TRANSLATIONS.length) {
				lang = 0;
			}
			// Every row must hold exactly one entry per constant, or this index runs past the end
			// of a shorter row.
			return TRANSLATIONS[lang][index];
		}
	}
	
	// main objects
	WindowCao winCao=null;  // main window CAO
	WindowBorder winCmd=null; // window command
	WindowText winText=null;  //window text
	Icon Ifr=null; //French icon
	Icon Igb=null; //UK English icon
	Icon Iit=null; //Italian icon
	Icon Ies=null; //Spanish icon
	Icon Ipt=null; //Portuguese icon
	Icon Ide=null; //German icon
	Icon Ipl=null; //Polish icon
	Icon Igr=null; //Greek icon
	Icon Iro=null; //Romanian icon
	Icon Indl=null; //Dutch icon
	Icon Iua=null; //Ukrainian icon
	Icon Icz=null; //Czech icon
	Icon Isv=null; //Swedish icon
	Icon Ihu=null; //Hungarian icon
	Icon Ihome=null;//icon Home (recenter)
	Icon Izoomframe=null;//icon rectangular zoom
	Icon Izoomplus=null;//icon + zoom
	Icon Izoomless=null;//icon - zoom
	Icon Izoomwheel=null;//icon zoom by mouse wheel
	Icon Iredraw=null;//icon redraw screen
	Icon Iall=null;//icon zoom on all objects
	Icon Islide=null;//icon visu sliding on screen
	Icon Ilasso=null;//icon lasso selection
	Icon Iblock=null;//icon block selection
	Icon Isel=null;//icon no move
	Icon Iwho=null;//icon who is on object
	Icon Icoord=null;//icon coordinates of position
	Icon Isound=null;//icon sound on/off
	Icon Itime=null;//icon time on/off
	Icon Ihelp=null;//icon help on/off
	Icon Istop=null;//icon stop
	Icon Iarrow=null; //icon on/off arrow
	Icon Iextrem=null; //icon on/off extremity tracking
	Icon IpolyControl=null; //icon on/off drawing control polygon for curves
	Icon Igrid=null; // icon on/off grid
	Icon IgenDxf=null; //icon DXF generation
	Icon IgenIso=null; //icon generation ISO
	Icon Iclean=null; //icon delete useless entities
	Icon Ierase=null; //icon erase selected entities
	Icon Ireve=null; // icon reverse selection
	Icon IchainEnt=null; //icon chain entities
	Icon Ibiface=null; //icon biface
	Icon Imoy=null; //icon to draw wheel hub (alesage)
	Icon Ipignon=null; //icon to draw pignon
	Icon Icouronne=null; //icon to draw wheel to mesh with pignon
	Icon IroueChaine=null; //icon to draw wheel to mesh with chain
	Icon IfixCouronne=null; //icon to draw wheel fixing
	Icon IpignonCage=null;//icon to draw cage pignon
	Icon IroueCage=null;//icon to draw cage wheel
	Icon ICrem=null; //icon to draw rack
	Icon IParam=null; //icon global parameters
	Icon IInfo=null; //icon information
	
	/**
	 * One-shot button: state flag 0, no group, never active at creation.
	 */
	private Icon createMonostableIcon(String imgOff, int cmd, int helpTopic) {
		return new Icon(GP.iconSize, 0, "", imgOff, cmd,
				0, false, baseStackWindow, helpTopic);
	}

	/**
	 * Toggle button with flag 16384, created inactive; icons sharing a non-zero group exclude each
	 * other.
	 */
	private Icon createBistableIcon(String imgOff, int cmd, int group, int helpTopic) {
		return new Icon(GP.iconSize, 16384, "", imgOff, cmd,
				group, false, baseStackWindow, helpTopic);
	}

	/**
	 * Same as a bistable icon, but the caller sets the initial active state.
	 */
	private Icon createCustomBistableIcon(String imgOff, int cmd, int group, boolean active, int helpTopic) {
		return new Icon(GP.iconSize, 16384, "", imgOff, cmd,
				group, active, baseStackWindow, helpTopic);
	}

	/**
	 * Two-image icon with no group; activeState chooses which image shows first.
	 */
	private Icon createStateIcon(int bitFlagState, String imgOn, String imgOff, int cmd, boolean activeState, int helpTopic) {
		return new Icon(GP.iconSize, bitFlagState, imgOn, imgOff, cmd, 0, activeState, baseStackWindow, helpTopic);
	}
	
	private boolean isSelectedLanguage(int targetLang) {
		return langCurent == targetLang;
	}

	private boolean isSoundFeedbackActive() {
		return GP.soundOn && GP.soundEnable;
	}

	private boolean isKeyboardModifier(int code) {
		// 65406 is the AltGr key code
		return code == SHIFT || code == CONTROL || code == ALT || code == 65406;
	}

	/**
	 * Matches the trigger or its lower-case form, but only while Alt mode is on; with an
	 * upper-case trigger both cases of the key match.
	 */
	private boolean isAltShortcutTriggered(char inputChar, char trigger) {
		return (inputChar == trigger || inputChar == Character.toLowerCase(trigger)) && KBM.altMode;
	}
	
	private int getCaoWindowFlags() {
		return 530;
	}

	private int getTextWindowFlags() {
		return 1042;
	}
	
	/**
	 * Specialized method for creating the three graphical and text operating windows.
	 */
	public void initWindows() {
		// Create the main CAO drawing window
		winCao = new WindowCao(
			GP.posWinCaoX, GP.posWinCaoY, GP.sizeWinCaoX, GP.sizeWinCaoY,
			3, 
			headerCaoMess, 
			20, getCaoWindowFlags(),
			2, baseStackWindow
		);

		// Create the bordered command panel (hosting icons)
		winCmd = new WindowBorder(
			GP.posWinCmdX, GP.posWinCmdY, 0, 0,
			3, headerCmdMess, 20, 2, 2, baseStackWindow
		);

		// Create the log text window
		winText = new WindowText(
			GP.posWinTextX, GP.posWinTextY, GP.sizeWinTextX, GP.sizeWinTextY, 20,
			3, headerTextMess, 25, getTextWindowFlags(),
			0, baseStackWindow
		);
	}
	
	/**
	 * Master controller dispatcher for creating and loading all interface icons.
	 */
	public void initIcons() {
		// Must run before any icon is built, because every create helper reads GP.iconSize; it
		// also reads winText and winCmd, so initWindows has to come first.
		computeSizeIcons(10); // 10 lines of icons

		initLanguageIcons();
		initNavigationIcons();
		initInformationIcons();
		initSystemToggleIcons();
		initEditingIcons();
		initFileAndEntityIcons();
		initMechanicalIcons();
		initParameterIcons();
	}

	// --- Atomic Helpers for Cleaner Construction ---

	/**
	 * Language selection icons (Bistable, groupLang group)
	 */
	private void initLanguageIcons() {
		// Only the icon whose last argument equals langCurent starts active, so exactly one flag
		// is lit inside groupLang.
		Ifr  = createCustomBistableIcon("FR.jpg", 1001, groupLang, isSelectedLanguage(0), 0);
		Igb  = createCustomBistableIcon("GB.jpg", 1002, groupLang, isSelectedLanguage(1), 1);
		Ide  = createCustomBistableIcon("DE.jpg", 1003, groupLang, isSelectedLanguage(2), 2);
		Indl = createCustomBistableIcon("NDL.jpg", 1007, groupLang, isSelectedLanguage(6), 6);
		Iit  = createCustomBistableIcon("IT.jpg", 1005, groupLang, isSelectedLanguage(4), 4);
		Ies  = createCustomBistableIcon("ES.jpg", 1004, groupLang, isSelectedLanguage(3), 3);
		Ipt  = createCustomBistableIcon("PT.jpg", 1006, groupLang, isSelectedLanguage(5), 5);
		Igr  = createCustomBistableIcon("GR.jpg", 1009, groupLang, isSelectedLanguage(8), 8);
		Iro  = createCustomBistableIcon("RO.jpg", 1010, groupLang, isSelectedLanguage(9), 9);
		Ipl  = createCustomBistableIcon("PL.jpg", 1008, groupLang, isSelectedLanguage(7), 7);
		Icz  = createCustomBistableIcon("CZ.jpg", 1011, groupLang, isSelectedLanguage(10), 10);
		Iua  = createCustomBistableIcon("UA.jpg", 1012, groupLang, isSelectedLanguage(11), 11);
		Isv  = createCustomBistableIcon("SV.jpg", 1013, groupLang, isSelectedLanguage(12), 12);
		Ihu  = createCustomBistableIcon("HU.jpg", 1014, groupLang, isSelectedLanguage(13), 13);
	}

	/**
	 * Pan, Zoom, Viewport manipulation icons
	 */
	private void initNavigationIcons() {
		Ihome      = createMonostableIcon("HOME.jpg",   2012, homeHelp);
		Iredraw    = createMonostableIcon("REDRAW.jpg", 2001, redrawHelp);
		Iall       = createMonostableIcon("ALL.jpg",    2007, allHelp);

		// All groupVisu tools start inactive except Isel below, so the arrow is the only active
		// tool at startup.
		Izoomframe = createBistableIcon("FRAME.jpg", 2005, groupVisu, frameHelp);
		Izoomplus  = createBistableIcon("ZOOMP.jpg", 2003, groupVisu, zoompHelp);
		Izoomless  = createBistableIcon("ZOOML.jpg", 2004, groupVisu, zoomlHelp);
		Izoomwheel = createBistableIcon("ZOOMR.jpg", 2002, groupVisu, zoomwHelp);
		Islide     = createBistableIcon("SLIDE.jpg", 2006, groupVisu, slideHelp);
		Ilasso     = createBistableIcon("LASSO.jpg", 2011, groupVisu, lassoHelp);
		Iblock     = createBistableIcon("BLOCK.jpg", 2014, groupVisu, blockHelp);
		// Selection arrow is created as default active in the groupVisu group
		Isel       = createCustomBistableIcon("ARROW.jpg", 2008, groupVisu, true, arrowHelp);
	}

	/**
	 * Information query icons
	 */
	private void initInformationIcons() {
		// These query tools also join groupVisu, so picking one turns off the zoom or selection
		// tool in use.
		Iwho     = createBistableIcon("WHOIS.jpg", 2010, groupVisu, whoisHelp);
		Icoord   = createBistableIcon("COORD.jpg", 2009, groupVisu, coordHelp);
	}

	/**
	 * Global system toggles (Monostables, Bistables states checking GP states)
	 */
	private void initSystemToggleIcons() {
		// Dynamically map the visual feedback state based on global parameter flags
		int state = GP.soundEnable ? 16384 : 0;

		Isound = createStateIcon(state, "SOUNDON.jpg", "SOUNDOFF.jpg", 3001, isSoundFeedbackActive(), soundonHelp);
		Itime  = createStateIcon(16384, "TIMEON.jpg", "TIMEOFF.jpg", 3002, GP.timeOn, timeonHelp);
		Ihelp  = createStateIcon(16384, "HELP.jpg", "NOHELP.jpg", 3004, GP.timeOn, nohelpHelp);
		Istop  = createMonostableIcon("STOP.jpg", 3003, stopHelp);
	}

	/**
	 * Operations modifying entities or the active window
	 */
	private void initEditingIcons() {
		// Group 0 keeps these toggles independent of each other; each starts from its saved GP
		// flag.
		Iarrow       = createCustomBistableIcon("DIR.jpg",      3010, 0, GP.arrowOn, arrowDrawHelp);
		Iextrem      = createCustomBistableIcon("EXTREM.jpg",   3011, 0, GP.extremOn, extremityHelp);
		IpolyControl = createCustomBistableIcon("POLYCONT.jpg", 3014, 0, GP.controlPolyOn, controlPolyHelp);
		Igrid        = createCustomBistableIcon("GRID.jpg",     2013, 0, GP.gridOn, gridHelp);
	}

	/**
	 * Entity file management (Monostables)
	 */
	private void initFileAndEntityIcons() {
		IchainEnt = createMonostableIcon("CHAINENTITIES.jpg", 3019, chainEntitiesHelp);
		Ireve     = createMonostableIcon("BACK.jpg",          3012, reverseHelp);
		IgenDxf   = createMonostableIcon("DXF.jpg",           5000, dxfHelp);
		IgenIso   = createMonostableIcon("MOCN.jpg",          5001, isoHelp);
		Iclean    = createMonostableIcon("CLEAN.jpg",         3016, cleanHelp);
		Ierase    = createMonostableIcon("BIN.jpg",           3018, deleteHelp);
		Ibiface   = createMonostableIcon("BIFACE.jpg",        3020, invselHelp);
	}

	/**
	 * Gear generator options (Monostables)
	 */
	private void initMechanicalIcons() {
		Imoy          = createMonostableIcon("ALESAGE.jpg",  4005, moyeuHelp);
		Ipignon       = createMonostableIcon("PIGNON.jpg",   4000, engHelp);
		Icouronne     = createMonostableIcon("ROUEINT.jpg",  4001, courHelp);
		IroueChaine   = createMonostableIcon("CHAIN.jpg",    4002, chainHelp);
		IfixCouronne  = createMonostableIcon("FIXCOUR.jpg",  4006, fixCourHelp);
		IpignonCage   = createMonostableIcon("PIGNCAGE.jpg", 4003, pignCageHelp);
		IroueCage     = createMonostableIcon("ROUECAGE.jpg", 4004, roueCageHelp);
		ICrem         = createMonostableIcon("CREM.jpg",     4007, cremHelp);
	}

	/**
	 * Configuration and meta-info modals
	 */
	private void initParameterIcons() {
		IParam = createMonostableIcon("CONFIG.jpg", 3017, paramHelp);
		IInfo  = createMonostableIcon("AUTHOR.jpg", 3030, infoHelp);
	}
	
	/**
	 * Computes the icon size that best suits the command window size
	 * for nl lines of icons
	 */
	 public void computeSizeIcons(int nl) {
		// Shrinks from 50 until nl rows at 1.1 times the icon size fit, stopping at 15 even if
		// they still overflow. Example: sy = 400 and nl = 10 gives 36, since 37 * 11 = 407 > 400
		// and 36 * 11 = 396 fits.
		int ti = 50;
		// Vertical room for icons: frame height minus the text window height, the command window
		// top and four border widths.
		int sy = GP.sizeWinY - winText.sizeWinY - winCmd.posY - 4 * winCmd.dx;
		while ((sy < ti * 1.1F * nl) && (ti > 15))
			ti--;
		GP.iconSize = min(ti, 50);
	}
	
	/**
	 * this method is called to insert all the icons of the command window
	 */
	public void insertIcons() {
		// stamp language flag icons in the command grid
		winCmd.addIcon(Ifr, 7, 0);
		winCmd.addIcon(Igb, 7, 1);
		winCmd.addIcon(Ide, 7, 2);
		winCmd.addIcon(Indl, 7, 3);
		winCmd.addIcon(Iit, 7, 4);
		
		winCmd.addIcon(Ies, 8, 0);
		winCmd.addIcon(Ipt, 8, 1);
		winCmd.addIcon(Igr, 8, 2);
		winCmd.addIcon(Iro, 8, 3);
		winCmd.addIcon(Ipl, 9, 4);

		winCmd.addIcon(Icz, 9, 0);
		winCmd.addIcon(Iua, 9, 1);
		winCmd.addIcon(Isv, 9, 2);
		winCmd.addIcon(Ihu, 9, 3);

		// stamp icons
		// stamp visual effects icons
		winCmd.addIcon(Islide, 0, 0);
		winCmd.addIcon(Izoomframe, 0, 1);
		winCmd.addIcon(Izoomplus, 0, 2);
		winCmd.addIcon(Izoomless, 0, 3);
		winCmd.addIcon(Izoomwheel, 0, 4);
		winCmd.addIcon(Isel, 0, 5); 
		winCmd.addIcon(Ilasso, 1, 5);
		winCmd.addIcon(Iblock, 2, 5);		
		// stamp screen movements icons
		winCmd.addIcon(Ihome, 1, 0);
		winCmd.addIcon(Iwho, 1, 3);
		winCmd.addIcon(Icoord, 1, 2);
		winCmd.addIcon(Iredraw, 1, 1);
		winCmd.addIcon(Iall, 1, 4);
		// stamp entities management
		winCmd.addIcon(Iextrem, 3, 0);
		winCmd.addIcon(IpolyControl, 3, 1);
		winCmd.addIcon(Iarrow, 3, 2);
		winCmd.addIcon(Igrid, 3, 4);
	
		winCmd.addIcon(Iclean, 2, 2);
		winCmd.addIcon(Ierase, 2, 3);
		winCmd.addIcon(Ibiface, 2, 4);
		winCmd.addIcon(Isound, 4, 0);
		winCmd.addIcon(Itime, 4, 1);
		winCmd.addIcon(Ihelp, 3, 3);
		winCmd.addIcon(IParam, 4, 2);
		winCmd.addIcon(Istop, 4, 5);
		

		//display chains and modifications
		winCmd.addIcon(IchainEnt, 2, 0);
		winCmd.addIcon(Ireve, 2, 1);

		// add design gear
		winCmd.addIcon(Ipignon, 5, 0);
		winCmd.addIcon(Icouronne, 5, 1);
		winCmd.addIcon(IroueChaine, 5, 2);
		winCmd.addIcon(IfixCouronne, 5, 3);

		winCmd.addIcon(IpignonCage, 6, 0);
		winCmd.addIcon(IroueCage, 6, 1);
		winCmd.addIcon(ICrem, 6, 2);
		winCmd.addIcon(Imoy, 6, 3);

		
		//add generation dxf and iso
		winCmd.addIcon(IgenDxf, 5, 4);
		winCmd.addIcon(IgenIso, 6, 4);

		// add info
		winCmd.addIcon(IInfo, 3, 5);
	}
	
	/**
	 * this method is called to chain all windows created to composite the GUI
	 */
	public void chainWindows() {
		
		// chain windows
		winCmd.addBrother(winCao);
		winCmd.addBrother(winText);
		
		// first window command
		baseStackWindow = winCmd;
	}

	/**
	 * Adjusts window dimensions based on the current screen mode selection (Windowed vs Fullscreen).
	 * In viewed panel mode (2), sizes are not recalculated.
	 */
	public void adjustSizeWindows() {
		// Mode 2 keeps the positions and sizes read from global.ini.
		if (GP.screenMode == 2) return;
	    // Define outer margin and inner spacing between windows
	    int margin = 10;    // Marge globale autour de l'écran
	    int spacing = 10;   // Espace entre les fenêtres
	    
	    // Adjust placement for the Text Window (log console at the bottom of the layout)
	    winText.initSizeWinX =  GP.sizeWinX - 2*margin - spacing;
	    winText.initSizeWinY = 130;
	    
	    // Adjust placement and sizes for the CAO Viewport (Central Drawing space)
	    winCao.initSizeWinX = GP.sizeWinX - 2*margin - spacing - winCmd.initSizeWinX;
	    winCao.initSizeWinY = GP.sizeWinY - 2*margin - spacing - winText.initSizeWinY;
	    winText.posXInit = margin;
	    winText.posYInit = margin + spacing + winCao.initSizeWinY;
	    // Adjust placement and sizes for the Command Toolbar Panel (Right side column)
	    winCmd.posXInit = margin + spacing + winCao.initSizeWinX;
	    winCmd.posYInit = margin;
	    
	    // Align CAO Window to the top-left corner
	    winCao.posXInit = margin;
	    winCao.posYInit = margin;
	    
	    // The init values above take effect only once each window resets to them here.
	    winCao.factorySet();
	    winCmd.factorySet();
	    winText.factorySet();
	}
	
	/**
	 * this method is called to initialize different objects and various process
	 */
	public void initMiscellaneous() {
		
		imageMode(CORNER);
		screen = g;  // get graphic object main
		
		
		//force the CAO window to appear with origin in center window
		winCao.setAttribute(32);
		
		//force the scaling in the winCao window
		winCao.setOrigCenter();
		
		// define windowBase for alert message
		baseStackWindow = winCmd.setBaseStackWindow();
		
		// load background image
		backGroundImage = loadBackGround(GP.wallpaper);

		// init desktop background image
		drawBackGround();
		
		//init sounds
		initSounds();
		
		//manage language polices font according to each language
        initPolice(GP.font);
	}
    
    /**
     * Loads the global parameters from 'global.ini' and configures
     * the rendering surface size according to the screen mode
     */
    public void settings() {
        // load global parameters to know language, screen mode and dimension of screen
        GP = new GeneralParameter("global.ini"); // read global.ini file
        GP.loadParameters();
        
        // settings() runs before the surface exists, so size() and fullScreen() can only be called
        // here.
        switch (GP.screenMode) {
            case 0:
                // manage nominal window
                Dimension D = Toolkit.getDefaultToolkit().getScreenSize();
                // 85% of the screen in each direction, e.g. 1920 x 1080 gives 1632 x 918.
                float w = 0.85f * (float) D.getWidth();
                float h = 0.85f * (float) D.getHeight();
                GP.sizeWinX = (int) w; // local parameters : size of main window
                GP.sizeWinY = (int) h;
                size(GP.sizeWinX, GP.sizeWinY);
                break;
            case 1:
                // manage full screen
                fullScreen();
                // Full screen ignores the ini size and records the display size, which later
                // layout code reads.
                GP.sizeWinX = displayWidth;
                GP.sizeWinY = displayHeight;
                break;
            case 2:
            	// viewed panel mode: use the current GP.sizeWinX/Y
                size(GP.sizeWinX, GP.sizeWinY);
                break;
            // No size() call, so Processing's default surface is used while GP sizes stay as
            // loaded.
            default:
                // handle unknown cases gracefully by keeping current dimensions
                break;
        }
        // Drives which language icon starts active and which TRANSLATIONS row is used.
        langCurent = GP.lang; // auto set language current
    }
    
    
	
	/** 
	 * disables the window closing and sets the window title and icon
	 */
	
	public void setup()	{		
		// Only the window shell is prepared here; windows, icons and data are built on the first
		// draw() frame.
		disableClosing();
		setWindowTitle();
	}
    
    /**
     * Configures the window title and icon according to the running class name.
     */
    public void setWindowTitle() {
        // 1. Set the Window Title
        surface.setTitle(this.getClass().getName() + " v" + GP.version + " [" + GP.auteur + "]");
        
        // 2. Attempt to load and set the Window Icon
        PImage icon = null;
        try {
            icon = loadImage(dataPath(this.getClass().getName() + ".jpg"));
        } catch(Exception e) {
            baseStackWindow.sendLine(addTime("$4" + getMessage(errorCreatingFileMess) + "$0 " + dataPath(this.getClass().getName() + ".jpg")));
            e.printStackTrace();
        }
        
        if (icon != null) {
            surface.setIcon(icon);
        }
    }

    
	/**
	 * Central bootstrap controller. Initializes parameters, input systems,
	 * window frameworks, iconography, layout constraints, and memory resources.
	 */
	public void initializeAll() {
		// Writes the parameters back before anything else is built.
		GP.writeParameters();
		initKeyboard(); // init key board reset of flags
		
		// set up all viewports and overlay controllers
		initWindows();
		chainWindows(); // Bind hierarchical parent-child relationships
		
		initIcons();
		insertIcons(); // Add icons to the chained window 
		adjustSizeWindows(); // Calibrate window sizes and positions
		
		// Inject backgrounds and assets
		initMiscellaneous(); // Misc
		loadDatas();
		createCursors(); // Define cursor information
		emptyCommand(); // Reset the current command
	}
	
	/**
	 * Triggered once on start. Binds initialization flags before cycle looping.
	 */
	public void firstLoop() {
		initializeAll();
		baseStackWindow.drawAll(); // draw all windows
		// Cleared right away so draw() runs the setup only once.
		firstComputerLoop = false;
		// When verify() fails, modeFin stops the command cycle for good, while stopAndClose is
		// still checked every frame.
		modeFin = !verify();
	}
	
	// main draw loop
	public void draw() {
		// first computer loop for initializations
		if (firstComputerLoop) {
			firstLoop();
		}

		// stop when the closing process is running
		if (stopAndClose(GP.endImage, GP.endSound))
			return;

		// scan command to execute by calling the stack of windows object
		if (!modeFin) {
			// mouseButton keeps the last button pressed even after release; the command cycle
			// receives it together with the pointer position on every frame.
			executeCommand(mouseX, mouseY, mouseButton); // call to main command cycle management
		}
	}

}
