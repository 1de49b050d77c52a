import java.io.File;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PImage;

/**
 * Processing sketch whose inner classes are non-static, so they call the sketch's own methods
 * (millis, sin, atan2, dataPath) directly.
 */
public class engrenix extends PApplet {
	// --- GENERAL PURPOSE
	GeneralParameter GP;

	static int i = 0;

	// --------------------------------------------------------------------------------------------
	// ELEMENTARY GRAPHIC ENTITIES JOINING LIST
	// --------------------------------------------------------------------------------------------
	class EngBase {
		/**
		 * Each instance owns one chain of graphic elements, and every element added to it is
		 * stamped with this instance's block number.
		 */
		ElemGraph depart = null; // pointeur de tete
		long numBlock = 0;

		EngBase() {
			// Each instance takes a fresh block number from the single shared counter, so two
			// gears never share one.
			numBlock = NumConst.nextBlock();
			depart = null;
		}
	

		/**
		 * A null element is ignored. The first element becomes the head, and later ones are handed
		 * to the head's own addElem. Always returns the head, which stays null until something is
		 * added.
		 */
		public ElemGraph addElem(ElemGraph E) {
			if (E != null)
			{
				if (depart == null)
				{
					depart = E;
					depart.numBlock = numBlock;
				}
				else
				{
					E.numBlock = numBlock;
					depart.addElem(E);
				}
			}
			return depart;
		}
	}

	// --------------------------------------------------------------------------------------------
	// MOUSE BUFFER class
	// --------------------------------------------------------------------------------------------
	class Mouse {
		int x = 0;
		int y = 0;
		int B = 0;
		long tp = 0;
		boolean doubleClick = false;

		public void set(int x, int y, int B) {
			long t = millis();
			// A double click needs the same position, the same button and less than
			// DELAY_DOUBLE_CLICK ms since the previous call. tp is updated on every call, so a
			// third quick click counts again.
			doubleClick = (this.x == x && this.y == y && this.B == B && (t - tp < DELAY_DOUBLE_CLICK));
			tp = t;
			this.x = x;
			this.y = y;
			this.B = B;
		}
	}

	// ------------------------------------------------------------------------------------
	// ======================= LANTERN GEAR (CAGE) WHEEL =====================
	// ------------------------------------------------------------------------------------
	/**
  * Cage class for computing teeth in an external wheel cage and an
  * external lantern pinion
  * 
  */
	class DentCage extends EngBase {
		private float rayonPrimRoue = 1.f;
		private float rayonPrimPign = 1.f;
		private float rayonRollPign = 0.5f;
		private int nbDentsRoue = 10;
		private int nbDentsPign = 10;
		private float alphaRoue = 0.1f;
		private float jeu = 0.f;
		private float ro = 0.f;

		/**
     * Constructor
     * 
     * @param nbr
     *            wheel teeth
     * @param nbp
     *            pinion teeth
     * @param rp
     *            primitive radius (wheel)
     * @param rr
     *            pin radius
     * @param j
     *            gap
     * @param routil
     *            tool radius
     */
		DentCage(int nbr, int nbp, float rp, float rr, float j, float routil) {
			super();
			rayonPrimRoue = rp;
			// Pitch radii are proportional to tooth counts, so wheel and pinion share one circular
			// pitch. Example: rp=30, nbr=60, nbp=8 gives 4. rp is a float, so no integer division
			// occurs.
			rayonPrimPign = rp * nbp / nbr;
			rayonRollPign = rr;
			nbDentsRoue = nbr;
			nbDentsPign = nbp;
			// Angular pitch of the wheel. Example: nbr=60 gives 0.1047 rad (6 degrees).
			alphaRoue = TWO_PI / nbr;
			jeu = j;
			ro = routil;
		}

		/**
     * Rolling curve
     * 
     * @param a
     *            angle (radian)
     * @return VectValue object
     */
		public VectValue pointCurve(float a) {
			// Path of a point of the pinion pitch circle rolling outside the wheel pitch circle
			// (an epicycloid). At a=0 it gives (0, rayonPrimRoue), the pitch point on the +y axis.
			float r = rayonPrimRoue + rayonPrimPign;
			float k = rayonPrimRoue / rayonPrimPign; // wheel / pinion ratio
			return new VectValue(-r * sin(a) + rayonPrimPign * sin(a * (1 + k)), r * cos(a) - rayonPrimPign
					* cos(a * (1 + k)));
		}

