import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Locale;

import processing.core.PApplet;
import processing.core.PImage;

@SuppressWarnings("serial")
public class engrenix extends PApplet {

	// /Parametres+++++++++++++++++++++++++++++++++++++++++++++++++++++++
	GeneralParameter GP;

	// ----------------------
	int colorBackMire = 2;
	Palette GlobalPaletteColor = new Palette(paletteBase);

	static int i = 0;

	DialogHub dialoghub = null;
	DialogFixCour dialogfixcour = null;
	DialogChain dialogchain = null;
	DialogDentCage dialogdentcage = null;
	DialogPignCage dialogpigncage = null;
	DialogDentExt dialogdentext = null;
	DialogDentInt dialogdentint = null;
	DialogCrem dialogcrem = null;
	GearsCharacteristics caract = null;
	DialogParameter dialogparameter = null;

	WindowBase baseStackWindow = null;

	// *****************************************************************************
	// prim
	// *****************************************************************************
	class DialogHub {
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto;

		DialogHub(GearsCharacteristics cg) {
			this.cg = cg;
			// Field order here must match the indexes read back in closeDialogHub (0 = inner
			// diameter ... 6 = gap), and every per-field array below must follow the same order.
			String[] denom = { getMessage(diamintMess), getMessage(widthMess), getMessage(heightMess),
					getMessage(numberMess), getMessage(caoMess) + "\n" + getMessage(faoMess),
					getMessage(dtoolMess), getMessage(gapMess) };
			// The CAD toggle is shown as "X " when set and " X" when not. The close method only
			// tests whether the first character is 'X'.
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			// Locale.US keeps a dot as the decimal separator under any default locale. "%6.3f"
			// prints 12.5 as "12.500", which fits the 7-character field width in len.
			String[] contents = { String.format(Locale.US, "%6.3f", cg.dm), String.format(Locale.US, "%6.3f", cg.bc), String.format(Locale.US, "%6.3f", cg.hc),
					String.format(Locale.US, "%2d", cg.nc),
					 cadStr, String.format(Locale.US, "%6.3f", cg.dtool),
					String.format(Locale.US, "%6.3f", cg.gap) };
			String[] units = { "mm", "mm", "mm", "", "", "mm", "mm" };
			
			int[] match = { 4, 4, 4, 9, 11, 4, 4 };
			int[] len = { 7, 7, 7, 2, 2, 7, 7 };
			// Only the width and height fields are linked to clavettes.csv, with the target fields
			// lc and hm.
			String[] bib = { "", "clavettes.csv", "clavettes.csv", "", "", "", "" };
			int[] sortField = new int[7];
			int[] presentationField = new int[8];
			presentationField[1] = 4;
			presentationField[2] = 4;
			String[][] targetField = new String[7][];
			targetField[1] = new String[] {"", "lc" , "hm" , "", "", "", "",	};
			targetField[2] = new String[] {"", "lc" , "hm" , "", "", "", "",	};
			
			W = new WindowDialog(700, 10, 300, 100, hubMess, 20, denom, contents, units, match, len, bib, sortField,
					presentationField, targetField, 20, 6000, 6001, 2048, 0, baseStackWindow);
			// The current cursor is saved so restoreCurs() can put it back when the dialog closes.
			cursSto = cursorActive;
			setCursor(16);
		}

		public void restoreCurs() {
			setCursor(cursSto);
		}
	}

	static int lanternPignMess;
	static int rouelanternMess;
	static int hubMess;
	static int crownMess;

	static int caoMess;
	static int faoMess;
	static int dtoolMess;
	static int gapMess;
	static int nbinterpoMess;
	static int diamrollMess;
	static int zpinionMess;
	static int zwheelMess;

	static int diampinionMess;
	static int diamwheelMess;
	static int diamholeMess;

	static int numberMess;

	static int diamextMess;
	static int diamintMess;
	static int diampositMess;
	static int widthMess;
	static int heightMess;

	public void createDialogHub(GeneralParameter GP) {
		// This guard blocks a second dialog while one is open; the matching close method clears
		// it.
		if (!GP.creationElem) {
			GP.creationElem = true;
			// One GearsCharacteristics is shared by all dialogs and created only once, so the
			// values typed in one dialog show up as defaults in the next.
			if (caract == null) caract = new GearsCharacteristics();
			dialoghub = new DialogHub(caract);
			baseStackWindow.addBrother(dialoghub.W);
			dialoghub.W.setGraphCenter(GP);
			dialoghub.W.setAttribute(64);
			dialoghub.W.drawAll();
		}
	}

