import java.io.File;
import java.io.PrintWriter;

import processing.core.PApplet;
import processing.core.PImage;
import processing.sound.SoundFile;

public class engrenix extends PApplet {

	// ********************************************************************************************************
	// **************************** General parameters*********************************************************
	// ********************************************************************************************************
	GeneralParameter GP;

	static int i = 0;
	boolean redrawGraphic = false;
	WindowBase baseStackWindow = null;
	static int errorReadingFileMess;
	static int errorCreatingFileMess;
	static final String[][] allMessages;

	/**
	 * Settings held in config.ini; the field defaults apply to any key missing from the file.
	 */
	class GeneralParameter extends IniFiles {

		int screenMode = 0; 		// 0 auto, 1 full screen, 2 self determined
		int iconSize = 50; 		// reset to 50 if not SELF mode

		int sizeWinX = 1200; 		// main window X size
		int sizeWinY = 1000; 		// main window Y size

		int sizeWinCaoX = 800; 	// winCaoX
		int sizeWinCaoY = 800; 	// winCaoY

		int posWinCaoX = 20; 		// winCaoLeft
		int posWinCaoY = 20; 		// winCaoTop

		int sizeWinTextX = 1000; 	// winMessX
		int sizeWinTextY = 140; 	// winMessY
		int posWinTextX = 20; 		// winMessLeft
		int posWinTextY = 840; 	// winMessTop

		int posWinCmdX = 840; 		// Left window Len
		int posWinCmdY = 20; 		// top window Len

		int lang = 0; 				// Language set by default
		String font = ""; 			// user font

		boolean soundEnable = true; 	// general Sound enable
		boolean soundOn = true; 		// general Sound
		boolean timeOn = true;		// time on editor
		boolean helpOn = true;		// Help on
		boolean arrowOn = false;		// show arrow on all entities
		boolean extremOn = false;		// show extremity
		boolean controlPolyOn = false;// show control polygon
		boolean gridOn = false;		// show grid
		boolean animOn = true;		// if closing animation

		boolean full = false;	 	// full screen calculated

		String wallpaper = "";		// Wallpaper

		String endSound = "end.wav";
		String endImage = "claree_hiver.jpg";

		String version = "2.2c"; // Version
		String date = "13/08/2026"; // Date
		String auteur = "Alex Martin";// Author

		boolean dev = false; 	// development
		boolean creationElem = false;// Test only for development

		GeneralParameter(String f) {
			super(f);
		}

