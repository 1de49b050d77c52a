import java.awt.Component;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import javax.swing.JFrame;
import javax.swing.SwingUtilities;

import processing.core.PApplet;

public class engrenix  extends PApplet {

//---------------------------------------------------------------------------------------


	int colorBackWinGraph = 6 ;
	int colorTrace = 7 ;


  
    int colorTextHeader = 11;
    int colorBackHeader = 12;
    int colorSleepingEdge = 13;
    int colorSelectedEdge = 14;
    int colorElemSelected = 15;
    int colorExtremity = 16;
    int polyColor = 17;
    int polyPointColor = 18;
    


	// couleur pre-calculées

	Palette GlobalPaletteColor = new Palette(paletteBase);


///
	Command stackCommand = null ;

	Data angle = null ;


	 
	// language de l'interface

        int langCurent = 0;


	// Une valeur float , objet = donc pointeur, pour retour de valeur
	class FloatValue {
    		/**
    		 * A mutable holder, so a method can return a float through its argument.
    		 */
    		float v;
    		FloatValue(float v0) {
        		v = v0;
    		}
    		public FloatValue copy() {
        		return new FloatValue(v);
    		}
    		public void set(float v){this.v = v;}

    		public float get(){return v;}
    	}

		public void disableClosing() {
    Component canvas = (Component) surface.getNative();
    JFrame frame = (JFrame) SwingUtilities.getWindowAncestor(canvas);
    if (frame != null) {

        frame.setDefaultCloseOperation(JFrame.DO_NOTHING_ON_CLOSE);
        // Every existing listener is removed, including the default close handling. Closing the
        // window then only queues command 3003, and only when no command is already pending.
        // Otherwise the click is ignored.
        for (WindowListener wl : frame.getWindowListeners()) {
            frame.removeWindowListener(wl);
        }
        // on ajoute notre listener pour intercepter la fermeture
        frame.addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent e) {
            	 if(stackCommand == null)
	           addCommandGlobal(3003,null,  mouseX,mouseY) ;	              
            }
        });
		}
	}
    class VectIntValue {
        int x = 0;
        int y = 0;

        VectIntValue() {}
        VectIntValue(int x0, int y0) { x = x0; y = y0; }

        // Copie
        public VectIntValue copy() { return new VectIntValue(x, y); }
        public void copyValues(VectIntValue v) { x = v.x; y = v.y; }

        // Affectation / réinitialisation
        public VectIntValue set(int x0, int y0) { x = x0; y = y0; return this; }

		// Test null
        public boolean zero() {if(x==0&&y==0) {return true;} else {return false;}}

        // Déplacements
		// duplicata :
		public VectIntValue dupTranslate(int dx, int dy) { return new VectIntValue(x + dx, y + dy); }
        public VectIntValue dupSymY(){ return new VectIntValue(-x , y) ; }
        public VectIntValue dupSymX(){ return new VectIntValue(x , -y) ; }
		// modif
        public VectIntValue translate(int dx, int dy) { x += dx; y += dy; return this; }
        public VectIntValue symY() {x = -x; return this;}
        public VectIntValue symX() {y = -y; return this;}

		// comparaison

        public int manhattanDistance(VectIntValue other) {
            return  abs(x - other.x) + abs(y - other.y);
        }

		/**
		 * This overloads rather than overrides equals(Object), so collections and other
		 * Object-based comparisons still use identity.
		 */
		public boolean equals(VectIntValue other) {if (x == other.x && y == other.y) {return true;} else {return false;}}

		// conversion
		public VectValue toFloatVector() {return new VectValue((float) x, (float) y);}

		// * Rotation de 90° gauche
	    public VectIntValue rotate90Left() { int tmp = -y; y = x; x = tmp; return this; }

		// * Rotation de 90° droite
		public VectIntValue rotate90Right() { int tmp = y; y = -x; x = tmp; return this; }

		// produit scalaire entier
		public int dotProduct(VectIntValue other) { return x * other.x + y * other.y; }

		// produit vectoriel (en 2D : un scalaire)
		public int crossProduct(VectIntValue other) { return x * other.y - y * other.x; }


	    // * Teste si colinéaire avec un autre vecteur
	 	public boolean isCollinear(VectIntValue other) { if (this.crossProduct(other)==0) {return true;} else {return false;}}

    // Déplacer ce vecteur d'1 pas vers un autre en avançant chaque composante
    public VectIntValue stepTowards(VectIntValue target) {
        // Both components move at once, so reaching the target takes max(|dx|,|dy|) calls, moving
        // diagonally first.
        if (x < target.x) x++;
        else if (x > target.x) x--;
        if (y < target.y) y++;
        else if (y > target.y) y--;
        return this;
    }

    // Vérifie si le vecteur est dans un rectangle défini par deux autres vecteurs
    public boolean isInRectangle(VectIntValue corner1, VectIntValue corner2) {
        // Bounds are inclusive, and the corners may be given in any order.
        int minX = min(corner1.x, corner2.x);
        int maxX = max(corner1.x, corner2.x);
        int minY = min(corner1.y, corner2.y);
        int maxY = max(corner1.y, corner2.y);

        if (x >= minX && x <= maxX && y >= minY && y <= maxY) {
            return true;
        }
        return false;
    }

    // Retourne le point milieu entre ce vecteur et un autre
    public VectIntValue midpoint(VectIntValue other) {
        // Integer division truncates toward zero: (1,2) gives 1 and (-3,0) gives -1.
        return new VectIntValue((x + other.x) / 2, (y + other.y) / 2);
    }


	public String cardinalDirection()
{
    // Gestion du cas nul
    if (x == 0 && y == 0) return CardinalDirection.STEADY.getName(langCurent);

    float absX = abs(  x);
    float absY = abs(   y);
      // Axes principaux
    if (absX <= 0.4142f  * absY)
        return (y > 0) ? CardinalDirection.N.getName(langCurent)  : CardinalDirection.S.getName(langCurent) ;
    else if (absY  <= 0.4142f * absX )
        return (x > 0) ? CardinalDirection.E.getName(langCurent)  : CardinalDirection.W.getName(langCurent) ;
    else
      // Directions diagonales
    return (x > 0) ? (y > 0 ? CardinalDirection.NE.getName(langCurent) : CardinalDirection.SE.getName(langCurent) ): (y > 0 ? CardinalDirection.NW.getName(langCurent) : CardinalDirection.SW.getName(langCurent) );

}



public String cardinalDirectionTo(VectIntValue other)
{
    int dx = other.x-x;
    int dy = other.y-y;

    // Gestion du cas nul
    if (dx == 0 && dy == 0) return CardinalDirection.STEADY.getName(langCurent);

    float absX = abs(dx);
    float absY = abs(dy);
      // Axes principaux
    if (absX <= 0.4142f  * absY)
        return (dy > 0) ? CardinalDirection.N.getName(langCurent)  : CardinalDirection.S.getName(langCurent) ;
    else if (absY  <= 0.4142f * absX )
        return (dx > 0) ? CardinalDirection.E.getName(langCurent)  : CardinalDirection.W.getName(langCurent) ;
    else
      // Directions diagonales
    return (dx > 0) ? (dy > 0 ? CardinalDirection.NE.getName(langCurent) : CardinalDirection.SE.getName(langCurent) ): (dy > 0 ? CardinalDirection.NW.getName(langCurent) : CardinalDirection.SW.getName(langCurent) );

}



}

	 class VectValue {
		// modelisation de vecteur 

		float x = 0, y = 0;

		VectValue() {
			x = y = 0.0f;
		}

		VectValue(float x0, float y0) {
			x = x0;
			y = y0;
		}

		VectValue(VectValue A, VectValue B) {
			// AB ..
			x = B.x - A.x;
			y = B.y - A.y;
		}

		VectValue(VectValue A) {
			//copy
			x = A.x;
			y = A.y;
		}

		// fonction de base
		public void set(float X, float Y) {
			x = X;
			y = Y;
		}

		public void set(VectValue P) {
			x = P.x;
			y = P.y;
		}

		public float norme() {
			return sqrt(x * x + y * y);
		}

		/**
		 * Modifies this vector in place and returns it for chaining. multScal also modifies in
		 * place but returns nothing.
		 */
		public VectValue add(VectValue b) {

			x += b.x;
			y += b.y;
			return this;
		}


		public void multScal(float a) {
			x *= a;
			y *= a;
		}

		public float scalProd(VectValue a) {
			return x * a.x + y * a.y;
		}


		public float vectProd(VectValue a) {
			return x * a.y - y * a.x;
		}

		public boolean colinear(VectValue a) {
			// The tolerance is absolute on the product, so it tightens or loosens with the
			// vectors' lengths.
			if(abs(x * a.y - y * a.x) < 0.0001f ) {
				return true ;
			} else {
				return false ;
			}
		}

    	public boolean perpendicular(VectValue a) {
			if(abs(x * a.x + y * a.y) < 0.0001f ) {
				return true ;
			} else {
				return false ;
			}
		}

		public boolean zero() {
			if (norme() < 0.0001f) {
				return true;
			} else {
				return false;
			}
		}
		public void copyValues(VectValue v){x = v.x; y = v.y;}

		// retourne : normalize ok
		public boolean normalize() {
			float n = norme();
			// The threshold is much smaller than the 1e-4 used by zero(), so a vector can count as
			// zero() and still normalize. On failure the vector is left unchanged.
			if (n > 1e-8f) {
				x = x / n;
				y = y / n;
				return true;
			} else {
				return false;
			}
		}

		// les classiques
		// modif
		public VectValue translate(float tx, float ty) {
			x += tx;
			y += ty;
			return this;
		}

		public VectValue translate(VectValue t) {
			x += t.x;
			y += t.y;
			return this;
		}


		public VectValue rotate(float a) {
			// l'angle pour un rayant dans le gens trigo
			// au sens mathematique (repere droit + y en haut)
			// attention dans le repere gauche (ecran) donc 
			// les rotation ne sont pas le meme ...
			// on centre sur l'origine
			// ICI en 2D !!!

			float c, s, xtmp;
			c = cos(a);
			s = sin(a);
			// xtmp is needed because the new y must use the original x. Rotation is
			// counterclockwise with y up, so it looks clockwise on a y-down screen.
			xtmp = x * c - y * s;
			y = y * c + x * s;
			x = xtmp;
			return this;
		}

		public VectValue rotate(VectValue C, float a) {
			translate(-C.x, -C.y);
			rotate(a);
			translate(C.x, C.y);
			return this;
		}

		public VectValue rotate(float x, float y, float a) {
			translate(-x, -y);
			rotate(a);
			translate(x, y);
			return this;
		}

		// sym axes
		public VectValue symX() {
			y = -y;
			return this;
		}

		public VectValue symY() {
			x = -x;
			return this;
		}

		public VectValue symAxe(float a) {
			// sym / axe passant par 0 et d'angle a
			rotate(-a);
			y = -y;

			return rotate(a);
		}

		public VectValue symAxe(VectValue a) {
			// sym / axe de direction AB
			return symAxe(atan2(a.y, a.x));
		}

		// version duplicate
		public VectValue dupSymX() {
			return new VectValue(x, -y);
		}

		public VectValue dupSymY() {
			return new VectValue(-x, y);
		}

		public VectValue dupRotate(float a) {
			// l'angle pour un rayant dans le gens trigo
			// au sens mathematique (repere droit + y en haut)
			// attention dans le repere gauche (ecran) donc 
			// les rotation ne sont pas le meme ...
			// on centre sur l'origine
			// ICI en 2D !!!

			float c, s, xtmp, ytmp;
			c = cos(a);
			s = sin(a);
			xtmp = x * c - y * s;
			ytmp = y * c + x * s;
			return new VectValue(xtmp, ytmp);
		}

		public VectValue zoom(float a) {
			x *= a;
			y *= a;
			return this;
		}

		public VectValue dupRotate(VectValue axe) {
			// rotation de l'angle de la direction axe
			return dupRotate(atan2(axe.y, axe.x));

		}


		public VectValue dupTranslate(float tx, float ty) {
			return new VectValue(x + tx, y + ty);
		}

		public VectValue dupTranslate(VectValue t) {
			return new VectValue(x + t.x, y + t.y);
		}

		public VectValue copy() {
			return new VectValue(x, y);
		}

    // * Calcule l'angle géométrique entre deux vecteurs (en radians)
	public float angleBetween(VectValue other)
	{
	    float dot = x * other.x + y * other.y;
	    float normProduct = this.norme() * other.norme();

	    if (normProduct < 1e-4f) return 0; // vecteur nul
	    // Rounding can push dot/normProduct slightly past ±1, where acos returns NaN. The result
	    // is unsigned, from 0 to PI, and is 0 when either vector is nearly null.
	    return acos(constrain(dot / normProduct, -1.0f, 1.0f));
	}

	// * Projette ce vecteur sur un autre
	public VectValue projectOnto(VectValue other)
	{
	    // If other is the zero vector, this is a float division by zero. It throws nothing and
	    // both components come out NaN.
	    float scalar = (x * other.x + y * other.y) / (other.x * other.x + other.y * other.y);
	    return new VectValue(other.x * scalar, other.y * scalar);
	}

	// * Renvoie une version normalisée du vecteur (ou null si nul)
	public VectValue getNormalized() { VectValue v = new VectValue(x, y); if (v.normalize()) return v; else return null; } 

	// * Distance entre deux vecteurs (points du plan)
	public float distanceTo(VectValue other)
	{
	    float dx = x - other.x;
	    float dy = y - other.y;
	    return sqrt(dx * dx + dy * dy);
	}

	// * Rotation autour d'un pivot (sans copie)
	public VectValue rotateAround(VectValue pivot, float angle)
	{
	    this.translate(-pivot.x, -pivot.y);
	    this.rotate(angle);
	    this.translate(pivot.x, pivot.y);
	    return this;
	}

	// * Interpolation linéaire vers un autre vecteur (0 -> 1)
	public VectValue lerp(VectValue other, float t)
	{
	    return new VectValue(
	        x + (other.x - x) * t,
	        y + (other.y - y) * t
	    );
	}

	// valeur absolue du produit vectoriel (aire du parallélogramme)
	public float parallelogramArea(VectValue other) { return abs(x * other.y - y * other.x); }

	// direction unitaire vers target (ou null si confondus)
	public VectValue directionTo(VectValue target) { VectValue dir = new VectValue(target.x - x, target.y - y); if (dir.normalize()) return dir; else return null; }

	// Renvoie un vecteur perpendiculaire à gauche (90° sens anti-horaire en repère trigo).
	public VectValue perpendicularLeft() { return new VectValue(-y, x); }

	// Renvoie un vecteur perpendiculaire à droite (90° sens horaire en repère trigo).
	public VectValue perpendicularRight() { return new VectValue(y, -x); }

	// Milieu entre les deux points
	public VectValue midpoint(VectValue other) {
        return new VectValue((x + other.x) / 2f, (y + other.y) / 2f);
    }


	public String cardinalDirection()
{
    // Gestion du cas nul
    if (x == 0 && y == 0) return CardinalDirection.STEADY.getName(langCurent);

    float absX = abs(  x);
    float absY = abs(   y);
      // Axes principaux
    if (absX <= 0.4142f  * absY)
        return (y > 0) ? CardinalDirection.N.getName(langCurent)  : CardinalDirection.S.getName(langCurent) ;
    else if (absY  <= 0.4142f * absX )
        return (x > 0) ? CardinalDirection.E.getName(langCurent)  : CardinalDirection.W.getName(langCurent) ;
    else
      // Directions diagonales
    return (x > 0) ? (y > 0 ? CardinalDirection.NE.getName(langCurent) : CardinalDirection.SE.getName(langCurent) ): (y > 0 ? CardinalDirection.NW.getName(langCurent) : CardinalDirection.SW.getName(langCurent) );

}



public String cardinalDirectionTo(VectValue other)
{
    float dx = other.x-x;
    float dy = other.y-y;

    // Gestion du cas nul
    if (dx == 0 && dy == 0) return CardinalDirection.STEADY.getName(langCurent);

    float absX = abs(dx);
    float absY = abs(dy);
      // Axes principaux
    if (absX <= 0.4142f  * absY)
        return (dy > 0) ? CardinalDirection.N.getName(langCurent)  : CardinalDirection.S.getName(langCurent) ;
    else if (absY  <= 0.4142f * absX )
        return (dx > 0) ? CardinalDirection.E.getName(langCurent)  : CardinalDirection.W.getName(langCurent) ;
    else
      // Directions diagonales
    return (dx > 0) ? (dy > 0 ? CardinalDirection.NE.getName(langCurent) : CardinalDirection.SE.getName(langCurent) ): (dy > 0 ? CardinalDirection.NW.getName(langCurent) : CardinalDirection.SW.getName(langCurent) );

}


	}
 

 /**
  * Angle at C between CP1 and CP2, from 0 to PI with no sign. The inputs are copied, so P1 and P2
  * stay unchanged.
  */
 public float angle3Pts(VectValue C,VectValue P1,VectValue P2) {

	VectValue V1 = P1.copy().translate(-C.x,-C.y) ;
	VectValue V2 = P2.copy().translate(-C.x,-C.y) ;

	return V1.angleBetween(V2) ;

 }
