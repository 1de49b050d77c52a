import java.io.PrintWriter;
import java.util.Locale;

import processing.core.PApplet;
import processing.core.PGraphics;

@SuppressWarnings("serial")
public class engrenix extends PApplet {

	static int i = 0;

	class Frame {

		VectValue start;
		VectValue end;

		Frame(VectValue P1, VectValue P2) {
			start = new VectValue(0, 0);
			end = new VectValue(0, 0);
			set(P1, P2);
		}

		/**
		 * Corners are sorted so that start always holds the minimum and end the maximum, whatever
		 * order P1 and P2 come in.
		 */
		public void set(VectValue P1, VectValue P2) {
			start.set(min(P1.x, P2.x), min(P1.y, P2.y));
			end.set(max(P1.x, P2.x), max(P1.y, P2.y));
		}

		/**
		 * Bounds are inclusive on all four sides.
		 */
		public boolean inFrame(VectValue P) {
			if (P.x >= start.x && P.x <= end.x && P.y >= start.y && P.y <= end.y) {
				return true;
			} else {
				return false;
			}
		}

		public boolean inFrame(float x, float y) {
			if (x >= start.x && x <= end.x && y >= start.y && y <= end.y) {
				return true;
			} else {
				return false;
			}
		}
	}

	BinomeNewton binomeNewton = new BinomeNewton();
	float CORDAL_ERROR = 0.01f;

	PGraphics screen = null;

	/* *********************************************************
	 * Class des elements graphiques : dessin, clipping et sorties dans les formats
	 * usiness, cnc, dxf, etc.
	 *
	 */

	class ElemPoint extends ElemGraph {

		ElemPoint(float x, float y) {
			xd = x;
			yd = y;
			type = 0;
		}

		ElemPoint(VectValue p) {
			this(p.x, p.y);
		}

		public ElemPoint copy() {
			ElemPoint P = new ElemPoint(xd, yd);
			// The copy shares the same W object rather than a duplicate.
			P.W = W;
			return P;
		}

		public VectValue getEnd() {
			return getStart();
		}

		public String caracteristics() {
			// Locale.US keeps a dot as the decimal separator, whatever the system locale.
			return "Point : [" + String.format(Locale.US, "%.2f", xd) + ";" + String.format(Locale.US, "%.2f", yd) + "]";
		}

		public void frame(VectValue min, VectValue max) {
			if (min.x > xd)
				min.x = xd;
			if (min.y > yd)
				min.y = yd;
			if (max.x < xd)
				max.x = xd;
			if (max.y < yd)
				max.y = yd;
		}

		public void screenDraw() {
			point(xd, yd, style);
		}

		public void screenDrawExtremity() {
		}

		public void point(float x1, float y1, int style) {
			float xs = W.xScreen(x1);
			float ys = W.yScreen(y1);
			if (preClip(xs, ys)) {
				W.clipGraphPartWindow();
				screen.point(xs, ys);
				// le style 2 ajoute une couronne de points puis continue avec le style 1
				switch (style) {
				case 2:
					screen.point(xs + 2, ys);
					screen.point(xs - 2, ys);
					screen.point(xs, ys + 2);
					screen.point(xs, ys - 2);
					screen.point(xs + 1, ys + 1);
					screen.point(xs - 1, ys + 1);
					screen.point(xs + 1, ys - 1);
					screen.point(xs - 1, ys - 1);
				case 1:
					screen.point(xs + 1, ys);
					screen.point(xs - 1, ys);
					screen.point(xs, ys + 1);
					screen.point(xs, ys - 1);
				}
				if (W.getAttribute(65536)) {
					stroke(color(0, 255, 0));
					screen.circle(xs, ys, 4);
				}
				noClip();
			}
		}

		/**
		 * Strict bounds: points on the zero edge or on the far edge are not drawn.
		 */
		public boolean preClip(float x, float y) {
			if (x > 0 && y > 0 && x < W.getWinSizeDrawingX() && y < W.getWinSizeDrawingY()) {
				return true;
			} else {
				return false;
			}
		}

		public boolean elemPointed(float x, float y, float precision) {
			if (dist(xd, yd, x, y) < precision) {
				return true;
			} else {
				return false;
			}
		}