		/**
     * Derivate curve point
     * 
     * @param a
     *            angle (radian)
     * @return VectValue object
     */
		public VectValue derivPointCurve(float a) {
			float r = rayonPrimRoue + rayonPrimPign;
			float k = rayonPrimRoue / rayonPrimPign;
			// At a=0 dx is rp(k+1)-r = 0, so the tangent vanishes at the starting cusp.
			float dx = rayonPrimPign * (k + 1) * cos((k + 1) * a) - r * cos(a);
			float dy = rayonPrimPign * (k + 1) * sin((1 + k) * a) - r * sin(a);
			if (dy <= 0.f)
				dy = 0.f;
			if (dx > 0.f)
				dx = 0.f;
			// A tangent outside the dx<=0, dy>0 quadrant, including the zero one at a=0, is
			// replaced by (0,1) so that normalize() in pointLateralCurve never gets a zero vector.
			// Otherwise the unclamped values are returned.
			if (dx == 0.f || dy == 0.f)
				return new VectValue(0.f, 1.f);
			else
				return new VectValue(rayonPrimPign * (k + 1) * cos((k + 1) * a) - r * cos(a), rayonPrimPign * (k + 1)
						* sin((1 + k) * a) - r * sin(a));
		}

		/**
     * Normal curve point
     * 
     * @param a
     *            angle (radian)
     * @param r
     *            pin radius
     * @return VectValue object
     */
		public VectValue pointLateralCurve(float a, float r) {
			VectValue P = pointCurve(a);
			VectValue dP = derivPointCurve(a);
			dP.normalize();
			dP.rotate(HALF_PI).multScal(r); // normal offset of length r
			return P.add(dP);
		}

