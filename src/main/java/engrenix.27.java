import processing.core.PApplet;
import processing.core.PGraphics;

public class engrenix extends PApplet {
	
	// color def (index into ColorDef.textColor[] array)
	int colorForgroundBase = 1;
	int colorBackWinTexte = 5;
	int colorTextHeader = 11;
	int colorBackHeader = 12;
	int colorDefault = 23;
	
	static int i = 0;

	// color definition
	static class ColorDef {
		static final int[] textColor = {
			// color set Brillant
			0xFF000000   ,		//  0   (black)
			0xFF00AA00   ,		//  1   (green)
			0xFF00AA00   ,		//  2   (green)
			0xFF00AAAA   ,		//	3   (cyan)
			0xFFAA0000   ,		//	4   (red)
			0xFFAA00AA   ,		//	5   (magenta)  //colorBackWinTexte
			0xFFAA5500	 ,		//  6	(brown)
			0xFFAAAAAA   ,		//  7   (light gray)
			0xFF555555   ,		//  8   (dark gray)
			0xFF5555FF   ,		//	9   (light blue)
			0xFF55FF55   ,		//  A	(light green)
			0xFF55FFFF   ,		//  B   (light cyan)
			0xFFFF5555   ,		//  C   (light red) // headerBack
			0xFFFF55FF   ,		//	D	(light magenta)
			0xFFFFFF55   ,		//	E	(yellow)
			0xFFFFFFFF    		//  F   (white)
		};
	    
	}
	
	// float with reference
	class FloatValue{
		float v;
		
		FloatValue(float value){
			v =value;
		}
		
		public FloatValue copy(){
			return new FloatValue(v);
		}
		
		public void set(float v){
			this.v=v;
		}
		
		public float get(){
			return v;
		}
		
	}
	
	// 
	PGraphics screen = null;
	//
	// class for image of drawing window and graphic component
	class WindowDraw extends WindowBorder{
		// coordinate 
		float xOrig  = 0;
		float yOrig  = 0;
		float echXY = 1;
		boolean invX = false;
		boolean invY = false;
		// constructor
		WindowDraw(int x, int y, int tx0, int ty0, int tborder,  int att, int group, WindowBase start){
			super(x, y, tx0, ty0, tborder, -1, 10, att|4, group, start);
			initializeDrawingWindow();
			setColors();
		}
		
		WindowDraw(int x, int y, int tx0, int ty0, int tborder, int tit, float stit, int att, int group, WindowBase start){
			super(x, y, tx0, ty0, tborder, tit, stit, att|4|8, group, start);
			initializeDrawingWindow();
			setColors();
		}
		
		private void initializeDrawingWindow(){
			screen=g;
			xOrig  = 0;
			yOrig  = 0;
			type = 4096;			
		}
		//
		public float xScreen(float x){
			if(invX){
				return (xOrig - x) * echXY + getWinSizeDrawingX();
			}
			return (x - xOrig) * echXY;
		}
		public float yScreen(float y){
			if(invY){
				return (yOrig - y) * echXY + getWinSizeDrawingY();
			}
			// Only the non-inverted y adds dy, and yReal subtracts it again.
			return (y - yOrig) * echXY + dy ;
		}
		
		public float xReal(float x){
			if(invX){
				return (-x + getWinSizeDrawingX()) / echXY + xOrig;
			}
			return x / echXY + xOrig;
		}
		public float yReal(float y){
			if(invY){
				return (-y + getWinSizeDrawingY()) / echXY + yOrig;
			}
			return (y - dy) / echXY + yOrig;
		}
		public float angScreen(float a){
			if(invY) a = -a;
			if(invX) a = -a;
			return constrainAngle(a);
		}
		/**
		 * The result is in (-PI, PI]. Each loop pass removes one turn.
		 */
		public float constrainAngle(float a){
			while(a>PI)  a -= TWO_PI;
			while(a<=-PI) a += TWO_PI;
			return a; 
		}
	
