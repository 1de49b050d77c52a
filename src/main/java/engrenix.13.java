import java.util.Arrays;

import processing.core.PApplet;
import processing.core.PImage;

public class engrenix extends PApplet {

   int colorBackMire=2;
   int colorTextMire=4;

   static int i=0;

   int cursorActive=1;
   int actionState=0;

   Cursor cursLateral=null;
   Cursor cursSupInf=null;
   Cursor cursUpLeft=null;
   Cursor cursUpRight=null;
   Cursor cursSelectElemGraph=null;
   Cursor cursInterogation=null;
   Cursor cursFile=null;
   Cursor cursPen=null;
   Cursor cursCopy=null;
   Cursor cursPaste=null;
   Cursor cursDel=null;
   Cursor cursText=null;
   Cursor cursIn=null;
   Cursor cursOut=null;
   Cursor cursPrinter=null;
   Cursor cursHand=null;
   Cursor cursZoomPlus=null;
   Cursor cursZoomLess=null;
   Cursor cursZoom=null;
   Cursor cursZoomFrame=null;
   Cursor cursCoordinate=null;
   Cursor cursArrowUL=null;
   Cursor cursArrowUR=null;
   Cursor cursArrowDL=null;
   Cursor cursArrowDR=null;
   Cursor cursSlide=null;
   Cursor cursHandClose=null;
   Cursor cursWhoIs=null;
   Cursor cursBibli=null;
   Cursor cursGlasses=null;
   Cursor cursWindow=null;

   public void createCursors() {
      cursLateral=new Cursor("cursLateral.png",16,16);
      cursSupInf=new Cursor("cursSupInf.png",16,16);
      cursUpLeft=new Cursor("cursAngleUpLeft.png",16,16);
      cursUpRight=new Cursor("cursAngleUpRight.png",16,16);
      cursSelectElemGraph=new Cursor("cursSelectElemGraph.png",16,16);
      cursInterogation=new Cursor("cursInterogation.png",16,16);
      cursFile=new Cursor("cursFile.png",16,16);
      cursPen=new Cursor("cursPen.png",5,28);
      cursCopy=new Cursor("cursCopy.png",16,16);
      cursPaste=new Cursor("cursPaste.png",16,16);
      cursDel=new Cursor("cursDel.png",16,16);
      cursText=new Cursor("cursText.png",16,16);
      cursIn=new Cursor("cursIn.png",16,16);
      cursOut=new Cursor("cursOut.png",16,16);
      cursPrinter=new Cursor("cursPrinter.png",16,16);
      cursHand=new Cursor("cursHand.png",16,16);
      cursZoomLess=new Cursor("cursZoomL.png",0,0);
      cursZoom=new Cursor("cursZoom.png",0,0);
      cursZoomPlus=new Cursor("cursZoomP.png",0,0);
      cursZoomFrame=new Cursor("cursZoomFrame.png",0,0);
      cursCoordinate=new Cursor("cursCoordinate.png",0,0);
      cursArrowUL=new Cursor("cursArrowUL.png",0,0);
      cursArrowUR=new Cursor("cursArrowUR.png",31,0);
      cursArrowDL=new Cursor("cursArrowDL.png",0,31);
      cursArrowDR=new Cursor("cursArrowDR.png",31,31);
      cursSlide=new Cursor("cursSlide.png",16,16);
      cursHandClose=new Cursor("cursHandClose.png",16,0);
      cursFrameSto=new FrameCursor();
      cursWhoIs=new Cursor("cursWhoIs.png",0,0);
      cursWindow=new Cursor("cursWindow.png",0,0);
      cursBibli= new Cursor("cursBibli.png", 16, 16);
      cursGlasses=new Cursor("cursGlasses.png",16,16);

   }

