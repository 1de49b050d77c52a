import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Locale;

import processing.core.PApplet;
import processing.core.PGraphics;

public class engrenix extends PApplet{

	int arrowColor=19;
	Palette GlobalPaletteColor=new Palette(paletteBase);
	
	static int i=0;

	class Frame
	{
		VectValue start,end;
		
		Frame(VectValue P1, VectValue P2)
		{
			start=new VectValue(0,0);
			end=new VectValue(0,0);
			set(P1,P2);
		}
		
		public void set(VectValue P1, VectValue P2)
		{
			// Stores the corners as min and max, so the inclusive tests in inFrame work whichever
			// order P1 and P2 come in.
			start.set(min(P1.x,P2.x),min(P1.y,P2.y));
			end.set(max(P1.x,P2.x),max(P1.y,P2.y));
		}
		
		public boolean inFrame(VectValue P)
		{
			if ( (P.x>=start.x) && (P.x<=end.x) && (P.y>=start.y) && (P.y<=end.y) ) return true; else return false;
		}
		
		public boolean inFrame(float x, float y)
		{
			if ( (x>=start.x) && (x<=end.x) && (y>=start.y) && (y<=end.y) ) return true; else return false;
		}
	}
	
	String FORMAT_CNC="%.3f";
	boolean workMode=false;
	int codeG=-1;
	
	/**
	 * Mutable holder so adaptAngles can change both angles in place.
	 */
	class FloatValue
	{
		float v;
		
		FloatValue(float va)
		{
			v=va;
		}
		
		public FloatValue copy()
		{
			return new FloatValue(v);
		}
		
		public void set(float v)
		{
			this.v=v;
		}
		
		public float get()
		{
			return v;
		}
	}
	
	PGraphics screen=null;
	
	class ElemArc extends ElemGraph
	{
		float xc,yc,codedRadius,aInit,aArc; // vrai radius : abs(codedRadius) et sens parcours ssi (reverse XOR codedRadius<0)
		
		ElemArc(float xcenter, float ycenter, float radius, float ad, float af, int sty, long n)
		{
			super();
			xc=xcenter;yc=ycenter;
			codedRadius=radius;
			aInit=ad;aArc=af-ad;
			normalizeAngle();
		    xd=xc+abs(radius)*cos(aInit);
		    yd=yc+abs(radius)*sin(aInit);
		    xf=xc+abs(radius)*cos(aInit+aArc);
		    yf=yc+abs(radius)*sin(aInit+aArc);
		    style=sty;
		    type=2;
		}
		
		ElemArc(VectValue center, float radius, float ad, float af, int sty, long n)
		{
			this(center.x,center.y,radius,ad,af,sty,n);
		}
		
		ElemArc(float xc, float yc, float xd, float yd, float xf, float yf, int sty, long n)
		{
			super(n);
			this.xc=xc; this.yc=yc;this.xd= xd;this.yd=yd;
			codedRadius=dist(xc,yc,xd,yd);
			aInit=atan2(yd-yc,xd-xc);
			while(aInit<0) aInit+=TWO_PI;
			float a=atan2(yf-yc,xf-xc);
			while(a<0) a+=TWO_PI;
			while(a<aInit) a+=TWO_PI;
			aArc=a-aInit;
			normalizeAngle();
		    // The end point is recomputed from the angle, so it lies on the circle even when the
		    // given end point was off the radius.
		    this.xf=this.xc + codedRadius*cos(aInit+aArc);
		    this.yf=this.yc + codedRadius*sin(aInit+aArc);
		    style=sty;
		    type=2;
		}
		
		ElemArc(float xc, float yc, float xd, float yd, float xf, float yf, int sty)
		{
			this(xc,yc,xd,yd,xf,yf,sty,0);
		}
		
		ElemArc(VectValue center, VectValue start, VectValue end, int sty, long n)
		{
			super(n);
			xc=center.x; yc=center.y;xd= start.x;yd=start.y;
			codedRadius=dist(xc,yc,xd,yd);
			aInit=atan2(yd-yc,xd-xc);
			while(aInit<0) aInit+=TWO_PI;
			float a=atan2(end.y-yc,end.x-xc);
			while(a<0) a+=TWO_PI;
			while(a<aInit) a+=TWO_PI;
			aArc=a-aInit;
			normalizeAngle();
		    xf=xc + codedRadius*cos(aInit+aArc);
		    yf=yc + codedRadius*sin(aInit+aArc);
		    style=sty;
		    type=2;
		}