	public void closeDialogHub(boolean generate) {
		WindowDialog Wb = dialoghub.W;
		
		// Field indexes must match the order of denom and contents in the DialogHub constructor.
		Float result = floatValue(Wb.getContents(0));
		dialoghub.cg.dm = result;
		
		result = floatValue(Wb.getContents(1));
		dialoghub.cg.bc = result;
		
		result = floatValue(Wb.getContents(2));
		dialoghub.cg.hc = result;
		
		dialoghub.cg.nc = intValue(Wb.getContents(3), 10);
		// Field 4 must be non-empty, because charAt(0) is read directly.
		dialoghub.cg.cad = Wb.getContents(4).charAt(0) == 'X';
		result = floatValue(Wb.getContents(5));
		dialoghub.cg.dtool = result;
		
		result = floatValue(Wb.getContents(6));
		dialoghub.cg.gap = result;
		
		if (generate)
			baseStackWindow.addElemChain(
					(new Moyeu(dialoghub.cg.dm / 2, dialoghub.cg.hc, dialoghub.cg.bc, dialoghub.cg.gap, dialoghub.cg.dtool / 2, dialoghub.cg.nc))
							.genProfile(dialoghub.cg.cad));
		dialoghub.cg.finalize(false);
		dialoghub.cg = null;
		// The cursor is restored and the dialog's values are read before suicide() removes the
		// window. The returned window becomes the new stack base.
		dialoghub.restoreCurs();
		baseStackWindow = dialoghub.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		dialoghub = null;
		// Clearing the flag allows the next dialog to be created.
		GP.creationElem = false;
		redrawGraphicSpace();
	}

	// *****************************************************************************
	// dentcage
	// *****************************************************************************

	class DialogDentCage {
		GearsCharacteristics cg = null;

		WindowDialog W = null;
		int cursSto;

		DialogDentCage(GearsCharacteristics cg) {
			this.cg = cg;
			String[] denom = { getMessage(zwheelMess), getMessage(zpinionMess), getMessage(diamwheelMess),
					getMessage(diamrollMess), getMessage(caoMess) + "\n" + getMessage(faoMess), getMessage(dtoolMess),
					getMessage(gapMess), getMessage(nbinterpoMess) };
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = 
				{ String.format(Locale.US, "%3d", cg.zr), String.format(Locale.US, "%3d", cg.zp), String.format(Locale.US, "%6.3f", cg.dpr),
					String.format(Locale.US, "%6.3f", cg.dr), 
					cadStr, String.format(Locale.US, "%6.3f", cg.dtool),
					String.format(Locale.US, "%6.3f", cg.gap),
					String.format(Locale.US, "%2d", cg.np) };
			// These range hints are only display text; the limits are enforced when the dialog is
			// closed.
			String[] units = { "[3,1000]", "[3,1000]", "mm", "mm", "",
					"mm", "mm", "[" + String.format(Locale.US, "%1d", 3) + ".." + String.format(Locale.US, "%1d", 4) + "]" };

			int[] match = { 9, 9, 4, 4, 11, 4, 4, 9 };
			int[] len = { 3, 3, 7, 7, 2 , 7, 7, 2 };
			String[] bib = { "", "", "", "", "", "", "", "" };
			int[] sortField = new int[7];
			int[] presentationField = new int[8];
			String[][] targetField = new String[8][];
			W = new WindowDialog(700, 10, 300, 100, rouelanternMess, 20, denom, contents, units, match, len, bib,
					sortField, presentationField, targetField, 20, 6000, 6001, 2048, 0, baseStackWindow);
			cursSto = cursorActive;
			setCursor(16);
		}

		public void restoreCurs() {
			setCursor(cursSto);
		}
	}

	public void createDialogDentCage(GeneralParameter GP) {
		if (!GP.creationElem) {
			GP.creationElem = true;
			if (caract == null) caract = new GearsCharacteristics();
			dialogdentcage = new DialogDentCage(caract);
			baseStackWindow.addBrother(dialogdentcage.W);
			dialogdentcage.W.setGraphCenter(GP);
			dialogdentcage.W.setAttribute(64);
			dialogdentcage.W.drawAll();
		}
	}