		// Parameter Treatment chain = see IniFiles class
		@Override
		public void treatParameter(String tableau[]) {
			// tableau[0] holds the key and tableau[1] its value; unknown keys are ignored and the
			// field keeps its default.
			switch (tableau[0]) {
			case "SOUND": // manage general sound
				// The value is clamped to -1..1, so 5 acts as 1 and -7 as -1; -1 turns soundEnable
				// off, and writeParameters writes -1 back in that case so the setting survives a
				// save and reload.
				int res=constrain(intValue(tableau[1], 10),-1,1);
				soundOn = intToBool(res);
		   		soundEnable = res >=0;  // -1 disables sound
				break;
			case "TIME": // show time on messages
				timeOn = intToBool(intValue(tableau[1], 10));
				break;
			case "HELP": // manage help Visible
				helpOn = intToBool(intValue(tableau[1], 10));
				break;
			case "ARROW": // show direction arrow
				arrowOn = intToBool(intValue(tableau[1], 10));
				break;
			case "EXTREM": // show extremity arrow
				extremOn = intToBool(intValue(tableau[1], 10));
				break;
			case "POLY": // show control polygon
				controlPolyOn = intToBool(intValue(tableau[1], 10));
				break;
			case "GRID": // show grid
				gridOn = intToBool(intValue(tableau[1], 10));
				break;
			case "ANIM": // show closing animation
				animOn = intToBool(intValue(tableau[1], 10));
				break;
			case "SIZEWINX": // set main window X size in pixels
				// abs turns a negative size or position into a positive one, so -300 gives 300.
				sizeWinX = abs(intValue(tableau[1], 10));
				break;
			case "SIZEWINY": // set main window Y size in pixels
				sizeWinY = abs(intValue(tableau[1], 10));
				break;
			case "POSXTEXT": // set text window X position in pixels
				posWinTextX = abs(intValue(tableau[1], 10));
				break;
			case "POSYTEXT": // set text window Y position in pixels
				posWinTextY = abs(intValue(tableau[1], 10));
				break;
			case "SIZEXTEXT": // set text window X size in pixels
				sizeWinTextX = abs(intValue(tableau[1], 10));
				break;
			case "SIZEYTEXT": // set text window Y size in pixels
				sizeWinTextY = abs(intValue(tableau[1], 10));
				break;

			case "POSXCAO": // set drawing window pos in X pixels
				posWinCaoX = abs(intValue(tableau[1], 10));
				break;
			case "POSYCAO": // set drawing window pos in Y pixels
				posWinCaoY = abs(intValue(tableau[1], 10));
				break;
			case "SIZEXCAO": // set drawing window X size in pixels
				sizeWinCaoX = abs(intValue(tableau[1], 10));
				break;
			case "SIZEYCAO": // set drawing window Y size in pixels
				sizeWinCaoY = abs(intValue(tableau[1], 10));
				break;

			case "POSXCMD": // set command window position of X in pixels
				posWinCmdX = abs(intValue(tableau[1], 10));
				break;
			case "POSYCMD": // set command window position of Y in pixels
				posWinCmdY = abs(intValue(tableau[1], 10));
				break;

			case "SCREEN": // set screen  auto
				// Any value other than AUTO, FULL or SELF falls back to AUTO.
				if (tableau[1].equals("AUTO"))
					screenMode = 0;
				else if (tableau[1].equals("FULL"))
					screenMode = 1;
				else if (tableau[1].equals("SELF"))
					screenMode = 2;
				else
					screenMode = 0;
				break;
			case "FONT":
				font = removeQuote(tableau[1].trim()); // trim does not remove
														// quote in file
				break;
			case "LANG":
				// Negative numbers are made positive before clamping, so -2 selects language 2.
				lang = constrain(abs(intValue(tableau[1], 10)), 0,allMessages.length);
				break;
			case "ENDSOUND":
				endSound = removeQuote(tableau[1]);
				break;
			case "ENDIMAGE":
				endImage = removeQuote(tableau[1]);
				break;
			case "ICONSIZE":  // size of icons
				// Values are clamped to 25..50; a file value of 80 gives 50.
				iconSize = constrain(abs(intValue(tableau[1], 10)),25,50);
				break;
			case "WALLPAPER":
				wallpaper = removeQuote(tableau[1]);
				break;
			case "DEV": //Test purpose development mode
				dev = intToBool(intValue(tableau[1], 10));
				break;
			default:
				break;
			}
		}