		/**
     * Compute wheel teeth profile
     * 
     * @param np
     *            number of points for the wheel profile
     * @param CAO
     *            true for CAO simulation (full tool contact)
     * @return a line joined elementary objects
     */
		public ElemGraph genProfile(int np, boolean CAO) {
			// THEORICAL ROLLING CURVE POINTS
			float rr = rayonRollPign;
			// In machining mode the path is corrected by half the gap minus the tool radius.
			// Example: rr=2, jeu=0.2, ro=1 gives 1.1.
			if (!CAO)
				// radius corrected by contact tool
				rr += jeu / 2 - ro;
			VectValue P2 = new VectValue(0, rayonPrimRoue - rr); // starting point
			VectValue center = new VectValue(0, 0); // wheel center
			VectValue profile[] = new VectValue[np];
			profile[0] = P2.copy();

			// limit distance of a tooth point from the pitch point
			float dmax = rayonPrimRoue + rayonRollPign;
			if (!CAO)
				dmax += 2 * ro;

			// angular limit on the cage to compute the limit shape
			float da = TWO_PI / nbDentsRoue / 20.f; // angular precision
			float acourant = da;
			boolean reste = true;
			VectValue Pc = new VectValue(0.f, 0.f);
			VectValue Pp = new VectValue(0, rayonPrimRoue);
			// Step search for the largest angle whose offset point stays within dmax of the pitch
			// point and within half a tooth pitch. On overshoot it steps back and divides the step
			// by 3, and it stops once the step is below 1e-5.
			while (reste)
			{
				Pc = pointLateralCurve(acourant, rr);
				float d1 = distPointPoint(Pc, Pp);
				reste = abs(da) > 0.00001f;
				if (reste)
				{
					// atan2(x, y) with swapped arguments measures the angle from the +y axis,
					// which is the axis of the first tooth.
					if (d1 > dmax || abs(atan2(Pc.x, Pc.y)) > PI / nbDentsRoue)
					{
						// if curve exceed the limit, reduce da
						acourant -= da;
						da /= 3;
					}
					else {
						if (abs(da) > 0.00001f)
							acourant += da;
					}
				}
			}
			float amax = acourant;
			// The angle range is resampled into np evenly spaced points. np must be at least 2:
			// np=1 divides by zero, and np=0 fails on profile[0].
			da = amax / (np - 1);
			acourant = 0.f;
			for (int j = 0; j < np; j++) {
				profile[j] = pointCurve(acourant);

				acourant += da;
			}
			// ********* BEZIER **********************
			ElemBezier B1 = aproximateBezier(profile, 1);
			// ****************************************
			if (GP.dev) // CHECKING
			{
				addElem(B1);
				addElem(B1.copy().symYElem()); // CHECKING
			}
			// ACTUAL CURVE POINTS: theoretical curve offset by the roller radius
			da = 1.0f / (np - 1);
			acourant = 0.0f;
			VectValue deriv = new VectValue(0, 0);
			for (int j = 0; j < np; j++) {
				profile[j] = B1.coordCurve(acourant);
				// tangent and normal to the curve
				deriv.set(B1.tgte(acourant)); //tangent
				deriv.rotate(HALF_PI); // normal
				deriv.multScal(rr);
				profile[j].add(deriv);

				acourant += da;
			}
			// ********* BEZIER **********************
			B1 = aproximateBezier(profile, 0);
			// ****************************************

			// End point of the profile
			// maximum possible radius
			boolean raccordCirculaire = false;
			// Largest radius allowed for the tooth tip. Example: R=30, Rp=4, 8 pins: 30 + 4*(1 -
			// cos 45°) = 31.17.
			float rmax = rayonPrimRoue + rayonPrimPign * (1.f - cos(TWO_PI / nbDentsPign));
			if (!CAO)
				rmax += ro;
			Pc.set(B1.getEnd());
			float aend = abs(atan2(Pc.x, Pc.y));
			// If the offset curve ends past the half-tooth angle or beyond rmax, it is cut back. A
			// new step search finds the last Bezier parameter inside both limits, np points are
			// resampled up to it, and the curve is refitted.
			if (aend > PI / nbDentsRoue || distPointPoint(Pc, center) > rmax)
			{
				reste = true;
				da = 0.1f;
				acourant = 0;
				while (reste)
				{
					if (da < 0.00001f)
					{
						reste = false;
					}
					else {
						Pc.set(B1.coordCurve(acourant));

						if (abs(atan2(Pc.x, Pc.y)) > PI / nbDentsRoue || distPointPoint(center, Pc) > rmax)
						{
							acourant -= da;
							da /= 3;
						}
						else {
							acourant += da;
						}
					}
				}
				// step back
				acourant -= da;
				// This uses the parameter after the final step back, so the resampled range stays
				// inside the limits.
				da = acourant / (np - 1);
				acourant = 0;
				for (int j = 0; j < np; j++) {
					profile[j] = B1.coordCurve(acourant);
					acourant += da;
				}

				B1 = aproximateBezier(profile, 0);

				// New profile , there is a circular radius
				raccordCirculaire = true;

			}// fin if

			// root arc of the tooth
			VectValue P0 = new VectValue(0, rayonPrimRoue); // end of 1st dent
			// profile[0] has been overwritten with the start of the actual (offset) profile by
			// this point.
			VectValue P1 = profile[0].copy(); // exterior point
			ElemArc A1 = new ElemArc(P0, P1, P2, 0).flip();
			ElemArc Ar1 = null;
			P1 = B1.getEnd();
			float d = distPointPoint(center, P1);
			// connecting arc from the end of the profile to the half tooth angle
			if (raccordCirculaire || !CAO)
			{
				// End of the connecting arc: same radius as the profile end, turned to half the
				// angular pitch.
				P2.set(0, d);
				P2.rotate(alphaRoue / 2);
				// Skipped when shorter than EPSILON_VALUE, so no zero-length arc enters the chain.
				if (distPointPoint(P1, P2) > NumConst.EPSILON_VALUE)
					Ar1 = new ElemArc(center, P1, P2, 0);
			}
			// ====================================================================
			// JOINS WITH WHEEL ELEMENT (ARC + BEZIER + LINE)
			// ====================================================================
			ElemLine entree = null;
			if (!CAO)
			{
				// Vertical entry line from the profile end radius down to the root. It is added
				// first and closed by its flipped copy at the end of the chain.
				entree = new ElemLine(0, d, 0, rayonPrimRoue - rr, 0);
				addElem(entree);
			}
			// Each tooth is added in chain order: root arc, flank, tip arcs, mirrored flank,
			// mirrored root arc. Mirrored parts are flipped so the outline runs in one direction.
			// Changing the order breaks the continuous path.
			for (int i = 0; i < nbDentsRoue; i++)
			{
				ElemArc A1d = A1.copy().rotate(i * alphaRoue); // copieprincipal dent
				ElemArc A2d = A1.copy().symYElem().rotate((i + 1) * alphaRoue).flip();
				// ********* BEZIER **********************
				ElemBezier B1d = B1.copy().rotate(i * alphaRoue); // copie dent
				ElemBezier B2d = B1.copy().symYElem().rotate((i + 1) * alphaRoue).flip();
				ElemArc R1 = null;
				ElemArc R2 = null;
				if (Ar1 != null)
				{
					R1 = Ar1.copy().rotate(i * alphaRoue);
					R2 = Ar1.copy().symYElem().rotate(i * alphaRoue).flip();
				}
				// ****************************************
				addElem(A1d.copy());
				addElem(B1d.copy());
				if ((raccordCirculaire || !CAO) && R1 != null)
					addElem(R1.copy());
				if ((raccordCirculaire || !CAO) && R2 != null)
					addElem(R2.copy());
				addElem(B2d.copy());
				addElem(A2d.copy());
			}
			// ====================================================
			// COMPUTES FOR CAO || Loop to compute the pin shape
			// ====================================================
			if (CAO)
			{
				// === LANTERN-PIN SHAPES
				// pinion centre
				VectValue pC = new VectValue(0, rayonPrimRoue + rayonPrimPign);
				for (int i = 0; i < nbDentsPign; i++)
				{
					// circular dents
					ElemCircle nC = new ElemCircle(new VectValue(0, -rayonPrimPign).rotate(i * 2 * PI / nbDentsPign)
							.translate(pC), rayonRollPign, 1);
					addElem(nC);
					addElem(new ElemLine(pC, nC.getCenter().copy(), 1));// pin arm
				}
				// primitive circles of the wheel and of the pinion
				addElem(new ElemCircle(0.f, 0.f, rayonPrimRoue, 1));
				addElem(new ElemCircle(pC, rayonPrimPign, 1));
				// wheel tooth axis lines
				pC.set(0, rayonPrimRoue);
				for (int i = 0; i < nbDentsRoue; i++)
					addElem(new ElemLine(center, pC, 1).rotate(i * alphaRoue));
			}
			else {
				// entree is only null in CAO mode, which never reaches this branch.
				addElem(entree.copy().flip()); // line with direction bottom-up
			}
			return this.depart;
		}
	}

