import java.io.PrintWriter;
import java.util.Locale;

import processing.core.PApplet;
import processing.core.PGraphics;

public class engrenix extends PApplet {

	/** Palette index of the arrow color */
	int arrowColor = 19;

	/** Color Definition Palette */
	Palette GlobalPaletteColor = new Palette(paletteBase);

	static int i = 0;

	/** Various resizable frames, also for define the plot Frame */
	class Frame {

		/** Point define the rectangle Frame */
		VectValue start;

		/** Point define the rectangle Frame */
		VectValue end;

		/**
		 * An initialiser for the Frame
		 * 
		 * @param P1
		 * @param P2
		 */
		Frame(VectValue P1, VectValue P2) {
			// The vectors exist before set is called, because set updates them in place.
			start = new VectValue(0, 0);
			end = new VectValue(0, 0);
			set(P1, P2);
		}
		/**
		 * Set the two points of the rectangular frame in coherent order
		 * 
		 * @param P1
		 * @param P2
		 */
		public void set(VectValue P1, VectValue P2) {
			// After this, start holds the smaller coordinates and end the larger, whatever order
			// P1 and P2 come in.
			start.set(min(P1.x, P2.x), min(P1.y, P2.y));
			end.set(max(P1.x, P2.x), max(P1.y, P2.y));
		}
		/**
		 * Test if a point is in the rectangle Frame
		 * 
		 * @param P
		 *            the point to test
		 * @return true if the point is in, else false
		 */
		public boolean inFrame(VectValue P) {
			// Edges count as inside.
			if (P.x >= start.x && P.x <= end.x && P.y >= start.y && P.y <= end.y)
				return (true);
			return (false);
		}



		/**
		 * Test if a point is in the rectangular frame
		 * 
		 * @param x
		 *            Horizontal coordinate
		 * @param y
		 *            Vertical coordinate
		 * @return true is the point is in the frame else false
		 */
		public boolean inFrame(float x, float y) {
			if (x >= start.x && x <= end.x && y >= start.y && y <= end.y)
				return (true);
			return false;
		}

	}

	/**
	 * Three decimals, always formatted with Locale.US so the decimal mark is a dot.
	 */
	String FORMAT_CNC = "%.3f";

	boolean workMode = false;

	int codeG = -1;


	/** Currently use Screens for drawings */
	PGraphics screen = null;

	
	/**
	 * Circle element, handled as an elementary arc covering a full turn.
	 */
	class ElemCircle extends ElemArc {








		/**
		 * Circle element Direct frame function for creation and initialization
		 * 
		 * @param xc
		 *            X coordinate of the center in win world coordinate
		 * @param yc
		 *            Y coordinate of the center in win world coordinate
		 * @param radius
		 *            Radius in the win world coordinate
		 * @param sty
		 *            Style of the element
		 * @param n
		 *            Block name to which elem belong
		 */
		ElemCircle(float xc, float yc, float radius, int sty, long n) {// Cercle

			// The arc is built with a half turn, then widened to a full turn; type 3 marks it as a
			// circle.
			super(xc, yc, radius, 0, PI, sty, n);
			aArc = 2 * PI;
			type = 3;

		}
		/**
		 * Circle element Direct frame function Note that the block name i set to
		 * O
		 * 
		 * @param xc
		 *            X coordinate of the center in win world coordinate
		 * @param yc
		 *            Y coordinate of the center in win world coordinate
		 * @param radius
		 *            Radius in the win world coordinate
		 * @param sty
		 *            Style of the element
		 */
		ElemCircle(float xc, float yc, float radius, int sty) {// Cercle
			this(xc, yc, radius, sty, 0);
		}