		// -------------------- Write parameters
		@Override
		public boolean writeParameters() {
			// PrintWriter does not throw on write errors, so this catch mostly sees a failure to
			// create or open the file; an existing file is truncated and rewritten.
			try {
				try (PrintWriter fichier = new PrintWriter(
						new File(dataPath("") + "\\config\\" + fileName))) {
					fichier.println(
							"// **************************************************************");
					fichier.println(
							"// file config.ini located in data\\config\\ subdirectory");
					fichier.println(
						  "// Global parameters. has to be edited with an ascii text editor");
					fichier.println(
							"// **************************************************************");
					fichier.println(
							"// Note : all text begining with  // sequence will be ignored until end of line (comments)");
					fichier.println(
							"// **************************************************************");
					fichier.print("SCREEN=");
					if (screenMode == 0)
						fichier.print("AUTO");
					else if (screenMode == 1)
						fichier.print("FULL");
					else if (screenMode == 2)
						fichier.print("SELF");
					// Each value is followed directly by its own // comment, which the reader
					// drops up to the end of the line.
					fichier.println(
							"// AUTO : automatic placement reduced screen FULL : fullScreen SELF : user defined placement ");
					fichier.println("ICONSIZE=" + iconSize+ "// size of icons in SELF mode");
					fichier.println("WALLPAPER=\"" + wallpaper+ "\"// wallpaper valid image file (.jpg or .bmp)");

					fichier.println("// all sizes and positions of windows folowing will be attached to SCREEN=2 option ");
					fichier.println("SIZEWINX=" + sizeWinX + "// size main Window on X");
					fichier.println("SIZEWINY=" + sizeWinY + "// size main Window on Y");
					fichier.println("POSXCAO=" + posWinCaoX + "// position of graphic  Window on X");
					fichier.println("POSYCAO=" + posWinCaoY + "// position of graphic  Window on Y");
					fichier.println("SIZEXCAO=" + sizeWinCaoX + "// size graphic Window on X");
					fichier.println("SIZEYCAO=" + sizeWinCaoY + "// size graphic Window on Y");
					fichier.println("POSXTEXT=" + posWinTextX + "// position of text Window on X");
					fichier.println("POSYTEXT=" + posWinTextY + "// position of text Window on Y");
					fichier.println("SIZEXTEXT=" + sizeWinTextX + "// size text Window on X");
					fichier.println("SIZEYTEXT=" + sizeWinTextY + "// size text Window on Y");
					fichier.println("POSXCMD=" + posWinCmdX + "// position of command  Window on Y");
					fichier.println("POSYCMD=" + posWinCmdY + "// position of command  Window on X");

					fichier.println(
							"LANG=" + lang + "// initial language (0=FR, 1=GB, 2=DE, 3=ES, 4=IT, etc.)");
					fichier.println("FONT=\""
							+ font + "\"// ttf character font located in data"
							+ "\\fonts\\" + " subdirectory");
					// Writing -1 when sound is disabled mirrors the SOUND parsing; writing soundOn
					// alone would re-enable sound on the next load.
					fichier.println(
							"SOUND=" + (soundEnable ? boolToInt(soundOn) : -1) + "// sound :"
								+"  -1: disable  0 : off 1 : on");
					fichier.println(
							"TIME=" + boolToInt(timeOn) + "//  show time on messages 0 : no 1 : yes");
					fichier.println(
							"ARROW=" + boolToInt(arrowOn) + "// show direction on entities  0 : no 1: yes");
					fichier.println(
							"EXTREM=" + boolToInt(extremOn) + "// show extremity on entities 0 : no 1 : yes");
					fichier.println(
							"POLY=" + boolToInt(controlPolyOn) + "// show control polygon on bezier curves 0 : no 1 : yes");
					fichier.println("GRID=" + boolToInt(gridOn) + "// show grid on drawing windows 0 : no 1 : yes");
					fichier.println("ANIM=" + boolToInt(animOn) + "// show animation on close 0 : no 1 : yes");
					fichier.println("ENDIMAGE=\"" + endImage + "\"// closing image valid image file (.jpg or .bmp)");
					fichier.println("ENDSOUND=\"" + endSound + "\"// sound at the end of program valid sound file (.wav)");
					// DEV is written only when true; a missing key leaves dev at its default false
					// on the next load.
					if (dev) // development tools only written when active
						fichier.println("DEV=" + boolToInt(dev)+ "// used to developpement procedure 0 : no 1 : yes  (do not use !!)");
					fichier.println("// END OF FILE");
				}
			} catch (Exception e) {
				// On failure the error goes to the message window with the file name, a redraw is
				// requested, and false tells the caller nothing was saved.
				baseStackWindow.sendLine(addTime("$4" + getMessage(errorCreatingFileMess)+ "$0" + fileName));
				redrawGraphic = true;
				e.printStackTrace();
				return false;
			}
			return true;
		}
		// --------------------- Read parameters
		@Override
		public void loadParameters() {
			// The file is read first and only then is the icon size reset, so ICONSIZE is forced
			// back to 50 whatever its place in the file relative to SCREEN; only SELF mode (2)
			// keeps the 25..50 value.
			super.loadParameters(); // read parameter file to be exist
			if (screenMode != 2) iconSize = 50;  // re assign number
		}
	}

	// ********************************************************************************************************
	// **************************** End Manager General Parameter *******************************************
	// ********************************************************************************************************

	// ********************************************************************************************************
	// **************************** Manager Cnc Parameter *****************************************************
	// ********************************************************************************************************