   // Selects the mouse cursor from its code; unknown codes fall back to the arrow (code 0)
   public void setCursor(int curs) {
      // Requesting the code already active does nothing. Since cursorActive starts at 1, an
      // initial setCursor(1) leaves the system cursor untouched.
      if (curs==cursorActive) return;
      switch (curs) {
         case 1:
         case 2:
            cursor(ARROW);
         break;
         case 3:
            cursor(HAND);
         break;
         case 4:
         case 5:
            cursor(cursSupInf.content,cursSupInf.dx,cursSupInf.dy);
         break;
         case 6:
         case 7:
            cursor(cursLateral.content,cursLateral.dx,cursLateral.dy);
         break;
         case 8:
         case 9:
            cursor(cursUpLeft.content,cursUpLeft.dx,cursUpLeft.dy);
         break;
         case 10:
         case 11:
            cursor(cursUpRight.content,cursUpRight.dx,cursUpRight.dy);
         break;
         case 12:
            cursor(cursSelectElemGraph.content,cursSelectElemGraph.dx,cursSelectElemGraph.dy);
         break;
         case 13:
            cursor(cursInterogation.content,cursInterogation.dx,cursInterogation.dy);
         break;
         case 14:
            cursor(cursFile.content,cursFile.dx,cursFile.dy);
         break;
         case 15:
         case 25:
            cursor(MOVE);
            break;
         case 16:
            cursor(cursText.content,cursText.dx,cursText.dy);
            break;
         case 17:
            cursor(WAIT);
            break;
         case 18:
            cursor(cursCopy.content,cursCopy.dx,cursCopy.dy);
            break;
         case 19:
            cursor(cursPaste.content,cursPaste.dx,cursPaste.dy);
            break;
         case 20:
            cursor(cursDel.content,cursDel.dx,cursDel.dy);
            break;
         case 21:
            cursor(cursPen.content,cursPen.dx,cursPen.dy);
            break;
         case 22:
            cursor(cursIn.content,cursIn.dx,cursIn.dy);
            break;
         case 23:
            cursor(cursOut.content,cursOut.dx,cursOut.dy);
            break;
         case 24:
            cursor(cursPrinter.content,cursPrinter.dx,cursPrinter.dy);
            break;
         case 26:
         case 30:
            cursor(cursHand.content,cursHand.dx,cursHand.dy);
            break;
         // Codes 27 and 28 keep whatever cursor is shown and only record the code.
         case 27:
         case 28:
            break;
         case 29:
            cursor(cursSlide.content,cursSlide.dx,cursSlide.dy);
            break;
         case 31:
            cursor(cursZoomPlus.content,cursZoomPlus.dx,cursZoomPlus.dy);
            break;
         case 32:
            cursor(cursZoomLess.content,cursZoomLess.dx,cursZoomLess.dy);
            break;
         case 33:
            cursor(cursZoom.content,cursZoom.dx,cursZoom.dy);
            break;
         case 34:
            cursor(cursCoordinate.content,cursCoordinate.dx,cursCoordinate.dy);
            break;
         case 35:
            cursor(cursZoomFrame.content,cursZoomFrame.dx,cursZoomFrame.dy);
            break;
         case 36:
         cursor(cursArrowUL.content,cursArrowUL.dx,cursArrowUL.dy);
            break;
         case 37:
           cursor(cursArrowDL.content,cursArrowDL.dx,cursArrowDL.dy);
           break;
         case 38:
           cursor(cursArrowUR.content,cursArrowUR.dx,cursArrowUR.dy);
           break;
         case 39:
           cursor(cursArrowDR.content,cursArrowDR.dx,cursArrowDR.dy);
           break;
         case 40:
           cursor(cursHandClose.content,cursHandClose.dx,cursHandClose.dy);
           break;
         case 41:
           cursor(cursWhoIs.content,cursWhoIs.dx,cursWhoIs.dy);
           break;
         case 42:
           cursor(cursWindow.content,cursWindow.dx,cursWindow.dy);
           break;
         case 43:
           cursor(cursBibli.content,cursBibli.dx,cursBibli.dy);
           break;
         case 44:
           cursor(cursGlasses.content,cursGlasses.dx,cursGlasses.dy);
           break;
         // Unknown codes show the arrow and are recorded as 0, so a later call with the same
         // unknown code is not skipped.
         default:
         cursor(ARROW);
         curs=0;
      }
      cursorActive=curs;
   }