		//
		public void zoomCentral(float e){
			VectIntValue P = getAbsoluteCenterGraphPosition();
			zoom(e, P.x, P.y);
		}
		//
		public void zoom(float e, float xp, float yp){
			// position in drawing window
			VectIntValue P = new VectIntValue(getAbsoluteXPosition() + dx, getAbsoluteYPosition() + dy);
			// 
			float xr = xReal(xp - P.x);
			float yr = yReal(yp - P.y);
			float dxOrig = xr - xOrig;
			float dyOrig = yr - yOrig;
			// One call changes the scale by at most 100 times, and the scale itself stays within
			// 0.001 to 1000.
			e = constrain(e, .01f, 100);
			float newEchXY = constrain(echXY * e, .001f, 1000);
			//
			e = newEchXY / echXY;
			echXY = newEchXY;
			float newdxOrig = dxOrig / e;
			float newdyOrig = dyOrig / e;
			// The new origin keeps xr at the same screen offset. The distance from the origin to
			// xr shrinks by e because the scale grew by e.
			xOrig = xr - newdxOrig;
			yOrig = yr - newdyOrig;
		}
		public void zoomFrame(FrameCursor F){
			int Fx = (abs(PApplet.parseInt(F.pStart.x - F.pEnd.x)));
			int Fy = (abs(PApplet.parseInt(F.pStart.y - F.pEnd.y)));
			// dim min de bloquage
			Fx = max(Fx, 3);
			Fy = max(Fy, 3);
			// facteur d'ajustement
			float ampx = Fx / PApplet.parseFloat(getWinSizeDrawingX());
			float ampy = Fy / PApplet.parseFloat(getWinSizeDrawingY());
			float e = 1;
			// The larger amplitude decides, so the whole frame fits. A 100 by 50 frame in a 400 by
			// 300 area gives 0.25 and 0.167, so e is 4.
			if(ampx > ampy){
				e = 1 / ampx;
			}else{
				e = 1 / ampy;
			}
			// position centrale en frame
			float xp = (F.pStart.x + F.pEnd.x) / 2.0f;
			float yp = (F.pStart.y + F.pEnd.y) / 2.0f;
			// position en reel
			float xpReal = xReal(xp - dx - getAbsoluteXPosition());
			float ypReal = yReal(yp - dy - getAbsoluteYPosition());
			// facteur constrain
			e = constrain(e, .01f, 100);
			// ajustement de l'echelle
			echXY *= e;
			echXY = constrain(echXY, .001f, 1000);
			// placement de l'origine
			xOrig = xpReal - PApplet.parseFloat(getWinSizeDrawingX()) / echXY / 2;
			yOrig = ypReal - PApplet.parseFloat(getWinSizeDrawingY()) / echXY / 2;
		}
		public void selectFrame(FrameCursor F){
		
		}
		// draw an arrow from (x1, y1) to (x2, y2)
		public void dart(float x1, float y1, float x2, float y2){
			FloatValue X1 = new FloatValue(x1);
			FloatValue X2 = new FloatValue(x2);
			FloatValue Y1 = new FloatValue(y1);
			FloatValue Y2 = new FloatValue(y2);
			//
			if(preClipLine(X1, Y1, X2, Y2)){
				clipGraphPartWindow();
				screen.line(xScreen(X1.v), yScreen(Y1.v), xScreen(X2.v), yScreen(Y2.v));
				// Partie triangle
				float a = atan2(Y2.v - Y1.v, X2.v - X1.v);
				float s = 10;
				// The triangle centre sits s/2 pixels past the end point, converted to real units
				// by dividing by echXY.
				arrowDrawScreen(x2 + s / 2 * cos(a) / echXY, y2 + s / 2 * sin(a) / echXY, a);
			}
			noClip();
			
		}
		public void arrowDrawScreen(float x, float y, float a){
			float xsc = xScreen(x);
			float ysc = yScreen(y);
			// Mirroring in y negates the angle, and mirroring in x reflects it to PI - a.
			if(invY) a = -a;
			if(invX) a = PI - a;
			float s = 10;
			VectValue[] p = new VectValue[3];
			// The triangle's tip points along +x and its sides are s pixels. It is rotated by a
			// and moved to the screen point.
			p[0] = new VectValue(s / 2, 0);
			p[1] = new VectValue(-s / 2, s / 2);
			p[2] = new VectValue(-s / 2, - s / 2);
			// rotation
			float ca = cos(a);
			float sa = sin(a);
			for(int i = 0; i < 3; i++){
				float xs = p[i].x;
				float ys = p[i].y;
				p[i].x = xs * ca - ys * sa + xsc;
				p[i].y = ys * ca + xs * sa + ysc;
			}
			// drawing
			line(p[0].x, p[0].y, p[1].x, p[1].y);
			line(p[1].x, p[1].y, p[2].x, p[2].y);
			line(p[2].x, p[2].y, p[0].x, p[0].y);
		}
		public void drawComponent(){
			
		}
		
	
		/**
		 * The line is clipped against each edge in turn and rejected as soon as both ends are on
		 * the same outer side. The FloatValue arguments are changed in place, so callers see the
		 * clipped ends.
		 */
		public boolean preClipLine(FloatValue X1, FloatValue Y1, FloatValue X2, FloatValue Y2) {
			// w window size
			float xre2 = xReal(getWinSizeDrawingX());
			float yre2 = yReal(getWinSizeDrawingY());
			float xre1 = xReal(0);
			float yre1 = yReal(0);
			// swap value and rename real value
			if (xre2 < xre1) {
				float temp = xre1;
				xre1 = xre2;
				xre2 = temp;
			}
			if (yre2 < yre1) {
				float temp = yre1;
				yre1 = yre2;
				yre2 = temp;
			}
			// hors domaine
			if (isLineOutsideBounds(X1, Y1, X2, Y2, xre1, xre2, yre1, yre2)) {
				return false;
			}

			clippingUp(X1, Y1, X2, Y2, yre2);
			// deja dehors
			if (isLineOutsideBounds(X1, Y1, X2, Y2, xre1, xre2, yre1, yre2)) {
				return false;
			}
			clippingDown(X1, Y1, X2, Y2, yre1);
			// deja dehors
			if (isLineOutsideBounds(X1, Y1, X2, Y2, xre1, xre2, yre1, yre2)) {
				return false;
			}
			clippingLeft(X1, Y1, X2, Y2, xre1);
			// deja dehors
			if (isLineOutsideBounds(X1, Y1, X2, Y2, xre1, xre2, yre1, yre2)) {
				return false;
			}
			clippingRight(X1, Y1, X2, Y2, xre2);
			// deja dehors
			if (isLineOutsideBounds(X1, Y1, X2, Y2, xre1, xre2, yre1, yre2)) {
				return false;
			}
			return true;
		}