		public void dxfWrite(PrintWriter f, long n) {
			f.println("0");
			f.println("POINT");
			dxfWriteBaseEntitie(f, n);
			f.append("100\nAcDbPoint\n");
			// DXF group codes 10, 20 and 30 carry x, y and z; z is always written as 0.
			f.append("10\n" + String.format(Locale.US, "%.6f", xd) + "\n");
			f.append("20\n" + String.format(Locale.US, "%.6f", yd) + "\n");
			f.append("30\n  0\n");
		}

		public void isoWrite(PrintWriter f, Parameters P) {
			moveCNC(f, P, getStart().x, getStart().y, false);
			if (P.Machine == 0) {
				laserImpulsion(f, P);
			} else {
				engage(f, P);
				disengage(f, P);
			}
		}

		public ElemPoint translate(VectValue T) {
			xd += T.x;
			yd += T.y;
			return this;
		}

		public ElemPoint rotate(float a) {
			float ca = cos(a);
			float sa = sin(a);
			// Rotation is about the origin; both new coordinates are computed before either one is
			// assigned.
			float nx = xd * ca - yd * sa;
			float ny = yd * ca + xd * sa;
			xd = nx;
			yd = ny;
			return this;
		}

		public ElemPoint stretchX(float stx) {
			xd *= stx;
			return this;
		}

		public ElemPoint stretchY(float sty) {
			yd *= sty;
			return this;
		}

		public ElemPoint symXElem() {
			yd = -yd;
			return this;
		}

		public ElemPoint symYElem() {
			xd = -xd;
			return this;
		}

		public VectValue coordCurve(float t) {
			return new VectValue(xd, yd);
		}

		public boolean inFrame(Frame F) {
			return F.inFrame(xd, yd);
		}
	}

	class ElemParam extends ElemBezier {
		int nbSegments = 10;

		ElemParam(float[] xp, float[] yp, int sty) {
			super(xp, yp, sty);
			type = 6;
		}

		public ElemParam copy() {
			ElemParam P = new ElemParam(x, y, style);
			P.reverse = reverse;
			P.W = W;
			P.nbSegments = nbSegments;
			return P;
		}

		public VectValue getStart() {
			return coordCurve(0);
		}

		public VectValue getEnd() {
			return coordCurve(1);
		}

		public VectValue tgteEnd() {
			return tgte(1);
		}

		public VectValue tgteStart() {
			return tgte(0);
		}

		/**
		 * Derivative of the power form, the sum of i * x[i] * t^(i-1); at t = 0 only x[1] remains,
		 * so at least two coefficients are needed. Reversal negates the result because d(1 - t)/dt
		 * is -1.
		 */
		public VectValue derivativ(float t) {
			if (reverse)
				t = 1 - t;
			float X = 0, Y = 0;
			if (t == 0) {
				if (reverse)
					return new VectValue(-x[1], -y[1]);
				return new VectValue(x[1], y[1]);
			}

			double[] tpuisn = new double[nbPoints];
			tpuisn[0] = 1;
			for (int i = 1; i < nbPoints; i++)
				tpuisn[i] = tpuisn[i - 1] * t;

			for (int i = 1; i < nbPoints; i++) {
				double coefxiyi = tpuisn[i - 1];
				X += i * x[i] * coefxiyi;
				Y += i * y[i] * coefxiyi;
			}
			if (reverse)
				return new VectValue(-X, -Y);
			return new VectValue(X, Y);
		}

		public VectValue tgte(float t) {
			VectValue res = derivativ(t);
			if (res != null && res.normalize())
				return res;
			return null;
		}