	class Parameters extends IniFiles {
		float Xapproch;
		float Yapproch;
		int LaserPower;
		int MaxSpindle;
		int Speed;
		float Precision;
		FloatValue XCourant, YCourant;
		int Machine;
		float Degagement, Engagement;
		String fileName;
		boolean CncNoContinuous;

		Parameters(String f) {
			super(f);
			Xapproch = 0;
			Yapproch = 0;
			LaserPower = 80;
			MaxSpindle = 3000;
			Speed = 400;
			Precision = 0.01f;
			XCourant = new FloatValue(0);
			YCourant = new FloatValue(0);
			Machine = 0;
			Degagement = 2;
			Engagement = -0.2f;
			fileName = "cnc.ini";
			CncNoContinuous = false;
		}

		@Override
		public void treatParameter(String tableau[]) {
			switch (tableau[0]) {

			case "XAPP":
				// Float.parseFloat throws on a non-numeric value; the X, Y, WORKZ and NOWORKZ keys
				// all parse this way.
				Xapproch = Float.parseFloat(tableau[1]);
				break;
			case "YAPP":
				Yapproch = Float.parseFloat(tableau[1]);
				break;
			case "SPEED":
				Speed = intValue(tableau[1], 10);
				break;
			case "SPINDLE":
				// Spindle rpm is kept within 0..99999.
				MaxSpindle = constrain(intValue(tableau[1], 10), 0,99999);
				break;
			case "POWER":
				LaserPower = intValue(tableau[1], 10);
				break;
			case "MODEL":
				// Only 0 and 1 are valid models; 0 is cutting and 1 milling, as written in
				// cnc.ini.
				Machine = constrain(intValue(tableau[1], 10), 0, 1);
				break;
			case "DELTA":
				// The sign is dropped, then the value is clamped to 0.005..0.1 mm, so -0.5 gives
				// 0.1.
				Precision = constrain(abs(Float.parseFloat(tableau[1])),0.005f, 0.1f);
				break;
			case "WORKZ":
				Engagement = Float.parseFloat(tableau[1]);
				break;
			case "NOWORKZ":
				Degagement = Float.parseFloat(tableau[1]);
				break;
			default:
				break;
			}
		}