		public void clippingUp(FloatValue X1, FloatValue Y1, FloatValue X2, FloatValue Y2,float v){
			clipLineAtBoundary(X1, Y1, X2, Y2, v, true);
		}
		public void clippingDown(FloatValue X1, FloatValue Y1, FloatValue X2, FloatValue Y2,float v){
			clipLineAtBoundary(X1, Y1, X2, Y2, v, false);
		}
		public void clippingRight(FloatValue X1, FloatValue Y1, FloatValue X2, FloatValue Y2,float v){
			clipLineAtXBoundary(X1, Y1, X2, Y2, v, true);
		}
		public void clippingLeft(FloatValue X1, FloatValue Y1, FloatValue X2, FloatValue Y2,float v){
			clipLineAtXBoundary(X1, Y1, X2, Y2, v, false);
		}

		private boolean isLineOutsideBounds(FloatValue X1, FloatValue Y1, FloatValue X2, FloatValue Y2, float xre1, float xre2, float yre1, float yre2) {
			if ((Y1.v > yre2 && Y2.v > yre2) || // so high
				(Y1.v < yre1 && Y2.v < yre1) || // so down
				(X1.v > xre2 && X2.v > xre2) || // so right
				(X1.v < xre1 && X2.v < xre1)) { // so left
				return true;
			}
			return false;
		}

		private void clipLineAtBoundary(FloatValue X1, FloatValue Y1, FloatValue X2, FloatValue Y2, float v, boolean isTop) {
			// The line is only cut when its ends lie on opposite sides of v. Otherwise it is left
			// untouched.
			if ((Y1.v >= v && Y2.v < v) || (Y1.v < v && Y2.v >= v)) {
				float ux = X2.v - X1.v;
				float uy = Y2.v - Y1.v;
				if (abs(uy) < 1e-8f) {
					// Do not clip if the line is nearly horizontal
					return;
				}
				// The end that lies beyond the boundary is the one replaced. For the top edge this
				// is the higher end. The new x follows from the line's slope, for example X1 0, Y1
				// 0, X2 10, Y2 20 and v 10 give X2 5.
				if (isTop == (Y1.v < Y2.v)) {
					float t = (v - Y1.v);
					Y2.v = v;
					X2.v = X1.v + t * ux / uy;
				} else {
					float t = (v - Y2.v);
					Y1.v = v;
					X1.v = X2.v + t * ux / uy;
				}
			}
		}