	// ============================ Variable definitions ================
	PFont myFont = null;

	/**
	 * The path is built with backslash separators from PathAppli. If the file is missing, a font
	 * loaded earlier stays in use. Otherwise the default font is sized 80.
	 */
	public void initPolice(String font) {
		if (font != null && !font.isEmpty())
		{
			String fullPath = new StringBuilder(dataPath("")).append(PathAppli.FONT_PATH).append(font).toString();
			File f2 = dataFile(fullPath);
			if (f2.exists()) {
				myFont = createFont(f2.getAbsolutePath(), 80);
			}
		}
		if (myFont != null)
			textFont(myFont);
		else
			textSize(80);
	} // end of init.Police

	// =========================== DEVELOPMENT CONST =============================

	// developping
	class GestionProgram {
		boolean debugProg = false;

		long verificationCode = 3461821027L;
	}

	GestionProgram GestProg = new GestionProgram();

	// ============================ Program Constants ==========================

	// =====================================================================
	// G-code words
	// =====================================================================

	static class CodeCnc {
		static final String G01 = "G01";
		static final String G02 = "G02";
		static final String G03 = "G03";
		static final String G00 = "G00";
		static final String G04 = "G04";
		static final String X = "X";
		static final String Y = "Y";
		static final String Z = "Z";
		static final String I = "I";
		static final String J = "J";
		static final String K = "K";
		static final String F = "F";
		static final String S = "S";
		static final String M01 = "M01";
		static final String M02 = "M02";
		static final String M03 = "M03";
		static final String M05 = "M05";
		static final String M06 = "M06";
	}