		ElemArc(VectValue center, VectValue start, VectValue end, int sty)
		{
			this(center,start,end,sty,0);
		}

		public ElemArc copy()
		{
			ElemArc A = new ElemArc(xc, yc, codedRadius,aInit,aInit+aArc, style, numBlock);
			A.reverse=reverse; A.W=W;
			return A;
		}
		
		public void frame(VectValue min, VectValue max)
		{
			float da=aArc/8;
			// Widens the caller's min and max in place from eight sampled points, so both must be
			// initialized first.
			for (int i=0;i<8;i++)
			{
				float x=xc + codedRadius*cos(aInit+(float)i*da);
				float y=yc + codedRadius*sin(aInit+(float)i*da);
				if (min.x>x) min.x=x;
				if (min.y>y) min.y=y;
				if (max.x<x) max.x=x;
				if (max.y<y) max.y=y;
			}
		}
		
		public void dxfWrite(PrintWriter f, long n)
		{
			f.println("0");f.println("ARC");
			dxfWriteBaseEntitie(f,n);
			f.append("100\nAcDbCircle\n");
			// Locale.US keeps a decimal point regardless of the system locale.
			f.append("10\n"+String.format(Locale.US,"%.6f",xc)+"\n");
			f.append("20\n"+String.format(Locale.US,"%.6f",yc)+"\n");
			f.append("40\n"+String.format(Locale.US,"%.6f",codedRadius)+"\n");
			f.append("100\nAcDbArc\n");
			float ai=aInit,af=aInit+aArc;
			while(ai>=TWO_PI) ai-=TWO_PI;while(ai<0) ai+=TWO_PI;
			while(af>=TWO_PI) af-=TWO_PI;while(af<0) af+=TWO_PI;
			f.append("50\n"+String.format(Locale.US,"%.6f",ai*180/PI)+"\n");
			f.append("51\n"+String.format(Locale.US,"%.6f",af*180/PI)+"\n");
		}
		
		public VectValue getEnd()
		{
			if (reverse) return new VectValue(xd,yd);
			  else return new VectValue(xf,yf);
		}
		
		public VectValue getStart()
		{
			if (reverse) return new VectValue(xf,yf);
				else return new VectValue(xd,yd);
		}
		
		public void isoWrite(PrintWriter f, Parameters P)
		{
			if (style==0)
			{
				// Travel is counterclockwise unless reversed, and a negative coded radius inverts
				// it again, following the rule on the fields.
				boolean trigo=!reverse;
				if (codedRadius<0) trigo=!trigo;
				moveCNC(f,P,getStart().x,getStart().y,false);
				// Engages the tool only when not already in work mode.
				if (! workMode) engage(f,P);
				if (trigo)
				  {
					// G03 is a counterclockwise arc move in G-code; G02 is clockwise.
					f.print("G03 ");codeG=3;
				  }
				else 
				  {
					f.print("G02 ");codeG=2;
				  }
				f.print("F"+P.Speed+" ");
				f.print("X"+String.format(Locale.US,FORMAT_CNC,getEnd().x));
				f.print(" Y"+String.format(Locale.US,FORMAT_CNC,getEnd().y));
				f.print(" I"+String.format(Locale.US,FORMAT_CNC,xc-getStart().x));
				f.println(" J"+String.format(Locale.US,FORMAT_CNC,yc-getStart().y));
				// Records the tool position at the arc end for the next move.
				P.XCourant.v=getEnd().x;P.YCourant.v=getEnd().y;
			}
			else
			{
				boolean CNCpointThrough=P.CncNoContinuous;
			}
		}
		
