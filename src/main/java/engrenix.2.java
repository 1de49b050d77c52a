import java.io.PrintWriter;
import java.util.Locale;

import processing.core.PApplet;

public class engrenix extends PApplet {
	
	// Global setting
	int arrowColor=19;// palette index for graphic arrow
	
	Palette GlobalPaletteColor=new Palette(paletteBase);

	static int i=0;
	// Global Parameters
	Parameters param =null;
		
	class Frame
	{
		VectValue start,end;
		
		Frame (VectValue P1,VectValue P2)
		{
			start= new VectValue(0,0);
			end= new VectValue(0,0);
			set(P1,P2);
		}
		public void set (VectValue P1,VectValue P2)
		{
			// Stores the corners sorted, so start always holds the minimum and end the maximum
			// whatever order P1 and P2 come in.
			start.set(min(P1.x,P2.x),min(P1.y,P2.y));
			end.set(max(P1.x,P2.x),max(P1.y,P2.y));		
		}
		
		public boolean inFrame(VectValue P)
		{
			// Bounds are inclusive, so points on the edge count as inside.
			if (P.x>=start.x&&P.x<=end.x&&P.y>=start.y&&P.y<=end.y) return true;
			return false;
		}
		
		public boolean inFrame(float x,float y)
		{
			if (x>=start.x&&x<=end.x&&y>=start.y&&y<=end.y) return true;
			return false;
		}	
	}
	boolean workMode=false;

	public class WindowBase extends ObjectGraph{
		
		protected int dx=0,dy=0;// Dx et Dy - translation graphique
		
		protected WindowBase brother;
		protected WindowBase son;
		protected WindowBase father;
		
		
		
		public int  getAbsoluteYPosition () //return the absolute graphics position of the window
		{
			if (father != null){
				// Sums posY up the father chain; a root window returns its own posY.
				return father.getAbsoluteYPosition()+posY;}
			else {
				return posY;
			}
		}
		
		public int  getAbsoluteCenterXPosition () //return the middle x absolute graphics position of the window
		{
			return getAbsoluteXPosition()+sizeWinX/2;
		}
		
		public int  getAbsoluteCenterYPosition () //return the middle y absolute graphics position of the window
		{
			return getAbsoluteYPosition()+(sizeWinY+dy-dx)/2;
		}
		
		public VectIntValue getAbsoluteUpperLeftPosition () //return the absolute upper left position of the window
		{
			if (father==null) return new VectIntValue(posX,posY);
			return father.getAbsoluteUpperLeftPosition().translate(posX,posY);
			}
		
		public VectIntValue getAbsoluteCenterGraphPosition () //return the absolute center position of the graph of the window
		{
			return getAbsoluteUpperLeftPosition().translate(sizeWinX/2,round((sizeWinY+dy-dx)/2.0F));
		}
		
		public VectIntValue getAbsoluteGraphUpperLeftPosition () //return the absolute upper left position of the graph of the window
		{
			if (father==null) return new VectIntValue(posX,posY);
			return father.getAbsoluteUpperLeftPosition().translate(posX+dx,posY+dy);
			}	
		
		public void normalLight() //stop highlighting of the object 
			{
			if (brother!=null) brother.normalLight();
			if (son!=null) son.normalLight();		
		} 
		
		public void setGraphCenter (GeneralParameter GP)
		{
			// Shifts the window so its centre lands on the centre of the GP window in absolute
			// coordinates.
			posX+=GP.sizeWinX/2-(sizeWinX)/2-getAbsoluteXPosition();
			posY+=GP.sizeWinY/2-(sizeWinY)/2-getAbsoluteYPosition();
		} // set uniform transalation to inverse offset

// Default dxf part print function - Do NOTHING
		public boolean dxfPrint(String fileName) {return false;}
		
		public boolean dxfWrite(String fileName) { // Recursively model dxf print through the tree to the window that has the type dxf print
			// Depth-first search that stops at the first window of type 65536. The son subtree is
			// searched before the brother chain.
			if (type==65536) return dxfPrint(fileName); 
			if (son!=null&&son.dxfWrite(fileName)) return true;
			if (brother!=null) return brother.dxfWrite( fileName);
			return false;
		}
		
		
// Default iso part print function - Do NOTHING
		public boolean isoPrint(String fileName,Parameters P) {return false;}
		