	public void closeDialogDentCage(boolean generate) {
		WindowDialog Wb = dialogdentcage.W;
		// Tooth counts are clamped to the [3,1000] range shown in units, so 2 becomes 3 and 5000
		// becomes 1000.
		dialogdentcage.cg.zr = min(max(3, intValue(Wb.getContents(0), 10)), 1000);
		dialogdentcage.cg.zp = min(max(3, intValue(Wb.getContents(1), 10)), 1000);
		
		Float result = floatValue(Wb.getContents(2));
		dialogdentcage.cg.dpr = result;
		
		result = floatValue(Wb.getContents(3));
		dialogdentcage.cg.dr = result;
		
		dialogdentcage.cg.cad = Wb.getContents(4).charAt(0) == 'X';
		
		result = floatValue(Wb.getContents(5));
		dialogdentcage.cg.dtool = result;
		
		result = floatValue(Wb.getContents(6));
		dialogdentcage.cg.gap = result;
		
		// This is kept to 3..4 to match the "[3..4]" hint shown beside the field.
		dialogdentcage.cg.np = constrain(intValue(Wb.getContents(7), 10), 3, 4);
		if (generate)
			baseStackWindow.addElemChain(
					(new DentCage(dialogdentcage.cg.zr, dialogdentcage.cg.zp, dialogdentcage.cg.dpr / 2, dialogdentcage.cg.dr / 2,
							dialogdentcage.cg.gap, dialogdentcage.cg.dtool / 2)).genProfile(dialogdentcage.cg.np, dialogdentcage.cg.cad));
		dialogdentcage.cg.finalize(false);
		dialogdentcage.cg = null;
		dialogdentcage.restoreCurs();
		baseStackWindow = dialogdentcage.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		dialogdentcage = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}

	// *****************************************************************************
	// Pigncage
	// *****************************************************************************

	class DialogPignCage {
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto;

		DialogPignCage(GearsCharacteristics cg) {
			this.cg = cg;
			String[] denom = { getMessage(zpinionMess), getMessage(diampinionMess), getMessage(diamrollMess),
					getMessage(caoMess) + "\n" + getMessage(faoMess), getMessage(dtoolMess), getMessage(gapMess) };
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = { String.format(Locale.US, "%3d", cg.zp), String.format(Locale.US, "%6.3f", cg.dpp),
					String.format(Locale.US, "%6.3f", cg.dr), 
					cadStr, String.format(Locale.US, "%6.3f", cg.dtool), String.format(Locale.US, "%6.3f", cg.gap)};
			String[] units = { "[3,1000]", "mm", "mm", "", "mm", "mm" };
			
			int[] match = { 9, 4, 4, 11, 4, 4 };
			int[] len = { 3, 7, 7, 2 , 7, 7};
			String[] bib = { "", "", "" , "", "", "" };
			int[] sortField = new int[6];
			int[] presentationField = new int[6];
			String[][] targetField = new String[6][];
			W = new WindowDialog(700, 10, 300, 100, lanternPignMess, 20, denom, contents, units, match, len, bib,
					sortField, presentationField, targetField, 20, 6000, 6001, 2048, 0, baseStackWindow);
			cursSto = cursorActive;
			setCursor(16);
		}

		public void restoreCurs() {
			setCursor(cursSto);
		}
	}

	public void createDialogPignCage(GeneralParameter GP) {
		if (!GP.creationElem) {
			GP.creationElem = true;
			if (caract == null) caract = new GearsCharacteristics();
			dialogpigncage = new DialogPignCage(caract);
			baseStackWindow.addBrother(dialogpigncage.W);
			dialogpigncage.W.setGraphCenter(GP);
			dialogpigncage.W.setAttribute(64);
			dialogpigncage.W.drawAll();
		}
	}

	public void closeDialogPignCage(boolean generate) {
		WindowDialog Wb = dialogpigncage.W;
		// The pinion tooth count is clamped to [3,1000], the same as in the wheel dialog.
		dialogpigncage.cg.zp = min(max(3, intValue(Wb.getContents(0), 10)), 1000);
		
		Float result = floatValue(Wb.getContents(1));
		dialogpigncage.cg.dpp = result;
		
		result = floatValue(Wb.getContents(2));
		dialogpigncage.cg.dr = result;
		
		dialogpigncage.cg.cad = Wb.getContents(3).charAt(0) == 'X';
		
		result = floatValue(Wb.getContents(4));
		dialogpigncage.cg.dtool = result;
		
		result = floatValue(Wb.getContents(5));
		dialogpigncage.cg.gap = result;
		
		if (generate)
			baseStackWindow.addElemChain((new PignCage(dialogpigncage.cg.zp, dialogpigncage.cg.dpp / 2, dialogpigncage.cg.dr / 2, dialogpigncage.cg.gap,
					dialogpigncage.cg.dtool / 2)).genProfile(dialogpigncage.cg.cad));
		dialogpigncage.cg.finalize(false);
		dialogpigncage.cg = null;
		dialogpigncage.restoreCurs();
		baseStackWindow = dialogpigncage.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		dialogpigncage = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}

