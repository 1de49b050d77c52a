import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Locale;

import processing.core.PApplet;
import processing.core.PGraphics;

public class engrenix extends PApplet {

  int arrowColor = 19;
  Palette GlobalPaletteColor = new Palette( paletteBase );

  static int i = 0;

  class Frame {
    VectValue start; 
    VectValue end;
    Frame( VectValue P1, VectValue P2 ) { start = new VectValue( 0.0f, 0.0f ); end = new VectValue( 0.0f, 0.0f );
                                          set( P1, P2 ); }
    public void set( VectValue P1, VectValue P2 ) {
      // The corners are normalised so that start is never greater than end; inFrame includes the
      // border.
      start.set( min(P1.x, P2.x), min(P1.y, P2.y ) ); end.set( max(P1.x, P2.x ), max(P1.y, P2.y ) ); }
    public boolean inFrame( VectValue P ) { if (( P.x >= start.x ) && ( P.x <= end.x ) &&
                                                ( P.y >= start.y ) && ( P.y <= end.y )) return true;
                                             else return false; }
    public boolean inFrame( float x, float y ) { if (( x >= start.x ) && ( x <= end.x ) &&
                                                    ( y >= start.y ) && ( y <= end.y )) return true;
                                                    else return false; }
  }

  boolean workMode = false;

  class FloatValue {
    float v;
    FloatValue ( float value ) { v = value; }
    public FloatValue copy() { return new FloatValue( v ); }
    public void set( float v ) { this.v = v; }
    public float get() { return v ; }
  }

  PGraphics screen = null;

  class ElemLine extends ElemGraph {
    
    ElemLine( float x1, float y1, float x2, float y2, int sty ) { this( x1, y1, x2, y2, sty, 0); }
    ElemLine( float x1, float y1, float x2, float y2, int sty, long block ) {
      super( block ); xd = x1; yd = y1; xf = x2; yf = y2; style = sty; type = 1; }
    ElemLine( VectValue p1, VectValue p2, int sty ) { this( p1.x, p1.y, p2.x, p2.y, sty, 0); }
    ElemLine( VectValue p1, VectValue p2, int sty, long block ) { this( p1.x, p1.y, p2.x, p2.y, sty, block); }
    
    public void set( float xd, float yd, float xf, float yf, int style) {
      this.xd = xd; this.xf = xf; this.yd = yd; this.yf = yf; this.style = style; }
    
    /**
     * The copy keeps reverse and W as well as the geometry.
     */
    public ElemLine copy() { ElemLine L = new ElemLine( xd, yd, xf, yf, style, numBlock );
      L.reverse = reverse; L.W = W; return L; }
    /**
     * reverse changes only the travel direction; the stored xd,yd and xf,yf keep their order for
     * drawing bounds and DXF output.
     */
    public VectValue getStart() { if (reverse) return new VectValue( xf, yf ); else return new VectValue( xd, yd ); }
    public VectValue getEnd() { if (reverse) return new VectValue( xd, yd ); else return new VectValue( xf, yf ); }
    /**
     * A straight line has the same tangent at both ends.
     */
    public VectValue tgteEnd() { return tgte( 0 ); }
    public VectValue tgteStart() { return tgte( 0 ); }
    
    public String caracteristics() { if (reverse) return "Line : ["+String.format(Locale.US, "%.2f", xf)+";"+String.format(Locale.US, "%.2f", yf)+
        "] -> ["+String.format(Locale.US, "%.2f", xd)+";"+String.format(Locale.US, "%.2f", yd)+"]";
      else return "Line : ["+String.format(Locale.US, "%.2f", xd)+";"+String.format(Locale.US, "%.2f", yd)+
        "] -> ["+String.format(Locale.US, "%.2f", xf)+";"+String.format(Locale.US, "%.2f", yf)+"]"; }
    
    /**
     * This only widens min and max in place, so the caller must set their starting values.
     */
    public void frame( VectValue min, VectValue max ) {
      if (min.x>xd) min.x=xd; if (min.y>yd) min.y=yd;
      if (min.x>xf) min.x=xf; if (min.y>yf) min.y=yf;
      if (max.x<xd) max.x=xd; if (max.y<yd) max.y=yd;
      if (max.x<xf) max.x=xf; if (max.y<yf) max.y=yf;
    }
    
    public boolean elemPointed( float x, float y, float precision ) {
      // A segment shorter than 0.001 is treated as a point, which avoids dividing by a near-zero
      // squared length.
      if (dist(xd, yd, xf, yf) > 0.001f) {
        float lineLengthSquared = dist(xd, yd, xf, yf);
        lineLengthSquared *= lineLengthSquared;
        float t = ((x - xd) * (xf - xd) + (y - yd) * (yf - yd)) / lineLengthSquared;
        // Clamping t to 0..1 measures the distance to the segment, not to the infinite line.
        t = Math.max(0.0f, Math.min(1.0f, t));
        float px = xd + t * (xf - xd);
        float py = yd + t * (yf - yd);
        if (dist(x, y, px, py) < precision) return true;
        else return false; }
      else {
        if (dist(xd, yd, x, y) < precision) return true;
        else return false; }
    }
                        