		public boolean isoWrite(String fileName,Parameters P) { // Recursively model iso print through the tree to the window that has the type iso print
			if (type==65536) return isoPrint(fileName,P); 
			if (son!=null&&son.isoWrite(fileName,P)) return true;
			if (brother!=null) return brother.isoWrite( fileName,P);
			return false;
		}
	
		// Generic functions for TREE model => fill up brother and son trees recursively		
		public void addElemChain(ElemGraph E){
			// Visits the son subtree, then the brothers, then this window. Every window of type
			// 65536 is acted on and must be a WindowCao for the cast to hold.
			if (son!=null) son.addElemChain(E);
			if (brother!=null) brother.addElemChain(E);
			if (type==65536){
				((WindowCao) this).addElem(E);
				}
		}
		
		public void delAllElem(){
			if (son!=null) son.delAllElem();
			if (brother!=null) brother.delAllElem();
			if (type==65536){
				((WindowCao) this).delAllElemGraph();
				}
		}
		
		public void killComponent()
		{
			if (son!=null) son.killComponent();
			if (brother!=null) brother.killComponent();
			if (type==65536){
				((WindowCao) this).delAllSelectedElemGraph();
				}
		}	
		
		public void invComponent()
		{
			if (son!=null) son.invComponent();
			if (brother!=null) brother.invComponent();
			if (type==65536){
				((WindowCao) this).invAllSelectedElemGraph();
				}
		}
		
		public void flipComponent()
		{
			if (son!=null) son.flipComponent();
			if (brother!=null) brother.flipComponent();
			if (type==65536){
				((WindowCao) this).flipAllSelectedElemGraph();
				}
		}
		
		public void chainEntities()
		{
			if (son!=null) son.chainEntities();
			if (brother!=null) brother.chainEntities();
			if (type==65536){
				((WindowCao) this).chainFromSelectedElemGraph();
				}
		}
		
	}
	
	

	class ElemPoly extends ElemGraph{
// Point arrays are stored as FLOAT arrays to use PROCESSING Graphic routines		
		private float[] x; 
		private float[] y;
		private int nbPoints=0;
		
		
		//Constructor
		ElemPoly(float[] xp,float[] yp, int sty){
			super();
			// Throws when the arrays differ in length. The points are copied, so later changes to
			// xp or yp do not affect this polyline.
			if (xp.length != yp.length) {
				throw new IllegalArgumentException("X and Y arrays must have the same length");
			}
			nbPoints= min(xp.length,yp.length);
			x=new float [nbPoints];
			y=new float [nbPoints];
			for (int i=0;i<nbPoints;i++){
				x[i]=xp[i];
				y[i]=yp[i];				
			}
			style=sty;	
			type=5;
		}
		
		ElemPoly(VectValue[] p, int sty){
			super();
			nbPoints=p.length;
			x=new float [nbPoints];
			y=new float [nbPoints];
			style=sty;	
			suiv=null;
			prec=null;
			type=5;
			for (int i=0;i<nbPoints;i++){
				x[i]=p[i].x;
				y[i]=p[i].y;				
			}	
		}
			
// Copy function creates duplicate of the object
		public ElemPoly copy(){
			// The new polyline gets its own point arrays but shares the same window W.
			ElemPoly P= new ElemPoly(x,y,style);	
			P.reverse=reverse;
			P.W=W;
			return P;
		}
		
// Access function to the starting and ending point of the polyline
		public VectValue getStart(){
			if (nbPoints>0) return new VectValue(x[0],y[0]);
			else return null;
		}
		public VectValue getEnd(){
			if (nbPoints>0) return new VectValue(x[nbPoints-1],y[nbPoints-1]);
			else return null;
		}

// Tangent vector to the polyline at its ending/starting point
		public VectValue tgteEnd(){
			// Needs at least two points, since indices nbPoints-2 and 1 are read. Returns null
			// when the end segment is shorter than 0.0001.
			float d;
			if (!reverse) d=dist(x[nbPoints-1],y[nbPoints-1],x[nbPoints-2],y[nbPoints-2]);
			else d=dist(x[0],y[0],x[1],y[1]);
			if (d>0.0001F){
				if (!reverse) return new VectValue((x[nbPoints-1]-x[nbPoints-2])/d,(y[nbPoints-1]-y[nbPoints-2])/d);
				else return new VectValue((x[0]-x[1])/d,(y[0]-y[1])/d);
			}
			else return null;
		}
		