/* ------------------------------------------------------------------*/


int pointedElemGraphVisuColor = color(0xFFFF0000);

	

/*---------------------------------------------------------------------*/
  


	
// CONST format input generique, int, float en général ..

	static final String
	MATCH_STRING_NAME =		"[a-z,A-Z,0-9,_]*?[a-z,A-Z,0-9,_, ]*?" ,
	CHAR_STRING_NAME =		"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_ " ,
	MATCH_INT =				"-?\\d+" ,
	CHAR_INT =	 			"-+0123456789" ,
	MATCH_POSITIV_INT =		"(\\d+?)?",
	CHAR_POSITIV_INT =		"0123456789"  ,
	MATCH_NEGATIV_INT =		"-?(\\d+?)?" ,
	CHAR_NEGATIV_INT =		"-0123456789" ,
	MATCH_FLOAT =			"-?\\d+(\\.\\d*)?([eE][+-]?\\d)?" ,
	CHAR_FLOAT =			"-+0123456789.",
	MATCH_FLOAT_SCIENTIFIC =	"-?\\d+(\\.\\d*)?([eE][+-]?\\d)?([eE][+-]?\\d)?" ,
	CHAR_FLOAT_SCIENTIFIC =		"-+0123456789.eE",
	MATCH_POSITIV_FLOAT =		"\\d+(\\.\\d*)?",
	CHAR_POSITIV_FLOAT =		"0123456789." ,
	MATCH_POSITIV_FLOAT_SCIENTIFIC ="\\d+(\\.\\d*)?([eE][+-]?\\d)?",
	CHAR_POSITIV_FLOAT_SCIENTIFIC ="0123456789.eE" ,
	MATCH_BOOL =				"[0-1]?",// double input
	CHAR_BOOL =					"01" ,
	MATCH_FREE_STRING =			"" ,
	CHAR_FREE_STRING =			"" ,
	MATCH_CHECK_BOX =			"[0-1]*" , // double input autoscroll null...
	CHAR_CHECK_BOX =			"01" ,
	MATCH_FILENAME =			"([A-Z]:)?^[A-Za-z0-9.\\\\]{1,255}$" ,
	CHAR_FILENAME =				"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_\\: " ,
	MATCH_CHECK_BOX_ONE_CHOICE			="[ ]*[X][ ]*",
	CHAR_CHECK_BOX_ONE_CHOICE			=" XxVvTt1\u2713",
	MATCH_CHECK_BOX_MULTIPLE_CHOICE	= "[[ ]*[X][ ]*]*",
	CHAR_CHECK_BOX_MULTIPLE_CHOICE				= "Xx 01\u2713"  ;
	
	