    public void screenDraw() { pushStyle();
      float[] pattern = choosePattern(this.style);
      if (pattern != null) dashLine(xd, yd, xf, yf, pattern, W.getAttribute(131072), reverse);
      else plainLine(xd, yd, xf, yf, W.getAttribute(131072), reverse);
      popStyle(); }
    
    public float screenDraw( float l ) { pushStyle();
      float[] pattern = choosePattern(this.style);
      if (pattern != null) dashLine(xd, yd, xf, yf, pattern, W.getAttribute(131072), reverse);
      else plainLine(xd, yd, xf, yf, W.getAttribute(131072), reverse);
      popStyle(); return l; }
    
    public void dashLine(float x1i, float y1i, float x2i, float y2i, float[] spacingDef, boolean arrow, boolean reverse) {
      if (reverse) {  float v=x1i; x1i=x2i; x2i=v;
                      v=y1i; y1i=y2i; y2i=v; }
      FloatValue X1 = new FloatValue(x1i++), X2 = new FloatValue(x2i++), Y1 = new FloatValue(y1i++), Y2 = new FloatValue(y2i++);
      // The endpoints are read back from the holders after preClipLine, so any change it makes to
      // them is what gets drawn and measured.
      if (W.preClipLine( X1, Y1, X2, Y2 )) {
        float x1 = X1.get(), y1 = Y1.get(), x2 = X2.get(), y2 = Y2.get();
        // Work on a copy, so the scaling below leaves the array returned by choosePattern
        // unchanged.
        float spacing[] = Arrays.copyOf( spacingDef, spacingDef.length );
        // Distance is in screen units because of echXY; at one unit or less a single point is
        // drawn instead of a dash pattern.
        float distance = W.echXY * dist(x1, y1, x2, y2);
        if ( distance <= 1.0f ) g.point(W.xScreen(x1),W.yScreen(y1));
        else {
          float patternSize = 0; for ( float segment : spacing ) { patternSize += segment; }
          int nbPattern = round( distance / patternSize );
          W.clipGraphPartWindow();
          // When the line is shorter than half a pattern, nbPattern rounds to 0 and a solid line
          // is drawn.
          if (nbPattern > 0) {
            boolean drawActive = true;
            // ax and ay turn one screen unit along the line into world units, because distance
            // already includes echXY.
            float xc=x1, yc=y1, ax=(x2-x1)/distance, ay=(y2-y1)/distance;
            // This stretches the pattern so a whole number of repeats fills the line exactly. For
            // example, with distance 100 and pattern 30, nbPattern is round(3.33)=3 and each
            // segment is scaled by 100/90≈1.11.
            float echPattern = distance/(nbPattern*patternSize);
            for (int i=0; i<spacing.length; i++ ) { spacing[i] *= echPattern; }
            for (int i=0; i<nbPattern; i++) {
              // Each repeat starts with a drawn dash, even when the pattern has an odd number of
              // segments.
              drawActive = true;
              for ( int j=0; j<spacing.length; j++) { 
                float xf = xc+spacing[j]*ax; float yf = yc+spacing[j]*ay;
                if ( drawActive ) screen.line(W.xScreen(xc),W.yScreen(yc),W.xScreen(xf),W.yScreen(yf));
                xc = xf; yc = yf; drawActive = !drawActive; }
            }
          } else screen.line(W.xScreen(x1),W.yScreen(y1),W.xScreen(x2),W.yScreen(y2));
          if (arrow) {
            float dx = x2-x1, dy = y2-y1; float ax = dx/2+x1, ay = dy/2+y1; float angle = atan2(dy,dx);
            pushStyle(); stroke(GlobalPaletteColor.getColor(arrowColor));
            arrowDrawScreen( ax, ay, angle );
            popStyle(); }
          if (W.getAttribute( 65536 )) {
            pushStyle(); stroke(GlobalPaletteColor.getColor( ((WindowCao) W).elemGraphExtremColor ));
            screen.circle(W.xScreen(xd),W.yScreen(yd),4);
            screen.circle(W.xScreen(xf),W.yScreen(yf),4);
            popStyle(); }
        }
        // This ends the clipping set by clipGraphPartWindow.
        noClip(); }
    }
        