   class FrameCursor {
      VectValue pStart=new VectValue();
      VectValue pEnd=new VectValue();
      int nAff=0;

      FrameCursor() {
         setInit(0,0);
         nAff=0;
      }

      FrameCursor(float x,float y) {
         setInit(x,y);
         nAff=0;
      }

      public void setInit(float x,float y) {
         pStart.x=x;pStart.y=y;
         pEnd.x=x;pEnd.y=y;
         nAff=0;
      }

      public boolean zero() {
         if (sq(pStart.x-pEnd.x)+sq(pStart.y-pEnd.y)<1) return true;
         else return false;
      }
      public void draw() {
         nAff++;
         boolean aff=setApropriateCursor();
         if (aff) cadreOpVideo((int)pStart.x,(int)pStart.y,(int)pEnd.x,(int)pEnd.y);
      }
      
      public void end(float x,float y) {
         pEnd.x=x;
         pEnd.y=y;
         setApropriateCursor();
      }
      
      // Picks the arrow cursor matching the drag direction; false when the frame is empty
      public boolean setApropriateCursor() {
         if (abs(pStart.x-pEnd.x)<1&&abs(pStart.y-pEnd.y)<1) {
            setCursor(42);
            return false;
         } else if (pStart.x>=pEnd.x) {
            if (pStart.y>=pEnd.y) setCursor(36);
            else setCursor(37);
         } else if (pStart.y>=pEnd.y) setCursor(38);
         else setCursor(39);
         return true;
      }

      /**
       * Draws once more only when draw has run an odd number of times, which brings the count back
       * to even.
       */
      public void clear() {
         if ((nAff&1)>0) draw();
      }
      
      public void copy(FrameCursor C) {
         pStart.copyValues(C.pStart);
         pEnd.copyValues(C.pEnd);
         nAff=C.nAff;
      }

      /**
       * Draws at the current end before moving it, so one draw at the old position pairs with one
       * at the new.
       */
      public void moveEnd(float x,float y) {
         cursFrame.draw();
         cursFrame.end(x,y);
      }

      public void move(float x,float y) {
         cursFrame.moveEnd(x,y);  
         cursFrame.draw();
      }
      
      @Override
      public void finalize() {
         pStart=null;
         pEnd=null;
      }
   }

   FrameCursor cursFrame=null;
   FrameCursor cursFrameSto=null;

   /**
    * Replaces the whole state rather than setting a bit. Codes 8 and 128 also drop the current
    * frame.
    */
   public void setActionState(int s) {
      actionState=s;
      switch (s) {
         case 1:setCursor(33);break;
         case 2:setCursor(31);break;
         case 4:setCursor(32);break;
         case 8:
         case 128:
            cursFrame=null;
            setCursor(42);
            break;
         case 16:setCursor(30);break;
         case 32:setCursor(41);break;
         case 64:setCursor(34);break;
         case 255:setCursor(2);break;
         case 256:setCursor(41);break;
      }
   }

   /**
    * Clears bits 1 through 128 (mask 255). Bit 256 is not part of the mask and stays set.
    */
   public void resetActionStateAll() {
      resetActionState(128+64+32+16+8+4+2+1);
   }

   public void resetActionState(int s) {
      actionState&=(~s);
      if (actionState==0) {
         setCursor(2);
      }
   }

   public int getActionState() {
      return actionState;
   }

   /**
    * True when any bit of s is set, not only when all of them are.
    */
   public boolean getActionState(int s) {
      if ((actionState&s)>0) return true;
      else return false;
   }

   class VariableCursor {
      int posX,posY;
      int sizeWinX=0,sizeWinY=0;
      int charSize=10;
      PImage backGround=null;
      String[] text=null;

      VariableCursor(int x,int y,int sizeChar) {
         posX=x;posY=y;
         backGround=null;
         charSize=sizeChar;
         computeSizeXY();
         backGround=null;
      }
      