		/**
		 * Coefficients are in power form, x[i] multiplying t^i, so t = 0 gives x[0] and t = 1
		 * gives the sum of all coefficients; reverse runs the same curve with t replaced by 1 - t.
		 */
		public VectValue coordCurve(float t) {
			if (reverse)
				t = 1 - t;
			if (t == 0)
				return new VectValue(x[0], y[0]);
			float X = 0, Y = 0;
			if (t == 1) {
				for (int i = 0; i < nbPoints; i++) {
					X += x[i];
					Y += y[i];
				}
				return new VectValue(X, Y);
			}
			double[] tpuisn = new double[nbPoints];
			tpuisn[0] = 1;
			for (int i = 1; i < nbPoints; i++)
				tpuisn[i] = tpuisn[i - 1] * t;

			for (int i = 0; i < nbPoints; i++) {
				double coefxiyi = tpuisn[i];
				X += x[i] * coefxiyi;
				Y += y[i] * coefxiyi;
			}
			return new VectValue(X, Y);
		}

		/**
		 * Writes the shared outer CORDAL_ERROR, so every element sees the new tolerance;
		 * nbSegments restarts from nbPoints before refinement.
		 */
		public void setCordalError(float e) {
			CORDAL_ERROR = e;
			nbSegments = nbPoints;
			adjustToCordalError();
		}

		public float computeCordalError() {
			// permet de calculer la distance Maximale entre la corde et l'arc entre les
			// points pm1, p0, p1

			if (nbSegments < 2)
				return 0;

			VectValue pm1 = coordCurve(0);
			float dt = 1f / nbSegments;
			VectValue p0 = coordCurve(dt);
			VectValue p1 = coordCurve(2 * dt);
			VectValue V = new VectValue(pm1.y - p1.y, p1.x - pm1.x);
			V.normalize();
			float error = abs(V.vectProd(new VectValue(p0.x - pm1.x, p0.y - pm1.y))) / 3;
			int i = 2;
			// Stops as soon as one span exceeds the tolerance, because the caller only needs to
			// know whether refinement is still required.
			while (i <= nbSegments && error < CORDAL_ERROR) {
				if (i != 2) {
					p1 = coordCurve(i * dt);
					V = new VectValue(pm1.y - p1.y, p1.x - pm1.x);
					V.normalize();
				}
				error = max(error, abs(V.vectProd(new VectValue(p1.x - p0.x, p1.y - p0.y))) / 3);
				if (error <= CORDAL_ERROR) {
					i++;
					if (i < nbSegments) {
						pm1 = p0;
						p0 = p1;
					}
				} else {
					break;
				}
			}
			return error;
		}

		/**
		 * Degree 0 or 1 is a point or a straight segment with no chord error, so only longer
		 * curves are refined.
		 */
		public void adjustToCordalError() {
			// augmente nbSegments tant que l'erreur cordale dépasse l'erreur cordale
			// fixée

			if (nbPoints > 2) {
				float currentCordalError = 0;
				do {
					currentCordalError = computeCordalError();
					if (currentCordalError > CORDAL_ERROR) {
						// Grows by half, but at least by one, so a count of 1 still increases (1
						// gives 2, 10 gives 15 then 22).
						nbSegments = Math.max((int) (nbSegments * 1.5f), nbSegments + 1);
					}
				} while (currentCordalError > CORDAL_ERROR);
			}
			// The cap applies only after the loop has converged; it does not bound the loop
			// itself.
			nbSegments = Math.min(1000, nbSegments);
		}

		public void screenDraw() {
			// The tolerance shrinks as echXY grows, so the segment count is recomputed on every
			// draw.
			setCordalError(2.0f / W.echXY);
			drawCurve(reverse);
		}

		public void dxfWrite(PrintWriter f, long n) {
			if (nbPoints == 0)
				return;
			if (nbPoints == 1) {
				ElemPoint P = new ElemPoint(x[0], y[0]);
				P.dxfWrite(f, n);
				return;
			}
			// Degree 1 is written as a straight line from the value at t = 0, (x[0], y[0]), to the
			// value at t = 1, (x[0] + x[1], y[0] + y[1]).
			if (nbPoints == 2) {
				ElemLine L = new ElemLine(x[0], y[0], x[0] + x[1], y[0] + y[1], style);
				L.dxfWrite(f, n);
				return;
			}

			// Samples are taken at t = i / nbPoints, so the last one is at (nbPoints - 1) /
			// nbPoints and not at t = 1.
			float dt = 1.0f / nbPoints;
			float[] xp = new float[nbPoints];
			float[] yp = new float[nbPoints];
			for (int i = 0; i < nbPoints; i++) {
				VectValue P = coordCurve(dt * i);
				xp[i] = P.x;
				yp[i] = P.y;
			}
			ElemBezier B = aproximateBezier(xp, yp, style);
			B.dxfWrite(f, n);
		}