    public void plainLine( float x1, float y1, float x2, float y2, boolean arrow, boolean reverse) {
      if (reverse) {  float v=x1; x1=x2; x2=v;
                      v=y1; y1=y2; y2=v; }
      FloatValue X1 = new FloatValue(x1), X2 = new FloatValue(x2), Y1 = new FloatValue(y1), Y2 = new FloatValue(y2);
      if (W.preClipLine( X1, Y1, X2, Y2 )) { W.clipGraphPartWindow();
        screen.line(W.xScreen(X1.get()),W.yScreen(Y1.get()),W.xScreen(X2.get()),W.yScreen(Y2.get()));
        if (arrow) {
            float dx = x2-x1, dy = y2-y1; float ax = dx/2+x1, ay = dy/2+y1; float angle = atan2(dy,dx);
            pushStyle(); stroke(GlobalPaletteColor.getColor(arrowColor));
            arrowDrawScreen( ax, ay, angle );
            popStyle(); }
        if (W.getAttribute( 65536 )) {
          pushStyle(); stroke(GlobalPaletteColor.getColor( ((WindowCao) W).elemGraphExtremColor ));
          screen.circle(W.xScreen(xd),W.yScreen(yd),4);
          screen.circle(W.xScreen(xf),W.yScreen(yf),4);
          popStyle(); }
        noClip(); }
    }
    
    public void dxfWrite( PrintWriter f, long block ) {
      f.println("0"); f.println("LINE");
      dxfWriteBaseEntitie( f, block );
      f.append("100\nAcDbLine\n");
      f.append( "10\n" ).append(String.format(Locale.US, "%.6f", xd) ).append("\n");
      f.append( "20\n" ).append(String.format(Locale.US, "%.6f", yd) ).append("\n");
      // Group codes 10/20/30 give the start and 11/21/31 the end; z is always 0.
      f.append( "30\n" ).append("  0").append("\n");
      f.append( "11\n" ).append(String.format(Locale.US, "%.6f", xf) ).append("\n");
      f.append( "21\n" ).append(String.format(Locale.US, "%.6f", yf) ).append("\n");
      f.append( "31\n" ).append("  0").append("\n");
    }
    
    public void isoWrite( PrintWriter f, Parameters P) {
      // Style 0 is a plain line. Other styles write output only when P.CncNoContinuous is set;
      // otherwise this writes nothing.
      if ( style == 0 ) {
        moveCNC( f, P, getStart().x, getStart().y, false );
        // engage is skipped while workMode is set.
        if (!workMode) engage( f, P );
        moveCNC( f, P, getEnd().x, getEnd().y, true );
        moveCNC( f, P, getEnd().x, getEnd().y, false );
      } else {
        if (P.CncNoContinuous) {
          moveCNC( f, P, getStart().x, getStart().y, false );
          if (!workMode) engage( f, P );
          float[] pat = choosePattern( this.style );
          moveCNCWithPattern( f, P, pat, getEnd().x, getEnd().y, 0.0 );
          moveCNC( f, P, getEnd().x, getEnd().y, false );
          } }
    }
    
    // transformation
    public ElemLine translate( VectValue T ) {
      xd+=T.x; yd+=T.y; xf+=T.x; yf+=T.y; return this; }
    public ElemLine rotate( float angle ) {
      float nx, ny, ca = cos(angle), sa = sin(angle);
      // This rotates about the origin by angle in radians; for example, (1,0) by PI/2 becomes
      // (0,1).
      nx = xd*ca - yd*sa; ny = yd*ca + xd*sa; xd = nx; yd = ny;
      nx = xf*ca - yf*sa; ny = yf*ca + xf*sa; xf = nx; yf = ny; return this; }
    /**
     * This swaps the stored endpoints, unlike the reverse flag.
     */
    public ElemLine flip( ) { 
      float v = xd; xd = xf; xf = v;
      v = yd; yd = yf; yf = v; return this; }
    public ElemLine stretchX( float stx ) { 
      xd = xd*stx; xf = xf*stx; return this; }
    public ElemLine stretchY( float sty ) { 
      yd = yd*sty; yf = yf*sty; return this; }
    public ElemLine symXElem() { yd=-yd; yf=-yf; return this; } 
    public ElemLine symYElem() { xd=-xd; xf=-xf; return this; }
    
    /**
     * The derivative is constant, end minus start in the travel direction; t is ignored.
     */
    public VectValue derivativ( float t ) {
      if (!reverse) return new VectValue( xf-xd, yf-yd );
      else return new VectValue( xd-xf, yd-yf ); }
    public VectValue tgte( float t ) { return getStart().directionTo( getEnd() ); }
      
    /**
     * t=0 gives getStart, t=1 gives getEnd, and t=0.5 gives the midpoint.
     */
    public VectValue coordCurve( float t ) {
      VectValue s = getStart(), e = getEnd();
      return new VectValue( s.x*(1-t)+e.x*t, s.y*(1-t)+e.y*t ); }
    
    /**
     * The frame is a rectangle, so both endpoints inside means the whole segment is inside.
     */
    public boolean inFrame( Frame F ) {
      if ((( F.inFrame( xd, yd )) && ( F.inFrame( xf, yf ) ))) return true;
      else return false; }
  }
}