	// *****************************************************************************
	// fixcour
	// *****************************************************************************

	class DialogFixCour {
		GearsCharacteristics cg = null;

		WindowDialog W = null;
		int cursSto;

		DialogFixCour(GearsCharacteristics cg) {
			this.cg = cg;
			String[] denom = { getMessage(diamextMess), getMessage(diampositMess), getMessage(diamholeMess),
					getMessage(numberMess), getMessage(caoMess) + "\n" + getMessage(faoMess), getMessage(dtoolMess),
					getMessage(gapMess) };
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = { String.format(Locale.US, "%6.3f", cg.dext), String.format(Locale.US, "%6.3f", cg.dfix),
					String.format(Locale.US, "%6.3f", cg.dvis), String.format(Locale.US, "%2d", cg.nfix), cadStr,
					String.format(Locale.US, "%6.3f", cg.dtool), String.format(Locale.US, "%6.3f", cg.gap) };
			String[] units = { "mm", "mm", "mm", "", "", "mm", "mm" };
			
			int[] match = { 4, 4, 4, 9, 11, 4, 4 };
			int[] len = { 7, 7, 7, 2, 2, 7, 7 };
			String[] bib = { "", "", "", "", "", "", "" };
			int[] sortField = new int[7];
			int[] presentationField = new int[8];
			String[][] targetField = new String[7][];
			W = new WindowDialog(700, 10, 300, 100, crownMess, 20, denom, contents, units, match, len, bib, sortField,
					presentationField, targetField, 20, 6000, 6001, 2048, 0, baseStackWindow);
			cursSto = cursorActive;			
			setCursor(16);
		}

		public void restoreCurs() {
			setCursor(cursSto);
		}
	}

	public void createDialogFixCour(GeneralParameter GP) {
		if (!GP.creationElem) {
			GP.creationElem = true;
			if (caract == null) caract = new GearsCharacteristics();
			dialogfixcour = new DialogFixCour(caract);
			baseStackWindow.addBrother(dialogfixcour.W);
			dialogfixcour.W.setGraphCenter(GP);
			dialogfixcour.W.setAttribute(64);
			dialogfixcour.W.drawAll();
		}
	}

	public void closeDialogFixCour(boolean generate) {
		WindowDialog Wb = dialogfixcour.W;
		Float result = floatValue(Wb.getContents(0));
		dialogfixcour.cg.dext = result;
		
		result = floatValue(Wb.getContents(1));
		dialogfixcour.cg.dfix = result;
		
		result = floatValue(Wb.getContents(2));
		dialogfixcour.cg.dvis = result;
		
		// The fixing count is read without clamping, unlike the tooth counts.
		dialogfixcour.cg.nfix = intValue(Wb.getContents(3), 10);
		dialogfixcour.cg.cad = Wb.getContents(4).charAt(0) == 'X';
		result = floatValue(Wb.getContents(5));
		dialogfixcour.cg.dtool = result;
		
		result = floatValue(Wb.getContents(6));
		dialogfixcour.cg.gap = result;
			
		if (generate)
			baseStackWindow.addElemChain((new MoyeuExt(dialogfixcour.cg.dext / 2, dialogfixcour.cg.dfix / 2, dialogfixcour.cg.dvis,
					dialogfixcour.cg.nfix, dialogfixcour.cg.gap, dialogfixcour.cg.dtool / 2)).genProfile(dialogfixcour.cg.cad));
		dialogfixcour.cg.finalize(false);
		dialogfixcour.cg = null;
		dialogfixcour.restoreCurs();
		baseStackWindow = dialogfixcour.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		dialogfixcour = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}

	// *****************************************************************************