		public void isoWrite(PrintWriter f, Parameters P) {
			if (nbPoints == 0)
				return;
			if (nbPoints == 1) {
				ElemPoint Pt = new ElemPoint(x[0], y[0]);
				Pt.isoWrite(f, P);
				return;
			}
			if (nbPoints == 2) {
				ElemLine L = new ElemLine(x[0], y[0], x[0] + x[1], y[0] + y[1], style);
				L.reverse = reverse;
				L.isoWrite(f, P);
				return;
			}

			float dt = 1.0f / nbPoints;
			float[] xp = new float[nbPoints];
			float[] yp = new float[nbPoints];
			for (int i = 0; i < nbPoints; i++) {
				VectValue Pt = coordCurve(dt * i);
				xp[i] = Pt.x;
				yp[i] = Pt.y;
			}
			ElemBezier B = aproximateBezier(xp, yp, style);
			B.reverse = reverse;
			B.isoWrite(f, P);
		}

		/**
		 * Takes 101 samples from t = 0 to 1 and only widens min and max, so the caller must seed
		 * them.
		 */
		public void frame(VectValue min, VectValue max) {
			float dt = 0.01f;
			for (int i = 0; i <= 100; i++) {
				VectValue p = coordCurve(i * dt);
				min.x = Math.min(min.x, p.x);
				min.y = Math.min(min.y, p.y);
				max.x = Math.max(max.x, p.x);
				max.y = Math.max(max.y, p.y);
			}
		}

		public String caracteristics() {
			String res = "Parametric : [" + String.format(Locale.US, "%.2f", getStart().x) + ";"
					+ String.format(Locale.US, "%.2f", getStart().y) + "] -> " + "["
					+ String.format(Locale.US, "%.2f", getEnd().x) + ";"
					+ String.format(Locale.US, "%.2f", getEnd().y) + "]; ";
			res += "degree: " + (nbPoints - 1);
			return res;
		}

		/**
		 * Only the constant coefficient is shifted; since every point is x[0] plus terms in t,
		 * this moves the whole curve.
		 */
		public ElemParam translate(VectValue T) {
			x[0] += T.x;
			y[0] += T.y;
			return this;
		}

		public ElemParam rotate(float a) {
			super.rotate(a);
			return this;
		}

		public ElemParam flip() {
			float dt = 1.0f / nbPoints;
			float[] newX = new float[nbPoints];
			float[] newY = new float[nbPoints];
			VectValue p = null;
			for (int i = 0; i < nbPoints; i++) {
				p = coordCurve(1 - dt * i);
				newX[i] = p.x;
				newY[i] = p.y;
			}

			ElemParam E = aproximateParametric(newX, newY, style);
			x = E.x;
			y = E.y;
			return this;
		}

		public ElemParam flip2() {
			double sumx = 0, sumy = 0;
			for (int i = 0; i < nbPoints; i++) {
				sumx += x[i];
				sumy += y[i];
			}
			for (int i = 0; i < nbPoints; i++) {
				x[nbPoints - i - 1] = (float) (sumx * binomeNewton.getCoef(nbPoints - 1, i));
				y[nbPoints - i - 1] = (float) (sumy * binomeNewton.getCoef(nbPoints - 1, i));
			}

			return this;
		}

		public ElemParam symXElem() {
			for (int i = 0; i < nbPoints; i++) {
				y[i] = -y[i];
			}
			return this;
		}

		public ElemParam symYElem() {
			for (int i = 0; i < nbPoints; i++) {
				x[i] = -x[i];
			}
			return this;
		}

		private ElemBezier aproximateBezier(float[] xp, float[] yp, int sty) {
			return new ElemBezier(xp, yp, sty);
		}

		private ElemParam aproximateParametric(float[] xp, float[] yp, int sty) {
			return new ElemParam(xp, yp, sty);
		}
	}
}