		public VectValue tgteStart(){
			float d;
			// Returns null when the start segment is shorter than 0.0001.
			if (reverse) d=dist(x[nbPoints-1],y[nbPoints-1],x[nbPoints-2],y[nbPoints-2]);
			else d=dist(x[0],y[0],x[1],y[1]);
			if (d>0.0001F){
				if (reverse) return new VectValue((x[nbPoints-1]-x[nbPoints-2])/d,(y[nbPoints-1]-y[nbPoints-2])/d);
				else return new VectValue((x[0]-x[1])/d,(y[0]-y[1])/d);
			}
			else return null;
	}
		
		public float length(){
			// Sums the segment lengths. For (0,0),(3,4),(3,10) this gives 5+6=11. Fewer than two
			// points gives 0.
			if (nbPoints<2) return 0;
			float l=0;
			for (int i=0;i<nbPoints-1;i++) l+=dist(x[i],y[i],x[i+1],y[i+1]);
			return l;
		}
		
		public VectValue derivativ(float t){
			int i;
			if (nbPoints<2) return null;
			float l=length();
			float lElem=0;
			float lc=0;
			if (!reverse){
				// Walks segments until the accumulated length reaches t*l and returns that
				// segment's direction scaled by the total length. For (0,0),(3,4),(3,10), l=11.
				for (i=0;(i<(nbPoints-2))&&(lc< (t*l));lc+=lElem,i++) {
					lElem=dist(x[i],y[i],x[i+1],y[i+1]);
				}		
				if (lElem>0) return new VectValue((x[i+1]-x[i])*l/lElem,(y[i+1]-y[i])*l/lElem);
				else return null;
			}
			
			else{
				for (i=(nbPoints-1);(i>0)&&(lc< (t*l));lc+=lElem,i--) {
					lElem=dist(x[i],y[i],x[i+1],y[i+1]);
				}
				if (lElem>0) return new VectValue((x[i]-x[i+1])*l/lElem,(y[i]-y[i+1])*l/lElem);
				else return null;
			}
		}

		public VectValue tgte(float t){
			VectValue res;
			res=derivativ(t);
			if (res!=null){
				// Returns null when there is no derivative or it cannot be normalized.
				if (res.normalize())return res;
			}
			return null;
		}