      public void computeSizeXY() {
         pushStyle();
         sizeWinX=0;
         sizeWinY=0;
         textSize(charSize);
         if (text!=null) {
            for (int i=0;i<text.length;i++) {
               if (text[i]!=null) {
                  int s=round(textWidth(text[i]));
                  sizeWinX=max(sizeWinX,s);
                  // Compound assignment to int truncates each step. With charSize 10, two lines
                  // give 12 then 24 (not 25), and the final height is 34.
                  sizeWinY+=1.25f*charSize;
              }
            }
            // 50 covers the 40 pixel left offset of the box, the 4 pixel text inset and a 6 pixel
            // right margin.
            sizeWinX+=50;
            sizeWinY+=10;
         } else {
            sizeWinX=50;
            sizeWinY=10;
         }
         popStyle();
      }

      /**
       * text must be set before drawing, because the loop reads text.length.
       */
      public void draw(int x,int y) {
         pushStyle();
         posX=x;posY=y;
         stroke(color(255,255,255));
         fill(getPaletteColor(colorBackMire));
         // The 2 pixel margin used by save and clear covers this 3 pixel stroke around the box.
         strokeWeight(3);
         rect(posX+40,posY,sizeWinX-40,sizeWinY,5);
         float py=0.25f*charSize+3;
         textAlign(LEFT,TOP);
         textSize(charSize);
         fill(getPaletteColor(colorTextMire));
         for (int i=0;i<text.length;i++) {
            if (text[i]!=null) {
               text(text[i],posX+4+40,posY+py);
               py+=1.25f*charSize;
            }
         }
         popStyle();
      }
      
      public void move(int x,int y) {
         // Order matters: restore the old area, save the new one, then draw, so the saved image
         // never contains the box itself.
         clear();
         posX=x;
         posY=y;
         save();
         draw(x,y);
      }
      
      public void setText(String[] t) {
         text=new String[t.length];
         for (int i=0;i<t.length;i++) {
            if (t[i]!=null) text[i]=t[i];
         }
         // clear runs before the size is recomputed, so the old image is restored at its old place
         // and size.
         clear();
         computeSizeXY();
         save();
         draw(posX,posY);
      }
      
      public void moveText(String t[],int x,int y) {
         text=new String[t.length];
         for (int i=0;i<t.length;i++) {
            if (t[i]!=null) text[i]=t[i];
         }
         clear();
         posX=x;posY=y;
         computeSizeXY();
         save();
         draw(x,y);
      }

      // Restores the screen area saved under the cursor box
      public void clear() {
         if (backGround!=null) image(backGround,posX-2,posY-2);
      }
      
      public void save() {
         // Captures the screen area under the box plus 2 pixels on each side.
         backGround=get(posX-2,posY-2,sizeWinX+4,sizeWinY+4);
      }

   }

   class Frame {
      VectValue start=new VectValue(0,0);
      VectValue end=new VectValue(0,0);
      Frame(VectValue P1,VectValue P2) {
         set(P1,P2);
      }
      
      /**
       * Normalizes the corners so start holds the minima and end the maxima, whatever order P1 and
       * P2 come in.
       */
      public void set(VectValue P1,VectValue P2) {
         start.set(min(P1.x,P2.x),min(P1.y,P2.y));
         end.set(max(P1.x,P2.x),max(P1.y,P2.y));
      }

      /**
       * Edges count as inside.
       */
      public boolean inFrame(VectValue P) {
         if (P.x>=start.x&&P.x<=end.x&&P.y>=start.y&&P.y<=end.y) return true;
         else return false;
      }

      public boolean inFrame(float x,float y) {
         if (x>=start.x&&x<=end.x&&y>=start.y&&y<=end.y) return true;
         else return false;
      }
   }

