import processing.core.PApplet;
import processing.core.PImage;

public class engrenix extends PApplet { 
  int colorBackgroundBase=0;
  int colorForgroundBase=1;
  Palette GlobalPaletteColor=new Palette(paletteBase);
  int cursorActive=1;
  boolean redrawGraphic=false;
  Mouse mousePointed=new Mouse();
  VectIntValue zeroIntVect=new VectIntValue(0,0);
  class Mouse {
     int x=0,y=0;
     int B=0;
     long tp=0;
     boolean doubleClick=false;
     public void set(int x, int y, int B) {
        long t=millis();
        if ((this.x==x)&&(this.y==y)&&(this.B==B)&&(t-tp<DELAY_DOUBLE_CLICK)) doubleClick=true;
        else doubleClick=false;
        tp=t;
        this.x=x;
        this.y=y;
        this.B=B;
     }
  }
  GeneralParameter GP;
  
  public class WindowBase extends ObjectGraph {
    // dx, dy correspond to the offset and the graphique size of the drawn border
    protected int dx=0;
    protected int dy=0;
    protected int winGroup=0;
    protected boolean resized = false;
    protected int colorBack; 
    protected int colorForground;
    protected WindowBase brother;
    protected WindowBase older; // if i'm a son list, this is the brother on my left 
    protected WindowBase son;
    protected WindowBase father;
    protected Icon icon;
    protected int xStoErase,yStoErase;
    protected int xStoSize,yStoSize;
    protected int stoCursor=0;
    protected static final int ERREUR=4;
    protected int posXInit;
    protected int posYInit;
    protected int initSizeWinX;
    protected int initSizeWinY;
    protected int minSizeWinX; // the minimum size in windows algorithms
    protected int minSizeWinY;
    protected WindowBase startWindow; // the master of front arbitration
    protected PImage backImageSaved;
   