		public String caracteristics()
		{
			float ai=aInit,a=aArc;
			while (ai>TWO_PI) ai-=TWO_PI;
			while (a>TWO_PI) a-=TWO_PI;
			String res="";
			res+="Arc : Center ["+String.format(Locale.US,"%.2f",xc)+";"+String.format(Locale.US,"%.2f",yc)
			+ "] Radius: "+String.format(Locale.US,"%.2f",codedRadius);
			// For a reversed arc the start and end angles are swapped in the text.
			if (reverse) res+=" Ainit: "+String.format(Locale.US,"%.4f",(ai+a)*180/PI)+ "\u00b0"
					+" A: "+String.format(Locale.US,"%.4f",ai*180/PI)+"\u00b0";
			else res+=" Ainit: "+String.format(Locale.US,"%.4f",ai*180/PI) + "\u00b0"
					+" A: "+String.format(Locale.US,"%.4f",(ai+a)*180/PI)+"\u00b0";
			return res;
		}
		
		public void screenDraw()
		{			
			float[] pattern=null;
			// Same direction rule as isoWrite: reverse XOR negative radius.
			boolean running=reverse;if (codedRadius<0) running=! running;
			pattern=choosePattern(style);
			if (pattern!=null) dashArc(xc,yc,codedRadius,aInit,aInit+aArc,pattern,running);
				else plainArc(xc,yc,codedRadius,aInit,aInit+aArc,running);
		}
		
		public boolean elemPointed(float x, float y, float precision)
		{
			if (abs(dist(xc,yc,x,y)-codedRadius)<precision)
			{
				float da=aArc;
				// A near-zero sweep is tested as a single point at the start.
				if (abs(da)<0.0001f)
				{
					if (dist(xc+codedRadius*cos(aInit),yc+codedRadius*sin(aInit),x,y)<precision) return true;
				} else {
					float a=atan2(y-yc,x-xc);
					if (codedRadius>0)
					{
						while (a<aInit) a+=TWO_PI;
						if (a<aInit+aArc) return true;
					} else {
						while (a<aInit+aArc) a+=TWO_PI;
						float af=aInit+aArc;
						while (af<aInit) af+=TWO_PI;
						if (a<af) return true;
					}
				}
			}
			return false;
		}
		
		public void dashArc(float xc, float yc, float r, float ad, float af, float[] spacingDef, boolean reverse)
		{
			if (W.preclipArc(xc,yc,r,aInit,aArc))
			{
			  W.clipGraphPartWindow();
			  noFill();
			  FloatValue Ad=new FloatValue(ad);
			  FloatValue Af=new FloatValue(af);
			  adaptAngles(Ad,Af);
			  if (! dashedArc(xc,yc,r,Ad.v,Af.v,spacingDef))
				    arc(W.xScreen(xc),W.yScreen(yc),2*r*W.echXY,2*r*W.echXY,Ad.v,Af.v);
			  if (W.getAttribute(131072)) // arrow display flag
				arrowArc(xc,yc,r,ad,af,reverse);
			  noClip();
			}
		}
		
		public boolean dashedArc(float xc, float yc, float r, float ad, float af, float[] spacingDef)
		{
			while (af<ad) af+=TWO_PI; // Arc non orienté
			// Works on a copy so the caller's pattern array is not rescaled.
			float[] spacing=Arrays.copyOf(spacingDef,spacingDef.length);
			float distance=r*(af-ad)*W.echXY; float patternSize=0.0f;
			for (int i=0;i<spacing.length;i++) patternSize+=spacing[i];
			int nbPattern=round(distance/patternSize);
			// An arc shorter than half a pattern rounds to zero patterns; returning false makes
			// the caller draw it as a plain arc.
			if (nbPattern==0) return false;
			// Dashes are scaled so a whole number of patterns fills the arc. Example: a 31.4 px
			// arc with pattern {5,3} (size 8) gives round(3.93) = 4 patterns, and each entry is
			// scaled by 31.4/32 ≈ 0.98.
			float echPattern = distance/ (nbPattern*patternSize);
			for (int i=0;i<spacing.length;i++) spacing[i]*=echPattern;
			float patternAngle[] = new float[spacing.length];
			for (int i=0;i<spacing.length;i++) patternAngle[i] = spacing[i] / (r*W.echXY);
			boolean drawActive = true;
			float afinal,acourant=ad;
			for (int i=0;i<nbPattern;i++)
			{
				// Every pattern repetition starts with a drawn segment.
				drawActive = true;
				for (int j=0;j<spacing.length;j++)
				{
					afinal = acourant + patternAngle [j];
					if (drawActive) arc(W.xScreen(xc),W.yScreen(yc),2*r*W.echXY,2*r*W.echXY,acourant,afinal);
					acourant=afinal; drawActive = !  drawActive;
				}
			}
	        if (W.getAttribute(65536)) // end points display flag
	        {
	          stroke(color(0,255,0)); // focus point
	          screen.circle(W.xScreen(xd),W.yScreen(yd),4);
	  		  screen.circle(W.xScreen(xf),W.yScreen(yf),4);
	        }  
			return true;
		}
		