		/**
		 * Definition of circle from its center and its radius
		 * 
		 * @param c
		 *            A vector with the coordinate of the center
		 * @param radius
		 *            The radius
		 * @param sty
		 *            the style
		 * @param n
		 *            the block name
		 */
		ElemCircle(VectValue c, float radius, int sty, long n) {
			super(c, radius, 0, PI, sty, n);
			aArc = 2 * PI;
			type = 3;
		}
		/**
		 * Circle element more simple frame function based on center and radius
		 * Note that in this case the block name i set to 0
		 * 
		 * @param c
		 *            A vector containing two coordinates: x, y for the center
		 *            in win world coordinate
		 * @param radius
		 *            The radius in wey the world coordinate
		 * @param sty
		 *            The style
		 */
		ElemCircle(VectValue c, float radius, int sty) {
			this(c, radius, sty, 0);
		}
		/**
		 * Circle element definition with two points, the first is taken for
		 * the center, the second is a point on the circle defining the radius
		 * and the starting point.
		 * 
		 * @param C
		 *            Coordinate vector of the center
		 * @param D
		 *            Coordinate vector of a point on the circle
		 * @param sty
		 *            the style definition
		 * @param n
		 *            hosting block name
		 */
		ElemCircle(VectValue C, VectValue D, int sty, long n) {

			super(C, distPointPoint(C, D), 0, PI, sty, n);
			float angle;
			// atan2 returns a value in (-PI, PI]; the loop brings it into [0, 2PI).
			angle = atan2((float) (D.y - C.y), (float) (D.x - C.x));
			while (angle < 0)
				angle += (2 * PI);
			aInit = angle;
			aArc = 2 * PI;
			// A full turn ends where it starts, so the start and end points are both D.
			xd = D.x;
			yd = D.y;
			xf = xd;
			yf = yd;
			type = 3;
		}
		/**
		 * Circle element definition with two points, the first is taken for
		 * the center, the second is a point on the circle defining the radius
		 * and the starting point. Note that the block name is initialized to
		 * 0.
		 * 
		 * @param C
		 *            Coordinate vector of the center
		 * @param D
		 *            Coordinate vector of a point on the circle
		 * @param sty
		 *            the style definition
		 */
		ElemCircle(VectValue C, VectValue D, int sty) {
			this(C, D, sty, 0);
		}
		/**
		 * Circle specific copy, builds a new circle with the same center,
		 * radius, style and block, then copies the reverse flag and the window.
		 * 
		 * @return A new Circle identical to this one
		 * @see ElemArc#copy()
		 */
		@Override
		public ElemCircle copy() {
			// The copy is rebuilt from center and radius, so only reverse and W are carried over
			// afterwards. A start angle or start point set from a point on the circle is not
			// copied. W is shared with the copy, not duplicated.
			ElemCircle copy = new ElemCircle(xc, yc, codedRadius, style, numBlock);
			copy.reverse = this.reverse;
			copy.W = this.W;
			return (copy);
		}
		/**
		 * Circle specific frame, extends min and max with the four extreme
		 * points of the circle.
		 */
		@Override
		public void frame(VectValue min, VectValue max) {
			// The walk starts at the center and moves from one extreme to the next, so each case
			// is relative to the previous one: top, right, bottom, then left. Reordering the cases
			// breaks it.
			float vx, vy;
			vx = xc;
			vy = yc;
			for (int i = 0; i < 4; i++) {
				switch (i) {
				case 0:
					vy += codedRadius;
					break;
				case 1:
					vy -= codedRadius;
					vx += codedRadius;
					break;
				case 2:
					vx -= codedRadius;
					vy -= codedRadius;
					break;
				case 3:
					vx -= codedRadius;
					vy += codedRadius;
					break;
				}
				if (min.x > vx)
					min.x = vx;
				if (min.y > vy)
					min.y = vy;
				if (max.x < vx)
					max.x = vx;
				if (max.y < vy)
					max.y = vy;
			}
		}


		/**
		 * Circle to Drawing Exchange Format
		 */
		@Override
		public void dxfWrite(PrintWriter f, long n) {
			f.println("0");
			f.println("CIRCLE");
			dxfWriteBaseEntitie(f, n);
			f.append("100\nAcDbCircle\n");

			// DXF group codes 10, 20 and 40 hold center X, center Y and radius. Locale.US keeps a
			// dot as decimal separator whatever the default locale.
			f.append(("10\n" + String.format(Locale.US, "%.6f", xc) + "\n"));
			f.append(("20\n" + String.format(Locale.US, "%.6f", yc) + "\n"));
			f.append(("40\n" + String.format(Locale.US, "%.6f", codedRadius) + "\n"));

		}


		/**
		 * Returns the center of a Circle
		 * 
		 * @return A Vector with the coordinate of the center
		 */
		public VectValue getCenter() {
			return (new VectValue(xc, yc));
		}

		/**
		 * Return the end point of a circle
		 * 
		 * @see ElemArc#getEnd()
		 */
		@Override
		public VectValue getEnd() {
			return new VectValue(xf, yf);
		}

		/**
		 * Returns the starting point of a circle
		 * 
		 * @see ElemArc#getStart()
		 */
		@Override
		public VectValue getStart() {
			return new VectValue(xd, yd);
		}