		public void drawPoly(){			
			if (nbPoints<=1) return;
			VectValue point=new VectValue (x[0],y[0]);
			VectValue pointCourant=point.copy();
// Draw each line piece with the arrow flag (131072) turned off			
			boolean arrowFlagSto=W.getAttribute(131072);
			W.resetAttributeNoAction(131072);
			for (int i=1;i<nbPoints;i++){
				pointCourant.set(x[i],y[i]);
				ElemLine L=new ElemLine (point.x,point.y,pointCourant.x,pointCourant.y,style);
				L.W=W;
				L.screenDraw();
				point.set(pointCourant.x,pointCourant.y);
			}
			
			if (arrowFlagSto){
				W.setAttributeNoAction(131072);
			}
			
			
			// Draw the direction arrow if enabled
			
			if (W.getAttribute(131072)&&(nbPoints>1)){
				
				// The clip confines the arrow to the graph part of the window. noClip below lifts
				// it again.
				W.clipGraphPartWindow();
				VectValue pm1=null; 
				VectValue p0=null; 
				VectValue p1=null;

// If the number of point is even takes the two central points else takes three central points and evaluate the angle from the adjacent ones
				
				int mid=(int)((float)nbPoints/2);
				// Even count takes the midpoint of the two central vertices. For 4 points, mid=2
				// gives the midpoint of points 1 and 2. Odd count places the arrow on the middle
				// vertex and aims it from its neighbours. For 5 points, mid=2 puts the arrow on
				// point 2, aimed from point 1 to point 3.
				if((mid*2)==nbPoints){
					pm1 =new VectValue (x[mid-1],y[mid-1]);
					p1  =new VectValue (x[mid],y[mid]);
					p0  =new VectValue ((pm1.x+p1.x)/2,(pm1.y+p1.y)/2);					
				}
				else {
					pm1 =new VectValue (x[mid-1],y[mid-1]);
					p1  =new VectValue (x[mid+1],y[mid+1]);
					p0  =new VectValue (x[mid],y[mid]);
				}				
				// pushStyle/popStyle keep the arrow colour from leaking into later drawing.
				pushStyle();
				stroke(GlobalPaletteColor.getColor(arrowColor));
				if (!reverse ) arrowDrawScreen(p0.x, p0.y, atan2(p1.y-pm1.y, p1.x-pm1.x)); 
				else arrowDrawScreen(p0.x, p0.y, atan2(pm1.y-p1.y,pm1.x- p1.x)); 
				popStyle();
				noClip(); // remove window clip
				
				
			}
				
		}

		
		public void screenDraw(){
			drawPoly();
		}
		
// Logic: move to start point, engage, output the segments (plain moves for style 0, patterned otherwise), finally leave at end point
		public void isoWrite(PrintWriter f,Parameters P){
			float px,py;
			if (nbPoints==0) return;
			if (style==0){ // Only output polygon contours if solid
				moveCNC (f,P,getStart().x,getStart().y,false);
				// The engage step is skipped in workMode.
				if (!workMode) engage(f,P);
				// The pattern position l is carried from one segment to the next so the pattern
				// runs on across vertices.
				float l=0; // length of line already done in the patern
				float [] pat=choosePattern(style);// get hatch pattern
				for (int i=1;i<nbPoints;i++){
					if (reverse){
						px=x[nbPoints-i-1];
						py=y[nbPoints-i-1];						
					}
					else {
						px= x[i];
						py= y[i];
					}
					if (style==0)moveCNC (f,P,px,py,true); // Only output polygon contours if solid
					else l=(float)moveCNCWithPattern(f,param,pat,px,py,l);// advance along the pattern	
				}
				moveCNC (f,P,getEnd().x,getEnd().y,false);
				return;}
			// A non-solid style produces output only when CncNoContinuous is set; otherwise
			// nothing is written.
			if (P.CncNoContinuous){
				moveCNC (f,P,getStart().x,getStart().y,false);
				if (!workMode) engage(f,P);
				float l=0; 
				float [] pat=choosePattern(style); 
				for (int i=1;i<nbPoints;i++){
					if (reverse){
						px=x[nbPoints-i-1];
						py=y[nbPoints-i-1];						
					}
					else {
						px= x[i];
						py= y[i];
					}
					l=(float)moveCNCWithPattern(f,param,pat,px,py,l);
				}
				moveCNC (f,P,getEnd().x,getEnd().y,false);			
				
				return;
			}	
		}
		
// simple output polyline in dxf format
		public void dxfWrite(PrintWriter f,long n){
			if (nbPoints==0) return;
			// The LWPOLYLINE group codes are: 90 vertex count, 70 open flag, 43 constant width,
			// and 10/20/30 for x/y/z of each vertex.
			f.println("0");
			f.println("LWPOLYLINE");
			dxfWriteBaseEntitie(f,n);
			f.append("100\nAbcdPolyline\n");
			f.append(new StringBuilder("90\n  ").append(nbPoints).append("\n").toString()); //nbVertices
			f.append("70\n  0\n"); // flag: 0=open; 1=closed
			f.append("43\n  0\n"); // const width
			
			for (int i=0;i<nbPoints;i++){
			// Locale.US keeps the decimal separator a point whatever the system locale is.
			f.append(new StringBuilder("10\n").append(String.format(Locale.US,"%.6f",x[i])).append("\n").toString()); // x value
			f.append(new StringBuilder("20\n").append(String.format(Locale.US,"%.6f",y[i])).append("\n").toString()); // y value
			f.append("30\n  0\n");
			}			
		}
		
	
		
		public void frame (VectValue min, VectValue max){
			if (nbPoints==0) return;			
			// Writes into the given min and max in place. An empty polyline leaves them untouched.
			min.x=x[0];min.y=y[0];	
			max.x=x[0];max.y=y[0];
			for (int i=1;i<nbPoints;i++){
				min.x=min(min.x,x[i]);min.y=min(min.y,y[i]);
				max.x=max(max.x,x[i]);max.y=max(max.y,y[i]);
			}}
		