		private void clipLineAtXBoundary(FloatValue X1, FloatValue Y1, FloatValue X2, FloatValue Y2, float v, boolean isRight) {
			if ((X1.v >= v && X2.v < v) || (X1.v < v && X2.v >= v)) {
				float ux = X2.v - X1.v;
				float uy = Y2.v - Y1.v;
				if (abs(ux) < 1e-8f) {
					// Do not clip if the line is nearly vertical
					return;
				}
				// The same rule applies in x. The end beyond the boundary gets x equal to v and a
				// y interpolated along the line.
				if (isRight == (X1.v < X2.v)) {
					float t = (v - X1.v);
					X2.v = v;
					Y2.v = Y1.v + t * uy / ux;
				} else {
					float t = (v - X2.v);
					X1.v = v;
					Y1.v = Y2.v + t * uy / ux;
				}
			}
		}
		// for circle and arc representation
		// line by line
		// none optimised
		public boolean preclipCircle(float xc, float yc, float r){
			return preclipArc(xc, yc, r, 0, TWO_PI);
		}
		/**
		 * The arc is tested as Ntrait chords and counts as visible as soon as one chord survives
		 * clipping.
		 */
		public boolean preclipArc(float xc, float yc, float r, float aInit, float aArc){
			// arc approximated by Ntrait segments
			float a = aInit;
			int Ntrait = 16;
			float da = aArc / Ntrait;
			// Boudaries
			float xe1, xe2, ye1, ye2;
			xe1 = xReal(dx);
			xe2 = xReal(sizeWinX - 2 * dx);
			ye1 = yReal(0);
			ye2 = yReal(sizeWinY - dy);
			// swap si necessaire
			if(xe2<xe1){
				float temp=xe1;
				xe1=xe2;
				xe2=temp;
			}
			if(ye2<ye1){
				float temp=ye1;
				ye1=ye2;
				ye2=temp;
			}
			///
			FloatValue x, y, xcourant, ycourant;
			xcourant = new FloatValue(xc + r * cos(a));
			ycourant = new FloatValue(yc + r * sin(a));
			x = xcourant.copy();
			y = ycourant.copy();
			for(int i = 0; i < Ntrait; i++){
				x.set(xc + r * cos(a));
				y.set(yc + r * sin(a));
				// Copies are passed because preClipLine overwrites its arguments, and xcourant
				// must keep the unclipped point.
				if (preClipLine(xcourant.copy(), ycourant.copy(), x.copy(), y.copy())) {
					return true;
				}
				xcourant.set(x.get());
				ycourant.set(y.get());
				a += da;
			}
			return false;
		}
		
		//
		public int getWinSizeDrawingX(){
			// The border dx is taken off both sides. A 200 wide window with dx 5 leaves 190.
			return sizeWinX - 2 * dx;
		}
		public int getWinSizeDrawingY(){
			return sizeWinY - dy - dx;
		}
		
		
		
		
	
	}	
		
	// class for image terminal text and graphic component
	class WindowText extends WindowBorder{
		// def pour buffer ecran
		String[] buffer=null;
		String[] bufferColor=null;
		int px = 0;
		int py = 0;
		int sizeChar = 10;
		int nl = 0;
		int lc = 0;
		
		// color set
		public void setColors(){
			colorBack = colorBackWinTexte;
			colorForground = colorForgroundBase;
			colTitleZone = colorBackHeader;
			colTitle = colorTextHeader;
			colBorderSelected = colorForgroundBase;
			colBorderNotSelected = colorDefault;
		}
		
		// char control code
		boolean nextCharControlCode = false;  // code in bufferColor
		char curentColorCode = '0';

		// constructor

		WindowText(int x, int y, int tx, int ty, int att, int group, WindowBase start){
			super(x, y, tx, ty, att, group, start);
			type = 8192;
			px = dx;
			py = dy;
			emptyBuffer();
			setColors();
		}
		
		WindowText(int x, int y, int tx, int ty, int sizecar, int tborder, int att, int group, WindowBase start){
			super(x, y, tx, ty, tborder, att|4, group, start);
			type = 8192;
			px = dx;
			py = dy;
			sizeChar = sizecar;
			emptyBuffer();
			setColors();
		}
		