	// --- Numerical constants
	class NumericalConst {
		/**
		 * Threshold under which lengths are treated as zero, such as a degenerate arc.
		 */
		static final float EPSILON_VALUE = 0.0001f; // general numeric computing
													// limit
		static final int MIN_INTERPO = 3; // interpolation
		static final int MAX_INTERPO1 = 4;
		static final int MAX_INTERPO2 = 6;
		// number of teeth limits
		static final int MIN_NBZ = 3;
		static final int MAX_NBZ = 1000;
		/**
		 * Built once, for example "[3,1000]", to show the allowed tooth count range.
		 */
		static final String dentsMaxMin = "[" + MIN_NBZ + "," + MAX_NBZ + "]";
		static final String dentsCremMaxMin = "[1," + MAX_NBZ + "]";
		static final float arrowSize = 10.f;
		long numBlock = 0;

		/**
		 * Pre-increment, so the first block number handed out is 1 and 0 means no block.
		 */
		public long nextBlock() {
			numBlock++;
			return numBlock;
		} // block identifier
	}

	NumericalConst NumConst = new NumericalConst();

	// EXTREM POINT
	static final int SIZE_EXTREM_POINT = 4;

	// line Style for ElemLine, ElemArc
	static class LineStyle {
		static final int DASHED_LINE = 2; // dashed line
		static final int CENTER_LINE = 1; //center line
		static final int CONTINUOUS_LINE = 0; //continuous line
		static final int DOT_LINE = 3; //dotted line
		static final int DASHDOT2_LINE = 4; // dash dot line
	}

	// RECOVER THE COLOR FROM THE PALETTE
	static class ColorDef {
		/**
		 * Opaque ARGB colours stored as signed ints: alpha 0xFF makes them negative, so -16777216
		 * is 0xFF000000. Entries 1 and 2 are the same colour.
		 */
		static final int textColor[] = { -16777216, // 0x000000
				-16733696, // 0x00AA00
				-16733696, // rep 1
				-16733526, // 0x00AAAA
				-5636096, // 0xAA0000
				-5635926, // 0xAA00AA
				-5614336, // 0xAA5500
				-5592406, // 0xAAAAAA
				-11184811, // 0x555555
				-11184641, // 0x5555FF
				-11141291, // 0x55FF55
				-11141121, // 0x55FFFF
				-43691, // 0xFF5555
				-43521, // 0xFF55FF
				-171, // 0xFFFF55
				-1 // 0xFFFFFF
		};
	};
	public void setTextColor(int i){
		// Out-of-range indexes are clamped to the first or last colour instead of throwing. This
		// sets the stroke, not the fill.
		stroke(ColorDef.textColor[constrain(i, 0, ColorDef.textColor.length-1)]);
	}

	// REPERTOIRES DE L'APPLICATION
	class PathAppli {
		static final String BACKGROUND_PATH = "\\background\\";
		static final String CURSOR_PATH = "\\cursors\\";
		static final String ICON_PATH = "\\icons\\";
		static final String SOUND_PATH = "\\sounds\\";
		static final String TABLE_PATH = "\\tables\\";
		static final String CONFIG_PATH = "\\config\\";
		static final String INI_PATH = "\\config\\";
		static final String FONT_PATH = "\\fonts\\";
		static final String IMAGE_PATH = "\\images\\";

	}

