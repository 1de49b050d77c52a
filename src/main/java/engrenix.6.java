import java.io.PrintWriter;
import java.util.Locale;

import processing.core.PApplet;
import processing.core.PGraphics;

public class engrenix extends PApplet {
  int arrowColor = 19;
  Palette GlobalPaletteColor = new Palette(paletteBase);

  static int i = 0;
  Parameters param = null;
  BinomeNewton binomeNewton = new BinomeNewton();
  float CORDAL_ERROR = 0.01f;     // Default cordal error for bezier curves
  boolean workMode = false;     // In ISO generation, to distinguish working moves from empty ones

  PGraphics screen = null;

  // *** Bezier curve class, any degree

  class ElemBezier extends ElemGraph {
    float[] x;
    float[] y;
    int nbPoints = 0;
    int nbSegments = 1;

    /**
     * Uses only the common length of xp and yp. The first subdivision uses one segment per control
     * point.
     */
    ElemBezier(float[] xp, float[] yp, int sty) {
      super();
      nbPoints = min(xp.length, yp.length);
      x = new float[nbPoints];
      y = new float[nbPoints];
      for (int i = 0; i < nbPoints; i++) {
        x[i] = xp[i];
        y[i] = yp[i];
      }
      style = sty;
      type = 4;
      nbSegments = nbPoints;
    }

    ElemBezier(VectValue[] p, int sty) {
      super();
      nbPoints = p.length;
      x = new float[nbPoints];
      y = new float[nbPoints];
      for (int i = 0; i < nbPoints; i++) {
        x[i] = p[i].x;
        y[i] = p[i].y;
      }
      style = sty;
      suiv = null;
      prec = null;
      type = 4;
      nbSegments = nbPoints;
    }

    /**
     * The copy shares the same W. nbSegments starts again from nbPoints.
     */
    public ElemBezier copy() {
      ElemBezier B = new ElemBezier(x, y, style);
      B.reverse = reverse;
      B.W = W;
      return B;
    }

    public VectValue getStart() {
      if (!reverse)
        return new VectValue(x[0], y[0]);
      else
        return new VectValue(x[nbPoints - 1], y[nbPoints - 1]);
    }

    public VectValue getEnd() {
      if (!reverse)
        return new VectValue(x[nbPoints - 1], y[nbPoints - 1]);
      else
        return new VectValue(x[0], y[0]);
    }

    /**
     * Returns null when the two last control points coincide within 0.0001.
     */
    public VectValue tgteEnd() {
      float dx = 0, dy = 0;
      if (!reverse) {
        dx = x[nbPoints - 1] - x[nbPoints - 2];
        dy = y[nbPoints - 1] - y[nbPoints - 2];
      } else {
        dx = x[0] - x[1];
        dy = y[0] - y[1];
      }
      float d = sqrt(sq(dx) + sq(dy));
      if (d > 0.0001f)
        return new VectValue(dx / d, dy / d);
      return null;
    }

    public VectValue tgteStart() {
      float dx = 0, dy = 0;
      if (reverse) {
        dx = x[nbPoints - 1] - x[nbPoints - 2];
        dy = y[nbPoints - 1] - y[nbPoints - 2];
      } else {
        dx = x[0] - x[1];
        dy = y[0] - y[1];
      }
      float d = sqrt(sq(dx) + sq(dy));
      if (d > 0.0001f)
        return new VectValue(dx / d, dy / d);
      return null;
    }

    /**
     * This evaluates the Bernstein form sum C(n,i) t^i (1-t)^(n-i) P_i with n = nbPoints-1. For a
     * cubic at t=0.5 the weights are 1/8, 3/8, 3/8, 1/8. reverse is not applied here, so callers
     * flip t themselves.
     */
    public VectValue coordCurve(float t) {
      float tpuisi[] = new float[nbPoints];
      float unmoinstpuisi[] = new float[nbPoints];
      int i;
      float coef, coefxiyi, unmt;

      tpuisi[0] = 1;
      unmt = 1.0f - t;
      unmoinstpuisi[0] = 1;
      for (i = 1; i < nbPoints; i++) {
        tpuisi[i] = tpuisi[i - 1] * t;
        unmoinstpuisi[i] = unmoinstpuisi[i - 1] * unmt;
      }
      float X = 0, Y = 0;
      for (i = 0; i < nbPoints; i++) {
        coef = binomeNewton.getCoef(nbPoints - 1, i);
        coefxiyi = tpuisi[i] * unmoinstpuisi[nbPoints - i - 1] * coef;
        X += x[i] * coefxiyi;
        Y += y[i] * coefxiyi;
      }
      return new VectValue(X, Y);
    }