		public boolean elemPointed(float xp,float yp, float precision){
// Evaluate if point is near enough to the polyline by constructing theoretical line pieces and using the ElemLine basic function elemPointed			
			if (nbPoints<=1) return false;
			VectValue point=new VectValue (x[0],y[0]);
			VectValue pointCourant;
			for (int i=1;i<nbPoints;i++){
				pointCourant= new VectValue (x[i],y[i]);
				ElemLine L= new ElemLine (point.x,point.y,pointCourant.x,pointCourant.y,style);
				L.W=W;
				// Returns true on the first segment found within precision of the point.
				if (L.elemPointed(xp,yp,precision)) return true;
				point=pointCourant;
			}
				return false;
		}
		
		public String caracteristics(){
			if (nbPoints==0) return new String("Polyline: empty");
			return String.format(Locale.US,"Polyline: [%+.2f;%+.2f] -> [%+.2f;%+.2f]; %d segments",getStart().x, getStart().y,getEnd().x, getEnd().y,nbPoints-1);}
		
		public int addVertex (float nx,float ny){
			// Each call copies both arrays, so appending costs time in proportion to the point
			// count. Returns the new count.
			float [] newX= new float[nbPoints+1];
			float [] newY= new float[nbPoints+1];
// Arrays are resized using the system array copy call to append the new point
			System.arraycopy(x,0,newX,0,nbPoints);
			System.arraycopy(y,0,newY,0,nbPoints);
			newX[nbPoints]=nx;
			newY[nbPoints]=ny;
			x=newX;
			y=newY;
			nbPoints++;
			return nbPoints;			
		}
		
		public int addVertex (VectValue p){
			return addVertex (p.x,p.y);
		}
		
		public VectValue getVertex(int np){
			// Returns null for an index outside 0..nbPoints-1.
			if ((np<0)||(np>=nbPoints))return null;
			return new VectValue(x[np],y[np]);
		}
		
		public ElemBezier polyToBezier(int style){
			return aproximateBezier (x, y, style);					
			}
		
		public ElemPoly translate(VectValue T){
			for (int i=0;i<nbPoints;i++){
				x[i]+=T.x;
				y[i]+=T.y;
			}
			return this;
		}
		
		public ElemPoly rotate(float a){
			// Rotates about the origin by a in radians.
			float ca=cos(a),sa=sin(a);
			for (int i=0;i<nbPoints;i++){
				// The new coordinates go into temporaries so the y formula still uses the old x.
				float nx= x[i]*ca-y[i]*sa;
				float ny= y[i]*ca+x[i]*sa;
				x[i]=nx;y[i]=ny;
				}
			return this;
				
		}
		
		public ElemPoly stretchX(float stx){
			for (int i=0;i<nbPoints;i++) x[i]*=stx;
			return this;
		}
		
		public ElemPoly stretchY(float sty){
			for (int i=0;i<nbPoints;i++) y[i]*=sty;
			return this;
		}
		
		public ElemPoly flip(){
			
			// Reverses the vertex order in place. With an odd count the middle vertex stays put.
			// The reverse flag is not changed.
			for (int i=0;i<nbPoints/2;i++){
				int j=nbPoints-i-1;
				float tx=x[i],ty=y[i];
				x[i]=x[j];y[i]=y[j];x[j]=tx;y[j]=ty;
			}
			return this;
		}
		
		public ElemPoly symXElem(){
			// Mirrors about the X axis by negating y.
			for (int i=0;i<nbPoints;i++) y[i]=-y[i];
			return this;
		}
		
		public ElemPoly symYElem(){
			for (int i=0;i<nbPoints;i++) x[i]=-x[i];
			return this;
		}
		
		public boolean inFrame (Frame F1) {//Verify if all points lie inside the frame
			// An empty polyline returns true.
			for (int i=0;i<nbPoints;i++){
				if (!F1.inFrame(x[i],y[i]))return false;
			}
			return true;
		}
		
// Builds a bezier curve from the polyline points
		private ElemBezier aproximateBezier (float[] x, float[] y, int style){
			return new ElemBezier (x,y,style);
		}
		
		
	}
	
	

	
	
}