	// --- WINDOW AND OBJECT FLAG BITS
	class BitFlag {
		static final int WINDOW_NO_VISIBLE_BIT = 0x00000001;
		static final int WINDOW_MOVABLE_BIT = 0x00000002;
		static final int WINDOW_BORDER_BIT = 0x00000004;
		static final int WINDOW_HEADER_BIT = 0x00000008;
		static final int WINDOW_RESIZABLE_BIT = 0x00000010;
		static final int WINDOW_ORTHOBASIS_BIT = 0x00000020;
		static final int OBJECT_SELECTED_BIT = 0x00000040;
		static final int WINDOW_ENLARGE_REDUCE_BIT = 0x00000080;
		static final int WINDOW_ZOOMABLE_BIT = 0x00000100;
		static final int WINDOW_SLIDEABLE_BIT = 0x00000200;
		static final int WINDOW_SPY_BIT = 0x00000400;
		static final int WINDOW_EXCLUSIV_BIT = 0x00000800;
		static final int WINDOW_BISTABLE_SELECTED_BIT = 0x00001000;
		static final int ICON_PRESSED_BIT = 0x00002000;
		static final int ICON_BISTABLE_BIT = 0x00004000;
		/**
		 * Zero value: monostable means the bistable bit is absent, so it cannot be tested with a
		 * bitwise AND.
		 */
		static final int ICON_MONOSTABLE_BIT = 0x00000000;
		static final int QUICK_FLAG = 0x00008000;
		static final int EXTREMITY_FLAG = 0x00010000;
		static final int ARROW_FLAG = 0x00020000;
		static final int CONTROL_POLY_FLAG = 0x00040000;
		static final int GRID_FLAG = 0x00080000;
		static final int QUICK_ELEM_FLAG = 0x00100000;
	}

	// ================================== CURSOR TYPE
	class CursIdent {
		static final int cursDefaultActive = 1;
		static final int cursArrowActive = 2;
		static final int cursIndexActive = 3;
		static final int cursSupActive = 4;
		static final int cursInfActive = 5;
		static final int cursLateralLeftActive = 6;
		static final int cursLateralRightActive = 7;
		static final int cursAngleUpLeftActive = 8;
		static final int cursAngleDownRightActive = 9;
		static final int cursAngleUpRightActive = 10;
		static final int cursAngleDownLeftActive = 11;
		static final int cursSelectElemGraphActive = 12;
		static final int cursInterogationActive = 13; //cursor interogation
		static final int cursFileActive = 14; //cursor file
		static final int cursMoveActive = 15;
		static final int cursTextActive = 16;
		static final int cursWaitActive = 17;
		static final int cursCopyActive = 18;
		static final int cursPasteActive = 19;
		static final int cursDelActive = 20;
		static final int cursPenActive = 21;
		static final int cursInActive = 22;
		static final int cursOutActive = 23;
		static final int cursPrinterActive = 24;
		static final int cursHeadBandActive = 25;
		static final int cursActivePlaceActive = 26;
		static final int cursReducePlaceActive = 27;
		static final int cursHomeSizePlaceActive = 28;
		static final int cursSlideActive = 29;
		static final int cursHandActive = 30;
		static final int cursZoomPlusActive = 31;
		static final int cursZoomLessActive = 32;
		static final int cursZoomActive = 33;
		static final int cursCoordinateActive = 34;
		static final int cursZoomFrameActive = 35;
		static final int cursArrowULActive = 36;
		static final int cursArrowDLActive = 37;
		static final int cursArrowURActive = 38;
		static final int cursArrowDRActive = 39;
		static final int cursHandCloseActive = 40;
		static final int cursWhoIsActive = 41;
		static final int cursWindowActive = 42;
		static final int cursBibliActive = 43;
		static final int cursGlassesActive = 44;
	}

	class WinPosit {
		/**
		 * Position codes equal the matching cursor codes in CursIdent (for example 8 for the upper
		 * left corner, 25 for the head band), so a hit position can select its cursor directly.
		 * Keep both in step.
		 */
		static final int upperLeftCorner = 8;
		static final int downLeftCorner = 11;
		static final int downRightCorner = 9;
		static final int upperRightCorner = 10;
		static final int leftBorder = 6;
		static final int downBorder = 5;
		static final int rightBorder = 7;
		static final int upperBorder = 4;
		static final int headBand = 25;
		static final int activePlace = 26;
		static final int reducePlace = 27;
		static final int homeSizePlace = 28;
		static final int inWindow = 0xFF;
	}