    /**
     * Needs nbPoints >= 2. The weight of P_i is C(n,i) t^(i-1) (1-t)^(n-i-1) (i - n t). For a
     * cubic at t=0 this gives 3(P1-P0).
     */
    public VectValue derivativ(float t) {
      if (reverse) t = 1.0f - t;
      float tpuisi[] = new float[nbPoints];
      float unmoinstpuisi[] = new float[nbPoints];
      int i;
      float coef, coefxiyi, unmt;

      tpuisi[0] = 1;
      unmt = 1.0f - t;
      unmoinstpuisi[0] = 1;
      for (i = 1; i < nbPoints; i++) {
        tpuisi[i] = tpuisi[i - 1] * t;
        unmoinstpuisi[i] = unmoinstpuisi[i - 1] * unmt;
      }
      float X = 0, Y = 0;
      coef = binomeNewton.getCoef(nbPoints - 1, 0);
      coefxiyi = unmoinstpuisi[nbPoints - 2] * (1 - nbPoints) * coef;
      X = x[0] * coefxiyi;
      Y = y[0] * coefxiyi;
      coef = binomeNewton.getCoef(nbPoints - 1, nbPoints - 1);
      coefxiyi = tpuisi[nbPoints - 2] * (nbPoints - 1) * coef;
      X += x[nbPoints - 1] * coefxiyi;
      Y += y[nbPoints - 1] * coefxiyi;
      for (i = 1; i < nbPoints - 1; i++) {
        coef = binomeNewton.getCoef(nbPoints - 1, i);
        coefxiyi = tpuisi[i - 1] * unmoinstpuisi[nbPoints - i - 2] * (i + t * (1 - nbPoints)) * coef;
        X += coefxiyi * x[i];
        Y += coefxiyi * y[i];
      }
      // The reversed curve is evaluated at 1-t, so its derivative changes sign.
      if (reverse) return new VectValue(-X, -Y);
      return new VectValue(X, Y);
    }

    // Return the normalized derivativ at parameter t
    public VectValue tgte(float t) {
      VectValue res = derivativ(t);

      if (res == null || !res.normalize()) return null;
      return res;
    }

    // Returns curve cordal error

    public float computeCordalError() {
      if (nbSegments < 2) return 0;
      VectValue pm1 = coordCurve(0);   // Previous Point
      float dt = 1f / (float) (nbSegments);

      VectValue p0 = coordCurve(dt);        // Current Point
      VectValue p1 = coordCurve(2 * dt); // Next Point

      VectValue V = new VectValue(-pm1.y - p1.y, p1.x - pm1.x);
      V.normalize();
      float error = abs(V.vectProd(new VectValue(p0.x - pm1.x, p0.y - pm1.y))) / 3.0f;

      // The loop stops as soon as the error reaches CORDAL_ERROR. Callers only need to know that
      // the tolerance is exceeded, not by how much.
      for (int i = 2; i <= nbSegments && error < CORDAL_ERROR; i++) {
        if (i != 2) {       // No need to recompute V
          p1 = coordCurve(i * dt);
          V = new VectValue(-pm1.y - p1.y, p1.x - pm1.x);
          V.normalize();
        }
        error = max(error, abs(V.vectProd(new VectValue(p1.x - p0.x, p1.y - p0.y))) / 3.0f);
        // Points are not shifted for the last sample, so p1 keeps the final point.
        if (error <= CORDAL_ERROR && i + 1 < nbSegments) {
          pm1 = p0;
          p0 = p1;
        }
      }
      return error;
    }