   // Cumulative chord lengths normalized to [0,1]; null when fewer than 2 points or zero length
   public double[] computeti(float[] x,float[] y) {
      int n=min(x.length,y.length);
      if (n<2) return null;
      double res[]=new double[n];
      res[0]=0;
      for (int i=1;i<n;i++) {
         res[i]=dist(x[i-1],y[i-1],x[i],y[i])+res[i-1];
      }
      double totalLength=res[n-1];
      if (totalLength<1e-8f) return null;
      for (int i=1;i<n-1;i++) {
         res[i]/=totalLength;
      }
      // The last value is set to exactly 1 rather than divided, so rounding cannot leave it
      // slightly off 1.
      res[n-1]=1;
      return res;
   }

   // Gauss-Jordan elimination with partial pivoting; null if the system is singular
   public static double[] solveSystem(double A[][],double B[]) {
      int n=B.length;
      if (A.length!=n||!(A[0].length==n)) return null;
      double[][] matrice=new double[n][n];
      double[]   vecteur=new double[n];          
      for (int i=0;i<n;i++) {
         vecteur[i]=B[i];
         System.arraycopy(A[i],0,matrice[i],0,n);
      }
      // Partial pivoting: the row with the largest absolute value in column k is swapped up before
      // dividing, and a pivot under 1e-10 counts as singular.
      for (int k = 0; k < n; k++) {
         int max = k;
         for (int i = k + 1; i < n; i++) {
               if (Math.abs(matrice[i][k]) > Math.abs(matrice[max][k])) max = i;
         }
         double[] tempMatrice = matrice[k];
         matrice[k] = matrice[max];
         matrice[max] = tempMatrice;
         double tempVecteur = vecteur[k];
         vecteur[k] = vecteur[max];
         vecteur[max] = tempVecteur;
         if (Math.abs(matrice[k][k]) < 1e-10f) return null;
         for (int j = k + 1; j < n; j++) {
               matrice[k][j] /= matrice[k][k];
         }
         vecteur[k] /= matrice[k][k];
         matrice[k][k] = 1.0;
         for (int i = 0; i < n; i++) {
            if (i != k && matrice[i][k] != 0.0) {
               double facteur = matrice[i][k];
               for (int j = k + 1; j < n; j++) {
                  matrice[i][j] -= facteur * matrice[k][j];
               }
               vecteur[i] -= facteur * vecteur[k];
               matrice[i][k] = 0.0;
            }
         }
      }
      return vecteur;
   }


   // Bernstein basis values at each parameter t, one row per point
   public double[][] coefMatrixBezier(double B[],double t[]) {
      int n=B.length;
      if (n!=t.length||n<2) return null;
      double mat[][]=new double[n][n];
      Arrays.fill(mat[0],1,n,0);
      for (int i=0;i<n;i++) mat[i][0]=1;
      for (int lig=1;lig<n;lig++)
      {
         double[] tp=new double[n];
         double[] unmtp=new double[n];
         tp[0]=1;unmtp[0]=1;
         for (int i=1;i<n;i++) {
            tp[i]=tp[i-1]*t[lig];
            unmtp[i]=unmtp[i-1]*(1-t[lig]);
         }
         for (int col=0;col<n;col++) {
            // Entry is C(n-1,col) * t^col * (1-t)^(n-1-col), so a curve of degree n-1 passes
            // through all n points.
            mat[lig][col]=binomeNewton.getCoef(n-1,col)*tp[col]*unmtp[n-col-1];
         }
      }
      return mat;
   }

   /**
    * Solves for as many control points as there are input points, so the curve goes through every
    * point. It returns null when fewer than 2 points are given, the path has zero length, or the
    * system is singular.
    */
   public ElemBezier aproximateBezier(float[] x,float[] y,int sty) {
      double[] t=computeti(x,y);
      if (t==null||t.length<2) return null;
      double[] xd=new double[t.length];
      double[] yd=new double[t.length];
      for (int i=0;i<t.length;i++) {xd[i]=x[i];yd[i]=y[i];}
      double mat[][]=coefMatrixBezier(xd,t);
      // xd is reused to hold the solved control x values in place of the sampled x values.
      if ((xd=solveSystem(mat,xd))==null) return null;
      if ((yd=solveSystem(mat,yd))==null) return null;
      float[] xbezier=new float[t.length];
      float[] ybezier=new float[t.length];
      for (int i=0;i<t.length;i++) {
         xbezier[i]=(float)xd[i];
         ybezier[i]=(float)yd[i];
      }
      return new ElemBezier(xbezier,ybezier,sty);
   }