		/**
		 * Circle to Computer Numerical Control Export, written as two half
		 * circles
		 */
		@Override
		public void isoWrite(PrintWriter f, Parameters P) {
			// Only style 0 produces output here; other styles write nothing.
			if (style == 0) {
				moveCNC(f, P, getStart().x, getStart().y, false);
				if (!workMode) {
					engage(f, P);
				}
				// Reverse is cut clockwise (G02), otherwise counterclockwise (G03). codeG keeps
				// the last motion code written.
				if (reverse) {
					f.print("G02 ");
					codeG = 2;
				} else {
					f.print("G03 ");
					codeG = 3;
				}
				// The feed is written only on the first half and is left to carry over to the
				// second.
				f.print("F" + P.Speed + " ");
				// The first half turn ends 2r to the left of the start, and I = -r puts the center
				// at (xd - r, yd). The second half returns to xd with I = +r. For example, with xd
				// = 10 and r = 3 the first move goes to X4 with I-3 (center 7), then back to X10
				// with I3.
				f.print("X" + String.format(Locale.US, FORMAT_CNC, xd - 2 * codedRadius));
				f.print(" Y" + String.format(Locale.US, FORMAT_CNC, yd));
				f.print(" I" + String.format(Locale.US, FORMAT_CNC, -codedRadius));
				f.println(" J0");

				if (reverse) {
					f.print("G02 ");
					codeG = 2;
				} else {
					f.print("G03 ");
					codeG = 3;
				}
				f.print("X" + String.format(Locale.US, FORMAT_CNC, xd));
				f.print(" Y" + String.format(Locale.US, FORMAT_CNC, yd));
				f.print(" I" + String.format(Locale.US, FORMAT_CNC, codedRadius));
				f.println(" J0");



				// The current tool position is moved to the circle's end, so the next move starts
				// from there.
				P.XCourant.v = getEnd().x;
				P.YCourant.v = getEnd().y;

				return;
			}

			if (P.CncNoContinuous) {

			}
		}

		/**
		 * Return the caracteristic points on it in String format.
		 * 
		 * @return a string description of the elementary
		 */
		@Override
		public String caracteristics() {
			return ("Circle: Center [" + String.format(Locale.US, "%.2f", xc) + ";"
					+ String.format(Locale.US, "%.2f", yc) + "] Radius: "
					+ String.format(Locale.US, "%.2f", codedRadius));
		}

		/**
		 * Circle to screen, dashed when the style gives a pattern, else plain
		 */
		@Override
		public void screenDraw() {
			float on_off[];
			on_off = choosePattern(style);
			if (on_off != null) {
				dashCircle(xc, yc, codedRadius, on_off);
			} else {
				plainCircle(xc, yc, codedRadius);
			}
		}

		/**
		 * Capture an element under the mouse position
		 * 
		 * @param x
		 *            The Mouse X coordinate
		 * @param y
		 *            The Mouse Y coordinate
		 * @param precision
		 *            The precision
		 * @return True if the mouse is on (or near) the item.
		 */
		@Override
		public boolean elemPointed(float x, float y, float precision) {
			// Only points within precision of the ring itself count; points near the center are
			// not a hit.
			if (abs(dist(xc, yc, x, y) - codedRadius) < precision) {

				return (true);
			}
			return (false);
		}

		/**
		 * Processing the circular arc directly on the graphic context, screen
		 * dependent
		 * 
		 * @param xc
		 *            Circle center X in the win world coordinate
		 * @param yc
		 *            Circle center Y in the win world coordinate
		 * @param r
		 *            Radius in the win world coordinate
		 */
		public void plainCircle(float xc, float yc, float r) {
			if (W.preclipCircle(xc, yc, r)) { // The circle may be visible
				W.clipGraphPartWindow(); // Define the clipping frame for the
											// graphic context
				noFill();
				// The full circle is drawn as two half arcs.
				arc(W.xScreen(xc), W.yScreen(yc), 2 * r * W.echXY, 2 * r * W.echXY, 0, PI);
				arc(W.xScreen(xc), W.yScreen(yc), 2 * r * W.echXY, 2 * r * W.echXY, PI, 2 * PI);
				if (W.getAttribute(131072))
					arrowArc(xc, yc, r, 0, PI, reverse);


				if (W.getAttribute(65536)) {
					stroke(GlobalPaletteColor.getColor(arrowColor));
					screen.circle(W.xScreen(xd), W.yScreen(yd), 4);
					screen.circle(W.xScreen(xf), W.yScreen(yf), 4);
				}
				noClip();
			}
		}