	public void closeDialog(boolean generate) {
		// Only one dialog can be open at a time, because every create method is guarded by
		// GP.creationElem. So the first non-null dialog is the open one, and the method returns
		// after closing it.
		if (dialoghub != null) {
			closeDialogHub(generate);
			return;
		}

		if (dialogfixcour != null) {
			closeDialogFixCour(generate);
			return;
		}

		if (dialogchain != null) {
			closeDialogChain(generate);
			return;
		}

		if (dialogdentcage != null) {
			closeDialogDentCage(generate);
			return;
		}

		if (dialogpigncage != null) {
			closeDialogPignCage(generate);
			return;
		}

		if (dialogdentext != null) {
			closeDialogDentExt(generate);
			return;
		}

		if (dialogdentint != null) {
			closeDialogDentInt(generate);
			return;
		}

		if (dialogcrem != null) {
			closeDialogCrem(generate);
			return;
		}

		if (dialogparameter != null) {
			closeDialogParameter(generate);
			return;
		}
	}

	// *****************************************************************************
	// Parametres++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// *****************************************************************************

	int cursorActive = 1;
	int actionState = 0;
	/**
	 * Each mode is a separate bit, so several modes can be combined with | and tested with &.
	 */
	static final int ZOOM_ = 1;
	static final int ZOOM_P = 2;
	static final int ZOOM_L = 4;
	static final int ZOOM_W = 8;
	static final int SLIDE_W = 16;
	static final int WHO_IS = 32;
	static final int COORD_POINT = 64;
	static final int SELECT_LASSO = 128;
	static final int SELECT_BLOCK = 256;

	// ----------------------
	Cursor cursLateral = null;
	Cursor cursSupInf = null;
	Cursor cursUpLeft = null;
	Cursor cursUpRight = null;
	Cursor cursSelectElemGraph = null;
	Cursor cursInterogation = null;
	Cursor cursFile = null;
	Cursor cursPen = null;
	Cursor cursCopy = null;
	Cursor cursPaste = null;
	Cursor cursDel = null;
	Cursor cursText = null;
	Cursor cursIn = null;
	Cursor cursOut = null;
	Cursor cursPrinter = null;
	Cursor cursHand = null;
	Cursor cursZoomPlus = null;
	Cursor cursZoomLess = null;
	Cursor cursZoom = null;
	Cursor cursZoomFrame = null;
	Cursor cursCoordinate = null;
	Cursor cursArrowUL = null;
	Cursor cursArrowUR = null;
	Cursor cursArrowDL = null;
	Cursor cursArrowDR = null;
	Cursor cursSlide = null;
	Cursor cursHandClose = null;
	Cursor cursWhoIs = null;
	Cursor cursBibli = null;
	// ----------------------

	class Cursor {
		PImage content = null;
		String fileName = "";
		int dx = 0;
		int dy = 0;

		Cursor(String file, int x, int y) {
			Path filePath = Paths.get(dataPath("") + "\\cursors\\" + file);
			if (!Files.isRegularFile(filePath)) {
				// no cursor file: draw a default cursor, capture it, then restore the screen area
				PImage savedImage = get(0, 0, 32, 32);
				cursorDefault();
				// The capture happens after drawing and before restoring, so the cursor comes from
				// the painted square, not from the window content.
				content = get(0, 0, 32, 32);
				// The default cursor's black pixels are made transparent, and the rest stays
				// opaque.
				setTransparency(content, color(0, 0, 0));
				image(savedImage, 0, 0);
			} else
				content = loadImage(dataPath("") + "\\cursors\\" + file);
			dx = x;
			dy = y;
		}

		public void setTransparency(PImage image, int color) {
			// Pixels whose RGB equals the key colour keep alpha 0 and become fully transparent;
			// every other pixel is forced to alpha 255. With key color(0, 0, 0), 0xFF000000
			// becomes 0x00000000, while 0x80FFFFFF becomes 0xFFFFFFFF.
			int rgb = color & 0x00FFFFFF;
			// pixels[] must be loaded before the loop reads it, and updatePixels() must follow it
			// or the edits are not shown.
			image.loadPixels();
			for (int i = 0; i < image.width * image.height; i++) {
				int pixel = image.pixels[i] & 0x00FFFFFF;
				if (rgb == pixel)
					image.pixels[i] = rgb;
				else
					image.pixels[i] = 0xFF000000 | pixel;
			}
			image.updatePixels();
		}

		public void cursorDefault() {
			noStroke();
			fill(GlobalPaletteColor.getColor(colorBackMire));
			rect(0, 0, 32, 32);
			fill(255);
			rect(10, 10, 10, 10);
		}

		public void examineCurseur(PImage image) {
			for (int i = 0; i < image.width; i++) {
				// This only reads the first image.width entries, which is the top row, and it
				// needs pixels[] to be loaded already.
				println(i, binary(image.pixels[i]));
			}
		}
	} // Cursor
}