   public ElemBezier aproximateBezier(VectValue[] point,int sty) {
      float[] x=new float[point.length];
      float[] y=new float[point.length];
      for (int i=0;i<point.length;i++) {
         x[i]=point[i].x;
         y[i]=point[i].y;
      }
      return aproximateBezier(x,y,sty);
   }

   // Powers of t (Vandermonde matrix), one row per point
   public double[][] coefMatrixParametric(double t[]) {
      int n=t.length;
      if (n<2) return null;
      double mat[][]=new double[n][n];
      Arrays.fill(mat[0],1,n,0);
      for (int i=0;i<n;i++) mat[i][0]=1;
      for (int lig=1;lig<n;lig++)
      {
         for (int col=1;col<n;col++) {
            mat[lig][col]=mat[lig][col-1]*t[lig];
         }
      }
      return mat;
   }

   public ElemParam aproximateParametric(float[] x,float[] y,int sty) {
      double[] t=computeti(x,y);
      if (t==null||t.length<2) return null;
      double[] xd=new double[t.length];
      double[] yd=new double[t.length];
      for (int i=0;i<t.length;i++) {xd[i]=x[i];yd[i]=y[i];}
      double mat[][]=coefMatrixParametric(t);
      double[] coefx=solveSystem(mat,xd);
      double[] coefy=solveSystem(mat,yd);
      if (!(coefx instanceof double[])||!(coefy instanceof double[])) return null;
      float[] cx=new float[t.length];
      float[] cy=new float[t.length];
      for (int i=0;i<t.length;i++) {
         cx[i]=(float)coefx[i];
         cy[i]=(float)coefy[i];
      }
      return new ElemParam(cx,cy,sty);
   }

   public ElemParam aproximateParametric(VectValue[] p,int sty) {
      float[] x=new float[p.length];
      float[] y=new float[p.length];
      for (int i=0;i<x.length;i++) {
         x[i]=p[i].x;
         y[i]=p[i].y;
      }
      return aproximateParametric(x,y,sty);
   }

   // Binomial coefficients from Pascal's triangle, extended on demand
   class BinomeNewton {
      private float[][] coef=null;
      
      public BinomeNewton() {
      }
      
      /**
       * Indices outside 0..i return 0 instead of failing, and the triangle is extended up to row i
       * on first need.
       */
      public float getCoef(int i,int j) {
         if (j<0||j>i) return 0;
         if (coef==null||i>=coef.length) computeCoef(i);
         return coef[i][j];
      }
      
      /**
       * Keeps the rows already built and only computes rows from the old length up to n. Values
       * are floats and stay exact up to row 26, where C(26,13)=10400600 is still below 2^24.
       */
      public void computeCoef(int n){ 
         int start=1;
         float[][] newCoef=new float[n+1][]; 
         if (coef!=null)  {
            arrayCopy(coef,newCoef);
            start=coef.length;
         } else newCoef[0]=new float[]{1};
         for(int i=start;i<=n;i++){ 
            newCoef[i]=new float[i+1]; 
            newCoef[i][0]=newCoef[i][i]=1; 
            for(int j=1;j<i;j++) {
               newCoef[i][j]=newCoef[i-1][j-1]+newCoef[i-1][j]; 
            }
         }
         coef=newCoef; 
      } 
      
      public void afficheCNP() { 
         println(); 
         for(int i=0;i<coef.length;i++){ 
            print(i+1, "["); 
            for(int j=0;j<coef[i].length;j++){ 
               print(getCoef(i, j)); 
               print(i==j?"]\n":","); 
            } 
         } 
      }
   }
   BinomeNewton binomeNewton=new BinomeNewton();
}