		public void plainArcNoClip(float xc, float yc, float r, float ad, float af,boolean reverse)
		{
		  FloatValue Ad=new FloatValue(ad);
		  FloatValue Af=new FloatValue(af);
		  adaptAngles(Ad,Af);
		  arc(W.xScreen(xc),W.yScreen(yc),2*r*W.echXY,2*r*W.echXY,Ad.v,Af.v);
		  if (W.getAttribute(131072)) // arrow display flag
			arrowArc(xc,yc,r,ad,af,reverse);
		}
		
		public void plainArc(float xc, float yc, float r, float ad, float af,boolean reverse)
		{
		  if (W.preclipArc(xc,yc,r,aInit,aArc))
		  {
			  W.clipGraphPartWindow();
			  noFill();
			  plainArcNoClip(xc,yc,r,ad,af,reverse);
		        if (W.getAttribute(65536)) // end points display flag
		        {
		          stroke(color(0,255,0)); // focus point
		          screen.circle(W.xScreen(xd),W.yScreen(yd),4);
		  		  screen.circle(W.xScreen(xf),W.yScreen(yf),4);
		        } 
		  noClip();
		  }
		}
		
		public void arrowArc(float xc, float yc, float r,float ad, float af,boolean reverse)
		{
			float dx=r*cos((ad+af)/2);  // offset of the arc midpoint from the center
			float dy=r*sin((ad+af)/2);
			float a=0;
			if (W.invY && W.invX){dx=xc+dx;dy=yc+dy;a=HALF_PI+ad+(af-ad)/2;}
			if (W.invY && ! W.invX){dx=xc+dx;dy=yc+dy;a=(PI+ad+af)/2;}
			if (! W.invY && ! W.invX){dx=xc+dx;dy=yc+dy;a=(ad+af+PI)/2;}
			if (! W.invY && W.invX){dx=xc+dx;dy=yc+dy;a=(ad+af+PI)/2;}
			if (reverse) a=a+PI;
			pushStyle();
			stroke(GlobalPaletteColor.getColor(arrowColor));
			arrowDrawScreen(dx,dy,a);
			popStyle();
		}
		
		public ElemArc translate(VectValue T)
		{
			xd+=T.x;yd+=T.y;xf+=T.x;yf+=T.y;xc+=T.x;yc+=T.y;
			return this;
		}
		
		public ElemArc rotate(float a)
		{
			float ca=cos(a),sa=sin(a),nx,ny;
			nx=xd*ca-yd*sa;ny=yd*ca+xd*sa;xd=nx;yd=ny;
			nx=xf*ca-yf*sa;ny=yf*ca+xf*sa;xf=nx;yf=ny;
			// Rotation is about the origin; the sweep aArc stays unchanged.
			nx=xc*ca-yc*sa;ny=yc*ca+xc*sa;xc=nx;yc=ny;
			aInit+=a;	
			normalizeAngle();
			return this;
		}
		
		public  ElemArc stretchX(float stx)
		{
			// Only the center and radius are scaled, so the result stays circular and the end
			// points are recomputed from the angles.
			xc*=stx;codedRadius*=stx;
			xd=xc+codedRadius*cos(aInit);
			yd=yc+codedRadius*sin(aInit);
			xf=xc+codedRadius*cos(aInit+aArc);
			yf=yc+codedRadius*sin(aInit+aArc);
			return this;
		}
		public  ElemArc stretchY(float sty)
		{
			yc*=sty;codedRadius*=sty;
			xd=xc+codedRadius*cos(aInit);
			yd=yc+codedRadius*sin(aInit);
			xf=xc+codedRadius*cos(aInit+aArc);
			yf=yc+codedRadius*sin(aInit+aArc);
			return this;
		}
		