		@Override
		public boolean writeParameters() {
			try {
				// Operation of writing of sequential file
				try (PrintWriter fichier = new PrintWriter(new File(dataPath("") + "\\config\\" + fileName))) {
					fichier.println(
							"// **************************************************************");
					fichier.println(
							"// file cnc.ini located in data\\config\\ subdirectory");
					fichier.println(
							"// Global parameters. has to be edited with an ascii text editor");
					fichier.println(
							"// **************************************************************");
					fichier.println(
							"// Note : all text begining with  // sequence will be ignored until end of line (comments)");
					fichier.println(
							"// **************************************************************");
					fichier.println("// ***************** Machining parameters ***********************");
					fichier.println(
							"// **************************************************************");

					fichier.println("XAPP=" + Xapproch + "// X approch point for CNC in mm");
					fichier.println("YAPP=" + Yapproch + "// Y approch point for CNC in mm");
					fichier.println("SPEED=" + Speed + "// Laser speed in mm/min");
					fichier.println("POWER=" + LaserPower + "// Laser power in % of maxi power");
					fichier.println("DELTA=" + Precision + "// Precision of CNC in mm");
					fichier.println("MODEL=" + Machine + "// Laser type 0:cutting 1:milling");
					fichier.println("SPINDLE=" + MaxSpindle + "// Max spindle rpm in milling mode");
					fichier.println("WORKZ=" + Engagement + "// Z Cutting in gravage mode (milling)");
					fichier.println("NOWORKZ=" + Degagement + "// Z Secure in gravage mode (milling)");
					fichier.println("// END OF FILE");
					fichier.println();
				}
			} catch (Exception e) {
				baseStackWindow.sendLine(addTime("$4" + getMessage(errorCreatingFileMess)+ "$0" + fileName));
				redrawGraphic = true;
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	// ********************************************************************************************************
	// **************************** End  Manager CncParameter *******************************************
	// ********************************************************************************************************

	// Subclass to manage programs float value to distribute
	class FloatValue {
		float v;

		FloatValue(float va) {
			v = va;
		}

		public FloatValue copy() {
			return new FloatValue(v);
		}

		public void set(float v) {
			this.v = v;
		}

		public float get() {
			return v;
		}
	}

	// ********************************************************************************************************
	// **************************** Sound & End management ****************************************************
	// ********************************************************************************************************

	SoundFile[] filesHymnes = new SoundFile[14];
	SoundFile fileEnd;

	// load one hymn per language code
	public void initSounds() {
		// The order of codes fixes the language number: index 0 is FR, 1 is GB and so on, the same
		// numbering written for LANG in config.ini. The array has 14 codes to match filesHymnes.
		String code[] = { "FR", "GB", "DE", "ES", "IT", "PT", "NDL", "PL", "GR", "RO", "CZ", "UA", "SV", "HU" };
		for (int i = 0; i < code.length; i++) {
			filesHymnes[i] = new SoundFile(this, dataPath("") + "\\sounds\\" + code[i] + ".wav");
		}
	}

	// stop sound in all playing
	public void stopAllPlay() {
		for (SoundFile f : filesHymnes) {
			if (f != null)
				f.stop();
		}
	}

	// play one hymn depending of language i
	public void hymne(int i) {
		stopAllPlay();
		// Out-of-range language numbers and hymns not yet loaded are ignored, after all playing
		// hymns are stopped.
		if ((i >= 0) && (i < filesHymnes.length)) {
			if (filesHymnes[i] != null)
				filesHymnes[i].play();
		}
	}

	// *********************** Management of the end to close the program
	boolean modeFin = false; // is the animation to close program
	PImage finaleImage = null;
	int timeStartEnd = 0;
	float soundDuration;
	boolean preparedToEnd = false;

	// triggers end animation
	public boolean stopAndClose(String imageFinale, String sonFinal) {
		// Returns false while no close has been requested; otherwise true on every call until the
		// program exits.
		if (modeFin == false)
			return false;

		// Image and sound are prepared once; preparedToEnd stops a reload and restart of the sound
		// on every later call during the closing animation.
		if (GP.animOn && (!preparedToEnd)) {
			//////////////////////////////////////////
			// image
			if (finaleImage == null) {
				try {
					finaleImage = loadImage(dataPath("") + "\\images\\" + imageFinale);
				} catch (Exception e) { // report the unreadable image file
					String str = dataPath("") + "\\images\\" + imageFinale;
					baseStackWindow.sendLine(addTime("$4" + getMessage(errorReadingFileMess)+ "$0" + str));
					redrawGraphic = true;
					e.printStackTrace();
				}
			}
			// sound
			stopAllPlay();
			if (GP.soundOn && GP.soundEnable) {
				try {
					// fileEnd stays null when sound is off or unreadable, which selects the 5
					// second default below.
					fileEnd = new SoundFile(this, dataPath("") + "\\sounds\\" + sonFinal);
				} catch (Exception e) { // report the unreadable sound file
					String str = dataPath("") + "\\sounds\\" + sonFinal;
					baseStackWindow.sendLine(addTime("$4" + getMessage(errorReadingFileMess)+ "$0" + str));
					redrawGraphic = true;
					e.printStackTrace();
				}
			}
			if (fileEnd != null) {
				soundDuration = fileEnd.duration();
				fileEnd.play();
			} else
				soundDuration = 5;

			timeStartEnd = millis();
			preparedToEnd = true;
		}
		// soundDuration is in seconds and millis() in milliseconds, hence the factor 1000; with no
		// end sound the 5 second default applies.
		boolean timeOut = ((millis() - timeStartEnd) > soundDuration * 1000f);
		// With neither image nor sound there is nothing to show, so the program exits at once
		// instead of waiting.
		boolean noMedia = (finaleImage == null) && (fileEnd == null);

		if ((!GP.animOn) || timeOut || noMedia)
			exit();
		if (finaleImage != null) {
			imageMode(CENTER);
			// The image grows from zero to full window size over the sound's length; with a 4 s
			// sound, 2 s in, amplif is 0.5 and the image is half the window.
			float amplif = (millis() - timeStartEnd) / (soundDuration * 1000f);
			image(finaleImage, width / 2, height / 2, (int) (width * amplif), (int) (height * amplif));
		}
		return true;
	}

} // End of main class