    public void setCordalError(float e) {
      // CORDAL_ERROR belongs to the enclosing applet, so this changes the tolerance for every
      // element. nbSegments is reset so the search starts again from the control-point count.
      CORDAL_ERROR = e;
      nbSegments = nbPoints;
      adjustToCordalError();
    }

    // Adjustments of nbSegments to meet cordal error.

    public void adjustToCordalError() {
      // Only curves with three or more control points are subdivided. With two points the curve is
      // a straight segment.
      if (nbPoints > 2) {
        float currentCordalError = 0;
        do {
          currentCordalError = computeCordalError();
          if (currentCordalError > CORDAL_ERROR) {
            // The count grows by at least half each time, e.g. 4 -> 6 -> 9 -> 13.
            nbSegments = max(parseInt(nbSegments * 1.5f), nbSegments + 1);
          }
        } while (currentCordalError > CORDAL_ERROR);
      }
      // The 1000 cap is applied after the search, so it bounds the result but not the loop.
      nbSegments = min(1000, nbSegments);
    }

    /**
     * The reverse argument only changes the arrow direction. Segments are always traced from x[0].
     */
    public void drawCurve(boolean reverse) {
      VectValue pointCourant, point;
      ElemLine L;
      point = new VectValue(x[0], y[0]);
      float dt = 1f / (float) (nbSegments);

      // Extremity and arrow flags are suspended while drawing the segments
      boolean flagExtremitySto = W.getAttribute(65536);

      // The flags are cleared so that each small segment does not draw its own end marks or arrow.
      // They are restored below.
      W.resetAttributeNoAction(65536);
      boolean flagArrowSto = W.getAttribute(131072);

      W.resetAttributeNoAction(131072);

      // This line is reused for every segment. Its initial endpoints are overwritten by set.
      L = new ElemLine(getStart().x, getStart().y, getEnd().x, getEnd().y, style);
      for (int i = 1; i <= nbSegments; i++) {
        pointCourant = coordCurve(dt * i);
        L.set(point.x, point.y, pointCourant.x, pointCourant.y, style);
        L.W = W;
        L.screenDraw();
        point = pointCourant;
      }
      if (flagExtremitySto) W.setAttributeNoAction(65536);
      if (flagArrowSto) W.setAttributeNoAction(131072);
      // If arrow flag is set;
      if (W.getAttribute(131072)) {
        W.clipGraphPartWindow();
        // The arrow direction is taken from samples just before and after the midpoint.
        VectValue point1 = coordCurve(0.49f);
        pointCourant = coordCurve(0.5f);
        VectValue point2 = coordCurve(0.51f);
        pushStyle();
        stroke(GlobalPaletteColor.getColor(arrowColor));

        if (!reverse) {
          arrowDrawScreen(pointCourant.x, pointCourant.y, atan2(point2.y - point1.y, point2.x - point1.x));
        } else {
          arrowDrawScreen(pointCourant.x, pointCourant.y, atan2(point1.y - point2.y, point1.x - point2.x));
        }
        popStyle();
        noClip();
      }
      if (W.getAttribute(65536)) {
        W.clipGraphPartWindow();
        stroke(GlobalPaletteColor.getColor(((WindowCao) W).elemGraphExtremColor));
        screen.circle(W.xScreen(x[0]), W.yScreen(y[0]), 4);
        screen.circle(W.xScreen(point.x), W.yScreen(point.y), 4);
        noClip();
      }
    }