    /**
     * The window starts unlinked and without icons. The given position and size are also kept as
     * the factory values that factorySet restores.
     */
    public WindowBase(int x, int y, int tx, int ty, int att, int group, WindowBase start) {
      super();
      colorBack=colorBackgroundBase;
      colorForground=colorForgroundBase;
      brother=null;
      older=null;
      son=null;
      father=null;
      icon=null;
      xStoErase=0;
      yStoErase=0;
      xStoSize=0;
      yStoSize=0;
      stoCursor=0;
      posXInit=0;
      posYInit=0;
      initSizeWinX=0;
      initSizeWinY=0;
      minSizeWinX=0;
      minSizeWinY=0;
      startWindow=null;
      backImageSaved=null;
      
      setAttribute(att);
      setXPosition(x);
      setYPosition(y);
      setXSize(tx);
      setYSize(ty);
      colorBack=colorBackgroundBase;       
      backImageSaved=null;
      posXInit=x;
      posYInit=y;
      initSizeWinX=tx;
      initSizeWinY=ty;
      startWindow=start;
      winGroup=group;
      setColors();
    }
    protected void setColors() { 
// to redefine in inherited objects
      colorBack=colorBackgroundBase;
      colorForground=colorForgroundBase;
    }
    public int getColorBack() { 
      // colorBack holds a palette index, not a color. The palette turns it into the drawn color.
      return GlobalPaletteColor.getColor(colorBack);
    }
    /**
     * Puts back the stored initial position and size. It drops the saved background, so the next
     * draw captures the area behind the window at its restored place.
     */
    public void factorySet() {
// To factory put the data originaly effected to the object. The difference between 'setup reset',
// removing all data for default form, which come back to the same layout sequence (but usualy with other data) 
// in contrary the factory, is coming back to the original data & layout
      setXPosition(posXInit);
      setYPosition(posYInit);
      setXSize(initSizeWinX); 
      setYSize(initSizeWinY);
      backImageSaved=null;   
    }   
    public void factoryAllSet() {
      // Goes through the brothers, then this window, then the sons, so the whole subtree from this
      // point is reset.
      if (brother!=null) brother.factoryAllSet();   
      factorySet();
      if (son!=null) son.factoryAllSet();   
      for (Icon I=icon;I!=null;I=I.icon) { 
        I.factoryReset();
      }
    }   
    public void addBrother(WindowBase B) {
// Add a window after me which is have the same father -> brother 
      if (B!=null) {
        if (brother!=null) brother.addBrother(B);
        else {
          B.father=father;
          B.older=this;
          brother=B; 
        }
        B.startWindow=startWindow;
      }
    }
    public void KillBrothers() {
// kill all window after the current 
      if (brother!=null) {
        brother.KillBrothers();
        // The recursion goes first, so the last brother is removed first and every suicide unlinks
        // a tail element.
        brother.suicide();
      }
    }
    public void killSons() {
// Kill all the subTree of sons  
      if (son!=null) { 
        son.KillBrothers();      
        // When KillBrothers returns, only the first son is left. Its own suicide then sets
        // father.son to its null brother.
        son.efface();
        son.suicide();
        son=null;
      }
    }
    /**
     * Unlinks this window from the tree and clears its sons and icons. It returns null only for a
     * window that had no father and no brothers. Otherwise it returns the stack root.
     */
    public WindowBase suicide() {
// Kill me and all my tree ( son and brothers) also the object on my icon border
      killSons();
      // older is null only for the first son of a father, or for a root window, so only then does
      // the father's son link move on.
      if (older==null) {
// I am a son, remove me from my father
        if (father!=null) father.son=brother;
        if (brother!=null) brother.older=null;
      } else {
// I am a brother, remove me from my brother chain
        older.brother=brother;
        if (brother!=null) brother.older=older;
      }
      efface();
      killIcons();
      son=null;
      if ((brother==null) && (older==null) && (father==null)) {
        return null;
      }
      brother=null;
      older=null;
      father=null;
      return startWindow;
    }
    /**
     * father is set here only for the first son. Later sons get theirs from addBrother.
     */
    public void addSon(WindowBase S) {
// add a new son, so a new window it's the father
      if (S!=null) {
        if (son==null) {
          son=S;
          son.father=this;
          son.brother=null;
          son.older=null;
        } else {
          son.addBrother(S); 
        }
      }
    }
    public void addIcon(Icon S) {
// add a new icon and grow the minimum size to hold it
      S.icon=icon;
      S.father=this;
      icon=S;
      // Grows the minimum size so the new icon fits. Example: icon posX 10, sizeWinX 30, dx 2
      // gives a minimum width of 42. The current and factory sizes are raised to match.
      minSizeWinX=max(minSizeWinX,S.posX+dx+S.sizeWinX);
      minSizeWinY=max(minSizeWinY,S.posY+S.sizeWinY+2*dx);
      sizeWinX=max(minSizeWinX,sizeWinX); 
      sizeWinY=max(minSizeWinY,sizeWinY);
      initSizeWinX=sizeWinX;
      initSizeWinY=sizeWinY;
    }
    public void killIcons() {
// remove all the icons, I am the owner
      for (Icon I=icon,J;I!=null; I=J) {
        I.father=null;
        J=I.icon;
        I.icon=null;
      }
      icon=null;
    }
    public void resetSelfIconGroup(int group, int x, int y) {
    }
    public void efface() { 
      int ax=getAbsoluteXPosition();
      int ay=getAbsoluteYPosition();
// this the clear screen part
      for (Icon I=icon;I!=null;I=I.icon) {
        if (I.backImageSaved!=null) image(I.backImageSaved, I.getAbsoluteXPosition(),I.getAbsoluteYPosition());
      }
// AFTER, we clear the Windows.
      final WindowBase S=son;
      for (WindowBase S1=S;S1!=null ;S1=S1.brother) {
        if (S1.backImageSaved!=null) image(S1.backImageSaved, S1.getAbsoluteXPosition(),S1.getAbsoluteYPosition());
      }
      if (backImageSaved!=null) {
        image(backImageSaved,ax,ay);
      }
    }
    public void quickErase() {
// store the old zone, redrawn by quickShow for a nice transition
      int ax=getAbsoluteXPosition();
      int ay=getAbsoluteYPosition();
      // Stores absolute coordinates, so quickShow can frame the old rectangle even after the
      // window has moved.
      xStoErase=ax;
      yStoErase=ay;
      xStoSize=sizeWinX;
      yStoSize=sizeWinY;
      for (Icon I=icon;I!=null;I=I.icon) { 
        I.quickErase();
      }
      if (son!=null) son.quickErase();
      if (brother!=null) brother.quickErase();
    }
    public void quickShow() {
// frame the old zone and the new one after a quickErase
      if (brother!=null) brother.quickShow();
      if (son!=null) son.quickShow();
      for (Icon I=icon;I!=null;I=I.icon) { 
        I.quickShow();
      }
      cadreOpVideo(xStoErase,yStoErase,xStoErase+xStoSize,yStoErase+yStoSize); 
      int ax=getAbsoluteXPosition();
      int ay=getAbsoluteYPosition();
      cadreOpVideo(ax,ay,ax+sizeWinX,ay+sizeWinY);
    }
    public void affiche() {
// show the window ( but the brothers)
      if (backImageSaved==null) backImageSaved=get(getAbsoluteXPosition(),getAbsoluteYPosition(),sizeWinX,sizeWinY);
      drawInside();
      for (Icon I=icon;I!=null;I=I.icon) { 
        I.affiche();
      }
      if (son!=null) {
        WindowBase S=son;
        while (S.brother!=null) S=S.brother;
        // Sons are drawn from the last brother back to the first, so the first son ends on top.
        // This is the same son that getWinPointedTree tests first.
        do {
          S.affiche();
          S=S.older;
        } while (S!=null);
      }
    }
    public void drawInside() {
      int ax=getAbsoluteXPosition();
      int ay=getAbsoluteYPosition();
      translateSave(ax,ay);
      // Clip and translation are local to the window, so (0,0) is its top-left corner. Icons are
      // drawn after noClip and may spill outside.
      clip(0,0,sizeWinX,sizeWinY); 
      noStroke();
      // Must run before drawBackGround, or the capture would hold the window's own fill instead of
      // what lies behind it.
      saveBackGround();
      drawBackGround();
      drawBorder();
      drawComponent();
      noClip();
      drawIcons();
      translateSave(-ax,-ay);    
    }
    public void drawBackGround() {
      noStroke();  
      fill(getColorBack());
      rect(0,0,sizeWinX,sizeWinY); 
    }
    public void drawBorder() {
    }
    public void drawFrameWindow() {   
    }
    public void drawBorderOnly() {
      int ax=getAbsoluteXPosition();
      int ay=getAbsoluteYPosition();
      translateSave(ax, ay);
      clip(0,0,sizeWinX,sizeWinY);
      noStroke();
      drawFrameWindow();
      noClip();
      translateSave(-ax,-ay);    
    }
    public void drawIcons() {
      for (Icon I=icon;I!=null;I=I.icon) { 
        I.drawIconComponent();
      }
    }
    public void drawAll() {
// show ALL the windows from me
      if (brother!=null) brother.drawAll();
      drawInside();
      if (son!=null) son.drawAll();
    }
    public void saveBackGround() {
      if (backImageSaved==null) backImageSaved=get(getAbsoluteXPosition(),getAbsoluteYPosition(),sizeWinX,sizeWinY); 
    }
    public void resetBackGround() {
      if (brother!=null) brother.resetBackGround();
      backImageSaved=null;
      if (son!=null) son.resetBackGround();
    }
    public void modifPosition(int mdx, int mdy) {
// Modif the position of the window (whithout modif the window content) 
      setXPosition(getXPosition()+mdx);
      setYPosition(getYPosition()+mdy);
      redrawGraphic=true;
    }
// the modify methods return the part of the move which could not be applied
    public VectIntValue modifyUp(int mdx, int mdy) {
        int mdy1=mdy;
        if (mdy>sizeWinY-minSizeWinY) mdy1=sizeWinY-minSizeWinY;
        modifPosition(0,mdy1);
        sizeWinY-=mdy1;
        return new VectIntValue(mdx, mdy-mdy1);
    }
    public VectIntValue modifyDown(int mdx, int mdy) {
         int mdy1=mdy;
         if (mdy<-sizeWinY+minSizeWinY) mdy1=-sizeWinY+minSizeWinY;
         sizeWinY+=mdy1;
         return new VectIntValue(mdx, mdy-mdy1);
    }
    public VectIntValue modifyLeft(int mdx, int mdy) {
        int mdx1=mdx;
        if (mdx>sizeWinX-minSizeWinX) mdx1=sizeWinX-minSizeWinX;
        modifPosition(mdx1,0);
        sizeWinX-=mdx1;
        return new VectIntValue(mdx-mdx1, mdy);
    }
    public VectIntValue modifyRight(int mdx, int mdy) {
        int mdx1=mdx;
        if (mdx<-sizeWinX+minSizeWinX) mdx1=-sizeWinX+minSizeWinX;
        sizeWinX+=mdx1;
        return new VectIntValue(mdx-mdx1, mdy);
    }
    public VectIntValue modifyUpLeft(int mdx, int mdy) {
         int mdx1=mdx;
         int mdy1=mdy;
         if (mdy>sizeWinY-minSizeWinY) mdy1=sizeWinY-minSizeWinY;
         if (mdx>sizeWinX-minSizeWinX) mdx1=sizeWinX-minSizeWinX; 
         modifPosition(mdx1,mdy1);
         sizeWinX-=mdx1;
         sizeWinY-=mdy1;
         return new VectIntValue(mdx-mdx1, mdy-mdy1);
    }
    public VectIntValue modifyUpRight(int mdx, int mdy) {
        int mdx1=mdx;
        int mdy1=mdy;
        if (mdy>sizeWinY-minSizeWinY) mdy1=sizeWinY-minSizeWinY;
        if (mdx<-sizeWinX+minSizeWinX) mdx1=-sizeWinX+minSizeWinX;
        // The right edge grows in place, so only the top edge moves the window.
        modifPosition(0,mdy1);
        sizeWinX+=mdx1;
        sizeWinY-=mdy1;
        return new VectIntValue(mdx-mdx1, mdy-mdy1);
     }
    public VectIntValue modifyDownLeft(int mdx, int mdy) {
        int mdx1=mdx;
        int mdy1=mdy;
        if (mdy<-sizeWinY+minSizeWinY) mdy1=-sizeWinY+minSizeWinY;
        if (mdx>sizeWinX-minSizeWinX) mdx1=sizeWinX-minSizeWinX;
        modifPosition(mdx1,0);
        sizeWinX-=mdx1;
        sizeWinY+=mdy1;
        return new VectIntValue(mdx-mdx1, mdy-mdy1);
    }
    public VectIntValue modifyDownRight(int mdx, int mdy) {
        int mdx1=mdx;
        int mdy1=mdy;
        if (mdy<-sizeWinY+minSizeWinY) mdy1=-sizeWinY+minSizeWinY;
        if (mdx<-sizeWinX+minSizeWinX) mdx1=-sizeWinX+minSizeWinX;
        sizeWinX+=mdx1;
        sizeWinY+=mdy1;
        return new VectIntValue(mdx-mdx1, mdy-mdy1);
    }  
    public VectIntValue modifyMove(int mdx, int mdy) {
        modifPosition(mdx,mdy);  
        // A plain move is never clamped, so there is never any leftover.
        return zeroIntVect;
    }
    public VectIntValue setToMinSize(int mdx, int mdy) {
        setXSize(minSizeWinX);
        setYSize(minSizeWinY);  
        cursorActive=1;
        redrawGraphic=true;
        return zeroIntVect;
    }
    public VectIntValue setToHomeSize(int mdx, int mdy) {
        setXSize(initSizeWinX);
        setYSize(initSizeWinY);
        cursorActive=1;
        redrawGraphic=true;
        return zeroIntVect;
    }
    public VectIntValue move(int mdx, int mdy) {
      VectIntValue res=new VectIntValue();
      // Action state 16 forces a plain move, whatever the cursor code.
      if (getActionState(16)) res=modifyMove(mdx,mdy); else 
      if ((getAttribute(2))||(getAttribute(512))) switch (cursorActive) {
// we set for the pointed item (so the selected mode at time of pressed mouse event)
// the right transformation to the window
         case 4:
           res=modifyUp(mdx, mdy);
         break;
         case 5:
            res=modifyDown(mdx,mdy);
         break;
         case 6:
           res=modifyLeft(mdx, mdy);
         break;
         case 7:
           res=modifyRight(mdx,mdy);
         break;
         case 8:
           res=modifyUpLeft(mdx,mdy);
         break;
         case 9:
           res=modifyDownRight(mdx,mdy);
         break;
         case 10:
           res=modifyUpRight(mdx,mdy);
         break;
         case 11:
            res=modifyDownLeft(mdx,mdy);
         break;
         case 15:
         case 25:
         case 26:
         case 29:
         case 30:  
 // When we point a hot spot for change the windows, we start to move
           res=modifyMove(mdx,mdy);
         break;
         case 27:
           res=setToMinSize(mdx,mdy);
         break;
         case 28:
           res=setToHomeSize(mdx,mdy);
         break; 
         default:
         break;
      } 
      return res;    
    } 
    public VectIntValue moveToAbsolute(int x, int y) {
       int mdx=x-getAbsoluteXPosition();
       int mdy=y-getAbsoluteYPosition();
       return move(mdx,mdy);
    }
    public void drawComponent() {
    }
    /**
     * Returns 0 outside the window. Edges count as inside.
     */
    public int onWindow(int x, int y) {
     int g=getAbsoluteXPosition();
    if (x<g ) return 0;
    if (x>g+sizeWinX) return 0;
    g=getAbsoluteYPosition();
    if (y<g ) return 0;
    if (y>g+sizeWinY) return 0;
    return positionOnWindow(x,y);
  }
    public int positionOnWindow(int x, int y) {  
    int ax=getAbsoluteXPosition();
    int ay=getAbsoluteYPosition();  
    // border and corner zones give the cursor codes used by move
    if (getAttribute(16)) { 
      if (abs(x-ax)<ERREUR) { 
         if (abs(y-ay)<ERREUR) return 8;
         if (abs(y-ay-sizeWinY)<ERREUR) return 11;
          return 6;    
      }
      if (abs(x-ax-sizeWinX)<ERREUR) { 
          if (abs(y-ay)<ERREUR) return 10;
          if (abs(y-ay-sizeWinY)<ERREUR) return 9;
          return 7;     
      }
      if (abs(y-ay)<ERREUR) return 4;
      if (abs(y-ay-sizeWinY)<ERREUR) return 5;
    }
    return 255;
  }   
    public ObjectGraph getWinPointed(int x, int y, int B) {
      ObjectGraph w=startWindow;
      return w.getWinPointedTree(x,y,B);
    }
    @Override
    public ObjectGraph getWinPointedTree(int x,int y, int B) {
// Get the item responding for this object pointed
// in principal we have ONLY ONE item pointed by the mouse
    ObjectGraph res=null;
    // An exclusive window tests neither its sons nor its brothers.
    boolean exclusive=getAttribute(2048);
    if (!(exclusive)) {
      if (son!=null) {
// Verify first the subtree ( the windows are a tree, because the descendant 
// hide the parent ) 
        res=son.getWinPointedTree(x,y,B);
      }
      if (res!=null) {
        // While creationElem is set, only hits on windows with attribute 2048 count.
        if (!(GP.creationElem)) {
          return res ;
        } else {
          if (res.getAttribute(2048)) return res;
          else res=null;
        }
      }
    }
    for (Icon I=icon;I!=null;I=I.icon) {
      if (I.onWindow(x,y)!=0) {
        if (!(GP.creationElem)) return I;
        else if (getAttribute(2048)) return I;
      }
    }
    if (onWindow(x,y)!=0) {
      if (!(GP.creationElem)) return this;
      else if (getAttribute(2048)) return this;
    }
    if (!(exclusive)) { 
      if (brother!=null) return brother.getWinPointedTree(x,y,B);
    }
    return null;
  }
  public void clipWindow() {
      clip(0,0,sizeWinX,sizeWinY);
  }
    public void setCursorWin(int x, int y) {
      if (!(getAttribute(1))) {
        final int position=onWindow(x,y);
        if (position!=0) {
          if (getAttribute(2)) {
             setCursor(position);
          }
        }
      }
    }
    @Override
    public void actionOnMousePressed(Mouse m) {
      if ((getActionState()==0) && ((getAttribute(2))||(getAttribute(16)))) {
        // Stores the cursor so the release can restore it. move(0,0) already applies codes 27 and
        // 28, which ignore the delta.
        stoCursor=cursorActive;
        setCursorWin(m.x,m.y); 
        move(0,0);
      }
    }
    @Override
    public void actionOnMouseReleased(int x, int y) {
// CLIC UP (Mouse state UP now (after) 
      boolean forced=getAttribute(1048576);
      resetAttribute(1048576);
      if ((getActionState()==0)||(forced)) {
        if ((forced)||(getAttribute(2))||(getAttribute(16))) {
          setCursor(this.stoCursor);
          // A resize can uncover other windows, so it asks for a full redraw. A plain move redraws
          // only this window.
          if (resized) redrawGraphic=true;
          else  this.drawInside();
          resized=false;
        }
      }
    }
    @Override
    public void actionOnMouseWheel(int x, int y, int e) {
    }
    @Override
    public void actionOnMouseDragged(int x, int y, FrameCursor C) {
// move or resize the window following the mouse
      switch (cursorActive) {
         case 4:
         case 5:
         case 6:
         case 7:
         case 8:
         case 9:
         case 10:
         case 11:
            resized=true;
         break; 
         default:
         break;
      }
      if (C!=null) {
        C.move(x,y);
        C.setApropriateCursor();
      } else {
        setAttribute(1048576);
        VectIntValue res=new VectIntValue(0,0);
        // quickErase stores the old rectangle before the move, so quickShow can frame both the old
        // and the new place.
        quickErase();  
        if ((getAttribute(2))||(getAttribute(512))) {
          int depx=mouseX-mousePointed.x;
          int depy=mouseY-mousePointed.y;
          if ((depx!=0)||(depy!=0)) {
            res=move(depx,depy);
          }
        }
        quickShow();
        // The part of the move that could not be applied is subtracted, so it is added again to
        // the next delta. After a clamp with 20 left over, the window grows back only once the
        // pointer passes the limit again.
        mousePointed.set(mouseX-res.x,mouseY-res.y,37);
      }
    }
    /**
     * Every window and icon in the tree points to W, so getWinPointed searches from that root.
     */
    public WindowBase setBaseStackWindow(WindowBase W) {
      startWindow=W;
      for (Icon I=icon;I!=null; I=I.icon) I.startWindow=W;
      if (brother!=null) brother.setBaseStackWindow(W);
      if (son!=null) son.setBaseStackWindow(W);
      return W;
    }
    public WindowBase setBaseStackWindow() {
      return setBaseStackWindow(this);
    }
    public void sendChar(int k, boolean coded, int kc) {
      // Sons and brothers get the character before this window.
      if (son!=null) son.sendChar(k,coded,kc);
      if (brother!=null) brother.sendChar(k,coded,kc);
      if ((getAttribute(64))||(!(GP.creationElem))||(getAttribute(2048))) this.addChar(k, coded, kc);
    }
    @Override
    public void sendLine(String S) {
      if (son!=null) son.sendLine(S);
      if (brother!=null) brother.sendLine(S);
      printLine(S);
    }
    public void printLine(String S) {
    }
    @Override
    public void setAttribute(int a) {
      super.setAttribute(a); 
      switch(a) {
        case 64:
           drawBorderOnly();
        break;
        default:
        break;
      }
    }
    @Override
    public void resetAttribute(int a) {
      super.resetAttribute(a);
      switch(a) {
        case 64:
           drawBorderOnly();
        break; 
        default:
        break;
      }
    }
    public void resetAttributeChain(int f) {
      resetAttribute(f);
      if (son!=null) son.resetAttributeChain(f);
      if (brother!=null) brother.resetAttributeChain(f); 
      resetAttribute(f);
    }
    public void setAttributeChain(int f) {
      setAttribute(f);
      if (son!=null) son.setAttributeChain(f);
      if (brother!=null) brother.setAttributeChain(f); 
      setAttribute(f);
    }
    public int getXPosition() {
      return posX;
    }
    public int getYPosition() {
      return posY;
    }
    public void setXPosition(int x) {
      posX=x; 
    }
    public void setYPosition(int y) {
      posY=y;
    }
    public void setXSize(int tx) {
      sizeWinX=tx;
    }
    public void setYSize(int ty) {
      sizeWinY=ty;
    }
    public int getXSize() {
      return sizeWinX;
    }
    public int getYSize() {
      return sizeWinY;
    }
    public int getDx() {
      return dx;
    }
    public int getDy() {
      return dy;
    }
    public void moveXPosition(int mdx) {
      posX+=mdx;
    }
    public void moveYPosition(int mdy) {
      posY+=mdy;
    }
    public int getAbsoluteXPosition() {
      // posX is relative to the father. The absolute position adds up the offsets of the whole
      // father chain.
      if (father!=null) return father.getAbsoluteXPosition()+posX;
      else return posX;
    }
  }
  
}