		public ElemArc flip()
		{
			reverse= ! reverse;
			return this;
		}
		
		/*
		Symetrie par rapport a l'axe X (changement de signe de y)
		 => Inverse yc et Ainit, puis le sens de parcours
		 */
		public ElemArc symXElem()
		{
			yc=-yc;
			// Mirroring across X maps angle θ to -θ, so the old end becomes the new start.
			// Example: an arc 30° to 90° gives aInit = -30 - 60 + 360 = 270°, spanning 270° to
			// 330°; flip() then keeps the original travel order.
			aInit=-aInit-aArc+TWO_PI;
			normalizeAngle();
		    xd=xc+codedRadius*cos(aInit);
		    yd=yc+codedRadius*sin(aInit);
		    xf=xc+codedRadius*cos(aInit+aArc);
		    yf=yc+codedRadius*sin(aInit+aArc);
		    flip();
			return this;
		}
		
		public ElemArc symYElem()
		{
			xc=-xc;
			// Mirroring across Y maps θ to π - θ, so the old end becomes the new start. Example:
			// 30° to 90° gives aInit = -30 - 60 + 180 = 90°, spanning 90° to 150°.
			aInit=-aInit-aArc+PI;
			normalizeAngle();
			xd=xc+codedRadius*cos(aInit);
			yd=yc+codedRadius*sin(aInit);
			xf=xc+codedRadius*cos(aInit+aArc);
			yf=yc+codedRadius*sin(aInit+aArc);
		    flip();
			return this;
		}
		
		public void normalizeAngle()
		{
			while (aInit<0) aInit+=TWO_PI;
			while (aInit>=TWO_PI) aInit-=TWO_PI;
			while (aArc<0) aArc+=TWO_PI;
			while (aArc>=TWO_PI) aArc-=TWO_PI;

		}
		
		public VectValue tgteEnd()
		{
			if (reverse) return new VectValue(sin(aInit),-cos(aInit));
			  else return new VectValue(sin(aInit+aArc),-cos(aInit+aArc));
		}
		
		public VectValue tgteStart()
		{
			if (reverse) return new VectValue(sin(aInit),-cos(aInit));
			  else return new VectValue(sin(aInit+aArc),-cos(aInit+aArc));
		}
		
		public VectValue tgte(float t)
		{
			// Unit tangent: counterclockwise when forward, negated at the mirrored parameter when
			// reversed.
			if (! reverse) return new VectValue(-sin(aInit+t*aArc),cos(aInit+t*aArc));
			   else return new VectValue(sin(aInit+(1-t)*aArc),-cos(aInit+(1-t)*aArc));
		}
		
		public VectValue derivativ(float t)
		{
			// Scaled by aArc times the radius, the arc length per unit of t.
			float a=aArc*codedRadius;
			if (! reverse) return new VectValue(-sin(aInit+t*aArc)*a,cos(aInit+t*aArc)*a);
			   else return new VectValue(sin(aInit+(1-t)*aArc)*a,-cos(aInit+(1-t)*aArc)*a);
		}
		
		public VectValue coordCurve(float t)
		{
		  // t runs from 0 at the start to 1 at the end, in travel order.
		  if (reverse) t=1-t;
		  return new VectValue(xc + codedRadius*cos(aInit+aArc*t),
				             yc + codedRadius*sin(aInit+aArc*t));
		}
		
		public boolean inFrame(Frame F)
		{
			float da=aArc/4;
			float a=aInit;
			for (int i=0;i<4;i++)
			{
				// The arc counts as inside only if all four sampled points are inside the frame.
				if (! F.inFrame(xc + abs(codedRadius)*cos(a),yc + abs(codedRadius)*sin(a))) return false;
				a+=da;
			}
			return true;
		}
	}
}