    public void drawControlPoly() {
      if (nbPoints <= 1) return;
      ElemLine L;
      VectValue pointCourant, point;
      pushStyle();
      stroke(GlobalPaletteColor.getColor(((WindowCao) W).elemGraphPolyColor));
      point = new VectValue(x[0], y[0]);

      boolean extremityFlagSto = W.getAttribute(65536);

      if (extremityFlagSto) W.resetAttributeNoAction(65536);
      boolean arrowFlagSto = W.getAttribute(131072);

      if (arrowFlagSto) W.resetAttributeNoAction(131072);

      for (int i = 1; i < nbPoints; i++) {
        pointCourant = new VectValue(x[i], y[i]);
        L = new ElemLine(point.x, point.y, pointCourant.x, pointCourant.y, 2);
        L.W = W;
        L.screenDraw();
        point = pointCourant;
      }
      popStyle();
      pushStyle();
      stroke(GlobalPaletteColor.getColor(((WindowCao) W).elemGraphPolyPointColor));
      W.clipGraphPartWindow();
      // Only the inner control points are circled. The two ends are covered by the extremity
      // marks.
      for (int i = 1; i < (nbPoints - 1); i++) {
        screen.circle(W.xScreen(x[i]), W.yScreen(y[i]), 4);
      }
      noClip();
      popStyle();
      if (extremityFlagSto) W.setAttributeNoAction(65536);
      if (arrowFlagSto) W.setAttributeNoAction(131072);
    }

    public void screenDraw() {
      // The tolerance is recomputed from W.echXY on every draw, so the segment count follows the
      // current view.
      setCordalError(2.0f / W.echXY);
      drawCurve(reverse);
      if (W.getAttribute(262144)) drawControlPoly();
    }

    public float moveCNCPattern(PrintWriter f, Parameters Param, float x, float y, float l, float lp, float[] pat)
    {
        return 0;
    }

    public void isoWrite(PrintWriter f, Parameters Param) {
      setCordalError(Param.Precision);
      float dt = 1f / (float) (nbSegments);
      float tCourant = dt;
      if (reverse) tCourant = 1 - dt;
      // Style 0 cuts continuously. The first sample is at dt because the move to the start already
      // reaches t=0.
      if (style == 0) {

        moveCNC(f, Param, getStart().x, getStart().y, false);
        if (!workMode) engage(f, Param);
        VectValue Pt = new VectValue(0, 0);
        for (int i = 0; i < nbSegments; i++) {
          Pt.set(coordCurve(tCourant));
          moveCNC(f, Param, Pt.x, Pt.y, true);
          if (reverse) tCourant -= dt;
          else tCourant += dt;
        }
        // The end point is sent explicitly, so rounding in the accumulated tCourant cannot leave
        // the path short.
        moveCNC(f, Param, getEnd().x, getEnd().y, true);
        return;
      } 
      else {
        // Patterned styles are emitted only when CncNoContinuous is set. Otherwise nothing is
        // written.
        if (Param.CncNoContinuous) {

          moveCNC(f, Param, getStart().x, getStart().y, false);
          VectValue Pt = new VectValue(0, 0);
          float l = 0;
          float[] pat = choosePattern(style);
          for (int i = 0; i < nbSegments; i++) {

            Pt.set(coordCurve(tCourant));
            // l carries the position within the pattern from one segment to the next.
            l = (float) moveCNCWithPattern(f, param, pat, Pt.x, Pt.y, (double) l);

            if (reverse) tCourant -= dt;
            else tCourant += dt;
          }
          moveCNC(f, Param, getEnd().x, getEnd().y, false);
          return;
        }
      }
    }

    public void dxfWrite(PrintWriter f, long n) {
      // One control point is written as a point and two as a line. A SPLINE needs at least three.
      if (nbPoints < 1) return;
      if (nbPoints == 1) {
        ElemPoint P = new ElemPoint(x[0], y[0]);
        P.dxfWrite(f, n);
        return;
      } else if (nbPoints == 2) {
        ElemLine L = new ElemLine(x[0], y[0], x[1], y[1], style);
        L.dxfWrite(f, n);
        return;
      }

      f.append("0\nSPLINE\n");
      dxfWriteBaseEntitie(f, n);

      f.append("100\nAcDbSpline\n");
      f.append("210\n 0\n220\n 0\n230\n 1\n");
      // Group 70 flag 8 marks the spline as planar. Group 71 holds the degree, 72 the knot count
      // and 73 the control-point count.
      f.println("70");
      f.println(" 8");
      f.println("71");
      f.println(nbPoints - 1);
      f.println("72");
      f.println(2 * nbPoints);
      f.println("73");
      f.println(nbPoints);
      f.println("74");
      f.println(" 0");
      // The knot vector is nbPoints zeros then nbPoints ones, e.g. 0,0,0,0,1,1,1,1 for a cubic.
      // This makes one clamped span that is the Bezier curve itself.
      for (int i = 0; i < nbPoints; i++) {
        f.println("40");
        f.println("  0");
      }
      for (int i = 0; i < nbPoints; i++) {
        f.println("40");
        f.println("  1");
      }
      for (int i = 0; i < nbPoints; i++) {
        // Locale.US keeps a dot as the decimal separator whatever the system locale is.
        f.append("10\n" + String.format(Locale.US, "%.6f", x[i]) + "\n");
        f.append("20\n" + String.format(Locale.US, "%.6f", y[i]) + "\n");
        f.append("30\n  0\n");
      }
    }