	// TYPE OF OBJETCS
	class ObjType {
		static final int objectGraphType = 0; //object
		static final int windowBaseType = 0x0001; //window
		static final int iconType = 0x0002; //icons
		static final int windowListBoxType = 0x0003; //list
		static final int windowBorderType = 0x0020; //window with a border
		static final int windowDialogType = 0x0100; //window for dialogue boxes
		static final int windowDrawType = 0x1000; //window for drawing boxes
		static final int windowTextType = 0x2000; //window for text boxes
		static final int windowCaoType = 0x10000; //window for CNC CAO
		static final int windowCurveType = 0x20000; //window for curves
	}

	//----------------------------- FORMAT
	String FORMAT_CNC = "%.3f";
	// FORMAT FOR DXF
	static final String FORMAT_DXF = "%.6f";
	// FORMAT FOR CURSOR COORDINATES
	static final String FORMAT_CURS = "%.3f";
	static final String FORMAT_FLOAT="%g";
	static final String FORMAT_FLOAT2="%6.3f";
	float IMPULSION_DELAY = 0.1f; // pulse duration when holding
	float CORDAL_ERROR = 0.01f; // general chordal error

	/**
	 * Alpha 0xFF keeps the background opaque.
	 */
	static final int generalColorBackground = 0xFFDFDFDF; /* light grey */

	class LinePosit {
		static final int MIDDLE = 0;
		static final int INSIDE = 1;
		static final int OUTSIDE = -1;
	}

	// ------------------------------------------------------------------------------------
	// ============================ KEYBOARD CLASS =======================
	// ------------------------------------------------------------------------------------
	//
	class KeyboardMouseState {
		boolean insertMode = true;
		boolean shiftMode = false;
		boolean controlMode = false;
		boolean altMode = false;
		boolean altGrMode = false;
		// true if the key is active
		boolean capsLockMode = false; // Majuscul activated key
		boolean numLockMode = false; // Num-Lock key
		boolean scrolLockMode = false; // scrol-lock key
	
		boolean keyboardEnable = true;
		boolean mouseEnable = true;
	}
	
	KeyboardMouseState KBM = new KeyboardMouseState();

	// ====================================================================
	// GLOBALES FOR SCREEN
	// ====================================================================
	boolean redrawGraphic = false; // draw the graphic space

	// --------------------------------------------------------------------------------------------
	// ----------------------------------- VARIOUS ------------------------
	// --------------------------------------------------------------------------------------------
	// NUMERING FOR CAPTIONS
	static final int langFR = 0;
	static final int langGB = 1;
	static final int langDE = 2;
	static final int langES = 3;
	static final int langIT = 4;
	static final int langPT = 5;
	static final int langNDL = 6;
	static final int langPL = 7;
	static final int langGR = 8;
	static final int langRO = 9;
	static final int langCZ = 10;
	static final int langUA = 11;
	static final int langSV = 12;
	static final int langHU = 13;

	// --- HELP IDENTIFIERS
	static int baseGroup = 1000;
	static int groupLang = baseGroup;
	static int groupVisu = groupLang + 1;
	static int homeHelp = 1000;
	static int frameHelp = 1001;
	static int zoompHelp = 1002;
	static int zoomlHelp = 1003;
	static int zoomwHelp = 1004;
	static int slideHelp = 1005;
	static int whoisHelp = 1006;
	static int coordHelp = 1007;
	static int arrowHelp = 1008;
	static int redrawHelp = 1009;
	static int allHelp = 1010;
	static int soundonHelp = 1011;
	static int timeonHelp = 1012;
	static int stopHelp = 1013;
	static int nohelpHelp = 1014;
	static int okHelp = 1015;
	static int nokHelp = 1016;
	// ICON
	static int engHelp = 1017;
	static int courHelp = 1018;
	static int chainHelp = 1019;
	static int roueCageHelp = 1020;
    static int paramHelp = 1021;
	static int pignCageHelp=1022;
	static int moyeuHelp=1023;
	static int fixCourHelp=1024;
	static int cremHelp=1025;
	// SPECIAL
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
	// LASSO MENU
	static int invselHelp=1037;
	static int chainentitieslHelp=1038;
	static int reverseentitieslHelp=1039;
	static int gridHelp=1040;
	static int blockHelp=1041;
	//
	Mouse mousePointed = new Mouse(); // Class for recording clicks
	// GESTION OF MOUSE CLICKS
	VectValue initialPoint = new VectValue(0.f, 0.f);
	VectValue finalPoint = new VectValue(0.f, 0.f);
	//
	PImage backGroundImage = null;
	// USER ARGUMENT/MENU
	WindowBase baseStackWindow = null; // STACK MENU/WINDOW
	// CURRENT SELECTED OBJECT AND ELEMGRAPH (TO BE PROCESSED)
	ObjectGraph ObjectSelected = null; // object selected by the mouse
	ElemGraph Eselected = null; // geometric element selected by the mouse