		WindowText(int x, int y, int tx, int ty, int sizecar, int tborder, int tit, float stit, int att, int group, WindowBase start){
			super(x, y, tx, ty, tborder, tit, stit, att|4|8, group, start);
			type = 8192;
			px = dx;
			py = dy;
			sizeChar = sizecar;
			emptyBuffer();	
			setColors();
		}

		public void printLine(String T){
			for(int i=0;i<T.length();i++){
				printChar(T.charAt(i));
			}
			drawBuffer();
		}
		
		public void addChar(char C){
			// pb de taille	
			int size = round(textWidth(buffer[lc]) + .5f);
			if(size > (sizeWinX - textWidth("O") - 2*dx) ) printChar('\n');
			// add char to buffer
			buffer[lc] += C;
			// Every text character gets one colour code, so buffer[i] and bufferColor[i] always
			// have the same length.
			bufferColor[lc] += PApplet.parseChar(curentColorCode);
		}
		
		public void printChar(char C){
			// control code pour la couleur
			if(nextCharControlCode){
				if ((C >= '0' && C <= '9') || 
					(C >= 'A' && C <= 'F')) {
					curentColorCode = C;
					nextCharControlCode = false;
					return;
				}else{
					addChar(C);
				}
				nextCharControlCode = false;
			}
			else{
			switch(C){
				case('\n'):
				// '\r' also starts a new line, so "\r\n" advances two lines.
				case('\r'):
					lc++;;
					// Past the last line, the oldest line is dropped and the bottom line is
					// cleared.
					if (lc >= nl) {
						lc = nl - 1;
						for(int i = 0; i < nl - 1; i++){
							buffer[i] = buffer[i+1];
							bufferColor[i] = bufferColor[i+1];
						}
						buffer[nl - 1] = "";
						bufferColor[nl - 1] = "";
					}
				break;
				case('\f'):
					emptyBuffer();
				break;
				case('$'):
					nextCharControlCode = true;
				break;
				default:
					addChar(C);
			}
			}
		}


		public void drawComponent(){
			pushStyle();
			textAlign(LEFT, TOP);
			textSize(sizeChar);
			float px = dx;
			float py = dy + sizeChar*.25f;
			
			for(int i = 0; i < nl; i++){
				px = dx;
		
				// Characters are drawn one at a time so each gets its own fill. A code outside 0-9
				// and A-F keeps the previous fill.
				for(int j=0; j < buffer[i].length(); j++){
				
					// fill color according to bufferColor info
					char col = bufferColor[i].charAt(j);
					if (col >= '0' && col <= '9') {
						fill(ColorDef.textColor[col - '0']);
					} else if (col >= 'A' && col <= 'F') {
						fill(ColorDef.textColor[col - 'A' + 10]);
					}
					
					text(buffer[i].charAt(j), px, py);
					px += textWidth(buffer[i].charAt(j));
				}
				py += 1.25f * sizeChar;
			}
			popStyle();
		}
		
		// draw the text buffer
		public void drawBuffer(){
			int ax = getAbsoluteXPosition();
			int ay = getAbsoluteYPosition();
			translateSave(ax,ay);
			drawBackGround();
			drawComponent();
			// This undoes the translation above and must stay paired with it.
			translateSave(-ax, -ay);
		}
		
		// draw window to screen, draw background then drawbuffer
		public void drawInside(){
			int ax = getAbsoluteXPosition();
			int ay = getAbsoluteYPosition();
			translateSave(ax,ay);
			clipWindow();
			saveBackGround();
			drawBackGround();
			drawBorder();
			translateSave(-ax, -ay);
			// Clipping only covers the background and border. It is released before drawBuffer.
			noClip();
			drawBuffer();	
		}
		
		public void emptyBuffer(){	
			// nb ligne possible				
			nl = (int)((sizeWinY - dy - dx)/(1.25f * sizeChar)); // used of padding size 1.25
				
			buffer=new String[nl];
			bufferColor=new String[nl];
							
			for(int i = 0; i < buffer.length; i++){
				buffer[i] = "";
				bufferColor[i] = "";
			}
			// Text starts on the bottom line.
			lc = nl - 1;
		}
		public void factorySet(){
			super.factorySet();
			nextCharControlCode = false;
			curentColorCode = '0';
			emptyBuffer();
		}
		
	}

  public static void main(String[] passedArgs) {
    String[] appletArgs = new String[] { "engrenix" };
    if (passedArgs != null) {
      PApplet.main(concat(appletArgs, passedArgs));
    } else {
      PApplet.main(appletArgs);
    }
  }
}