		/**
		 * Processing the dashed circular arc directly on the graphic context,
		 * screen dependent
		 * 
		 * @param xc
		 *            Circle center X in the win world coordinate
		 * @param yc
		 *            Circle center Y in the win world coordinate
		 * @param r
		 *            Radius in the win world coordinate
		 * @param spacingDef
		 *            The dash pattern
		 */
		public void dashCircle(float xc, float yc, float r, float spacingDef[]) {
			if (W.preclipCircle(xc, yc, r)) { // The circle may be visible
				W.clipGraphPartWindow(); // Define the clipping frame for the
											// graphic context
				noFill();
				// When dashedArc returns false, the half is drawn plain instead.
				if (dashedArc(xc, yc, r, 0, PI, spacingDef) == false) {
					arc(W.xScreen(xc), W.yScreen(yc), 2 * r * W.echXY, 2 * r * W.echXY, 0, PI);
				}

				if (highLight)
					stroke(GlobalPaletteColor.getColor(((WindowCao) W).elemGraphHighLightColor));
				else
					stroke(GlobalPaletteColor.getColor(((WindowCao) W).elemGraphVisuColor));


				if (dashedArc(xc, yc, r, PI, 2 * PI, spacingDef) == false) {
					arc(W.xScreen(xc), W.yScreen(yc), 2 * r * W.echXY, 2 * r * W.echXY, PI, 2 * PI);
				}


				if (W.getAttribute(131072))
					arrowArc(xc, yc, r, 0, PI, reverse);
				noClip();
			}
		}

		/**
		 * Pseudo Tangent at the end of the Elementary Arc
		 */
		@Override
		public VectValue tgteEnd() {

			// This matches tgte(0): (0, 1) forward and (0, -1) reversed. Start and end share the
			// same tangent because a full turn closes on itself.
			if (!reverse)
				return (new VectValue(0, 1));
			return (new VectValue(0, -1));
		}

		/**
		 * Pseudo Tangent at the start of the Elementary Arc
		 */
		@Override
		public VectValue tgteStart() {
			return (tgteEnd());
		}


		/**
		 * Curvilinear circle derivativ Note the contribution of the reverse
		 * Flag, which lead reverse the direction of the derivative
		 */
		@Override
		public VectValue derivativ(float t) {
			float arcLength;
			// t in [0..1] spans the whole turn, so the unit tangent is scaled by the
			// circumference; r = 1 gives a length of about 6.283.
			arcLength = 2 * PI * codedRadius;

			if (!reverse)
				return (new VectValue(-sin(2 * PI * t) * arcLength, cos(2 * PI * t) * arcLength));
			else
				return (new VectValue(sin(2 * PI * (1 - t)) * arcLength, -cos(2 * PI * (1 - t)) * arcLength));
		}

		/**
		 * Tangente vector of the Elementary circular arc
		 * 
		 * @return the vector corresponding to the tangente
		 */
		@Override
		public VectValue tgte(float t) {
			if (reverse == false)
				return (new VectValue(-sin(2 * PI * t), cos(2 * PI * t)));

			else
				return (new VectValue(sin(2 * PI * (1 - t)), -cos(2 * PI * (1 - t))));

		}

		/**
		 * Curvilinear coordinate function of the circle It counts the reverse
		 * flag for return the point on the reverse arc.
		 * 
		 * @param t
		 *            Default curvilinear coordinate [0..1]
		 * @return The point of the circle at t
		 */
		@Override
		public VectValue coordCurve(float t) {
			if (reverse == true) {
				t = 1 - t;
			}
			// t = 0 gives (xc + r, yc). Reverse maps t to 1 - t, so the circle is traced
			// clockwise: t = 0.25 gives (xc, yc + r) forward and (xc, yc - r) reversed.
			return (new VectValue(xc + codedRadius * cos(2 * PI * t), yc + codedRadius * sin(2 * PI * t)));
		}

		/**
		 * Test if the circle lies within the frame
		 * 
		 * @param area
		 *            The frame to test
		 * @return true if the circle is in the frame
		 */
		@Override
		public boolean inFrame(Frame area) {
			// For an axis-aligned frame, the center and the four extreme points are enough. abs
			// keeps the test valid for a negative radius.
			if (area.inFrame(xc, yc) == false)
				return (false);
			if (area.inFrame(xc + abs(codedRadius), yc) == false)
				return (false);
			if (area.inFrame(xc - abs(codedRadius), yc) == false)
				return (false);
			if (area.inFrame(xc, yc + abs(codedRadius)) == false)
				return (false);
			if (area.inFrame(xc, yc - abs(codedRadius)) == false)
				return (false);

			return (true);
		}


	} // END CLASS CERCLE


	
}