	// --- MISCELLANEOUS
	// --------------------------------------------------------------------
	boolean firstComputerLoop = true; // first pass in the Computer loop
	float deplAbsoluteX = 0.f;
	float deplAbsoluteY = 0.f; // depart for dragging the mouse

	// --- PROCESSING MODE
	boolean workMode = false;
	int codeG = -1;
	int speedCNC = 0; // read index of the speed
	
	// --- POINTER TO SPEEDY RE-CALL OF THE BASIS
	int indexBase = 0; // index of the border base
	
	// --- LANGUAGE OF THE TABLIST USED FOR THE MENU...
	int langCurent = langFR; // current language table

	// --- BASES FOR RELATIVE COORDINATE
	VectValue zeroVect = new VectValue();
	VectIntValue zeroIntVect = new VectIntValue(0, 0);
	
	// help message identifiers
	static int[] helpMessIdent;

	// help messages for each language
	static final String[] helpMessFr;
	static final String[] helpMessGb;
	static final String[] helpMessDe;
	static final String[] helpMessEs;
	static final String[] helpMessIt;
	static final String[] helpMessPt;
	static final String[] helpMessNdl;
	static final String[] helpMessPl;
	static final String[] helpMessGr;
	static final String[] helpMessRo;
	static final String[] helpMessCs;
	static final String[] helpMessUa;
	static final String[] helpMessSv;
	static final String[] helpMessHu;
	static final String[][] helpMess;

	// ======================================= GENERAL MESSAGE ============
	static int baseMess;
	static int numMess;
	static int yesMess;
	static int noMess;
	static int exitMess;
	static int confirmMess;
	static int isoFileMess;
	static int dxfFileMess;
	static int isoFileGeneratedMess;
	static int dxfFileGeneratedMess;
	static int isoFileDescMess;
	static int dxfFileDescMess;
	static int errorReadingFileMess;
	static int errorCreatingFileMess;
	static int cancelMess;
	static int saveMess;
	static int infoMess;
	static int authorMess;
	static int okMess;
	static int pirateMess;

	// ============================= ICONS MESSAGES ===============
	static int engrextMess;
	static int engrintMess;
	static int chainWheelMess;
	static int lanternPignMess;
	static int rouelanternMess;
	static int hubMess;
	static int crownMess;
	static int confDeleteMess;
    // ---------------------------
	static int parameterMess;
	static int xapprochMess;
	static int yapprochMess;
	static int speedMess;
	static int powerMess;
    // ---------------------------
    // WINDOWS BANDES
	static int headerCaoMess;
	static int headerCmdMess;
	static int headerTextMess;
	static int caoMess;
	static int faoMess;
	    // ---------------------------
	static int dtoolMess;
	static int gapMess;
	static int nbinterpoMess;
	static int stepMess;
		    // ---------------------------
	static int diamrollMess;
	static int zpinionMess;
	static int zwheelMess;
		    // ---------------------------
	static int diampinionMess;
	static int diamwheelMess;
	static int moduleMess;
	static int offsetMess;
	static int diamholeMess;
		    // ---------------------------
	static int numberMess;
	static int diamextMess;
	static int diamintMess;
	static int diampositMess;
		    // ---------------------------
	static int widthMess;
	static int heightMess;
		    // ---------------------------
	static int confdelselectedMess; // MENU CONTEXTUEL
	static int confreverseMess; // MENU CONTEXTUEL

}