    /**
     * The box is taken from the control points, which enclose the curve, so it may be larger than
     * the curve.
     */
    public void frame(VectValue min, VectValue max) {
      for (int i = 0; i < nbPoints; i++) {
        min.x = min(min.x, x[i]);
        min.y = min(min.y, y[i]);
        max.x = max(max.x, x[i]);
        max.y = max(max.y, y[i]);
      }
    }

    /**
     * The hit test runs against the current polyline approximation, so it depends on nbSegments.
     */
    public boolean elemPointed(float xp, float yp, float precision) {
      VectValue pointCourant, point;
      ElemLine L;

      point = new VectValue(x[0], y[0]);
      float dt = 1f / (float) (nbSegments);
      for (int i = 1; i <= nbSegments; i++) {
        pointCourant = coordCurve(dt * i);
        L = new ElemLine(point.x, point.y, pointCourant.x, pointCourant.y, style);
        L.W = W;
        if (L.elemPointed(xp, yp, precision)) return true;
        L = null;
        point = pointCourant;
      }
      return false;
    }

    public String caracteristics() {
      String res = "Bezier : ";

      res += "[" + String.format(Locale.US, "%.2f", getStart().x) + ";" + String.format(Locale.US, "%.2f", getStart().y) + "] -> ";
      res += "[" + String.format(Locale.US, "%.2f", getEnd().x) + ";" + String.format(Locale.US, "%.2f", getEnd().y) + "]; ";
      res += nbPoints + " control points";
      return res;
    }

    public ElemBezier translate(VectValue T) {
      for (int i = 0; i < nbPoints; i++) {
        x[i] += T.x;
        y[i] += T.y;
      }
      return this;
    }

    /**
     * Rotates about the origin by a in radians, in place.
     */
    public ElemBezier rotate(float a) {
      float nx, ny, ca, sa;

      ca = cos(a);
      sa = sin(a);
      for (int i = 0; i < nbPoints; i++) {
        nx = x[i] * ca - y[i] * sa;
        ny = y[i] * ca + x[i] * sa;
        x[i] = nx;
        y[i] = ny;
      }
      return this;
    }

    public ElemBezier stretchX(float stx) {
      for (int i = 0; i < nbPoints; i++) x[i] *= stx;
      return this;
    }

    public ElemBezier stretchY(float sty) {
      for (int i = 0; i < nbPoints; i++) y[i] *= sty;
      return this;
    }

    /**
     * Reversing the order of the control points keeps the shape but swaps start and end. With an
     * odd count the middle point stays in place.
     */
    public ElemBezier flip() {
      float s;
      int j;

      for (int i = 0; i < nbPoints / 2; i++) {
        j = nbPoints - i - 1;
        s = x[i];
        x[i] = x[j];
        x[j] = s;
        s = y[i];
        y[i] = y[j];
        y[j] = s;
      }
      return this;
    }

    public ElemBezier symXElem() {
      for (int i = 0; i < nbPoints; i++) y[i] = -y[i];
      return this;
    }

    public ElemBezier symYElem() {
      for (int i = 0; i < nbPoints; i++) x[i] = -x[i];
      return this;
    }
  }

}