/**
 * Indices into FormatsMatching and CharMatching.
 */
static final int
matchStringName =		0 ,
matchInt =				1 ,
matchFloat =				2 ,
matchFloatScientific =	3 ,

matchPositivFloat =		4 ,
matchPosivFloatScientific = 5,
matchBool =				6,
matchFreeString  =		7 ,
matchCheckBox =			8 ,
matchPositivInt =		9 ,
matchFileName =			10,
matchCheckBoxOneChoice =	11 ,
matchCheckBoxMultipleChoice =	12 ;

	
/**
 * Both tables are indexed by the match* constants above. Entry order must stay aligned with those
 * constants and across the two arrays.
 */
static final String[]  FormatsMatching = {MATCH_STRING_NAME, MATCH_INT, MATCH_FLOAT, MATCH_FLOAT_SCIENTIFIC,MATCH_POSITIV_FLOAT,MATCH_POSITIV_FLOAT_SCIENTIFIC,MATCH_BOOL, MATCH_FREE_STRING,MATCH_CHECK_BOX,MATCH_POSITIV_INT,MATCH_FILENAME , MATCH_CHECK_BOX_ONE_CHOICE , MATCH_CHECK_BOX_MULTIPLE_CHOICE } ;

static final String[]  CharMatching = {CHAR_STRING_NAME, CHAR_INT, CHAR_FLOAT, CHAR_FLOAT_SCIENTIFIC,CHAR_POSITIV_FLOAT,CHAR_POSITIV_FLOAT_SCIENTIFIC,CHAR_BOOL, CHAR_FREE_STRING,CHAR_CHECK_BOX,CHAR_POSITIV_INT,CHAR_FILENAME , CHAR_CHECK_BOX_ONE_CHOICE , CHAR_CHECK_BOX_MULTIPLE_CHOICE } ;

 


 

 class WindowCao extends WindowDraw {
 	ElemGraph base = null ; // atelier de construction
 	ElemGraph selected = null ;


 	// class membre



 	//baseNumber d'element creer
  	long baseNumber = 1 ;
  	//surcharge avec gestion des limites
  	FloatValue xMin,yMin, xMax,yMax;

  	int modeDraw = 0 ;
  	float xStoCursor = 0,yStoCursor = 0 ;
  	int xStoScreen = 0, yStoScreen = 0 ;
  	int lastx = 0,lasty = 0 ;
	int elemGraphPolyColor = 17 ;
	int elemGraphVisuColor = 7 ;
	int elemGraphExtremColor = 16 ;
	int elemGraphPolyPointColor = 18;
	int elemGraphHighLightColor = 15;
	/**
	 * This is a packed opaque red colour, not a palette index like the other colour fields here.
	 */
	int pointedElemGraphVisuColor = color(0xFFFF0000) ;



      /**
       * Copies the outer palette indices into this window, so changes to the outer fields take
       * effect only when this is called.
       */
      public void setColors(){    

		colorBack = colorBackWinGraph ;
		colorForground = colorTrace ;
	
		
	    colTitleZone = colorBackHeader;
	    colTitle = colorTextHeader;
	    colBorderSelected = colorSelectedEdge;
	    colBorderNotSelected = colorSleepingEdge;
	
		elemGraphExtremColor = colorExtremity ;
		elemGraphHighLightColor = colorElemSelected;
		elemGraphVisuColor = colorTrace ;
	
		elemGraphPolyColor = polyColor ;
		elemGraphPolyPointColor = polyPointColor;
			
	}

 	// un clic en bas cree un element graph. Le ponctuel est en dur, le reste est un current object a l'appeleur

 	VariableCursor coordCursor = null ; // point de controle des coordonnees souris

 	WindowCao(int x, int y, int tx, int ty, int tborder, int att, int group,  WindowBase start) { // avec besoin d'element lors des creation
		// Attribute bit 4 is always forced on. The second constructor also forces 8.
		super(x,y,tx,ty,tborder,-1, 10,  att | 4, group, start) ;
		type = 65536 ;
		invY = true ;


 	}



 	WindowCao(int x, int y, int tx, int ty, int tborder, int tit,float stit,  int att, int group,  WindowBase start)
	{ // avec besoin d'element lors des creation
		super(x,y,tx,ty,tborder,tit,stit, att | 4 | 8, group, start) ;
		type = 65536 ;
		invY = true ;


 	}
	// ce qui est different des 2 lances avec un set erase
 	 public void setAttribute(int a) {
 		super.setAttribute(a) ;
 		switch(a) {

 			// Setting or clearing any one of these display bits redraws the interior. A call with
 			// several bits combined matches no case and does not redraw.
 			case 65536 : case 131072 : case 262144 : case 524288 :
 			drawInside() ;
 			break ;
 			default: break ;
 		}
 	}

 	 public void resetAttribute(int a){
 		super.resetAttribute(a) ;

 		switch(a) {
 			case 65536 : case 131072 : case 262144 : case 524288 :
 			drawInside() ;
 			break ;
 			default: break ;
 		}

 	}

	public void drawOneComponent(ElemGraph E)	 
{

		// The stroke must be set before screenDraw, which draws with the current stroke.
		if(E.highLight) {
	   		stroke(GlobalPaletteColor.getColor(elemGraphHighLightColor));
		   
		} else {
			stroke(GlobalPaletteColor.getColor(elemGraphVisuColor));
		}
		strokeWeight(1);
		E.setContext(this) ;
		E.screenDraw() ;
		 
			
	}

	public void drawOneComponentQuick(ElemGraph E)	 
{

		E.setContext(this) ;
		E.screenDraw() ;
		 
			
	}

 	public void drawComponent(){
 		if(getAttribute(524288)) {
		 	drawGrid() ;
 	 	}
 
 		ElemGraph E = getBaseElemGraph();
 		if(E==null) {
 		drawOrthoBasis() ;
			return ;
 		}
 		// Any bit of 0x108000 selects the quick path. The stroke is then set once here, because
 		// drawOneComponentQuick does not set it per element.
 		if(( attribute & 0x108000) > 0) {
  			// trace rapide : un element sur 16, limite a 16 ms
  			long deadLine = System.currentTimeMillis() + 16;
			int nbElemDrawed = 0 ;
			stroke(GlobalPaletteColor.getColor(elemGraphVisuColor));
			strokeWeight(1);
			// 458752 is 65536|131072|262144. Resetting the combined mask matches no single case in
			// resetAttribute, so it does not trigger drawInside. The saved bits are restored after
			// the loop.
			int flag =   458752;
			int flagSto = attribute & flag ;
			resetAttribute(flag) ; 
			while(E !=null) {
					// Only one element in 16 is drawn (indices 0, 16, 32...). The 16 ms deadline
					// is checked only after a draw, so a single slow element can overrun it.
					if((nbElemDrawed & 15) ==0) { 
						 drawOneComponentQuick(E) ;
						if(System.currentTimeMillis() > deadLine) break; // Stop Line
					}
			     E = E.suiv;
				 nbElemDrawed++ ;
			}
			 	
			setAttribute(flagSto) ;
		
		} else {	
			while(E!=null) {
			 	drawOneComponent(E)  ;
			 	E = E.suiv ;
		}
		
		}
		// Drawn last so the axes sit on top of the elements. It is drawn on the empty-list path as
		// well.
		drawOrthoBasis() ;
	
	}

 }
}
