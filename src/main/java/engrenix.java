import java.awt.Component;
import java.awt.Dimension;
import java.awt.Toolkit;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.io.File;
import java.io.PrintWriter;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Locale;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;
import javax.swing.UIManager;
import javax.swing.filechooser.FileNameExtensionFilter;

import processing.core.PApplet;
import processing.core.PFont;
import processing.core.PGraphics;
import processing.core.PImage;
import processing.event.MouseEvent;
import processing.sound.SoundFile;

/**
 * Processing sketch whose inner classes are non-static, so they call the sketch
 * (millis, sin, atan2, dataPath) directly.
 */
@SuppressWarnings("serial")
public class engrenix extends PApplet {
  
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
        cursorActive=CursIdent.cursDefaultActive;
        redrawGraphic=true;
        return zeroIntVect;
    }
    public VectIntValue setToHomeSize(int mdx, int mdy) {
        setXSize(initSizeWinX);
        setYSize(initSizeWinY);
        cursorActive=CursIdent.cursDefaultActive;
        redrawGraphic=true;
        return zeroIntVect;
    }
    public VectIntValue move(int mdx, int mdy) {
      VectIntValue res=new VectIntValue();
      // SLIDE_W forces a plain move, whatever the cursor code.
      if (getActionState(SLIDE_W)) res=modifyMove(mdx,mdy); else 
      if ((getAttribute(BitFlag.WINDOW_MOVABLE_BIT))||(getAttribute(BitFlag.WINDOW_SLIDEABLE_BIT))) switch (cursorActive) {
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
    if (getAttribute(BitFlag.WINDOW_RESIZABLE_BIT)) { 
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
    boolean exclusive=getAttribute(BitFlag.WINDOW_EXCLUSIV_BIT);
    if (!(exclusive)) {
      if (son!=null) {
// Verify first the subtree ( the windows are a tree, because the descendant 
// hide the parent ) 
        res=son.getWinPointedTree(x,y,B);
      }
      if (res!=null) {
        // While creationElem is set, only hits on windows with WINDOW_EXCLUSIV_BIT count.
        if (!(GP.creationElem)) {
          return res ;
        } else {
          if (res.getAttribute(BitFlag.WINDOW_EXCLUSIV_BIT)) return res;
          else res=null;
        }
      }
    }
    for (Icon I=icon;I!=null;I=I.icon) {
      if (I.onWindow(x,y)!=0) {
        if (!(GP.creationElem)) return I;
        else if (getAttribute(BitFlag.WINDOW_EXCLUSIV_BIT)) return I;
      }
    }
    if (onWindow(x,y)!=0) {
      if (!(GP.creationElem)) return this;
      else if (getAttribute(BitFlag.WINDOW_EXCLUSIV_BIT)) return this;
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
      if (!(getAttribute(BitFlag.WINDOW_NO_VISIBLE_BIT))) {
        final int position=onWindow(x,y);
        if (position!=0) {
          if (getAttribute(BitFlag.WINDOW_MOVABLE_BIT)) {
             setCursor(position);
          }
        }
      }
    }
    @Override
    public void actionOnMousePressed(Mouse m) {
      if ((getActionState()==0) && ((getAttribute(BitFlag.WINDOW_MOVABLE_BIT))||(getAttribute(BitFlag.WINDOW_RESIZABLE_BIT)))) {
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
      boolean forced=getAttribute(BitFlag.QUICK_ELEM_FLAG);
      resetAttribute(BitFlag.QUICK_ELEM_FLAG);
      if ((getActionState()==0)||(forced)) {
        if ((forced)||(getAttribute(BitFlag.WINDOW_MOVABLE_BIT))||(getAttribute(BitFlag.WINDOW_RESIZABLE_BIT))) {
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
        setAttribute(BitFlag.QUICK_ELEM_FLAG);
        VectIntValue res=new VectIntValue(0,0);
        // quickErase stores the old rectangle before the move, so quickShow can frame both the old
        // and the new place.
        quickErase();  
        if ((getAttribute(BitFlag.WINDOW_MOVABLE_BIT))||(getAttribute(BitFlag.WINDOW_SLIDEABLE_BIT))) {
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
      if ((getAttribute(BitFlag.OBJECT_SELECTED_BIT))||(!(GP.creationElem))||(getAttribute(BitFlag.WINDOW_EXCLUSIV_BIT))) this.addChar(k, coded, kc);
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
			// Depth-first search that stops at the first windowCaoType window. The son subtree is
			// searched before the brother chain.
			if (type==ObjType.windowCaoType) return dxfPrint(fileName); 
			if (son!=null&&son.dxfWrite(fileName)) return true;
			if (brother!=null) return brother.dxfWrite( fileName);
			return false;
		}
		
		
// Default iso part print function - Do NOTHING
		public boolean isoPrint(String fileName,Parameters P) {return false;}
		
		public boolean isoWrite(String fileName,Parameters P) { // Recursively model iso print through the tree to the window that has the type iso print
			if (type==ObjType.windowCaoType) return isoPrint(fileName,P); 
			if (son!=null&&son.isoWrite(fileName,P)) return true;
			if (brother!=null) return brother.isoWrite( fileName,P);
			return false;
		}
	
		// Generic functions for TREE model => fill up brother and son trees recursively		
		public void addElemChain(ElemGraph E){
			// Visits the son subtree, then the brothers, then this window. Every windowCaoType window
			// is acted on and must be a WindowCao for the cast to hold.
			if (son!=null) son.addElemChain(E);
			if (brother!=null) brother.addElemChain(E);
			if (type==ObjType.windowCaoType){
				((WindowCao) this).addElem(E);
				}
		}
		
		public void delAllElem(){
			if (son!=null) son.delAllElem();
			if (brother!=null) brother.delAllElem();
			if (type==ObjType.windowCaoType){
				((WindowCao) this).delAllElemGraph();
				}
		}
		
		public void killComponent()
		{
			if (son!=null) son.killComponent();
			if (brother!=null) brother.killComponent();
			if (type==ObjType.windowCaoType){
				((WindowCao) this).delAllSelectedElemGraph();
				}
		}	
		
		public void invComponent()
		{
			if (son!=null) son.invComponent();
			if (brother!=null) brother.invComponent();
			if (type==ObjType.windowCaoType){
				((WindowCao) this).invAllSelectedElemGraph();
				}
		}
		
		public void flipComponent()
		{
			if (son!=null) son.flipComponent();
			if (brother!=null) brother.flipComponent();
			if (type==ObjType.windowCaoType){
				((WindowCao) this).flipAllSelectedElemGraph();
				}
		}
		
		public void chainEntities()
		{
			if (son!=null) son.chainEntities();
			if (brother!=null) brother.chainEntities();
			if (type==ObjType.windowCaoType){
				((WindowCao) this).chainFromSelectedElemGraph();
				}
		}
		
  }
  
	
	

	static int i=0;
		

	
	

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
			type=ELEM_POLYLINE;
		}
		
		ElemPoly(VectValue[] p, int sty){
			super();
			nbPoints=p.length;
			x=new float [nbPoints];
			y=new float [nbPoints];
			style=sty;	
			suiv=null;
			prec=null;
			type=ELEM_POLYLINE;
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
			if (nbPoints>0) return reverse?new VectValue(x[nbPoints-1],y[nbPoints-1]):new VectValue(x[0],y[0]);
			else return null;
		}
		public VectValue getEnd(){
			if (nbPoints>0) return reverse?new VectValue(x[0],y[0]):new VectValue(x[nbPoints-1],y[nbPoints-1]);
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
				for (i=(nbPoints-2);(i>0)&&(lc< (t*l));lc+=lElem,i--) {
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
// Draw each line piece with ARROW_FLAG turned off			
			boolean arrowFlagSto=W.getAttribute(BitFlag.ARROW_FLAG);
			W.resetAttributeNoAction(BitFlag.ARROW_FLAG);
			for (int i=1;i<nbPoints;i++){
				pointCourant.set(x[i],y[i]);
				ElemLine L=new ElemLine (point.x,point.y,pointCourant.x,pointCourant.y,style);
				L.W=W;
				L.screenDraw();
				point.set(pointCourant.x,pointCourant.y);
			}
			
			if (arrowFlagSto){
				W.setAttributeNoAction(BitFlag.ARROW_FLAG);
			}
			
			
			// Draw the direction arrow if enabled
			
			if (W.getAttribute(BitFlag.ARROW_FLAG)&&(nbPoints>1)){
				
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
					else l=(float)moveCNCWithPattern(f,P,pat,px,py,l);// advance along the pattern	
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
					l=(float)moveCNCWithPattern(f,P,pat,px,py,l);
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
			f.append("100\nAcDbPolyline\n");
			f.append(new StringBuilder("90\n  ").append(nbPoints).append("\n").toString()); //nbVertices
			f.append("70\n  0\n"); // flag: 0=open; 1=closed
			f.append("43\n  0\n"); // const width
			
			for (int i=0;i<nbPoints;i++){
			// Locale.US keeps the decimal separator a point whatever the system locale is.
			f.append(new StringBuilder("10\n").append(String.format(Locale.US,FORMAT_DXF,x[i])).append("\n").toString()); // x value
			f.append(new StringBuilder("20\n").append(String.format(Locale.US,FORMAT_DXF,y[i])).append("\n").toString()); // y value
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
			type = ELEM_POINT;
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
				if (W.getAttribute(BitFlag.EXTREMITY_FLAG)) {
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
			f.append("10\n" + String.format(Locale.US, FORMAT_DXF, xd) + "\n");
			f.append("20\n" + String.format(Locale.US, FORMAT_DXF, yd) + "\n");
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
			type = ELEM_PARAMETRIC;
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
			float error = abs(V.scalProd(new VectValue(p0.x - pm1.x, p0.y - pm1.y))) / 3;
			int i = 2;
			// Stops as soon as one span exceeds the tolerance, because the caller only needs to
			// know whether refinement is still required.
			while (i <= nbSegments && error < CORDAL_ERROR) {
				if (i != 2) {
					p1 = coordCurve(i * dt);
					V = new VectValue(pm1.y - p1.y, p1.x - pm1.x);
					V.normalize();
				}
				error = max(error, abs(V.scalProd(new VectValue(p1.x - p0.x, p1.y - p0.y))) / 3);
				if (error <= CORDAL_ERROR) {
					i++;
					if (i <= nbSegments) {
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
				} while (currentCordalError > CORDAL_ERROR && nbSegments < 1000);
			}
			// The search stops at 1000 segments, and the count is capped there.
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

			// Samples are taken at t = i / (nbPoints - 1), from t = 0 to t = 1.
			float dt = 1.0f / (nbPoints - 1);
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

			float dt = 1.0f / (nbPoints - 1);
			float[] xp = new float[nbPoints];
			float[] yp = new float[nbPoints];
			for (int i = 0; i < nbPoints; i++) {
				VectValue Pt = coordCurve(dt * i);
				xp[i] = Pt.x;
				yp[i] = Pt.y;
			}
			ElemBezier B = aproximateBezier(xp, yp, style);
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







  class ElemLine extends ElemGraph {
    
    ElemLine( float x1, float y1, float x2, float y2, int sty ) { this( x1, y1, x2, y2, sty, 0); }
    ElemLine( float x1, float y1, float x2, float y2, int sty, long block ) {
      super( block ); xd = x1; yd = y1; xf = x2; yf = y2; style = sty; type = ELEM_LINE; }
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
      if (pattern != null) dashLine(xd, yd, xf, yf, pattern, W.getAttribute(BitFlag.ARROW_FLAG), reverse);
      else plainLine(xd, yd, xf, yf, W.getAttribute(BitFlag.ARROW_FLAG), reverse);
      popStyle(); }
    
    public float screenDraw( float l ) { pushStyle();
      float[] pattern = choosePattern(this.style);
      if (pattern != null) dashLine(xd, yd, xf, yf, pattern, W.getAttribute(BitFlag.ARROW_FLAG), reverse);
      else plainLine(xd, yd, xf, yf, W.getAttribute(BitFlag.ARROW_FLAG), reverse);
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
          if (W.getAttribute( BitFlag.EXTREMITY_FLAG )) {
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
        if (W.getAttribute( BitFlag.EXTREMITY_FLAG )) {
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
      f.append( "10\n" ).append(String.format(Locale.US, FORMAT_DXF, xd) ).append("\n");
      f.append( "20\n" ).append(String.format(Locale.US, FORMAT_DXF, yd) ).append("\n");
      // Group codes 10/20/30 give the start and 11/21/31 the end; z is always 0.
      f.append( "30\n" ).append("  0").append("\n");
      f.append( "11\n" ).append(String.format(Locale.US, FORMAT_DXF, xf) ).append("\n");
      f.append( "21\n" ).append(String.format(Locale.US, FORMAT_DXF, yf) ).append("\n");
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

			// The arc is built with a half turn, then widened to a full turn that ends where it
			// starts; ELEM_CIRCLE marks it as a circle.
			super(xc, yc, radius, 0, PI, sty, n);
			aArc = 2 * PI;
			xf = xd;
			yf = yd;
			type = ELEM_CIRCLE;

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
			xf = xd;
			yf = yd;
			type = ELEM_CIRCLE;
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
			angle = atan2(D.y - C.y, D.x - C.x);
			while (angle < 0)
				angle += (2 * PI);
			aInit = angle;
			aArc = 2 * PI;
			// A full turn ends where it starts, so the start and end points are both D.
			xd = D.x;
			yd = D.y;
			xf = xd;
			yf = yd;
			type = ELEM_CIRCLE;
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
			// The copy is rebuilt from center and radius, then takes the start angle and points,
			// reverse and W. W is shared with the copy, not duplicated.
			ElemCircle copy = new ElemCircle(xc, yc, codedRadius, style, numBlock);
			copy.aInit = aInit;
			copy.xd = copy.xf = xd;
			copy.yd = copy.yf = yd;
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
			f.append(("10\n" + String.format(Locale.US, FORMAT_DXF, xc) + "\n"));
			f.append(("20\n" + String.format(Locale.US, FORMAT_DXF, yc) + "\n"));
			f.append(("40\n" + String.format(Locale.US, FORMAT_DXF, codedRadius) + "\n"));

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
				// The first half turn ends at the point opposite the start through the center
				// (xc, yc); I and J give the center from the start. The second half returns to the
				// start. For example, start (10, 0) and center (7, 0): X4 Y0 I-3 J0, then X10 Y0
				// I3 J0.
				f.print("X" + String.format(Locale.US, FORMAT_CNC, 2 * xc - xd));
				f.print(" Y" + String.format(Locale.US, FORMAT_CNC, 2 * yc - yd));
				f.print(" I" + String.format(Locale.US, FORMAT_CNC, xc - xd));
				f.println(" J" + String.format(Locale.US, FORMAT_CNC, yc - yd));

				if (reverse) {
					f.print("G02 ");
					codeG = 2;
				} else {
					f.print("G03 ");
					codeG = 3;
				}
				f.print("X" + String.format(Locale.US, FORMAT_CNC, xd));
				f.print(" Y" + String.format(Locale.US, FORMAT_CNC, yd));
				f.print(" I" + String.format(Locale.US, FORMAT_CNC, xd - xc));
				f.println(" J" + String.format(Locale.US, FORMAT_CNC, yd - yc));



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
				if (W.getAttribute(BitFlag.ARROW_FLAG))
					arrowArc(xc, yc, r, 0, PI, reverse);


				if (W.getAttribute(BitFlag.EXTREMITY_FLAG)) {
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


				if (W.getAttribute(BitFlag.ARROW_FLAG))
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
      type = ELEM_BEZIER;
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
      type = ELEM_BEZIER;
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

      VectValue V = new VectValue(pm1.y - p1.y, p1.x - pm1.x);
      V.normalize();
      float error = abs(V.scalProd(new VectValue(p0.x - pm1.x, p0.y - pm1.y))) / 3.0f;

      // The loop stops as soon as the error reaches CORDAL_ERROR. Callers only need to know that
      // the tolerance is exceeded, not by how much.
      for (int i = 2; i <= nbSegments && error < CORDAL_ERROR; i++) {
        if (i != 2) {       // No need to recompute V
          p1 = coordCurve(i * dt);
          V = new VectValue(pm1.y - p1.y, p1.x - pm1.x);
          V.normalize();
        }
        error = max(error, abs(V.scalProd(new VectValue(p1.x - p0.x, p1.y - p0.y))) / 3.0f);
        // Points are not shifted for the last sample, so p1 keeps the final point.
        if (error <= CORDAL_ERROR && i < nbSegments) {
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
        } while (currentCordalError > CORDAL_ERROR && nbSegments < 1000);
      }
      // The search stops at 1000 segments, and the count is capped there.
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
      boolean flagExtremitySto = W.getAttribute(BitFlag.EXTREMITY_FLAG);

      // The flags are cleared so that each small segment does not draw its own end marks or arrow.
      // They are restored below.
      W.resetAttributeNoAction(BitFlag.EXTREMITY_FLAG);
      boolean flagArrowSto = W.getAttribute(BitFlag.ARROW_FLAG);

      W.resetAttributeNoAction(BitFlag.ARROW_FLAG);

      // This line is reused for every segment. Its initial endpoints are overwritten by set.
      L = new ElemLine(getStart().x, getStart().y, getEnd().x, getEnd().y, style);
      for (int i = 1; i <= nbSegments; i++) {
        pointCourant = coordCurve(dt * i);
        L.set(point.x, point.y, pointCourant.x, pointCourant.y, style);
        L.W = W;
        L.screenDraw();
        point = pointCourant;
      }
      if (flagExtremitySto) W.setAttributeNoAction(BitFlag.EXTREMITY_FLAG);
      if (flagArrowSto) W.setAttributeNoAction(BitFlag.ARROW_FLAG);
      // If arrow flag is set;
      if (W.getAttribute(BitFlag.ARROW_FLAG)) {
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
      if (W.getAttribute(BitFlag.EXTREMITY_FLAG)) {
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

      boolean extremityFlagSto = W.getAttribute(BitFlag.EXTREMITY_FLAG);

      if (extremityFlagSto) W.resetAttributeNoAction(BitFlag.EXTREMITY_FLAG);
      boolean arrowFlagSto = W.getAttribute(BitFlag.ARROW_FLAG);

      if (arrowFlagSto) W.resetAttributeNoAction(BitFlag.ARROW_FLAG);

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
      if (extremityFlagSto) W.setAttributeNoAction(BitFlag.EXTREMITY_FLAG);
      if (arrowFlagSto) W.setAttributeNoAction(BitFlag.ARROW_FLAG);
    }

    public void screenDraw() {
      // The tolerance is recomputed from W.echXY on every draw, so the segment count follows the
      // current view.
      setCordalError(2.0f / W.echXY);
      drawCurve(reverse);
      if (W.getAttribute(BitFlag.CONTROL_POLY_FLAG)) drawControlPoly();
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
            l = (float) moveCNCWithPattern(f, Param, pat, Pt.x, Pt.y, (double) l);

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
        f.append("10\n" + String.format(Locale.US, FORMAT_DXF, x[i]) + "\n");
        f.append("20\n" + String.format(Locale.US, FORMAT_DXF, y[i]) + "\n");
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

    // The curve lies inside its control points: it is in the frame when they all are.
    public boolean inFrame(Frame F) {
      for (int i = 0; i < nbPoints; i++) {
        if (!F.inFrame(x[i], y[i])) return false;
      }
      return true;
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
	
	
	class ElemArc extends ElemGraph
	{
		float xc,yc,codedRadius,aInit,aArc; // vrai radius : abs(codedRadius) et sens parcours ssi (reverse XOR codedRadius<0)
		
		ElemArc(float xcenter, float ycenter, float radius, float ad, float af, int sty, long n)
		{
			super(n);
			xc=xcenter;yc=ycenter;
			codedRadius=radius;
			aInit=ad;aArc=af-ad;
			normalizeAngle();
		    xd=xc+abs(radius)*cos(aInit);
		    yd=yc+abs(radius)*sin(aInit);
		    xf=xc+abs(radius)*cos(aInit+aArc);
		    yf=yc+abs(radius)*sin(aInit+aArc);
		    style=sty;
		    type=ELEM_ARC;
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
		    type=ELEM_ARC;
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
		    type=ELEM_ARC;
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
			f.append("10\n"+String.format(Locale.US,FORMAT_DXF,xc)+"\n");
			f.append("20\n"+String.format(Locale.US,FORMAT_DXF,yc)+"\n");
			f.append("40\n"+String.format(Locale.US,FORMAT_DXF,codedRadius)+"\n");
			f.append("100\nAcDbArc\n");
			float ai=aInit,af=aInit+aArc;
			while(ai>=TWO_PI) ai-=TWO_PI;while(ai<0) ai+=TWO_PI;
			while(af>=TWO_PI) af-=TWO_PI;while(af<0) af+=TWO_PI;
			f.append("50\n"+String.format(Locale.US,FORMAT_DXF,ai*180/PI)+"\n");
			f.append("51\n"+String.format(Locale.US,FORMAT_DXF,af*180/PI)+"\n");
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
			  if (W.getAttribute(BitFlag.ARROW_FLAG)) // arrow display flag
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
	        if (W.getAttribute(BitFlag.EXTREMITY_FLAG)) // end points display flag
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
		  if (W.getAttribute(BitFlag.ARROW_FLAG)) // arrow display flag
			arrowArc(xc,yc,r,ad,af,reverse);
		}
		
		public void plainArc(float xc, float yc, float r, float ad, float af,boolean reverse)
		{
		  if (W.preclipArc(xc,yc,r,aInit,aArc))
		  {
			  W.clipGraphPartWindow();
			  noFill();
			  plainArcNoClip(xc,yc,r,ad,af,reverse);
		        if (W.getAttribute(BitFlag.EXTREMITY_FLAG)) // end points display flag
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
			  else return new VectValue(-sin(aInit+aArc),cos(aInit+aArc));
		}
		
		public VectValue tgteStart()
		{
			if (reverse) return new VectValue(sin(aInit+aArc),-cos(aInit+aArc));
			  else return new VectValue(-sin(aInit),cos(aInit));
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
			for (int i=0;i<5;i++)
			{
				// The arc counts as inside only if all five sampled points, its end included, are inside the frame.
				if (! F.inFrame(xc + abs(codedRadius)*cos(a),yc + abs(codedRadius)*sin(a))) return false;
				a+=da;
			}
			return true;
		}
	}

	//relatives to global parameters
	GeneralParameter GP; // object reading global.ini







	

	
	/**
	 * Each constant's ordinal picks a column in TRANSLATIONS, so adding or reordering constants
	 * requires a matching entry at the same position in every language row.
	 */
	enum CardinalDirection {
		N, S, E, W, NE, NW, SE, SW, STEADY, UNKNOWN;

		// The private array containing the raw strings
		private static final String[][] TRANSLATIONS = {
				// 0: Français - fr
				{ "N", "S", "E", "O", "NE", "NO", "SE", "SO", "STABLE", "INCONNU" },

				// 1: English - eng
				{ "N", "S", "E", "W", "NE", "NW", "SE", "SW", "STEADY", "UNKNOWN" },

				// 2: Deutsch - deu
				{ "N", "S", "O", "W", "NO", "NW", "SO", "SW", "STABIL", "UNBEKANNT" },

				// 3: Spanish - spa
				{ "N", "S", "E", "O", "NE", "NO", "SE", "SO", "FIJO", "DESCONOCIDO" },

				// 4: Italian - ita
				{ "N", "S", "E", "O", "NE", "NO", "SE", "SO", "STABILE", "SCONOSCIUTO" },

				// 5: Portuguese - por
				{ "N", "S", "E", "O", "NE", "NO", "SE", "SO", "ESTÁVEL", "DESCONHECIDO" },

				// 6: Nederlands - nld
				{ "N", "Z", "O", "W", "NO", "NW", "ZO", "ZW", "STABIEL", "ONBEKEND" },

				// 7: Polski - pol
				{ "N", "S", "E", "W", "NE", "NW", "SE", "SW", "STAŁY", "NIEZNANY" },

				// 8: Ελληνικά - grc
				{ "Β", "Ν", "Α", "Δ", "ΒΑ", "ΒΔ", "ΝΑ", "ΝΔ", "ΣΤΑΘΕΡΟ", "ΆΓΝΩΣΤΟ" },

				// 9: Română - ron
				{ "N", "S", "E", "V", "NE", "NV", "SE", "SV", "STABIL", "NECUNOSCUT" },

				// 10: Čeština - ces
				{ "S", "J", "V", "Z", "SV", "SZ", "JV", "JZ", "STÁLÝ", "NEZNÁMÝ" },

				// 11: Українська - ukr
				{ "Пн", "Пд", "Сх", "Зх", "ПнСх", "ПнЗх", "ПдСх", "ПдЗх", "СТАБІЛЬНИЙ", "НЕВІДОМО" },

				// 12: Svenska - swe
				{ "N", "S", "Ö", "V", "NO", "NV", "SO", "SV", "STABIL", "OKÄND" },

				// 13: Magyar - hun
				{ "É", "D", "K", "Ny", "ÉK", "ÉNy", "DK", "DNy", "STABILIS", "ISMERETLEN" }
		};

		// The method to retrieve the translated name correctly
		public String getName(int lang) {
			// ordinal() automatically determines the index (0 to 9) based on the declaration order
			int index = this.ordinal();
			
			// Safety check: if language is out of bounds, use French (0)
			if (lang < 0 || lang >= TRANSLATIONS.length) {
				lang = 0;
			}
			// Every row must hold exactly one entry per constant, or this index runs past the end
			// of a shorter row.
			return TRANSLATIONS[lang][index];
		}
	}
	
	// main objects
	WindowCao winCao=null;  // main window CAO
	WindowBorder winCmd=null; // window command
	WindowText winText=null;  //window text
	Icon Ifr=null; //French icon
	Icon Igb=null; //UK English icon
	Icon Iit=null; //Italian icon
	Icon Ies=null; //Spanish icon
	Icon Ipt=null; //Portuguese icon
	Icon Ide=null; //German icon
	Icon Ipl=null; //Polish icon
	Icon Igr=null; //Greek icon
	Icon Iro=null; //Romanian icon
	Icon Indl=null; //Dutch icon
	Icon Iua=null; //Ukrainian icon
	Icon Icz=null; //Czech icon
	Icon Isv=null; //Swedish icon
	Icon Ihu=null; //Hungarian icon
	Icon Ihome=null;//icon Home (recenter)
	Icon Izoomframe=null;//icon rectangular zoom
	Icon Izoomplus=null;//icon + zoom
	Icon Izoomless=null;//icon - zoom
	Icon Izoomwheel=null;//icon zoom by mouse wheel
	Icon Iredraw=null;//icon redraw screen
	Icon Iall=null;//icon zoom on all objects
	Icon Islide=null;//icon visu sliding on screen
	Icon Ilasso=null;//icon lasso selection
	Icon Iblock=null;//icon block selection
	Icon Isel=null;//icon no move
	Icon Iwho=null;//icon who is on object
	Icon Icoord=null;//icon coordinates of position
	Icon Isound=null;//icon sound on/off
	Icon Itime=null;//icon time on/off
	Icon Ihelp=null;//icon help on/off
	Icon Istop=null;//icon stop
	Icon Iarrow=null; //icon on/off arrow
	Icon Iextrem=null; //icon on/off extremity tracking
	Icon IpolyControl=null; //icon on/off drawing control polygon for curves
	Icon Igrid=null; // icon on/off grid
	Icon IgenDxf=null; //icon DXF generation
	Icon IgenIso=null; //icon generation ISO
	Icon Iclean=null; //icon delete useless entities
	Icon Ierase=null; //icon erase selected entities
	Icon Ireve=null; // icon reverse selection
	Icon IchainEnt=null; //icon chain entities
	Icon Ibiface=null; //icon biface
	Icon Imoy=null; //icon to draw wheel hub (alesage)
	Icon Ipignon=null; //icon to draw pignon
	Icon Icouronne=null; //icon to draw wheel to mesh with pignon
	Icon IroueChaine=null; //icon to draw wheel to mesh with chain
	Icon IfixCouronne=null; //icon to draw wheel fixing
	Icon IpignonCage=null;//icon to draw cage pignon
	Icon IroueCage=null;//icon to draw cage wheel
	Icon ICrem=null; //icon to draw rack
	Icon IParam=null; //icon global parameters
	Icon IInfo=null; //icon information
	
	/**
	 * One-shot button: state flag 0, no group, never active at creation.
	 */
	private Icon createMonostableIcon(String imgOff, int cmd, int helpTopic) {
		return new Icon(GP.iconSize, BitFlag.ICON_MONOSTABLE_BIT, "", imgOff, cmd,
				0, false, baseStackWindow, helpTopic);
	}

	/**
	 * Bistable toggle button, created inactive; icons sharing a non-zero group exclude each
	 * other.
	 */
	private Icon createBistableIcon(String imgOff, int cmd, int group, int helpTopic) {
		return new Icon(GP.iconSize, BitFlag.ICON_BISTABLE_BIT, "", imgOff, cmd,
				group, false, baseStackWindow, helpTopic);
	}

	/**
	 * Same as a bistable icon, but the caller sets the initial active state.
	 */
	private Icon createCustomBistableIcon(String imgOff, int cmd, int group, boolean active, int helpTopic) {
		return new Icon(GP.iconSize, BitFlag.ICON_BISTABLE_BIT, "", imgOff, cmd,
				group, active, baseStackWindow, helpTopic);
	}

	/**
	 * Two-image icon with no group; activeState chooses which image shows first.
	 */
	private Icon createStateIcon(int bitFlagState, String imgOn, String imgOff, int cmd, boolean activeState, int helpTopic) {
		return new Icon(GP.iconSize, bitFlagState, imgOn, imgOff, cmd, 0, activeState, baseStackWindow, helpTopic);
	}
	
	private boolean isSelectedLanguage(int targetLang) {
		return langCurent == targetLang;
	}

	private boolean isSoundFeedbackActive() {
		return GP.soundOn && GP.soundEnable;
	}

	private boolean isKeyboardModifier(int code) {
		// 65406 is the AltGr key code
		return code == SHIFT || code == CONTROL || code == ALT || code == 65406;
	}

	/**
	 * Matches the trigger or its lower-case form, but only while Alt mode is on; with an
	 * upper-case trigger both cases of the key match.
	 */
	private boolean isAltShortcutTriggered(char inputChar, char trigger) {
		return (inputChar == trigger || inputChar == Character.toLowerCase(trigger)) && KBM.altMode;
	}
	
	private int getCaoWindowFlags() {
		return BitFlag.WINDOW_SLIDEABLE_BIT | BitFlag.WINDOW_RESIZABLE_BIT | BitFlag.WINDOW_MOVABLE_BIT;
	}

	private int getTextWindowFlags() {
		return BitFlag.WINDOW_SPY_BIT | BitFlag.WINDOW_RESIZABLE_BIT | BitFlag.WINDOW_MOVABLE_BIT;
	}
	
	/**
	 * Specialized method for creating the three graphical and text operating windows.
	 */
	public void initWindows() {
		// Create the main CAO drawing window
		winCao = new WindowCao(
			GP.posWinCaoX, GP.posWinCaoY, GP.sizeWinCaoX, GP.sizeWinCaoY,
			3, 
			headerCaoMess, 
			20, getCaoWindowFlags(),
			2, baseStackWindow
		);

		// Create the bordered command panel (hosting icons)
		winCmd = new WindowBorder(
			GP.posWinCmdX, GP.posWinCmdY, 0, 0,
			3, headerCmdMess, 20, BitFlag.WINDOW_MOVABLE_BIT, 2, baseStackWindow
		);

		// Create the log text window
		winText = new WindowText(
			GP.posWinTextX, GP.posWinTextY, GP.sizeWinTextX, GP.sizeWinTextY, 20,
			3, headerTextMess, 25, getTextWindowFlags(),
			0, baseStackWindow
		);
	}
	
	/**
	 * Master controller dispatcher for creating and loading all interface icons.
	 */
	public void initIcons() {
		// Must run before any icon is built, because every create helper reads GP.iconSize; it
		// also reads winText and winCmd, so initWindows has to come first.
		computeSizeIcons(10); // 10 lines of icons

		initLanguageIcons();
		initNavigationIcons();
		initInformationIcons();
		initSystemToggleIcons();
		initEditingIcons();
		initFileAndEntityIcons();
		initMechanicalIcons();
		initParameterIcons();
	}

	// --- Atomic Helpers for Cleaner Construction ---

	/**
	 * Language selection icons (Bistable, groupLang group)
	 */
	private void initLanguageIcons() {
		// Only the icon whose last argument equals langCurent starts active, so exactly one flag
		// is lit inside groupLang.
		Ifr  = createCustomBistableIcon("FR.jpg", cmdFr, groupLang, isSelectedLanguage(0), 0);
		Igb  = createCustomBistableIcon("GB.jpg", cmdGb, groupLang, isSelectedLanguage(1), 1);
		Ide  = createCustomBistableIcon("DE.jpg", cmdDe, groupLang, isSelectedLanguage(2), 2);
		Indl = createCustomBistableIcon("NDL.jpg", cmdNdl, groupLang, isSelectedLanguage(6), 6);
		Iit  = createCustomBistableIcon("IT.jpg", cmdIt, groupLang, isSelectedLanguage(4), 4);
		Ies  = createCustomBistableIcon("ES.jpg", cmdEs, groupLang, isSelectedLanguage(3), 3);
		Ipt  = createCustomBistableIcon("PT.jpg", cmdPt, groupLang, isSelectedLanguage(5), 5);
		Igr  = createCustomBistableIcon("GR.jpg", cmdGr, groupLang, isSelectedLanguage(8), 8);
		Iro  = createCustomBistableIcon("RO.jpg", cmdRo, groupLang, isSelectedLanguage(9), 9);
		Ipl  = createCustomBistableIcon("PL.jpg", cmdPl, groupLang, isSelectedLanguage(7), 7);
		Icz  = createCustomBistableIcon("CZ.jpg", cmdCz, groupLang, isSelectedLanguage(10), 10);
		Iua  = createCustomBistableIcon("UA.jpg", cmdUa, groupLang, isSelectedLanguage(11), 11);
		Isv  = createCustomBistableIcon("SV.jpg", cmdSv, groupLang, isSelectedLanguage(12), 12);
		Ihu  = createCustomBistableIcon("HU.jpg", cmdHu, groupLang, isSelectedLanguage(13), 13);
	}

	/**
	 * Pan, Zoom, Viewport manipulation icons
	 */
	private void initNavigationIcons() {
		Ihome      = createMonostableIcon("HOME.jpg",   cmdHome, homeHelp);
		Iredraw    = createMonostableIcon("REDRAW.jpg", cmdRedraw, redrawHelp);
		Iall       = createMonostableIcon("ALL.jpg",    cmdZoomA, allHelp);

		// All groupVisu tools start inactive except Isel below, so the arrow is the only active
		// tool at startup.
		Izoomframe = createBistableIcon("FRAME.jpg", cmdZoomW, groupVisu, frameHelp);
		Izoomplus  = createBistableIcon("ZOOMP.jpg", cmdZoomP, groupVisu, zoompHelp);
		Izoomless  = createBistableIcon("ZOOML.jpg", cmdZoomL, groupVisu, zoomlHelp);
		Izoomwheel = createBistableIcon("ZOOMR.jpg", cmdZoom, groupVisu, zoomwHelp);
		Islide     = createBistableIcon("SLIDE.jpg", cmdSlide, groupVisu, slideHelp);
		Ilasso     = createBistableIcon("LASSO.jpg", cmdLasso, groupVisu, lassoHelp);
		Iblock     = createBistableIcon("BLOCK.jpg", cmdBlock, groupVisu, blockHelp);
		// Selection arrow is created as default active in the groupVisu group
		Isel       = createCustomBistableIcon("ARROW.jpg", cmdSelect, groupVisu, true, arrowHelp);
	}

	/**
	 * Information query icons
	 */
	private void initInformationIcons() {
		// These query tools also join groupVisu, so picking one turns off the zoom or selection
		// tool in use.
		Iwho     = createBistableIcon("WHOIS.jpg", cmdWhoIs, groupVisu, whoisHelp);
		Icoord   = createBistableIcon("COORD.jpg", cmdCoord, groupVisu, coordHelp);
	}

	/**
	 * Global system toggles (Monostables, Bistables states checking GP states)
	 */
	private void initSystemToggleIcons() {
		// Dynamically map the visual feedback state based on global parameter flags
		int state = GP.soundEnable ? BitFlag.ICON_BISTABLE_BIT : BitFlag.ICON_MONOSTABLE_BIT;

		Isound = createStateIcon(state, "SOUNDON.jpg", "SOUNDOFF.jpg", cmdSound, isSoundFeedbackActive(), soundonHelp);
		Itime  = createStateIcon(BitFlag.ICON_BISTABLE_BIT, "TIMEON.jpg", "TIMEOFF.jpg", cmdTime, GP.timeOn, timeonHelp);
		Ihelp  = createStateIcon(BitFlag.ICON_BISTABLE_BIT, "HELP.jpg", "NOHELP.jpg", cmdHelp, GP.helpOn, nohelpHelp);
		Istop  = createMonostableIcon("STOP.jpg", cmdStop, stopHelp);
	}

	/**
	 * Operations modifying entities or the active window
	 */
	private void initEditingIcons() {
		// Group 0 keeps these toggles independent of each other; each starts from its saved GP
		// flag.
		Iarrow       = createCustomBistableIcon("DIR.jpg",      cmdSetArrow, 0, GP.arrowOn, arrowDrawHelp);
		Iextrem      = createCustomBistableIcon("EXTREM.jpg",   cmdSetExtremity, 0, GP.extremOn, extremityHelp);
		IpolyControl = createCustomBistableIcon("POLYCONT.jpg", cmdSetControlPoly, 0, GP.controlPolyOn, controlPolyHelp);
		Igrid        = createCustomBistableIcon("GRID.jpg",     cmdSetGrid, 0, GP.gridOn, gridHelp);
	}

	/**
	 * Entity file management (Monostables)
	 */
	private void initFileAndEntityIcons() {
		IchainEnt = createMonostableIcon("CHAINENTITIES.jpg", cmdChainEntitiesPreop, chainEntitiesHelp);
		Ireve     = createMonostableIcon("BACK.jpg",          cmdReversePreOp, reverseHelp);
		IgenDxf   = createMonostableIcon("DXF.jpg",           cmdGenDxf, dxfHelp);
		IgenIso   = createMonostableIcon("MOCN.jpg",          cmdGenIso, isoHelp);
		Iclean    = createMonostableIcon("CLEAN.jpg",         cmdClean, cleanHelp);
		Ierase    = createMonostableIcon("BIN.jpg",           cmdErase, deleteHelp);
		Ibiface   = createMonostableIcon("BIFACE.jpg",        cmdInvsel, invselHelp);
	}

	/**
	 * Gear generator options (Monostables)
	 */
	private void initMechanicalIcons() {
		Imoy          = createMonostableIcon("ALESAGE.jpg",  cmdMoy, moyeuHelp);
		Ipignon       = createMonostableIcon("PIGNON.jpg",   cmdEngr, engHelp);
		Icouronne     = createMonostableIcon("ROUEINT.jpg",  cmdCour, courHelp);
		IroueChaine   = createMonostableIcon("CHAIN.jpg",    cmdChain, chainHelp);
		IfixCouronne  = createMonostableIcon("FIXCOUR.jpg",  cmdFixCour, fixCourHelp);
		IpignonCage   = createMonostableIcon("PIGNCAGE.jpg", cmdPignCage, pignCageHelp);
		IroueCage     = createMonostableIcon("ROUECAGE.jpg", cmdRoueCage, roueCageHelp);
		ICrem         = createMonostableIcon("CREM.jpg",     cmdCrem, cremHelp);
	}

	/**
	 * Configuration and meta-info modals
	 */
	private void initParameterIcons() {
		IParam = createMonostableIcon("CONFIG.jpg", cmdParam, paramHelp);
		IInfo  = createMonostableIcon("AUTHOR.jpg", cmdInfo, infoHelp);
	}
	
	/**
	 * Computes the icon size that best suits the command window size
	 * for nl lines of icons
	 */
	 public void computeSizeIcons(int nl) {
		// Shrinks from 50 until nl rows at 1.1 times the icon size fit, stopping at 15 even if
		// they still overflow. Example: sy = 400 and nl = 10 gives 36, since 37 * 11 = 407 > 400
		// and 36 * 11 = 396 fits.
		int ti = 50;
		// Vertical room for icons: frame height minus the text window height, the command window
		// top and four border widths.
		int sy = GP.sizeWinY - winText.sizeWinY - winCmd.posY - 4 * winCmd.dx;
		while ((sy < ti * 1.1F * nl) && (ti > 15))
			ti--;
		GP.iconSize = min(ti, 50);
	}
	
	/**
	 * this method is called to insert all the icons of the command window
	 */
	public void insertIcons() {
		// stamp language flag icons in the command grid
		winCmd.addIcon(Ifr, 7, 0);
		winCmd.addIcon(Igb, 7, 1);
		winCmd.addIcon(Ide, 7, 2);
		winCmd.addIcon(Indl, 7, 3);
		winCmd.addIcon(Iit, 7, 4);
		
		winCmd.addIcon(Ies, 8, 0);
		winCmd.addIcon(Ipt, 8, 1);
		winCmd.addIcon(Igr, 8, 2);
		winCmd.addIcon(Iro, 8, 3);
		winCmd.addIcon(Ipl, 9, 4);

		winCmd.addIcon(Icz, 9, 0);
		winCmd.addIcon(Iua, 9, 1);
		winCmd.addIcon(Isv, 9, 2);
		winCmd.addIcon(Ihu, 9, 3);

		// stamp icons
		// stamp visual effects icons
		winCmd.addIcon(Islide, 0, 0);
		winCmd.addIcon(Izoomframe, 0, 1);
		winCmd.addIcon(Izoomplus, 0, 2);
		winCmd.addIcon(Izoomless, 0, 3);
		winCmd.addIcon(Izoomwheel, 0, 4);
		winCmd.addIcon(Isel, 0, 5); 
		winCmd.addIcon(Ilasso, 1, 5);
		winCmd.addIcon(Iblock, 2, 5);		
		// stamp screen movements icons
		winCmd.addIcon(Ihome, 1, 0);
		winCmd.addIcon(Iwho, 1, 3);
		winCmd.addIcon(Icoord, 1, 2);
		winCmd.addIcon(Iredraw, 1, 1);
		winCmd.addIcon(Iall, 1, 4);
		// stamp entities management
		winCmd.addIcon(Iextrem, 3, 0);
		winCmd.addIcon(IpolyControl, 3, 1);
		winCmd.addIcon(Iarrow, 3, 2);
		winCmd.addIcon(Igrid, 3, 4);
	
		winCmd.addIcon(Iclean, 2, 2);
		winCmd.addIcon(Ierase, 2, 3);
		winCmd.addIcon(Ibiface, 2, 4);
		winCmd.addIcon(Isound, 4, 0);
		winCmd.addIcon(Itime, 4, 1);
		winCmd.addIcon(Ihelp, 3, 3);
		winCmd.addIcon(IParam, 4, 2);
		winCmd.addIcon(Istop, 4, 5);
		

		//display chains and modifications
		winCmd.addIcon(IchainEnt, 2, 0);
		winCmd.addIcon(Ireve, 2, 1);

		// add design gear
		winCmd.addIcon(Ipignon, 5, 0);
		winCmd.addIcon(Icouronne, 5, 1);
		winCmd.addIcon(IroueChaine, 5, 2);
		winCmd.addIcon(IfixCouronne, 5, 3);

		winCmd.addIcon(IpignonCage, 6, 0);
		winCmd.addIcon(IroueCage, 6, 1);
		winCmd.addIcon(ICrem, 6, 2);
		winCmd.addIcon(Imoy, 6, 3);

		
		//add generation dxf and iso
		winCmd.addIcon(IgenDxf, 5, 4);
		winCmd.addIcon(IgenIso, 6, 4);

		// add info
		winCmd.addIcon(IInfo, 3, 5);
	}
	
	/**
	 * this method is called to chain all windows created to composite the GUI
	 */
	public void chainWindows() {
		
		// chain windows
		winCmd.addBrother(winCao);
		winCmd.addBrother(winText);
		
		// first window command
		baseStackWindow = winCmd;
	}

	/**
	 * Adjusts window dimensions based on the current screen mode selection (Windowed vs Fullscreen).
	 * In viewed panel mode (2), sizes are not recalculated.
	 */
	public void adjustSizeWindows() {
		// Mode 2 keeps the positions and sizes read from global.ini.
		if (GP.screenMode == 2) return;
	    // Define outer margin and inner spacing between windows
	    int margin = 10;    // Marge globale autour de l'écran
	    int spacing = 10;   // Espace entre les fenêtres
	    
	    // Adjust placement for the Text Window (log console at the bottom of the layout)
	    winText.initSizeWinX =  GP.sizeWinX - 2*margin - spacing;
	    winText.initSizeWinY = 130;
	    
	    // Adjust placement and sizes for the CAO Viewport (Central Drawing space)
	    winCao.initSizeWinX = GP.sizeWinX - 2*margin - spacing - winCmd.initSizeWinX;
	    winCao.initSizeWinY = GP.sizeWinY - 2*margin - spacing - winText.initSizeWinY;
	    winText.posXInit = margin;
	    winText.posYInit = margin + spacing + winCao.initSizeWinY;
	    // Adjust placement and sizes for the Command Toolbar Panel (Right side column)
	    winCmd.posXInit = margin + spacing + winCao.initSizeWinX;
	    winCmd.posYInit = margin;
	    
	    // Align CAO Window to the top-left corner
	    winCao.posXInit = margin;
	    winCao.posYInit = margin;
	    
	    // The init values above take effect only once each window resets to them here.
	    winCao.factorySet();
	    winCmd.factorySet();
	    winText.factorySet();
	}
	
	/**
	 * this method is called to initialize different objects and various process
	 */
	public void initMiscellaneous() {
		
		imageMode(CORNER);
		screen = g;  // get graphic object main
		
		
		//force the CAO window to appear with origin in center window
		winCao.setAttribute(BitFlag.WINDOW_ORTHOBASIS_BIT);
		
		//force the scaling in the winCao window
		winCao.setOrigCenter();
		
		// define windowBase for alert message
		baseStackWindow = winCmd.setBaseStackWindow();
		
		// load background image
		backGroundImage = loadBackGround(GP.wallpaper);

		// init desktop background image
		drawBackGround();
		
		//init sounds
		initSounds();
		
		//manage language polices font according to each language
        initPolice(GP.font);
	}
    
    /**
     * Loads the global parameters from 'global.ini' and configures
     * the rendering surface size according to the screen mode
     */
    public void settings() {
        // load global parameters to know language, screen mode and dimension of screen
        GP = new GeneralParameter("global.ini"); // read global.ini file
        GP.loadParameters();
        
        // settings() runs before the surface exists, so size() and fullScreen() can only be called
        // here.
        switch (GP.screenMode) {
            case 0:
                // manage nominal window
                Dimension D = Toolkit.getDefaultToolkit().getScreenSize();
                // 85% of the screen in each direction, e.g. 1920 x 1080 gives 1632 x 918.
                float w = 0.85f * (float) D.getWidth();
                float h = 0.85f * (float) D.getHeight();
                GP.sizeWinX = (int) w; // local parameters : size of main window
                GP.sizeWinY = (int) h;
                size(GP.sizeWinX, GP.sizeWinY);
                break;
            case 1:
                // manage full screen
                fullScreen();
                // Full screen ignores the ini size and records the display size, which later
                // layout code reads.
                GP.sizeWinX = displayWidth;
                GP.sizeWinY = displayHeight;
                break;
            case 2:
            	// viewed panel mode: use the current GP.sizeWinX/Y
                size(GP.sizeWinX, GP.sizeWinY);
                break;
            // No size() call, so Processing's default surface is used while GP sizes stay as
            // loaded.
            default:
                // handle unknown cases gracefully by keeping current dimensions
                break;
        }
        // Drives which language icon starts active and which TRANSLATIONS row is used.
        langCurent = GP.lang; // auto set language current
    }
    
    
	
	/** 
	 * disables the window closing and sets the window title and icon
	 */
	
	public void setup()	{		
		// Only the window shell is prepared here; windows, icons and data are built on the first
		// draw() frame.
		disableClosing();
		setWindowTitle();
	}
    
    /**
     * Configures the window title and icon according to the running class name.
     */
    public void setWindowTitle() {
        // 1. Set the Window Title
        surface.setTitle(this.getClass().getName() + " v" + GP.version + " [" + GP.auteur + "]");
        
        // 2. Attempt to load and set the Window Icon
        PImage icon = null;
        try {
            icon = loadImage(dataPath(this.getClass().getName() + ".jpg"));
        } catch(Exception e) {
            baseStackWindow.sendLine(addTime("$4" + getMessage(errorCreatingFileMess) + "$0 " + dataPath(this.getClass().getName() + ".jpg")));
            e.printStackTrace();
        }
        
        if (icon != null) {
            surface.setIcon(icon);
        }
    }

    
	/**
	 * Central bootstrap controller. Initializes parameters, input systems,
	 * window frameworks, iconography, layout constraints, and memory resources.
	 */
	public void initializeAll() {
		// Writes the parameters back before anything else is built.
		GP.writeParameters();
		initKeyboard(); // init key board reset of flags
		
		// set up all viewports and overlay controllers
		initWindows();
		chainWindows(); // Bind hierarchical parent-child relationships
		
		initIcons();
		insertIcons(); // Add icons to the chained window 
		adjustSizeWindows(); // Calibrate window sizes and positions
		
		// Inject backgrounds and assets
		initMiscellaneous(); // Misc
		loadDatas();
		createCursors(); // Define cursor information
		emptyCommand(); // Reset the current command
	}
	
	/**
	 * Triggered once on start. Binds initialization flags before cycle looping.
	 */
	public void firstLoop() {
		initializeAll();
		baseStackWindow.drawAll(); // draw all windows
		// Cleared right away so draw() runs the setup only once.
		firstComputerLoop = false;
		// When verify() fails, modeFin stops the command cycle for good, while stopAndClose is
		// still checked every frame.
		modeFin = !verify();
	}
	
	// main draw loop
	public void draw() {
		// first computer loop for initializations
		if (firstComputerLoop) {
			firstLoop();
		}

		// stop when the closing process is running
		if (stopAndClose(GP.endImage, GP.endSound))
			return;

		// scan command to execute by calling the stack of windows object
		if (!modeFin) {
			// mouseButton keeps the last button pressed even after release; the command cycle
			// receives it together with the pointer position on every frame.
			executeCommand(mouseX, mouseY, mouseButton); // call to main command cycle management
		}
	}




  // last mouse event, with double click detection
  class Mouse
  {
    int x = 0;
    int y = 0;
    int B = 0;
    long tp = 0L;
    boolean doubleClick = false;

    public void set(int x, int y, int B)
    {
      long t = engrenix.this.millis();
      // same place, same button, within the delay: double click
      doubleClick = this.x == x && this.y == y && this.B == B && t - tp < engrenix.DELAY_DOUBLE_CLICK;
      // tp is updated on every call, including release, wheel and drag. A press is therefore a
      // double click when it comes within DELAY_DOUBLE_CLICK of the last event at the same spot
      // and button.
      tp = t;
      this.x = x;
      this.y = y;
      this.B = B;
    }
  }


  public void mousePressed()
  {
    if (KBM.mouseEnable && !modeFin)
    {
      if (iconHelpWindow != null) iconHelpWindow = iconHelpWindow.erase();
      mousePointed.set(mouseX, mouseY, mouseButton);
      ObjectGraph W = baseStackWindow.getWinPointed(mousePointed.x, mousePointed.y, mousePointed.B);
      if (W != null)
      { // selected attribute
        // The reset comes before the set, so pressing the object already selected leaves the bit
        // on.
        if (ObjectSelected != null) ObjectSelected.resetAttribute(BitFlag.OBJECT_SELECTED_BIT);
        W.setAttribute(BitFlag.OBJECT_SELECTED_BIT);
        ObjectSelected = W;
      }
      else ObjectSelected = null;
      if (ObjectSelected != null) ObjectSelected.actionOnMousePressed(mousePointed);
    }
  }

  public void mouseReleased()
  {
    if (KBM.mouseEnable && !modeFin)
    {
      mousePointed.set(mouseX, mouseY, mouseButton);
      if (iconHelpWindow != null) iconHelpWindow = iconHelpWindow.erase();
      if (ObjectSelected != null) ObjectSelected.actionOnMouseReleased(mousePointed.x, mousePointed.y);
      // redrawGraphic is consumed once per release; handlers and config file errors raise it.
      if (redrawGraphic)
      {
        redrawGraphicSpace();
        redrawGraphic = false;
      }
    }
  }

  public void mouseWheel(MouseEvent event)
  {
    if (KBM.mouseEnable && !modeFin)
    {
      int e = event.getCount();
      mousePointed.set(mouseX, mouseY, mouseButton);
      if (ObjectSelected != null) ObjectSelected.actionOnMouseWheel(mousePointed.x, mousePointed.y, e);
    }
  }

  public void mouseDragged()
  {
    if (KBM.mouseEnable && !modeFin)
    {
      // mousePointed is updated only after the handler, so during the drag handler it still holds
      // the previous event's position.
      if (ObjectSelected != null) ObjectSelected.actionOnMouseDragged(mouseX, mouseY, cursFrame);
      mousePointed.set(mouseX, mouseY, mouseButton);
    }
  }

  // keeps the state of the modifier and lock keys
  public void updateKeyMode(int keyCode, boolean isPressed)
  {
    switch (keyCode)
    {
      case SHIFT: // shift
        // shiftMode is shift XOR caps lock. Holding shift with caps lock on gives false, and
        // releasing shift restores the caps lock state.
        KBM.shiftMode = isPressed ? !KBM.capsLockMode : KBM.capsLockMode;
        break;
      case CONTROL: // control
        KBM.controlMode = isPressed;
        break;
      case ALT: // alt
        KBM.altMode = isPressed;
        break;
      case 20: // caps lock
        if (isPressed)
        {
          // Toggling both keeps that XOR relation when caps lock changes while shift is held.
          KBM.capsLockMode = !KBM.capsLockMode;
          KBM.shiftMode = !KBM.shiftMode;
        }
        break;
      case 144: // num lock
        if (isPressed) KBM.numLockMode = !KBM.numLockMode;
        break;
      case 145: // scroll lock
        if (isPressed) KBM.scrolLockMode = !KBM.scrolLockMode;
        break;
      case 65406: // alt gr
        KBM.altGrMode = isPressed;
        break;
      default:
        break;
    }
  }

  public void keyPressed()
  {
    if (!KBM.keyboardEnable) return;
    if (key == '\uffff')
    { // coded key
      updateKeyMode(keyCode, true);
      // Modifier keys only update KBM and are not forwarded; other coded keys go on with coded =
      // true.
      if (!isKeyboardModifier(keyCode)) baseStackWindow.sendChar(key, true, keyCode);
    }
    else
    {
      if (isAltShortcutTriggered(key, 'H')) addCommandGlobal(cmdHome, null, mouseX, mouseY);
      else if (isAltShortcutTriggered(key, 'R')) addCommandGlobal(cmdRedraw, null, mouseX, mouseY);
      else if (isAltShortcutTriggered(key, 'A')) addCommandGlobal(cmdZoomA, null, mouseX, mouseY);
      // The character is forwarded even when an Alt shortcut has queued a command.
      baseStackWindow.sendChar(key, false, keyCode);
    }
  }

  public void showModes(char C)
  {
    println(PApplet.parseInt(C), C, " shift: ", KBM.shiftMode, " ctrl: ", KBM.controlMode, " alt: ",
            KBM.altMode, " altgr: ", KBM.altGrMode, " numLock: ", KBM.numLockMode, " capslock: ",
            KBM.capsLockMode);
  }

  public void keyReleased()
  {
    if (!KBM.keyboardEnable) return;
    // Releases only track modifier state; nothing is forwarded to windows.
    if (key == '\uffff') updateKeyMode(keyCode, false);
  }

  class ObjectGraph
  {
    int sizeWinX = 0;
    int sizeWinY = 0;
    int minSizeWinX = 10;
    int minSizeWinY = 10;
    int initSizeWinX = 0;
    int initSizeWinY = 0;
    int posX = 0;
    int posY = 0;
    int posXInit = 0;
    int posYInit = 0;
    int winGroup = 0;
    WindowBase father = null;
    ObjectGraph startWindow = null;
    Icon icon = null;
    PImage backImageSaved = null;
    int type = 0;

    public int getType()
    {
      return type;
    }

    public int fatherType()
    {
      int i;
      for (i = 0; ((-268435456 >> 8 - i & type) == 0) & (i < 8); i++) {}
      int masq = -1 >> i * 4;
      return type & masq;
    }

    public void setPosInit(int x, int y)
    {
      posXInit = x;
      posYInit = y;
    }

    public void setSizeInit(int x, int y)
    {
      initSizeWinX = x;
      initSizeWinY = y;
      engrenix.println(x, y);
      engrenix.println(initSizeWinX, initSizeWinY);
      engrenix.println("fin");
    }

    int attribute = 0;

    public void setAttribute(int a)
    {
      attribute |= a;
    }

    public void setAttributeNoAction(int a)
    {
      attribute |= a;
    }

    public void resetAttribute(int a)
    {
      attribute &= ~a;
    }

    public void resetAttributeNoAction(int a)
    {
      attribute &= ~a;
    }

    public boolean getAttribute(int a)
    {
      // A flag at bit 31 alone masks to a negative value, so it reads false.
      return (attribute & a) > 0;
    }

    public void actionOnMouseWheel(int x, int y, int e) {}

    public void actionOnMousePressed(Mouse M) {}

    public void actionOnMouseReleased(int x, int y) {}

    public void actionOnMouseDragged(int x, int y, FrameCursor C) {}

    public ObjectGraph getWinPointedTree(int x, int y, int B)
    {
      return null;
    }

    public void sendLine(String S) {}

    public void addChar(int Ckey, boolean coded, int CkeyCode)
    { // escape is cleared so that it does not close the sketch
      // For coded input key holds CODED, so escape is cleared through keyCode instead.
      if (!coded)
      {
        if (Ckey == ESC) engrenix.this.key = '\0';
      }
      else if (CkeyCode == ESC) engrenix.this.keyCode = 0;
    }
  }

  // gears parameters, read from and saved to the config file
  class GearsCharacteristics
  {
    int zr = 20;
    int zp = 10;
    float dpr = 40.0F;
    float dpp = 20.0F;
    float m = 2.0F;
    float p = 8.0F;
    float dr = 6.0F;
    float xp = 0.0F;
    float xr = 0.0F;
    float alpha = 20.0F;
    int nc = 1;
    float dm = 10.0F;
    float bc = 6.0F;
    float hc = 5.0F;
    float dext = 60.0F;
    float dfix = 50.0F;
    float dvis = 8.0F;
    int nfix = 6;
    float dtool = 0.0F;
    float gap = 0.0F;
    boolean cad = false;
    int np = 3;
    float thickness = 0.0F;
    float angleTwist = 0.0F;

    GearsCharacteristics()
    {
      // A missing or unreadable file leaves the defaults above and only posts a message.
      readCharacteristics(engrenix.this.dataPath("config/gears.ini"));
    }

    /**
     * This overload takes a boolean, so it does not override Object.finalize and the garbage
     * collector never calls it; the config is saved only when a caller invokes it.
     */
    public void finalize(boolean coherence)
    {
      writeCharacteristics(engrenix.this.dataPath("config/gears.ini"), coherence);
    }

    public void readCharacteristics(String fileName)
    {
      String[] table = engrenix.this.loadStrings(fileName);
      // loadStrings returns null when the file cannot be read.
      if (table == null)
      {
        engrenix.this.baseStackWindow.sendLine(engrenix.this.addTime("$4"
            + engrenix.this.getMessage(engrenix.errorReadingFileMess) + "$0" + fileName));
        engrenix.this.redrawGraphic = true;
        return;
      }
      // Lines are applied in order, so a key given twice keeps its last value.
      for (int i = 0; i < table.length; i++) analyseCharacteristic(table[i]);
    }

    // coherence: primitive diameters are recomputed from modul and teeth number
    public void writeCharacteristics(String fileName, boolean coherence)
    {
      // Any exception, including PrintWriter failing to create the file, posts the error message
      // and raises redrawGraphic.
      try
      {
        File fileWriter = new File(fileName);
        PrintWriter printWriter = new PrintWriter(fileWriter);
        printWriter.println("// ************************************");
        printWriter.println("// * actual values of gears generated *");
        printWriter.println("// ************************************");
        // No space is needed before "//": reading splits at the first "//" and trims.
        printWriter.println("ZR=" + zr + "// number wheel's of teeth");
        printWriter.println("ZP=" + zp + "// number pinion's of teeth");
        // With coherence the fields themselves are overwritten: m = 2, zr = 20 gives dpr = 40 both
        // in the file and in memory.
        if (coherence) dpr = m * zr;
        // Locale.US keeps '.' as the decimal separator so Float.parseFloat reads it back. %g
        // writes six significant digits, so 40 becomes 40.0000.
        printWriter.println("DPR=" + String.format(Locale.US, "%g", dpr) + "// primitive  wheel's pitch (diameter)");
        if (coherence) dpp = m * zp;
        printWriter.println("DPP=" + String.format(Locale.US, "%g", dpp) + "// primitive  pinion's pitch (diameter)");
        printWriter.println("M=" + String.format(Locale.US, "%g", m) + "//  wheel's modul dp=m*z ");
        printWriter.println("XR=" + xr + "// wheel's deport");
        printWriter.println("XP=" + xp + "// pinion's deport");
        printWriter.println("ALPHA=" + String.format(Locale.US, "%g", alpha) + "// wheel's contact angle (degres)");
        printWriter.println("STEP=" + String.format(Locale.US, "%g", p) + "// chain pitch step");
        printWriter.println("ROLL=" + String.format(Locale.US, "%g", dr) + "// chain roll diameter");
        printWriter.println("NC=" + nc + "// wheel's hub key's number");
        printWriter.println("DM=" + String.format(Locale.US, "%g", dm) + "// hub's bore diameter");
        printWriter.println("BC=" + String.format(Locale.US, "%g", bc) + "// key's width ");
        printWriter.println("HC=" + String.format(Locale.US, "%g", hc) + "// key's slot height");
        printWriter.println("DEXT=" + String.format(Locale.US, "%g", dext) + "// crown's external pitch (diameter)");
        printWriter.println("DFIX=" + String.format(Locale.US, "%g", dfix) + "// crown's fixing diameter's pitch");
        printWriter.println("DVIS=" + String.format(Locale.US, "%g", dvis) + "// screws holes pitch (diameter)");
        printWriter.println("NFIX=" + nfix + "// number of screws holes");
        printWriter.println("TOOL=" + String.format(Locale.US, "%g", dtool) + "// cutting's tool diameter");
        printWriter.println("GAP=" + String.format(Locale.US, "%g", gap) + "// gap between gears)");
        if (cad) printWriter.println("CAD=1 // generation CAD mode");
        else     printWriter.println("CAD=0 // generation CNC mode");
        printWriter.println("NP=" + np + "// nb poles of curves (degre of interpolation+1)");
        printWriter.println("HEIGHT=" + String.format(Locale.US, "%g", thickness)
            + "// size of rack from footing to primitive line");
        printWriter.println("// end of file");
        printWriter.close();
      }
      catch (Exception e)
      {
        engrenix.this.baseStackWindow.sendLine(engrenix.this.addTime("$4"
            + engrenix.this.getMessage(engrenix.errorCreatingFileMess) + "$0" + fileName));
        engrenix.this.redrawGraphic = true;
        e.printStackTrace();
      }
    }

    public String removeComments(String c)
    {
      if (c.length() == 0) return "";
      // Limit 2 keeps only the text before the first "//"; a line starting with "//" yields an
      // empty string and is skipped.
      String[] cr = c.split("//", 2);
      return cr[0];
    }

    // one "KEY=value" line of the config file
    public void analyseCharacteristic(String c)
    {
      c = removeComments(c).trim();
      if (c.equals("")) return;
      // "ZR=" splits to one element because trailing empty strings are dropped, so it is ignored
      // below. With several '=' only the second field is used.
      String[] contents = c.split("=");
      // Keys are upper-cased, so "zr=5" is accepted.
      for (int i = 0; i < contents.length; i++) contents[i] = contents[i].trim().toUpperCase();
      if (contents.length < 2) return;
      // Keys matching none of the tests are ignored.
      if (contents[0].equals("ZR"))
      {
        // abs makes counts and sizes non-negative; XR, XP, ALPHA, STEP and ROLL keep their sign.
        zr = engrenix.abs(engrenix.this.intValue(contents[1], 10));
        return;
      }
      if (contents[0].equals("ZP"))
      {
        zp = engrenix.abs(engrenix.this.intValue(contents[1], 10));
        return;
      }
      if (contents[0].equals("DPR"))
      {
        // Float.parseFloat throws NumberFormatException on a malformed value, and nothing in this
        // class catches it.
        dpr = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("DPP"))
      {
        dpp = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("M"))
      {
        m = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("XR"))
      {
        xr = Float.parseFloat(contents[1]);
        return;
      }
      if (contents[0].equals("XP"))
      {
        xp = Float.parseFloat(contents[1]);
        return;
      }
      if (contents[0].equals("ALPHA"))
      {
        alpha = Float.parseFloat(contents[1]);
        return;
      }
      if (contents[0].equals("STEP"))
      {
        p = Float.parseFloat(contents[1]);
        return;
      }
      if (contents[0].equals("ROLL"))
      {
        dr = Float.parseFloat(contents[1]);
        return;
      }
      if (contents[0].equals("NC"))
      {
        nc = engrenix.abs(engrenix.this.intValue(contents[1], 10));
        return;
      }
      if (contents[0].equals("DM"))
      {
        dm = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("BC"))
      {
        bc = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("HC"))
      {
        hc = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("DEXT"))
      {
        dext = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("DFIX"))
      {
        dfix = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("DVIS"))
      {
        dvis = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("NFIX"))
      {
        nfix = engrenix.abs(engrenix.this.intValue(contents[1], 10));
        return;
      }
      if (contents[0].equals("GAP"))
      {
        gap = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("TOOL"))
      {
        dtool = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
      if (contents[0].equals("CAD"))
      {
        // Any non-zero value selects CAD mode.
        cad = engrenix.abs(engrenix.this.intValue(contents[1], 10)) > 0;
        return;
      }
      if (contents[0].equals("NP"))
      {
        np = engrenix.abs(engrenix.this.intValue(contents[1], 10));
        return;
      }
      if (contents[0].equals("HEIGHT"))
      {
        thickness = engrenix.abs(Float.parseFloat(contents[1]));
        return;
      }
    }
  }

  // indexes in the palette
  int colorBackgroundBase = 0;
  /**
   * These indexes must follow the order of paletteBase.
   */
  int colorForgroundBase = 1;
  int colorBackMire = 2;
  int coloredgeMire = 3;
  int colorTextMire = 4;
  int colorBackWinTexte = 5;
  int colorBackWinGraph = 6;
  int colorTrace = 7;
  int colorTexte = 8;
  int colorSelectTexte = 9;
  int colorBackSelectTexte = 10;
  int colorTextHeader = 11;
  int colorBackHeader = 12;
  int colorSleepingEdge = 13;
  int colorSelectedEdge = 14;
  int colorElemSelected = 15;
  int colorExtremity = 16;
  int polyColor = 17;
  int polyPointColor = 18;
  int arrowColor = 19;
  int colorFrame = 20;
  int colorCharEdited = 21;
  int colorNoMatch = 22;
  int colorDefault = 23;
  int colorGrid1 = 24;
  int colorGrid2 = 25;
  /**
   * Entries are ARGB ints: -16777216 is 0xFF000000, opaque black, and -1 is opaque white.
   */
  int[] paletteBase = {-16777216, -1, -16777216, -1, -3386112, -3618616, -14342874, -1, -13421773, -1, -16756864, -1,
      -13816528, -11100970, -11100970, -16744448, -10496, color(200, 100, 0), color(255, 100, 0),
      color(0, 255, 0), -5952982, color(255, 50, 50), -10081792, -8421505, -10526881, -65536};
  Palette GlobalPaletteColor = new Palette(paletteBase);

  class Palette
  {
    int[] palette;

    Palette(int[] p)
    {
      palette = engrenix.this.paletteBase;
      setPalette(p);
    }

    // sets a color, growing the palette with gray when index is beyond its end
    public void newCol(int index, int c)
    {
      if (palette.length <= index)
      {
        int size = 1;
        if (palette != null) size = palette.length;
        int[] newPalette = new int[index + 1];
        for (int i = 0; i < size; i++) newPalette[i] = palette[i];
        // Example: with 26 entries, newCol(28, c) makes slots 26 and 27 gray 127 and slot 28 c.
        for (int i = size; i < newPalette.length - 1; i++) newPalette[i] = engrenix.this.color(127);
        newPalette[newPalette.length - 1] = c;
        palette = newPalette;
        return;
      }
      palette[index] = c;
    }

    public int getColor(int c)
    {
      if (palette != null)
      {
        if (c >= 0 && c < palette.length) return palette[c];
        // Any out-of-range index, negative included, falls back to the colorDefault entry.
        return palette[engrenix.this.colorDefault];
      }
      return engrenix.this.color(127);
    }

    public void setPalette(int[] p)
    {
      // The array is stored as given, not copied, so newCol within range also changes paletteBase.
      palette = p;
    }
  }

  public int intRed(int C)
  {
    return C >> 16 & 0xff;
  }

  public int intGreen(int C)
  {
    return C >> 8 & 0xff;
  }

  public int intBlue(int C)
  {
    return C & 0xff;
  }

  public int intAlpha(int C)
  {
    // >> keeps the sign, so the mask is needed: 0xFF000000 >> 24 is -1, masked to 255.
    return C >> 24 & 0xff;
  }

  public int getPaletteColor(int num)
  {
    return GlobalPaletteColor.getColor(num);
  }

  // halves each color component, alpha kept
  public int fade(int C)
  {
    // Each component is shifted inside its own mask and re-masked, so no bit spills into the next
    // channel: 0xFF8040 becomes 0x7F4020.
    int R = (C & 0xff0000) >> 1 & 0xff0000;
    int V = (C & 0xff00) >> 1 & 0xff00;
    int B = (C & 0xff) >> 1;
    return C & ~0xffffff | R | V | B;
  }

  // inverted color, alpha kept
  public int opVideo(int C)
  {
    // Example: 0xFF336699 becomes 0xFFCC9966.
    return ~C & 0xffffff | C & ~0xffffff;
  }

  // moves the drawing origin; callers pair a call with its opposite
  public void translateSave(float x, float y)
  {
    translate(x, y);
  }

  // window frame relative to the current origin: optional fill, then rings of solid or dashed outline
  public void newRect(int x, int y, int w, int h, int rings, int weight, int fill, int stroke, float[] pattern)
  {
    pushStyle();
    // A fill with alpha 0 redraws only the border.
    if (intAlpha(fill) != 0)
    {
      noStroke();
      fill(fill);
      rect(x, y, w, h);
    }
    noFill();
    stroke(stroke);
    strokeWeight(weight);
    for (int i = 0; i < rings; i++)
    {
      int d = i * weight;
      float[] cx = {x + d, x + w - d, x + w - d, x + d, x + d};
      float[] cy = {y + d, y + d, y + h - d, y + h - d, y + d};
      if (pattern == null)
      {
        rect(cx[0], cy[0], cx[1] - cx[0], cy[2] - cy[0]);
        continue;
      }
      // Even pattern entries are drawn, odd ones are gaps; the pattern runs on around the corners.
      int k = 0;
      float rest = pattern[0];
      for (int e = 0; e < 4; e++)
      {
        float len = dist(cx[e], cy[e], cx[e + 1], cy[e + 1]);
        for (float pos = 0; pos < len; )
        {
          float step = min(rest, len - pos);
          if (k % 2 == 0) line(lerp(cx[e], cx[e + 1], pos / len), lerp(cy[e], cy[e + 1], pos / len),
                               lerp(cx[e], cx[e + 1], (pos + step) / len), lerp(cy[e], cy[e + 1], (pos + step) / len));
          pos += step;
          rest -= step;
          if (rest <= 0)
          {
            k = (k + 1) % pattern.length;
            rest = pattern[k];
          }
        }
      }
    }
    popStyle();
  }

  // rubber-band frame in screen pixels: each pixel of the outline inverted once, so a second call restores it
  public void cadreOpVideo(int x1, int y1, int x2, int y2)
  {
    int xa = min(x1, x2), xb = max(x1, x2), ya = min(y1, y2), yb = max(y1, y2);
    drawLineOpVideo(xa, ya, xb, ya);
    if (yb != ya) drawLineOpVideo(xa, yb, xb, yb);
    // The sides leave out the corners, already inverted by the top and bottom rows.
    if (yb - ya > 1)
    {
      drawLineOpVideo(xa, ya + 1, xa, yb - 1);
      if (xb != xa) drawLineOpVideo(xb, ya + 1, xb, yb - 1);
    }
  }

  // the same for the pixels of a segment, ends included; pixels off screen are skipped
  public void drawLineOpVideo(int x1, int y1, int x2, int y2)
  {
    // Always traced from the same end, so the segment given either way inverts the same pixels.
    if (x1 > x2 || (x1 == x2 && y1 > y2))
    {
      drawLineOpVideo(x2, y2, x1, y1);
      return;
    }
    int dx = abs(x2 - x1), dy = -abs(y2 - y1);
    int sx = x1 < x2 ? 1 : -1, sy = y1 < y2 ? 1 : -1;
    int err = dx + dy;
    while (true)
    {
      if (x1 >= 0 && y1 >= 0 && x1 < width && y1 < height) set(x1, y1, opVideo(get(x1, y1)));
      if (x1 == x2 && y1 == y2) break;
      int e2 = 2 * err;
      if (e2 >= dy) { err += dy; x1 += sx; }
      if (e2 <= dx) { err += dx; y1 += sy; }
    }
  }

  public float distPointPoint(VectValue a, VectValue b)
  {
    return dist(a.x, a.y, b.x, b.y);
  }

  public int setTransparency(int C)
  {
    // Red, green and blue are kept; the alpha byte becomes 0.
    return C & 0xffffff;
  }

  public int setOpaque(int C)
  {
    return C | 0xff000000;
  }

  public int lerpColor(int c1, int c2, float amt)
  {
    // Each ARGB byte is interpolated linearly: amt 0 gives c1 and 1 gives c2.
    return color(round(intRed(c1) + (intRed(c2) - intRed(c1)) * amt),
                 round(intGreen(c1) + (intGreen(c2) - intGreen(c1)) * amt),
                 round(intBlue(c1) + (intBlue(c2) - intBlue(c1)) * amt),
                 round(intAlpha(c1) + (intAlpha(c2) - intAlpha(c1)) * amt));
  }

  public int adjustBrightness(int C, int amount)
  {
    // The same offset is added to each channel and clamped: 0xFFF08010 with amount 32 gives
    // 0xFFFFA030, alpha kept.
    return color(constrain(intRed(C) + amount, 0, 255), constrain(intGreen(C) + amount, 0, 255),
                 constrain(intBlue(C) + amount, 0, 255), intAlpha(C));
  }

  public int setintAlpha(int C, int a)
  {
    // Only the low 8 bits of a survive the shift, so a = 256 gives alpha 0.
    return a << 24 | C & 0xffffff;
  }

  // returns {hue in degrees, saturation in %, brightness in %}
  public float[] rgbToHsb(int C)
  {
    float r = intRed(C) / 255.0F;
    float g = intGreen(C) / 255.0F;
    float b = intBlue(C) / 255.0F;
    float cmax = max(r, max(g, b));
    float cmin = min(r, min(g, b));
    float delta = cmax - cmin;
    float h = delta == 0.0F ? 0.0F
            : cmax == r ? 60.0F * ((g - b) / delta % 6.0F)
            : cmax == g ? 60.0F * ((b - r) / delta + 2.0F) : 60.0F * ((r - g) / delta + 4.0F);
    // Java % keeps the sign of the dividend, so hue can be negative and is wrapped: magenta
    // 0xFF00FF gives -60, stored as 300.
    if (h < 0.0F) h += 360.0F;
    // Example: pure blue gives {240, 100, 100}.
    return new float[]{h, cmax == 0.0F ? 0.0F : delta / cmax * 100.0F, cmax * 100.0F};
  }

  // h in degrees, s and b in %
  public int hsbToRgb(float h, float s, float b)
  {
    // h = 360 lands in the last branch with x = 0, giving the same red as h = 0.
    h = constrain(h, 0.0F, 360.0F);
    s = constrain(s, 0.0F, 100.0F) / 100.0F;
    b = constrain(b, 0.0F, 100.0F) / 100.0F;
    float c = b * s;
    float x = c * (1.0F - abs(h / 60.0F % 2.0F - 1.0F));
    float m = b - c;
    float r = 0.0F;
    float g = 0.0F;
    float bl = 0.0F;
    if (h < 60.0F)
    {
      r = c;
      g = x;
    }
    else if (h < 120.0F)
    {
      r = x;
      g = c;
    }
    else if (h < 180.0F)
    {
      g = c;
      bl = x;
    }
    else if (h < 240.0F)
    {
      g = x;
      bl = c;
    }
    else if (h < 300.0F)
    {
      r = x;
      bl = c;
    }
    else
    {
      r = c;
      bl = x;
    }
    // Three-argument color() gives an opaque result; alpha is not carried through.
    return color(round((r + m) * 255.0F), round((g + m) * 255.0F), round((bl + m) * 255.0F));
  }

  public boolean isOpaque(int C)
  {
    return intAlpha(C) == 255;
  }

  public boolean isTransparent(int C)
  {
    return intAlpha(C) == 0;
  }

  public int grayscale(int C)
  {
    // These are the Rec. 601 luma weights; pure red 0xFF0000 gives gray 76.
    int gray = round(0.299F * intRed(C) + 0.587F * intGreen(C) + 0.114F * intBlue(C));
    return color(gray, gray, gray, intAlpha(C));
  }


	




// Command definitions 
static final int cmdBase   = 2000;
static final int cmdRedraw = 2001;
static final int cmdZoom   = 2002;
static final int cmdZoomP  = 2003;
static final int cmdZoomL  = 2004;
static final int cmdZoomW  = 2005;
static final int cmdZoomA  = 2007;
static final int cmdSlide  = 2006;
static final int cmdSelect = 2008;
static final int cmdCoord  = 2009;
static final int cmdWhoIs  = 2010;
static final int cmdLasso  = 2011;
static final int cmdHome   = 2012;
static final int cmdSetGrid= 2013;
static final int cmdBlock  = 2014;

static int cmdLang = 1000;
static final int cmdFr = 1001;
static final int cmdGb = 1002;
static final int cmdDe = 1003;
static final int cmdEs = 1004;
static final int cmdIt = 1005;
static final int cmdPt = 1006;
static final int cmdNdl = 1007;
static final int cmdPl = 1008;
static final int cmdGr = 1009;
static final int cmdRo = 1010;
static final int cmdCz = 1011;
static final int cmdUa = 1012;
static final int cmdSv = 1013;
static final int cmdHu = 1014;

static int miscellaneousCmd = 3000;
static final int cmdSound  = 3001;
static final int cmdTime   = 3002;
static final int cmdStop   = 3003;
static final int cmdHelp   = 3004;


static final int cmdEngr   = 4000;  
static final int cmdCour   = 4001;
static final int cmdChain  = 4002;
static final int cmdPignCage =4003;
static final int cmdRoueCage = 4004; 
static final int cmdMoy      = 4005; 
static final int cmdFixCour  = 4006;
static final int cmdCrem     = 4007;

static final int cmdGenDxf = 5000;
static final int cmdGenIso = 5001;

static final int cmdSetArrow  = 3010;
static final int cmdSetExtremity  = 3011;
static final int cmdReversePreOp  = 3012;
static final int cmdReverse  = 3013;
static final int cmdSetControlPoly = 3014;
static final int cmdChainEntities = 3015;
static final int cmdClean = 3016;
static final int cmdParam = 3017; 
static final int cmdErase = 3018; 
static final int cmdChainEntitiesPreop = 3019; 
static final int cmdInvsel = 3020; 
static final int cmdInfo = 3030;

static final int cmdAcceptDialog = 6000;
static final int cmdRejectDialog = 6001;

/**
 * Node of a doubly linked list of pending commands. The head is held in stackCommand, and new
 * commands are appended at the tail.
 */
class Command {
  Command prev = null;
  Command next = null;
  int numCommand = 0;
  Icon iconCommand = null;
  float px = 0;
  float py = 0;

  // Constructor
  Command(int n, Icon W, float x, float y) {
    prev = null;
    next = null;
    numCommand = n;
    iconCommand = W;
    px = x;
    py = y;
  }
  
  /**
   * Walks recursively to the tail and links c after it. Any chain that c carried is dropped,
   * because c.next is reset.
   */
  public void addCommand( Command c){
    if (next == null) {
      next = c;
      c.next = null;
      c.prev = this; 
    } else {
      next.addCommand(c);
    }
  }
  
  /**
   * Unlinks the tail and returns its number. If the call lands on a node with no prev (a one-node
   * list), nothing is unlinked, so removeCommandGlobal clears the head itself.
   */
  public int removeLastCommand() {
    if (next != null) {
      return next.removeLastCommand();
    }
    if (prev != null) {
      prev.next = null;
      prev = null;
    }
    return numCommand;
  }
  
  /**
   * Unlinks this node from any position and returns its number. Neighbours are joined, so commands
   * queued after it stay in the list.
   */
  public int suicide() {
    Command prec;
    Command suiv;
    prec = prev;
    suiv = next;
    prev = null;
    next = null;
    if (prec == null) { 
      // Removing the head moves stackCommand to the next node, or to null when the list becomes
      // empty.
      stackCommand = suiv;
      if (suiv != null) {
        suiv.prev = null;
      }
    } else {
      prec.next = suiv;
      if (suiv != null) {
        suiv.prev = prec;
      }
    }
    return numCommand;
  }
  
  
  public Command lastCommand() {
    if (next != null) {
      return next.lastCommand();
    }
    return this;
  }
  public int getNumCmd() {
    return numCommand;
  }
  public float getPx() {
    return px;
  }
  public float getPy() {
    return py;
  }
}

/**
 * Appends a new command at the tail, or makes it the head when no command is pending.
 */
public void addCommandGlobal(int n, Icon W, float x, float y) {
  Command C= new Command(n, W, x, y);
  C.next = null;
  C.prev = null;
  if (stackCommand == null) {
    stackCommand= C;
  } else {  
    stackCommand.addCommand(C);
  }
}

/**
 * Expects stackCommand to be non-null. emptyCommand calls it only while that holds.
 */
public void removeCommandGlobal() {
  if (stackCommand.next == null) {
    stackCommand= null;
  } else {  
    stackCommand.removeLastCommand();
  }
}

public void emptyCommand() {
  while(stackCommand != null) {
    removeCommandGlobal();
  }
  resetAttributeBackGround();
}

public void resetAttributeBackGround() {
  if(baseStackWindow != null){
    baseStackWindow.drawAll();
  }
}

int curentTime = millis();
int timeBeginDelay = millis();
int delayMiniHelp = 1000;
int delayMaxiHelp = 4000;
int lastCommandTime = millis();
HelpWindow iconHelpWindow = null;
int mouseXSto = 0;
int mouseYSto = 0;
boolean stayMouseInPosition = false;
ObjectGraph objectGraphPointed = null;

/**
 * Tooltip for an icon. It appears only while no command is pending and the mouse has not moved
 * between calls.
 */
public void help(int t, int xMouse, int yMouse, int buttonMouse) {
  if(stackCommand != null) {
    if(iconHelpWindow != null) {
      iconHelpWindow = iconHelpWindow.erase();
    }
    mouseXSto = xMouse;
    mouseYSto = yMouse;
    return;
  }
  // Any mouse movement hides the help and restarts the delay from t.
  stayMouseInPosition = (xMouse == mouseXSto && yMouse == mouseYSto);
  mouseXSto = xMouse;
  mouseYSto = yMouse;
  if(stayMouseInPosition == false) {
    if(iconHelpWindow != null) {
      iconHelpWindow = iconHelpWindow.erase();
    }
    timeBeginDelay = t;
    return;
  }
  // Help shows between delayMiniHelp and delayMaxiHelp after the mouse stops. Example: the mouse
  // stops at 5000 ms, help appears after 6000 ms and is erased after 9000 ms.
  if(curentTime-timeBeginDelay > delayMaxiHelp) {
    if(iconHelpWindow != null) {
      iconHelpWindow = iconHelpWindow.erase();
    }
    return;
  }
  if((curentTime-timeBeginDelay > delayMiniHelp)
    && (curentTime-timeBeginDelay < delayMaxiHelp)) {
    if(iconHelpWindow == null) {
      ObjectGraph obj = null;
      // No button: the poll only looks, so a dialog under the mouse keeps its edit cursor.
      obj = baseStackWindow.getWinPointed(xMouse, yMouse, 0);
      if(obj != null) {
        // an icon
        if(obj.type == ObjType.iconType) {
          // The help window is centred on the icon, using half the icon height as its size.
          iconHelpWindow = new HelpWindow(
            ((Icon)obj).posX + ((Icon)obj).getAbsoluteXPosition() + (((Icon)obj).sizeWinX/2),
            ((Icon)obj).posY + ((Icon)obj).getAbsoluteYPosition() + (((Icon)obj).sizeWinY/2),
            ((Icon)obj).sizeWinY/2,
            ((Icon)obj).numHelp);
        }
      }
    }
  }
}

/**
 * Runs at most one command per call, the most recently queued one.
 */
public void executeCommand(int xMouse, int yMouse, int buttonMouse){
  curentTime = millis(); // The current time is stored in a variable
  if(GP.helpOn == true) {
    help(curentTime, xMouse, yMouse, buttonMouse);
  }
  if (stackCommand != null) {
    lastCommandTime = curentTime; // The current time is stored in a variable
    objectGraphPointed = null;
    // The newest command runs first. Anything it queues is appended after it and is picked up on a
    // later call.
    Command C = stackCommand.lastCommand();
    if(C != null) {
      commandTreatment(C);
      // Unlinks only after the treatment. Done first, the command queued by the treatment would
      // have nothing to attach to.
      C.suicide();
    }
  }
}

public void commandTreatment(Command C) {
  boolean redrawIcon = true;
  switch(C.getNumCmd()) {
  // A command number and its negation are distinct cases. For the paired ones, the positive number
  // starts an action state and the negative one ends it.
  case -cmdRejectDialog:
    closeDialog(false);
    break;
  case -cmdAcceptDialog:
    closeDialog(true);
    break;
  case -cmdGenIso:
    KBM.mouseEnable = false;
    KBM.keyboardEnable = false;

    // Mouse and keyboard input are switched off while the file chooser is open and switched back
    // on afterwards.
    String fileName = chooseFile(getMessage(isoFileDescMess),
      new String[] { "cnc", "CNC" },
      getMessage(isoFileMess));
    KBM.mouseEnable = true;
    KBM.keyboardEnable = true;
    // An empty file name skips writing entirely.
    if (fileName.isEmpty() == false) {
      // Machine parameters are reread from cnc.ini on every export.
      Parameters param = new Parameters("cnc.ini");
      param.loadParameters();
      if(baseStackWindow.isoWrite(fileName, param) == true) {
        baseStackWindow.sendLine(addTime("$0"+getMessage(isoFileGeneratedMess) + fileName));
      } else {
        baseStackWindow.sendLine(addTime("$4"+getMessage(errorCreatingFileMess) + "$0" + fileName));
      }

    }
    break;
  case -cmdGenDxf:
    KBM.mouseEnable = false;
    KBM.keyboardEnable = false;
    fileName = chooseFile(getMessage(dxfFileDescMess), 
      new String[] { "dxf", "DXF" },
      getMessage(dxfFileMess));
    KBM.mouseEnable = true;
    KBM.keyboardEnable = true;
    if (fileName.isEmpty() == false) {
      if(baseStackWindow.dxfWrite(fileName) == true) {
        baseStackWindow.sendLine(addTime("$0"+getMessage(dxfFileGeneratedMess) + fileName));
      } else {
        baseStackWindow.sendLine(addTime("$4"+getMessage(errorCreatingFileMess) + "$0" + fileName));
      }
    }
    break;
  case cmdStop:
    stopCmd();
    break;
  case cmdRedraw:
    winText.emptyBuffer();
    normalLight();
    redrawGraphicSpace();
    // The whole graphic space was just redrawn, so the command icon is not redrawn again.
    redrawIcon = false;
    break;
  case cmdZoom:
    setActionState(ZOOM_);
    break;
  case cmdZoomP:
    setActionState(ZOOM_P);
    break;
  case cmdZoomL:
    setActionState(ZOOM_L);
    break;
  case cmdZoomW:
    cursFrame = new FrameCursor(C.getPx(), C.getPy());
    setActionState(ZOOM_W);
    break;
  // Closes the frame opened by cmdZoomW at this point and keeps a copy in cursFrameSto.
  case -cmdZoomW:
    if (cursFrame != null) {
      cursFrame.end(C.getPx(), C.getPy());
      cursFrameSto.copy(cursFrame);
      cursFrame = null;
    }
    resetActionState(ZOOM_W);
    break;
  case cmdZoomA:
    winCao.zoomAll();
    winCao.drawInside();
    break;
  case cmdSlide:
    setActionState(SLIDE_W);
    break;
  case -cmdSlide:
    resetActionState(SLIDE_W);
    break;
  case cmdSelect:
    resetActionStateAll();
    break;
  case cmdBlock:
    setActionState(SELECT_BLOCK);
    break;
  case -cmdBlock:
    resetActionState(SELECT_BLOCK);
    break;
  case cmdCoord:
    setActionState(COORD_POINT);
    break;
  case -cmdCoord:
    resetActionState(COORD_POINT);
    break;
  case cmdWhoIs:
    setActionState(WHO_IS);
    break;
  case -cmdWhoIs:
    resetActionState(WHO_IS);
    break;
  case cmdLasso:
    cursFrame = new FrameCursor(C.getPx(), C.getPy());
    setActionState(SELECT_LASSO);
    break;
  case -cmdLasso:
    if (cursFrame != null) {
      cursFrame.end(C.getPx(), C.getPy());
      cursFrameSto.copy(cursFrame);
      cursFrame = null;
    }
    resetActionState(SELECT_LASSO);
    break;
  case cmdHome:
    factoryAllSet();
    // The tool and the four displays follow the icons just put back.
    resetActionStateAll();
    addCommandGlobal(cmdSetGrid, null, mouseX, mouseY);
    addCommandGlobal(cmdSetExtremity, null, mouseX, mouseY);
    addCommandGlobal(cmdSetControlPoly, null, mouseX, mouseY);
    addCommandGlobal(cmdSetArrow, null, mouseX, mouseY);
    // So do the language, from the lit flag's command, and sound, time and help.
    for (Icon I : new Icon[] {Ifr, Igb, Ide, Ies, Iit, Ipt, Indl, Ipl, Igr, Iro, Icz, Iua, Isv, Ihu}) {
      if (I.getAttribute(BitFlag.ICON_PRESSED_BIT)) addCommandGlobal(I.getNumCmd(), null, mouseX, mouseY);
    }
    addCommandGlobal(cmdSound, null, mouseX, mouseY);
    addCommandGlobal(cmdTime, null, mouseX, mouseY);
    addCommandGlobal(cmdHelp, null, mouseX, mouseY);
    redrawGraphicSpace();
    redrawIcon = false;
    break;
  case cmdSetGrid:
  case -cmdSetGrid:
    // Toggle commands take their new state from ICON_PRESSED_BIT of their icon, for either sign of
    // the command.
    GP.gridOn = Igrid.getAttribute(BitFlag.ICON_PRESSED_BIT);
    if(baseStackWindow != null){
      if (GP.gridOn) {
        baseStackWindow.setAttributeChain(BitFlag.GRID_FLAG);
      } else {
        baseStackWindow.resetAttributeChain(BitFlag.GRID_FLAG);
      }
    }
    break;
  case -cmdInvsel:
    if (baseStackWindow != null) {
      baseStackWindow.invComponent();
      redrawGraphicSpace();
    }
    break;
  case cmdReverse:
    if (baseStackWindow != null) {
      if (confirmationBox(getMessage(confreverseMess))) {
        baseStackWindow.flipComponent();
        redrawGraphicSpace();
      }
    }
    break;
  case cmdSetExtremity:
  case -cmdSetExtremity:


    GP.extremOn = Iextrem.getAttribute(BitFlag.ICON_PRESSED_BIT);
    if(baseStackWindow != null){
      if (GP.extremOn) {
        baseStackWindow.setAttributeChain(BitFlag.EXTREMITY_FLAG);
      } else {
        baseStackWindow.resetAttributeChain(BitFlag.EXTREMITY_FLAG);
      }
    }
    break;

  case cmdSetControlPoly:
  case -cmdSetControlPoly:


    GP.controlPolyOn = IpolyControl.getAttribute(BitFlag.ICON_PRESSED_BIT);
    if(baseStackWindow != null){
      if (GP.controlPolyOn) {
        baseStackWindow.setAttributeChain(BitFlag.CONTROL_POLY_FLAG);
      } else {
        baseStackWindow.resetAttributeChain(BitFlag.CONTROL_POLY_FLAG);
      }
    }
    break;
      

  case cmdSetArrow:
  case -cmdSetArrow:

    GP.arrowOn = Iarrow.getAttribute(BitFlag.ICON_PRESSED_BIT);
    if(baseStackWindow != null){
      if (GP.arrowOn) {
        baseStackWindow.setAttributeChain(BitFlag.ARROW_FLAG);
      } else {
        baseStackWindow.resetAttributeChain(BitFlag.ARROW_FLAG);
      }
    }
    break;
  // Arrows are forced on and drawn before the queued cmdReverse asks for confirmation on a later
  // call.
  case -cmdReversePreOp:
    GP.arrowOn = true;
    Iarrow.setAttributeSelfOnly(BitFlag.ICON_PRESSED_BIT);
    baseStackWindow.setAttributeChain(BitFlag.ARROW_FLAG);
    redrawGraphicSpace();
    addCommandGlobal(cmdReverse, null, mouseX, mouseY);
    break;
  case -cmdChainEntitiesPreop:
    GP.arrowOn = true;
    Iarrow.setAttributeSelfOnly(BitFlag.ICON_PRESSED_BIT);
    baseStackWindow.setAttributeChain(BitFlag.ARROW_FLAG);
    redrawGraphicSpace();
    addCommandGlobal(cmdChainEntities, null, mouseX, mouseY);
    break;
  case -cmdErase:
    if (baseStackWindow != null) {
      if (confirmationBox(getMessage(confdelselectedMess))) {
        baseStackWindow.killComponent();
        redrawGraphicSpace();
      }
    }
    break;
  case cmdChainEntities:
    baseStackWindow.chainEntities();
    redrawGraphicSpace();
    break;
  case -cmdInfo:
    infoCmd();
    break;
  case -cmdClean:
    if (baseStackWindow != null) {
      if (confirmationBox(getMessage(confDeleteMess))) {
        baseStackWindow.delAllElem();
        redrawGraphicSpace();
      }
    }
    break;
  case -cmdParam:
    createDialogPamameter(GP);
    break;

  case cmdSound:
  case -cmdSound:

    GP.soundOn = Isound.getAttribute(BitFlag.ICON_PRESSED_BIT);
    // Sound stays off unless sound is also enabled in GP. Turning it off stops anything already
    // playing.
    GP.soundOn = (GP.soundOn && GP.soundEnable);
    if (GP.soundOn == false) {
      stopAllPlay();
    }
    break;


  case cmdTime:
  case -cmdTime:
    GP.timeOn = Itime.getAttribute(BitFlag.ICON_PRESSED_BIT);
    break;

  case cmdHelp:
  case -cmdHelp:
    GP.helpOn = Ihelp.getAttribute(BitFlag.ICON_PRESSED_BIT);
    break;




  // The language index follows the command order, from 0 for cmdFr to 13 for cmdHu.
  case cmdFr:
    language(0);
    break;

  case cmdGb:
    language(1);
    break;

 case cmdDe:
    language(2);
    break;

 case cmdEs:
    language(3);
    break;

 case cmdIt:
    language(4);
    break;
 case cmdPt:
    language(5);
    break;
 case cmdNdl:
    language(6);
    break;
 case cmdPl:
    language(7);
    break;
 case cmdGr:
    language(8);
    break;
 case cmdRo:
    language(9);
    break;
 case cmdCz:
    language(10);
    break;
 case cmdUa:
    language(11);
    break;
 case cmdSv:
    language(12);
    break;
 case cmdHu:
    language(13);
    break;



  case -cmdCrem:
    createDialogCrem(GP);
    break;
  case -cmdFixCour:
    createDialogFixCour(GP);
    break;
  case -cmdMoy:
    createDialogHub(GP);
    break;
  case -cmdRoueCage:
    createDialogDentCage(GP);
    break;
  case -cmdPignCage:
    createDialogPignCage(GP);
    break;
  case -cmdChain:
    createDialogChain(GP);
    break;
  case -cmdCour:
    createDialogDentInt(GP);
    break;
  case -cmdEngr:
    createDialogDentExt(GP);
    break;


  default : 
    break;
  }
  if(redrawIcon==true) {
    if(C.iconCommand != null) {
      C.iconCommand.afficheIconGroup();
    }
  }
}



DialogHub dialoghub = null;
DialogFixCour dialogfixcour = null;
DialogChain dialogchain = null;
DialogDentCage dialogdentcage = null;
DialogPignCage dialogpigncage = null;
DialogDentExt dialogdentext = null;
DialogDentInt dialogdentint = null;
DialogCrem dialogcrem = null;
GearsCharacteristics caract = null;
DialogParameter dialogparameter = null;
Parameters param = null;

/**
 * Dialog for the machine parameters. Index i of denom, contents, units, match and len describes
 * the same field.
 */
class DialogParameter {
  WindowDialog W = null;
  Parameters p = null;
  int cursSto = 0;

  DialogParameter(Parameters param) {
    p = param;
    String[] denom = new String[9];
    denom[0] = getMessage(xapprochMess);
    denom[1] = getMessage(yapprochMess);
    denom[2] = getMessage(speedMess);
    denom[3] = getMessage(powerMess);
    denom[4] = getMessage(precisionMess);
    denom[5] = getMessage(cutMess) + "\n" + getMessage(millMess);
    denom[6] = getMessage(maxspeedMess);
    denom[7] = getMessage(workzMess);
    denom[8] = getMessage(noworkzMess);
    String[] contents = new String[9];
    // The position of the X encodes the machine: "X " for 0, " X" for 1. closeDialogParameter
    // reads it back with indexOf.
    String cncModel = "X ";
    switch(p.Machine) {
      case 1 : cncModel = " X"; break;
      default: 
        break;
    }
    contents[0] = String.format(Locale.US, "%6.3f", p.Xapproch);
    contents[1] = String.format(Locale.US, "%6.3f", p.Yapproch);
    contents[2] = String.format(Locale.US, "%5d", p.Speed);
    contents[3] = String.format(Locale.US, "%3d", p.LaserPower);
    // Precision is clamped to [0.005, 0.1] for display as well.
    contents[4] = String.format(Locale.US, "%6.3f", constrain(p.Precision,0.005f,0.1f));
    contents[5] = cncModel;
    contents[6] = String.format(Locale.US, "%4d", p.MaxSpindle);
    contents[7] = String.format(Locale.US, "%6.3f", p.Engagement);
    contents[8] = String.format(Locale.US, "%6.3f", p.Degagement);
    String[] units = new String[9];
    units[0] = "mm";
    units[1] = "mm";
    units[2] = "mm/s" + " [0..10000]";
    units[3] = "%" + " [0..100]";
    units[4] = "mm" + " [0.1,0.005]";
    units[5] = "";
    units[6] = "rpm";
    units[7] = "mm (<0 !)";
    units[8] = "mm (>0 !)";
    int[] match = new int[9];
    match[0] = 2;
    match[1] = 2;
    match[2] = 9;
    match[3] = 9;
    match[4] = 4;
    match[5] = 11;
    match[6] = 9;
    match[7] = 2;
    match[8] = 2;
    int[] len = new int[9];
    len[0] = 7;
    len[1] = 7;
    len[2] = 5;
    len[3] = 3;
    len[4] = 5;
    len[5] = 2;
    len[6] = 4;
    len[7] = 7;
    len[8] = 7;
    String[] bib = new String[9];
    bib[0] = "";
    bib[1] = "";
    bib[2] = "";
    bib[3] = "";
    bib[4] = "";
    bib[5] = "";
    bib[6] = "";
    bib[7] = "";
    bib[8] = "";
    int[] sortField = new int[9];
    int[] presentationField=new int[1+9];
    String[][] targetField = new String[9][];
    W = new WindowDialog(700, 10, 300, 100,parameterMess,
                         20.0f, denom, contents,
                         units, match, len,
                         bib,  sortField, presentationField,
                         targetField, 20,
                         cmdAcceptDialog, cmdRejectDialog,
                         BitFlag.WINDOW_EXCLUSIV_BIT, 0, baseStackWindow);
    // Keeps the current cursor so restoreCurs can put it back when the dialog closes.
    cursSto = cursorActive;
    setCursor(CursIdent.cursTextActive);
  }


  public void restoreCurs(){
    setCursor(cursSto);
  }
}

public void createDialogPamameter(GeneralParameter GP) {
  // creationElem stops a second dialog from opening. closeDialogParameter clears it.
  if (GP.creationElem == false) {
    GP.creationElem = true;
    // Parameters are loaded from cnc.ini once and reused by later dialogs.
    if(param == null){
      param = new Parameters("cnc.ini");
      param.loadParameters();
    }
    dialogparameter = new DialogParameter(param);
    baseStackWindow.addBrother(dialogparameter.W);
    dialogparameter.W.setGraphCenter(GP);
    dialogparameter.W.setAttribute(BitFlag.OBJECT_SELECTED_BIT);
    dialogparameter.W.drawAll();
  }
}




/**
 * Copies the fields back into the shared Parameters object whether generate is true or false. Only
 * generate decides whether the file is written.
 */
public void closeDialogParameter(boolean generate) {
  WindowDialog Wb = dialogparameter.W;
  Float result;
  result=floatValue(Wb.getContents(0));
  dialogparameter.p.Xapproch=result;
  result=floatValue(Wb.getContents(1));
  dialogparameter.p.Yapproch=result;
  // Out-of-range input is clamped: speed and spindle to 0..10000, laser power to 0..100.
  dialogparameter.p.Speed=constrain(intValue(Wb.getContents(2),10),0,10000);
  dialogparameter.p.LaserPower=constrain(intValue(Wb.getContents(3),10),0,100);
  result=floatValue(Wb.getContents(4));
  dialogparameter.p.Precision=constrain(result,0.005f,0.1f);
  // indexOf gives 0 for "X ", 1 for " X" and -1 without an X. The clamp turns -1 into 0.
  dialogparameter.p.Machine=constrain(Wb.getContents(5).indexOf("X"),0,1);
  dialogparameter.p.MaxSpindle=constrain(intValue(Wb.getContents(6),10),0,10000);
  dialogparameter.p.Engagement=floatValue(Wb.getContents(7));
  dialogparameter.p.Degagement=floatValue(Wb.getContents(8));
  if(generate==true) {
    dialogparameter.p.writeParameters();
  }
  dialogparameter.restoreCurs();
  // Removing the dialog can change the head of the window list, so the returned window becomes the
  // new base and is passed down the chain.
  baseStackWindow = dialogparameter.W.suicide();
  if(baseStackWindow != null){
    baseStackWindow.setBaseStackWindow(baseStackWindow);
  }
  dialogparameter = null;
  // Cleared last, so a new dialog can open only after this one is fully removed.
  GP.creationElem = false;
  redrawGraphicSpace();
}


Command stackCommand = null;






	/**
	 * Holds the chain dialog window, filled from the current values of cg, and the cursor to put
	 * back when it closes.
	 */
	class DialogChain
	{
		// Paramètres généraux pour les dents simples 
		// Type chaine, chainette, galet
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto;
		
		DialogChain( GearsCharacteristics cg )
		{
			this.cg = cg;
			// Statiques
			String[] denom = 
				{
					getMessage(zpinionMess),
					getMessage(stepMess),
					getMessage(diamrollMess),
					getMessage(caoMess) + "\n" + getMessage(faoMess),
					getMessage(dtoolMess),
					getMessage(gapMess)
				};
                // Variables
			String cadStr = " X";
			// The check box state is encoded by where the X sits: "X " means set and " X" means
			// clear. The close method tests only the first character, so these two strings must
			// keep this order.
			if (cg.cad) cadStr = "X ";
			// Locale.US makes the decimal separator a point whatever the default locale is.
			String[] contents = 
				{
					String.format(Locale.US,"%3d",cg.zp),
					String.format(Locale.US,"%6.3f",cg.p),
					String.format(Locale.US,"%6.3f",cg.dr),
					cadStr,
					String.format(Locale.US,"%6.3f",cg.dtool),
					String.format(Locale.US,"%6.3f",cg.gap)
				};
			
			String[] units = 
				{
					NumericalConst.dentsMaxMin,"mm","mm", "", "mm", "mm"
				};
			// These arrays are per field, index for index with denom and contents. Fields 1 and 2
			// name the file chaines.csv and the columns pas and rouleau.
			int[] match		=	{ 9,4,4,11,4,4 };
			int[] len		=	{ 7,7,7,2,7,7 };
			String[] bib	=	{ "","chaines.csv","chaines.csv", "", ""};
			int[] sortField = new int[6];
			int[] presentationField = new int[6];
			String[][] targetField = new String[7][];
			targetField[1] = new String[] {"","pas","rouleau","","",""};
			targetField[2] = new String[] {"","pas","rouleau","","",""};
			W = new WindowDialog( 
					700, 10, 300, 100, 
					chainWheelMess, 20.0f,
					denom,
					contents,
					units,
					match,
					len,
					bib,
					sortField,
					presentationField,
					targetField,
					20,
					cmdAcceptDialog,
					cmdRejectDialog,
					BitFlag.WINDOW_EXCLUSIV_BIT,
					0,
					baseStackWindow );
				// memorisation curseur
				cursSto = cursorActive;
	    		// The cursor is taken from cursorActive rather than read back from the window, and
	    		// restoreCurs puts it back.
	    		setCursor(CursIdent.cursTextActive);   					
		}
		
		public void restoreCurs()
		{
			// restablit le curseur
			setCursor(cursSto);
		}
	}
		
	public void createDialogChain( GeneralParameter GP )
	{
		// This guard allows only one dialog at a time. The flag is cleared only by a close method,
		// and that method clears it on the field GP. The object passed here must therefore be that
		// same one, or no later dialog can open.
		if (!GP.creationElem) {
			GP.creationElem = true;
			
			// caract is created once and shared by all four dialogs, so values entered in one show
			// up as the starting values of the next.
			if (caract == null) caract = new GearsCharacteristics();
			dialogchain = new DialogChain (caract);
			baseStackWindow.addBrother(dialogchain.W);
			dialogchain.W.setGraphCenter(GP);
			dialogchain.W.setAttribute(BitFlag.OBJECT_SELECTED_BIT);
			dialogchain.W.drawAll();
		}
	}	
		
	public void closeDialogChain(boolean generate )
	{
		// This needs an open chain dialog. dialogchain is null before createDialogChain and after
		// this method, and it is used here without a check.
		WindowDialog Wb = dialogchain.W;
		// lecture parametres
		dialogchain.cg.zp = min(max(NumericalConst.MIN_NBZ, intValue(Wb.getContents(0),10)),NumericalConst.MAX_NBZ);
		
		Float result = floatValue(Wb.getContents(1));
		dialogchain.cg.p = result;
		
		result = floatValue(Wb.getContents(2));
		dialogchain.cg.dr = result;
		
		dialogchain.cg.cad = (Wb.getContents(3).charAt(0) == 'X');

		result = floatValue(Wb.getContents(4));
		dialogchain.cg.dtool = result;
		
		result = floatValue(Wb.getContents(5));
		dialogchain.cg.gap = result;
		
		// Generation de la courbe
		if (generate) baseStackWindow.addElemChain (new DentChaine(
				 									dialogchain.cg.zp,
				 									dialogchain.cg.p,
				 									dialogchain.cg.dr/2,
				 									dialogchain.cg.gap,
				 									dialogchain.cg.dtool/2).genProfile(dialogchain.cg.cad));
			
		// Generation reads cg, so it must come before finalize and the clearing of cg. Both
		// diameters, dr and dtool, are halved to radii when passed.
		dialogchain.cg.finalize(false );	
		// Suppression object objet
		dialogchain.cg = null;
		dialogchain.restoreCurs();
		// suicide du W box et mise à jour de la stack...
		baseStackWindow = dialogchain.W.suicide();
		// baseStackWindow takes whatever suicide returns, even null. The create methods call
		// addBrother on it without a check, so a null base must be replaced before another dialog
		// opens.
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		
		dialogchain = null;
		// The flag is cleared only after the window is gone, so the next create call starts from a
		// settled stack.
		GP.creationElem = false;
		redrawGraphicSpace();
	}



	/**
	 * This dialog has the same nine fields in the same order as DialogDentInt. closeDialogDentExt
	 * reads them back by these indexes.
	 */
	class DialogDentExt
	{
		// Paramètres généraux pour les dents simples 
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto = 0;
		
		DialogDentExt( GearsCharacteristics cg )
		{
			this.cg = cg;
			// Statiques
			String[] denom = 
				{
					getMessage(zpinionMess),
					getMessage(moduleMess),
					"\u03B1: ",
					getMessage(offsetMess),
					getMessage(angleTwistMess),
					getMessage(caoMess) + "\n" + getMessage(faoMess),
					getMessage(dtoolMess),
					getMessage(gapMess),
					getMessage(nbinterpoMess)
				};
			// Variables
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = 
				{
					String.format(Locale.US,"%3d",cg.zp),
					String.format(Locale.US,"%6.3f",cg.m),
					String.format(Locale.US,"%6.3f",cg.alpha),
					String.format(Locale.US,"%6.3f",cg.xp),
					String.format(Locale.US,"%6.3f",cg.angleTwist),
					cadStr,
					String.format(Locale.US,"%6.3f",cg.dtool),
					String.format(Locale.US,"%6.3f",cg.gap),
					String.format(Locale.US,"%2d",cg.np)
				};	
			String[] units = 
				{
					NumericalConst.dentsMaxMin,
					"mm",
					"\u00B0",
					"",
					"\u00B0 [0..45]",
					"",
					"mm",
					"mm",
					"["+String.format(Locale.US,"%1d",3)+".."+String.format(Locale.US,"%1d",6)+"]"
				};
			int[] match		=	{ 9,4,4,2,4,11,4,4,9};
			int[] len		=	{ 7,7,7,7,7, 2,7,7,2};
			String[] bib	=	{ "","modules.csv","angles.csv", "", "", "", "", "",""};
			int[] sortField = new int[9+1];
			int[] presentationField = new int[9+1];
			String[][] targetField = new String[9][];
			targetField[1] = new String[] {"","m","","",""," ","","",""};
			targetField[2] = new String[] {"","","alpha","","","","","",""};
		
			W = new WindowDialog( 
					700, 10, 300, 100, 
					engrextMess, 20.0f,
					denom,
					contents,
					units,
					match,
					len,
					bib,
					sortField,
					presentationField,
					targetField,
					20,
					cmdAcceptDialog,
					cmdRejectDialog,
					BitFlag.WINDOW_EXCLUSIV_BIT,
					0,
					baseStackWindow );
				// memorisation curseur
				cursSto = cursorActive;
				setCursor(CursIdent.cursTextActive);   				
		}
		
		public void restoreCurs()
		{
			// restablit le curseur
			setCursor(cursSto);
		}
	}
		
	public void createDialogDentExt( GeneralParameter GP )
	{
		if (!GP.creationElem) {
			GP.creationElem = true;
			
			if (caract == null) caract = new GearsCharacteristics();
			dialogdentext = new DialogDentExt (caract);
			baseStackWindow.addBrother(dialogdentext.W);
			dialogdentext.W.setGraphCenter(GP);
			dialogdentext.W.setAttribute(BitFlag.OBJECT_SELECTED_BIT);
			dialogdentext.W.drawAll();
		}
	}	
		
	public void closeDialogDentExt(boolean generate )
	{
		WindowDialog Wb = dialogdentext.W;
		
		// lecture parametres
		dialogdentext.cg.zp = min(max(NumericalConst.MIN_NBZ, intValue(Wb.getContents(0),10)),NumericalConst.MAX_NBZ);
		
		Float result = floatValue(Wb.getContents(1));
		dialogdentext.cg.m = result;
				
		result = floatValue(Wb.getContents(2));
		dialogdentext.cg.alpha = result;
		
		result = floatValue(Wb.getContents(3));
		dialogdentext.cg.xp = result;

		result = floatValue(Wb.getContents(4));
		// The sign is dropped first, then the value is clamped to 0..45. For example, -30 gives 30
		// and 60 gives 45.
		dialogdentext.cg.angleTwist = constrain (abs( result ), 0, 45);

		dialogdentext.cg.cad = (Wb.getContents(5).charAt(0) == 'X');

		result = floatValue(Wb.getContents(6));
		dialogdentext.cg.dtool = result;
		
		result = floatValue(Wb.getContents(7));
		dialogdentext.cg.gap = result;
		
		// The interpolation count is clamped to 3..6, the range shown in its units label.
		dialogdentext.cg.np = constrain(intValue(Wb.getContents(8),10),3,6);
		
		// Generation de la courbe
		if (generate) baseStackWindow.addElemChain (new DentExt(				
				dialogdentext.cg.m,
				dialogdentext.cg.zp,
				dialogdentext.cg.xp,
				dialogdentext.cg.alpha,
				dialogdentext.cg.angleTwist,
				dialogdentext.cg.gap,
				dialogdentext.cg.dtool/2).genProfile(dialogdentext.cg.np, dialogdentext.cg.cad));

		// Generation runs before finalize and before cg is cleared, since it reads every value
		// from cg. The tool diameter is halved to a radius when passed.
		dialogdentext.cg.finalize(true );
		// Suppression object objet
		dialogdentext.cg = null;
		dialogdentext.restoreCurs();
		// suicide du W box et mise à jour de la stack...
		baseStackWindow = dialogdentext.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		
		dialogdentext = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}



	/**
	 * This dialog has the same nine fields in the same order as DialogDentExt. closeDialogDentInt
	 * reads them back by these indexes.
	 */
	class DialogDentInt
	{
		// Paramètres généraux pour les dents simples 
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto = 0;
		
		DialogDentInt( GearsCharacteristics cgin )
		{
			cg = cgin;
			// Statiques
			String[] denom = 
				{
					getMessage(zpinionMess),
					getMessage(moduleMess),
					"\u03B1: ",
					getMessage(offsetMess),
					getMessage(angleTwistMess),
					getMessage(caoMess) + "\n" + getMessage(faoMess),
					getMessage(dtoolMess),
					getMessage(gapMess),
					getMessage(nbinterpoMess)
				};
			// Variables
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = 
				{
					String.format(Locale.US,"%3d",cg.zp),
					String.format(Locale.US,"%6.3f",cg.m),
					String.format(Locale.US,"%6.3f",cg.alpha),
					String.format(Locale.US,"%6.3f",cg.xp),
					String.format(Locale.US,"%6.3f",cg.angleTwist),
					cadStr,
					String.format(Locale.US,"%6.3f",cg.dtool),
					String.format(Locale.US,"%6.3f",cg.gap),
					String.format(Locale.US,"%2d",cg.np)
				};	
			String[] units = 
				{
					NumericalConst.dentsMaxMin,
					"mm",
					"\u00B0",
					"",
					"\u00B0 [0..45]",
					"",
					"mm",
					"mm",
					"["+String.format(Locale.US,"%1d",3)+".."+String.format(Locale.US,"%1d",6)+"]"
				};
			int[] match		=	{ 9,4,4,2,4,11,4,4,9};
			int[] len		=	{ 7,7,7,7,7, 2,7,7,2};
			String[] bib	=	{ "","modules.csv","angles.csv", "", "", "", "", "",""};
			int[] sortField = new int[9];
			int[] presentationField = new int[9];
			String[][] targetField = new String[9][];
			targetField[1] = new String[] {"","m","","","","","","",""};
			targetField[2] = new String[] {"","","alpha","","","","","",""};			
			W = new WindowDialog( 
					700, 10, 300, 100, 
					engrintMess, 20.0f,
					denom,
					contents,
					units,
					match,
					len,
					bib,
					sortField,
					presentationField,
					targetField,
					20,
					cmdAcceptDialog,
					cmdRejectDialog,
					BitFlag.WINDOW_EXCLUSIV_BIT,
					0,
					baseStackWindow );
				// memorisation curseur
				cursSto = cursorActive;
				setCursor(CursIdent.cursTextActive);   				
		}
		
		public void restoreCurs()
		{
			// restablit le curseur
			setCursor(cursSto);
		}
	}
		
	public void createDialogDentInt( GeneralParameter GP )
	{
		if (!GP.creationElem) {
			GP.creationElem = true;
			
			if (caract == null) caract = new GearsCharacteristics();
			dialogdentint = new DialogDentInt (caract);
			baseStackWindow.addBrother(dialogdentint.W);
			dialogdentint.W.setGraphCenter(GP);
			dialogdentint.W.setAttribute(BitFlag.OBJECT_SELECTED_BIT);
			dialogdentint.W.drawAll();
		}
	}	
		
	public void closeDialogDentInt(boolean generate )
	{
		WindowDialog Wb = dialogdentint.W;
		
		// lecture parametres
		dialogdentint.cg.zp = min(max(NumericalConst.MIN_NBZ, intValue(Wb.getContents(0),10)),NumericalConst.MAX_NBZ);
		
		Float result = floatValue(Wb.getContents(1));
		dialogdentint.cg.m = result;
				
		result = floatValue(Wb.getContents(2));
		dialogdentint.cg.alpha = result;
		
		result = floatValue(Wb.getContents(3));
		dialogdentint.cg.xp = result;

		result = floatValue(Wb.getContents(4));
		dialogdentint.cg.angleTwist = constrain (abs( result ), 0, 45);
				
		dialogdentint.cg.cad = (Wb.getContents(5).charAt(0) == 'X');

		result = floatValue(Wb.getContents(6));
		dialogdentint.cg.dtool = result;
		
		result = floatValue(Wb.getContents(7));
		dialogdentint.cg.gap = result;
		
		dialogdentint.cg.np = constrain(intValue(Wb.getContents(8),10),3,6);
		
		// Generation de la courbe
		if (generate) baseStackWindow.addElemChain (new DentInt(				
				dialogdentint.cg.m,
				dialogdentint.cg.zp,
				dialogdentint.cg.xp,
				dialogdentint.cg.alpha,
				dialogdentint.cg.angleTwist,
				dialogdentint.cg.gap,
				dialogdentint.cg.dtool/2).genProfile(dialogdentint.cg.np,dialogdentint.cg.cad));
		
		dialogdentint.cg.finalize(true );

		// Suppression object objet
		dialogdentint.cg = null;
		dialogdentint.restoreCurs();
		// suicide du W box et mise à jour de la stack...
		baseStackWindow = dialogdentint.W.suicide();	
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		
		dialogdentint = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}
			

	
	/**
	 * The rack dialog inserts the thickness at index 5. The check box therefore sits at 6, and the
	 * later fields are shifted by one compared with the gear dialogs.
	 */
	class DialogCrem
	{
		// Paramètres généraux pour les dents simples 
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto = 0;
		
		DialogCrem( GearsCharacteristics cg )
		{
			this.cg = cg;
			// Statiques
			String[] denom = 
				{
					getMessage(zcremMess),
					getMessage(moduleMess),
					"\u03B1: ",
					getMessage(offsetMess),
					getMessage(angleTwistMess),
					getMessage(thicknessMess),
					getMessage(caoMess) + "\n" + getMessage(faoMess),
					getMessage(dtoolMess),
					getMessage(gapMess)
				};
			// Variables
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = 
				{
					String.format(Locale.US,"%3d",cg.zp),
					String.format(Locale.US,"%6.3f",cg.m),
					String.format(Locale.US,"%6.3f",cg.alpha),
					String.format(Locale.US,"%6.3f",cg.xp),
					String.format(Locale.US,"%6.3f",cg.angleTwist),
					String.format(Locale.US,"%6.3f",cg.thickness),
					cadStr,
					String.format(Locale.US,"%6.3f",cg.dtool),
					String.format(Locale.US,"%6.3f",cg.gap)
				};	
			String[] units = 
				{
					NumericalConst.dentsCremMaxMin,"mm","\u00B0","","\u00B0 [0..45]","mm [> 1.25*module]",
					"","mm","mm"
				};
			int[] match		=	{ 9,4,4,2,4,4,11,4,4 };
			int[] len		=	{ 7,7,7,7,7,7,2,7,7 };
			String[] bib	=	{ "","modules.csv","angles.csv", "", "", "", "", "", ""};
			int[] sortField = new int[9];
			int[] presentationField = new int[9];
			String[][] targetField = new String[9][];
			targetField[1] = new String[] {"","m","","","","","","",""};
			targetField[2] = new String[] {"","","alpha","","","","","",""};
			W = new WindowDialog( 
					700, 10, 300, 100, 
					cremextMess, 20.0f,
					denom,
					contents,
					units,
					match,
					len,
					bib,
					sortField,
					presentationField,
					targetField,
					20,
					cmdAcceptDialog,
					cmdRejectDialog,
					BitFlag.WINDOW_EXCLUSIV_BIT,
					0,
					baseStackWindow );
				// memorisation curseur
				cursSto = cursorActive;
	    		setCursor(CursIdent.cursTextActive);   				
		}
		
		public void restoreCurs()
		{
			// restablit le curseur
			setCursor(cursSto);
		}
	}
		
	public void createDialogCrem( GeneralParameter GP )
	{
		if (!GP.creationElem) {
			GP.creationElem = true;
			
			if (caract == null) caract = new GearsCharacteristics();
			dialogcrem = new DialogCrem ( caract);
			baseStackWindow.addBrother(dialogcrem.W);
			dialogcrem.W.setGraphCenter(GP);
			dialogcrem.W.setAttribute(BitFlag.OBJECT_SELECTED_BIT);
			dialogcrem.W.drawAll();
		}
	}	
		
	public void closeDialogCrem(boolean generate )
	{
		WindowDialog Wb = dialogcrem.W;
		
		// lecture parametres
		dialogcrem.cg.zp = min(max(1, intValue(Wb.getContents(0),10)),NumericalConst.MAX_NBZ);
		
		Float result = floatValue(Wb.getContents(1));
		dialogcrem.cg.m = result;
				
		result = floatValue(Wb.getContents(2));
		dialogcrem.cg.alpha = result;
		
		result = floatValue(Wb.getContents(3));
		dialogcrem.cg.xp = result;

		result = floatValue(Wb.getContents(4));
		dialogcrem.cg.angleTwist = constrain (abs( result ), 0, 45);
						
		result = floatValue(Wb.getContents(5));
		// The thickness is raised to at least 1.25 times the module, as its units label states.
		// With m = 2, an entry of 2 becomes 2.5. The module is read above for this reason.
		dialogcrem.cg.thickness = max(result,dialogcrem.cg.m * 1.25f);
		
		dialogcrem.cg.cad = (Wb.getContents(6).charAt(0) == 'X');

		result = floatValue(Wb.getContents(7));
		dialogcrem.cg.dtool = result;
		
		result = floatValue(Wb.getContents(8));
		dialogcrem.cg.gap = result;
		
		// Generation de la courbe
		if (generate) baseStackWindow.addElemChain (new CremExt(				
				dialogcrem.cg.m,
				dialogcrem.cg.zp,
				dialogcrem.cg.xp,
				dialogcrem.cg.alpha,
				dialogcrem.cg.angleTwist,
				dialogcrem.cg.thickness,
				dialogcrem.cg.gap,
				dialogcrem.cg.dtool/2).genProfile(dialogcrem.cg.cad));
		dialogcrem.cg.finalize(true );

		// Suppression object objet
		dialogcrem.cg = null;
		dialogcrem.restoreCurs();
		// suicide du W box et mise à jour de la stack... 
		
		baseStackWindow = dialogcrem.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		
		dialogcrem = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}			

	







	// *****************************************************************************
	// prim
	// *****************************************************************************
	class DialogHub {
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto;

		DialogHub(GearsCharacteristics cg) {
			this.cg = cg;
			// Field order here must match the indexes read back in closeDialogHub (0 = inner
			// diameter ... 6 = gap), and every per-field array below must follow the same order.
			String[] denom = { getMessage(diamintMess), getMessage(widthMess), getMessage(heightMess),
					getMessage(numberMess), getMessage(caoMess) + "\n" + getMessage(faoMess),
					getMessage(dtoolMess), getMessage(gapMess) };
			// The CAD toggle is shown as "X " when set and " X" when not. The close method only
			// tests whether the first character is 'X'.
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			// Locale.US keeps a dot as the decimal separator under any default locale. "%6.3f"
			// prints 12.5 as "12.500", which fits the 7-character field width in len.
			String[] contents = { String.format(Locale.US, "%6.3f", cg.dm), String.format(Locale.US, "%6.3f", cg.bc), String.format(Locale.US, "%6.3f", cg.hc),
					String.format(Locale.US, "%2d", cg.nc),
					 cadStr, String.format(Locale.US, "%6.3f", cg.dtool),
					String.format(Locale.US, "%6.3f", cg.gap) };
			String[] units = { "mm", "mm", "mm", "", "", "mm", "mm" };
			
			int[] match = { 4, 4, 4, 9, 11, 4, 4 };
			int[] len = { 7, 7, 7, 2, 2, 7, 7 };
			// Only the width and height fields are linked to clavettes.csv, with the target fields
			// lc and hm.
			String[] bib = { "", "clavettes.csv", "clavettes.csv", "", "", "", "" };
			int[] sortField = new int[7];
			int[] presentationField = new int[8];
			presentationField[1] = 4;
			presentationField[2] = 4;
			String[][] targetField = new String[7][];
			targetField[1] = new String[] {"", "lc" , "hm" , "", "", "", "",	};
			targetField[2] = new String[] {"", "lc" , "hm" , "", "", "", "",	};
			
			W = new WindowDialog(700, 10, 300, 100, hubMess, 20, denom, contents, units, match, len, bib, sortField,
					presentationField, targetField, 20, cmdAcceptDialog, cmdRejectDialog, BitFlag.WINDOW_EXCLUSIV_BIT, 0, baseStackWindow);
			// The current cursor is saved so restoreCurs() can put it back when the dialog closes.
			cursSto = cursorActive;
			setCursor(CursIdent.cursTextActive);
		}

		public void restoreCurs() {
			setCursor(cursSto);
		}
	}






	public void createDialogHub(GeneralParameter GP) {
		// This guard blocks a second dialog while one is open; the matching close method clears
		// it.
		if (!GP.creationElem) {
			GP.creationElem = true;
			// One GearsCharacteristics is shared by all dialogs and created only once, so the
			// values typed in one dialog show up as defaults in the next.
			if (caract == null) caract = new GearsCharacteristics();
			dialoghub = new DialogHub(caract);
			baseStackWindow.addBrother(dialoghub.W);
			dialoghub.W.setGraphCenter(GP);
			dialoghub.W.setAttribute(BitFlag.OBJECT_SELECTED_BIT);
			dialoghub.W.drawAll();
		}
	}

	public void closeDialogHub(boolean generate) {
		WindowDialog Wb = dialoghub.W;
		
		// Field indexes must match the order of denom and contents in the DialogHub constructor.
		Float result = floatValue(Wb.getContents(0));
		dialoghub.cg.dm = result;
		
		result = floatValue(Wb.getContents(1));
		dialoghub.cg.bc = result;
		
		result = floatValue(Wb.getContents(2));
		dialoghub.cg.hc = result;
		
		dialoghub.cg.nc = intValue(Wb.getContents(3), 10);
		// Field 4 must be non-empty, because charAt(0) is read directly.
		dialoghub.cg.cad = Wb.getContents(4).charAt(0) == 'X';
		result = floatValue(Wb.getContents(5));
		dialoghub.cg.dtool = result;
		
		result = floatValue(Wb.getContents(6));
		dialoghub.cg.gap = result;
		
		if (generate)
			baseStackWindow.addElemChain(
					(new Moyeu(dialoghub.cg.dm / 2, dialoghub.cg.hc, dialoghub.cg.bc, dialoghub.cg.gap, dialoghub.cg.dtool / 2, dialoghub.cg.nc))
							.genProfile(dialoghub.cg.cad));
		dialoghub.cg.finalize(false);
		dialoghub.cg = null;
		// The cursor is restored and the dialog's values are read before suicide() removes the
		// window. The returned window becomes the new stack base.
		dialoghub.restoreCurs();
		baseStackWindow = dialoghub.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		dialoghub = null;
		// Clearing the flag allows the next dialog to be created.
		GP.creationElem = false;
		redrawGraphicSpace();
	}

	// *****************************************************************************
	// dentcage
	// *****************************************************************************

	class DialogDentCage {
		GearsCharacteristics cg = null;

		WindowDialog W = null;
		int cursSto;

		DialogDentCage(GearsCharacteristics cg) {
			this.cg = cg;
			String[] denom = { getMessage(zwheelMess), getMessage(zpinionMess), getMessage(diamwheelMess),
					getMessage(diamrollMess), getMessage(caoMess) + "\n" + getMessage(faoMess), getMessage(dtoolMess),
					getMessage(gapMess), getMessage(nbinterpoMess) };
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = 
				{ String.format(Locale.US, "%3d", cg.zr), String.format(Locale.US, "%3d", cg.zp), String.format(Locale.US, "%6.3f", cg.dpr),
					String.format(Locale.US, "%6.3f", cg.dr), 
					cadStr, String.format(Locale.US, "%6.3f", cg.dtool),
					String.format(Locale.US, "%6.3f", cg.gap),
					String.format(Locale.US, "%2d", cg.np) };
			// These range hints are only display text; the limits are enforced when the dialog is
			// closed.
			String[] units = { NumericalConst.dentsMaxMin, NumericalConst.dentsMaxMin, "mm", "mm", "",
					"mm", "mm", "[" + String.format(Locale.US, "%1d", 3) + ".." + String.format(Locale.US, "%1d", 4) + "]" };

			int[] match = { 9, 9, 4, 4, 11, 4, 4, 9 };
			int[] len = { 3, 3, 7, 7, 2 , 7, 7, 2 };
			String[] bib = { "", "", "", "", "", "", "", "" };
			int[] sortField = new int[7];
			int[] presentationField = new int[8];
			String[][] targetField = new String[8][];
			W = new WindowDialog(700, 10, 300, 100, rouelanternMess, 20, denom, contents, units, match, len, bib,
					sortField, presentationField, targetField, 20, cmdAcceptDialog, cmdRejectDialog, BitFlag.WINDOW_EXCLUSIV_BIT, 0, baseStackWindow);
			cursSto = cursorActive;
			setCursor(CursIdent.cursTextActive);
		}

		public void restoreCurs() {
			setCursor(cursSto);
		}
	}

	public void createDialogDentCage(GeneralParameter GP) {
		if (!GP.creationElem) {
			GP.creationElem = true;
			if (caract == null) caract = new GearsCharacteristics();
			dialogdentcage = new DialogDentCage(caract);
			baseStackWindow.addBrother(dialogdentcage.W);
			dialogdentcage.W.setGraphCenter(GP);
			dialogdentcage.W.setAttribute(BitFlag.OBJECT_SELECTED_BIT);
			dialogdentcage.W.drawAll();
		}
	}

	public void closeDialogDentCage(boolean generate) {
		WindowDialog Wb = dialogdentcage.W;
		// Tooth counts are clamped to the [3,1000] range shown in units, so 2 becomes 3 and 5000
		// becomes 1000.
		dialogdentcage.cg.zr = min(max(NumericalConst.MIN_NBZ, intValue(Wb.getContents(0), 10)), NumericalConst.MAX_NBZ);
		dialogdentcage.cg.zp = min(max(NumericalConst.MIN_NBZ, intValue(Wb.getContents(1), 10)), NumericalConst.MAX_NBZ);
		
		Float result = floatValue(Wb.getContents(2));
		dialogdentcage.cg.dpr = result;
		
		result = floatValue(Wb.getContents(3));
		dialogdentcage.cg.dr = result;
		
		dialogdentcage.cg.cad = Wb.getContents(4).charAt(0) == 'X';
		
		result = floatValue(Wb.getContents(5));
		dialogdentcage.cg.dtool = result;
		
		result = floatValue(Wb.getContents(6));
		dialogdentcage.cg.gap = result;
		
		// This is kept to 3..4 to match the "[3..4]" hint shown beside the field.
		dialogdentcage.cg.np = constrain(intValue(Wb.getContents(7), 10), 3, 4);
		if (generate)
			baseStackWindow.addElemChain(
					(new DentCage(dialogdentcage.cg.zr, dialogdentcage.cg.zp, dialogdentcage.cg.dpr / 2, dialogdentcage.cg.dr / 2,
							dialogdentcage.cg.gap, dialogdentcage.cg.dtool / 2)).genProfile(dialogdentcage.cg.np, dialogdentcage.cg.cad));
		dialogdentcage.cg.finalize(false);
		dialogdentcage.cg = null;
		dialogdentcage.restoreCurs();
		baseStackWindow = dialogdentcage.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		dialogdentcage = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}

	// *****************************************************************************
	// Pigncage
	// *****************************************************************************

	class DialogPignCage {
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto;

		DialogPignCage(GearsCharacteristics cg) {
			this.cg = cg;
			String[] denom = { getMessage(zpinionMess), getMessage(diampinionMess), getMessage(diamrollMess),
					getMessage(caoMess) + "\n" + getMessage(faoMess), getMessage(dtoolMess), getMessage(gapMess) };
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = { String.format(Locale.US, "%3d", cg.zp), String.format(Locale.US, "%6.3f", cg.dpp),
					String.format(Locale.US, "%6.3f", cg.dr), 
					cadStr, String.format(Locale.US, "%6.3f", cg.dtool), String.format(Locale.US, "%6.3f", cg.gap)};
			String[] units = { NumericalConst.dentsMaxMin, "mm", "mm", "", "mm", "mm" };
			
			int[] match = { 9, 4, 4, 11, 4, 4 };
			int[] len = { 3, 7, 7, 2 , 7, 7};
			String[] bib = { "", "", "" , "", "", "" };
			int[] sortField = new int[6];
			int[] presentationField = new int[6];
			String[][] targetField = new String[6][];
			W = new WindowDialog(700, 10, 300, 100, lanternPignMess, 20, denom, contents, units, match, len, bib,
					sortField, presentationField, targetField, 20, cmdAcceptDialog, cmdRejectDialog, BitFlag.WINDOW_EXCLUSIV_BIT, 0, baseStackWindow);
			cursSto = cursorActive;
			setCursor(CursIdent.cursTextActive);
		}

		public void restoreCurs() {
			setCursor(cursSto);
		}
	}

	public void createDialogPignCage(GeneralParameter GP) {
		if (!GP.creationElem) {
			GP.creationElem = true;
			if (caract == null) caract = new GearsCharacteristics();
			dialogpigncage = new DialogPignCage(caract);
			baseStackWindow.addBrother(dialogpigncage.W);
			dialogpigncage.W.setGraphCenter(GP);
			dialogpigncage.W.setAttribute(BitFlag.OBJECT_SELECTED_BIT);
			dialogpigncage.W.drawAll();
		}
	}

	public void closeDialogPignCage(boolean generate) {
		WindowDialog Wb = dialogpigncage.W;
		// The pinion tooth count is clamped to [3,1000], the same as in the wheel dialog.
		dialogpigncage.cg.zp = min(max(NumericalConst.MIN_NBZ, intValue(Wb.getContents(0), 10)), NumericalConst.MAX_NBZ);
		
		Float result = floatValue(Wb.getContents(1));
		dialogpigncage.cg.dpp = result;
		
		result = floatValue(Wb.getContents(2));
		dialogpigncage.cg.dr = result;
		
		dialogpigncage.cg.cad = Wb.getContents(3).charAt(0) == 'X';
		
		result = floatValue(Wb.getContents(4));
		dialogpigncage.cg.dtool = result;
		
		result = floatValue(Wb.getContents(5));
		dialogpigncage.cg.gap = result;
		
		if (generate)
			baseStackWindow.addElemChain((new PignCage(dialogpigncage.cg.zp, dialogpigncage.cg.dpp / 2, dialogpigncage.cg.dr / 2, dialogpigncage.cg.gap,
					dialogpigncage.cg.dtool / 2)).genProfile(dialogpigncage.cg.cad));
		dialogpigncage.cg.finalize(false);
		dialogpigncage.cg = null;
		dialogpigncage.restoreCurs();
		baseStackWindow = dialogpigncage.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		dialogpigncage = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}

	// *****************************************************************************
	// fixcour
	// *****************************************************************************

	class DialogFixCour {
		GearsCharacteristics cg = null;

		WindowDialog W = null;
		int cursSto;

		DialogFixCour(GearsCharacteristics cg) {
			this.cg = cg;
			String[] denom = { getMessage(diamextMess), getMessage(diampositMess), getMessage(diamholeMess),
					getMessage(numberMess), getMessage(caoMess) + "\n" + getMessage(faoMess), getMessage(dtoolMess),
					getMessage(gapMess) };
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = { String.format(Locale.US, "%6.3f", cg.dext), String.format(Locale.US, "%6.3f", cg.dfix),
					String.format(Locale.US, "%6.3f", cg.dvis), String.format(Locale.US, "%2d", cg.nfix), cadStr,
					String.format(Locale.US, "%6.3f", cg.dtool), String.format(Locale.US, "%6.3f", cg.gap) };
			String[] units = { "mm", "mm", "mm", "", "", "mm", "mm" };
			
			int[] match = { 4, 4, 4, 9, 11, 4, 4 };
			int[] len = { 7, 7, 7, 2, 2, 7, 7 };
			String[] bib = { "", "", "", "", "", "", "" };
			int[] sortField = new int[7];
			int[] presentationField = new int[8];
			String[][] targetField = new String[7][];
			W = new WindowDialog(700, 10, 300, 100, crownMess, 20, denom, contents, units, match, len, bib, sortField,
					presentationField, targetField, 20, cmdAcceptDialog, cmdRejectDialog, BitFlag.WINDOW_EXCLUSIV_BIT, 0, baseStackWindow);
			cursSto = cursorActive;			
			setCursor(CursIdent.cursTextActive);
		}

		public void restoreCurs() {
			setCursor(cursSto);
		}
	}

	public void createDialogFixCour(GeneralParameter GP) {
		if (!GP.creationElem) {
			GP.creationElem = true;
			if (caract == null) caract = new GearsCharacteristics();
			dialogfixcour = new DialogFixCour(caract);
			baseStackWindow.addBrother(dialogfixcour.W);
			dialogfixcour.W.setGraphCenter(GP);
			dialogfixcour.W.setAttribute(BitFlag.OBJECT_SELECTED_BIT);
			dialogfixcour.W.drawAll();
		}
	}

	public void closeDialogFixCour(boolean generate) {
		WindowDialog Wb = dialogfixcour.W;
		Float result = floatValue(Wb.getContents(0));
		dialogfixcour.cg.dext = result;
		
		result = floatValue(Wb.getContents(1));
		dialogfixcour.cg.dfix = result;
		
		result = floatValue(Wb.getContents(2));
		dialogfixcour.cg.dvis = result;
		
		// The fixing count is read without clamping, unlike the tooth counts.
		dialogfixcour.cg.nfix = intValue(Wb.getContents(3), 10);
		dialogfixcour.cg.cad = Wb.getContents(4).charAt(0) == 'X';
		result = floatValue(Wb.getContents(5));
		dialogfixcour.cg.dtool = result;
		
		result = floatValue(Wb.getContents(6));
		dialogfixcour.cg.gap = result;
			
		if (generate)
			baseStackWindow.addElemChain((new MoyeuExt(dialogfixcour.cg.dext / 2, dialogfixcour.cg.dfix / 2, dialogfixcour.cg.dvis,
					dialogfixcour.cg.nfix, dialogfixcour.cg.gap, dialogfixcour.cg.dtool / 2)).genProfile(dialogfixcour.cg.cad));
		dialogfixcour.cg.finalize(false);
		dialogfixcour.cg = null;
		dialogfixcour.restoreCurs();
		baseStackWindow = dialogfixcour.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		dialogfixcour = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}

	// *****************************************************************************

	public void closeDialog(boolean generate) {
		// Only one dialog can be open at a time, because every create method is guarded by
		// GP.creationElem. So the first non-null dialog is the open one, and the method returns
		// after closing it. OK leaves it open, on its first invalid field, while one is invalid;
		// Cancel puts back in each invalid field the value it opened with.
		for (WindowBase W = baseStackWindow; W != null; W = W.brother) {
			if (!(W instanceof WindowDialog) || !W.getAttribute(BitFlag.WINDOW_EXCLUSIV_BIT)) continue;
			if (!generate) ((WindowDialog) W).restoreInvalid();
			else if (!((WindowDialog) W).getGlobalValidity()) {
				((WindowDialog) W).nEdited = ((WindowDialog) W).getFirstNOnValid();
				W.drawAll();
				return;
			}
		}
		if (dialoghub != null) {
			closeDialogHub(generate);
			return;
		}

		if (dialogfixcour != null) {
			closeDialogFixCour(generate);
			return;
		}

		if (dialogchain != null) {
			closeDialogChain(generate);
			return;
		}

		if (dialogdentcage != null) {
			closeDialogDentCage(generate);
			return;
		}

		if (dialogpigncage != null) {
			closeDialogPignCage(generate);
			return;
		}

		if (dialogdentext != null) {
			closeDialogDentExt(generate);
			return;
		}

		if (dialogdentint != null) {
			closeDialogDentInt(generate);
			return;
		}

		if (dialogcrem != null) {
			closeDialogCrem(generate);
			return;
		}

		if (dialogparameter != null) {
			closeDialogParameter(generate);
			return;
		}
	}

	// *****************************************************************************
	// Parametres++++++++++++++++++++++++++++++++++++++++++++++++++++++++
	// *****************************************************************************

	/**
	 * Each mode is a separate bit, so several modes can be combined with | and tested with &.
	 */
	static final int ZOOM_ = 1;
	static final int ZOOM_P = 2;
	static final int ZOOM_L = 4;
	static final int ZOOM_W = 8;
	static final int SLIDE_W = 16;
	static final int WHO_IS = 32;
	static final int COORD_POINT = 64;
	static final int SELECT_LASSO = 128;
	static final int SELECT_BLOCK = 256;

	// ----------------------
	Cursor cursLateral = null;
	Cursor cursSupInf = null;
	Cursor cursUpLeft = null;
	Cursor cursUpRight = null;
	Cursor cursSelectElemGraph = null;
	Cursor cursInterogation = null;
	Cursor cursFile = null;
	Cursor cursPen = null;
	Cursor cursCopy = null;
	Cursor cursPaste = null;
	Cursor cursDel = null;
	Cursor cursText = null;
	Cursor cursIn = null;
	Cursor cursOut = null;
	Cursor cursPrinter = null;
	Cursor cursHand = null;
	Cursor cursZoomPlus = null;
	Cursor cursZoomLess = null;
	Cursor cursZoom = null;
	Cursor cursZoomFrame = null;
	Cursor cursCoordinate = null;
	Cursor cursArrowUL = null;
	Cursor cursArrowUR = null;
	Cursor cursArrowDL = null;
	Cursor cursArrowDR = null;
	Cursor cursSlide = null;
	Cursor cursHandClose = null;
	Cursor cursWhoIs = null;
	Cursor cursBibli = null;
	// ----------------------

	class Cursor {
		PImage content = null;
		String fileName = "";
		int dx = 0;
		int dy = 0;

		Cursor(String file, int x, int y) {
			Path filePath = Paths.get(dataPath("") + PathAppli.CURSOR_PATH + file);
			if (!Files.isRegularFile(filePath)) {
				// no cursor file: draw a default cursor, capture it, then restore the screen area
				PImage savedImage = get(0, 0, 32, 32);
				cursorDefault();
				// The capture happens after drawing and before restoring, so the cursor comes from
				// the painted square, not from the window content.
				content = get(0, 0, 32, 32);
				// The default cursor's black pixels are made transparent, and the rest stays
				// opaque.
				setTransparency(content, color(0, 0, 0));
				image(savedImage, 0, 0);
			} else
				content = loadImage(dataPath("") + PathAppli.CURSOR_PATH + file);
			dx = x;
			dy = y;
		}

		public void setTransparency(PImage image, int color) {
			// Pixels whose RGB equals the key colour keep alpha 0 and become fully transparent;
			// every other pixel is forced to alpha 255. With key color(0, 0, 0), 0xFF000000
			// becomes 0x00000000, while 0x80FFFFFF becomes 0xFFFFFFFF.
			int rgb = color & 0x00FFFFFF;
			// pixels[] must be loaded before the loop reads it, and updatePixels() must follow it
			// or the edits are not shown.
			image.loadPixels();
			for (int i = 0; i < image.width * image.height; i++) {
				int pixel = image.pixels[i] & 0x00FFFFFF;
				if (rgb == pixel)
					image.pixels[i] = rgb;
				else
					image.pixels[i] = 0xFF000000 | pixel;
			}
			image.updatePixels();
		}

		public void cursorDefault() {
			noStroke();
			fill(GlobalPaletteColor.getColor(colorBackMire));
			rect(0, 0, 32, 32);
			fill(255);
			rect(10, 10, 10, 10);
		}

		public void examineCurseur(PImage image) {
			for (int i = 0; i < image.width; i++) {
				// This only reads the first image.width entries, which is the top row, and it
				// needs pixels[] to be loaded already.
				println(i, binary(image.pixels[i]));
			}
		}
	} // Cursor



   int cursorActive=CursIdent.cursDefaultActive;
   int actionState=0;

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
            setCursor(CursIdent.cursWindowActive);
            return false;
         } else if (pStart.x>=pEnd.x) {
            if (pStart.y>=pEnd.y) setCursor(CursIdent.cursArrowULActive);
            else setCursor(CursIdent.cursArrowDLActive);
         } else if (pStart.y>=pEnd.y) setCursor(CursIdent.cursArrowURActive);
         else setCursor(CursIdent.cursArrowDRActive);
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
    * Replaces the whole state rather than setting a bit. ZOOM_W and SELECT_LASSO also drop the
    * current frame.
    */
   public void setActionState(int s) {
      actionState=s;
      switch (s) {
         case ZOOM_:setCursor(CursIdent.cursZoomActive);break;
         case ZOOM_P:setCursor(CursIdent.cursZoomPlusActive);break;
         case ZOOM_L:setCursor(CursIdent.cursZoomLessActive);break;
         case ZOOM_W:
         case SELECT_LASSO:
            cursFrame=null;
            setCursor(CursIdent.cursWindowActive);
            break;
         case SLIDE_W:setCursor(CursIdent.cursHandActive);break;
         case WHO_IS:setCursor(CursIdent.cursWhoIsActive);break;
         case COORD_POINT:setCursor(CursIdent.cursCoordinateActive);break;
         case 255:setCursor(CursIdent.cursArrowActive);break;
         case SELECT_BLOCK:setCursor(CursIdent.cursWhoIsActive);break;
      }
   }

   /**
    * Clears bits 1 through 256, block selection included.
    */
   public void resetActionStateAll() {
      resetActionState(SELECT_BLOCK+SELECT_LASSO+COORD_POINT+WHO_IS+SLIDE_W+ZOOM_W+ZOOM_L+ZOOM_P+ZOOM_);
   }

   public void resetActionState(int s) {
      actionState&=(~s);
      if (actionState==0) {
         setCursor(CursIdent.cursArrowActive);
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






    class Data {
        private String[][] datas;
        private String[] header;
        private static final String TABLE_PATH = "tables/";

        int isSorted = 0; // 0:pas triées
        int fieldSortKey = 0;   // traduit l'index si tri

        int primaryKey = 0, viewField = 0; // index des champs de la clé primaire et de l'affichage

        Data(String file, char s, int primary, int presentation) {

            String[] data;

            data = loadStrings(dataPath(TABLE_PATH + file));
            // When the file is missing or empty, header and datas stay null.
            if ((data == null) || (data.length <= 0)) {
                return;
            }

            header = cleanAndSplit(data[0], s);

            for (int i = 0; i < header.length; i++) {
                // Header cells were already unquoted once by cleanAndSplit, and this strips a
                // second quote pair. A cell written as ""a"" ends up as a.
                setFieldName(getFieldName(i), i);
            }

            // The first line is the header, so the table has one row fewer than the file.
            datas = new String[data.length - 1][];
            for (int i = 1; i < data.length; i++) {
                // Every row is padded with "" or truncated to the header width, so cells inside a
                // loaded row are never null.
                datas[i - 1] = ajustSize(cleanAndSplit(data[i], s), header.length);
            }

            primaryKey = constrain(primary, 0, header.length - 1);
            viewField = constrain(presentation, 0, header.length - 1);
            // This sorts on the raw argument, not the clamped primaryKey. sortTable ignores an
            // index past the last column.
            sortTable(primary, true);
        }

        Data(String file, char s) {
            this(file, s, 0, 0);
        }

        Data(String file, char s, int prim) {
            this(file, s, prim, prim);
        }

        public int size() {
            if ((datas == null) || (datas.length <= 0)) {
                return 0;
            }
            // Counts the fields of the first row, which equals the header width for loaded rows.
            // Returns 0 when nothing is loaded.
            return datas[0].length;
        }

        public String getFieldName(int n) {
            if ((n < 0) || (n >= header.length))return null;
            return header[n];
        }

        public void setFieldName(String S, int n) {
            if (n < header.length)header[n] = removeChainIndicator(S.trim());
        }

        public String getValue(String field, int index) {
            return getValue(findColumnIndex(field), index);
        }

        public String getValue(int col, int index) {
            if (col < 0 || index < 0 || index >= datas.length) {
                return "";
            }
            if (col >= datas[index].length)return ("");
            return datas[index][col];
        }

        public String[] ajustSize(String[] S, int n) {
            final String[] newS = Arrays.copyOf(S, n);
            // Arrays.copyOf pads with null, so the tail is filled with "". Example: 3 parts with
            // n=5 gives two "" cells.
            if (S.length < n)Arrays.fill(newS, S.length, n, "");
            return newS;
        }

        public String removeChainIndicator(String S) {
            // A lone quote character is kept. Only one surrounding pair is removed.
            if (S.length() < 2)return S;
            if (!S.startsWith("\"") || !S.endsWith("\"")) {
                return S;
            }
            return S.substring(1, S.length() - 1);
        }

        private String[] cleanAndSplit(String str, char sep) {
            if (str == null)return new String[0];
            String[] parts = split(str.trim(), sep);
            for (int i = 0; i < parts.length; i++) {
                parts[i] = removeChainIndicator(parts[i].trim());
            }
            return parts;
        }

        public boolean isNumeric(String str) {
            if (str == null)return false;
            try {
                // Float.parseFloat also accepts "NaN", "Infinity", surrounding blanks and an f or
                // d suffix, so such cells count as numeric.
                Float.parseFloat(str);
                return true;
            } catch (NumberFormatException e) {
                return false;
            }
        }

        private int findColumnIndex(String field) {
            if (header == null || field == null)return -1;
            String fTrim = field.trim();
            for (int i = 0; i < header.length; i++) {
                if (header[i].equalsIgnoreCase(fTrim))return i;
            }
            return -1;
        }

        // Recherche de la première valeur supérieure ou égale dans la colonne triée
        public String getRizingSortedValues(String field, float v, int nfield) {
            return getRizingSortedValues( findColumnIndex( field ) , v, nfield );
        }

        public String getRizingSortedValues(int col, float v, int nfield) {
            if ((col < 0) || (this.datas == null) || (this.datas.length == 0) || (col >= header.length)) {
                return "";
            }

            // A descending sort (isSorted -1) or a sort on another column triggers an ascending
            // re-sort, which reorders rows and changes every row index.
            if ((isSorted <= 0) || (fieldSortKey != col)) {
                sortTable(col, true);
            }

            // Linear scan of the ascending column. The first numeric cell at or above v wins, and
            // non-numeric cells are skipped. Example: with sorted values 2, 5, 9 and v=4, the row
            // holding 5 is returned.
            for (String[] row : datas) {
                try {
                    if (Float.parseFloat(row[col]) >= v)
                        return (nfield < row.length) ? row[nfield] : "";
                } catch (NumberFormatException e) {
                }
            }
            return "";
        }

        public String getRizingSortedValues(float v, int nfield) {
            return getRizingSortedValues(primaryKey, v, nfield );
        }

        public String getClosestValues(int col, String v, int nfield) {
            int n = getPositionClosestValues( col , v );
            return ( n >= 0 )?datas[n][nfield]:"";
        }

        public String getClosestValues(String v, int nfield) {
            return getClosestValues( primaryKey , v , nfield );
        }

        public int getPositionClosestValues(int col, String v) {
            if ((col < 0) || (datas == null) || (datas.length == 0) || (col >= header.length)) {
                return -1;
            }
            float minD = Float.MAX_VALUE;
            int targetIdx = -1;
            for (int i = 0; i < datas.length; i++) {
                float d = relativDist(datas[i][col], v);
                // Strict comparison keeps the earliest row when distances tie.
                if (d < minD) {
                    minD = d;
                    targetIdx = i;
                }
            }
            return targetIdx;
        }

        public int getPositionClosestValues(String v) {
            return getPositionClosestValues(primaryKey,v);
        }

        public float relativDist(String s, String ref) {
            if (isNumeric(s) && isNumeric(ref)) {
                float rVal = Float.parseFloat(ref);

                // The numeric case gives relative distance, e.g. s=12 against ref=10 gives 0.2.
                // With ref 0 it returns the size of s, unscaled.
                return (rVal != 0) ? abs((Float.parseFloat(s) - rVal) / rVal) : abs(Float.parseFloat(s));
            }

            double ds = 0, dref = 0;
            int maxLen = max(s.length(), ref.length());
            for (int i = 0; i < maxLen; i++) {
                // Each string is read as a base-255 number, shorter strings padded with zero
                // digits on the right, so a shared prefix gives a small distance. Example: "AB"
                // against "A" gives 16641 against 16575, about 0.004. From roughly the seventh
                // character on, the double can no longer hold the value exactly.
                ds *= 255; // attention à l'encodage, l'index dpit mélanger les genre de caractères
                if (i < s.length()) {
                    ds += s.charAt(i);
                }
                dref *= 255;
                if (i < ref.length()) {
                    dref += ref.charAt(i);
                }
            }

            return (dref != 0) ? abs((float) ((ds - dref) / dref)) : (float) ds;
        }

        public boolean greaterField(String S1, String S2) {

            if (isNumeric(S1) && isNumeric(S2)) {
                if (Float.parseFloat(S1) > Float.parseFloat(S2))
                    return true;
                else
                    return false;
            } else if (S1.compareToIgnoreCase(S2) > 0) {
                return true;
            } else {
                return false;
            }
        }

        public void exchangeLines(int i, int j) {
            String[] temp = datas[i];
            datas[i] = datas[j];
            datas[j] = temp;
        }

        public void sortTable(final int field , final boolean rizing) {

            if ((datas == null) || (field >= header.length))return;
            // Arrays.sort on objects is stable, so rows with equal keys keep their relative order.
            Arrays.sort(datas, new Comparator<String[]>() {

                @Override
                public int compare(final String[] row1, final String[] row2) {
                    
                    // Cells are compared as numbers only when both parse. Otherwise they are
                    // compared as case-insensitive text, so "10" sorts after "9" but before "a".
                    final boolean bothNumeric = 
                        isNumeric( row1[ field ] ) &&
                        isNumeric( row2[field] );
                        
                    if ( bothNumeric ) {

                            // Tentative de conversion numérique
                            float f1 = Float.parseFloat( row1[ field ] );
                            float f2 = Float.parseFloat( row2[field] );
                            return ( rizing )?Float.compare(f1, f2 ):Float.compare(f2, f1);
                            
                    } else
                    // Fallback textuel
                    {
                            final int cmp = row1[ field ].compareToIgnoreCase( row2[field] );
                            return ( rizing )?cmp:-cmp;
                    } 

                }
            }
            );

            // getRizingSortedValues reads this key and direction to decide whether it must
            // re-sort.
            fieldSortKey = field;
            isSorted = ( rizing )?1:-1;

        }
        
        public void sortTable( final boolean rizing ) {
            sortTable( primaryKey , rizing );
        }

        // Gestion des modifications (Structure et Données)
        public void addLine() {
            datas = Arrays.copyOf(datas, datas.length + 1);
            datas[datas.length - 1] = new String[header.length];
            Arrays.fill(datas[datas.length - 1], "");
            isSorted = 0;
        }

        public void insertData(String[] S, int n) {
            // Empty rows are appended until index n exists, then one more slot is added and rows
            // from n on shift down one place. Example: 3 rows and n=1 moves 2 rows to indexes 2
            // and 3. S is stored as given, not padded.
            while (datas.length <= n) {
                addLine();
            }
            datas = Arrays.copyOf(datas, datas.length + 1);
            // Décalage des lignes suivantes
            System.arraycopy(datas, n, datas, n + 1, datas.length - 1 - n);
            datas[n] = S;
            isSorted = 0;
        }

        public void deleteData(int n) {
            if ((n < 0) || (n >= datas.length))return;
            // The remaining rows keep their order.
            String[][] newData = new String[datas.length - 1][];
            System.arraycopy(datas, 0, newData, 0, n);
            System.arraycopy(datas, n + 1, newData, n, datas.length - n - 1);
            datas = newData;
            isSorted = 0;
        }

        public void printData() {
            if (header == null)return;
            for (String h : header)print(h + "\t");
            println();
            for (String[] row : datas) {
                for (String val : row)print(val + "\t");
                println();
            }
        }
    }

    Data clavette = null;
    Data modules = null;
    Data angle = null;
    Data chaines = null;

    static final float EPSILON_DISTANCE = 0.001f;

    static final int ELEM_POINT = 0;
    static final int ELEM_LINE = 1;
    static final int ELEM_ARC = 2;
    static final int ELEM_CIRCLE = 3;
    static final int ELEM_BEZIER = 4;
    static final int ELEM_POLYLINE = 5;

    static final int ELEM_PARAMETRIC = 6;

    public void loadDatas() {
        clavette = new Data("clavettes.csv", ';', 4);
        modules = new Data("modules.csv", ';', 0);
        angle = new Data("angles.csv", ';', 0);
        chaines = new Data("chaines.csv", ';', 0);
    }

    long globalNumEntitie = 256;

    class ElemGraph {
        int type;
        int style = 0;
        ElemGraph suiv = null, prec = null;
        boolean reverse = false;
        boolean highLight = false;
        WindowDraw W = null;
        long numBlock = 0;         // permet de regrouper

        float xd = 0, yd = 0, xf = 0, yf = 0;

        ElemGraph() {
            this((long) 0);
        }

        ElemGraph(long n) {
            suiv = null;
            prec = null;
            numBlock = n;
        }

        public ElemGraph copy() {
            // Only attributes are copied. Coordinates and links are not, so the copy starts
            // unlinked at zero.
            final ElemGraph E = new ElemGraph();
            E.type = type;
            E.style = style;
            E.reverse = reverse;
            E.highLight = highLight;
            E.numBlock = numBlock;
            E.W = W;
            return E;
        }

        public void setContext(WindowDraw Win) {
            W = Win;
        }

        public void setContextChain(WindowDraw Win) {
            ElemGraph E = this;
            while (E != null) {
                E.setContext(Win);
                E = E.suiv;
            }
        }

        public ElemGraph addElem(final ElemGraph E) {
            if (E == null) {
                return null;
            }
            boolean ok = true;

            switch (E.type) {
                case ELEM_LINE:
                    // Lines shorter than 0.0001 are rejected and null is returned. Nothing is
                    // linked.
                    ok = (distPointPoint(((ElemLine) E).getStart(), ((ElemLine) E).getEnd()) > 0.0001f);
                    break;
            }
            if (!ok) {
                return null;
            }

            // Appends at the tail of the chain reachable from this element.
            ElemGraph Es = this;
            while (Es.suiv != null) {
                Es = Es.suiv;
            }
            Es.suiv = E;
            E.prec = Es;

            // The context reaches E and everything already chained after it; each keeps its own
            // block number.
            E.setContextChain(W);

            return E;
        }

        public void insertChainElement(final ElemGraph E) {
            if (E == null) {
                return;
            }
            final ElemGraph Esto = suiv;
            suiv = E;
            E.prec = this;

            ElemGraph E2 = E;
            // The whole chain headed by E is spliced in, and its tail is relinked to the old
            // successor.
            while ((E2.suiv) != null) {
                E2 = E2.suiv;
            }
            E2.suiv = Esto;
            if (Esto != null) {
                Esto.prec = E2;
            }

            E.setContextChain(W);
        }

        public void removeElem(final ElemGraph E) {
            if (E == null) {
                return;
            }

            // Neighbours are joined before E is detached. A chain head held elsewhere is not
            // updated.
            if (E.prec != null) {
                E.prec.suiv = E.suiv;
            }
            if (E.suiv != null) {
                E.suiv.prec = E.prec;
            }
            E.suiv = null;
            E.prec = null;
        }

        public void suicide() {
            removeElem(this);
        }

        public void frame(VectValue min, VectValue max) {
            min.x = 0;
            min.y = 0;
            max.x = 0;
            max.y = 0;
        }

        public void frameAll(VectValue min, VectValue max) {
            ElemGraph E = this;
            while (E != null) {
                E.frame(min, max);
                E = E.suiv;
            }
        }

        public void dxfWrite(final PrintWriter f, final long n) {
        }

        public void dxfWriteBaseEntitie(final PrintWriter f, final long n) {
            // DXF group codes: 5 is the entity handle in uppercase hex, 100 the subclass marker, 8
            // the layer and 6 the linetype.
            f.append("5\n" + Long.toHexString(n).toUpperCase() + "\n"); // num identifiant de l'élément
            f.append("100\nAcDbEntity\n");
            f.append("8\n0\n");  // calque 0
            f.println("6");
            switch (style) {
                case 1:
                    f.println("CENTER");
                    break;
                case 2:
                    f.println("DASHED");
                    break;
                default:
                    f.println("CONTINUOUS");
                    break;
            }
            // Color 256 and lineweight -1 mean BYLAYER in DXF.
            f.append("62\n256\n");
            f.append("370\n-1\n");
        }

        public VectValue getEnd() {
            // reverse swaps the end points without touching the stored coordinates. Each call
            // returns a new vector.
            if (!reverse) {
                return new VectValue(xf, yf);
            } else {
                return new VectValue(xd, yd);
            }
        }

        public VectValue getStart() {
            if (!reverse) {
                return new VectValue(xd, yd);
            } else {
                return new VectValue(xf, yf);
            }
        }

        public void isoWrite(PrintWriter f, Parameters P) {
        }

        public void reverse() {
            reverse = !reverse;
        }

        public String caracteristics() {
            return "";
        }

        public void screenDraw() {
        }

        public boolean elemPointed(final float x, final float y, final float precision) {
            return false;
        }

        public void arrowDrawScreen(final float x, final float y, float a) {

            final float xsc = W.xScreen(x);
            final float ysc = W.yScreen(y);

            // The angle is mirrored to follow inverted screen axes. invY negates it and invX
            // reflects it to PI - a.
            if (W.invY) {
                a = -a;
            }
            if (W.invX) {
                a = PI - a;
            }

            VectValue[] p = new VectValue[3];
            final float s = 10;

            // The triangle is 10 pixels wide with its tip at +s/2 along a, then rotated and moved
            // to the screen point.
            p[0] = new VectValue(s / 2.0f, 0);
            p[1] = new VectValue(-s / 2.0f, s / 2.0f);
            p[2] = new VectValue(-s / 2.0f, -s / 2.0f);

            final float ca = cos(a), sa = sin(a);
            for (int i = 0; i < 3; i++) {
                float xs = p[i].x, ys = p[i].y;
                p[i].x = xs * ca - ys * sa + xsc;
                p[i].y = ys * ca + xs * sa + ysc;
            }

            line(p[0].x, p[0].y, p[1].x, p[1].y);
            line(p[1].x, p[1].y, p[2].x, p[2].y);
            line(p[2].x, p[2].y, p[0].x, p[0].y);
        }

        public void arrowArc(final float xc, final float yc, final float r, final float ad, final float af, boolean reverse) {

            final float dx = r * cos((ad + af) / 2);
            final float dy = r * sin((ad + af) / 2);

            // The arrow sits at the arc's mid-angle and points along the counter-clockwise
            // tangent. reverse turns it by PI.
            float a = (ad + af) / 2 + HALF_PI;
            if (reverse) {
                a += PI;
            }

            pushStyle();
            stroke(GlobalPaletteColor.getColor(arrowColor));
            arrowDrawScreen(xc + dx, yc + dy, a);
            popStyle();

        }

        public void adaptAngles(final FloatValue Ad, final FloatValue Af) {
            // Mirroring reverses the sweep direction, so start and end are swapped. Example: invY
            // alone turns 0..PI/2 into -PI/2..0. Inverting both axes is a half-turn, so the order
            // is kept.
            if (W.invY && !W.invX) {
                float temp = Ad.v;
                Ad.v = -Af.v;
                Af.v = -temp;
            } else if (!W.invY && W.invX) {
                float temp = Ad.v;
                Ad.v = PI - Af.v;
                Af.v = PI - temp;
            } else if (W.invY && W.invX) {
                Ad.v = PI + Ad.v;
                Af.v = PI + Af.v;
            }
        }

        public void drawArrow(float x, float y, float a) {
            if (W.invY) {
                a = -a;
            }
            if (W.invX) {
                a = PI - a;
            }

            W.clipGraphPartWindow();
            translateSave(x, y);
            engrenix.this.rotate(-a + HALF_PI);  // rotation pour pointer sur l'angle au lieu de la normal inverse
            final float s = 10;
            line(0, 0, s / 2.0f, -s);
            line(s / 2.0f, -s, -s / 2.0f, -s);
            line(-s / 2.0f, -s, 0, 0);
            // The rotation and translation are undone in reverse order so later drawing is not
            // shifted.
            engrenix.this.rotate(a - HALF_PI);
            translateSave(-x, -y);
            noClip();
        }

        public ElemGraph translate(final VectValue T) {
            return this;
        }

        public ElemGraph translate(final float x, final float y) {
            return translate(new VectValue(x, y));
        }

        public ElemGraph rotate(final float a) {
            return this;
        }

        public ElemGraph stretchX(final float stx) {
            return this;
        }

        public ElemGraph stretchY(final float sty) {
            return this;
        }

        public ElemGraph symXElem() {
            return this;
        }

        public ElemGraph symYElem() {
            return this;
        }

        public ElemGraph symAngleElem(final float a) {
            // The reflection about a line at angle a through the origin is built from rotations
            // around symXElem.
            rotate(-a);
            symXElem();
            rotate(a);
            return this;
        }

        public ElemGraph zoom(final float e) {
            stretchX(e);
            stretchY(e);
            return this;
        }

        public ElemGraph zoom(final VectValue C, final float e) {
            // The element is scaled about C by moving C to the origin first and back afterwards.
            translate(new VectValue(-C.x, -C.y));
            zoom(e);
            translate(new VectValue(C.x, C.y));
            return this;
        }

        public ElemGraph rotate(final VectValue C, final float a) {
            translate(new VectValue(-C.x, -C.y));
            rotate(a);
            translate(new VectValue(C.x, C.y));
            return this;
        }

        public ElemGraph flip() {
            return this;
        }

        public VectValue tgteEnd() {
            return null;
        }

        public VectValue tgteStart() {
            return null;
        }

        public VectValue tgte(final float t) {
            return null;
        }

        public VectValue derivativ(final float t) {
            return null;
        }

        public VectValue coordCurve(final float t) {
            return null;
        }

        public void translateSelected(final boolean s, final float x, final float y) {
            ElemGraph E = this;
            while (E != null) {
                // When s is false, every element of the chain is moved. Otherwise only highlighted
                // ones are moved.
                if ((s && E.highLight) || !s) {
                    E.translate(x, y);
                }
                E = E.suiv;
            }
        }

        public void translateSelected(final boolean s, final VectValue T) {
            ElemGraph E = this;
            while (E != null) {
                if ((s && E.highLight) || !s) {
                    E.translate(T);
                }
                E = E.suiv;
            }

        }

        public void rotateSelected(final boolean s, final float a) {
            ElemGraph E = this;
            while (E != null) {
                if ((s && E.highLight) || !s) {
                    E.rotate(a);
                }
                E = E.suiv;
            }
        }

        public void rotateSelected(final boolean s, final VectValue C, final float a) {
            ElemGraph E = this;
            while (E != null) {
                if ((s && E.highLight) || !s) {
                    E.rotate(C, a);
                }
                E = E.suiv;
            }
        }

        @Override
        public void finalize() {
        }

        public boolean inFrame(final Frame F) {
            return false;
        }

        public VectValue getEndChainPoint() {
            ElemGraph E = this;
            while (E.suiv != null) {
                E = E.suiv;
            }
            return E.getEnd();
        }

        public VectValue getStartChainPoint() {
            ElemGraph E = this;
            while (E.prec != null) {
                E = E.prec;
            }
            return E.getStart();
        }

        public void debugVisu() {
            println("type ", type, " debut [", getStart().x, ",", getStart().y, "]=>[", getEnd().x, ",", getEnd().y, ']');
            // Recursion adds one stack frame per chained element.
            if (suiv != null) {
                suiv.debugVisu();
            }
        }
    }


  
    //------------------------------------------------------------------------------
  // --- Génèse d'une dent de pignon
  //------------------------------------------------------------------------------

  class DentExt extends EngBase {
    // Paramètre de la roue
    private float moduleDent = 1;     
    private float moduleCrem = 1; 
    private float rayonBase = 1;
    private int nbDents = 1;        
    private float rayonTete = 1;
    private float rayonFond = 1;        
    private float rayonActif = 1;
    private float rayonPrim = 1;
    private float deport = 0;    
    private float alphaDent = radians(20);
    private float alpha0 = radians(20);        
    private float hDent = 1;
    private float ha0 = 1;
    private float hf0 = 1;
    private float jeu = 0;
    private float rayonOutil = 0;    
    private float angleDent = 0;
    private VectValue[] profilActif = null;
    private VectValue[] profilTete= null;
    private VectValue[] profilPied= null;    
    
    DentExt(float m,int z,float x,float alpha,float angleTwist,float j,float ro) {
      alpha0 = radians(alpha);
      // Transverse pressure angle of a helical gear: tan(at) = tan(a)/cos(twist). With twist 0 it
      // equals alpha.
      alphaDent = atan(tan(radians(alpha)) / cos(radians(angleTwist)));
      moduleCrem = m;
      // Transverse module. Example: m=2 with a twist of 60° gives 4.
      moduleDent = m / cos(radians(angleTwist));
      nbDents = z;
      deport = x;
      jeu = j;
      rayonOutil = ro;            
      // Example with m=2, z=20 and x=0: primitive radius 20, tip 22, root 17.5, active start 18,
      // base about 18.79.
      rayonPrim = moduleDent*nbDents/2;
      hf0 = (1.25f-deport)*m;
      ha0 = (1f+deport)*m;
      rayonTete = rayonPrim + ha0;
      rayonFond = rayonPrim - hf0;
      rayonBase = cos(alphaDent) * rayonPrim;
      rayonActif = rayonFond + 0.25f * m;
      hDent = 2.25f * m;
      angleDent = TWO_PI / nbDents;
    } // DentExt
  
    //------------------------------------------------------------------------------
    public float inv(float a) {
      // Involute function. Example: inv(20°) = 0.3640 - 0.3491 = 0.0149.
      return  tan(a) - a;    
    } // float inv(float a)
    
    //------------------------------------------------------------------------------
    public VectValue[] activeProfile(int nPoints,boolean CAO) {
      // Génération du profil actif d'une dent (actif fini à découpage 'standard')
      // retourne des points
      
      float tTete = 0, tPrim = 0, tPrimC=0, tActif = 0, tetaPrimC = 0;
      VectValue[] p = new VectValue[nPoints];
      if(rayonBase<=rayonFond) tTete = sqrt(sq(rayonFond / rayonBase) - 1); 
      // Roll parameter of the involute at radius r is sqrt((r/rb)²-1). Example with rb=18.794 and
      // r=22 gives sqrt(0.3702), about 0.6085.
      tTete = sqrt(sq(rayonTete / rayonBase) - 1);
      tPrim = sqrt(sq(rayonPrim / rayonBase) - 1);
      // There is no involute inside the base circle, so the flank then starts on the base circle,
      // at t=0.
      if(rayonBase<=rayonActif) {
        tActif = sqrt(sq(rayonActif / rayonBase) - 1);
      } else {
        tActif = 0;
      } // if(rayonBase<=rayonActif)
      tPrimC = sqrt(sq((rayonPrim+deport*moduleCrem) / rayonBase) - 1);
      // With nPoints=1, only the point at tActif is produced before dt is used. With 0, the later
      // profil[0] lookups in genProfile have no point.
      float dt = (tTete - tActif) / (nPoints-1);
      float  tCourant = tActif;
      for (int n = 0; n < nPoints; n++) {
        float S = sin(tCourant);
        float C = cos(tCourant);
        float x = rayonBase * (tCourant * C - S);
        float y = rayonBase * (tCourant * S + C);
        p[n] = new VectValue(x,y);       
        tCourant += dt;
      } // for (int n = 0; n < nPoints; n++)
     // alpha0 = angle de pression sur le primitif
     // jeu = jeu en tenant compte du montage de la fraise
     // rayonOutil =  Rayon de pointe de l'outil
     float angleJeu = 0;
     if(!CAO) {
       // Only in FAO mode, the flank turns by half the backlash taken on the pitch circle, minus
       // the tool radius seen from the base circle. CAO keeps the nominal flank.
       angleJeu = jeu/2*cos(alpha0)/rayonPrim-rayonOutil/rayonBase; 
     } // if(!CAO)
      float f = tPrim-alpha0;
      // Polar angle of the involute point at tPrimC, measured from the y axis. Rotating by it puts
      // that point on the y axis, and the further -angleDent/4 sets the flank a quarter pitch off
      // the tooth axis.
      tetaPrimC = abs(atan2(tPrimC*cos(tPrimC)-sin(tPrimC),tPrimC*sin(tPrimC)+cos(tPrimC)));
      for (int i = 0; i<nPoints; i++) {
        p[i].rotate(-tetaPrimC-angleDent/4+angleJeu);
    } // for (int i = 0; i<nPoints; i++)
      return p;
    } // VectValue[] activeProfile(int nPoints,boolean CAO)    
    //------------------------------------------------------------------------------
    public ElemGraph genProfile(int np,boolean CAO) {
      // Générer le tracé (vs FAO)de la roue 
      // np = nombre de points à utiliser pour la construction du profil. 
      // il s'agit du nombre de point utilisé coté dent (activeProfile)
      float rTool = 0;    
      if(!CAO) rTool = rayonOutil;
      
      // On fait la liaison du profil entre le point le plus haut et le tracé
      // de la tête
      // arrondi cutter progressif
      VectValue[] profil=activeProfile(np,CAO);          
      ElemBezier B1 = aproximateBezier(profil,0);
      VectValue PCentre = new VectValue(0,0);
      VectValue      P0 = B1.getEnd().copy();
      VectValue      tg = B1.tgteEnd();
      // Walks along the end tangent until the distance from the centre equals rayonTete+rTool.
      // Each overshoot reverses the walk and divides the step by 3, down to 0.0001. Example with
      // m=2 and rTool=0: the first step is 0.2.
      float dl = max(rTool/3,moduleDent/10);
      float l = 0;
      float sens=1;
      boolean reste=true;
      while(reste) {
        float r = dist(PCentre.x,PCentre.y,P0.x+tg.x*l,P0.y+tg.y*l);
        float d = r-(rayonTete+rTool);
        reste = (abs(d)>0.0001f) & (abs(dl)>0.0001f);
        if((sens==1)&&(d>0)&&(reste)) {sens=sens*-1;dl/=3;}
        else if ((sens==-1)&&(d<0)&&(reste)) {sens=sens*-1;dl/=3;};
        if(reste) l+=dl*sens;
      } // while(reste)
      VectValue P1     = P0.copy().translate(tg.zoom(l));
      VectValue P2     = new VectValue(0,rayonTete+rTool);
      ElemLine   LSupRac = new ElemLine(P0,P1,0);
      ElemArc    A1      = new ElemArc(PCentre,P1,P2,0);
      // on traite maintenant les problèmes de raccord arrondi pied       
      float r          = distPointPoint(PCentre,profil[0]); // Rayon de construction profil actif
      // End of the active flank toward the root. P1Line is profil[0] scaled to this radius, with
      // each coordinate capped at profil[0]'s own.
      float rfinact = rayonPrim - (1-deport)*moduleCrem+rTool;
      VectValue P0Line = profil[0].copy(); 
      VectValue P1Line = new VectValue(min(profil[0].x * rfinact/r,profil[0].x),min(profil[0].y * rfinact/r,profil[0].y));
      VectValue[] raccord     = new VectValue[5];      
      // Cutter avec arrondi progressif
      raccord[4]  = P1Line.copy();
      raccord[3]  = new VectValue(profil[0].x * (rayonFond + rTool)/r, profil[0].y* (rayonFond + rTool)/r);
      raccord[0]  = new VectValue(0, rayonFond + rTool).rotate(-angleDent/2);      
      float angle = angle3Pts(PCentre,raccord[4],raccord[0])/3;
      raccord[1]  = raccord[0].copy().rotate(angleDent/2).translate(-(rayonFond + rTool)*angle, 0).rotate(-angleDent/2);
      raccord[2]  = raccord[0].copy().rotate(2f*angle);
      
     
      ElemBezier R  = new ElemBezier(raccord,0);
      ElemLine     Lrac  = new ElemLine(P1Line,P0Line,0);
      ElemLine   approche = null;
      if (!CAO) {
        // Radial lead-in one module above the tip, created only when CAO is false. Line 200 adds
        // it reversed as the lead-out under the same condition, so it is never null there.
        approche = new ElemLine(0,rayonTete+rTool+moduleCrem,0,rayonTete+rTool,0);
        addElem(approche);
      } // if (!CAO)
      // Each pass covers one gap. The mirrored, flipped "2" pieces go down from tooth i's tip and
      // the "1" pieces go up to tooth i+1's tip. The add order keeps the chain continuous.
      for(int i=0;i<nbDents;i++) {
        ElemBezier  Bc1 = B1.copy();
        ElemBezier  Bc2 = B1.copy().symYElem().flip();
        ElemBezier  Brc1 = null;
        ElemBezier  Brc2 = null;
        ElemLine    Lrc1  = LSupRac.copy();
        ElemLine    Lrc2  = LSupRac.copy().symYElem().flip();
        ElemArc     Ac1  = A1.copy();
        ElemArc     Ac2  = A1.copy().symYElem().flip();
        ElemBezier  Rc1 = R.copy();
        ElemBezier  Rc2 = R.copy().symYElem().flip();
        ElemLine    Lr1 = Lrac.copy();
        ElemLine    Lr2 = Lrac.copy().symYElem().flip();
        Rc1.rotate(angleDent*(i+1)); Rc2.rotate(angleDent*(i)); 
        Bc1.rotate(angleDent*(i+1)); Bc2.rotate(angleDent*(i));
        Ac1.rotate(angleDent*(i+1)); Ac2.rotate(angleDent*(i));
        Lr1.rotate(angleDent*(i+1)); Lr2.rotate(angleDent*(i));
        if(Lrc1!=null) Lrc1.rotate(angleDent*(i+1));
        if(Lrc2!=null) Lrc2.rotate(angleDent*(i));
        addElem(Ac2);addElem(Brc2);addElem(Lrc2);addElem(Bc2);addElem(Lr2);addElem(Rc2);
        addElem(Rc1); addElem(Lr1);addElem(Bc1);addElem(Brc1);addElem(Lrc1);addElem(Ac1);        
      } // for(int i=0;i<nbDents;i++) 
      if(CAO) {
        addElem(new ElemCircle(0,0,nbDents*moduleDent/2,1));  // Primitive
        if(GP.dev) {
          // Tracé de base et autres dessin construction pour comprendre
          addElem(new ElemCircle(0,0,rayonTete,4)); // Tête 
          addElem(new ElemCircle(0,0,rayonPrim-(1.25f-deport)*moduleDent,4)); // Pied
          addElem(new ElemCircle(0,0,rayonBase,2)); // Base
          addElem(new ElemLine(-rayonBase*sin(alpha0),rayonBase*cos(alpha0),0,rayonPrim,1)); // Génératrice
          addElem(new ElemLine(0,rayonPrim,3f*moduleDent*cos(alpha0),rayonPrim+3f*moduleDent*sin(alpha0),1)); // Pression
          addElem(new ElemLine(0,0,0,rayonTete,1)); // Centre à tête
          addElem(new ElemLine(0,0,-rayonBase*sin(alpha0),rayonBase*cos(alpha0),1)); // Centre à base
        } // if(GP.dev) 
      } else {
        addElem(approche.copy().flip());          
      } // if(CAO) 
      return depart;
    } // public ElemGraph genProfile(int np,boolean CAO)    
  } // class DentExt
  
    //------------------------------------------------------------------------------

  // --- Profil de la crémaillère ---
  //------------------------------------------------------------------------------
  class CremExt extends EngBase {
    // Paramètre de la roue
    private float moduleDent = 1;     
    private float moduleCrem = 1; 
    private float rayonBase = 1;
    private int nbDents = 1;        
    private float alphaDent = radians(20);
    private float alpha0 = radians(20);        
    private float hDent = 1;
    private float ha0 = 1;
    private float hf0 = 1;
    private float jeu = 0;
    private float rayonOutil = 0;    
    private float angleDent = 0;
    private float heightRack = 1;
    private float deport = 0;    
    CremExt(float m,int z,float xp,float alpha,float angleTwist,float ep,float j,float ro) {
      alpha0 = radians(alpha);
      alphaDent = atan(tan(radians(alpha)) / cos(radians(angleTwist)));
      moduleCrem = m;
      moduleDent = m / cos(radians(angleTwist));
      nbDents = z;
      jeu = j;
      rayonOutil = ro;            
      hf0 = m;
      ha0 = m;
      hDent = 2f*m;
      heightRack = ep;
      deport = xp;
    } // CremExt(float m,int z,float xp,float alpha,float angleTwist,float ep,float j,float ro)
  
    //------------------------------------------------------------------------------
    public ElemGraph genProfile(boolean CAO){
      if(CAO) {
        return genProfileCAO();
      } else {
        return genProfileFAO();
      } // if(CAO)
    } // public ElemGraph genProfile(boolean CAO)
    //------------------------------------------------------------------------------
    public ElemGraph genProfileCAO(){
      // Génération technologique quelconque (arrondi numérique ou paramétrique ou cylindrique
      float pas = PI*moduleDent;
      VectValue[] P = new VectValue[4];
      P[0] = new VectValue(pas/2,-moduleCrem*1.25f);                           // Tracé de base (sans arrondi bezier)
      // The flank crosses y=0 at a quarter pitch. Example with m=2 and 20°: pas/4 = 1.571, so the
      // root corner is at 2.481 and the tip corner at 0.843.
      P[1] = new VectValue(pas/4+moduleCrem*1.25f*tan(alphaDent),P[0].y);      // Modifier Y si vous ajoutez un arrondi final
      P[2] = new VectValue(pas/4-moduleCrem*tan(alphaDent),moduleCrem);
      P[3] = new VectValue(0,moduleCrem);
      for(int i=0;i<4;i++) P[i].translate(0,deport*moduleCrem);
      ElemGraph[] L = new ElemGraph[6];
      L[0] = new ElemLine(P[0],P[1],0,numBlock);
      L[1] = new ElemLine(P[1],P[2],0,numBlock);
      L[2] = new ElemLine(P[2],P[3],0,numBlock);
      // The mirrored, flipped copies run from the tooth centre to the next gap, so the six lines
      // chain end to end.
      L[3] = L[2].copy().symYElem().flip();      
      L[4] = L[1].copy().symYElem().flip();
      L[5] = L[0].copy().symYElem().flip();
      // Centres the z teeth on x=0. Example with z=3: teeth at +pas, 0 and -pas.
      float decal = (nbDents-1)*pas/2;
      for(int i=0;i<6;i++) L[i].translate(decal,0);
      // Génération des points avec + Tracé de base (sans arrondi bezier)
      for(int i=0;i<nbDents;i++) {
        for(int j=0;j<6;j++) {
          addElem(L[j].copy());
          // The copy is taken before the shift, so every tooth keeps its own position.
          L[j].translate(-pas,0);
        } // for(int j=0;j<6;j++)
      } // for(int i=0;i<nbDents;i++)
      // Crémailère raccord
      P[0] = L[0].getStart(); // Point extérieur au tracé droit
      P[1].set(P[0].x,-heightRack);
      P[2].set(-P[0].x,P[1].y);
      P[3].set(-P[0].x,P[0].y);
      addElem(new ElemLine(P[0],P[1],0));
      addElem(new ElemLine(P[1],P[2],0));
      addElem(new ElemLine(P[2],P[3],0));
      addElem(new ElemLine(nbDents*pas/2,0,-nbDents*pas/2,0,1));  // Axe
      
      return depart;
    } // public ElemGraph genProfileCAO()

    public ElemGraph genProfileFAO(){
      // Génération FAO (rayon outil cylindrique par translation)
      float ro = rayonOutil;
      float gap = jeu/2;
      float pas = PI*moduleDent;
      VectValue[] P = new VectValue[4];
      P[0] = new VectValue(pas/2,-moduleCrem*1.25f);                           // Tracé de base (sans arrondi bezier)
      P[1] = new VectValue(pas/4+moduleCrem*1.25f*tan(alphaDent),P[0].y);      // Modifier Y si vous ajoutez un arrondi final
      P[2] = new VectValue(pas/4-moduleCrem*tan(alphaDent),moduleCrem*1f);
      P[3] = new VectValue(0,moduleCrem);
      // Deport
      for(int i=0;i<4;i++) P[i].translate(0,deport*moduleCrem);
      // Rayon d'outil
      P[0].translate(0,ro);
      P[1].translate(-gap*cos(alpha0)+ro*tan(PI/4-alphaDent/2),ro);
      // Offsets the tip corner for the tool radius. Example at a flank angle of 20°: tan(35°) ≈
      // 0.700 per unit of ro.
      P[2].translate(-gap*cos(alpha0)+ro*tan(PI/4-alphaDent/2),ro);
      P[3].translate(0,ro);
      ElemGraph[] L = new ElemGraph[6];
      L[0] = new ElemLine(P[0],P[1],0,numBlock);
      L[1] = new ElemLine(P[1],P[2],0,numBlock);
      L[2] = new ElemLine(P[2],P[3],0,numBlock);
      L[3] = L[2].copy().symYElem().flip();      
      L[4] = L[1].copy().symYElem().flip();
      L[5] = L[0].copy().symYElem().flip();
      float decal = (nbDents-1)*pas/2;
      for(int i=0;i<6;i++) L[i].translate(decal,0);
      // Génération des points
      // Ajout congé pour la FAO
      P[0].set(L[0].getStart().x+ro,L[0].getStart().y);
      // Horizontal lead-in a quarter pitch long, ending ro to the right of the first profile
      // point.
      addElem(new ElemLine(P[0].x+pas/4,P[0].y,P[0].x,P[0].y,0));
      ElemGraph E = new ElemLine(P[0].x,P[0].y,L[0].getStart().x,L[0].getStart().y,0,numBlock);
      addElem(E);
      // Tracé de base
      for(int i=0;i<nbDents;i++) {
        for(int j=0;j<6;j++) {
          addElem(L[j].copy());
          L[j].translate(-pas,0);
        } // for(int j=0;j<6;j++)
      } // for(int i=0;i<nbDents;i++)
      // Dessin la crémaillère
      P[1].set(L[0].getStart().x-ro,L[0].getStart().y);
      addElem(new ElemLine(L[0].getStart(),P[1],0));
      P[2].set(P[1].x,-heightRack-ro);
      addElem(new ElemLine(P[1],P[2],0));
      P[3].set(P[0].x,P[2].y);
      addElem(new ElemLine(P[2],P[3],0));
      addElem(new ElemLine(P[3],P[0],0));      
      addElem(new ElemLine(P[0],new VectValue(P[0].x,0),0));
      return depart;
    } // public ElemGraph genProfileFAO()
 } // class CremExt
  
  class DentChaine extends EngBase {
    private float rayonPrim = 1; // Rayon de l'engrenages
    private float rayonHead = 1;
    private float rayonRoll = 0.5f; // Rayon du rouleau
    private float step = 1;
    private int nbDents = 10;
    private float alpha = 0.1f;    
    private float jeu = 0;
    private float ro = 0;
    private float rdent = 0;    
    DentChaine(int nb,float s,float rr,float j,float routil) {
      alpha = TWO_PI/nb;
      nbDents = nb;
      step = s;                                                // pas de la chaine
      // Puts adjacent roller centres one chain pitch apart on the chord. Example with 10 teeth and
      // step 12.7: radius ≈ 20.55.
      rayonPrim = step/sin(alpha/2)/2;
      rdent = step-rr;
      jeu = j;
      ro = routil;
      rayonRoll = rr;
      rayonHead = rayonPrim+rayonRoll;
    } // DentChaine(int nb,float s,float rr,float j,float routil)
    public ElemGraph genProfile(boolean CAO) {
      float gap = jeu;
      float rTool = ro;
      if(CAO) {
        gap = 0;
        rTool = 0;
      } // if(CAO)
      float rrDent = rdent-gap+rTool;
      VectValue p0 = new VectValue(rayonPrim*sin(alpha/2),rayonPrim*cos(alpha/2));
      VectValue p5 = p0.copy().symY();
      VectValue p2 = new VectValue(p0.x-rayonRoll-gap+rTool,p0.y);
      // A point on the y axis at distance rrDent from p5, since p5.x = -step/2. It needs rrDent ≥
      // step/2, or sqrt yields NaN.
      VectValue p3 = new VectValue(0,p0.y+sqrt(sq(rrDent)-sq(step/2)));
      VectValue p4;
      // The tip point is capped at the head radius plus the tool radius.
      if(p3.y>rayonHead+rTool) {
        p4 = new VectValue(0,rayonHead+rTool);      
      } else {
        p4 = p3.copy();
      } // if(p3.y>rayonHead)
      float  pas = alpha/10;
      int    sens = -1;
      float delta = sqrt(sq(p3.x)+sq(p3.y)) - (rayonHead+rTool);
      boolean reste = delta>0;
      // Recherche par dichotomie de la position de p3 sur le cercle de tête
      while (reste) {
        boolean go = (sens<0&&delta>0) || (sens>0&&delta<0);
        while (go){
          p3.translate(-p5.x,-p5.y);
          p3.rotate(sens*pas);
          p3.translate(p5.x,p5.y);
          delta = sqrt(sq(p3.x)+sq(p3.y)) - (rayonHead+rTool);
          go = (sens<0&&delta>0) || (sens>0&&delta<0);          
        } // while (go)
        reste = abs(delta)>0.0001f;
        if(reste) {
          pas/=3;
          sens=-sens;
        } // if(reste) 
      } // while (reste)
      // Génération des élements
      ElemArc[] arc = new ElemArc[3];
      for(int i=0;i<3;i++) arc[i] = null;
      // Roller seat arc around p0, widened by the gap and narrowed by the tool radius.
      arc[0] = new ElemArc(p0.x,p0.y,rayonRoll+gap-rTool,PI, 3*PI/2-alpha/2,0,numBlock).flip();
      arc[1] = new ElemArc(p5,p2,p3,0);
      arc[2] = new ElemArc(new VectValue(0,0),p3,p4,0);
      ElemLine L = null;
      if(nbDents>0) {
        if(!CAO) {
          // Radial lead-in one roller radius long, only when CAO is false. Line 440 reuses it
          // reversed, so it is set whenever it is read.
          L = new ElemLine(0,p4.y+rayonRoll,0,p4.y,0);
          addElem(L);
        } // if(!CAO)
        for (int i=0;i<nbDents;i++) {
          ElemArc[] nArc = new ElemArc[6];
          for (int j=0;j<6;j++) nArc[j] = null;
          nArc[0] = arc[0].copy();
          nArc[1] = arc[1].copy();
          nArc[2] = arc[2].copy();
          nArc[0].rotate(alpha);
          nArc[1].rotate(alpha);
          nArc[2].rotate(alpha);
          nArc[5] = arc[0].copy().symYElem().flip();
          nArc[4] = arc[1].copy().symYElem().flip();
          nArc[3] = arc[2].copy().symYElem().flip();
          for (int j=0;j<6;j++) if (nArc[j]!=null&&i!=0) nArc[j].rotate(i*alpha);
          
          // Mirrored half first, so the chain passes continuously through the gap.
          for (int j=3;j<6;j++) {addElem(nArc[j]);}
          for (int j=0;j<3;j++) {addElem(nArc[j]);}
          
        } // for (int i=0;i<nbDents;i++)
        if(CAO) {
          // This local step is the angular pitch, not the chain pitch field.
          float step = TWO_PI/nbDents;
          float ad = -step/2+PI/2;
          for (int i=0;i<nbDents;i++) {
          ElemArc A = new ElemArc(0,0,rayonPrim,ad,ad+step,1,numBlock);
          addElem(A);
          // Outward tick on each tooth axis, and an inward tick half a pitch away where the
          // rollers sit.
          addElem(new ElemLine(rayonPrim+rayonRoll,0,rayonPrim,0,1).rotate(i*step+PI/2));
          addElem(new ElemLine(rayonPrim-rayonRoll,0,rayonPrim,0,1).rotate(i*step+PI/2-step/2));
          ad += step;
          }
        } else {
          addElem(L.copy().flip());
        } // if(CAO)
      } // if(nbDents>0)      
    return depart;
    } // public ElemGraph genProfile(boolean CAO)
  } // class DentChaine
  
  
  




  class DentInt extends EngBase {
    private float moduleDent, moduleCrem;
    private float rayonBase;
    private int nbDents;
    private float rayonTete, rayonFond, rayonActif, rayonPrim;
    private float deport;
    private float alpha0, alphaDent, hDent, ha0, hf0;
    /**
     * Involute function: inv(θ) = tan θ − θ.
     */
    public float inv(float theta) {
      return tan(theta) - theta;
    }

    /**
     * Tip radius lies inside the pitch radius and root radius outside it, so the teeth point
     * toward the centre. A helix angle turns the normal module and pressure angle into transverse
     * ones: m = 2, angleTwist = 0 and z = 30 give moduleDent = 2 and rayonPrim = 30.
     */
    DentInt(float m, int z, float x, float alpha,float angleTwist,float j,float ro) {
      super();
      alphaDent = atan(tan(radians(alpha)) /cos(radians(angleTwist)));
      alpha0 = radians(alpha);
      moduleDent = m / cos(radians(angleTwist));
      moduleCrem = m;
      nbDents = z;
      deport = x;
      jeu = j;
      rayonOutil = ro;
      rayonPrim = moduleDent * nbDents / 2.f;
      hf0 = (1.25f + deport) * m;
      ha0 = (1.f - deport) * m;
      rayonTete = rayonPrim - ha0;
      rayonFond = rayonPrim + hf0;
      rayonBase = cos(alphaDent) * rayonPrim;
      rayonActif = rayonPrim + ha0;
      hDent = 2.25f * m;
      angleDent = 2 * PI / nbDents;
    }

    private float jeu, rayonOutil;
    private float angleDent;

    // Samples the involute of the base circle between the tip and active radii.
    public VectValue[] activeProfile(int nPoints, boolean CAO) {
      // A point at roll parameter t lies at radius rayonBase·√(1 + t²), so t = √((r/rayonBase)² −
      // 1).
      float tTete = 0.f;
      float tFond = 0.f;
      float tPrim = 0.f;
      float tActif = 0.f;
      float tPrimC = 0.f;
      float tetaPrimC = 0.f;
      VectValue[] p = new VectValue[nPoints];

      // When the base circle lies outside the tip circle, the involute starts at the base circle,
      // where t = 0.
      if (rayonBase <= rayonTete) tTete = sqrt(sq(rayonTete / rayonBase) - 1.f);
      else {
        tTete = 0;
      }

      tFond = sqrt(sq(rayonFond / rayonBase) - 1.f);
      tPrim =  sqrt(sq(rayonPrim / rayonBase) - 1.f);
      tActif =  sqrt(sq(rayonActif / rayonBase) - 1.f);
      // Roll parameter at the radius rayonPrim + deport·moduleDent.
      tPrimC =  sqrt(sq((rayonPrim + deport * moduleDent) / rayonBase) - 1.f);

      float dt = (tActif - tTete) / (nPoints - 1);

      float tCourant = tTete;
      for (int n = 0; n < nPoints; n++) {
        float X, Y, S, C;
        S = sin(tCourant);
        C = cos(tCourant);
        X = rayonBase * (tCourant * C - S);
        Y = rayonBase * (tCourant * S + C);
        p[n] = new VectValue(X, Y);
        tCourant += dt;
      }

      float angleJeu;
      angleJeu = 0.0f;
      // Angular offset for clearance and tool radius, only when generating the tool path
      if (!CAO) {
         angleJeu =( jeu/2*cos(alpha0)/rayonPrim-rayonOutil/rayonBase);
       }
      float f = tPrim - alpha0;
     // Angle of that point measured from the Y axis, since atan2 takes the X formula first.
     tetaPrimC =abs(atan2(tPrimC* cos(tPrimC)
         -sin(tPrimC), tPrimC*sin(tPrimC)+cos(tPrimC) ));

      // This brings the chosen point onto the Y axis, then a quarter pitch off it, so that the
      // flank and its mirror image are half a pitch apart at that radius.
      for (int i = 0; i < nPoints; i++) p[i].rotate(-tetaPrimC - angleDent / 4 -
                                                    angleJeu);

      return (p);
    }

    public ElemGraph genProfile(int np, boolean CAO) {

      float rTool = 0.f;
      if (!CAO) rTool = rayonOutil;

      VectValue profil[] = activeProfile(np, CAO);
      // P1 shares the flank start's x and lies on the tip circle. P2 is on the tip circle half a
      // pitch off the axis. Bz1 joins them to the flank.
      ElemBezier B1 = aproximateBezier(profil, 0);
      VectValue P1 = new VectValue(B1.getStart().x,
                                   sqrt(sq(rayonTete - rTool) -
                                                sq(B1.getStart().x)));
      VectValue P2 = new VectValue(0, rayonTete - rTool).rotate( -angleDent / 2);
      VectValue[] pRacc = new VectValue[3];
      pRacc[0] = P2.copy();
      pRacc[1] = P1.copy();
      pRacc[2] = B1.getStart().copy();
      ElemBezier Bz1 = new ElemBezier(pRacc, 0);
      // Mirroring reverses the direction of travel, so flip restores it and the path stays
      // continuous.
      ElemBezier B2 = B1.copy().symYElem().flip();
      ElemBezier Bz2 = Bz1.copy().symYElem().flip();

      // Root fillet between the end of the flank and the root circle
      VectValue[] pFond = new VectValue[4];

      pFond[0] = B1.getEnd().copy();
      pFond[3] = new VectValue(0, rayonFond - rTool);

      // The control points leave along the flank's end tangent and arrive level with the root
      // point on the Y axis. This gives a smooth join with the mirrored half that starts there.
      pFond[1] = new VectValue(pFond[0].x +
                               B1.tgteEnd().x * pFond[0].x / 2,
                               pFond[0].y +
                               B1.tgteEnd().y * pFond[0].x / 2);
      pFond[2] = new VectValue(pFond[1].x, pFond[3].y);
      ElemBezier Bz0 = new ElemBezier(pFond, 0);
      // Start of the lead-in, one module closer to the centre than the tip. For example, tip 28
      // and module 2 give ratio 26/28.
      float ratio = (rayonTete -rTool- moduleDent) /
          (rayonTete-rTool);

      ElemLine L3=null;

      // Lead-in line, only for the tool path
      if (!CAO) {
        L3 = new ElemLine(P2.x * ratio, P2.y * ratio,
                          P2.x, P2.y, 0, numBlock);
        addElem(L3);
      }

      // The order of the six elements within each pitch keeps the outline traced end to end.
      for (int i = 0; i < nbDents; i++) {
        ElemBezier Bc1 = B1.copy().rotate(angleDent * i);
        ElemBezier Bc2 = B2.copy().rotate(angleDent * i);
        ElemBezier Bcz1 = Bz1.copy().rotate(angleDent * i);
        ElemBezier Bcz2 = Bz2.copy().rotate(angleDent * i);
        ElemBezier Bcz00 = Bz0.copy().rotate(angleDent * i);
        ElemBezier Bcz01 = Bz0.copy().symYElem().flip().rotate(
            angleDent * i);
        addElem(Bcz1);
        addElem(Bc1);
        addElem(Bcz00);
        addElem(Bcz01);
        addElem(Bc2);
        addElem(Bcz2);
      }
      if (CAO) {
        addElem(new ElemCircle(0, 0, (float) nbDents * moduleDent / 2, 1));
        if (GP.dev) {
          addElem(new ElemCircle(0, 0, rayonTete, 4));
          addElem(new ElemCircle(0,0, rayonPrim+(1.25f-deport)*moduleDent,4));
          addElem(new ElemCircle(0,0, rayonBase,2));
          addElem(new ElemLine(-rayonBase*sin(alpha0), rayonBase*cos(alpha0),0,rayonPrim,1));
          addElem(new ElemLine(0,rayonPrim,3*moduleDent*cos(alpha0),
                               rayonPrim+3*moduleDent*sin(alpha0),1));
          addElem(new ElemLine(0,0,0,rayonPrim+(1.25f-deport)*moduleDent,1));
          addElem(new ElemLine(0,0,-rayonBase*sin(alpha0), rayonBase*cos(alpha0),1));
        }
      }
      else addElem(L3.copy().flip());
      return depart;
    }
  }

  class Moyeu extends EngBase {

    private float rayon = 0;
    private float hm = 0;
    private float lc = 0;
    private int nb = 1;
    private float jeu = 0;
    private float rayonOutil = 0;

    /**
     * Bore of radius r with nb keyways of width l and depth h. For the tool path, delta = jeu −
     * rayonOutil offsets every edge outward.
     */
    Moyeu(float r, float h, float l, float j, float ro, int n) {
      super();
      rayon = r;
      hm = h;
      lc = l;
      nb = n;
      jeu = j;
      rayonOutil = ro;
    }

    public ElemGraph genProfile(boolean CAO) {
      float x = 0, y = 0, delta = 0;
      if (!CAO) delta = jeu - rayonOutil;
      // nb must be at least 1, because P[0] is written unconditionally.
      VectValue[] P = new VectValue[nb * 8];
      y = rayon + hm + delta;
      P[0] = new VectValue(x, y);
      x = -(lc / 2 + delta);
      P[1] = new VectValue(x, y);
      // Needs lc/2 + delta ≤ rayon + delta, otherwise sqrt returns NaN.
      y = sqrt(sq(rayon + delta) - sq(x));
      P[2] = new VectValue(x, y);
      if (nb == 1) {
        x = 0;
        y = -rayon - delta;
      }
      else {
        // P3 is the bore point halfway to the next keyway, which splits the arc between keyways
        // into two arcs.
        x = (rayon + delta) * cos(PI / 2 + PI / nb);
        y = (rayon + delta) * sin(PI / 2 + PI / nb);
      }
      P[3] = new VectValue(x, y);
      float angle = 2 * PI / nb;
      P[4] = P[3].copy();
      P[5] = P[2].copy();
      P[5].symY();
      P[5].rotate(angle);
      P[6] = P[1].copy();
      P[6].symY();
      P[6].rotate(angle);
      P[7] = P[0].copy();
      P[7].symY();
      P[7].rotate(angle);
      if (!CAO) addElem(new ElemLine(0, rayon, P[0].x, P[0].y, 0));

      // Points are rotated only between passes. After the last pass, P7 is P0 mirrored and turned
      // a full revolution, which lands back on P0.
      int compt = 0;
      do {
        ElemLine dep = new ElemLine(P[0].x, P[0].y, P[1].x, P[1].y, 0);
        addElem(dep);
        addElem(new ElemLine(P[1].x, P[1].y, P[2].x, P[2].y, 0));
        addElem(new ElemArc(0, 0, rayon + delta, atan2(P[2].y, P[2].x),
                            atan2(P[3].y, P[3].x), 0,numBlock));
        addElem(new ElemArc(0, 0, rayon + delta, atan2(P[4].y, P[4].x),
                            atan2(P[5].y, P[5].x), 0,numBlock));
        addElem(new ElemLine(P[5].x, P[5].y, P[6].x, P[6].y, 0));
        addElem(new ElemLine(P[6].x, P[6].y, P[7].x, P[7].y, 0));
        compt++;

        if (compt < nb) {
          for (int j = 0; j < 8; j++) P[j].rotate(angle);
        }
      }
      while (compt < nb);
      if (CAO) {
        int nbAxe = nb;
        switch (nb) {
          // At least four centre lines are drawn.
          case 0:
          case 1:
          case 2:
            nbAxe = 4;
            break;
          default:
            nbAxe = nb;
        }
        for (int i = 0; i < nbAxe; i++) {
          VectValue Paxe = new VectValue(0,
                                         rayon).rotate(2 * PI / nbAxe * i);
          addElem(new ElemLine(0, 0, Paxe.x, Paxe.y, 1));
        }
        for (int i = 0; i < nb; i++) {
          VectValue Paxe = new VectValue(0, rayon).rotate(2 * PI / nb * i);
          VectValue PendAxe = new VectValue(0, rayon + hm).rotate(2 * PI / nb *
              i);
          addElem(new ElemLine(Paxe.x, Paxe.y, PendAxe.x, PendAxe.y, 1));
        }

      }
      else {
        addElem(new ElemLine(P[7].x, P[7].y, 0, rayon, 0));
      }
      return depart;
    }
  }

  class MoyeuExt extends EngBase {

    private float rayonext, rayonPercages, diamPercages;
    private int nb;
    private float jeu,rayonOutil;

    MoyeuExt(float r, float rp, float dp, int n,float j,float ro) {
      super();
      rayonext = r;
      rayonPercages = rp;
      diamPercages = dp;
      nb = n;
      jeu = j;
      rayonOutil = ro;
    }

    public ElemGraph genProfile(boolean CAO) {

      float delta;
      // This local block number shadows the field, so only the arcs below get it.
      long numBlock = NumConst.nextBlock();

      // Holes grow by delta and the outer circle shrinks by delta, keeping the tool on the waste
      // side of each.
      delta = jeu-rayonOutil;
      if (CAO) delta = 0;

      VectValue Point = new VectValue(0, rayonPercages);

      for (int i = 0; i < nb; i++) {
        // Point is rotated in place, so each pass advances one hole spacing from the previous one.
        if (i != 0) Point.rotate(2 * PI / nb);
        if (!CAO) {
          ElemLine L = new ElemLine(Point.x, Point.y,
                                    Point.x + diamPercages / 2 + delta, Point.y, 0);
          addElem(L);
        }
        ElemCircle dep = new ElemCircle(Point.x, Point.y,
                                        diamPercages / 2 + delta,0);
        addElem(dep);
      }

      ElemLine L = new ElemLine(rayonext + diamPercages / 2+delta, 0,
                                rayonext-delta, 0,0);

      if (!CAO) addElem(L);
      ElemCircle C = new ElemCircle(0, 0, rayonext-delta, 0);
      addElem(C);
      if (!CAO)
        addElem(L.copy().flip());

      if (CAO) {
        float step = 2 * PI / nb;
        for (int i = 0; i < nb; i++) {
          addElem(new ElemLine(0,
                               rayonPercages - 0.75f * diamPercages, 0,
                               rayonPercages + 0.75f * diamPercages, 1).rotate(step * i));
          float ad = PI / 2 - step / 2 + step * i;
          addElem(new ElemArc(0, 0, rayonPercages, ad, step + ad, 1,numBlock));
        }
      }
      return depart;
    }
  }

  class PignCage extends EngBase {
    private float rayonPrimPign;
    private int nbDentsPign;
    private float rayonRollPign;
    private float jeu, ro;

    /**
     * Pins of radius rr sit on a pitch circle of radius rp. nbp must be at least 1.
     */
    PignCage(int nbp, float rp, float rr, float j, float routil) {
      super();
      rayonPrimPign = rp;
      rayonRollPign = rr;
      nbDentsPign = nbp;
      jeu = j;
      ro = routil;
    }

    public ElemGraph genProfile(boolean CAO) {
      float rr = rayonRollPign;
      if (!CAO) rr +=-jeu+ro;
      VectValue C = new VectValue(0, 0);
      // Centres of the pins, evenly spaced on the pitch circle
      VectValue[] P = new VectValue[nbDentsPign];
      P[0] = new VectValue(0, -rayonPrimPign);
      for (int i = 1; i < P.length; i++) P[i] = P[0].copy().rotate(2 * PI /
          nbDentsPign * i);

      if (!CAO) {
        ElemLine L = new ElemLine(0, rayonPrimPign + 3 * rayonRollPign + ro,
                                  0,
                                  rayonPrimPign + rayonRollPign * 2 + ro, 0);
        // A circle given by its centre and a point on it, which here is the lead-in end.
        addElem(L);
        addElem(new ElemCircle(C, L.getEnd(), 0));
        addElem(L.copy().flip());
      }
      else {
        addElem(new ElemCircle(C, rayonPrimPign + rayonRollPign * 2, 0));
      }
      for (int iDent = 0; iDent < nbDentsPign; iDent++) {
        ElemLine L;
        if (!CAO) {
          // The lead-in runs from the pin centre to its edge. The pin circle passes through that
          // end and is then left along the same line.
          L = new ElemLine(P[iDent].x, P[iDent].y,
                           P[iDent].x + rayonRollPign + jeu-ro, P[iDent].y, 0);
          addElem(L);
          addElem(new ElemCircle(P[iDent], L.getEnd(), 0));
          addElem(L.copy().flip());
        }
        else addElem(new ElemCircle(P[iDent], rr, 0));
      }
      if (CAO) {
        addElem(new ElemCircle(C, rayonPrimPign, 1));
        for (int iPin = 0; iPin < nbDentsPign; iPin++) {
          ElemLine L = new ElemLine(C, P[iPin], 1);
          addElem(L);
        }

      }
      return(depart);
    }
  }


	// --------------------------------------------------------------------------------------------
	// ELEMENTARY GRAPHIC ENTITIES JOINING LIST
	// --------------------------------------------------------------------------------------------
	class EngBase {
		/**
		 * Each instance owns one chain of graphic elements, and every element added to it is
		 * stamped with this instance's block number.
		 */
		ElemGraph depart = null; // pointeur de tete
		long numBlock = 0;

		EngBase() {
			// Each instance takes a fresh block number from the single shared counter, so two
			// gears never share one.
			numBlock = NumConst.nextBlock();
			depart = null;
		}
	

		/**
		 * A null element is ignored. The first element becomes the head, and later ones are handed
		 * to the head's own addElem. Always returns the head, which stays null until something is
		 * added.
		 */
		public ElemGraph addElem(ElemGraph E) {
			if (E != null)
			{
				if (depart == null)
				{
					depart = E;
					depart.numBlock = numBlock;
				}
				else
				{
					E.numBlock = numBlock;
					depart.addElem(E);
				}
			}
			return depart;
		}
	}


	// ------------------------------------------------------------------------------------
	// ======================= LANTERN GEAR (CAGE) WHEEL =====================
	// ------------------------------------------------------------------------------------
	/**
  * Cage class for computing teeth in an external wheel cage and an
  * external lantern pinion
  * 
  */
	class DentCage extends EngBase {
		private float rayonPrimRoue = 1.f;
		private float rayonPrimPign = 1.f;
		private float rayonRollPign = 0.5f;
		private int nbDentsRoue = 10;
		private int nbDentsPign = 10;
		private float alphaRoue = 0.1f;
		private float jeu = 0.f;
		private float ro = 0.f;

		/**
     * Constructor
     * 
     * @param nbr
     *            wheel teeth
     * @param nbp
     *            pinion teeth
     * @param rp
     *            primitive radius (wheel)
     * @param rr
     *            pin radius
     * @param j
     *            gap
     * @param routil
     *            tool radius
     */
		DentCage(int nbr, int nbp, float rp, float rr, float j, float routil) {
			super();
			rayonPrimRoue = rp;
			// Pitch radii are proportional to tooth counts, so wheel and pinion share one circular
			// pitch. Example: rp=30, nbr=60, nbp=8 gives 4. rp is a float, so no integer division
			// occurs.
			rayonPrimPign = rp * nbp / nbr;
			rayonRollPign = rr;
			nbDentsRoue = nbr;
			nbDentsPign = nbp;
			// Angular pitch of the wheel. Example: nbr=60 gives 0.1047 rad (6 degrees).
			alphaRoue = TWO_PI / nbr;
			jeu = j;
			ro = routil;
		}

		/**
     * Rolling curve
     * 
     * @param a
     *            angle (radian)
     * @return VectValue object
     */
		public VectValue pointCurve(float a) {
			// Path of a point of the pinion pitch circle rolling outside the wheel pitch circle
			// (an epicycloid). At a=0 it gives (0, rayonPrimRoue), the pitch point on the +y axis.
			float r = rayonPrimRoue + rayonPrimPign;
			float k = rayonPrimRoue / rayonPrimPign; // wheel / pinion ratio
			return new VectValue(-r * sin(a) + rayonPrimPign * sin(a * (1 + k)), r * cos(a) - rayonPrimPign
					* cos(a * (1 + k)));
		}

		/**
     * Derivate curve point
     * 
     * @param a
     *            angle (radian)
     * @return VectValue object
     */
		public VectValue derivPointCurve(float a) {
			float r = rayonPrimRoue + rayonPrimPign;
			float k = rayonPrimRoue / rayonPrimPign;
			// At a=0 dx is rp(k+1)-r = 0, so the tangent vanishes at the starting cusp.
			float dx = rayonPrimPign * (k + 1) * cos((k + 1) * a) - r * cos(a);
			float dy = rayonPrimPign * (k + 1) * sin((1 + k) * a) - r * sin(a);
			if (dy <= 0.f)
				dy = 0.f;
			if (dx > 0.f)
				dx = 0.f;
			// A tangent outside the dx<=0, dy>0 quadrant, including the zero one at a=0, is
			// replaced by (0,1) so that normalize() in pointLateralCurve never gets a zero vector.
			// Otherwise the unclamped values are returned.
			if (dx == 0.f || dy == 0.f)
				return new VectValue(0.f, 1.f);
			else
				return new VectValue(rayonPrimPign * (k + 1) * cos((k + 1) * a) - r * cos(a), rayonPrimPign * (k + 1)
						* sin((1 + k) * a) - r * sin(a));
		}

		/**
     * Normal curve point
     * 
     * @param a
     *            angle (radian)
     * @param r
     *            pin radius
     * @return VectValue object
     */
		public VectValue pointLateralCurve(float a, float r) {
			VectValue P = pointCurve(a);
			VectValue dP = derivPointCurve(a);
			dP.normalize();
			dP.rotate(HALF_PI).multScal(r); // normal offset of length r
			return P.add(dP);
		}

		/**
     * Compute wheel teeth profile
     * 
     * @param np
     *            number of points for the wheel profile
     * @param CAO
     *            true for CAO simulation (full tool contact)
     * @return a line joined elementary objects
     */
		public ElemGraph genProfile(int np, boolean CAO) {
			// THEORICAL ROLLING CURVE POINTS
			float rr = rayonRollPign;
			// In machining mode the path is corrected by half the gap minus the tool radius.
			// Example: rr=2, jeu=0.2, ro=1 gives 1.1.
			if (!CAO)
				// radius corrected by contact tool
				rr += jeu / 2 - ro;
			VectValue P2 = new VectValue(0, rayonPrimRoue - rr); // starting point
			VectValue center = new VectValue(0, 0); // wheel center
			VectValue profile[] = new VectValue[np];
			profile[0] = P2.copy();

			// limit distance of a tooth point from the pitch point
			float dmax = rayonPrimRoue + rayonRollPign;
			if (!CAO)
				dmax += 2 * ro;

			// angular limit on the cage to compute the limit shape
			float da = TWO_PI / nbDentsRoue / 20.f; // angular precision
			float acourant = da;
			boolean reste = true;
			VectValue Pc = new VectValue(0.f, 0.f);
			VectValue Pp = new VectValue(0, rayonPrimRoue);
			// Step search for the largest angle whose offset point stays within dmax of the pitch
			// point and within half a tooth pitch. On overshoot it steps back and divides the step
			// by 3, and it stops once the step is below 1e-5.
			while (reste)
			{
				Pc = pointLateralCurve(acourant, rr);
				float d1 = distPointPoint(Pc, Pp);
				reste = abs(da) > 0.00001f;
				if (reste)
				{
					// atan2(x, y) with swapped arguments measures the angle from the +y axis,
					// which is the axis of the first tooth.
					if (d1 > dmax || abs(atan2(Pc.x, Pc.y)) > PI / nbDentsRoue)
					{
						// if curve exceed the limit, reduce da
						acourant -= da;
						da /= 3;
					}
					else {
						if (abs(da) > 0.00001f)
							acourant += da;
					}
				}
			}
			float amax = acourant;
			// The angle range is resampled into np evenly spaced points. np must be at least 2:
			// np=1 divides by zero, and np=0 fails on profile[0].
			da = amax / (np - 1);
			acourant = 0.f;
			for (int j = 0; j < np; j++) {
				profile[j] = pointCurve(acourant);

				acourant += da;
			}
			// ********* BEZIER **********************
			ElemBezier B1 = aproximateBezier(profile, 1);
			// ****************************************
			if (GP.dev) // CHECKING
			{
				addElem(B1);
				addElem(B1.copy().symYElem()); // CHECKING
			}
			// ACTUAL CURVE POINTS: theoretical curve offset by the roller radius
			da = 1.0f / (np - 1);
			acourant = 0.0f;
			VectValue deriv = new VectValue(0, 0);
			for (int j = 0; j < np; j++) {
				profile[j] = B1.coordCurve(acourant);
				// tangent and normal to the curve
				deriv.set(B1.tgte(acourant)); //tangent
				deriv.rotate(HALF_PI); // normal
				deriv.multScal(rr);
				profile[j].add(deriv);

				acourant += da;
			}
			// ********* BEZIER **********************
			B1 = aproximateBezier(profile, 0);
			// ****************************************

			// End point of the profile
			// maximum possible radius
			boolean raccordCirculaire = false;
			// Largest radius allowed for the tooth tip. Example: R=30, Rp=4, 8 pins: 30 + 4*(1 -
			// cos 45°) = 31.17.
			float rmax = rayonPrimRoue + rayonPrimPign * (1.f - cos(TWO_PI / nbDentsPign));
			if (!CAO)
				rmax += ro;
			Pc.set(B1.getEnd());
			float aend = abs(atan2(Pc.x, Pc.y));
			// If the offset curve ends past the half-tooth angle or beyond rmax, it is cut back. A
			// new step search finds the last Bezier parameter inside both limits, np points are
			// resampled up to it, and the curve is refitted.
			if (aend > PI / nbDentsRoue || distPointPoint(Pc, center) > rmax)
			{
				reste = true;
				da = 0.1f;
				acourant = 0;
				while (reste)
				{
					if (da < 0.00001f)
					{
						reste = false;
					}
					else {
						Pc.set(B1.coordCurve(acourant));

						if (abs(atan2(Pc.x, Pc.y)) > PI / nbDentsRoue || distPointPoint(center, Pc) > rmax)
						{
							acourant -= da;
							da /= 3;
						}
						else {
							acourant += da;
						}
					}
				}
				// step back
				acourant -= da;
				// This uses the parameter after the final step back, so the resampled range stays
				// inside the limits.
				da = acourant / (np - 1);
				acourant = 0;
				for (int j = 0; j < np; j++) {
					profile[j] = B1.coordCurve(acourant);
					acourant += da;
				}

				B1 = aproximateBezier(profile, 0);

				// New profile , there is a circular radius
				raccordCirculaire = true;

			}// fin if

			// root arc of the tooth
			VectValue P0 = new VectValue(0, rayonPrimRoue); // end of 1st dent
			// profile[0] has been overwritten with the start of the actual (offset) profile by
			// this point.
			VectValue P1 = profile[0].copy(); // exterior point
			ElemArc A1 = new ElemArc(P0, P1, P2, 0).flip();
			ElemArc Ar1 = null;
			P1 = B1.getEnd();
			float d = distPointPoint(center, P1);
			// connecting arc from the end of the profile to the half tooth angle
			if (raccordCirculaire || !CAO)
			{
				// End of the connecting arc: same radius as the profile end, turned to half the
				// angular pitch.
				P2.set(0, d);
				P2.rotate(alphaRoue / 2);
				// Skipped when shorter than EPSILON_VALUE, so no zero-length arc enters the chain.
				if (distPointPoint(P1, P2) > NumConst.EPSILON_VALUE)
					Ar1 = new ElemArc(center, P1, P2, 0);
			}
			// ====================================================================
			// JOINS WITH WHEEL ELEMENT (ARC + BEZIER + LINE)
			// ====================================================================
			ElemLine entree = null;
			if (!CAO)
			{
				// Vertical entry line from the profile end radius down to the root. It is added
				// first and closed by its flipped copy at the end of the chain.
				entree = new ElemLine(0, d, 0, rayonPrimRoue - rr, 0);
				addElem(entree);
			}
			// Each tooth is added in chain order: root arc, flank, tip arcs, mirrored flank,
			// mirrored root arc. Mirrored parts are flipped so the outline runs in one direction.
			// Changing the order breaks the continuous path.
			for (int i = 0; i < nbDentsRoue; i++)
			{
				ElemArc A1d = A1.copy().rotate(i * alphaRoue); // copieprincipal dent
				ElemArc A2d = A1.copy().symYElem().rotate((i + 1) * alphaRoue).flip();
				// ********* BEZIER **********************
				ElemBezier B1d = B1.copy().rotate(i * alphaRoue); // copie dent
				ElemBezier B2d = B1.copy().symYElem().rotate((i + 1) * alphaRoue).flip();
				ElemArc R1 = null;
				ElemArc R2 = null;
				if (Ar1 != null)
				{
					R1 = Ar1.copy().rotate(i * alphaRoue);
					R2 = Ar1.copy().symYElem().rotate((i + 1) * alphaRoue).flip();
				}
				// ****************************************
				addElem(A1d.copy());
				addElem(B1d.copy());
				if ((raccordCirculaire || !CAO) && R1 != null)
					addElem(R1.copy());
				if ((raccordCirculaire || !CAO) && R2 != null)
					addElem(R2.copy());
				addElem(B2d.copy());
				addElem(A2d.copy());
			}
			// ====================================================
			// COMPUTES FOR CAO || Loop to compute the pin shape
			// ====================================================
			if (CAO)
			{
				// === LANTERN-PIN SHAPES
				// pinion centre
				VectValue pC = new VectValue(0, rayonPrimRoue + rayonPrimPign);
				for (int i = 0; i < nbDentsPign; i++)
				{
					// circular dents
					ElemCircle nC = new ElemCircle(new VectValue(0, -rayonPrimPign).rotate(i * 2 * PI / nbDentsPign)
							.translate(pC), rayonRollPign, 1);
					addElem(nC);
					addElem(new ElemLine(pC, nC.getCenter().copy(), 1));// pin arm
				}
				// primitive circles of the wheel and of the pinion
				addElem(new ElemCircle(0.f, 0.f, rayonPrimRoue, 1));
				addElem(new ElemCircle(pC, rayonPrimPign, 1));
				// wheel tooth axis lines
				pC.set(0, rayonPrimRoue);
				for (int i = 0; i < nbDentsRoue; i++)
					addElem(new ElemLine(center, pC, 1).rotate(i * alphaRoue));
			}
			else {
				// entree is only null in CAO mode, which never reaches this branch.
				addElem(entree.copy().flip()); // line with direction bottom-up
			}
			return this.depart;
		}
	}

	// ============================ Variable definitions ================
	PFont myFont = null;

	/**
	 * The path is built with the separators of PathAppli. If the file is missing, a font
	 * loaded earlier stays in use. Otherwise the default font is sized 80.
	 */
	public void initPolice(String font) {
		if (font != null && !font.isEmpty())
		{
			String fullPath = new StringBuilder(dataPath("")).append(PathAppli.FONT_PATH).append(font).toString();
			File f2 = dataFile(fullPath);
			if (f2.exists()) {
				myFont = createFont(f2.getAbsolutePath(), 80);
			}
		}
		if (myFont != null)
			textFont(myFont);
		else
			textSize(80);
	} // end of init.Police

	// =========================== DEVELOPMENT CONST =============================

	// developping
	class GestionProgram {
		boolean debugProg = false;

		long verificationCode = 3461821027L;
	}

	GestionProgram GestProg = new GestionProgram();

	// ============================ Program Constants ==========================

	// =====================================================================
	// G-code words
	// =====================================================================

	static class CodeCnc {
		static final String G01 = "G01";
		static final String G02 = "G02";
		static final String G03 = "G03";
		static final String G00 = "G00";
		static final String G04 = "G04";
		static final String X = "X";
		static final String Y = "Y";
		static final String Z = "Z";
		static final String I = "I";
		static final String J = "J";
		static final String K = "K";
		static final String F = "F";
		static final String S = "S";
		static final String M01 = "M01";
		static final String M02 = "M02";
		static final String M03 = "M03";
		static final String M05 = "M05";
		static final String M06 = "M06";
	}

	// --- Numerical constants
	class NumericalConst {
		/**
		 * Threshold under which lengths are treated as zero, such as a degenerate arc.
		 */
		static final float EPSILON_VALUE = 0.0001f; // general numeric computing
													// limit
		static final int MIN_INTERPO = 3; // interpolation
		static final int MAX_INTERPO1 = 4;
		static final int MAX_INTERPO2 = 6;
		// number of teeth limits
		static final int MIN_NBZ = 3;
		static final int MAX_NBZ = 1000;
		/**
		 * Built once, for example "[3,1000]", to show the allowed tooth count range.
		 */
		static final String dentsMaxMin = "[" + MIN_NBZ + "," + MAX_NBZ + "]";
		static final String dentsCremMaxMin = "[1," + MAX_NBZ + "]";
		static final float arrowSize = 10.f;
		long numBlock = 0;

		/**
		 * Pre-increment, so the first block number handed out is 1 and 0 means no block.
		 */
		public long nextBlock() {
			numBlock++;
			return numBlock;
		} // block identifier
	}

	NumericalConst NumConst = new NumericalConst();

	// EXTREM POINT
	static final int SIZE_EXTREM_POINT = 4;

	// line Style for ElemLine, ElemArc
	static class LineStyle {
		static final int DASHED_LINE = 2; // dashed line
		static final int CENTER_LINE = 1; //center line
		static final int CONTINUOUS_LINE = 0; //continuous line
		static final int DOT_LINE = 3; //dotted line
		static final int DASHDOT2_LINE = 4; // dash dot line
	}

	// RECOVER THE COLOR FROM THE PALETTE
	static class ColorDef {
		/**
		 * Opaque ARGB colours stored as signed ints: alpha 0xFF makes them negative, so -16777216
		 * is 0xFF000000. Entries 1 and 2 are the same colour.
		 */
		static final int textColor[] = { -16777216, // 0x000000
				-16733696, // 0x00AA00
				-16733696, // rep 1
				-16733526, // 0x00AAAA
				-5636096, // 0xAA0000
				-5635926, // 0xAA00AA
				-5614336, // 0xAA5500
				-5592406, // 0xAAAAAA
				-11184811, // 0x555555
				-11184641, // 0x5555FF
				-11141291, // 0x55FF55
				-11141121, // 0x55FFFF
				-43691, // 0xFF5555
				-43521, // 0xFF55FF
				-171, // 0xFFFF55
				-1 // 0xFFFFFF
		};
	};
	public void setTextColor(int i){
		// Out-of-range indexes are clamped to the first or last colour instead of throwing. This
		// sets the stroke, not the fill.
		stroke(ColorDef.textColor[constrain(i, 0, ColorDef.textColor.length-1)]);
	}

	// REPERTOIRES DE L'APPLICATION
	class PathAppli {
		static final String BACKGROUND_PATH = "/background/";
		static final String CURSOR_PATH = "/cursors/";
		static final String ICON_PATH = "/icons/";
		static final String SOUND_PATH = "/sounds/";
		static final String TABLE_PATH = "/tables/";
		static final String CONFIG_PATH = "/config/";
		static final String INI_PATH = "/config/";
		static final String FONT_PATH = "/fonts/";
		static final String IMAGE_PATH = "/images/";

	}

	// --- WINDOW AND OBJECT FLAG BITS
	class BitFlag {
		static final int WINDOW_NO_VISIBLE_BIT = 0x00000001;
		static final int WINDOW_MOVABLE_BIT = 0x00000002;
		static final int WINDOW_BORDER_BIT = 0x00000004;
		static final int WINDOW_HEADER_BIT = 0x00000008;
		static final int WINDOW_RESIZABLE_BIT = 0x00000010;
		static final int WINDOW_ORTHOBASIS_BIT = 0x00000020;
		static final int OBJECT_SELECTED_BIT = 0x00000040;
		static final int WINDOW_ENLARGE_REDUCE_BIT = 0x00000080;
		static final int WINDOW_ZOOMABLE_BIT = 0x00000100;
		static final int WINDOW_SLIDEABLE_BIT = 0x00000200;
		static final int WINDOW_SPY_BIT = 0x00000400;
		static final int WINDOW_EXCLUSIV_BIT = 0x00000800;
		static final int WINDOW_BISTABLE_SELECTED_BIT = 0x00001000;
		static final int ICON_PRESSED_BIT = 0x00002000;
		static final int ICON_BISTABLE_BIT = 0x00004000;
		/**
		 * Zero value: monostable means the bistable bit is absent, so it cannot be tested with a
		 * bitwise AND.
		 */
		static final int ICON_MONOSTABLE_BIT = 0x00000000;
		static final int QUICK_FLAG = 0x00008000;
		static final int EXTREMITY_FLAG = 0x00010000;
		static final int ARROW_FLAG = 0x00020000;
		static final int CONTROL_POLY_FLAG = 0x00040000;
		static final int GRID_FLAG = 0x00080000;
		static final int QUICK_ELEM_FLAG = 0x00100000;
	}

	// ================================== CURSOR TYPE
	class CursIdent {
		static final int cursDefaultActive = 1;
		static final int cursArrowActive = 2;
		static final int cursIndexActive = 3;
		static final int cursSupActive = 4;
		static final int cursInfActive = 5;
		static final int cursLateralLeftActive = 6;
		static final int cursLateralRightActive = 7;
		static final int cursAngleUpLeftActive = 8;
		static final int cursAngleDownRightActive = 9;
		static final int cursAngleUpRightActive = 10;
		static final int cursAngleDownLeftActive = 11;
		static final int cursSelectElemGraphActive = 12;
		static final int cursInterogationActive = 13; //cursor interogation
		static final int cursFileActive = 14; //cursor file
		static final int cursMoveActive = 15;
		static final int cursTextActive = 16;
		static final int cursWaitActive = 17;
		static final int cursCopyActive = 18;
		static final int cursPasteActive = 19;
		static final int cursDelActive = 20;
		static final int cursPenActive = 21;
		static final int cursInActive = 22;
		static final int cursOutActive = 23;
		static final int cursPrinterActive = 24;
		static final int cursHeadBandActive = 25;
		static final int cursActivePlaceActive = 26;
		static final int cursReducePlaceActive = 27;
		static final int cursHomeSizePlaceActive = 28;
		static final int cursSlideActive = 29;
		static final int cursHandActive = 30;
		static final int cursZoomPlusActive = 31;
		static final int cursZoomLessActive = 32;
		static final int cursZoomActive = 33;
		static final int cursCoordinateActive = 34;
		static final int cursZoomFrameActive = 35;
		static final int cursArrowULActive = 36;
		static final int cursArrowDLActive = 37;
		static final int cursArrowURActive = 38;
		static final int cursArrowDRActive = 39;
		static final int cursHandCloseActive = 40;
		static final int cursWhoIsActive = 41;
		static final int cursWindowActive = 42;
		static final int cursBibliActive = 43;
		static final int cursGlassesActive = 44;
	}

	class WinPosit {
		/**
		 * Position codes equal the matching cursor codes in CursIdent (for example 8 for the upper
		 * left corner, 25 for the head band), so a hit position can select its cursor directly.
		 * Keep both in step.
		 */
		static final int upperLeftCorner = 8;
		static final int downLeftCorner = 11;
		static final int downRightCorner = 9;
		static final int upperRightCorner = 10;
		static final int leftBorder = 6;
		static final int downBorder = 5;
		static final int rightBorder = 7;
		static final int upperBorder = 4;
		static final int headBand = 25;
		static final int activePlace = 26;
		static final int reducePlace = 27;
		static final int homeSizePlace = 28;
		static final int inWindow = 0xFF;
	}

	// TYPE OF OBJETCS
	class ObjType {
		static final int objectGraphType = 0; //object
		static final int windowBaseType = 0x0001; //window
		static final int iconType = 0x0002; //icons
		static final int windowListBoxType = 0x0003; //list
		static final int windowBorderType = 0x0020; //window with a border
		static final int windowDialogType = 0x0100; //window for dialogue boxes
		static final int windowDrawType = 0x1000; //window for drawing boxes
		static final int windowTextType = 0x2000; //window for text boxes
		static final int windowCaoType = 0x10000; //window for CNC CAO
		static final int windowCurveType = 0x20000; //window for curves
	}

	//----------------------------- FORMAT
	String FORMAT_CNC = "%.3f";
	// FORMAT FOR DXF
	static final String FORMAT_DXF = "%.6f";
	// FORMAT FOR CURSOR COORDINATES
	static final String FORMAT_CURS = "%.3f";
	static final String FORMAT_FLOAT="%g";
	static final String FORMAT_FLOAT2="%6.3f";
	float IMPULSION_DELAY = 0.1f; // pulse duration when holding
	float CORDAL_ERROR = 0.01f; // general chordal error

	/**
	 * Alpha 0xFF keeps the background opaque.
	 */
	static final int generalColorBackground = 0xFFDFDFDF; /* light grey */

	class LinePosit {
		static final int MIDDLE = 0;
		static final int INSIDE = 1;
		static final int OUTSIDE = -1;
	}

	// ------------------------------------------------------------------------------------
	// ============================ KEYBOARD CLASS =======================
	// ------------------------------------------------------------------------------------
	//
	class KeyboardMouseState {
		boolean insertMode = true;
		boolean shiftMode = false;
		boolean controlMode = false;
		boolean altMode = false;
		boolean altGrMode = false;
		// true if the key is active
		boolean capsLockMode = false; // Majuscul activated key
		boolean numLockMode = false; // Num-Lock key
		boolean scrolLockMode = false; // scrol-lock key
	
		boolean keyboardEnable = true;
		boolean mouseEnable = true;
	}
	
	KeyboardMouseState KBM = new KeyboardMouseState();

	// ====================================================================
	// GLOBALES FOR SCREEN
	// ====================================================================
	boolean redrawGraphic = false; // draw the graphic space

	// --------------------------------------------------------------------------------------------
	// ----------------------------------- VARIOUS ------------------------
	// --------------------------------------------------------------------------------------------
	// NUMERING FOR CAPTIONS
	static final int langFR = 0;
	static final int langGB = 1;
	static final int langDE = 2;
	static final int langES = 3;
	static final int langIT = 4;
	static final int langPT = 5;
	static final int langNDL = 6;
	static final int langPL = 7;
	static final int langGR = 8;
	static final int langRO = 9;
	static final int langCZ = 10;
	static final int langUA = 11;
	static final int langSV = 12;
	static final int langHU = 13;

	// --- HELP IDENTIFIERS
	static int baseGroup = 1000;
	static int groupLang = baseGroup;
	static int groupVisu = groupLang + 1;
	static int homeHelp = 1000;
	static int frameHelp = 1001;
	static int zoompHelp = 1002;
	static int zoomlHelp = 1003;
	static int zoomwHelp = 1004;
	static int slideHelp = 1005;
	static int whoisHelp = 1006;
	static int coordHelp = 1007;
	static int arrowHelp = 1008;
	static int redrawHelp = 1009;
	static int allHelp = 1010;
	static int soundonHelp = 1011;
	static int timeonHelp = 1012;
	static int stopHelp = 1013;
	static int nohelpHelp = 1014;
	static int okHelp = 1015;
	static int nokHelp = 1016;
	// ICON
	static int engHelp = 1017;
	static int courHelp = 1018;
	static int chainHelp = 1019;
	static int roueCageHelp = 1020;
    static int paramHelp = 1021;
	static int pignCageHelp=1022;
	static int moyeuHelp=1023;
	static int fixCourHelp=1024;
	static int cremHelp=1025;
	// SPECIAL
	static int dxfHelp=1026;
	static int isoHelp=1027;
	static int arrowDrawHelp=1028;
	static int extremityHelp=1029;
	static int reverseHelp=1030;
	static int controlPolyHelp=1031;
	static int chainEntitiesHelp=1032;
	static int cleanHelp=1033;
	static int deleteHelp=1034;
	static int infoHelp=1035;
	static int lassoHelp=1036;
	// LASSO MENU
	static int invselHelp=1037;
	static int chainentitieslHelp=1038;
	static int reverseentitieslHelp=1039;
	static int gridHelp=1040;
	static int blockHelp=1041;
	//
	Mouse mousePointed = new Mouse(); // Class for recording clicks
	// GESTION OF MOUSE CLICKS
	VectValue initialPoint = new VectValue(0.f, 0.f);
	VectValue finalPoint = new VectValue(0.f, 0.f);
	//
	PImage backGroundImage = null;
	// USER ARGUMENT/MENU
	WindowBase baseStackWindow = null; // STACK MENU/WINDOW
	// CURRENT SELECTED OBJECT AND ELEMGRAPH (TO BE PROCESSED)
	ObjectGraph ObjectSelected = null; // object selected by the mouse
	ElemGraph Eselected = null; // geometric element selected by the mouse

	// --- MISCELLANEOUS
	// --------------------------------------------------------------------
	boolean firstComputerLoop = true; // first pass in the Computer loop
	float deplAbsoluteX = 0.f;
	float deplAbsoluteY = 0.f; // depart for dragging the mouse

	// --- PROCESSING MODE
	boolean workMode = false;
	int codeG = -1;
	int speedCNC = 0; // read index of the speed
	
	// --- POINTER TO SPEEDY RE-CALL OF THE BASIS
	int indexBase = 0; // index of the border base
	
	// --- LANGUAGE OF THE TABLIST USED FOR THE MENU...
	int langCurent = langFR; // current language table

	// --- BASES FOR RELATIVE COORDINATE
	VectValue zeroVect = new VectValue();
	VectIntValue zeroIntVect = new VectIntValue(0, 0);
	








    
    
    
	

    
    
        

          /**
           * Same holder for an int.
           */
          class IntValue {

              int v;

              IntValue(int value) {
                  v = value;
              }

              public IntValue copy(){
                  return new IntValue(v);
              }
                    
              public void set(int value) {
                  v = value;
              }

              public int get() {
                  return v;
              }
          }



          
          /**
           * Returns the text after the last dot: "a.tar.gz" gives "gz", "name" and "name." give
           * "", and null gives null.
           */
          public String getFileExtension(String filename) {

              if (filename == null) {
                  return null;
              }

              int dotIndex = filename.lastIndexOf(".");
              if (dotIndex >= 0) {
                  return filename.substring(dotIndex + 1);
              } else {
                  return "";
              }
          }
 
/**
 * The result always starts with a newline. With timeOn the fields are not zero padded, so 9h 5mn
 * 3s gives "$39h 5mn 3s $0 =>" followed by S.
 */
public String addTime(String S) {
    if(GP.timeOn) {
        int h = hour();
        int m = minute();
        int s = second();
        S = "$3" + h + "h " + m + "mn " + s + "s" + " $0" + " =>" + S;
    }
    return "\n"+S;
}              
    
          /**
           * Repaints the desktop and every window, then an open exclusive dialog again so
           * that it stays on top.
           */
          public void redrawGraphicSpace() {
              drawBackGround();
              if (baseStackWindow == null) return;
              baseStackWindow.drawAll();
              for (WindowBase W = baseStackWindow; W != null; W = W.brother) {
                  if (W.getAttribute(BitFlag.WINDOW_EXCLUSIV_BIT)) W.drawAll();
              }
          }

          public void normalLight() {
              if (baseStackWindow != null) baseStackWindow.normalLight();
          }

          public void factoryAllSet() {
              if (baseStackWindow != null) baseStackWindow.factoryAllSet();
          }

          /** the desktop under the windows: the wallpaper stretched over the sketch, or the plain colour */
          public void drawBackGround() {
              noClip();
              if (backGroundImage != null) image(backGroundImage, 0, 0, width, height);
              else background(generalColorBackground);
          }

          /** the wallpaper of the background folder, null for no name or an unreadable file */
          public PImage loadBackGround(String name) {
              if (name.isEmpty()) return null;
              String str = dataPath("") + PathAppli.BACKGROUND_PATH + name;
              PImage img = loadImage(str);
              if (img == null) {
                  baseStackWindow.sendLine(addTime("$4" + getMessage(errorReadingFileMess) + "$0" + str));
                  redrawGraphic = true;
              }
              return img;
          }

          // reset of flags
          public void initKeyboard() {
              KBM = new KeyboardMouseState();
          }

          /** help text of the identifier in the current language, "" when it has none */
          public String getHelpText(int n) {
              for (int i = 0; i < helpMessIdent.length; i++) {
                  if (helpMessIdent[i] == n) {
                      if (langCurent >= 0 && langCurent < helpMess.length) return helpMess[langCurent][i];
                      return helpMess[1][i];
                  }
              }
              return "";
          }

          public void language(int l) {
              langCurent = l;
              GP.lang = l;
              if (GP.soundOn && GP.soundEnable) hymne(l);
              redrawGraphicSpace();
          }

          /**
           * Modal save dialog; returns the chosen path, with the first extension added when the
           * name has none of them, or "" when cancelled.
           */
          public String chooseFile(String description, String[] extensions, String title) {
              Object cancel = UIManager.get("FileChooser.cancelButtonText");
              UIManager.put("FileChooser.cancelButtonText", getMessage(cancelMess));
              JFileChooser chooser = new JFileChooser();
              UIManager.put("FileChooser.cancelButtonText", cancel);
              chooser.setDialogTitle(title);
              chooser.setFileFilter(new FileNameExtensionFilter(description, extensions));
              chooser.setDialogType(JFileChooser.SAVE_DIALOG);
              chooser.setApproveButtonText(getMessage(saveMess));
              if (chooser.showDialog(null, null) != JFileChooser.APPROVE_OPTION) return "";
              String path = chooser.getSelectedFile().getAbsolutePath();
              for (String e : extensions) {
                  if (path.endsWith("." + e)) return path;
              }
              return path + "." + extensions[0];
          }

          public void stopCmd() {
              if (confirmationBox(getMessage(exitMess))){
                 modeFin = true;
              }
          }

          public boolean confirmationBox(String mess) {
              Object[] options = {getMessage(yesMess), getMessage(noMess)};
              int result = JOptionPane.showOptionDialog(null, getMessage(confirmMess),
              mess, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE,
              null, options, options[0]);
                  // With custom options the dialog returns the chosen index, and index 0, the yes
                  // label, equals YES_OPTION. Closing the dialog counts as no.
                  if (result == JOptionPane.YES_OPTION) {
                  return true;
              }
              return false;
          }

          public void infoCmd() {
              // The OK label is a global UIManager default, so it is swapped only for this dialog
              // and restored after the dialog closes.
              Object ok = UIManager.get("OptionPane.okButtonText");
              UIManager.put("OptionPane.okButtonText", getMessage(okMess));
              JOptionPane jOptionPane = new JOptionPane();
              JOptionPane.showMessageDialog(null, this.getClass().getName()+"\nv: "+GP.version+ " [" + GP.date + "]" + "\n" + getMessage(authorMess), getMessage(infoMess), JOptionPane.INFORMATION_MESSAGE);
              UIManager.put("OptionPane.okButtonText", ok);
          }

          public void futureCmd() {
              Object ok = UIManager.get("OptionPane.okButtonText");
              UIManager.put("OptionPane.okButtonText", getMessage(okMess));
              JOptionPane jOptionPane = new JOptionPane();
              JOptionPane.showMessageDialog(null, ""  , getMessage(futureversionMess), JOptionPane.INFORMATION_MESSAGE);
              UIManager.put("OptionPane.okButtonText", ok);
          }
          
          
         public boolean verify(){
            String chainToVerify = GP.auteur;
            int langSto = langCurent;
            // langCurent is stepped through every row of allMessages so the checksum covers the
            // author message of every language. It is restored afterwards, leaving the current
            // language unchanged.
            for (int i = 0; i < allMessages.length; i++) {
                langCurent = i;
                chainToVerify += getMessage(authorMess);
            }
            langCurent = langSto;
            // The result is an unsigned 32 bit value held in a long, so verificationCode must be
            // in the same non-negative form for the comparison to match.
            long res = crc32(chainToVerify);
            if(GestProg.debugProg)
                println(res);
            if (res!=GestProg.verificationCode){
              Object ok = UIManager.get("OptionPane.okButtonText");
              UIManager.put("OptionPane.okButtonText", getMessage(okMess));
              JOptionPane jOptionPane = new JOptionPane();
              JOptionPane.showMessageDialog(null, getMessage(pirateMess), getMessage(infoMess), JOptionPane.INFORMATION_MESSAGE);
              UIManager.put("OptionPane.okButtonText", ok);
              return false;
            }  
           return true;
      } 
          
  /**
   * This is the standard reflected CRC-32 (polynomial 0xEDB88320, initial value and final
   * complement 0xFFFFFFFF), the same value java.util.zip.CRC32 gives; "123456789" gives
   * 0xCBF43926. The text is hashed as UTF-8, so an accented letter counts as two bytes.
   */
  public static long crc32(String input) {
    long crc = 0xFFFFFFFFL;
    byte[] bytes = input.getBytes(StandardCharsets.UTF_8);
    for (byte b : bytes) {
        crc ^= (b & 0xFF);
        for (int i = 0; i < 8; i++) {
            if ((crc & 1) == 1) {
                crc = (crc >>> 1) ^ 0xEDB88320L;
            } else {
                crc >>>= 1;
            }
      }
    }
    // The mask keeps the complement within 32 bits, since ~ on a long also sets the upper 32 bits.
    // The result is always between 0 and 2^32 - 1.
    return (~crc) & 0xFFFFFFFFL;
  }         
        

          /**
           * Fonction floatValue: convertit une chaine S en une valeur réelle
           */
          public float floatValue(String S) {
              // Empty text gives 0. A null S throws NullPointerException, and non-numeric text,
              // blanks included, throws NumberFormatException.
              if (S.isEmpty()) {
                  return 0.0f;
              }
              return Float.valueOf(S);
          }

          /**
           * Fonction intValue: convertit une chaine S en une valeur entière base 10
           */
          public int intValue(String S) {
              // Empty text gives 0 instead of a parse error.
              if (S.length() == 0) {
                  return 0;
              }
              return intValue(S, 10);
          }

          /**
           * Fonction intValue: convertit une chaine S en une valeur entière base b
           */
          public int intValue(String S, int b) {
              if (S.length() == 0) {
                  return 0;
              }
              return parseInt(S, b);
          }

          /**
           * Fonction choosePattern: choisit un motif de ligne pour les primitives
           */
          public float[] choosePattern(int i) {
              // Only 1 to 4 select a pattern. Any other value, including 0 and negatives, gives
              // null, which callers must accept.
              switch (i) {
                  default:
                      return null;
                  case 1:
                      return centerLinePattern;
                  case 2:
                      return dashedLinePattern;
                  case 3:
                      return pointedLinePattern;
                  case 4:
                      return centerDoubledLinePattern;
              }
          }
          
          
          class HelpWindow {
              int posX = 0;
              int posY = 0;
              int sizeWinX = 0;
              int sizeWinY = 0;
              int sizeText = 12;
              int p1x=0;
              int p1y=0;  
              boolean positionX = false;
              boolean positionY = false;
              String text = "";
              PImage backGround = null;

              HelpWindow(int x,int y, int size,String T) {
                  posX = x;
                  posY = y;
                  sizeText = size;
                  text = T;
                  IntValue nLig = new IntValue(0);
                  FloatValue sizeX = new FloatValue(0);
                  caracteristicText(text, nLig, sizeX);
                  // sizeWinX counts the sizeText offset from the anchor to the box plus the box
                  // itself. The box is the widest line with half a sizeText of margin on each
                  // side.
                  sizeWinX = PApplet.parseInt(sizeX.v + 2 * sizeText);
                  // Each line takes 1.25 sizeText, and one extra line height is added. With
                  // sizeText 12, 3 lines and a widest line of 100 px, sizeWinX is 124 and sizeWinY
                  // is 60.
                  sizeWinY = PApplet.parseInt(sizeText * (1.25f * (nLig.v + 1)));
                  // The window is flipped to the left of or above the anchor when it would pass
                  // the right or bottom edge of the sketch.
                  positionX = (posX + sizeWinX) > width;
                  positionY = (posY + sizeWinY) > height;
                  // With empty text nothing is drawn and backGround stays null, so erase has
                  // nothing to restore.
                  if (!text.isEmpty()) {
                      drawHelp();
                  }
              }

              HelpWindow(int x,int y,int sizeText, int numHelp) {
                  this(x, y, sizeText, getHelpText(numHelp));
              }

              public void caracteristicText(String T, IntValue n, FloatValue s) {
                  String[] Tl = split(T, '\n');
                  n.v = Tl.length;
                  // textSize is set first so textWidth measures at the size the text is drawn
                  // with.
                  textSize(sizeText);
                  s.v = 0;
                  for (int i = 0; i < n.v; i++) {
                      s.v = max(s.v, textWidth(Tl[i]));
                  }
              }

              public void drawHelp() {
                  noClip();
                  int p1cx;
                  int p2cx;
                  int p1cy;
                  int p2cy;
                  if (positionX) {
                      p1cx = posX - sizeWinX;
                      p2cx = posX - sizeText;
                      p1x = p1cx - 1;
                  } else {
                      p1cx = posX + sizeText;
                      p2cx = posX + sizeWinX;
                      p1x = posX - 1;
                  }
                  if (positionY) {
                      p1cy = posY - sizeWinY;
                      p2cy = posY - sizeText;
                      p1y = p1cy - 1;
                  } else {
                      p1cy = posY + sizeText;
                      p2cy = posY + sizeWinY;
                      p1y = posY - 1;
                  }    
                  clip(p1x, p1y, sizeWinX+2, sizeWinY+2);
                 pushStyle();
                 // The area under the window is captured before drawing so erase can paste it
                 // back. The capture starts one pixel before the anchor or the box edge and is 2
                 // pixels larger than sizeWinX by sizeWinY. With posX 100, sizeText 12 and
                 // sizeWinX 124, the box spans x 112 to 224 and the capture spans x 99 to 225,
                 // leader included.
                 backGround = get(p1x,p1y,sizeWinX+2,sizeWinY+2);
                 stroke(255, 0, 0);
                  strokeWeight(2);
                  fill(255);
                  rect(p1cx, p1cy, p2cx - p1cx, p2cy - p1cy, sizeText);
                  // The leader is a 45 degree line of 1.25 sizeText from the anchor toward the
                  // box, pointing the same way as the flip.
                  float d = (1.25f * sizeText);
                  if (!positionX) {
                      if (!positionY) {
                          line(posX, posY, posX + d, posY + d);
                      } else {
                          line(posX, posY, posX + d, posY - d);
                      }
                  } else {
                      if (!positionY) {
                          line(posX, posY, posX - d, posY + d);
                      } else {
                          line(posX, posY, posX - d, posY - d);
                      }
                  }
                  fill(0);
                  textSize(sizeText);
                  textAlign(CENTER, TOP);
                  String[] Tl = split(text, '\n');
                  for (int i = 0; i < Tl.length; i++) {
                      // Line i is centred on the box, and its top sits 0.25 + 1.25 i text sizes
                      // below the top of the box. This matches the height computed in the
                      // constructor.
                      text(Tl[i], (p1cx + p2cx) / 2, p1cy + (0.25f + 1.25f * i) * sizeText);
                  }
                  popStyle();
                  noClip();
              }
               // Erase the help windows
              public HelpWindow erase() {
                  // Returns null so a caller can write help = help.erase(). The background is
                  // pasted only once, since it is dropped afterwards.
                  if (backGround != null) {
                      image(backGround,p1x,p1y);
                      backGround=null;
                  }
                  return null;
              }
          }
    
    
    /**
 * Class Icon : classe qui gère les images rectangulaires (icônes) graphiques
 * (dérivée de ObjectGraph). Une icône a une image pressée, une image relâchée,
 * un code commande et un groupe éventuel.
 */
    class Icon extends ObjectGraph {
        /**
 * iconGroup : permet de regrouper les icônes activables par groupe numéroté.
 * Les icônes du groupe 0 ne sont pas mutuellement exclusives.
 */
        int iconGroup = 0;
        /**
         * numCmd : code commande envoyé par addCommandGlobal (négatif à la relâche)
         */
        int numCmd = 0;

        /**
         * numHelp : numero de l'aide de l'icône
         */
        int numHelp = 0;
        /**
         * initialValue : l'icône a par defaut sa valeur d'activation forcée
         */
        boolean initialValue = false;


        /** Images de cette icône à afficher par Processing (pressée / relâchée)
       */
        PImage pressed = null;
        PImage released = null;
        String FilePressed = ""; // nom du fichier de l'image pressée
        String FileReleased = ""; // nom du fichier de l'image relâchée

        /**
         * Constructeur de base : position, taille, attributs, groupe, fenêtre de
         * référence et numero d'aide, sans image.
         */
        public Icon(int posX, int posY, int sizeX, int sizeY, int attribute, int group, WindowBase start, int numHelp){
            super();
            // setAttribute runs here while iconGroup is still 0, so the loop that releases the
            // other icons of a group cannot run during construction. Keep iconGroup assigned after
            // this call.
            setAttribute(attribute);
            this.posX = posX;
            this.posY = posY;
            sizeWinX = sizeX;
            sizeWinY = sizeY;
            backImageSaved = null;
            posXInit = posX;
            posYInit = posY;
            startWindow = start;
            this.iconGroup = group;
            this.type = ObjType.iconType; // type icône
            this.numHelp = numHelp;
        }

        /**
         * Constructeur de la classe Icon avec la taille GP.iconSize, sans groupe et
         * désactivée par défaut.
         */
        Icon (int posX,int posY,int  attribute,String iconFile1, String iconFile2, int numCmd, WindowBase start, int numHelp){
            this(posX, posY , GP.iconSize, attribute, iconFile1,iconFile2, numCmd,0,false,start,numHelp);
        }

        /**
         * Constructeur de la classe Icon utilisé lorsque l'icône n'a pas de groupe et
         * que la taille de l'image de l'icône n'est pas la valeur GP.iconSize.
         */
        Icon(int posX,int posY,int iconSize, int attribute,String iconFile1, String iconFile2,int numCmd, WindowBase start, int nInfo){
            this(posX,posY,iconSize,attribute,iconFile1,iconFile2,numCmd,0,false,start,nInfo);
        }
        
        /**
         * Constructeur general de la classe : met en place l'objet graphique et
         * charge les images du dossier icons.
         */
        Icon(int posX,int posY,int iconSize, int attribute,String iconFile1, String iconFile2,int numCmd,int group, boolean initialValue, WindowBase start, int number){
            this(posX, posY, iconSize, iconSize, attribute, group, start, number);
            this.numCmd = numCmd;   
            this.attribute = attribute;
            FilePressed = iconFile1;     
            // Images come from the icons folder under the sketch data path. A missing file leaves
            // the image null, and drawing falls back to plain rectangles.
            if (Files.isRegularFile(Paths.get(dataPath("")+PathAppli.ICON_PATH +  iconFile1)))
                pressed = loadImage(dataPath("")+PathAppli.ICON_PATH + iconFile1);
            FileReleased = iconFile2;     
            
            if (Files.isRegularFile(Paths.get(dataPath("")+PathAppli.ICON_PATH + iconFile2))) 
                released = loadImage(dataPath("")+PathAppli.ICON_PATH + iconFile2);
            if(initialValue){  // icône activée à l'initialisation
                    // The pressed bit is ORed in directly rather than through setAttribute, so an icon
                    // created pressed does not release the other icons of its group.
                    this.attribute = this.attribute|BitFlag.ICON_PRESSED_BIT;
            }
            this.initialValue = initialValue;                     
        }

        /**
         * Constructeur de la classe Icon avec un groupe, désactivée par défaut.
         */
        Icon(int posX,int posY,int iconSize, int attribute,String iconFile1, String iconFile2,int numCmd, int group, WindowBase start, int nInfo){
            this(posX,posY,iconSize, attribute,iconFile1,iconFile2,numCmd,group,false, start, nInfo);
        }

        /**
         * Constructeur en position 0,0.
         */
        Icon(int iconSize, int attribute,String iconFile1, String iconFile2,int numCmd, int group,boolean initialValue, WindowBase start, int number){
            this(0,0,iconSize, attribute,iconFile1,iconFile2,numCmd,group,initialValue, start, number);
        }

        /**
         * Positionne les attributs de cette icône seule, sans agir sur le groupe.
         */
        public void setAttributeSelfOnly(int att) {
            this.attribute |= att;
        }

        /**
         * Adapte les attributs de l'icône et relâche les autres icônes du groupe
         * si elle est pressée.
         */
        @Override
        public void setAttribute(int att) {
            super.setAttribute(att);
            // Grouped icons act as radio buttons: pressing one clears the pressed bit on every other icon
            // of the same group along the father's icon chain. Group 0 skips this, so its icons
            // can be pressed together.
            if (iconGroup != 0 && getAttribute(BitFlag.ICON_PRESSED_BIT)){ // icône pressée faisant partie d'un groupe d'icônes
                // On remet à 0 l'attribut ICON_PRESSED_BIT des autres icônes du groupe.
                for (Icon I = father.icon; I!= null; I = I.icon)
                    if ((I.iconGroup == iconGroup) && (I != this) && (I.getAttribute(BitFlag.ICON_PRESSED_BIT))) {
                        I.resetAttribute(BitFlag.ICON_PRESSED_BIT);
                    }
            }
        }

        /**
         * Retire les attributs et réaffiche l'icône si elle reste pressée.
         */
        @Override
        public void resetAttribute(int att) {
            super.resetAttribute(att);
            if((this.getAttribute(BitFlag.ICON_PRESSED_BIT))){
                affiche();
            }
        }


        /**
         * Restaure le fond sauvegardé des icônes chaînées.
         */
        public void efface() {
            for (Icon I = icon; I!= null; I = I.icon)
            if (I.backImageSaved != null)
                    image(I.backImageSaved,I.getAbsoluteXPosition()+I.posX,I.getAbsoluteYPosition()+I.posY);
        }


        /**
         * Cf fonction appelée pour connaitre le positionnement en X.
         * 
         * @return position X absolue de la fenêtre père
         */
        public int getAbsoluteXPosition(){
            return father.getAbsoluteXPosition();
        }

        /**
         * Cf fonction appelée pour connaitre le positionnement en Y.
         * 
         * @return position Y absolue de la fenêtre père
         */
        public int getAbsoluteYPosition(){
            return father.getAbsoluteYPosition();
        }

        /**
         * Réinitialise les attributs des icônes du groupe de l'icône appliquée.
         * 
         * @param g int groupe auquel appartient l'icône
         */
        public void resetIconGroup(int g){
            if (g != 0){ // l'icône fait partie d'un groupe
                for (Icon I = father.icon; (I!= null); I = I.icon)
                    if (I.iconGroup == g)
                        I.resetAttribute(BitFlag.ICON_PRESSED_BIT);
            }           
        }
        
        /**
         * Le clic sur l'icône lance sa commande, ou son annulation si l'icône
         * (attribut ICON_BISTABLE_BIT, hors groupe) était déjà pressée.
         */
        @Override
        public void actionOnMousePressed(Mouse m) {
            // The pressed state is read first because resetIconGroup clears the pressed bit on every icon
            // of the group, this one included.
            boolean wasPressed = this.getAttribute(BitFlag.ICON_PRESSED_BIT);
            resetIconGroup(iconGroup); // RAZ des autres icônes du groupe ...
            // Without the bistable bit the icon is momentary: numCmd is sent here and -numCmd when the
            // mouse is released.
            if (!getAttribute(BitFlag.ICON_BISTABLE_BIT)) {
                addCommandGlobal(numCmd, this, m.x,m.y);
                this.setAttribute(BitFlag.ICON_PRESSED_BIT);
            } else if (wasPressed && iconGroup==0) {
             // pas de relachement automatique si l'icône fait partie d'un groupe
              addCommandGlobal(-numCmd, this, m.x,m.y);
              this.resetAttribute(BitFlag.ICON_PRESSED_BIT);
            } else {
                // Reached by a toggle icon that was released, or by a grouped toggle icon in any
                // state. Clicking an already pressed grouped icon therefore sends numCmd again and
                // keeps it pressed.
                addCommandGlobal(numCmd, this, m.x,m.y);
                this.setAttribute(BitFlag.ICON_PRESSED_BIT);
            }   
        }

        /**
         * La relache est déclenchée lors de la relache de la souris.
         */
        @Override
        public void actionOnMouseReleased(int X, int Y) {
            // Only momentary icons send the release command here; toggle icons are released only
            // by a second click in actionOnMousePressed.
            if (!getAttribute(BitFlag.ICON_BISTABLE_BIT) && this.getAttribute(BitFlag.ICON_PRESSED_BIT)) {
             addCommandGlobal(-numCmd, this, mouseX,  mouseY);
             this.resetAttribute(BitFlag.ICON_PRESSED_BIT);
            }
        }

        /**
         * Cette fonction détermine si la position de la souris est sur l'icône et
         * retourne le code commande associé (ie le code commande affecté à l'icône).
         * 
         * @param X position x souris
         * @param Y position y souris
         * @return int code commande associé à la position de la souris, 0 sinon
         */
        public int onWindow(int X,int Y){
            int ax = posX + getAbsoluteXPosition();
            // Both edges are inclusive. An icon 32 wide at absolute x 110 answers for x 110 to
            // 142, which is 33 columns. A hit on an icon whose numCmd is 0 looks the same as a
            // miss.
            if (X < ax) return 0;
            if (X > ax + sizeWinX) return 0;
            int ay = posY + getAbsoluteYPosition();
            if (Y < ay) return 0;
            if (Y > ay + sizeWinY) return 0;
            return numCmd;
        }
        /**
         * Cette méthode met en place les données graphiques : image relachée, image
         * pressée. Sans plus...
         */
 
        public void drawIconComponent(){
            // Nothing is drawn while WINDOW_NO_VISIBLE_BIT is set.
            if( getAttribute(BitFlag.WINDOW_NO_VISIBLE_BIT) ) return;
            imageMode(CORNER);
            if (!getAttribute(BitFlag.ICON_PRESSED_BIT))             
                drawReleasedIcon();
            else 
                drawPressedIcon();
        }
        
        private void drawReleasedIcon(){
            if (released != null)
                image(released, posX, posY, sizeWinX, sizeWinY);
            else {
                // A red rectangle marks an icon with no released image.
                noStroke();
                fill(255, 0, 0);
                rect(posX, posY, sizeWinX, sizeWinY);
            }
        }
        
        private void drawPressedIcon(){
            if (pressed != null)
                image(pressed, posX, posY, sizeWinX, sizeWinY);
            else{
                drawEmbossedReleasedIcon();
            }
        }
        
	private void drawEmbossedReleasedIcon(){
            if (released != null){
		fill(0);
		noStroke();
		rect(posX, posY, sizeWinX, sizeWinY);		
		stroke(127);
		strokeWeight(3);
		line(posX, posY, sizeWinX+posX, sizeWinY+posY);
		line(posX, sizeWinY+posY, sizeWinX+posX, posY);
		// With no pressed image, a pressed icon shows the released image shrunk to 80 percent over
		// a black square crossed in grey. With size 32, the image is drawn 3.2 pixels in and 25.6
		// pixels wide.
		image(released, 0.1f * sizeWinX + posX, 0.1f * sizeWinY + posY,0.8f*sizeWinX,0.8f*sizeWinY);
            }
            else {
		// A green rectangle marks a pressed icon with neither image.
		noStroke();
		fill(0, 255, 0);
		rect(posX, posY, sizeWinX, sizeWinY);
            }
        }

        
        
        /**
         * Cette fonction affiche l'icône uniquement. Elle positionne les reperes au
         * point origine de la fenêtre de référence et affiche l'icône.
         */
        public void affiche() {
            float xp= getAbsoluteXPosition();
            float yp = getAbsoluteYPosition();
            // drawIconComponent draws at posX, posY relative to the father's origin, so the
            // translation is applied and then undone with the opposite values.
            translateSave(xp,yp);
            drawIconComponent();
            translateSave(-xp,-yp);
        }

        /**
         * Affiche l'icône, ou toutes les icônes de son groupe.
         */
        public void afficheIconGroup(){
            // Without a father nothing is drawn.
            if (father != null){
                int ax = father.getAbsoluteXPosition();
                int ay = father.getAbsoluteYPosition();
                translateSave(ax,ay);
                if (iconGroup != 0){ // l'icône fait partie d'un groupe
                    for (Icon I = father.icon; I!= null; I = I.icon)
                        if (I.iconGroup == iconGroup) // l'icône fait partie du même groupe
                        I.drawIconComponent();
                }
                else
                   drawIconComponent();
                translateSave(-ax,-ay);
            }
        }
        /**
         * effacement/affichage de l'icône sur un périmètre équivalent
         */
        int xStoErase = 0; int yStoErase = 0;  int xStoSize = 0; int yStoSize = 0;
        
        public void quickErase(){
            xStoErase = getAbsoluteXPosition()+posX;
            yStoErase = getAbsoluteYPosition()+posY;
            xStoSize = sizeWinX;
            yStoSize = sizeWinY;      
        }       
        
        public void quickShow(){
            // The rectangle saved by quickErase is processed first, then the icon's current one.
            // If quickErase was never called, the first rectangle is the empty one at 0,0.
            cadreOpVideo(xStoErase,yStoErase,xStoErase+xStoSize,yStoErase+yStoSize);
            int ax = getAbsoluteXPosition()+posX ;
            int ay = getAbsoluteYPosition()+posY ;
            cadreOpVideo(ax,ay,ax+sizeWinX,ay+sizeWinY);
        }
    
        
        public int getNumCmd(){
            return numCmd;
        }

        public void factoryReset() {
            // This goes through setAttribute, so restoring a grouped icon to pressed also releases
            // the others of its group.
            if(initialValue)
                setAttribute(BitFlag.ICON_PRESSED_BIT);
            else
                resetAttribute(BitFlag.ICON_PRESSED_BIT);
        }
    }
    
  
  
  

  
/**La classe qui permet de gérer des listes ou des combos de sélection */
class ListBox extends ObjectGraph
      {
       /** le tableau qui contient les valeurs sélectionnables */
       Data data=null;
       /** les champs contenus */
       int field[]=new int[1];
       /** l'index de l'élément sélectionné */
       int numSelected=0;        
       /** nombre d'affichage */
       int nbAff=10;
       /** l'index de départ */
       int firstAff=0;
       /** la taille en pixels des bord de la window */
       int borderSize=3;     
       /** la taille en pixels des caractages utilisé*/
       int sizeChar=20;
       /** le curseur actif avant l'ouverture */
       int lastCursor=0;
       //**********************************************************************************
       public  void setListBoxFields(int px,int py,Data data, int[] numField,WindowBase father)
       {
       posX=px; posY=py;
       this.data=data; 
       this.father=father;
       type=ObjType.windowListBoxType;
       // transferer le tableau de champs à afficher
       field=(numField==null)?new int[1]:numField.clone();
       sizeWinX=0;
       pushStyle();textSize(sizeChar);
       for(String[] d:data.datas) 
          if(d!=null)sizeWinX=max(sizeWinX,round(0.5f+textWidth(d[data.viewField]) ));
       popStyle();
       sizeWinX+=4*borderSize;
       // Height fits at most nbAff rows of 1.25*sizeChar. For example, with 12 items, nbAff 10,
       // sizeChar 20 and borderSize 3: 250+12+0.5 gives 263.
       sizeWinY=round(1.25f*sizeChar*(min(data.datas.length,nbAff))+4*borderSize+0.5f);
  }
       //**********************************************************************************
       ListBox(int px,int py,Data data, int[] numField,int borderSize,int sizeChar,WindowBase father)
       {super();
   this.father=father;
   // Border and character size must be set before setListBoxFields, which computes the window size
   // from them. The other constructor keeps 3 and 20.
   this.borderSize=borderSize;
   this.sizeChar=sizeChar;
   setListBoxFields(px,py,data,numField,father);  
  }
       //**********************************************************************************
       ListBox(int px,int py,Data data, int numField,WindowBase father)
       {super();
   setListBoxFields(px,py,data,new int[]{numField},father);  
  }
       //************************************************************************************
   /** affiche en absolu les champs séléxtionnables dans la listbox */
   public void drawIconComponent()
   { 
   pushStyle();
   textAlign(LEFT,TOP);textSize(sizeChar);
   int ax=getAbsoluteXPosition();int ay=getAbsoluteYPosition();
   translateSave(ax,ay);
   for(int i=0;i<nbAff;i++)
   {
  // Only the selected row is highlighted. Rows past the end of the data are left empty.
  int idx=i+firstAff;
  if(idx==numSelected){fill(getPaletteColor(colorBackSelectTexte));
  rect(2*borderSize,i*1.25f*sizeChar+2*borderSize,sizeWinX-4*borderSize,1.25f*sizeChar);
  fill(getPaletteColor(colorSelectTexte));
  text(data.datas[numSelected][data.viewField],2*borderSize,i*1.25f*sizeChar+2*borderSize);
   }
  else {if(idx<data.datas.length)
  {fill(getPaletteColor(colorTexte));
   text(data.datas[idx][data.viewField],2*borderSize,i*1.25f*sizeChar+2*borderSize);} 
       }
   } 
   translateSave(-ax,-ay);popStyle();
   }
   //***********************************************************************************
   /** affiche en absolu le cadre d'une liste box */
   public void drawFrame()
   { 
   int ax=getAbsoluteXPosition();int ay=getAbsoluteYPosition();
   translateSave(ax,ay);  
   newRect(0,0,sizeWinX,sizeWinY,borderSize,1,getPaletteColor(colorBackWinTexte),getPaletteColor(colorSelectedEdge),null);
   translateSave(-ax,-ay);
   }
   //***********************************************************************************
   /** affiche en absolu cadre et le contenu */
   public void draw()
   { 
   // The background is captured only once, one pixel wider and taller than the frame, so that
   // close can paint it back.
   if(backImageSaved==null)backImageSaved=get(getAbsoluteXPosition(),getAbsoluteYPosition(),1+sizeWinX,1+sizeWinY);
   drawFrame();drawIconComponent();  
   }
   //***********************************************************************************
   /** permet de fermer un List box en remettant l'image d'origine */
   public void close()
  {if(backImageSaved!=null)
  {image(backImageSaved,getAbsoluteXPosition(),getAbsoluteYPosition());
   // Clearing the image keeps a second close from repainting a stale background.
   backImageSaved=null;}
   setCursor(lastCursor);  
  }
  //***********************************************************************************
  /** mémorise le curseur actuel pour la remettre ensuite*/
  public void openAndDraw()
  {backImageSaved=null;lastCursor=cursorActive;setCursor(CursIdent.cursBibliActive);draw(); 
  }
  //***********************************************************************************
  /** l'image sauvegardée sous la liste */
  PImage backImageSaved=null;
   //***********************************************************************************
   /**  retourne l'enregistrement sélectionné */
  public String[] getSelected(){return data.datas[numSelected].clone();}
  
  public int getValue(){return numSelected;}
  
  
 public void nextItem()
 {
 numSelected=min(numSelected+1,data.datas.length-1);
 // Scrolls so that the selection never sits on the last visible row. For example, with nbAff 10,
 // firstAff 0 and numSelected 9, firstAff becomes 1.
 if (numSelected-firstAff>=nbAff-1) firstAff=numSelected-nbAff+2;
 } 
 
 public void prevItem()
 {numSelected=max(0,numSelected-1);
 if (numSelected<firstAff) firstAff=numSelected;
 } 
 
 public void firstItem()
 {numSelected=0;
 firstAff=0
 ;}
 
 public void lastItem()
 {numSelected=data.datas.length-1;
 // Fills the view from the end. For example, with 25 items and nbAff 10, the selection is 24 and
 // rows 15 to 24 are shown.
 firstAff=max(0,numSelected-nbAff+1);
 } 
  
 /** saisie du texte sur Entrée ou sur ESC */
 public void handleEnterReturn(){((WindowDialog)father).getValBib();} 
  
 public void handleEsc(){((WindowDialog)father).exitRollingList();}
  //***********************************************************************************
  /** Permet de se déplacer dans la sélection et saisir la valeur correspondante */
  public void addChar(int Ckey,boolean coded,int CkeyCode)
 {if(!coded) addCharNotCoded(Ckey);
  else addCharCoded(CkeyCode);  
  }
  //***********************************************************************************
  /** Permet de se déplacer dans la sélection et saisir la valeur correspondante (Clavier) hors Coded */
  public void addCharNotCoded(int Ckey)
 {
   switch(Ckey)
   {
   case BACKSPACE: {  prevItem();draw();}break; 
   // Without shift, TAB moves back; with shift, it moves forward.
   case TAB:       {  if(!KBM.shiftMode)prevItem(); else nextItem(); draw();}break;      
   // ENTER and RETURN are the line feed and carriage return codes of Enter.
   case ENTER:
   case RETURN:     {  handleEnterReturn();}break;
   // Zeroing key and keyCode stops Processing from treating ESC as a request to quit the sketch.
   case ESC:       {  handleEsc();key=0;keyCode=0;}break; 
   }
  }  
  //***********************************************************************************
  /** Permet de se déplacer dans la sélection et saisir la valeur correspondante (Clavier) Coded */
  public void addCharCoded(int CkeyCode)
 {
   switch(CkeyCode)
   {
   case DOWN:      
   case RIGHT:   
   case 227:       
   case 225:   {nextItem();draw();} break;
   
   case UP:
   case LEFT:       
   case 226:
   case 224:       {prevItem();draw();} break;

   // Half a page is nbAff/2 single steps, each clamped at the ends. With nbAff 10 this is 5 steps.
   case 33:   /* page précédente */ {for(int i=0;i<nbAff/2;i++)prevItem();draw();} break;
   case 34:   /* page suivante */   {for(int i=0;i<nbAff/2;i++)nextItem();draw();} break;
   case 36:   /* début */           {firstItem();draw();} break; 
   case 35:   /* fin */             {lastItem();draw();} break;  
   }
   }
   //*************************************************************************************************
   public void drawValues(){}
   //*************************************************************************************************
   /** traitement de la molette de la souris */
   public void actionOnMouseWheel(int x,int y,int e)
   {addChar(0,true,(e<0)?UP:DOWN); drawValues();
     }
  //*************************************************************************************************
   public void actionOnMousePressed(Mouse m)
   {
    int n=onWindow(m.x,m.y,m.B); 
    if(n>=0)
    {setIndex(n);
     drawValues();
    // A double click, or a press with the RIGHT or CENTER button, validates like Enter.
    if(m.doubleClick||(m.B==RIGHT)||(m.B==CENTER))addChar(ENTER,false,0);
  }
  }
  //***********************************************************************************
  /** traiteement du mouse release*/
  public void actionOnMouseReleased(int x,int y)
  {if((x==mousePointed.x)&&(y==mousePointed.y)&&
   (mousePointed.B==LEFT)&&(millis()-mousePointed.tp)>DELAY_RELEASED)
    addChar(ENTER,false,0);
  }
  //***********************************************************************************
  /** permet de vaidier que l'on est sur une liste et donne le numéro */
  public int  onWindow(int x,int y,int B)
       {if((x>=getAbsoluteXPosition())&&(x<=getAbsoluteXPosition()+sizeWinX))
   { if((y>=getAbsoluteYPosition())&&(y<=getAbsoluteYPosition()+sizeWinY))
    {return parseInt((y-getAbsoluteYPosition()-2*borderSize)/(1.25f*sizeChar));
    }
   }
   return -1;
  }
 //*************************************************************
  /** sélectionne l'élément n de la partie affichée */
  public void  setIndex(int n)
   {if(data==null||data.size()<1){numSelected=0;return;}
   // The row is clamped into the data, then firstAff is moved only as far as needed to keep the
   // selection visible.
   numSelected=max(0,min(n+firstAff,data.datas.length-1));
   firstAff=max(0,min(firstAff,numSelected));
   if(numSelected-firstAff>=nbAff){firstAff=numSelected-nbAff+1;}
   draw();
  }
 //***********************************************************************************
  /** retourner la position absolue x d'un élément graphique */
  public int getAbsoluteXPosition(){return posX+father.getAbsoluteXPosition();}
  //***********************************************************************************
  /** retourner la position absolue y d'un élément graphique */
  public int getAbsoluteYPosition(){return posY+father.getAbsoluteYPosition();}
  //*********************************************************************************************************
  /**  retrouver l'objet pointé dans l'arbre des objets */
  public ObjectGraph getWinPointedTree(int x,int y,int b){return (onWindow(x,y,b)!=-1)?this:null;}
  }

  /** est mis à jour à chaque appel*/
  int lastMessageIndex=-1;  

  
  static final int LASER_CNC=0;
  static final int MILLING_CNC=1;

  //******************************************************************************************
  /** ISO output: words separated by one space, coordinates in FORMAT_CNC */
  public void setFormatCNC(float precision)
  {
  // as many decimals as the precision needs: 0.1 gives 1, 0.01 gives 2, 0.005 gives 3
  int n=max(0,ceil((float)-Math.log10(precision)-0.001f));
  FORMAT_CNC="%."+n+"f";
  }

  public void setSpindle(PrintWriter f, Parameters P)
  {
  // the laser beam follows engage and disengage instead
  if(P.Machine==MILLING_CNC)f.println("M03 S"+P.MaxSpindle);
  }

  public void stopSpindle(PrintWriter f, Parameters P)
  {
  f.println("M05");
  workMode=false;
  }

  public void engage(PrintWriter f, Parameters P)
  {
  if(P.Machine==MILLING_CNC)
    {
    f.println((codeG!=1?"G01 ":"")+(speedCNC!=P.Speed?"F"+P.Speed+" ":"")+"Z"+String.format(Locale.US,FORMAT_CNC,P.Engagement));
    codeG=1;
    speedCNC=P.Speed;
    }
  else f.println("M03 S"+P.LaserPower);
  workMode=true;
  }

  public void disengage(PrintWriter f, Parameters P)
  {
  if(P.Machine==MILLING_CNC)
    {
    f.println("G00 Z"+String.format(Locale.US,FORMAT_CNC,P.Degagement));
    codeG=0;
    }
  else f.println("M05");
  workMode=false;
  }

  /** the line of disengage whatever workMode says: start and end of the program */
  public void disengageSecure(PrintWriter f, Parameters P)
  {
  disengage(f,P);
  }

  /** at the approach point nothing is cut: the first element engages by itself */
  public void engageSecure(PrintWriter f, Parameters P)
  {
  if(P.Machine==MILLING_CNC)disengage(f,P);
  workMode=false;
  }

  public void moveCNC(PrintWriter f, Parameters P, float x, float y, boolean work)
  {
  if(dist(x,y,P.XCourant.v,P.YCourant.v)<P.Precision)return;
  String xy="X"+String.format(Locale.US,FORMAT_CNC,x)+" Y"+String.format(Locale.US,FORMAT_CNC,y);
  if(work)
    {
    if(!workMode)engage(f,P);
    f.println((codeG!=1?"G01 ":"")+(speedCNC!=P.Speed?"F"+P.Speed+" ":"")+xy);
    codeG=1;
    speedCNC=P.Speed;
    }
  else
    {
    if(workMode)disengage(f,P);
    f.println((codeG!=0?"G00 ":"")+xy);
    codeG=0;
    }
  P.XCourant.v=x;P.YCourant.v=y;
  }

  /** from the current position to (x,y) along the dash pattern: even entries cut, odd entries travelled; l is the place in the pattern */
  public double moveCNCWithPattern(PrintWriter f, Parameters P, float[] pattern, float x, float y, double l)
  {
  if(pattern==null){moveCNC(f,P,x,y,true);return l;}
  float x0=P.XCourant.v,y0=P.YCourant.v;
  float len=dist(x0,y0,x,y);
  double total=0;
  for(float p:pattern)total+=p;
  l=l%total;
  for(float pos=0;pos<len;)
    {
    // the pattern entry that holds l, and what is left of it
    int k=0;double end=pattern[0];
    while(end<=l){k=(k+1)%pattern.length;end+=pattern[k];}
    float step=min((float)(end-l),len-pos);
    pos+=step;
    moveCNC(f,P,lerp(x0,x,pos/len),lerp(y0,y,pos/len),k%2==0);
    l=(l+step)%total;
    }
  return l;
  }

  public void laserImpulsion(PrintWriter f, Parameters P)
  {
  f.println("M03 S"+P.LaserPower);
  f.println("G04 X"+String.format(Locale.US,FORMAT_CNC,IMPULSION_DELAY));
  f.println("M05");
  workMode=false;
  }

  //******************************************************************************************
  /** renvoie le message identifié par votre balise dans la langue souhaité */
  public String getMessage(int n)
  {  
  // The search starts just after the previous hit and wraps, so lookups made in identifier order
  // find their entry in one step. n must be present in messIdent, otherwise this loop does not
  // end.
  int index=lastMessageIndex+1;if(index>=messIdent.length)index=0;
  while(n!=messIdent[index]){index++;if(index>=messIdent.length)index=0;}
  lastMessageIndex=index;

  // A language index outside the table falls back to row 1.
  if(langCurent>=0&&langCurent<allMessages.length) return allMessages[langCurent][index];
  else return  allMessages[1][index];
  }
  
  
    class IniFiles
    {
    /** nom du fichier à charger*/
    String fileName="cnc.ini";
    
    IniFiles(String f)
    {fileName=f;}
    
    public void loadParameters()
       {
       String[] lines;
       try
       {lines=loadStrings(dataPath("")+PathAppli.INI_PATH+fileName);
        if(lines!=null)
          for(String line:lines)getParameter(line);
       }
       catch(Exception e){baseStackWindow.sendLine(addTime("$4"+getMessage(errorReadingFileMess)+"$0"+fileName));
                          e.printStackTrace();}
       }
       
    public boolean writeParameters()
    {return false;
   }
   
  public String removeComment(String S)
  {
  S=S.trim();if(S.isEmpty())return "";
  // Everything after the first "//" is dropped, even inside quotes.
  String[] parts=S.split("//",2);
  return parts[0].trim();
  }
  
  public String[] getIdentValue(String S)
  {S=removeComment(S);
   // Only the first "=" splits, so values may contain "=". Names are upper-cased. Lines without
   // "=" give null and are ignored.
   String[] tokens=S.split("=",2);
   if(tokens.length>1){tokens[0]=tokens[0].toUpperCase().trim();tokens[1]=tokens[1].trim();return tokens;}
   else return null;
   } 
   
  public void getParameter(String S)
  {
  S=S.trim();if(S.isEmpty())return;
  String[] tokens=getIdentValue(S);
  if(tokens!=null)treatParameter(tokens);
  }
  
  /** redefinir la procédure pour traiter cela d'une façon spécifique*/
  public void treatParameter(String[] tokens){;}
  
  public String removeQuote(String S)
  {S=S.trim();
      // Quotes are removed only when both ends have one; a lone quote character is kept.
      if (S.startsWith("\"") && S.endsWith("\"") && S.length() >= 2)
    return S.substring(1, S.length() - 1);
      return S;	
  } 
  
  public int boolToInt(boolean v){return v?1:0;}
  /**
   * Only positive values are true; zero and negatives are false.
   */
  public boolean intToBool(int v){if (v>0)return true;else return false;}
  } 




	/**
	 * Settings held in config.ini; the field defaults apply to any key missing from the file.
	 */
	class GeneralParameter extends IniFiles {

		int screenMode = 0; 		// 0 auto, 1 full screen, 2 self determined
		int iconSize = 50; 		// reset to 50 if not SELF mode

		int sizeWinX = 1200; 		// main window X size
		int sizeWinY = 1000; 		// main window Y size

		int sizeWinCaoX = 800; 	// winCaoX
		int sizeWinCaoY = 800; 	// winCaoY

		int posWinCaoX = 20; 		// winCaoLeft
		int posWinCaoY = 20; 		// winCaoTop

		int sizeWinTextX = 1000; 	// winMessX
		int sizeWinTextY = 140; 	// winMessY
		int posWinTextX = 20; 		// winMessLeft
		int posWinTextY = 840; 	// winMessTop

		int posWinCmdX = 840; 		// Left window Len
		int posWinCmdY = 20; 		// top window Len

		int lang = 0; 				// Language set by default
		String font = ""; 			// user font

		boolean soundEnable = true; 	// general Sound enable
		boolean soundOn = true; 		// general Sound
		boolean timeOn = true;		// time on editor
		boolean helpOn = true;		// Help on
		boolean arrowOn = false;		// show arrow on all entities
		boolean extremOn = false;		// show extremity
		boolean controlPolyOn = false;// show control polygon
		boolean gridOn = false;		// show grid
		boolean animOn = true;		// if closing animation

		boolean full = false;	 	// full screen calculated

		String wallpaper = "";		// Wallpaper

		String endSound = "end.wav";
		String endImage = "claree_hiver.jpg";

		String version = "2.2c"; // Version
		String date = "13/08/2026"; // Date
		String auteur = "Alex Martin";// Author

		boolean dev = false; 	// development
		boolean creationElem = false;// Test only for development

		GeneralParameter(String f) {
			super(f);
		}

		// Parameter Treatment chain = see IniFiles class
		@Override
		public void treatParameter(String tableau[]) {
			// tableau[0] holds the key and tableau[1] its value; unknown keys are ignored and the
			// field keeps its default.
			switch (tableau[0]) {
			case "SOUND": // manage general sound
				// The value is clamped to -1..1, so 5 acts as 1 and -7 as -1; -1 turns soundEnable
				// off, and writeParameters writes -1 back in that case so the setting survives a
				// save and reload.
				int res=constrain(intValue(tableau[1], 10),-1,1);
				soundOn = intToBool(res);
		   		soundEnable = res >=0;  // -1 disables sound
				break;
			case "TIME": // show time on messages
				timeOn = intToBool(intValue(tableau[1], 10));
				break;
			case "HELP": // manage help Visible
				helpOn = intToBool(intValue(tableau[1], 10));
				break;
			case "ARROW": // show direction arrow
				arrowOn = intToBool(intValue(tableau[1], 10));
				break;
			case "EXTREM": // show extremity arrow
				extremOn = intToBool(intValue(tableau[1], 10));
				break;
			case "POLY": // show control polygon
				controlPolyOn = intToBool(intValue(tableau[1], 10));
				break;
			case "GRID": // show grid
				gridOn = intToBool(intValue(tableau[1], 10));
				break;
			case "ANIM": // show closing animation
				animOn = intToBool(intValue(tableau[1], 10));
				break;
			case "SIZEWINX": // set main window X size in pixels
				// abs turns a negative size or position into a positive one, so -300 gives 300.
				sizeWinX = abs(intValue(tableau[1], 10));
				break;
			case "SIZEWINY": // set main window Y size in pixels
				sizeWinY = abs(intValue(tableau[1], 10));
				break;
			case "POSXTEXT": // set text window X position in pixels
				posWinTextX = abs(intValue(tableau[1], 10));
				break;
			case "POSYTEXT": // set text window Y position in pixels
				posWinTextY = abs(intValue(tableau[1], 10));
				break;
			case "SIZEXTEXT": // set text window X size in pixels
				sizeWinTextX = abs(intValue(tableau[1], 10));
				break;
			case "SIZEYTEXT": // set text window Y size in pixels
				sizeWinTextY = abs(intValue(tableau[1], 10));
				break;

			case "POSXCAO": // set drawing window pos in X pixels
				posWinCaoX = abs(intValue(tableau[1], 10));
				break;
			case "POSYCAO": // set drawing window pos in Y pixels
				posWinCaoY = abs(intValue(tableau[1], 10));
				break;
			case "SIZEXCAO": // set drawing window X size in pixels
				sizeWinCaoX = abs(intValue(tableau[1], 10));
				break;
			case "SIZEYCAO": // set drawing window Y size in pixels
				sizeWinCaoY = abs(intValue(tableau[1], 10));
				break;

			case "POSXCMD": // set command window position of X in pixels
				posWinCmdX = abs(intValue(tableau[1], 10));
				break;
			case "POSYCMD": // set command window position of Y in pixels
				posWinCmdY = abs(intValue(tableau[1], 10));
				break;

			case "SCREEN": // set screen  auto
				// Any value other than AUTO, FULL or SELF falls back to AUTO.
				if (tableau[1].equals("AUTO"))
					screenMode = 0;
				else if (tableau[1].equals("FULL"))
					screenMode = 1;
				else if (tableau[1].equals("SELF"))
					screenMode = 2;
				else
					screenMode = 0;
				break;
			case "FONT":
				font = removeQuote(tableau[1].trim()); // trim does not remove
														// quote in file
				break;
			case "LANG":
				// Negative numbers are made positive before clamping, so -2 selects language 2.
				lang = constrain(abs(intValue(tableau[1], 10)), 0,allMessages.length-1);
				break;
			case "ENDSOUND":
				endSound = removeQuote(tableau[1]);
				break;
			case "ENDIMAGE":
				endImage = removeQuote(tableau[1]);
				break;
			case "ICONSIZE":  // size of icons
				// Values are clamped to 25..50; a file value of 80 gives 50.
				iconSize = constrain(abs(intValue(tableau[1], 10)),25,50);
				break;
			case "WALLPAPER":
				wallpaper = removeQuote(tableau[1]);
				break;
			case "DEV": //Test purpose development mode
				dev = intToBool(intValue(tableau[1], 10));
				break;
			default:
				break;
			}
		}

		// -------------------- Write parameters
		@Override
		public boolean writeParameters() {
			// PrintWriter does not throw on write errors, so this catch mostly sees a failure to
			// create or open the file; an existing file is truncated and rewritten.
			try {
				try (PrintWriter fichier = new PrintWriter(
						new File(dataPath("") + PathAppli.INI_PATH + fileName))) {
					fichier.println(
							"// **************************************************************");
					fichier.println(
							"// file config.ini located in data\\config\\ subdirectory");
					fichier.println(
						  "// Global parameters. has to be edited with an ascii text editor");
					fichier.println(
							"// **************************************************************");
					fichier.println(
							"// Note : all text begining with  // sequence will be ignored until end of line (comments)");
					fichier.println(
							"// **************************************************************");
					fichier.print("SCREEN=");
					if (screenMode == 0)
						fichier.print("AUTO");
					else if (screenMode == 1)
						fichier.print("FULL");
					else if (screenMode == 2)
						fichier.print("SELF");
					// Each value is followed directly by its own // comment, which the reader
					// drops up to the end of the line.
					fichier.println(
							"// AUTO : automatic placement reduced screen FULL : fullScreen SELF : user defined placement ");
					fichier.println("ICONSIZE=" + iconSize+ "// size of icons in SELF mode");
					fichier.println("WALLPAPER=\"" + wallpaper+ "\"// wallpaper valid image file (.jpg or .bmp)");

					fichier.println("// all sizes and positions of windows folowing will be attached to SCREEN=2 option ");
					fichier.println("SIZEWINX=" + sizeWinX + "// size main Window on X");
					fichier.println("SIZEWINY=" + sizeWinY + "// size main Window on Y");
					fichier.println("POSXCAO=" + posWinCaoX + "// position of graphic  Window on X");
					fichier.println("POSYCAO=" + posWinCaoY + "// position of graphic  Window on Y");
					fichier.println("SIZEXCAO=" + sizeWinCaoX + "// size graphic Window on X");
					fichier.println("SIZEYCAO=" + sizeWinCaoY + "// size graphic Window on Y");
					fichier.println("POSXTEXT=" + posWinTextX + "// position of text Window on X");
					fichier.println("POSYTEXT=" + posWinTextY + "// position of text Window on Y");
					fichier.println("SIZEXTEXT=" + sizeWinTextX + "// size text Window on X");
					fichier.println("SIZEYTEXT=" + sizeWinTextY + "// size text Window on Y");
					fichier.println("POSXCMD=" + posWinCmdX + "// position of command  Window on Y");
					fichier.println("POSYCMD=" + posWinCmdY + "// position of command  Window on X");

					fichier.println(
							"LANG=" + lang + "// initial language (0=FR, 1=GB, 2=DE, 3=ES, 4=IT, etc.)");
					fichier.println("FONT=\""
							+ font + "\"// ttf character font located in data"
							+ "\\fonts\\" + " subdirectory");
					// Writing -1 when sound is disabled mirrors the SOUND parsing; writing soundOn
					// alone would re-enable sound on the next load.
					fichier.println(
							"SOUND=" + (soundEnable ? boolToInt(soundOn) : -1) + "// sound :"
								+"  -1: disable  0 : off 1 : on");
					fichier.println(
							"TIME=" + boolToInt(timeOn) + "//  show time on messages 0 : no 1 : yes");
					fichier.println(
							"HELP=" + boolToInt(helpOn) + "// show help on icons 0 : no 1 : yes");
					fichier.println(
							"ARROW=" + boolToInt(arrowOn) + "// show direction on entities  0 : no 1: yes");
					fichier.println(
							"EXTREM=" + boolToInt(extremOn) + "// show extremity on entities 0 : no 1 : yes");
					fichier.println(
							"POLY=" + boolToInt(controlPolyOn) + "// show control polygon on bezier curves 0 : no 1 : yes");
					fichier.println("GRID=" + boolToInt(gridOn) + "// show grid on drawing windows 0 : no 1 : yes");
					fichier.println("ANIM=" + boolToInt(animOn) + "// show animation on close 0 : no 1 : yes");
					fichier.println("ENDIMAGE=\"" + endImage + "\"// closing image valid image file (.jpg or .bmp)");
					fichier.println("ENDSOUND=\"" + endSound + "\"// sound at the end of program valid sound file (.wav)");
					// DEV is written only when true; a missing key leaves dev at its default false
					// on the next load.
					if (dev) // development tools only written when active
						fichier.println("DEV=" + boolToInt(dev)+ "// used to developpement procedure 0 : no 1 : yes  (do not use !!)");
					fichier.println("// END OF FILE");
				}
			} catch (Exception e) {
				// On failure the error goes to the message window with the file name, a redraw is
				// requested, and false tells the caller nothing was saved.
				baseStackWindow.sendLine(addTime("$4" + getMessage(errorCreatingFileMess)+ "$0" + fileName));
				redrawGraphic = true;
				e.printStackTrace();
				return false;
			}
			return true;
		}
		// --------------------- Read parameters
		@Override
		public void loadParameters() {
			// The file is read first and only then is the icon size reset, so ICONSIZE is forced
			// back to 50 whatever its place in the file relative to SCREEN; only SELF mode (2)
			// keeps the 25..50 value.
			super.loadParameters(); // read parameter file to be exist
			if (screenMode != 2) iconSize = 50;  // re assign number
		}
	}

	// ********************************************************************************************************
	// **************************** End Manager General Parameter *******************************************
	// ********************************************************************************************************

	// ********************************************************************************************************
	// **************************** Manager Cnc Parameter *****************************************************
	// ********************************************************************************************************

	class Parameters extends IniFiles {
		float Xapproch;
		float Yapproch;
		int LaserPower;
		int MaxSpindle;
		int Speed;
		float Precision;
		FloatValue XCourant, YCourant;
		int Machine;
		float Degagement, Engagement;
		String fileName;
		boolean CncNoContinuous;

		Parameters(String f) {
			super(f);
			Xapproch = 0;
			Yapproch = 0;
			LaserPower = 80;
			MaxSpindle = 3000;
			Speed = 400;
			Precision = 0.01f;
			XCourant = new FloatValue(0);
			YCourant = new FloatValue(0);
			Machine = 0;
			Degagement = 2;
			Engagement = -0.2f;
			fileName = "cnc.ini";
			CncNoContinuous = false;
		}

		@Override
		public void treatParameter(String tableau[]) {
			switch (tableau[0]) {

			case "XAPP":
				// Float.parseFloat throws on a non-numeric value; the X, Y, WORKZ and NOWORKZ keys
				// all parse this way.
				Xapproch = Float.parseFloat(tableau[1]);
				break;
			case "YAPP":
				Yapproch = Float.parseFloat(tableau[1]);
				break;
			case "SPEED":
				Speed = intValue(tableau[1], 10);
				break;
			case "SPINDLE":
				// Spindle rpm is kept within 0..99999.
				MaxSpindle = constrain(intValue(tableau[1], 10), 0,99999);
				break;
			case "POWER":
				LaserPower = intValue(tableau[1], 10);
				break;
			case "MODEL":
				// Only 0 and 1 are valid models; 0 is cutting and 1 milling, as written in
				// cnc.ini.
				Machine = constrain(intValue(tableau[1], 10), 0, 1);
				break;
			case "DELTA":
				// The sign is dropped, then the value is clamped to 0.005..0.1 mm, so -0.5 gives
				// 0.1.
				Precision = constrain(abs(Float.parseFloat(tableau[1])),0.005f, 0.1f);
				break;
			case "WORKZ":
				Engagement = Float.parseFloat(tableau[1]);
				break;
			case "NOWORKZ":
				Degagement = Float.parseFloat(tableau[1]);
				break;
			default:
				break;
			}
		}

		@Override
		public boolean writeParameters() {
			try {
				// Operation of writing of sequential file
				try (PrintWriter fichier = new PrintWriter(new File(dataPath("") + PathAppli.INI_PATH + fileName))) {
					fichier.println(
							"// **************************************************************");
					fichier.println(
							"// file cnc.ini located in data\\config\\ subdirectory");
					fichier.println(
							"// Global parameters. has to be edited with an ascii text editor");
					fichier.println(
							"// **************************************************************");
					fichier.println(
							"// Note : all text begining with  // sequence will be ignored until end of line (comments)");
					fichier.println(
							"// **************************************************************");
					fichier.println("// ***************** Machining parameters ***********************");
					fichier.println(
							"// **************************************************************");

					fichier.println("XAPP=" + Xapproch + "// X approch point for CNC in mm");
					fichier.println("YAPP=" + Yapproch + "// Y approch point for CNC in mm");
					fichier.println("SPEED=" + Speed + "// Laser speed in mm/min");
					fichier.println("POWER=" + LaserPower + "// Laser power in % of maxi power");
					fichier.println("DELTA=" + Precision + "// Precision of CNC in mm");
					fichier.println("MODEL=" + Machine + "// Laser type 0:cutting 1:milling");
					fichier.println("SPINDLE=" + MaxSpindle + "// Max spindle rpm in milling mode");
					fichier.println("WORKZ=" + Engagement + "// Z Cutting in gravage mode (milling)");
					fichier.println("NOWORKZ=" + Degagement + "// Z Secure in gravage mode (milling)");
					fichier.println("// END OF FILE");
					fichier.println();
				}
			} catch (Exception e) {
				baseStackWindow.sendLine(addTime("$4" + getMessage(errorCreatingFileMess)+ "$0" + fileName));
				redrawGraphic = true;
				e.printStackTrace();
				return false;
			}
			return true;
		}
	}

	// ********************************************************************************************************
	// **************************** End  Manager CncParameter *******************************************
	// ********************************************************************************************************


	// ********************************************************************************************************
	// **************************** Sound & End management ****************************************************
	// ********************************************************************************************************

	SoundFile[] filesHymnes = new SoundFile[14];
	SoundFile fileEnd;

	// load one hymn per language code
	public void initSounds() {
		// The order of codes fixes the language number: index 0 is FR, 1 is GB and so on, the same
		// numbering written for LANG in config.ini. The array has 14 codes to match filesHymnes.
		String code[] = { "FR", "GB", "DE", "ES", "IT", "PT", "NDL", "PL", "GR", "RO", "CZ", "UA", "SV", "HU" };
		for (int i = 0; i < code.length; i++) {
			filesHymnes[i] = new SoundFile(this, dataPath("") + PathAppli.SOUND_PATH + code[i] + ".wav");
		}
	}

	// stop sound in all playing
	public void stopAllPlay() {
		for (SoundFile f : filesHymnes) {
			if (f != null)
				f.stop();
		}
	}

	// play one hymn depending of language i
	public void hymne(int i) {
		stopAllPlay();
		// Out-of-range language numbers and hymns not yet loaded are ignored, after all playing
		// hymns are stopped.
		if ((i >= 0) && (i < filesHymnes.length)) {
			if (filesHymnes[i] != null)
				filesHymnes[i].play();
		}
	}

	// *********************** Management of the end to close the program
	boolean modeFin = false; // is the animation to close program
	PImage finaleImage = null;
	int timeStartEnd = 0;
	float soundDuration;
	boolean preparedToEnd = false;

	// triggers end animation
	public boolean stopAndClose(String imageFinale, String sonFinal) {
		// Returns false while no close has been requested; otherwise true on every call until the
		// program exits.
		if (modeFin == false)
			return false;

		// Image and sound are prepared once; preparedToEnd stops a reload and restart of the sound
		// on every later call during the closing animation.
		if (GP.animOn && (!preparedToEnd)) {
			//////////////////////////////////////////
			// image
			if (finaleImage == null) {
				try {
					finaleImage = loadImage(dataPath("") + PathAppli.IMAGE_PATH + imageFinale);
				} catch (Exception e) { // report the unreadable image file
					String str = dataPath("") + PathAppli.IMAGE_PATH + imageFinale;
					baseStackWindow.sendLine(addTime("$4" + getMessage(errorReadingFileMess)+ "$0" + str));
					redrawGraphic = true;
					e.printStackTrace();
				}
			}
			// sound
			stopAllPlay();
			if (GP.soundOn && GP.soundEnable) {
				try {
					// fileEnd stays null when sound is off or unreadable, which selects the 5
					// second default below.
					fileEnd = new SoundFile(this, dataPath("") + PathAppli.SOUND_PATH + sonFinal);
				} catch (Exception e) { // report the unreadable sound file
					String str = dataPath("") + PathAppli.SOUND_PATH + sonFinal;
					baseStackWindow.sendLine(addTime("$4" + getMessage(errorReadingFileMess)+ "$0" + str));
					redrawGraphic = true;
					e.printStackTrace();
				}
			}
			if (fileEnd != null) {
				soundDuration = fileEnd.duration();
				fileEnd.play();
			} else
				soundDuration = 5;

			timeStartEnd = millis();
			preparedToEnd = true;
		}
		// soundDuration is in seconds and millis() in milliseconds, hence the factor 1000; with no
		// end sound the 5 second default applies.
		boolean timeOut = ((millis() - timeStartEnd) > soundDuration * 1000f);
		// With neither image nor sound there is nothing to show, so the program exits at once
		// instead of waiting.
		boolean noMedia = (finaleImage == null) && (fileEnd == null);

		if ((!GP.animOn) || timeOut || noMedia)
			exit();
		if (finaleImage != null) {
			imageMode(CENTER);
			// The image grows from zero to full window size over the sound's length; with a 4 s
			// sound, 2 s in, amplif is 0.5 and the image is half the window.
			float amplif = (millis() - timeStartEnd) / (soundDuration * 1000f);
			image(finaleImage, width / 2, height / 2, (int) (width * amplif), (int) (height * amplif));
		}
		return true;
	}


//---------------------------------------------------------------------------------------




  
    


	// couleur pre-calculées






	 
	// language de l'interface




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
	           addCommandGlobal(cmdStop,null,  mouseX,mouseY) ;	              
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


int pointedElemGraphVisuColor = 0xFFFF0000;

	

/*---------------------------------------------------------------------*/
  


	
// CONST format input generique, int, float en général ..

	static final String
	MATCH_STRING_NAME =		"[a-zA-Z0-9_-]*?[a-zA-Z0-9_ -]*?" ,
	CHAR_STRING_NAME =		"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_ " ,
	MATCH_INT =				"-?\\d+" ,
	CHAR_INT =	 			"-+0123456789" ,
	MATCH_POSITIV_INT =		"(\\d+?)?",
	CHAR_POSITIV_INT =		"0123456789"  ,
	MATCH_NEGATIV_INT =		"-?(\\d+?)?" ,
	CHAR_NEGATIV_INT =		"-0123456789" ,
	MATCH_FLOAT =			"-?\\d+(\\.\\d*)?([eE][+-]?\\d+)?" ,
	CHAR_FLOAT =			"-+0123456789.",
	MATCH_FLOAT_SCIENTIFIC =	"-?\\d+(\\.\\d*)?([eE][+-]?\\d+)?" ,
	CHAR_FLOAT_SCIENTIFIC =		"-+0123456789.eE",
	MATCH_POSITIV_FLOAT =		"\\d+(\\.\\d*)?",
	CHAR_POSITIV_FLOAT =		"0123456789." ,
	MATCH_POSITIV_FLOAT_SCIENTIFIC ="\\d+(\\.\\d*)?([eE][+-]?\\d+)?",
	CHAR_POSITIV_FLOAT_SCIENTIFIC ="0123456789.eE" ,
	MATCH_BOOL =				"[0-1]?",// double input
	CHAR_BOOL =					"01" ,
	MATCH_FREE_STRING =			"" ,
	CHAR_FREE_STRING =			"" ,
	MATCH_CHECK_BOX =			"[0-1]*" , // double input autoscroll null...
	CHAR_CHECK_BOX =			"01" ,
	MATCH_FILENAME =			"^([A-Z]:)?[A-Za-z0-9._ \\\\]{1,255}$" ,
	CHAR_FILENAME =				"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789._\\: " ,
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
		// The border bit is always forced on. The second constructor also forces the header bit.
		super(x,y,tx,ty,tborder,-1, 10,  att | BitFlag.WINDOW_BORDER_BIT, group, start) ;
		type = ObjType.windowCaoType ;
		invY = true ;


 	}



 	WindowCao(int x, int y, int tx, int ty, int tborder, int tit,float stit,  int att, int group,  WindowBase start)
	{ // avec besoin d'element lors des creation
		super(x,y,tx,ty,tborder,tit,stit, att | BitFlag.WINDOW_BORDER_BIT | BitFlag.WINDOW_HEADER_BIT, group, start) ;
		type = ObjType.windowCaoType ;
		invY = true ;


 	}
	// ce qui est different des 2 lances avec un set erase
 	 public void setAttribute(int a) {
 		super.setAttribute(a) ;
 		switch(a) {

 			// Setting or clearing any one of these display bits redraws the interior. A call with
 			// several bits combined matches no case and does not redraw.
 			case BitFlag.EXTREMITY_FLAG : case BitFlag.ARROW_FLAG : case BitFlag.CONTROL_POLY_FLAG : case BitFlag.GRID_FLAG :
 			drawInside() ;
 			break ;
 			default: break ;
 		}
 	}

 	 public void resetAttribute(int a){
 		super.resetAttribute(a) ;

 		switch(a) {
 			case BitFlag.EXTREMITY_FLAG : case BitFlag.ARROW_FLAG : case BitFlag.CONTROL_POLY_FLAG : case BitFlag.GRID_FLAG :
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
 		if(getAttribute(BitFlag.GRID_FLAG)) {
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
			// resetAttribute, so it does not trigger drawInside. The saved bits are put back after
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
			// The bits come back without setAttribute, whose redraw would re-enter this path.
			attribute |= flagSto ;
		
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



		public void drawOrthoBasis()
		{ // trace le repere a l'origine 0,0
			clipGraphPartWindow();
			strokeWeight(1);
			fill(GlobalPaletteColor.getColor(colorForgroundBase));
			stroke(GlobalPaletteColor.getColor(colorForgroundBase));
			screen.arc(xScreen(0), yScreen(0), 20, 20, 0, PI);
			screen.arc(xScreen(0), yScreen(0), 20, 20, PI, TWO_PI);
			noStroke();
			fill(GlobalPaletteColor.getColor(colorBackgroundBase));
			// Two background quarters painted over the full disc leave alternating filled
			// quadrants.
			screen.arc(xScreen(0), yScreen(0), 18, 18, PI / 2, PI);
			screen.arc(xScreen(0), yScreen(0), 18, 18, 3 * PI / 2, TWO_PI);
			stroke(0xFFFF0000);
			strokeWeight(3);
			// The arrows are always 30 pixels long at any zoom: red along x, green along y.
			dart(0, 0, 30 / echXY, 0);
			stroke(0xFF00FF00);
			dart(0, 0, 0, 30 / echXY);
			noClip();
		}

		///////////////////////////////////
		// routine de creation, selection et modif des elem de dessin
		public void addElem(ElemGraph E)
		{
			ElemGraph B = getBaseElemGraph();
			if (B == null)
				setBaseElemGraph(E);
			else
				B.addElem(E);
		}

		public void removeElement(ElemGraph E)
		{
			if (getBaseElemGraph() != null)
				getBaseElemGraph().removeElem(E);
		}

		public void frameGraphElement(VectValue min, VectValue max)
		{
			// An empty drawing gets a fixed -1..1 frame, so zooming still has a finite extent.
			if (getBaseElemGraph() == null)
			{
				min.x = -1;
				min.y = -1;
				max.x = 1;
				max.y = 1;
			}
			else
			{
				min.x = MAX_FLOAT;
				min.y = MAX_FLOAT;
				max.x = -MAX_FLOAT;
				max.y = -MAX_FLOAT;
				getBaseElemGraph().frameAll(min, max);
				// Zero width or height is widened by 0.001 on each side, so zoomAll never divides
				// by zero when there is one point or one straight line.
				if (min.x == max.x)
				{
					min.x -= .001f;
					max.x += .001f;
				}
				if (min.y == max.y)
				{
					min.y -= .001f;
					max.y += .001f;
				}
			}
		}

		public void zoomAll()
		{ // fonction qui rend visible l'ensemble du schema existant
		  // rend le rectangle minimum de recouvrement de tous les
		  // elements presents, et rend les valeurs de xOrig,yOrig et échXY correspondantes

			VectValue min = new VectValue();
			VectValue max = new VectValue();
			frameGraphElement(min, max);
			VectValue center = new VectValue((min.x + max.x) / 2, (min.y + max.y) / 2);
			float widthX = getWinSizeDrawingX();
			float widthY = getWinSizeDrawingY();
			float maxX = max.x - min.x;
			float maxY = max.y - min.y;
			float ampX = widthX / maxX;
			float ampY = widthY / maxY;
			// The smaller ratio is kept so both axes fit, with a 5% margin. Example: 800 px over
			// 200 units and 600 px over 100 units gives 4 and 6, so echXY = 3.8.
			if (ampX < ampY)
				echXY = ampX * 0.95f;
			else
				echXY = ampY * 0.95f;

			xOrig = center.x - widthX / 2 / echXY;
			if (!invY)
				yOrig = center.y - ((widthY - dx) / 2 - dy) / echXY;
			else
				yOrig = center.y - widthY / 2 / echXY;
		}

		@Override
		public void selectFrame(FrameCursor F)
		{
			// Screen corners become real coordinates, and Frame orders them, so a drag in any
			// direction selects the same area. Matches are added to the highlight; none are
			// cleared.
			VectValue P1 = new VectValue(xReal(F.pStart.x - this.getAbsoluteXPosition() - dx),
					yReal(F.pStart.y - this.getAbsoluteYPosition() - dy));

			VectValue P2 = new VectValue(xReal(F.pEnd.x - this.getAbsoluteXPosition() - dx),
					yReal(F.pEnd.y - this.getAbsoluteYPosition() - dy));

			Frame Fr = new Frame(P1, P2);

			ElemGraph E = getBaseElemGraph();

			while (E != null)
			{
				if (E.inFrame(Fr))
				{
					E.highLight = true;
				}
				E = E.suiv;
			}

		}

		public void copyFileFromTo(String fileName, PrintWriter output)
		{ // copie le fichier fileName a la suite dans le PrintWriter output
			String[] input;
			try
			{
				input = loadStrings(fileName); // lecture en tableau de lignes
				for (int i = 0; i < input.length; i++)
					output.println(input[i]);
			}
			catch (Exception e)
			{
				// On a read failure the message is sent, and output keeps whatever was written
				// before the error.
				startWindow.sendLine(addTime("$4" + getMessage(errorReadingFileMess) + "$0" + fileName));
				redrawGraphic = true;
				e.printStackTrace();
			}
		}

		public long analyseDXFFile(String dxfFile, long maxValue)
		{ // analyse le fichier dxf afin de valider le nombre de blocs dans le fichier input

			String[] input;
			String s1;
			String s2;

			try
			{
				input = loadStrings(dxfFile); // lecture en tableau de lignes
				int i = 0;
				while (i < input.length)
				{
					if (i + 1 < input.length)
					{
						s1 = trim(input[i]);
						s2 = trim(input[i + 1]);
						// Lines are read as (group code, value) pairs. After "9"/"$HANDSEED" the
						// extra skip also jumps the pair that follows, so the seed's own value
						// never counts as a handle. A trailing odd line is ignored.
						if (s1.equals("9") && s2.equals("$HANDSEED"))
						{
							i += 2;
						}
						else
						{
							if (s1.equals("5"))
							{
								long n = Long.parseLong(s2, 16);
								if (n > maxValue)
									maxValue = n;
							}
						}
					}
					i += 2;
				}

				return maxValue;
			}
			catch (Exception e)
			{
				startWindow.sendLine(addTime("$4" + getMessage(errorReadingFileMess) + "$0" + dxfFile));
				redrawGraphic = true;
				e.printStackTrace();
			}
			return maxValue;
		}

		public long analyseCopyDXFFile(String dxfsourceFile, PrintWriter printWriter, long maxValue)
		{ // analyse le fichier dxf afin de valider le nombre de blocs dans le fichier input
			String[] input;
			String s1;
			String s2;
			boolean getVal = true;

			try
			{
				input = loadStrings(dxfsourceFile); // lecture en tableau de lignes
				int i = 0;
				while (i < input.length)
				{
					if (i + 1 < input.length)
					{
						s1 = trim(input[i]);
						s2 = trim(input[i + 1]);
						printWriter.println(input[i]);
						printWriter.println(input[i + 1]);
						// Every pair is copied unchanged. Only the first group-5 value after
						// "$HANDSEED" is left out of the maximum; getVal turns back on only at a
						// group-5 pair.
						if (s1.equals("9") && s2.equals("$HANDSEED"))
						{
							getVal = false;
						}
						else
						{
							if (s1.equals("5"))
							{
								if (getVal)
								{
									long n = Long.parseLong(s2, 16);
									if (n > maxValue)
										maxValue = n;
								}
								getVal = true;
							}
						}
					}
					i += 2;
				}

				return maxValue;
			}
			catch (Exception e)
			{
				startWindow.sendLine(addTime("$4" + getMessage(errorReadingFileMess) + "$0" + dxfsourceFile));
				redrawGraphic = true;
				e.printStackTrace();
			}
			return maxValue;
		}

		// Print au format DXF
		@Override
		public boolean dxfPrint(String fileName)
		{
			// The counter is reset on each export, so numbering never carries over from an earlier
			// file.
			baseNumber = 1;
			if (getBaseElemGraph() == null)
				return false;
			if (fileName.indexOf(sketchPath("")) == 0)
			{
				startWindow.sendLine(addTime("$4" + getMessage(errorCreatingFileMess) + "$0" + fileName));
			}
			try
			{
				File fileWriter = new File(fileName);
				PrintWriter printWriter = new PrintWriter(fileWriter);

				// The header and footer are scanned before any entity is written, so numbering
				// starts one above the largest handle found in either file.
				baseNumber = analyseCopyDXFFile(dataPath("config/dxfheader.dxf"), printWriter,
						baseNumber);
				baseNumber = analyseDXFFile(dataPath("config/dxffooting.dxf"), baseNumber) + 1;

				printWriter.println("0");
				printWriter.println("SECTION");
				printWriter.println("2");
				printWriter.println("ENTITIES");
				ElemGraph E = getBaseElemGraph();
				while (E != null)
				{
					// Each element gets the current baseNumber, then the counter is raised by one,
					// so elements receive consecutive numbers in list order.
					E.dxfWrite(printWriter, baseNumber);
					E = E.suiv;
					baseNumber++;
				}
				printWriter.println("0");
				printWriter.println("ENDSEC");
				copyFileFromTo(dataPath("config/dxffooting.dxf"), printWriter);
				printWriter.println();
				printWriter.close();
			} // ouverture et fermeture du fichier

			catch (Exception e)
			{
				startWindow.sendLine(addTime("$4" + getMessage(errorCreatingFileMess) + "$0" + fileName));
				redrawGraphic = true;
				e.printStackTrace();
				return false;
			} // capture d'erreur d'ecriture
			return true;
		}

		@Override
		public boolean isoPrint(String fileName, Parameters P)
		{
			if (getBaseElemGraph() == null)
				return false;
			if (fileName.indexOf(sketchPath("")) == 0)
			{
				startWindow.sendLine(addTime("$4" + getMessage(errorCreatingFileMess) + "$0" + fileName));
			}
			try
			{
				setFormatCNC(P.Precision);
				File fileWriter = new File(fileName);
				PrintWriter printWriter = new PrintWriter(fileWriter);

				// The motion state is reset before each export, so the first speed and G code are
				// written out again, not assumed.
				workMode = false;// on est pas en mode travaille pas Defaut
				speedCNC = -1; // la vitesse en cours n'est pas envoyee
				codeG = -1; // pas en code G0 ni en G1 par defaut

				copyFileFromTo(dataPath("config/isoheader.iso"), printWriter);

				setSpindle(printWriter, P);
				P.XCourant.set(0);
				P.YCourant.set(0);
				disengageSecure(printWriter, P);
				moveCNC(printWriter, P, P.Xapproch, P.Yapproch, false);
				engageSecure(printWriter, P);

				ElemGraph E = getBaseElemGraph();
				while (E != null)
				{
					E.isoWrite(printWriter, P);
					E = E.suiv;
				}

				disengageSecure(printWriter, P);
				stopSpindle(printWriter, P);
				moveCNC(printWriter, P, P.Xapproch, P.Yapproch, false);
				copyFileFromTo(dataPath("config/isofooting.iso"), printWriter);
				printWriter.flush();
				printWriter.close();
			} // ouverture et fermeture du fichier

			catch (Exception e)
			{
				startWindow.sendLine(addTime("$4" + getMessage(errorCreatingFileMess) + "$0" + fileName));
				redrawGraphic = true;
				e.printStackTrace();
				return false;
			} // capture d'erreur d'ecriture
			return true;
		}

		public ElemGraph nextElemGraph(ElemGraph E)
		{ // retourne l'element graphique suivant E
			if (getBaseElemGraph() == null)
				return null;
			if (E == null)
				return getBaseElemGraph();
			// Wrapping to the head makes the list behave as a ring for the cyclic search in
			// getElemPointed.
			if (E.suiv == null)
				return getBaseElemGraph();
			return E.suiv;

		}

		public ElemGraph getElemPointed(float x, float y, ElemGraph lastSelected)
		{ // recherche l'element
			// entree en coord ecran et conversion en coord reel
			x -= (float) (this.getAbsoluteXPosition() + dx);
			y -= (float) (this.getAbsoluteYPosition() + dy);
			// dx and dy are added back because inActiveWindow takes window-relative coordinates,
			// not drawing-area ones.
			if (!inActiveWindow(x + dx, y + dy))
				return null;

			x = xReal(x);
			y = yReal(y);
			// This tolerance is always 4 screen pixels expressed in real units. Example: echXY = 2
			// gives 2 units.
			float precision = 4 / echXY;
			ElemGraph Curr;

			if (lastSelected == null)
			{ // si premier appel ou pas de sel...
				Curr = getBaseElemGraph();
				while (Curr != null)
				{
					if (Curr.elemPointed(x, y, precision))
						return Curr;
					Curr = Curr.suiv;
				}
				return null;
			}

			// A click that still hits the last selection keeps it. Otherwise the search starts
			// just after it and wraps round, so overlapping elements come up one by one. It stops
			// on reaching lastSelected again.
			if (lastSelected.elemPointed(x, y, precision))
				return lastSelected;
			Curr = nextElemGraph(lastSelected);
			while (Curr != null && Curr != lastSelected)
			{
				if (Curr.elemPointed(x, y, precision))
					return Curr;
				Curr = nextElemGraph(Curr);
			}
			return null;
		}

		public void highLightElemGraph(ElemGraph Epointed)
		{ // surligne Epointed
			if (Epointed != null)
				Epointed.highLight = true;
		}

		public void toggleLightElemGraph(ElemGraph Epointed)
		{ // inverse l'état de Epointed
			if (Epointed != null)
				Epointed.highLight = !Epointed.highLight;
		}

		public void normalLightElemGraph()
		{ // rend tous les elements surlignés leur etat normal
			ElemGraph E = getBaseElemGraph();
			while (E != null)
			{
				E.highLight = false;
				E = E.suiv;
			}
		}

		public void reverse()
		{ // inverse chacun des elements
			ElemGraph E = getBaseElemGraph();
			while (E != null)
			{
				E.reverse();
				E = E.suiv;
			}
		}

		/**
		 * kern must not be null. highLight marks elements already chained, which stops cycles. The
		 * list is rescanned from the head after each link until a full pass adds nothing.
		 */
		public void frontChain(ElemGraph kern)
		{ // chaine les segments à partir de kern vers la fin selon P2
			kern.highLight = true;
			boolean stay = true;
			VectValue P1 = kern.getStart().copy();
			VectValue P2 = kern.getEnd().copy();
			while (stay)
			{
				stay = false;
				ElemGraph Ec = getBaseElemGraph();
				while (Ec != null)
				{
					if (Ec.highLight == false)
					{
						P1.set(Ec.getStart());
						if (distPointPoint(P1, P2) < 1E-4f)
						{
							Ec.highLight = true;
							P2.set(Ec.getEnd());
							Ec = null;
							stay = true;
						}
						else
						{
							P1.set(Ec.getEnd());
							if (distPointPoint(P1, P2) < 1E-4f)
							{
								Ec.highLight = true;
								// An element touching by its end is flipped, so every chained
								// element runs in the same direction and its end becomes the next
								// link point.
								Ec.flip();
								P2.set(Ec.getEnd());
								Ec = null;
								stay = true;
							}
						}
					}
					if (Ec != null)
						Ec = Ec.suiv;
				}
			}
		}

		public void backChain(ElemGraph kern)
		{ // chaine les segments à partir de kern versle debut selon P1
			kern.highLight = true;
			boolean stay = true;
			// The roles of P1 and P2 are swapped from frontChain: P2 tracks the chain's start, and
			// elements join by their end.
			VectValue P1 = kern.getEnd().copy(); // opposé de la proced classique ATTENTION
			VectValue P2 = kern.getStart().copy();
			while (stay)
			{
				stay = false;
				ElemGraph Ec = getBaseElemGraph();
				while (Ec != null)
				{
					if (Ec.highLight == false)
					{
						P1.set(Ec.getEnd());
						if (dist(P1.x, P1.y, P2.x, P2.y) < 1E-4f)
						{
							Ec.highLight = true;
							P2.set(Ec.getStart());
							Ec = null;
							stay = true;
						}
						else
						{
							P1.set(Ec.getStart());
							if (dist(P1.x, P1.y, P2.x, P2.y) < 1E-4f)
							{
								Ec.highLight = true;
								Ec.flip();
								P2.set(Ec.getStart());
								Ec = null;
								stay = true;
							}
						}
					}
					if (Ec != null)
						Ec = Ec.suiv;
				}
			}
		}

		public void unSelectAll()
		{ // annule la selection
			ElemGraph E = getBaseElemGraph();
			while (E != null)
			{
				E.highLight = false;
				E = E.suiv;
			}
		}

		public void chain(ElemGraph kern)
		{ // chaine les segments à partir de kern en amont et en aval

			// Highlights must be cleared first because they act as the visited marks for both
			// chaining passes.
			unSelectAll();
			frontChain(kern);
			backChain(kern);

		}

		//------------------ interraction

		@Override
		public void actionOnMousePressed(Mouse m)
		{
			int x = m.x;
			int y = m.y;
			int B = m.B;

			ElemGraph E;

			// The action states are tested in a fixed order, and each branch returns. Only the
			// first matching state acts on a press.
			if (!getActionState(255))
			{
				super.actionOnMousePressed(m);
			}

			if (getActionState(ZOOM_P))
			{ // zoom avant
				// 3/2 and 2/3 are inverse factors, so zooming in then out restores the scale.
				zoom(3f / 2, x, y);
				drawInside();
				return;
			}

			if (getActionState(ZOOM_L))
			{ // zoom arriere
				zoom(2f / 3, x, y);
				drawInside();
				return;
			}

			if (getActionState(WHO_IS))
			{ // selection d'un element
				switch (B)
				{
				// This falls through on purpose: a right click clears every highlight, then
				// selects like a left click.
				case RIGHT: // BT_Right:
					normalLightElemGraph();
				case LEFT: // BT_Left :
					selected = getElemPointed(x, y, selected);
					if (selected != null)
					{
						toggleLightElemGraph(selected);
						String S = addTime(selected.caracteristics());
						startWindow.sendLine(S);
						redrawGraphic = true;
					}
					break;
				default: // sur BT_Center ou BT_None :
					normalLightElemGraph();
				}
				return;
			}

			if (getActionState(SELECT_BLOCK))
			{ // selection d'un bloc
				selected = getElemPointed(x, y, selected);
				if (selected != null)
				{
					long numBlock = selected.numBlock;
					E = getBaseElemGraph();
					switch (B)
					{
					case RIGHT: // BT_Right:
						// Only the right button replaces the current highlight. Other buttons add
						// the block to what is already lit.
						normalLight();
						break;
					default: // sur BT_Left, BT_Center ou BT_None :
					}
					while (E != null)
					{
						if (E.numBlock == numBlock)
							highLightElemGraph(E);
						E = E.suiv;
					}
					String S = addTime("block num: " + Integer.toString((int) numBlock));
					startWindow.sendLine(S);
					redrawGraphic = true;
				}
				return;
			}

			if (getActionState(COORD_POINT))
			{ // curseur de coordonnees
				int xp = x - this.getAbsoluteXPosition() - dx;
				int yp = y - this.getAbsoluteYPosition() - dy;

				// The press point is kept in both screen and real coordinates. Releasing the
				// button erases the rubber line from these values.
				xStoScreen = x;
				yStoScreen = y;
				lastx = x;
				lasty = y;
				xStoCursor = xReal(xp);
				yStoCursor = yReal(yp);

				setCursorCoord(x, y);
				drawLineOpVideo(x, y, xStoScreen, yStoScreen);
				lastx = x;
				lasty = y;
				redrawGraphic = true;
				return;
			}

			if (getActionState(ZOOM_W) || getActionState(SELECT_LASSO))
			{ // debut du cadre de zoom ou de selection
				if (cursFrame != null)
					cursFrame.setInit(x, y);
				else
					cursFrame = new FrameCursor(x, y);
				setCursor(CursIdent.cursWindowActive);
				return;
			}

			if (getActionState(SLIDE_W))
			{
				setCursor(CursIdent.cursHandCloseActive);
				return;
			}
		}

		@Override
		public void actionOnMouseReleased(int x, int y)
		{

			if (coordCursor != null)
			{
				// The line is drawn again at its last position before the cursor is cleared, to
				// remove it from the screen.
				drawLineOpVideo(lastx, lasty, xStoScreen, yStoScreen);
				coordCursor.clear();
				coordCursor = null;
			}

			super.actionOnMouseReleased(x, y);

			if (getActionState(ZOOM_W))
			{ // fin du cadre de zoom
				if (cursFrame != null)
				{
					cursFrame.moveEnd(x, y);
					cursFrameSto.copy(cursFrame);
					cursFrame = null;
				}
				if (cursFrameSto != null)
					zoomFrame(cursFrameSto);
				drawInside();
				setCursor(CursIdent.cursWindowActive);
				return;
			}

			if (getActionState(SELECT_LASSO))
			{ // fin du cadre de selection
				if (cursFrame != null)
				{
					cursFrame.moveEnd(x, y);
					cursFrameSto.copy(cursFrame);
					cursFrame = null;
				}
				if (cursFrameSto != null)
					selectFrame(cursFrameSto);
				drawInside();
				setCursor(CursIdent.cursWindowActive);
				return;
			}

			if (getActionState(SLIDE_W))
			{
				setCursor(CursIdent.cursHandActive);
				return;
			}
		}

		@Override
		public void actionOnMouseWheel(int x, int y, int e)
		{
			if (!getActionState(ZOOM_) && !getActionState(SLIDE_W))
				return;
			if (e < 0)
				zoomCentral(10f / 11);
			if (e > 0)
				zoomCentral(11f / 10);
			drawInside();
		}




			public void setCursorCoord(int x,int y)
			{
				if (coordCursor==null) 
					coordCursor=new VariableCursor(x,y,14);
				// dx and dy here are still the window's border offsets. The local dx and dy
				// declared just below only take over from their own declaration on.
				float xr=xReal(x-getAbsoluteXPosition()-dx);
				float yr=yReal(y-getAbsoluteYPosition()-dy);
				float dx=xr-xStoCursor; 
				float dy=yr-yStoCursor;
				float d=sqrt(sq(dx)+sq(dy));
				String[] newText=new String[6];
				// Locale.US keeps a decimal point in the readout whatever the default locale is.
				newText[0]=" x ="+String.format(Locale.US,FORMAT_CURS,xr);
				newText[1]=" y ="+String.format(Locale.US,FORMAT_CURS,yr);
				newText[2]="dx ="+String.format(Locale.US,FORMAT_CURS,dx);
				newText[3]="dy ="+String.format(Locale.US,FORMAT_CURS,dy);
				// atan2(0,0) gives 0 in Java, so a zero-length vector shows "??" rather than a
				// false angle. For dx=1, dy=1 the angle reads 45.000.
				if (dx==0&&dy==0)
				{
					newText[4]=PApplet.parseChar(945)+"\u00B0 =??";
				}
				else
				{
					newText[4]=PApplet.parseChar(945)+"\u00B0 ="+String.format(Locale.US,FORMAT_CURS,atan2(dy, dx)*180/PI);
				}
				newText[5]=" l ="+String.format(Locale.US,FORMAT_CURS,d);
				coordCursor.moveText(newText,x,y);
			}
			
			@Override
			public void actionOnMouseDragged(int x, int y, FrameCursor C)
			{
				if (getActionState(COORD_POINT)) //if you try COORDCURSOR action
				{
					// The line from the last drag point is drawn again so that it is removed
					// before the new one is drawn. lastx and lasty must follow every redraw, or an
					// old line stays on screen.
					drawLineOpVideo(lastx,lasty,xStoScreen, yStoScreen);//remove
					setCursorCoord(x, y);//add
					drawLineOpVideo(x,y,xStoScreen, yStoScreen);
					lastx=x; lasty=y;
				}
				else
				{
					super.actionOnMouseDragged(x,y,C);
				}
			}

			@Override
			public VectIntValue modifyMove(int mdx,int mdy)
			{
				if (getActionState(SLIDE_W)) //if you try move inside action
				{
					moveInside(mdx, mdy);
				}
				if (getActionState()==0) // if you try moving the Window
				{
					modifPosition(mdx,mdy);
				}
				// Returning zero tells the caller not to translate the window on its own. The
				// checks above already did any moving.
				return zeroIntVect; //no auto translation for this Windows
			}

			public void moveInside(int mdx,int mdy)
			{
				// The sign follows invX and invY, so a drag moves the content in the same
				// direction on screen whichever way the axes point.
				if (invX) 
					xOrig+=mdx/echXY;
				else 
					xOrig-=mdx/echXY;
				if (invY) 
					yOrig+=mdy/echXY;
				else
					yOrig-=mdy/echXY;
				drawInside();
			}

			public void setBaseElemGraph(ElemGraph B){base=B;}
			public ElemGraph getBaseElemGraph(){return base;}

			@Override
			public void normalLight()
			{
				super.normalLight();
				for (ElemGraph E=getBaseElemGraph();E!=null;E=E.suiv)
				{
					E.highLight=false;
				}
			}

			@Override
			public void addChar(int k, boolean coded,int kc)
			{
				// suite turns false once a key is used here. The key is then not passed on to
				// super.addChar.
				boolean suite=true;
				if (!GP.creationElem)
				{
					if (!coded)
					{
						switch (k)
						{
						case '+':
							if (KBM.controlMode){zoomCentral(1.5f); drawInside(); suite=false;}
							break;
						case '-':
							if (KBM.controlMode){zoomCentral(2.f/3.f); drawInside(); suite=false;}
							break;
						case 'T':case 't':
							if (KBM.altMode) 
							{
								addCommandGlobal(-cmdInvsel,null,getAbsoluteXPosition()+sizeWinX/2,getAbsoluteYPosition()+sizeWinY/2);  
								suite=false;
							}
							break;
						case 127: /*Delete*/
							if (isElemGraphSelected())
							{
								// suite stays true, so Delete is also passed on to the base
								// window.
								addCommandGlobal(-cmdErase,null,getAbsoluteXPosition()+sizeWinX/2,getAbsoluteYPosition()+sizeWinY/2);
							}
							break;
						case 'F':case 'f':
							if (KBM.altMode) 
							{
								addCommandGlobal(-cmdReversePreOp,null,getAbsoluteXPosition()+sizeWinX/2,getAbsoluteYPosition()+sizeWinY/2);  
								suite=false;
							}
							break;
						case 'D':case 'd':
							if (KBM.altMode) 
							{
								addCommandGlobal(-cmdClean,null,getAbsoluteXPosition()+sizeWinX/2,getAbsoluteYPosition()+sizeWinY/2);  
								suite=false;
							}
							break;
							
						case 'C':case 'c':
							if (KBM.altMode) 
							{
								addCommandGlobal(-cmdChainEntitiesPreop,null,getAbsoluteXPosition()+sizeWinX/2,getAbsoluteYPosition()+sizeWinY/2);  
								suite=false;
							}
							break;
						case 'X':case 'x':
							if (KBM.altMode) 
							{
								normalLightElemGraph();
								float ax, ay;
								// This draws the components in the inner drawing area's
								// coordinates. The translation is undone right after, so later
								// drawing keeps the window origin.
								translateSave(ax=getAbsoluteXPosition()+dx,ay=getAbsoluteYPosition()+dy);
								drawComponent();
								translateSave(-ax,-ay);
								suite=false;
							}
							break;
						default:
							break;
						}
						if (suite)
						{
							switch (kc)
							{
							case 'A':
								if (KBM.controlMode){zoomAll(); drawInside(); suite=false;}
								break;
							}
						}
					}
					else
					{
						switch (kc)
						{
						case LEFT:
							// With control, the view moves a third of the drawing area's width.
							// With sizeWinX=400 and dx=3 that is 394/3=131 pixels, using integer
							// division.
							if (KBM.controlMode){moveInside(-(sizeWinX-2*dx)/3,0); } else {moveInside(-1,0); }
							drawInside(); suite=false;
							break;
						case RIGHT:
							if (KBM.controlMode){moveInside((sizeWinX-2*dx)/3,0); } else {moveInside(1,0); }
							drawInside(); suite=false;
							break;
						case DOWN:
							if (KBM.controlMode){moveInside(0,(sizeWinY-dy-dx)/3);} else {moveInside(0,1); }
							drawInside(); suite=false;
							break;
						case UP:
							if (KBM.controlMode){moveInside(0,-(sizeWinY-dy-dx)/3);} else {moveInside(0,-1); }
							drawInside(); suite=false;
							break;
						// This case falls into the default branch, which does nothing.
						case 36: /*Home*/
							zoomAll(); drawInside(); suite=false;
						default:break;
						}
					}
				}
				if (suite) super.addChar(k,coded,kc);
			}


			public void delAllElemGraph()
			{
				ElemGraph E=getBaseElemGraph();
				if (E!=null)
				{
					while (E.suiv!=null) E=E.suiv;
					while (E.prec!=null)
					{
						E=E.prec;
						E.suiv.prec=null;
						E.suiv.finalize();
						E.suiv=null;
					}
					getBaseElemGraph().suiv=null;
					getBaseElemGraph().prec=null;
					setBaseElemGraph(null);
				}
				// selected is cleared because it would point into the removed list.
				selected=null;
			}

			public void delAllSelectedElemGraph()
			{
				ElemGraph E=getBaseElemGraph();
				while (E!=null)
				{
					if (E.highLight)
					{
						// When the head is removed, the next node becomes the base and loses its
						// prec link.
						if (E==getBaseElemGraph())
						{
							if (E.suiv!=null) E.suiv.prec=null;
							setBaseElemGraph(E.suiv);
							E=getBaseElemGraph();
						}
						else
						{
							ElemGraph E2=E.suiv;
							E.prec.suiv=E2;
							if (E2!=null) E2.prec=E.prec;
							E=E2;
						}
					}
					else
					{
						E=E.suiv;
					}
				}
				// selected may have been one of the removed nodes, so it is cleared.
				selected=null;
			}
			public void invAllSelectedElemGraph()
			{
				for (ElemGraph E=getBaseElemGraph(); E!=null; E=E.suiv)
				{
					E.highLight=!E.highLight;
				}
			}

			public void flipAllSelectedElemGraph()
			{
				ElemGraph E=getBaseElemGraph();
				// The selected element is kept through the flips and highlighted again afterwards.
				ElemGraph S=selected;
				while (E!=null)
				{
					if (E.highLight==true) E.flip();
					E=E.suiv;
				}
				selected=S;
				if (S!=null) S.highLight=true;
			}

			public void setOrigCenter()
			{
				// This places world 0,0 at the center of the drawing area, the window minus its
				// borders and header.
				xOrig=-(sizeWinX-dx*2)/echXY/2f;
				yOrig=-(sizeWinY-dx-dy)/echXY/2f;
			}

			public void drawPoint(float x, float y,boolean high)
			{
				if (high)
				{
					stroke(GlobalPaletteColor.getColor(colorGrid2));
					strokeWeight(5);
				}
				point(x, y);
				if (high)
				{
					// This puts back the normal grid style that drawGrid set, so the next plain
					// point is not drawn heavy.
					stroke(GlobalPaletteColor.getColor(colorGrid1));
					strokeWeight(3);
				}
			}

			public void drawGrid()
			{
				// The grid is drawn only when QUICK_ELEM_FLAG is clear.
				if (!getAttribute(BitFlag.QUICK_ELEM_FLAG))
				{
					pushStyle();
					strokeCap(ROUND);
					strokeWeight(3);
					stroke(GlobalPaletteColor.getColor(colorGrid1));
					clipGraphPartWindow();
					// grid step: the power of ten whose screen size is just under 100 pixels
					double delta=1.;
					while (delta*echXY<100.) delta*=10.;
					while (delta*echXY>=100.) delta/=10.;

					VectValue P1=new VectValue(xReal(0),yReal(0));
					VectValue P2=new VectValue(xReal(sizeWinX),yReal(sizeWinY));
					// The screen corners can map to reversed world coordinates when an axis is
					// inverted. They are sorted so the loops below run upward.
					if (P1.x>P2.x){float x=P1.x;P1.x=P2.x;P2.x=x;}
					if (P1.y>P2.y){float y=P1.y;P1.y=P2.y;P2.y=y;}

					long ixmin=Math.round(P1.x/delta);
					long ixmax=Math.round(P2.x/delta);
					long jymin=Math.round(P1.y/delta);
					long jymax=Math.round(P2.y/delta);

					for (long i=ixmin; i<=ixmax; i++)
					{
						float xecr=xScreen((float)(i*delta));
						for (long j=jymin; j<=jymax; j++)
						{
							// The point on every tenth grid line in both directions is drawn
							// larger.
							drawPoint(xecr,yScreen((float)(j*delta)),(i%10==0&&j%10==0));
						}
					}
					noClip();
					popStyle();
				}
			}



			public boolean isElemGraphSelected()
			{
				for (ElemGraph E=getBaseElemGraph();E!=null; E=E.suiv)
				{
					if (E.highLight) return true;
				}
				return false;
			}

			public void chainFromSelectedElemGraph()
			{
				if (selected!=null) chain(selected);
			}
 }









	//---------------------------------------------------
	
		


		
		
		class WindowBorder extends WindowBase
		{

			int borderSize=3;// size of the border of the window
			
			int colBorderSelected=colorSelectedEdge;
			int colBorderNotSelected=colorSleepingEdge;
			int title=0; //Title index to memory
			float sizeTitleY=0.f; //Height of title text
			int colTitle; // Color of title text
			int colTitleZone; // Color of title zone
			float sizeTitleX=0f; // Width of Title

			@Override
			public void setColors()
			{
				this.colorBack=colorBackWinTexte;
				this.colorForground=colorForgroundBase;
				this.colTitleZone=colorBackWinTexte;
				this.colTitle=colorTextHeader;
				this.colBorderSelected=colorSelectedEdge;
				this.colBorderNotSelected=colorSleepingEdge;
			}

			public void addIcon(Icon S,int nl,int nc)
			{
				if (S!=null)
				{
					// The new icon goes to the head of the window's icon list.
					S.icon=this.icon; //copie le lien des autres Icon
					S.father=this;
					this.icon=S;
					// Icons sit on a grid with a 10% gap. With iconSize=32 and nc=2, posX is
					// 2*dx+70.
					S.posX=2*dx+(int)(GP.iconSize*1.1f*nc);
					S.posY=dy+dx+(int)(GP.iconSize*1.1f*nl);
					// The window and its minimum size grow so the icon and a border margin fit
					// inside. The initial size is reset to match.
					this.minSizeWinX=max(this.minSizeWinX,S.posX+2*dx+S.sizeWinX);
					this.minSizeWinY=max(this.minSizeWinY,S.posY+S.sizeWinY+2*dx);
					this.sizeWinX=max(this.minSizeWinX, this.sizeWinX);
					this.sizeWinY=max(this.minSizeWinY, this.sizeWinY);
					this.initSizeWinX=this.sizeWinX;
					this.initSizeWinY=this.sizeWinY;
				}
			}
			
			/**
			 *Main Constructor of an WindowBase with a border
			 *@param x Initial horizontal position of the left top corner
			 *@param y Initial vertical position of the left top corner
			 *@param tx Horizontal size of the windows
			 *@param ty Vertical size of the windows
			 *@param att Different attribut of the windows
			 *@param group Start of the windows group, size and group information are passed to others.
			 */
			WindowBorder(int x,int y, int tx, int ty, int att, int group, WindowBase start)
			{
				// WINDOW_BORDER_BIT is forced so that drawBorder always draws the frame.
				super(x,y,tx,ty,att|BitFlag.WINDOW_BORDER_BIT,group,start);
				colBorderSelected=colorSelectedEdge;
				colBorderNotSelected=colorSleepingEdge;
				sizeTitleX=0; //Width of Title
				initializeBorder(tx,ty,borderSize,32);
				setColors();
			}

			/**
			 *Main Constructor of an WindowBase with a border with the size in parameter
			 *@param x Initial horizontal position of the left top corner
			 *@param y Initial vertical position of the left top corner
			 *@param tx Horizontal size of the windows
			 *@param ty Vertical size of the windows
			 *@param tb Number of pixel
			 *@param att Different attribut of the windows
			 *@param group Start of the windows group, size and group information are passed to others.
			 */
			WindowBorder(int x,int y, int tx, int ty, int tb,  int att, int group, WindowBase start)
			{
				super(x,y,tx,ty,att|BitFlag.WINDOW_BORDER_BIT,group,start);
				colBorderSelected=colorSelectedEdge;
				colBorderNotSelected=colorSleepingEdge;
				sizeTitleX=0; //Width of Title
				borderSize=tb;
				initializeBorder(tx,ty,borderSize,32);
				setColors();
			}


			/**
			 *Main Constructor of an WindowBase with a border and a title string
			 *@param x Initial horizontal position of the left top corner
			 *@param y Initial vertical position of the left top corner
			 *@param tx Horizontal size of the windows
			 *@param ty Vertical size of the windows
			 *@param tit Integer indicating te title String to display
			 *@param stit size of the font for the text display
			 *@param att Different attribut of the windows
			 *@param group Start of the windows group, size and group information are passed to others.
			 */
			WindowBorder(int x,int y, int tx, int ty, int tit, float stit, int att,  int group, WindowBase start)
			{
				this(x, y, tx, ty, 3, tit, stit, att, group, start);
				setColors();
			}


			/**
			 *Main Constructor of an WindowBase with a border and a title string
			 *@param x Initial horizontal position of the left top corner
			 *@param y Initial vertical position of the left top corner
			 *@param tx Horizontal size of the windows
			 *@param ty Vertical size of the windows
			 *@param tborder Number of pixel for border size
			 *@param tit Integer indicating te title String to display
			 *@param stit size of the font for the text display
			 *@param att Different attribut of the windows
			 *@param group Start of the windows group, size and group information are passed to others.
			 */
			WindowBorder(int x,int y, int tx, int ty, int tborder,  int tit, float stit, int att,  int group, WindowBase start)
			{
				// The border and header bits are forced, so both the frame and the title header are drawn.
				super(x, y, tx, ty,
						att|BitFlag.WINDOW_BORDER_BIT|BitFlag.WINDOW_HEADER_BIT,
						group, start);
				colBorderSelected=colorSelectedEdge;
				colBorderNotSelected=colorSleepingEdge;
				sizeTitleX=0; //Width of Title
				adjustBorderSize(tborder);

				// Split the title message into an array of strings
				String[] titles = null;
				// A negative tit means no title. titles then stays null and the header has no text
				// lines.
				if (tit >= 0)
				{
					titles = split(getMessage(tit), '\n');
				}
				sizeTitleX = 0;

				if (tit >= 0)
				{
					for (int i = 0; i < titles.length; i++)
					{
						// The title width is estimated from its character count. "Edit" with
						// stit=12 gives (4+2)*12*10/12=60.
						sizeTitleX=max(((float)(titles[i].length()) + 2) * stit * 10 / 12,sizeTitleX);
					}
					tx=Math.max(tx,2*borderSize+10+(int)(sizeTitleX));
					ty=Math.max(ty,3*borderSize+10+(int)(stit*titles.length*1.25f));
				}
				else
				{
					tx=Math.max(tx,2*borderSize+10+(int)(sizeTitleX));
					ty=Math.max(ty,3*borderSize+10);
				}
				this.sizeWinX = tx;
				this.sizeWinY = ty;
				title=tit;//Title index to memory
				sizeTitleY=stit;//Height of title text
				dx = borderSize;
				// The header height is two borders plus 1.25 line heights per title line. A
				// 3-pixel border and one line at stit=12 give 6+15=21.
				dy = (int)(borderSize*2+1.25f*stit*(titles != null ? titles.length : 0));
				this.type = ObjType.windowBorderType;
				minSizeWinY = dy +2+2*borderSize;
				minSizeWinX = (int)(sizeTitleX+2*borderSize+2*dy);
				if (tx<minSizeWinX) {sizeWinX=tx=minSizeWinX;}
				initSizeWinX=tx;initSizeWinY=ty;
				setColors();
			}

			private void initializeBorder(int tx, int ty, int border, int windowType) {
				// Initialization of Minimal Size of a Windows
				if (tx < border * 2 + 10) tx = border * 2 + 10;
				if (ty < border * 2 + 10) ty = border * 2 + 10;
				this.sizeWinX = tx;
				this.sizeWinY = ty;
				dx = border;
				dy = border;
				this.type = windowType;
				minSizeWinY = border + 2;
				initSizeWinX = tx; initSizeWinY = ty;
			}

			private void adjustBorderSize(int tborder) 
			{
				// An even, nonzero border is made odd.
				if (tborder != 0 && tborder % 2 == 0) {
					tborder++;
				}
				borderSize=tborder;
			}

			@Override
			public void drawFrameWindow()
			{
				float [] P=null;
				int c;
				if (!getAttribute(BitFlag.OBJECT_SELECTED_BIT))
				{
					// The dash pattern is used only while attribute 64 is clear.
					P=framePattern;
					c=GlobalPaletteColor.getColor(colBorderNotSelected);
				}
				else
				{
					c=GlobalPaletteColor.getColor(colBorderSelected);
				}
				newRect(0,0,sizeWinX-1, sizeWinY-1, borderSize, 1, 0, c, P); 
			}


			/**
			 *Method called to draw only the border of window
			 */
			@Override
			public void drawBorderOnly()
			{
				int ax=getAbsoluteXPosition();
				int ay=getAbsoluteYPosition();
				translateSave(ax,ay);
				clip(0,0,sizeWinX,sizeWinY);
				noStroke();
				drawFrameWindow();
				noClip();
				translateSave(-ax,-ay);
			}

			@Override
			/**
			 *Method called to draw the border of the window and its title header
			 */
			public void drawBorder()
			{
				super.drawBorder();
				if (getAttribute(BitFlag.WINDOW_BORDER_BIT))
				{
					strokeWeight(1);
					noFill();
					drawFrameWindow();
				}
				if (getAttribute(BitFlag.WINDOW_HEADER_BIT)) drawWindowHeader();
			}

			private void drawWindowHeader()
			{
				//
				//Dessin de la première bordure
				//
				noStroke();
				fill(GlobalPaletteColor.getColor(colTitleZone));
				// This is the header band between the top border and the bottom of the header, at
				// dy-dx.
				quad(dx, dx, sizeWinX-dx, dx, sizeWinX-dx, dy-dx, dx, dy-dx);
				if (getAttribute(BitFlag.OBJECT_SELECTED_BIT))
				{
					stroke(GlobalPaletteColor.getColor(colBorderSelected));
				}
				else
				{
					stroke(GlobalPaletteColor.getColor(colBorderNotSelected));
				}
				strokeWeight(1);
				strokeCap(SQUARE);
				// The bottom borderSize pixel rows of the header are drawn as a rule line.
				for (int i = 1; i <= borderSize; i++)
				{
					line(borderSize,dy- i,sizeWinX-borderSize,dy- i);
				}
				// Ecriture du Titre
				textAlign(CENTER,CENTER);
				fill(GlobalPaletteColor.getColor(colTitle));
				textSize(sizeTitleY);
				if (getAttribute(BitFlag.WINDOW_RESIZABLE_BIT))
				{
					String[] titles = split(getMessage(title), '\n');
					for (int i = 0; i < titles.length; i++)
					{
						// The title is shifted left by dy to leave room for the two dy-wide
						// buttons on the right.
						text(titles[i], sizeWinX / 2-dy, borderSize+(textAscent() + textDescent()) * (i * 1.25f+0.625f));
					}

					strokeWeight(borderSize);
					line(sizeWinX-borderSize- (dy),borderSize,sizeWinX-borderSize- (dy),(dy)-borderSize);//rectangle pour le "fermer"
					line(sizeWinX-borderSize- (2*dy),borderSize,sizeWinX-borderSize- (2*dy),(dy)-borderSize);//rectangle pour le "miniminiser"
					text("\u2b1b", sizeWinX-borderSize-(1.5f)*dy,borderSize+textAscent()/2*1.25f);
					text("-", sizeWinX-borderSize-(0.5f)*dy,borderSize+textAscent()/2*1.25f);
				}
				else
				{
					String[] titles = split(getMessage(title), '\n');
					for (int i = 0; i < titles.length; i++)
					{

						text(titles[i], sizeWinX / 2, borderSize+(textAscent() + textDescent()) * (i * 1.25f+0.625f));
					}
				}
			}

			@Override
			/**
			 *Method called to fill the background of the window
			 */
			public void drawBackGround()
			{
				noStroke();
				fill(GlobalPaletteColor.getColor(colorBack));
				rect(dx, dy, sizeWinX-2*dx, sizeWinY-dy-dx);
			}
			
			@Override
			public void drawInside()
			{
				// Save the old origin position
				int ax=getAbsoluteXPosition();
				int ay=getAbsoluteYPosition();
				// Translation au niveau de la fenêtre
				translateSave(ax,ay);
				{
					clipWindow();
					// Tracé des bords
					noStroke();
					// The background is saved before the border and fill are drawn over it.
					saveBackGround();
					drawBorder();
					// Remplissage du fond
					drawBackGround();
					// Dessin spécifique
					translateSave(dx,dy);
					clipGraphPartWindow();
					drawComponent();
					noClip();
					translateSave(-dx,-dy);
					// draw icon
					drawIcons();
				}
				// Translation au niveau de l'applette
				translateSave(-ax,-ay);
			}

			public boolean inActiveWindow(float x, float y)
			{
				if (x>=dx&&x<=sizeWinX-dx&&y>=dy&&y<=sizeWinY-dx)
					return(true);
				else
					return(false);
			}
			
			public void clipGraphPartWindow()
			{
				// The clip size matches the drawing area used by setOrigCenter and the arrow-key
				// moves.
				clip(0,0,sizeWinX-2*dx,sizeWinY-dx-dy);
			}
			
			@Override
			public int positionOnWindow(int x, int y)
			{
				int res=super.positionOnWindow(x,y);
				if (res==255) {
					int ay=getAbsoluteYPosition();
					// 255 from the base class is classified here. Below the header gives 26,
					// inside it gives 25, 27 or 28.
					if (y-ay>=dy)
					{
						res=26;
					}
					else
					{
						if (getAttribute(BitFlag.WINDOW_RESIZABLE_BIT))
						{
							int ax=getAbsoluteXPosition();
							// Integer division splits the right end of the header into dy-wide
							// slots. With ax=0, sizeWinX=200, dx=3 and dy=21: x=190 gives slot 0
							// (27), x=170 gives slot 1 (28), and x=150 gives 25.
							switch(-((x-(ax+sizeWinX)+dx)/dy)) {
							case 0: res=27; break;
							case 1: res=28; break;
							default: res=25;
							}
						}
						else
						{
							res=25;
						}
					}
				}
				return(res);
			}

			@Override
			public void setCursorWin(int x, int y)
			{
				// The cursor shape changes only when attribute 1 is clear and attribute 2 or 512
				// is set.
				if (!getAttribute(BitFlag.WINDOW_NO_VISIBLE_BIT))
				{
					int pos=onWindow(x,y);
					if (pos!=0&&(getAttribute(BitFlag.WINDOW_MOVABLE_BIT)||getAttribute(BitFlag.WINDOW_SLIDEABLE_BIT)))
					{
						setCursor(pos);
					}
				}
			}
		}




    class WindowDialog extends WindowBorder {
        private String[] units = {};
        private String[] contents = {};
        /** the contents as the dialog opened, that Cancel puts back in an invalid field */
        private String[] startContents = {};
        private String[] denoms = {};
        private int[] matchTypes = {};
        private int[] maxLens = {};
        private int[] editPoss = {};
        private boolean[] editValidity = {};
        private float startEdit = 0;
        private int sizeCarEdit = 10;
        private float[] widthChar = {};
        private float[][] verticalPosit = null;
        private float[][] horizontalPosit = null;
        private int nEdited = 0;

        // définitions des couleurs
        private int colBackEditMatch = 0;
        private int colBackEditNoMatch = 0;
        private int colText = 127;
        private int colDenom = 127;
        private int colTextEdit = 255;
        private int colCharEdit = color(0xFF, 0, 0, 0);

        private ListBox rollingList = null;

        private ListBox[] listBoxes = null;
        private Data[] bibliotheque = null;
        private int[] sortField = null;
        private int[] presentationField = null;
        private int[][] targetField = null;

        @Override
        public void setColors() {
            colorBack = colorBackWinTexte;
            colorForground = colorForgroundBase;
            colTitleZone = colorBackHeader;        // fond fenêtre fond titre
            colTitle = colorTextHeader;               // texte fond de fenêtre fond titre
            colBorderSelected = colorSelectedEdge;      // couleur bord de fenêtre  cliqué
            colBorderNotSelected = colorSleepingEdge;   // couleur bord de fenêtre non cliqué
            // définitions des couleurs
            colBackEditMatch = colorBackSelectTexte; // fond caractère curseur
            colBackEditNoMatch = colorNoMatch;
            colText = colorTexte;
            colDenom = colorTexte;
            colTextEdit = colorForgroundBase;
            colCharEdit = colorCharEdited;
        }



        WindowDialog(int x, int y, int tx, int ty, int cback, int title, float stitle, String[] denom, String[] content, String[] unit, int[] matchType, int[] maxlen, int sizecar, int colbackeditmatch, int colbackeditnomatch, int colCarSelect, int colCarNotSelect, int okCmd, int nokCmd, int att, int group, WindowBase start) {
            super(x, y, tx, ty, cback, title, stitle, att, group, start);
            type = ObjType.windowDialogType;
            setFieldComponent(denom, content, unit, matchType, maxlen);
            // sizeCarEdit must be set before setSizesIconConfirmation, which measures and lays out
            // with it.
            sizeCarEdit = sizecar;
            colBackEditMatch = colbackeditmatch;
            colBackEditNoMatch = colbackeditnomatch;
            colText = opVideo(cback);
            colDenom = colText;
            colTextEdit = colCarNotSelect;
            colCharEdit = colCarSelect;
            textSize(sizecar);
            setSizesIconConfirmation(okCmd, nokCmd);
        }

        WindowDialog(int x, int y, int tx, int ty,              int title, float stitle, String[] denom, String[] content, String[] unit, int[] matchType, int[] maxlen, String[] bibli, int[] sortfield, int[] presentationfield, String[][] targetfield, int sizecar, int okCmd, int nokCmd, int att, int group, WindowBase start) {
            super(x, y, tx, ty, 3      ,title,stitle,att|BitFlag.WINDOW_BORDER_BIT|BitFlag.WINDOW_HEADER_BIT,group, start);
            type = ObjType.windowDialogType;
            sizeCarEdit = sizecar;
            setFieldComponent(denom, content, unit, matchType, maxlen);
            textSize(sizecar);
            // Must run before the loop below, because the list boxes are placed at
            // horizontalPosit[i][0] and verticalPosit[i][0], which are only filled here.
            setSizesIconConfirmation(okCmd, nokCmd);
            setColors();
            if (bibli != null) {
                // One slot per field or per library, whichever list is longer. Missing sort and
                // presentation entries default to 0.
                bibliotheque = new Data[max(bibli.length, content.length)];
                sortField = new int[bibliotheque.length];
                presentationField = new int[bibliotheque.length];
                targetField = new int[bibliotheque.length][];
                listBoxes = new ListBox[bibliotheque.length];

                for (int i = 0; i < bibliotheque.length; i++) {
                    if (sortfield == null) {      // null = tous les champs sont en ordre croissant par défaut
                        sortField[i] = 0;
                    } else {
                        if (sortfield.length <= i) {
                            sortField[i] = 0;
                        } else {
                            sortField[i] = sortfield[i];
                        }
                    }
                    if (presentationfield == null) { // les champs sont dans l'ordre de référence
                        presentationField[i] = 0;
                    } else {
                        if (presentationfield.length <= i) {
                            presentationField[i] = 0;
                        } else {
                            presentationField[i] = presentationfield[i];
                        }
                    }
                    if (bibli.length > i) {
                        bibliotheque[i] = loadBibli( bibli[i], sortField[i], presentationField[i]);
                    } else {
                        bibliotheque[i] = null;
                    }
                    if (bibliotheque[i] != null) {
                        listBoxes[i] = new ListBox( round(horizontalPosit[i][0]), round(verticalPosit[i][0]), bibliotheque[i], presentationField[i],this);
                    } else {
                        listBoxes[i] = null;
                    }
                    // targetfield is read for every slot, so it must be non-null with at least
                    // bibliotheque.length rows. Each non-null row needs bibliotheque.length column
                    // names.
                    if (targetfield[i] != null) {
                        targetField[i] = new int[bibliotheque.length];
                        // Entries stay -1 when the slot has no library.
                        for (int j = 0; j < targetField[i].length; j++) {
                            targetField[i][j] = -1;
                        }
                        for (int j = 0; j < bibliotheque.length; j++) {
                            if (bibliotheque[i] != null) {
                                targetField[i][j] = bibliotheque[i].findColumnIndex(targetfield[i][j]);
                            }
                        }
                    } else {
                        targetField[i] = null;
                    }
                }
            }
            setColors();
        }

        WindowDialog(int x, int y, int tx, int ty, String[] denom, String[] content, String[] unit, int[] matchType, int[] maxlen, int sizecar, int okCmd, int nokCmd, int att, int group, WindowBase start) {
            super(x, y, tx, ty,att|BitFlag.WINDOW_BORDER_BIT, group, start);
            type = ObjType.windowDialogType;
            sizeCarEdit = sizecar;
            setFieldComponent(denom, content, unit, matchType, maxlen);
            textSize(sizecar);
            setSizesIconConfirmation(okCmd, nokCmd);
            setColors();
        }

        WindowDialog(int x, int y, int tx, int ty,int tborder, int tit, float stit, String[] denom, String[] content, String[] unit, int[] matchType, int[] maxlen, int sizecar, int okCmd, int nokCmd, int att, int group, WindowBase start) {
            super(x, y, tx, ty,tborder,tit,stit,   att|BitFlag.WINDOW_BORDER_BIT|BitFlag.WINDOW_HEADER_BIT,group, start);
            type = ObjType.windowDialogType;
            sizeCarEdit = sizecar;
            setFieldComponent(denom, content, unit, matchType, maxlen);
            textSize(sizecar);
            setSizesIconConfirmation(okCmd, nokCmd);
            setColors();
        }

        /**
         * Builds the per-field arrays. The field count comes from maxlen alone; shorter arrays are
         * padded with "" and match type 7. Each match type must be a valid index into
         * FormatsMatching and CharMatching.
         */
        public void setFieldComponent(String[] denom, String[] content, String[] unit, int[] matchType, int[] maxlen) {
            int t = maxlen.length;
            units = new String[t];
            contents = new String[t];
            denoms = new String[t];
            matchTypes = new int[t];
            maxLens = new int[t];
            editPoss = new int[t];
            editValidity = new boolean[t];
            for (int i = 0; i < t; i++) {

                if (i < maxlen.length) {
                    maxLens[i] = maxlen[i];
                } else {
                    maxLens[i] = 1;
                }

                if (i < unit.length) {
                    units[i] = unit[i];
                } else {
                    units[i] = "";
                }

                if (i < content.length) {
                    contents[i] = content[i];
                } else {
                    contents[i] = "";
                }

                if (i < denom.length) {
                    denoms[i] = denom[i];
                } else {
                    denoms[i] = "";
                }

                if (i < matchType.length) {
                    matchTypes[i] = matchType[i];
                } else {
                    matchTypes[i] = 7;
                }

                // Checkbox groups hold one character per box, so their content is normalised to
                // exactly maxLens characters of 'X' or ' '.
                switch (matchTypes[i]) {
                    case 11:         // qcm checkbox qui force à dire non pour tout sauf pour une case
                    case 12:         // qcm checkBox dynamique (n'importe quel caractère autre que espace vaut coché)
                        // Pads with spaces so that charAt(j) below stays in range up to maxLens.
                        for (int j = contents[i].length(); j < maxLens[i]; j++) {
                            contents[i] += ' ';
                        }
                        String temp = "";
                        boolean b = false;
                        for (int j = 0; j < maxLens[i]; j++) {
                            if (contents[i].charAt(j) != ' ') {
                                // Type 11 keeps only the first checked box and clears the rest.
                                // Type 12 keeps every one. Example with maxLens 4 and content "x
                                // y": the padded value is "x y ", type 11 gives "X   " and type 12
                                // gives "X X ".
                                if (matchTypes[i] == 11) {
                                    if (!b) {
                                        temp += 'X';
                                    } else {
                                        temp += ' ';
                                    }
                                } else {
                                    temp += 'X';
                                }
                                b = true;
                            } else {
                                temp += ' ';
                            }
                        }
                        contents[i] = temp;
                        break;
                    default:
                        // Text fields are trimmed and then cut to maxLens. Example with maxLens 4:
                        // "  abcdef " becomes "abcd".
                        contents[i] = contents[i].trim();
                        if (contents[i].length() > maxLens[i]) {
                            contents[i] = contents[i].substring(0, maxLens[i]);
                        }
                        break;
                }
                editPoss[i] = 0;
                // Validity is known from the start, so a field can show its no-match colour before
                // any key is pressed.
                editValidity[i] = contents[i].matches(FormatsMatching[matchTypes[i]]);
            }
            startContents = contents.clone();
        }

        /**
         * Returns null for an empty name or for a file with no rows, which leaves that field
         * without a list box.
         */
        public Data loadBibli(String bibName, int field, int view) {
            if (!bibName.isEmpty()) {
                Data D = new Data(bibName, ';', field, view);
                if (D.size() == 0) {
                    return null;
                }
                return D;
            }
            return null;
        }


        /**
         * Lays out the fields in lines of 1.25 * sizeCarEdit. It sets the minimum window size and
         * places the OK and NOK icons.
         */
        public void setSizesIconConfirmation(int okcmd, int nokcmd) {
            textSize(sizeCarEdit);
            widthChar = new float [contents.length];
            for (int i = 0; i < contents.length; i++) {
                // The cell width is the widest of '_' and every character allowed for the field's
                // match type, so any accepted character fits in a cell.
                widthChar[i] = textWidth('_');
                for (int j = 0; j < CharMatching[matchTypes[i]].length(); j++) {
                    widthChar[i] = max(widthChar[i], textWidth(CharMatching[matchTypes[i]].charAt(j)));
                }
            }
            verticalPosit = new float[maxLens.length][];
            horizontalPosit = new float[maxLens.length][];

            float minSizeContent = 0;
            float minSizeUnit = 0;
            // Starts a quarter line down to leave a top margin.
            float nlig = 0.25f;

            for (int i = 0; i < maxLens.length; i++) {

                switch (matchTypes[i]) {
                    case 11:         // qcm checkbox qui force à dire non pour tout sauf pour une case
                    case 12:         // qcm checkBox dynamique (n'importe quel caractère autre que espace vaut coché)
                        String[] title = split(denoms[i], '\n');
                        String[] footing = split(units[i], '\n');
                        for (int j = 0; j < title.length; j++) {
                            // startEdit is only ever raised, so it ends as the widest label line
                            // over all fields, including earlier calls.
                            startEdit = max(startEdit, textWidth(title[j]));
                        }
                        verticalPosit[i] = new float[max(title.length, max(footing.length, maxLens[i]))];
                        horizontalPosit[i] = new float[max(title.length, max(footing.length, maxLens[i]))];
                        for (int j = 0; j < verticalPosit[i].length; j++) {
                            // Each box of a group gets its own line. Example with sizeCarEdit 10:
                            // a group starting at nlig 1.25 puts its boxes at y 15.625, 28.125 and
                            // 40.625.
                            verticalPosit[i][j] = (nlig + j) * 1.25f * sizeCarEdit;
                        }
                        minSizeContent = max(minSizeContent, 2 * widthChar[i]);
                        for (int j = 0; j < min(maxLens[i], footing.length); j++) { // taille max toutes check box confondues
                            minSizeUnit = max(minSizeUnit, textWidth(footing[j]));
                        }
                        // A group takes maxLens lines plus a quarter-line gap. A text field takes
                        // one line.
                        nlig += maxLens[i] + 0.25f;
                        break;
                    default:
                        startEdit = max(startEdit, textWidth(denoms[i]));
                        minSizeContent = max(minSizeContent, (maxLens[i] + 1) * widthChar[i]);
                        minSizeUnit = max(minSizeUnit, textWidth(units[i]));
                        verticalPosit[i] = new float[1];
                        horizontalPosit[i] = new float[1];
                        verticalPosit[i][0] = nlig * sizeCarEdit * 1.25f;
                        nlig++;
                        break;
                }

            }

            // Done in a second pass because startEdit is final only after every label has been
            // measured. All fields then share one left edge.
            for (int i = 0; i < maxLens.length; i++) {
                switch (matchTypes[i]) {
                    case 11:         // qcm checkbox qui force à dire non pour tout sauf pour une case
                    case 12:         // qcm checkBox dynamique (n'importe quel caractère autre que espace vaut coché)
                        for (int j = 0; j < maxLens[i]; j++) {
                            horizontalPosit[i][j] = startEdit + dx + 5;
                        }
                        break;
                    default:
                        horizontalPosit[i][0] = startEdit + dx + 5;
                        break;
                }
            }

            // Over 120 px of content height, the icons are stacked vertically. Example: nlig 4.5
            // at size 10 gives (4.5*1.25+0.5)*10 = 61.25, so they sit side by side.
            boolean vertical = ((nlig * 1.25f + 0.5f) * sizeCarEdit > 120);

            minSizeWinX = round(startEdit + minSizeContent + minSizeUnit + 2 * dx);
            minSizeWinY = round(dy + (nlig * 1.25f + 0.25f) * sizeCarEdit);
            if (!vertical) {
                // Side-by-side icons need at least 130 px plus borders in height and 140 px more
                // in width. Stacked icons only add 100 px in width.
                minSizeWinY = max(minSizeWinY, 50 + 80 + dx + dy);
                minSizeWinX += 70 + 70;
            } else {
                minSizeWinX += 100;
            }

            // The window is never made smaller than the computed minimum. The resulting size is
            // kept as the initial size.
            setXSize(max(sizeWinX, minSizeWinX));
            setYSize(max(sizeWinY, minSizeWinY));
            initSizeWinX = sizeWinX;
            initSizeWinY = sizeWinY;

            int piconx1, picony1;
            // NOK goes 60 px in from the right edge. The OK icon sits 70 px left of it, or NOK
            // goes 70 px lower when stacked.
            piconx1 = minSizeWinX - dx - 60;
            picony1 = dy + 5;
            int piconx2, picony2;
            piconx2 = piconx1;
            picony2 = picony1;

            if (vertical) {
                picony2 += 70;
            } else {
                piconx1 -= 70;
            }

            addIcon(new Icon(piconx1, picony1, 50, 0, "", "OK.jpg", okcmd, 0, false, baseStackWindow, okHelp));
            addIcon(new Icon(piconx2, picony2, 50, 0, "", "NOK.jpg", nokcmd, 0, false, baseStackWindow, nokHelp));

        }

        @Override
        public void drawComponent() {
            pushStyle();
            textSize(sizeCarEdit);
            for (int i = 0; i < maxLens.length; i++) {
                fill(GlobalPaletteColor.getColor(colDenom));
                // Labels are right-aligned, so they end at the field's left edge.
                textAlign(RIGHT, TOP);
                switch (matchTypes[i]) {
                    case 11:         // qcm checkbox qui force à dire non pour tout sauf pour une case
                    case 12:         // qcm checkBox dynamique (n'importe quel caractère autre que espace vaut coché)
                        // All fields share the same x, so row 0's position serves as the start of
                        // the group's frame.
                        float beginX = horizontalPosit[0][0];
                        float endX = beginX;
                        String[] title = split(denoms[i], '\n');
                        String[] footing = split(units[i], '\n');
                        // Only the first maxLens label lines are drawn, because verticalPosit has
                        // one entry per box at least.
                        for (int j = 0; j < min(title.length, maxLens[i]); j++) {
                            text(title[j], horizontalPosit[i][j], verticalPosit[i][j]);
                            beginX = min(beginX, horizontalPosit[i][j] - textWidth(title[j]));
                        }
                        textAlign(LEFT, TOP);
                        for (int j = 0; j < min(footing.length, maxLens[i]); j++) {
                            // The footing text starts two cell widths to the right of the box.
                            text(footing[j], widthChar[i] * 2 +horizontalPosit[i][j], verticalPosit[i][j]);
                            endX = max(endX, widthChar[i] * 2 +horizontalPosit[i][j] + textWidth(footing[j]));
                        }

                        drawComponentCheckBox(i);
                        noFill();
                        strokeWeight(2);
                        if ((i == nEdited) && (getAttribute(BitFlag.OBJECT_SELECTED_BIT))) {
                            stroke(GlobalPaletteColor.getColor(colBackEditMatch));
                        } else {
                            stroke(GlobalPaletteColor.getColor(colDenom));
                        }
                        // Frames the whole group. The frame is highlighted only while this group
                        // is the one being edited.
                        rect(beginX - 5, verticalPosit[i][0] - 3, endX - beginX + 10, verticalPosit[i][verticalPosit[i].length - 1] - verticalPosit[i][0]+1.25f*sizeCarEdit, sizeCarEdit / 3);
                        break;
                    default:
                        text(denoms[i], horizontalPosit[i][0], verticalPosit[i][0]);
                        textAlign(LEFT, TOP);
                        text(units[i], widthChar[i] * (maxLens[i] + 1) + horizontalPosit[i][0], verticalPosit[i][0]);                        drawComponentUnit(i);
                        break;
                }

            }
            popStyle();
        }

        /**
         * Draws one text field. The box is maxLens + 1 cells wide, so the cursor can sit after the
         * last character.
         */
        public void drawComponentUnit(int i) {
            float px = horizontalPosit[i][0];
            float py = verticalPosit[i][0];
            pushStyle();
            noStroke();
            rectMode(CORNER);
            boolean showEdited = (i == nEdited) && (getAttribute(BitFlag.OBJECT_SELECTED_BIT));
            if (showEdited) {
                // Validity is recomputed every frame while the field is edited, so the background
                // follows each keystroke.
                editValidity[i] = contents[i].matches(FormatsMatching[matchTypes[i]]);
                if (editValidity[i]) {
                    fill(GlobalPaletteColor.getColor(colBackEditMatch));
                } else {
                    fill(GlobalPaletteColor.getColor(colBackEditNoMatch));
                }
            } else {
                fill(GlobalPaletteColor.getColor(colorBack));
            }
            rect(px, py, widthChar[i]*(maxLens[i]+1), textAscent() + textDescent());
            textAlign(LEFT, TOP);
            char C;
            if (showEdited) {
                // Characters are drawn one at a time so the one under the cursor can take its own
                // colour.
                for (int p = 0; p < contents[i].length(); p++) {
                    if (p == editPoss[i]) {
                        fill(GlobalPaletteColor.getColor(colCharEdit));
                    } else {
                        fill(GlobalPaletteColor.getColor(colTextEdit));
                    }
                    C = contents[i].charAt(p);
                    text(C, px, py);
                    px += textWidth(C);
                }
                // In insert mode with the cursor at the end, '_' marks the cursor position.
                if (KBM.insertMode && (editPoss[i] == contents[i].length())) {
                    fill(GlobalPaletteColor.getColor(colCharEdit));
                    text('_', px, py);
                }
            } else {
                fill(GlobalPaletteColor.getColor(colText));
                text(contents[i], px, py);
            }
            popStyle();
        }

        /**
         * Draws one box per character of a checkbox group. Any non-space character shows as a
         * check mark.
         */
        public void drawComponentCheckBox(int i) {
            pushStyle();
            noStroke();
            rectMode(CORNER);

            boolean showEdited = (i == nEdited) && (getAttribute(BitFlag.OBJECT_SELECTED_BIT));
            if (showEdited) {
                editValidity[i] = contents[i].matches(FormatsMatching[matchTypes[i]]);
            }
            for (int j=0;j<maxLens[i];j++)         {
                if (showEdited) {
                    // When the group's content fails its format, every box takes the no-match
                    // colour, not just the cursor box.
                    if (editValidity[i]) {
                        if (j==editPoss[i]) {
                            fill(GlobalPaletteColor.getColor(colBackEditMatch));
                        } else {
                            fill(GlobalPaletteColor.getColor(colorBack));
                        }
                    } else {
                        fill(GlobalPaletteColor.getColor(colBackEditNoMatch));
                    }
                } else {
                    fill(GlobalPaletteColor.getColor(colorBack));
                }
                rect(horizontalPosit[i][0], verticalPosit[i][j], widthChar[i], textAscent() + textDescent());
                textAlign(LEFT, TOP);
                char C = ' ';
                if (j < contents[i].length()) {
                    C = contents[i].charAt(j);
                } else {
                    // Pads the content with spaces while drawing, so after a frame it is at least
                    // maxLens long.
                    contents[i] += C;
                }
                if (!showEdited) {
                    fill(GlobalPaletteColor.getColor(colText));
                } else {
                    if (j == editPoss[i]) {
                        fill(GlobalPaletteColor.getColor(colCharEdit));
                    } else {
                        fill(GlobalPaletteColor.getColor(colTextEdit));
                    }
                }
                if (C != ' ') {
                    text('\u2713', horizontalPosit[i][j], verticalPosit[i][j]);
                } else {
                    text(' ', horizontalPosit[i][j], verticalPosit[i][j]);
                }
            }
            popStyle();
        }

        //**********************************************  GESTION DES SAISIES CLAVIER  ********************************************************************************
        public int modifyKey(int Ckey) {
            if ((Ckey==48) || (Ckey==110) || (Ckey==78) || (Ckey==102) || (Ckey==70)) {
                return(' ');  // '0' ou 'n' ou 'N' (non) ou 'f' ou 'F' (false) = vide
            }
            if ((Ckey==49) || (Ckey==120) || (Ckey==84) || (Ckey==116)
                  || (Ckey==118) || (Ckey==86) || (Ckey==121) || (Ckey==89) || (Ckey==111) || (Ckey==79)
                  || (Ckey==115) || (Ckey==83)
                  ) {
                // '1', 'x', 't', 'v', 'y', 'o', 's' (majuscules comprises) valent tous "coché"
                return('X');
            }
            return(Ckey);
        }

	
	// type a character into a checkbox field (11: single choice, 12: multiple choices)
	public void addCharCheckBoxes(int Ckey) 
	{
		Ckey = modifyKey(Ckey);
		if (matchTypes[nEdited] == 11) 
		{
			if (Ckey == 'X') 
			{
				contents[nEdited] = "";
				for (int i = 0 ; i < maxLens[nEdited] ; i++) 
				{
					if (i == editPoss[nEdited]) contents[nEdited] = contents[nEdited]+'X'; else contents[nEdited] = contents[nEdited]+' ';
				}
			} 
			else 
			{
				contents[nEdited] = "";
				for (int i = 0 ; i < editPoss[nEdited] ; i++) contents[nEdited] = contents[nEdited]+' ';
				contents[nEdited] = contents[nEdited]+'X';
				for (int i = contents[nEdited].length() ; i < maxLens[nEdited] ; i++) contents[nEdited] = contents[nEdited]+' ';
			}
		} 
		else contents[nEdited] = contents[nEdited].substring(0, editPoss[nEdited])+parseChar(Ckey)+contents[nEdited].substring(editPoss[nEdited]+1);
		// The cursor wraps to the first box, e.g. with maxLens 5, position 4 goes to 0. A zero
		// maxLens throws ArithmeticException.
		editPoss[nEdited] = (editPoss[nEdited]+1)%maxLens[nEdited];
		return;
	}
	public void toggleCheckBoxPointed() 
	{
		if (matchTypes[nEdited] == 11) 
		{
			char C = ' ';
			if (contents[nEdited].charAt(editPoss[nEdited]) == ' ') C = 'X' ;
			contents[nEdited] = "";
			for (int i = 0 ; i < maxLens[nEdited] ; i++) 
			{
				if (i == editPoss[nEdited]) contents[nEdited] = contents[nEdited]+C; else contents[nEdited] = contents[nEdited]+' ';
			}
		} 
		else 
		{
			char C = ' ';
			if (contents[nEdited].charAt(editPoss[nEdited]) == ' ') C = 'X' ;
			contents[nEdited] = "";
			for (int i = 0 ; i < editPoss[nEdited] ; i++) contents[nEdited] = contents[nEdited]+' ';
			contents[nEdited] = contents[nEdited]+C;
			for (int i = contents[nEdited].length() ; i < maxLens[nEdited] ; i++) contents[nEdited] = contents[nEdited]+' ';
		}
	}
   public void addCharNormalPrintable(int Ckey) 
   {
		String S = contents[nEdited].substring(0, editPoss[nEdited]);
		if (KBM.insertMode) 
		{
			S = S+parseChar(Ckey)+contents[nEdited].substring(editPoss[nEdited]);
			editPoss[nEdited] = min(editPoss[nEdited]+1, maxLens[nEdited]);
		} 
		else 
		{
			// The min keeps substring in range when the cursor sits after the last character, so
			// overwrite there appends.
			S = S+parseChar(Ckey)+contents[nEdited].substring(min(editPoss[nEdited]+1, contents[nEdited].length()));
			editPoss[nEdited] = min(editPoss[nEdited]+1, maxLens[nEdited]);
		}
		// Inserting can grow past maxLens; the tail is cut, e.g. maxLens 4, "abcd" with X inserted
		// at 1 gives "aXbc".
		if (S.length() > maxLens[nEdited]) S = S.substring(0, maxLens[nEdited]);
		contents[nEdited] = S;
   }
   public void addCharNotCodedPrintable(int Ckey) 
   {
		if (charPossible(Ckey)) 
		{
			switch (matchTypes[nEdited]) 
			{
			case 11: //manage checkbox
			case 12:
			 addCharCheckBoxes(Ckey);
			 break;
			default: //manage others fields
			 addCharNormalPrintable(Ckey);
			 break;
			}
		}		
	}
	public void handleBackSpace()
	{
		switch (matchTypes[nEdited]) 
		{
		case 11: //manage checkbox
		case 12:
			prevChar();
			break;
		default: //manage others fields
			// Backspace deletes only when the cursor could move back; at position 0 nothing is
			// removed.
			if (prevChar()) delChar();
			break;
		}
	}
	public void handleDelete()
	{
		switch (matchTypes[nEdited]) 
		{
		case 11: //manage checkbox
			break;
		case 12:
			contents[nEdited] = contents[nEdited].substring(0, editPoss[nEdited])+" "+contents[nEdited].substring(editPoss[nEdited]+1);
			break;
		default: //manage other fields
			delChar();
			break;
		}		
	}
	public void handleEnterReturn()
	{
		if (KBM.controlMode)
		{
			addCommandGlobal(-cmdAcceptDialog, null, mouseX, mouseY);
		}
		else
		{
			switch (matchTypes[nEdited]) 
			{
			case 11: //manage checkbox
				contents[nEdited] = "";
				for (int i = 0 ; i < maxLens[nEdited] ; i++) 
				{
					if (i == editPoss[nEdited]) contents[nEdited] = contents[nEdited]+'X'; else contents[nEdited] = contents[nEdited]+' ';
				}
				break;
			case 12:
				String sto = "";
				// Pads with spaces or truncates to exactly maxLens, so every box index the cursor
				// can reach exists.
				for (int i = 0 ; i < maxLens[nEdited] ; i++) 
				{
					if (i >= contents[nEdited].length()) sto = sto+' ';
					else	sto = sto+contents[nEdited].charAt(i);
				}
				contents[nEdited] = sto;
			default: //manage others fields
				break;
			}
			nextEdited();					
		}		
	}
	public void handleTab()
	{
		if (KBM.shiftMode) prevEdited(); else nextEdited();
	}
   public void addCharNotCoded(int Ckey)
   {
		if (rollingList == null) 
		{
			switch (Ckey) 
			{
			case ENTER:
			case RETURN: // ENTER RETURN
			 handleEnterReturn();
			 break;
			case TAB: // TAB
			 handleTab();
			 break;
			case BACKSPACE: // BACKSPACE
			 handleBackSpace();
			 break;
			case DELETE: // DELETE 
			 handleDelete();
			 break;				
			case ESC: // ESCAPE
			 // With WINDOW_EXCLUSIV_BIT Escape sends a global command; otherwise it leaves edit mode
			 // and redraws.
			 if (getAttribute(BitFlag.WINDOW_EXCLUSIV_BIT)) addCommandGlobal(-cmdRejectDialog, null, mouseX, mouseY);
			 else
			 {
				 resetAttribute(BitFlag.OBJECT_SELECTED_BIT);
				 drawValues();
			 }
			 break;
			default:
			 addCharNotCodedPrintable(Ckey);
			 break;
			}
		}		   
   }
   public void addCharCoded(int CkeyCode)
   {
		switch (CkeyCode) 
		{
		case 226: //manage LEFT ARROW
		case LEFT:
			prevChar();
			break;
		case 224: //manage UP ARROW
		case UP:
			prevEdited();
			break;
		case 227: //manage RIGHT ARROW
		case RIGHT:
			nextChar();
			break;
		case 225: //manage DOWN ARROW
		case DOWN:
			nextEdited();
			break;
		case 34: //manage PAGE DOWN
			// Jumps half the field count and wraps, e.g. 6 fields at 4 gives 1. An empty dialog
			// throws ArithmeticException.
			nEdited = (nEdited+contents.length/2)%(contents.length);
			break;
		case 33: //manage PAGE UP
			nEdited = (nEdited-contents.length/2);
			while (nEdited < 0) nEdited += contents.length;
			break;
		case 36: //manage HOME
			nEdited = 0;
			break;
		case 35: //manage END
			nEdited = contents.length-1;
			break;
		case 112: //manage F1
			openList();
			break;
		}
   }
   public boolean openList()
   {
		if (listBoxes != null && listBoxes[nEdited] != null) 
		{
			rollingList = listBoxes[nEdited];
			if (rollingList != null) 
			{
				rollingList.openAndDraw();
				return true;
			}
		}
		return false;
   }
	public void getValBib()
	{
		if (rollingList != null) 
		{
			if (bibliotheque[nEdited] != null && targetField[nEdited] != null ) 
			{
				for (int i = 0 ; i < targetField[nEdited].length ; i++) 
				{
					int nFieldDialog = targetField[nEdited][i];
					if (nFieldDialog >= 0) 
					{
						String v = rollingList.data.getValue(nFieldDialog, rollingList.getValue());
						// Value i goes into field i. A negative target skips it and an empty value
						// keeps the current content.
						if (!v.isEmpty()) contents[i] = v;
					}
				}
			}
			// The list is closed whether or not values were copied.
			rollingList.close();
			rollingList = null;
			drawValues();
		}
	}
	public void addChar(int Ckey, boolean coded, int CkeyCode)
	{
		if (getAttribute(BitFlag.OBJECT_SELECTED_BIT)) 
		{
			// While a list is open it receives every key.
			if (rollingList != null) { rollingList.addChar(Ckey, coded, CkeyCode); }
			else
			{
				if (!coded) addCharNotCoded(Ckey); else addCharCoded(CkeyCode);
				// A list just opened by F1 has drawn itself, so the redraw is skipped.
				if (rollingList == null) drawValues();
			}			
		}
		// The parent always sees the key, even outside edit mode (attribute 64).
		super.addChar(Ckey, coded, CkeyCode);
	}  

   public void prevEdited()
   {
		nEdited--;
		if (nEdited < 0) nEdited = contents.length-1;
   }
   public void nextEdited()
   {
		nEdited++;
		if (nEdited >= contents.length) nEdited = 0;
   }
	public void delChar()
	{
		if (getAttribute(BitFlag.OBJECT_SELECTED_BIT) && editPoss[nEdited] < contents[nEdited].length()) 
		{
			contents[nEdited] = contents[nEdited].substring(0, editPoss[nEdited])+contents[nEdited].substring(editPoss[nEdited]+1);
			// Keeps the cursor no further than the end of the shortened content.
			if (contents[nEdited].length() < editPoss[nEdited]) editPoss[nEdited] = contents[nEdited].length(); 
		}
	}	
	public boolean prevChar()
	{
		switch (matchTypes[nEdited]) 
		{
		case 11:
		case 12:
			editPoss[nEdited]--;
			// Checkbox cursors wrap to the last box. Returning true lets backspace delete in
			// normal fields.
			if (editPoss[nEdited] < 0) editPoss[nEdited] = maxLens[nEdited]-1;
			return true;
		default:
			if (editPoss[nEdited] > 0) { editPoss[nEdited]--; return true; }
			break;
		}
		return false;
	}
	public void nextChar()
	{
		switch (matchTypes[nEdited]) 
		{
		case 11:
		case 12:
			editPoss[nEdited]++;
			if (editPoss[nEdited] >= maxLens[nEdited]) editPoss[nEdited] = 0;
			break;
		default:
			editPoss[nEdited] = min(min(contents[nEdited].length(), editPoss[nEdited]+1), maxLens[nEdited]);
			break;
		}
	}
	public boolean charPossible(int C)
	{
		// An empty CharMatching entry accepts any character for that type.
		if (!CharMatching[matchTypes[nEdited]].equals("") && CharMatching[matchTypes[nEdited]].indexOf(parseChar(C)) < 0) return false;
		return true;
	}

	public void drawValues()
	{
		int ax = getAbsoluteXPosition();
		int ay = getAbsoluteYPosition();
		translateSave(ax, ay);
		clipWindow();
		
		translateSave(dx, dy);
		clipGraphPartWindow();
		drawComponent();
		
		// Undoes both translations made above, so drawing state returns to where it was.
		translateSave(-dx-ax, -dy-ay);
		noClip();
	}
   public void setAttribute(int att)
   {
		// Redraws only when this call switches edit mode on.
		if (!getAttribute(BitFlag.OBJECT_SELECTED_BIT)) 
		{
			super.setAttribute(att);
			if (getAttribute(BitFlag.OBJECT_SELECTED_BIT)) drawValues();
		}
		else super.setAttribute(att);
   }
	public String[] getValues()
	{
		// Returns the live array, so changes by callers alter the dialog.
		return contents;
	}
	public boolean[] getValidity()
	{
		return editValidity;
	}
	
	public boolean getGlobalValidity()
	{
		boolean res = true;
		// All fields must be valid. An empty dialog counts as valid.
		for (int i = 0 ; i < contents.length ; i++) res &= editValidity[i];
		return res;
	}
	public int getFirstNOnValid()
	{
		for (int i = 0 ; i < contents.length ; i++) if (!editValidity[i]) return i;
		return -1;
	}	
	public void restoreInvalid()
	{
		for (int i = 0 ; i < contents.length ; i++) if (!editValidity[i]) contents[i] = startContents[i];
	}
	public void setValues(String[] v)
	{
		int l = v.length;
		for (int i = 0 ; i < contents.length ; i++) 
		{
			// Missing values become empty strings and extra values are ignored. Validity is
			// rechecked against the whole-string pattern for each field's type.
			if (l > i) contents[i] = v[i]; else contents[i] = "";
			
			editValidity[i] = contents[i].matches(FormatsMatching[matchTypes[i]]);
		}
	}

   public void resetAttribute(int att)
   {
		attribute &= ~att;
		switch (att) 
		{
		case 64:
		 drawBorderOnly();
		 break;
		default:
		}
   }
	public void setIndex(int x, int y, int B) 
	{
		pushStyle();
		textSize(sizeCarEdit);
		x = (int)(x-(getAbsoluteXPosition()+startEdit+dx+5));
		y = y-(getAbsoluteYPosition()+dy);
		boolean exit = false;
		int i = 0;
		while (i < verticalPosit.length && !exit) 
		{
			if (verticalPosit[i].length == 1) 
			{
				// A row is hit when y lies within half the font size of its middle. One position
				// means a text field; several mean one checkbox per position.
				exit = abs(y-verticalPosit[i][0]-sizeCarEdit/2) < sizeCarEdit/2;
				if (exit)
				{
					nEdited = i;
					int n = 0; 
					while (((KBM.insertMode && n <= contents[i].length())||(!KBM.insertMode && n < contents[i].length())) && x > textWidth(contents[i].substring(0, n))) n++;
					editPoss[i] = max(0, n-1);
				}
			}
			else
			{
				int j = 0;
				while (j < verticalPosit[i].length && !exit) 
				{
					exit = abs(y-(verticalPosit[i][j]+sizeCarEdit/2)) < sizeCarEdit/2;
					if (exit) 
					{ 
						nEdited = i; 
						editPoss[i] = j;
						if (B==RIGHT) toggleCheckBoxPointed();
					} 
					else j++;
				}
			}
			if (!exit) i++;
		}
		popStyle();
	}
	public ObjectGraph getWinPointedTree(int x, int y, int B)
	{
		if (rollingList != null) 
		{
			if (rollingList.getWinPointedTree(x, y, B) != null)	return this;
			else return null;
		}
		ObjectGraph W = super.getWinPointedTree(x, y, B);
		// The cursor moves only when this dialog itself is hit with a button.
		if (W == this && B != 0) setIndex(x, y, B);
		return W;
	}
	public void actionOnMouseWheel(int x, int y, int e)
	{
		if (getAttribute(BitFlag.OBJECT_SELECTED_BIT)) 
		{
			if (rollingList != null) 
			{
				rollingList.actionOnMouseWheel(x, y, e);
			} 
			else 
			{
				// The wheel moves between fields, as the up and down arrow codes do.
				if (e<0) addChar(0, true, 38);
				if (e>0) addChar(0, true, 40);
				drawValues();
			}
		}
	}
	public void actionOnMousePressed(Mouse m)
	{
		if (rollingList != null) 
		{
			// The CENTER button closes an open list instead of passing the press on.
			if (m.B == CENTER) { rollingList.close(); rollingList = null; drawValues(); }
			else rollingList.actionOnMousePressed(m);
			return;
		}
		if (getAttribute(BitFlag.OBJECT_SELECTED_BIT)) 
		{
			boolean res = false;
			if (m.doubleClick || m.B == RIGHT) res = openList();
			// Falls back to the parent when no list could be opened.
			if (!res) super.actionOnMousePressed(m);
		}
	}
	public void actionOnMouseReleased(int x, int y)
	{
		if (rollingList != null) 
		{
			rollingList.actionOnMouseReleased(x, y);
		}
		else 
		{
			long t = millis();
			// A release at the press position with the LEFT button, held longer than
			// DELAY_RELEASED, acts like code 112 and opens the field's list.
			if (x == mousePointed.x &&  y == mousePointed.y && mousePointed.B == LEFT && t-mousePointed.tp > DELAY_RELEASED) addChar(0, true, 112);
			else super.actionOnMouseReleased(x, y);
		}
	}
	public void drawInside()
	{
		super.drawInside();
		if (rollingList != null) 
		{
			rollingList.draw();
		}		
	}
	public String getContents(int i)
	{
		if (contents == null) return "";
		if (i >= contents.length) return ""; 
		return contents[i];
	}
	public void exitRollingList()
	{
		if (rollingList != null) 
		{
			rollingList.close();
			rollingList = null;
		}
	}
    }


																																						 

    // indices 0 to 13 are the language names, the help identifiers follow
    static int[] helpMessIdent = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
                                   homeHelp, frameHelp, zoompHelp, zoomlHelp, zoomwHelp, slideHelp, whoisHelp, coordHelp,
                                   arrowHelp, redrawHelp, allHelp, soundonHelp, timeonHelp, stopHelp, nohelpHelp, okHelp,
                                   nokHelp, engHelp, courHelp, chainHelp, roueCageHelp, pignCageHelp, moyeuHelp, fixCourHelp,
                                   cremHelp, dxfHelp, isoHelp, arrowDrawHelp, extremityHelp, reverseHelp, controlPolyHelp,
                                   chainEntitiesHelp, cleanHelp, deleteHelp, paramHelp, infoHelp, lassoHelp, invselHelp, gridHelp, blockHelp};

    /**
     * Row 0 of helpMess. Position i of every help table is the label for helpMessIdent[i], so each
     * table must hold exactly 54 strings in that order: 14 language names, then 40 button labels.
     */
    static final String[] helpMessFr ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Vue\ninitiale", "Zoom\nfen\u00eatre", "Zoom\nplus", "Zoom\nmoins", "Zoom\nmolette",
                                           "Pan\nglobal", "Info\nobjet", "Coordonn\u00e9es", "S\u00e9lection\nfen\u00eatre", "Redessiner",
                                           "Zoom\ntout", "Son\non/off", "Heure\non/off", "Stop", "Aide\non/off", "Valider", "Rejeter",
                                           "Engrenage\next\u00e9rieur", "Engrenage\nint\u00e9rieur", "Roue \u00e0\ncha\u00eene",
                                           "Roue \u00e0\nchevilles", "Pignon\n\u00e0 chevilles", "Moyeu\nclavet\u00e9", "Fixation\ncouronne",
                                           "Cr\u00e9maill\u00e8re", "Export\nDXF", "Export\nISO (CNC)", "Fl\u00e8ches de\nparcours",
                                           "Afficher\nextr\u00e9mit\u00e9s", "Inverser\ndirection", "Points de\ncontr\u00f4le",
                                           "Cha\u00eenage\nentit\u00e9s", "Purger la\nbase", "Effacer\ns\u00e9lection",
                                           "Param\u00e8tres\ng\u00e9n\u00e9raux", "Info\nprogramme", "S\u00e9lection\ncapture",
                                           "Inverser\ns\u00e9lection", "Grille", "S\u00e9lection\nbloc"};

    /**
     * Row 1 of helpMess, the language named at position 1. Its 40 labels follow the same order as
     * helpMessIdent from position 14 on.
     */
    static final String[] helpMessGb ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Home\nview", "Zoom\nwindow", "Zoom\nin", "Zoom\nout", "Zoom\nwheel", "Global\npan",
                                           "Object\ninfo", "Coordinates", "Window\nselection", "Redraw", "Zoom\nextents", "Sound\non/off",
                                           "Time\non/off", "Stop", "Help\non/off", "Accept", "Reject", "External\ngear", "Internal\ngear",
                                           "Sprocket", "Lantern\nwheel", "Lantern\npinion", "Keyed\nhub", "Crown\nfixation", "Rack", "Export\nDXF",
                                           "Export\nISO (CNC)", "Direction\narrows", "Show\nextremities", "Reverse\ndirection", "Control\npoints",
                                           "Chain\nentities", "Purge\ndatabase", "Delete\nselected", "Global\nparameters", "Program\ninfo",
                                           "Box\nselection", "Invert\nselection", "Grid", "Block\nselection"};

    /**
     * Row 2 of helpMess, the language named at position 2. It must keep 54 entries so that every
     * position still lines up with helpMessIdent.
     */
    static final String[] helpMessDe ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Ansicht\nAusgang", "Fenster\nZoom", "Zoom\nplus", "Zoom\nminus", "Mausrad\nZoom",
                                           "Pan\nglobal", "Objekt\ninfo", "Koordinaten", "Fenster\nauswahl", "Neuzeichnen", "Auto\nzoom",
                                           "Ton\nein/aus", "Zeit\nein/aus", "Stop", "Hilfe\nein/aus", "OK", "Abbrechen", "Au\u00dfen\nzahnrad",
                                           "Innen\nzahnrad", "Kettenrad", "Triebstock\nrad", "Triebstock\nritzel", "Passfeder\nnabe",
                                           "Kronen\nbefestigung", "Zahnstange", "Export\nDXF", "Export\nISO (CNC)", "Richtungs\npfeile",
                                           "Endpunkte\nanzeigen", "Richtung\numkehren", "Kontroll\npunkte", "Elemente\nverketten",
                                           "Datenbank\nleeren", "Auswahl\nl\u00f6schen", "Allgemeine\nParameter", "Programm\ninfo",
                                           "Rahmen\nauswahl", "Auswahl\numkehren", "Gitter", "Block\nauswahl"};

    /**
     * Row 3 of helpMess, the language named at position 3.
     */
    static final String[] helpMessEs ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Vista\ninicial", "Zoom\nventana", "Zoom\nplus", "Zoom\nmenos", "Zoom\nrueda",
                                           "Encuadre\nglobal", "Info\nobjeto", "Coordenadas", "Selecci\u00f3n\nventana", "Redibujar", "Zoom\ntodo",
                                           "Sonido\non/off", "Hora\non/off", "Stop", "Ayuda\non/off", "Aceptar", "Rechazar", "Engranaje\nexterior",
                                           "Engranaje\ninterior", "Pi\u00f1\u00f3n\ncadena", "Rueda\nlinterna", "Pi\u00f1\u00f3n\nlinterna",
                                           "Cubo\nchavetado", "Fijaci\u00f3n\ncorona", "Cremallera", "Export\nDXF", "Export\nISO (CNC)",
                                           "Flechas\ndirecci\u00f3n", "Mostrar\nextremos", "Invertir\ndirecci\u00f3n", "Puntos\ncontrol",
                                           "Encadenar\nentidades", "Purgar\nbase", "Borrar\nselecci\u00f3n", "Par\u00e1metros\nglobales",
                                           "Info\nprograma", "Selecci\u00f3n\ncaja", "Invertir\nselecci\u00f3n", "Rejilla",
                                           "Selecci\u00f3n\nbloque"};

    /**
     * Row 4 of helpMess, the language named at position 4.
     */
    static final String[] helpMessIt ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Vista\niniziale", "Zoom\nfinestra", "Zoom\navanti", "Zoom\nindietro", "Zoom\nrotella",
                                           "Pan\nglobale", "Info\noggetto", "Coordinate", "Selezione\nfinestra", "Ridisegna", "Zoom\nestendi",
                                           "Audio\non/off", "Ora\non/off", "Stop", "Aiuto\non/off", "Accetta", "Rifiuta", "Ingranaggio\nesterno",
                                           "Ingranaggio\ninterno", "Corona\ncatena", "Ruota\nlanterna", "Pignone\nlanterna", "Mozzo\nchiavetta",
                                           "Fissaggio\ncorona", "Cremagliera", "Esporta\nDXF", "Esporta\nISO (CNC)", "Frecce\npercorso",
                                           "Mostra\nestremit\u00e0", "Inverti\ndirezione", "Punti\ncontrollo", "Concatena\nentit\u00e0",
                                           "Purga\ndatabase", "Elimina\nselezionati", "Parametri\nglobali", "Info\nprogramma",
                                           "Selezione\ninquadro", "Inverti\nselezione", "Griglia", "Selezione\nblocco"};

    /**
     * Row 5 of helpMess, the language named at position 5.
     */
    static final String[] helpMessPt ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Vista\ninicial", "Zoom\njanela", "Zoom\nmais", "Zoom\nmenos", "Zoom\nroda", "Pan\nglobal",
                                           "Info\nobjeto", "Coordenadas", "Sele\u00e7\u00e3o\njanela", "Redesenhar", "Zoom\ntudo", "Som\non/off",
                                           "Hora\non/off", "Stop", "Ajuda\non/off", "Aceitar", "Rejeitar", "Engrenagem\nexterna",
                                           "Engrenagem\ninterna", "Pinh\u00e3o\ncorrente", "Roda\nlanterna", "Pinh\u00e3o\nlanterna",
                                           "Cubo\nchavetado", "Fixa\u00e7\u00e3o\ncoroa", "Cremalheira", "Export\nDXF", "Export\nISO (CNC)",
                                           "Setas\ndire\u00e7\u00e3o", "Mostrar\nextremidades", "Inverter\ndire\u00e7\u00e3o", "Pontos\ncontrole",
                                           "Encadear\nentidades", "Limpar\nbanco", "Excluir\nsele\u00e7\u00e3o", "Par\u00e2metros\nglobais",
                                           "Info\nprograma", "Sele\u00e7\u00e3o\ncaixa", "Inverter\nsele\u00e7\u00e3o", "Grade",
                                           "Sele\u00e7\u00e3o\nblocco"};

    /**
     * Row 6 of helpMess, the language named at position 6.
     */
    static final String[] helpMessNdl ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                            "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                            "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                            "Magyar", "Basis\nweergave", "Zoom\nvenster", "Zoom\nin", "Zoom\nuit", "Zoom\nscroll", "Pan\nglobal",
                                            "Object\ninfo", "Co\u00f6rdinaten", "Venster\nselectie", "Hertekenen", "Zoom\nalles", "Geluid\non/off",
                                            "Tijd\non/off", "Stop", "Hulp\non/off", "Accepteren", "Afwijzen", "Extern\ntandwiel",
                                            "Binnen\ntandwiel", "Kettingwiel", "Lantaarn\nwiel", "Lantaarn\npion", "Naaf\nspiebaan",
                                            "Kroon\nbevestiging", "Tandheugel", "Export\nDXF", "Export\nISO (CNC)", "Richting\npijlen",
                                            "Toon\neindpunten", "Richting\nomkeren", "Controle\npunten", "Koppelen\nentiteiten", "Database\nleeren",
                                            "Wis\nselectie", "Algemene\nparameters", "Programma\ninfo", "Vak\nselectie", "Inverteer\nselectie",
                                            "Raster", "Blok\nselectie"};

    /**
     * Row 7 of helpMess, the language named at position 7.
     */
    static final String[] helpMessPl ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Widok\npocz\u0105tkowy", "Zoom\nokno", "Zoom\nplus", "Zoom\nminus", "Zoom\nk\u00f3\u0142ko",
                                           "Przesuni\u0119cie\nglobalne", "Info\nobiekt", "Wsp\u00f3\u0142rz\u0119dne", "Wyb\u00f3r\nokna",
                                           "Przerysuj", "Zoom\nca\u0142o\u015b\u0107", "D\u017awi\u0119k\non/off", "Czas\non/off", "Stop",
                                           "Pomoc\non/off", "Zatwierd\u017a", "Odrzu\u0107", "Ko\u0142o\nzewn\u0119trzne",
                                           "Ko\u0142o\nwewn\u0119trzne", "Ko\u0142o\n\u0142a\u0144cuchowe", "Ko\u0142o\nlatarniowe",
                                           "Z\u0119bnik\nlatarniowy", "Piasta\nz wpustem", "Mocowanie\nkorony", "Listwa\nz\u0119bata",
                                           "Eksport\nDXF", "Eksport\nISO (CNC)", "Strza\u0142ki\nkierunku", "Poka\u017c\nko\u0144ce",
                                           "Odwr\u00f3\u0107\nkierunek", "Punkty\nkontrolne", "\u0141\u0105czenie\nelement\u00f3w",
                                           "Czyszczenie\nbazy", "Usu\u0144\nzaznaczone", "Parametry\nog\u00f3lne", "Info\nprogram",
                                           "Wyb\u00f3r\nramk\u0105", "Odwr\u00f3\u0107\nzaznaczenie", "Siatka", "Wyb\u00f3r\nblokiem"};

    static final String[] helpMessGr ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "\u0391\u03c1\u03c7\u03b9\u03ba\u03ae\n\u03c0\u03c1\u03bf\u03b2\u03bf\u03bb\u03ae",
                                           "\u0396\u03bf\u03c5\u03bc\n\u03c0\u03b1\u03c1\u03ac\u03b8\u03c5\u03c1\u03bf",
                                           "\u0396\u03bf\u03c5\u03bc\n\u03c3\u03c5\u03bd", "\u0396\u03bf\u03c5\u03bc\n\u03c0\u03bb\u03b7\u03bd",
                                           "\u0396\u03bf\u03c5\u03bc\n\u03c4\u03c1\u03bf\u03c7\u03cc\u03c2",
                                           "\u039c\u03b5\u03c4\u03b1\u03c4\u03cc\u03c0\u03b9\u03c3\u03b7\nglobal",
                                           "\u03a0\u03bb\u03b7\u03c1\u03bf\u03c6\n\u03b1\u03bd\u03c4\u03b9\u03ba\u03b5\u03b9\u03bc\u03ad\u03bd\u03bf\u03c5",
                                           "\u03a3\u03c5\u03bd\u03c4\u03b5\u03c4\u03b1\u03b3\u03bc\u03ad\u03bd\u03b5\u03c2",
                                           "\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae\n\u03c0\u03b1\u03c1\u03b1\u03b8\u03cd\u03c1\u03bf\u03c5",
                                           "\u0391\u03bd\u03b1\u03c3\u03c7\u03b5\u03b4\u03af\u03b1\u03c3\u03b7",
                                           "\u0396\u03bf\u03c5\u03bc\n\u03cc\u03bb\u03b1", "\u0389\u03c7\u03bf\u03c2\non/off",
                                           "\u038f\u03c1\u03b1\non/off", "Stop", "\u0392\u03bf\u03ae\u03b8\u03b5\u03b9\u03b1\non/off",
                                           "\u0391\u03c0\u03bf\u03b4\u03bf\u03c7\u03ae", "\u0391\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7",
                                           "\u0395\u03be\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03cc\n\u03b3\u03c1\u03b1\u03bd\u03ac\u03b6\u03b9",
                                           "\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03cc\n\u03b3\u03c1\u03b1\u03bd\u03ac\u03b6\u03b9",
                                           "\u03a4\u03c1\u03bf\u03c7\u03cc\u03c2\n\u03b1\u03bb\u03c5\u03c3\u03af\u03b4\u03b1\u03c2",
                                           "\u03a6\u03b1\u03bd\u03cc\u03c2\n\u03c4\u03c1\u03bf\u03c7\u03cc\u03c2",
                                           "\u03a6\u03b1\u03bd\u03cc\u03c2\n\u03c0\u03b9\u03bd\u03b9\u03cc\u03bd",
                                           "\u03a0\u03bb\u03ae\u03ba\u03c4\u03c1\u03bf\n\u03b1\u03c6\u03b1\u03bb\u03cc\u03c2",
                                           "\u03a3\u03c4\u03b5\u03c1\u03ad\u03c9\u03c3\u03b7\n\u03ba\u03bf\u03c1\u03ce\u03bd\u03b1\u03c2",
                                           "\u039a\u03c1\u03b5\u03bc\u03b1\u03b3\u03b9\u03ad\u03c1\u03b1",
                                           "\u0395\u03be\u03b1\u03b3\u03c9\u03b3\u03ae\nDXF",
                                           "\u0395\u03be\u03b1\u03b3\u03c9\u03b3\u03ae\nISO (CNC)",
                                           "\u0392\u03ad\u03bb\u03b7\n\u03c0\u03bf\u03c1\u03b5\u03af\u03b1\u03c2",
                                           "\u0395\u03bc\u03c6\u03ac\u03bd\u03b9\u03c3\u03b7\n\u03ac\u03ba\u03c1\u03c9\u03bd",
                                           "\u0391\u03bd\u03c4\u03af\u03c3\u03c4\u03c1\u03bf\u03c6\u03b7\n\u03c6\u03bf\u03c1\u03ac",
                                           "\u03a3\u03b7\u03bc\u03b5\u03af\u03b1\n\u03b5\u03bb\u03ad\u03b3\u03c7\u03bf\u03c5",
                                           "\u0391\u03bb\u03c5\u03c3\u03af\u03b4\u03b1\n\u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd",
                                           "\u039a\u03b1\u03b8\u03b1\u03c1\u03b9\u03c3\u03bc\u03cc\u03c2\n\u03b2\u03ac\u03c3\u03b7\u03c2",
                                           "\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae\n\u03b5\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae\u03c2",
                                           "\u0393\u03b5\u03bd\u03b9\u03ba\u03ad\u03c2\n\u03c0\u03b1\u03c1\u03ac\u03bc\u03b5\u03c4\u03c1\u03bf\u03b9",
                                           "\u03a0\u03bb\u03b7\u03c1\u03bf\u03c6\n\u03c0\u03c1\u03bf\u03b3\u03c1",
                                           "\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae\n\u03ba\u03bf\u03c5\u03c4\u03af",
                                           "\u0391\u03bd\u03c4\u03b9\u03c3\u03c4\u03c1\u03bf\u03c6\u03ae\n\u03b5\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae\u03c2",
                                           "\u03a0\u03bb\u03ad\u03b3\u03bc\u03b1",
                                           "\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae\n\u03bc\u03c0\u03bb\u03bf\u03ba"};

    /**
     * Row 9 of helpMess, the language named at position 9.
     */
    static final String[] helpMessRo ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Vedere\nini\u021bial\u0103", "Zoom\nfereastr\u0103", "Zoom\nplus", "Zoom\nminus",
                                           "Zoom\nroti\u021b\u0103", "Pan\nglobal", "Info\nobiect", "Coordonate", "Selec\u021bie\nfereastr\u0103",
                                           "Redesenare", "Zoom\ntot", "Sunet\non/off", "Or\u0103\non/off", "Stop", "Ajutor\non/off", "Validare",
                                           "Respingere", "Angrenaj\nexterior", "Angrenaj\ninterior", "Roat\u0103\nlan\u021b",
                                           "Roat\u0103\nlantern\u0103", "Pinion\nlantern\u0103", "Butuc\nchavetat", "Fixare\ncoroan\u0103",
                                           "Cremalier\u0103", "Export\nDXF", "Export\nISO (CNC)", "S\u0103ge\u021bi\ntraseu",
                                           "Afi\u0219are\nextremit\u0103\u021bi", "Inversare\ndirec\u021bie", "Puncte\ncontrol",
                                           "L\u0103n\u021buire\nentit\u0103\u021bi", "Purgare\nbaz\u0103", "\u0218tergere\nselec\u021bie",
                                           "Parametri\ngenerali", "Info\nprogram", "Selec\u021bie\ncasoret\u0103", "Inversare\nselec\u021bie",
                                           "Gril\u0103", "Selec\u021bie\nbloc"};

    /**
     * Row 10 of helpMess, the language named at position 10.
     */
    static final String[] helpMessCs ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "V\u00fdchoz\u00ed\nzobrazen\u00ed", "Zoom\nokno", "Zoom\nplus", "Zoom\nminus",
                                           "Zoom\nkole\u010dko", "Glob\u00e1ln\u00ed\nposun", "Info\nobjekt", "Sou\u0159adnice",
                                           "V\u00fdb\u011br\nokna", "P\u0159ekreslit", "Zoom\nv\u0161e", "Zvuk\non/off", "\u010cas\non/off",
                                           "Stop", "N\u00e1pov\u011bda\non/off", "P\u0159ijmout", "Odm\u00edtnout",
                                           "Vn\u011bj\u0161\u00ed\nozuben\u00ed", "Vnit\u0159n\u00ed\nozuben\u00ed",
                                           "\u0158et\u011bzov\u00e9\nkolo", "C\u00e9vov\u00e9\nkolo", "C\u00e9vov\u00fd\npastorek",
                                           "N\u00e1boj\ns dr\u00e1\u017ekou", "Upevn\u011bn\u00ed\nkoruny", "Ozuben\u00fd\nh\u0159eben",
                                           "Export\nDXF", "Export\nISO (CNC)", "\u0160ipky\nsm\u011bru", "Zobrazit\nkonce",
                                           "Obr\u00e1tit\nsm\u011br", "\u0158\u00eddic\u00ed\nbody", "Z\u0159et\u011bzit\nentity",
                                           "Vy\u010distit\ndatab\u00e1zi", "Smazat\nv\u00fdb\u011br", "Obecn\u00e9\nparametry", "Info\nprogram",
                                           "V\u00fdb\u011br\nr\u00e1mcem", "Invertovat\nv\u00fdb\u011br", "M\u0159\u00ed\u017eka",
                                           "V\u00fdb\u011br\nbloku"};

    /**
     * Row 11 of helpMess, the language named at position 11. The first 14 entries are split over
     * more source lines than elsewhere, but the positions are unchanged: the home view label is
     * still position 14.
     */
    static final String[] helpMessUa ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar",
                                           "\u041f\u043e\u0447\u0430\u0442\u043a\u043e\u0432\u0438\u0439\n\u0432\u0438\u0433\u043b\u044f\u0434",
                                           "\u041c\u0430\u0441\u0448\u0442\u0430\u0431\n\u0432\u0456\u043a\u043d\u0430",
                                           "\u041c\u0430\u0441\u0448\u0442\u0430\u0431\n\u043f\u043b\u044e\u0441",
                                           "\u041c\u0430\u0441\u0448\u0442\u0430\u0431\n\u043c\u0456\u043d\u0443\u0441",
                                           "\u041c\u0430\u0441\u0448\u0442\u0430\u0431\n\u043a\u043e\u043b\u0456\u0449\u0430\u0442\u043a\u043e",
                                           "\u041f\u0430\u043d\u043e\u0440\u0430\u043c\u0443\u0432\u0430\u043d\u043d\u044f\nglobal",
                                           "\u0406\u043d\u0444\u043e\n\u043e\u0431'\u0454\u043a\u0442",
                                           "\u041a\u043e\u043e\u0440\u0434\u0438\u043d\u0430\u0442\u0438",
                                           "\u0412\u0438\u0431\u0456\u0440\n\u0432\u0456\u043a\u043d\u0430",
                                           "\u041f\u0435\u0440\u0435\u043c\u0430\u043b\u044e\u0432\u0430\u0442\u0438",
                                           "\u041c\u0430\u0441\u0448\u0442\u0430\u0431\n\u0432\u0441\u0435", "\u0417\u0432\u0443\u043a\non/off",
                                           "\u0427\u0430\u0441\non/off", "\u0421\u0442\u043e\u043f",
                                           "\u0414\u043e\u0432\u0456\u0434\u043a\u0430\non/off",
                                           "\u041f\u0440\u0438\u0439\u043d\u044f\u0442\u0438",
                                           "\u0412\u0456\u0434\u0445\u0438\u043b\u0438\u0442\u0438",
                                           "\u0417\u043e\u0432\u043d\u0456\u0448\u043d\u044f\n\u0448\u0435\u0441\u0442\u0435\u0440\u043d\u044f",
                                           "\u0412\u043d\u0443\u0442\u0440\u0456\u0448\u043d\u044f\n\u0448\u0435\u0441\u0442\u0435\u0440\u043d\u044f",
                                           "\u041b\u0430\u043d\u0446\u044e\u0433\u043e\u0432\u0435\n\u043a\u043e\u043b\u0435\u0441\u043e",
                                           "\u0426\u0456\u0432\u043a\u043e\u0432\u0435\n\u043a\u043e\u043b\u0435\u0441\u043e",
                                           "\u0426\u0456\u0432\u043a\u043e\u0432\u0438\u0439\n\u043f\u0430\u0442\u043e\u0440\u043e\u043a",
                                           "\u0412\u0442\u0443\u043b\u043a\u0430\n\u0448\u043b\u0456\u0446\u0435\u0432\u0430",
                                           "\u0424\u0456\u043a\u0441\u0430\u0446\u0456\u044f\n\u043a\u043e\u0440\u043e\u043d\u0438",
                                           "\u0417\u0443\u0431\u0447\u0430\u0441\u0442\u0430\n\u0440\u0435\u0439\u043a\u0430",
                                           "\u0415\u043a\u0441\u043f\u043e\u0440\u0442\nDXF",
                                           "\u0415\u043a\u0441\u043f\u043e\u0440\u0442\nISO (\u0427\u041f\u0423)",
                                           "\u0421\u0442\u0440\u0456\u043b\u043a\u0438\n\u043d\u0430\u043f\u0440\u044f\u043c\u043a\u0443",
                                           "\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u0438\n\u043a\u0456\u043d\u0446\u0456",
                                           "\u0417\u043c\u0456\u043d\u0438\u0442\u0438\n\u043d\u0430\u043f\u0440\u044f\u043c\u043e\u043a",
                                           "\u041a\u043e\u043d\u0442\u0440\u043e\u043b\u044c\u043d\u0456\n\u0442\u043e\u0447\u043a\u0438",
                                           "\u041b\u0430\u043d\u0446\u044e\u0433\n\u0435\u043b\u0435\u043c\u0435\u043d\u0442\u0456\u0432",
                                           "\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u0438\n\u0431\u0430\u0437\u0443",
                                           "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438\n\u0432\u0438\u0431\u0440\u0430\u043d\u0435",
                                           "\u0417\u0430\u0433\u0430\u043b\u044c\u043d\u0456\n\u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u0438",
                                           "\u0406\u043d\u0444\u043e\n\u043f\u0440\u043e\u0433\u0440\u0430\u043c\u0430",
                                           "\u0412\u0438\u0431\u0456\u0440\n\u0440\u0430\u043c\u043a\u043e\u044e",
                                           "\u0406\u043d\u0432\u0435\u0440\u0442\u0443\u0432\u0430\u0442\u0438\n\u0432\u0438\u0431\u0456\u0440",
                                           "\u0421\u0456\u0442\u043a\u0430",
                                           "\u0412\u0438\u0431\u0456\u0440\n\u0431\u043b\u043e\u043a\u043e\u043c"};

    /**
     * Row 12 of helpMess, the language named at position 12.
     */
    static final String[] helpMessSv ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Initial\nvy", "Zoom\nf\u00f6nster", "Zoom\nin", "Zoom\nut", "Zoom\nhjul", "Panora\nglobal",
                                           "Objekt\ninfo", "Koordinater", "F\u00f6nster\nurval", "Rita om", "Zoom\nallt", "Ljud\np\u00e5/av",
                                           "Tid\np\u00e5/av", "Stopp", "Hj\u00e4lp\np\u00e5/av", "Acceptera", "Avvisa", "Externt\nkugghjul",
                                           "Internt\nkugghjul", "Kedjehjul", "Lykt\nhjul", "Lykt\npinjong", "Splines\nav", "Kron\nf\u00e4stning",
                                           "Kuggst\u00e5ng", "Export\nDXF", "Export\nISO (CNC)", "Riktnings\npilar", "Visa\n\u00e4ndpunkter",
                                           "Invertera\nriktning", "Kontroll\npunkter", "Kedja\nenheter", "Rensa\ndatabas", "Ta bort\nvalda",
                                           "Allm\u00e4nna\nparametrar", "Program\ninfo", "Rut\nmarkering", "Invertera\nmarkering", "Rutn\u00e4t",
                                           "Block\nmarkering"};

    /**
     * Row 13 of helpMess, the last row, the language named at position 13. A fifteenth language
     * would need its name added at position 14 of every table, which would shift all the labels
     * after it.
     */
    static final String[] helpMessHu ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Kezd\u0151\nn\u00e9zet", "Ablak\nnagy\u00edt\u00e1s", "Nagy\u00edt\u00e1s\n+",
                                           "Kicsiny\u00edt\u00e9s\n-", "G\u00f6rg\u0151s\nnagy\u00edt\u00e1s", "Pan\nglob\u00e1lis",
                                           "Objektum\ninfo", "Koordin\u00e1t\u00e1k", "Ablak\nkiv\u00e1laszt\u00e1s", "\u00dajrarajzol",
                                           "Mindet\nnagy\u00edt", "Hang\nbe/ki", "Id\u0151\nbe/ki", "Stop", "S\u00fag\u00f3\nbe/ki",
                                           "Elfogad\u00e1s", "Elutas\u00edt\u00e1s", "K\u00fcls\u0151\nfogasker\u00e9k",
                                           "Bels\u0151\nfogasker\u00e9k", "L\u00e1ncker\u00e9k", "L\u00e1mp\u00e1s\nker\u00e9k",
                                           "L\u00e1mp\u00e1s\npinion", "Hornyolt\nagy", "Koszor\u00fa\nr\u00f6gz\u00edt\u00e9s", "Fogasl\u00e9c",
                                           "Export\nDXF", "Export\nISO (CNC)", "Ir\u00e1ny\nnyilak", "V\u00e9gpontok\nmutat\u00e1sa",
                                           "Ir\u00e1ny\nmegford\u00edt\u00e1s", "Vez\u00e9rl\u0151\npontok", "Entit\u00e1sok\nl\u00e1ncol\u00e1sa",
                                           "Adatb\u00e1zis\ntiszt\u00edt\u00e1s", "Kiv\u00e1lasztott\nt\u00f6rl\u00e9se",
                                           "\u00c1ltal\u00e1nos\nparam\u00e9terek", "Program\ninfo", "Kijel\u00f6l\u00e9s\nt\u00e9glalappal",
                                           "Kijel\u00f6l\u00e9s\ninvert\u00e1l\u00e1sa", "R\u00e1cs", "Kijel\u00f6l\u00e9s\nblokk\u00e9nt"};

    /**
     * Row order is the language index. Row k must be the table whose position k holds that table's
     * own language name, from Français at 0 to Magyar at 13.
     */
    static final String[][] helpMess ={helpMessFr, helpMessGb, helpMessDe, helpMessEs,helpMessIt, helpMessPt, helpMessNdl, helpMessPl, helpMessGr,helpMessRo, helpMessCs,  helpMessUa, helpMessSv, helpMessHu};


    /**
     * yesMess gets 2000, not 2001, because numMess++ yields the value before the increment. Each
     * later name takes the next number.
     */
    static int baseMess = 2000,  numMess = baseMess, yesMess = numMess++, noMess=numMess++, exitMess = numMess++, confirmMess = numMess++,
               isoFileMess = numMess++, dxfFileMess = numMess++,  isoFileGeneratedMess=numMess++, dxfFileGeneratedMess=numMess++,
               isoFileDescMess = numMess++, dxfFileDescMess = numMess++, errorReadingFileMess = numMess++, errorCreatingFileMess = numMess++,
               cancelMess = numMess++, saveMess = numMess++, infoMess=numMess++, authorMess = numMess++, okMess = numMess++, pirateMess = numMess++,
               engrextMess = numMess++, engrintMess = numMess++, chainWheelMess=numMess++, lanternPignMess = numMess++,
               rouelanternMess = numMess++, hubMess = numMess++, crownMess=numMess++, confDeleteMess = numMess++, parameterMess = numMess++,
               xapprochMess=numMess++, yapprochMess=numMess++, speedMess=numMess++, powerMess=numMess++, headerCaoMess=numMess++,
               headerCmdMess = numMess++, headerTextMess = numMess++, caoMess = numMess++,
               faoMess = numMess++, dtoolMess=numMess++, gapMess=numMess++, nbinterpoMess=numMess++, stepMess=numMess++, diamrollMess=numMess++, zpinionMess=numMess++,
                zwheelMess=numMess++, diampinionMess=numMess++, diamwheelMess=numMess++,
               moduleMess=numMess++, offsetMess=numMess++, diamholeMess=numMess++, numberMess=numMess++, diamextMess=numMess++,
               diamintMess=numMess++, diampositMess=numMess++, widthMess=numMess++, heightMess=numMess++, confdelselectedMess=numMess++, confreverseMess=numMess++, futureversionMess = numMess++,
               precisionMess = numMess++, cutMess = numMess++, millMess = numMess++, maxspeedMess = numMess++, workzMess = numMess++, noworkzMess = numMess++, thicknessMess = numMess++,
               cremextMess = numMess++, zcremMess = numMess++, angleTwistMess = numMess++;

    /**
     * The ids are listed in declaration order, and yesMess equals baseMess, so messIdent[i] ==
     * baseMess + i. Position i of every message table is the text for messIdent[i].
     */
    static int[] messIdent =  {yesMess, noMess, exitMess, confirmMess, isoFileMess, dxfFileMess, isoFileGeneratedMess, dxfFileGeneratedMess,
                                    isoFileDescMess, dxfFileDescMess, errorReadingFileMess, errorCreatingFileMess, cancelMess, saveMess, infoMess, authorMess, okMess,
                                    pirateMess, engrextMess, engrintMess, chainWheelMess, lanternPignMess, rouelanternMess, hubMess, crownMess, confDeleteMess,
                                   parameterMess, xapprochMess, yapprochMess, speedMess, powerMess, headerCaoMess, headerCmdMess, headerTextMess,
                                   caoMess, faoMess, dtoolMess, gapMess, nbinterpoMess, stepMess, diamrollMess, zpinionMess, zwheelMess,
                                   diampinionMess, diamwheelMess, moduleMess, offsetMess, diamholeMess, numberMess, diamextMess,
                                   diamintMess, diampositMess, widthMess, heightMess, confdelselectedMess, confreverseMess, futureversionMess,
                                   precisionMess,  cutMess, millMess, maxspeedMess, workzMess, noworkzMess, thicknessMess, cremextMess, zcremMess, angleTwistMess};

    /**
     * Row 0 of allMessages, in the language named at position 0 of the help tables. Its 67 strings
     * pair by position with messIdent.
     */
    static final String[] messFr ={"oui", "non", "Sortie du programme", "Confirmez", "fichiers CNC \u00e0 cr\u00e9er",
                                         "fichiers DXF \u00e0 cr\u00e9er", "fichier CNC g\u00e9n\u00e9r\u00e9: ",
                                         "fichier DXF g\u00e9n\u00e9r\u00e9: ", "Fichiers CN ISO (cnc)", "Fichiers CAO (dxf)",
                                         "impossible de lire le fichier: ", "impossible d'\u00e9crire le fichier: ", "Annuler", "Enregistrer",
                                         "\u00c0 propos", "Auteur : Jean Dupont\nwww.engrenages.example", "OK",
                                         "Version pirat\u00e9e\ndu logiciel.\nRemettez le vrai nom\nde l'auteur!", "Engrenage\next\u00e9rieur",
                                         "Engrenage\nint\u00e9rieur", "Roue \u00e0 cha\u00eene", "Pignon lanterne", "Roue pour\npignon lanterne",
                                         "Moyeu\nclavet\u00e9", "Fixation\ncouronne", "Effacement de tout !",
                                         "Param\u00e8tres\ng\u00e9n\u00e9raux", "X approche: ", "Y approche: ", "Vitesse: ", "Puissance: ",
                                         "Dessin", "Commandes", "Informations", "CAO: ", "FAO: ", "diam\u00e8tre outil: ", "Jeu: ",
                                         "Nombre de points: ", "Pas: ", "diam\u00e8tre rouleau: ", "Z pignon: ", "Z roue: ", "dp pignon: ",
                                         "dp roue: ", "module: ", "d\u00e9port: ", "diam. per\u00e7age: ", "nombre: ", "diam. ext.: ",
                                         "diam. int.: ", "diam. position: ", "largeur: ", "hauteur: ", "Effacement des entit\u00e9s",
                                         "Changer le sens de parcours", "version future !", "precision CN: ", "decoupage: ", "fraisage: ",
                                         "maxi. vitesse: ", "z gravage: ", "z securite: ", "hauteur cr\u00e9maill\u00e8re: ",
                                         "Cr\u00e9maill\u00e8re", "Z Cr\u00e9maill\u00e8re: ", "Angle d'h\u00e9lice:"};

    /**
     * Row 1 of allMessages. Some entries hold several \n breaks, so a message can span more than
     * two lines.
     */
    static final String[] messGb ={"yes", "no", "Exit program", "Confirm", "ISO files to create", "DXF files to create",
                                         "ISO file generated: ", "DXF file generated: ", "ISO CNC files (cnc)", "CAD DXF files (dxf)",
                                         "unable to read file: ", "unable to create file: ", "Cancel", "Save", "About",
                                         "Author: Jean Dupont\nwww.engrenages.example", "OK",
                                         "Pirated version\nof the software.\nRestore the real\nauthor's name!", "External gear", "Internal gear",
                                         "Chain wheel", "Lantern pinion", "Wheel for\nlantern pinion", "Keyed hub", "Crown fixation",
                                         "Delete everything!", "General\nparameters", "X approach: ", "Y approach: ", "Speed: ", "Power: ",
                                         "Drawings", "Commands", "Information", "CAD: ", "CAM: ", "Tool diameter: ", "Clearance: ",
                                         "Number of points: ", "Step: ", "Roller diameter: ", "Z pinion: ", "Z wheel: ", "dp pinion: ",
                                         "dp wheel: ", "module: ", "offset: ", "Drilling diameter: ", "Number: ", "External diameter: ",
                                         "Internal diameter: ", "Positioning diameter: ", "Width: ", "Height: ", "Delete selected entities",
                                         "Reverse direction", "future version !", "CNC precision: ", "cutting: ", "milling: ", "max. speed: ",
                                         "z engrave: ", "z secure: ", "rack height: ", "Rack", "Z Rack: ", "Twist pitch's angle: "};

    /**
     * Row 2 of allMessages, paired by position with messIdent.
     */
    static final String[] messDe ={"Ja", "Nein", "Programm beenden", "Best\u00e4tigen", "ISO-Dateien erstellen",
                                      "DXF-Dateien erstellen", "ISO-Datei generiert: ", "DXF-Datei generiert: ", "ISO CNC-Dateien (cnc)",
                                      "CAD DXF-Dateien (dxf)", "Datei kann nicht gelesen werden: ", "Datei kann nicht erstellt werden: ",
                                      "Abbrechen", "Speichern", "Info", "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                      "Raubkopierte Version\ndes Programms.\nStellen Sie den echten\nAutorennamen wieder her!",
                                      "Au\u00dfenzahnrad", "Innenzahnrad", "Kettenrad", "Triebstockritzel", "Rad f\u00fcr Triebstock",
                                      "Passfedernabe", "Kronenfixierung", "Alles l\u00f6schen!", "Allgemeine\nParameter", "X-Anfahrt: ",
                                      "Y-Anfahrt: ", "Geschwindigkeit: ", "Leistung: ", "Zeichnungen", "Befehle", "Informationen", "CAD: ",
                                      "CAM: ", "Werkzeugdurchmesser: ", "Spiel: ", "Punktanzahl: ", "Schritt: ", "Rollendurchmesser: ",
                                      "Z-Ritzel: ", "Z-Rad: ", "dp Ritzel: ", "dp Rad: ", "Modul: ", "Versatz: ", "Bohrdurchmesser: ",
                                      "Anzahl: ", "Au\u00dfendurchmesser: ", "Innendurchmesser: ", "Position-Durchm.: ", "Breite: ",
                                      "H\u00f6he: ", "Elemente l\u00f6schen", "Pfadrichtung umkehren", "Zuk\u00fcnftige Version!",
                                      "CNC-Pr\u00e4zision: ", "Schneiden: ", "Fr\u00e4sen: ", "Max. Geschwindigkeit: ", "Gravurtiefe: ",
                                      "Sicherheits-Z: ", "Zahnstangendicke: ", "Zahnstange", "Z-Zahnstange: ", "Winkel der Drallsteigung: "};


    /**
     * Row 3 of allMessages, paired by position with messIdent.
     */
    static final String[] messEs ={"S\u00ed", "No", "Salir del programa", "Confirmar", "Crear archivos ISO",
                                      "Crear archivos DXF", "Archivo ISO generado: ", "Archivo DXF generado: ", "Archivos CNC ISO (cnc)",
                                      "Archivos CAD DXF (dxf)", "Imposible leer archivo: ", "Imposible crear archivo: ", "Cancelar",
                                      "Guardar", "Acerca de", "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                      "Versi\u00f3n pirata\ndel software.\n\u00a1Restaure el nombre\ndel autor real!", "Engranaje exterior",
                                      "Engranaje interior", "Rueda de cadena", "Pi\u00f1\u00f3n linterna", "Rueda para linterna",
                                      "Cubo chavetado", "Fijaci\u00f3n corona", "\u00a1Borrar todo!", "Par\u00e1metros\ngenerales",
                                      "Aproximaci\u00f3n X: ", "Aproximaci\u00f3n Y: ", "Velocidad: ", "Potencia: ", "Dibujos", "Comandos",
                                      "Informaci\u00f3n", "CAD: ", "CAM: ", "Di\u00e1metro herramienta: ", "Juego: ",
                                      "N\u00famero de puntos: ", "Paso: ", "Di\u00e1metro rodillo: ", "Z pi\u00f1\u00f3n: ", "Z rueda: ",
                                      "dp pi\u00f1\u00f3n: ", "dp rueda: ", "M\u00f3dulo: ", "Desplazamiento: ", "Di\u00e1m. taladro: ",
                                      "N\u00famero: ", "Di\u00e1m. exterior: ", "Di\u00e1m. interior: ", "Di\u00e1m. posici\u00f3n: ",
                                      "Anchura: ", "Altura: ", "Borrar elementos", "Invertir direcci\u00f3n", "\u00a1Versi\u00f3n futura!",
                                      "Precisi\u00f3n CNC: ", "Corte: ", "Fresado: ", "Vel. m\u00e1x.: ", "Prof. grabado: ", "Z seguridad: ",
                                      "Espesor cremallera: ", "Cremallera", "Z Cremallera: ", "\u00c1ngulo de h\u00e9lice: "};


    /**
     * Row 4 of allMessages, which is index 4. It must match the language at position 4 of the help
     * tables, not this table's place in the source.
     */
    static final String[] messPt ={"Sim", "N\u00e3o", "Sair do programa", "Confirmar", "Criar arquivos ISO",
                                      "Criar arquivos DXF", "Arquivo ISO gerado: ", "Arquivo DXF gerado: ", "Arquivos CNC ISO (cnc)",
                                      "Arquivos CAD DXF (dxf)", "Imposs\u00edvel ler arquivo: ", "Imposs\u00edvel criar arquivo: ",
                                      "Cancelar", "Salvar", "Info", "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                      "Vers\u00e3o pirata\ndo software.\nRestaure o nome\ndo autor real!", "Engrenagem externa",
                                      "Engrenagem interna", "Roda de corrente", "Pinh\u00e3o lanterna", "Roda para lanterna",
                                      "Cubo chavetado", "Fixa\u00e7\u00e3o da coroa", "Apagar tudo!", "Par\u00e2metros\ngerais",
                                      "Aproxima\u00e7\u00e3o X: ", "Aproxima\u00e7\u00e3o Y: ", "Velocidade: ", "Pot\u00eancia: ", "Desenhos",
                                      "Comandos", "Informa\u00e7\u00f5es", "CAD: ", "CAM: ", "Di\u00e2m. ferramenta: ", "Folga: ",
                                      "N\u00famero de pontos: ", "Passo: ", "Di\u00e2m. rolo: ", "Z pinh\u00e3o: ", "Z roda: ",
                                      "dp pinh\u00e3o: ", "dp roda: ", "m\u00f3dulo: ", "offset: ", "Di\u00e2m. furo: ", "N\u00famero: ",
                                      "Di\u00e2m. externo: ", "Di\u00e2m. interno: ", "Di\u00e2m. posi\u00e7\u00e3o: ", "Largura: ",
                                      "Altura: ", "Apagar entidades", "Inverter dire\u00e7\u00e3o", "Vers\u00e3o futura!",
                                      "Precis\u00e3o CNC: ", "Corte: ", "Fresagem: ", "Vel. m\u00e1x.: ", "Prof. grava\u00e7\u00e3o: ",
                                      "Z seguran\u00e7a: ", "Espessura cremalheira: ", "Cremalheira", "Z Cremalheira: ",
                                      "\u00c2ngulo de h\u00e9lice: "};


    /**
     * Row 5 of allMessages, index 5. The source lists this table after row 4's, but allMessages
     * fixes the order, not the declaration order.
     */
    static final String[] messIt ={"S\u00ec", "No", "Esci dal programma", "Conferma", "Crea file ISO", "Crea file DXF",
                                      "File ISO generato: ", "File DXF generato: ", "File ISO CNC (cnc)", "File DXF CAD (dxf)",
                                      "Impossibile leggere il file: ", "Impossibile creare il file: ", "Annulla", "Salva", "Info",
                                      "Autore: Jean Dupont\nwww.engrenages.example", "OK",
                                      "Versione piratata\ndel software.\nRipristina il vero\nnome dell'autore!", "Ingranaggio esterno",
                                      "Ingranaggio interno", "Ruota catena", "Pignone a lanterna", "Ruota per lanterna", "Mozzo chiavetta",
                                      "Fissaggio corona", "Cancella tutto!", "Parametri\ngenerali", "Approccio X: ", "Approccio Y: ",
                                      "Velocit\u00e0: ", "Potenza: ", "Disegni", "Comandi", "Informazioni", "CAD: ", "CAM: ",
                                      "Diametro utensile: ", "Gioco: ", "Numero punti: ", "Passo: ", "Diametro rullo: ", "Z pignone: ",
                                      "Z ruota: ", "dp pignone: ", "dp ruota: ", "modulo: ", "offset: ", "Diam. foratura: ", "Numero: ",
                                      "Diam. esterno: ", "Diam. interno: ", "Diam. posiz.: ", "Larghezza: ", "Altezza: ", "Elimina elementi",
                                      "Inverti direzione", "Versione futura!", "Precisione CNC: ", "Taglio: ", "Fresatura: ", "Vel. max: ",
                                      "Prof. incisione: ", "Z sicurezza: ", "Spessore cremagliera: ", "Cremagliera", "Z Cremagliera: ",
                                      "Angolo di elica: "};

    /**
     * Row 7 of allMessages, paired by position with messIdent.
     */
    static final String[] messPl ={"Tak", "Nie", "Wyjd\u017a z programu", "Potwierd\u017a", "Utw\u00f3rz pliki ISO",
                                      "Utw\u00f3rz pliki DXF", "Plik ISO wygenerowany: ", "Plik DXF wygenerowany: ", "Pliki ISO CNC (cnc)",
                                      "Pliki CAD DXF (dxf)", "Nie mo\u017cna odczyta\u0107 pliku: ", "Nie mo\u017cna utworzy\u0107 pliku: ",
                                      "Anuluj", "Zapisz", "Informacje", "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                      "Piracka wersja\noprogramowania.\nPrzywr\u00f3\u0107 prawdziw\u0105\nnazw\u0119 autora!",
                                      "Ko\u0142o zewn\u0119trzne", "Ko\u0142o wewn\u0119trzne", "Ko\u0142o \u0142a\u0144cuchowe",
                                      "Z\u0119bnik latarniowy", "Ko\u0142o dla latarni", "Piasta z wpustem", "Mocowanie korony",
                                      "Usu\u0144 wszystko!", "Parametry\nog\u00f3lne", "Podej\u015bcie X: ", "Podej\u015bcie Y: ",
                                      "Pr\u0119dko\u015b\u0107: ", "Moc: ", "Rysunki", "Polecenia", "Informacje", "CAD: ", "CAM: ",
                                      "\u015arednica narz\u0119dzia: ", "Luz: ", "Liczba punkt\u00f3w: ", "Krok: ", "\u015arednica rolki: ",
                                      "Z z\u0119bnik: ", "Z ko\u0142o: ", "dp z\u0119bnik: ", "dp ko\u0142o: ", "modu\u0142: ", "offset: ",
                                      "\u015ar. otworu: ", "Liczba: ", "\u015ar. zewn\u0119trzna: ", "\u015ar. wewn\u0119trzna: ",
                                      "\u015ar. pozycji: ", "Szeroko\u015b\u0107: ", "Wysoko\u015b\u0107: ", "Usu\u0144 elementy",
                                      "Odwr\u00f3\u0107 kierunek", "Przysz\u0142a wersja!", "Precyzja CNC: ", "Ci\u0119cie: ", "Frezowanie: ",
                                      "Max pr\u0119dko\u015b\u0107: ", "G\u0142\u0119boko\u015b\u0107 grawer.: ", "Z bezpiecze\u0144stwa: ",
                                      "Grubo\u015b\u0107 listwy: ", "Listwa z\u0119bata", "Z Listwa z\u0119bata: ",
                                      "K\u0105t skr\u0119cenia: "};

    /**
     * Row 6 of allMessages, paired by position with messIdent.
     */
    static final String[] messNdl ={"Ja", "Nee", "Programma afsluiten", "Bevestigen", "ISO bestanden maken",
                                       "DXF bestanden maken", "ISO bestand gegenereerd: ", "DXF bestand gegenereerd: ",
                                       "ISO CNC bestanden (cnc)", "CAD DXF bestanden (dxf)", "Bestand kan niet lezen: ",
                                       "Bestand kan niet maken: ", "Annuleren", "Opslaan", "Info", "Auteur: Jean Dupont\nwww.engrenages.example",
                                       "OK", "Gepirate versie\nvan software.\nHerstel de echte\nnaam van auteur!", "Extern tandwiel",
                                       "Binnen tandwiel", "Kettingwiel", "Lantaarn pion", "Lantaarn wiel", "Naaf spiebaan",
                                       "Kroon bevestiging", "Alles wissen!", "Algemene\nParameters", "X aanloop: ", "Y aanloop: ",
                                       "Snelheid: ", "Vermogen: ", "Tekeningen", "Commando's", "Informatie", "CAD: ", "CAM: ",
                                       "Gereedschap diam.: ", "Speling: ", "Aantal punten: ", "Stap: ", "Rol diam.: ", "Z pion: ", "Z wiel: ",
                                       "dp pion: ", "dp wiel: ", "module: ", "offset: ", "Boor diam.: ", "Aantal: ", "Ext. diam.: ",
                                       "Int. diam.: ", "Pos. diam.: ", "Breedte: ", "Hoogte: ", "Wis entiteiten", "Keer richting",
                                       "Toekomstige versie!", "CNC precisie: ", "Snijden: ", "Frezen: ", "Max. snelheid: ", "Graveer diepte: ",
                                       "Veiligheid Z: ", "Dikte tandheugel: ", "Tandheugel", "Z Tandheugel: ", "Draaihoek: "};

    static final String[] messGr ={"\u039d\u03b1\u03b9", "\u038c\u03c7\u03b9",
                                        "\u0388\u03be\u03bf\u03b4\u03bf\u03c2 \u03c0\u03c1\u03bf\u03b3\u03c1\u03ac\u03bc\u03bc\u03b1\u03c4\u03bf\u03c2",
                                        "\u0395\u03c0\u03b9\u03b2\u03b5\u03b2\u03b1\u03af\u03c9\u03c3\u03b7",
                                        "\u0394\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1 ISO",
                                        "\u0394\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1 DXF",
                                        "ISO \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5: ",
                                        "DXF \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5: ",
                                        "\u0391\u03c1\u03c7\u03b5\u03af\u03b1 CNC ISO (cnc)",
                                        "\u0391\u03c1\u03c7\u03b5\u03af\u03b1 CAD DXF (dxf)",
                                        "\u0391\u03b4\u03cd\u03bd\u03b1\u03c4\u03b7 \u03b1\u03bd\u03ac\u03b3\u03bd\u03c9\u03c3\u03b7 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5: ",
                                        "\u0391\u03b4\u03cd\u03bd\u03b1\u03c4\u03b7 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5: ",
                                        "\u0386\u03ba\u03c5\u03c1\u03bf", "\u0391\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7",
                                        "\u03a0\u03bb\u03b7\u03c1\u03bf\u03c6\u03bf\u03c1\u03af\u03b5\u03c2",
                                        "\u03a3\u03c5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ad\u03b1\u03c2: Jean Dupont\nwww.engrenages.example", "OK",
                                        "\u03a0\u03b5\u03b9\u03c1\u03b1\u03c4\u03b9\u03ba\u03ae \u03ad\u03ba\u03b4\u03bf\u03c3\u03b7\n\u03bb\u03bf\u03b3\u03b9\u03c3\u03bc\u03b9\u03ba\u03bf\u03cd.\n\u0395\u03c0\u03b1\u03bd\u03b1\u03c6\u03ad\u03c1\u03b5\u03c4\u03b5 \u03c4\u03bf \u03cc\u03bd\u03bf\u03bc\u03b1\n\u03c4\u03bf\u03c5 \u03c0\u03c1\u03b1\u03b3\u03bc\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd \u03c3\u03c5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ad\u03b1!",
                                        "\u0395\u03be\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03cc \u03b3\u03c1\u03b1\u03bd\u03ac\u03b6\u03b9",
                                        "\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03cc \u03b3\u03c1\u03b1\u03bd\u03ac\u03b6\u03b9",
                                        "\u03a4\u03c1\u03bf\u03c7\u03cc\u03c2 \u03b1\u03bb\u03c5\u03c3\u03af\u03b4\u03b1\u03c2",
                                        "\u03a6\u03b1\u03bd\u03cc\u03c2 \u03c0\u03b9\u03bd\u03b9\u03cc\u03bd",
                                        "\u03a6\u03b1\u03bd\u03cc\u03c2 \u03c4\u03c1\u03bf\u03c7\u03cc\u03c2",
                                        "\u03a0\u03bb\u03ae\u03ba\u03c4\u03c1\u03bf \u03b1\u03c6\u03b1\u03bb\u03cc\u03c2",
                                        "\u03a3\u03c4\u03b5\u03c1\u03ad\u03c9\u03c3\u03b7 \u03ba\u03bf\u03c1\u03ce\u03bd\u03b1\u03c2",
                                        "\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae \u03cc\u03bb\u03c9\u03bd!",
                                        "\u0393\u03b5\u03bd\u03b9\u03ba\u03ad\u03c2\n\u03a0\u03b1\u03c1\u03ac\u03bc\u03b5\u03c4\u03c1\u03bf\u03b9",
                                        "\u03a0\u03c1\u03bf\u03c3\u03ad\u03b3\u03b3\u03b9\u03c3\u03b7 X: ",
                                        "\u03a0\u03c1\u03bf\u03c3\u03ad\u03b3\u03b3\u03b9\u03c3\u03b7 Y: ",
                                        "\u03a4\u03b1\u03c7\u03cd\u03c4\u03b7\u03c4\u03b1: ", "\u0399\u03c3\u03c7\u03cd\u03c2: ",
                                        "\u03a3\u03c7\u03ad\u03b4\u03b9\u03b1", "\u0395\u03bd\u03c4\u03bf\u03bb\u03ad\u03c2",
                                        "\u03a0\u03bb\u03b7\u03c1\u03bf\u03c6\u03bf\u03c1\u03af\u03b5\u03c2", "CAD: ", "CAM: ",
                                        "\u0394\u03b9\u03ac\u03bc. \u03b5\u03c1\u03b3\u03b1\u03bb\u03b5\u03af\u03bf\u03c5: ",
                                        "\u03a4\u03b6\u03cc\u03b3\u03bf\u03c2: ",
                                        "\u0391\u03c1\u03b9\u03b8\u03bc\u03cc\u03c2 \u03c3\u03b7\u03bc\u03b5\u03af\u03c9\u03bd: ",
                                        "\u0392\u03ae\u03bc\u03b1: ", "\u0394\u03b9\u03ac\u03bc. \u03c1\u03bf\u03bb\u03bf\u03cd: ",
                                        "Z \u03c0\u03b9\u03bd\u03b9\u03cc\u03bd: ", "Z \u03c4\u03c1\u03bf\u03c7\u03cc\u03c2: ",
                                        "dp \u03c0\u03b9\u03bd\u03b9\u03cc\u03bd: ", "dp \u03c4\u03c1\u03bf\u03c7\u03cc\u03c2: ", "module: ",
                                        "offset: ", "\u0394\u03b9\u03ac\u03bc. \u03c4\u03c1\u03cd\u03c0\u03b1\u03c2: ",
                                        "\u0391\u03c1\u03b9\u03b8\u03bc\u03cc\u03c2: ", "\u0395\u03be\u03c9\u03c4. \u03b4\u03b9\u03ac\u03bc.: ",
                                        "\u0395\u03c3\u03c9\u03c4. \u03b4\u03b9\u03ac\u03bc.: ",
                                        "\u0394\u03b9\u03ac\u03bc. \u03b8\u03ad\u03c3\u03b7\u03c2: ", "\u03a0\u03bb\u03ac\u03c4\u03bf\u03c2: ",
                                        "\u038e\u03c8\u03bf\u03c2: ",
                                        "\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd",
                                        "\u0391\u03bd\u03c4\u03af\u03c3\u03c4\u03c1\u03bf\u03c6\u03b7 \u03c6\u03bf\u03c1\u03ac",
                                        "\u039c\u03b5\u03bb\u03bb\u03bf\u03bd\u03c4\u03b9\u03ba\u03ae \u03ad\u03ba\u03b4\u03bf\u03c3\u03b7!",
                                        "\u0391\u03ba\u03c1\u03af\u03b2\u03b5\u03b9\u03b1 CNC: ", "\u039a\u03bf\u03c0\u03ae: ",
                                        "\u03a6\u03c1\u03b5\u03b6\u03ac\u03c1\u03b9\u03c3\u03bc\u03b1: ",
                                        "\u039c\u03ad\u03b3. \u03c4\u03b1\u03c7\u03cd\u03c4\u03b7\u03c4\u03b1: ",
                                        "\u0392\u03ac\u03b8\u03bf\u03c2 \u03c7\u03ac\u03c1\u03b1\u03be\u03b7\u03c2: ",
                                        "Z \u03b1\u03c3\u03c6\u03b1\u03bb\u03b5\u03af\u03b1\u03c2: ",
                                        "\u03a0\u03ac\u03c7\u03bf\u03c2 \u03ba\u03c1\u03b5\u03bc\u03b1\u03b3\u03b9\u03ad\u03c1\u03b1\u03c2: ",
                                        "\u039a\u03c1\u03b5\u03bc\u03b1\u03b3\u03b9\u03ad\u03c1\u03b1",
                                        "Z \u039a\u03c1\u03b5\u03bc\u03b1\u03b3\u03b9\u03ad\u03c1\u03b1: ",
                                        "\u0393\u03c9\u03bd\u03af\u03b1 \u03ad\u03bb\u03b9\u03ba\u03b1\u03c2: "};

    /**
     * Row 9 of allMessages, paired by position with messIdent.
     */
    static final String[] messRo ={"Da", "Nu", "Ie\u0219ire program", "Confirmare", "Creeaz\u0103 fi\u0219iere ISO",
                                        "Creeaz\u0103 fi\u0219iere DXF", "Fi\u0219ier ISO generat: ", "Fi\u0219ier DXF generat: ",
                                        "Fi\u0219iere ISO CNC (cnc)", "Fi\u0219iere CAD DXF (dxf)", "Imposibil de citit fi\u0219ierul: ",
                                        "Imposibil de creat fi\u0219ierul: ", "Anulare", "Salvare", "Info",
                                        "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                        "Versiune piratat\u0103\na programului.\nRestabili\u021bi numele\nautorului real!", "Angrenaj exterior",
                                        "Angrenaj interior", "Roat\u0103 lan\u021b", "Pinion lantern\u0103", "Roat\u0103 lantern\u0103",
                                        "Butuc chavetat", "Fixare coroan\u0103", "\u0218terge tot!", "Parametri\ngenerali", "Apropiere X: ",
                                        "Apropiere Y: ", "Vitez\u0103: ", "Putere: ", "Desene", "Comenzi", "Informa\u021bii", "CAD: ", "CAM: ",
                                        "Diam. unealt\u0103: ", "Joc: ", "Nr. puncte: ", "Pas: ", "Diam. rol\u0103: ", "Z pinion: ",
                                        "Z roat\u0103: ", "dp pinion: ", "dp roat\u0103: ", "modul: ", "offset: ", "Diam. gaur\u0103: ",
                                        "Num\u0103r: ", "Diam. ext.: ", "Diam. int.: ", "Diam. poz.: ", "L\u0103\u021bime: ",
                                        "\u00cen\u0103l\u021bime: ", "\u0218terge entit\u0103\u021bi", "Inversare direc\u021bie",
                                        "Versiune viitoare!", "Precizie CNC: ", "T\u0103iere: ", "Frezare: ", "Vitez\u0103 max.: ",
                                        "Ad\u00e2ncime gravare: ", "Z siguran\u021b\u0103: ", "Grosime cremalier\u0103: ", "Cremalier\u0103",
                                        "Z Cremalier\u0103: ", "Unghi de elice: "};



     /**
      * Row 10 of allMessages, paired by position with messIdent.
      */
     static final String[] messCs ={"Ano", "Ne", "Ukon\u010dit program", "Potvrdit", "Vytvo\u0159it ISO", "Vytvo\u0159it DXF",
                                        "ISO soubor vygenerov\u00e1n: ", "DXF soubor vygenerov\u00e1n: ", "ISO CNC soubory (cnc)",
                                        "CAD DXF soubory (dxf)", "Nelze \u010d\u00edst soubor: ", "Nelze vytvo\u0159it soubor: ", "Zru\u0161it",
                                        "Ulo\u017eit", "Info", "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                        "Pir\u00e1tsk\u00e1 verze\nsoftwaru.\nObnovte skute\u010dn\u00e9\njm\u00e9no autora!",
                                        "Vn\u011bj\u0161\u00ed ozuben\u00ed", "Vnit\u0159n\u00ed ozuben\u00ed", "\u0158et\u011bzov\u00e9 kolo",
                                        "C\u00e9vov\u00fd pastorek", "C\u00e9vov\u00e9 kolo", "N\u00e1boj s dr\u00e1\u017ekou",
                                        "Upevn\u011bn\u00ed koruny", "Smazat v\u0161e!", "Obecn\u00e9\nParametry", "N\u00e1b\u011bh X: ",
                                        "N\u00e1b\u011bh Y: ", "Rychlost: ", "V\u00fdkon: ", "V\u00fdkresy", "P\u0159\u00edkazy", "Informace",
                                        "CAD: ", "CAM: ", "Pr\u016fm\u011br n\u00e1stroje: ", "V\u016fle: ", "Po\u010det bod\u016f: ", "Krok: ",
                                        "Pr\u016fm\u011br v\u00e1le\u010dku: ", "Z pastorek: ", "Z kolo: ", "dp pastorek: ", "dp kolo: ",
                                        "modul: ", "offset: ", "Pr\u016fm. vrt\u00e1n\u00ed: ", "Po\u010det: ",
                                        "Vn\u011bj\u0161\u00ed pr\u016fm.: ", "Vnit\u0159n\u00ed pr\u016fm.: ", "Pr\u016fm. polohy: ",
                                        "\u0160\u00ed\u0159ka: ", "V\u00fd\u0161ka: ", "Smazat entity", "Obr\u00e1tit sm\u011br",
                                        "Budouc\u00ed verze!", "CNC p\u0159esnost: ", "\u0158ez\u00e1n\u00ed: ", "Fr\u00e9zov\u00e1n\u00ed: ",
                                        "Max. rychlost: ", "Hloubka grav\u00edrov\u00e1n\u00ed: ", "Z bezpe\u010dnostn\u00ed: ",
                                        "Tlou\u0161\u0165ka h\u0159ebenu: ", "Ozuben\u00fd h\u0159eben", "Z H\u0159eben: ",
                                        "\u00dahel zkrucen\u00ed: "};

    /**
     * Row 11 of allMessages. Apostrophes inside its words are plain ASCII quotes and need no
     * escape in a Java string.
     */
    static final String[] messUa ={"\u0422\u0430\u043a", "\u041d\u0456",
                                        "\u0412\u0438\u0445\u0456\u0434 \u0437 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u0438",
                                        "\u041f\u0456\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0438",
                                        "\u0421\u0442\u0432\u043e\u0440\u0438\u0442\u0438 ISO",
                                        "\u0421\u0442\u0432\u043e\u0440\u0438\u0442\u0438 DXF",
                                        "\u0424\u0430\u0439\u043b ISO \u0437\u0433\u0435\u043d\u0435\u0440\u043e\u0432\u0430\u043d\u043e: ",
                                        "\u0424\u0430\u0439\u043b DXF \u0437\u0433\u0435\u043d\u0435\u0440\u043e\u0432\u0430\u043d\u043e: ",
                                        "ISO CNC \u0444\u0430\u0439\u043b\u0438 (cnc)", "CAD DXF \u0444\u0430\u0439\u043b\u0438 (dxf)",
                                        "\u041d\u0435\u043c\u043e\u0436\u043b\u0438\u0432\u043e \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u0438 \u0444\u0430\u0439\u043b: ",
                                        "\u041d\u0435\u043c\u043e\u0436\u043b\u0438\u0432\u043e \u0441\u0442\u0432\u043e\u0440\u0438\u0442\u0438 \u0444\u0430\u0439\u043b: ",
                                        "\u0421\u043a\u0430\u0441\u0443\u0432\u0430\u0442\u0438",
                                        "\u0417\u0431\u0435\u0440\u0435\u0433\u0442\u0438", "\u0406\u043d\u0444\u043e",
                                        "\u0410\u0432\u0442\u043e\u0440: Jean Dupont\nwww.engrenages.example", "OK",
                                        "\u041f\u0456\u0440\u0430\u0442\u0441\u044c\u043a\u0430 \u0432\u0435\u0440\u0441\u0456\u044f\n\u043f\u0440\u043e\u0433\u0440\u0430\u043c\u0438.\n\u0412\u0456\u0434\u043d\u043e\u0432\u0456\u0442\u044c \u0441\u043f\u0440\u0430\u0432\u0436\u043d\u0454\n\u0456\u043c'\u044f \u0430\u0432\u0442\u043e\u0440\u0430!",
                                        "\u0417\u043e\u0432\u043d\u0456\u0448\u043d\u044f \u0448\u0435\u0441\u0442\u0435\u0440\u043d\u044f",
                                        "\u0412\u043d\u0443\u0442\u0440\u0456\u0448\u043d\u044f \u0448\u0435\u0441\u0442\u0435\u0440\u043d\u044f",
                                        "\u041b\u0430\u043d\u0446\u044e\u0433\u043e\u0432\u0435 \u043a\u043e\u043b\u0435\u0441\u043e",
                                        "\u0426\u0456\u0432\u043a\u043e\u0432\u0438\u0439 \u043f\u0430\u0442\u043e\u0440\u043e\u043a",
                                        "\u0426\u0456\u0432\u043a\u043e\u0432\u0435 \u043a\u043e\u043b\u0435\u0441\u043e",
                                        "\u0412\u0442\u0443\u043b\u043a\u0430 \u0448\u043b\u0456\u0446\u0435\u0432\u0430",
                                        "\u0424\u0456\u043a\u0441\u0430\u0446\u0456\u044f \u043a\u043e\u0440\u043e\u043d\u0438",
                                        "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438 \u0432\u0441\u0435!",
                                        "\u0417\u0430\u0433\u0430\u043b\u044c\u043d\u0456\n\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u0438",
                                        "\u041f\u0456\u0434\u0445\u0456\u0434 X: ", "\u041f\u0456\u0434\u0445\u0456\u0434 Y: ",
                                        "\u0428\u0432\u0438\u0434\u043a\u0456\u0441\u0442\u044c: ",
                                        "\u041f\u043e\u0442\u0443\u0436\u043d\u0456\u0441\u0442\u044c: ",
                                        "\u041a\u0440\u0435\u0441\u043b\u0435\u043d\u043d\u044f", "\u041a\u043e\u043c\u0430\u043d\u0434\u0438",
                                        "\u0406\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0456\u044f", "CAD: ", "CAM: ",
                                        "\u0414\u0456\u0430\u043c\u0435\u0442\u0440 \u0456\u043d\u0441\u0442\u0440\u0443\u043c\u0435\u043d\u0442\u0443: ",
                                        "\u0417\u0430\u0437\u043e\u0440: ",
                                        "\u041a\u0456\u043b\u044c\u043a\u0456\u0441\u0442\u044c \u0442\u043e\u0447\u043e\u043a: ",
                                        "\u041a\u0440\u043e\u043a: ", "\u0414\u0456\u0430\u043c. \u0440\u043e\u043b\u0438\u043a\u0430: ",
                                        "Z \u043f\u0430\u0442\u043e\u0440\u043e\u043a: ", "Z \u043a\u043e\u043b\u0435\u0441\u043e: ",
                                        "dp \u043f\u0430\u0442\u043e\u0440\u043e\u043a: ", "dp \u043a\u043e\u043b\u0435\u0441\u043e: ",
                                        "\u043c\u043e\u0434\u0443\u043b\u044c: ", "offset: ",
                                        "\u0414\u0456\u0430\u043c. \u043e\u0442\u0432\u043e\u0440\u0443: ",
                                        "\u041a\u0456\u043b\u044c\u043a\u0456\u0441\u0442\u044c: ",
                                        "\u0417\u043e\u0432\u043d. \u0434\u0456\u0430\u043c.: ",
                                        "\u0412\u043d\u0443\u0442\u0440. \u0434\u0456\u0430\u043c.: ",
                                        "\u041f\u043e\u0437. \u0434\u0456\u0430\u043c.: ", "\u0428\u0438\u0440\u0438\u043d\u0430: ",
                                        "\u0412\u0438\u0441\u043e\u0442\u0430: ",
                                        "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438 \u0435\u043b\u0435\u043c\u0435\u043d\u0442\u0438",
                                        "\u0417\u043c\u0456\u043d\u0438\u0442\u0438 \u043d\u0430\u043f\u0440\u044f\u043c\u043e\u043a",
                                        "\u041c\u0430\u0439\u0431\u0443\u0442\u043d\u044f \u0432\u0435\u0440\u0441\u0456\u044f!",
                                        "CNC \u0442\u043e\u0447\u043d\u0456\u0441\u0442\u044c: ",
                                        "\u0420\u0456\u0437\u0430\u043d\u043d\u044f: ",
                                        "\u0424\u0440\u0435\u0437\u0435\u0440\u0443\u0432\u0430\u043d\u043d\u044f: ",
                                        "\u041c\u0430\u043a\u0441. \u0448\u0432\u0438\u0434\u043a\u0456\u0441\u0442\u044c: ",
                                        "\u0413\u043b\u0438\u0431\u0438\u043d\u0430 \u0433\u0440\u0430\u0432\u0456\u044e\u0432\u0430\u043d\u043d\u044f: ",
                                        "Z \u0431\u0435\u0437\u043f\u0435\u043a\u0438: ",
                                        "\u0422\u043e\u0432\u0449\u0438\u043d\u0430 \u0440\u0435\u0439\u043a\u0438: ",
                                        "\u0417\u0443\u0431\u0447\u0430\u0441\u0442\u0430 \u0440\u0435\u0439\u043a\u0430",
                                        "Z \u0420\u0435\u0439\u043a\u0430: ", "\u041a\u0443\u0442 \u0433\u0432\u0438\u043d\u0442\u0430: "};

    /**
     * Row 12 of allMessages, paired by position with messIdent.
     */
    static final String[] messSv ={"Ja", "Nej", "Avsluta program", "Bekr\u00e4fta", "Skapa ISO", "Skapa DXF",
                                        "ISO fil genererad: ", "DXF fil genererad: ", "CNC ISO-filer (cnc)", "CAD DXF-filer (dxf)",
                                        "Kan inte l\u00e4sa fil: ", "Kan inte skapa fil: ", "Avbryt", "Spara", "Info",
                                        "F\u00f6rfattare: Jean Dupont\nwww.engrenages.example", "OK",
                                        "Piraterad version\nav mjukvaran.\n\u00c5terst\u00e4ll r\u00e4tt\nf\u00f6rfattarnamn!",
                                        "Externt kugghjul", "Internt kugghjul", "Kedjehjul", "Lykt pinjong", "Lykt hjul", "Splines av",
                                        "Kron f\u00e4stning", "Radera allt!", "Allm\u00e4nna\nParametrar", "N\u00e4rmande X: ",
                                        "N\u00e4rmande Y: ", "Hastighet: ", "Effekt: ", "Ritningar", "Kommandon", "Information", "CAD: ",
                                        "CAM: ", "Verktygsdiam.: ", "Spel: ", "Antal punkter: ", "Steg: ", "Rulldiam.: ", "Z pinjong: ",
                                        "Z hjul: ", "dp pinjong: ", "dp hjul: ", "modul: ", "offset: ", "H\u00e5ldiam.: ", "Antal: ",
                                        "Ext. diam.: ", "Int. diam.: ", "Pos. diam.: ", "Bredd: ", "H\u00f6jd: ", "Ta bort element",
                                        "V\u00e4nd riktning", "Framtida version!", "CNC precision: ", "Sk\u00e4rning: ", "Fr\u00e4sning: ",
                                        "Max hastighet: ", "Graveringsdjup: ", "S\u00e4kerhets Z: ", "Kuggst\u00e5ngstjocklek: ",
                                        "Kuggst\u00e5ng", "Z Kuggst\u00e5ng: ", "Vridningsvinkel: "};

    /**
     * Row 13 of allMessages, the last row, paired by position with messIdent.
     */
    static final String[] messHu ={"Igen", "Nem", "Program kil\u00e9p\u00e9s", "Meger\u0151s\u00edt\u00e9s",
                                        "ISO f\u00e1jlok l\u00e9trehoz\u00e1sa", "DXF f\u00e1jlok l\u00e9trehoz\u00e1sa",
                                        "ISO f\u00e1jl gener\u00e1lva: ", "DXF f\u00e1jl gener\u00e1lva: ", "CNC ISO f\u00e1jlok (cnc)",
                                        "CAD DXF f\u00e1jlok (dxf)", "Nem olvashat\u00f3 f\u00e1jl: ", "Nem \u00edrhat\u00f3 f\u00e1jl: ",
                                        "M\u00e9gse", "Ment\u00e9s", "Info", "Szerz\u0151: Jean Dupont\nwww.engrenages.example", "OK",
                                        "Kal\u00f3z verzi\u00f3\na szoftverb\u0151l.\n\u00c1ll\u00edtsa vissza\naz eredeti nevet!",
                                        "K\u00fcls\u0151 fogasker\u00e9k", "Bels\u0151 fogasker\u00e9k", "L\u00e1ncker\u00e9k",
                                        "L\u00e1mp\u00e1s pinion", "L\u00e1mp\u00e1s ker\u00e9k", "Hornyolt agy",
                                        "Koszor\u00fa r\u00f6gz\u00edt\u00e9s", "Mindet t\u00f6r\u00f6l!",
                                        "\u00c1ltal\u00e1nos\nParam\u00e9terek", "Megk\u00f6zel\u00edt\u00e9s X: ",
                                        "Megk\u00f6zel\u00edt\u00e9s Y: ", "Sebess\u00e9g: ", "Teljes\u00edtm\u00e9ny: ", "Rajzok", "Parancsok",
                                        "Inform\u00e1ci\u00f3", "CAD: ", "CAM: ", "Szersz\u00e1m \u00e1tm.: ", "J\u00e1t\u00e9k: ",
                                        "Pontok sz\u00e1ma: ", "L\u00e9p\u00e9s: ", "G\u00f6rg\u0151 \u00e1tm.: ", "Z pinion: ",
                                        "Z ker\u00e9k: ", "dp pinion: ", "dp ker\u00e9k: ", "modul: ", "offset: ", "Furat \u00e1tm.: ",
                                        "Sz\u00e1m: ", "K\u00fcls\u0151 \u00e1tm.: ", "Bels\u0151 \u00e1tm.: ", "Poz. \u00e1tm.: ",
                                        "Sz\u00e9less\u00e9g: ", "Magass\u00e1g: ", "Elemek t\u00f6rl\u00e9se",
                                        "Ir\u00e1ny megford\u00edt\u00e1s", "J\u00f6v\u0151beli verzi\u00f3!", "CNC pontoss\u00e1g: ",
                                        "V\u00e1g\u00e1s: ", "Mar\u00e1s: ", "Max. sebess\u00e9g: ",
                                        "Grav\u00edroz\u00e1si m\u00e9lys\u00e9g: ", "Biztons\u00e1gi Z: ", "Fogasl\u00e9c vastags\u00e1g: ",
                                        "Fogasl\u00e9c", "Z Fogasl\u00e9c: ", "Csavarvonal sz\u00f6g: "};

    /**
     * Row k must be the message table of the language named at position k of every help table, in
     * the same order as helpMess. It has to stay below the fourteen tables for the same
     * initialization-order reason.
     */
    static final String[][] allMessages ={messFr, messGb, messDe, messEs, messIt, messPt, messNdl, messPl, messGr, messRo, messCs, messUa, messSv, messHu};

    /**
     * Milliseconds. Here it is 400 against DELAY_DOUBLE_CLICK's 200. By the meanings given in
     * these two comments, a second press that still counts as a double click arrives before a drag
     * may start. Neither value is final.
     */
    static int DELAY_RELEASED = 400; // nombre de millisecondes après un click avant d'initialiser un Drag
    /**
     * Milliseconds between the two presses. A press 150 ms after the previous one falls inside the
     * window; one 250 ms after does not.
     */
    static int DELAY_DOUBLE_CLICK = 200; // nombre de millisecondes entre deux mousePressed pour valider un double click
    /**
     * Position i here goes with CharMatching[i]. Both arrays must keep the same 13 entries in the
     * same order, or a format would be checked against another format's characters.
     */
    static final String[] FormatsMatching ={"[a-zA-Z0-9_-]*?[a-zA-Z0-9_ -]*?", // texte alphanumérique
                                              "-?\\d+", // nombre entier avec +/- si betweenMinMax. Entier de 0 à 999 si pas de BetweenMinMax
                                              "-?\\d+(\\.\\d*)?([eE][+-]?\\d+)?", // nombre réel avec +/- si betweenMinMax. Nombre réel de 0.0 à 999.999  si pas de betweenMinMax
                                              "-?\\d+(\\.\\d*)?([eE][+-]?\\d+)?", // nombre réel avec +/- si betweenMinMax. Nombre réel de 0.0 à 999.999  si pas de betweenMinMax
                                              "\\d+(\\.\\d*)?", // nombre réel positif
                                              "\\d+(\\.\\d*)?([eE][+-]?\\d+)?",// nombre réel positif avec exposant
                                              "[0-1]?", // un zero ou un un max
                                              "", // on peut saisir n'importe quel char, limité au max si > 1
                                              "[0-1]*", // après on ne peut saisir que 0 ou 1. Utilisé surtout pour les booléens
                                              "(\\d+?)?", // après on ne peut saisir qu'un nombre positif
                                              "^([A-Z]:)?[A-Za-z0-9._ \\\\]{1,255}$", // nom de fichier et format fichier
                                              "[ ]*[X][ ]*", // un X entouré d'espaces
                                              "[[ ]*[X][ ]*]*" // suite de X entourés d'espaces
                                              };


    /**
     * Each entry is a plain list of characters, not a regex. The '-' here is a literal minus and
     * never a range, and the order of the characters does not matter.
     */
    static final String[] CharMatching ={"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_ ", // caractères alphanumériques minuscules, majuscules, -, underscore et espace
                                          "-+0123456789", // nombre entier avec +/- si betweenMinMax. Entier de 0 à 999 si pas de BetweenMinMax
                                          "-+0123456789.", // nombre réel avec +/- si betweenMinMax. Nombre réel de 0.0 à 999.999  si pas de betweenMinMax
                                         "-+0123456789.eE",  // nombre réel avec +/- si betweenMinMax. Nombre réel de 0.0 à 999.999  si pas de betweenMinMax
                                         "0123456789.", // nombre réel positif
                                         "0123456789.eE", // nombre réel positif avec exposant
                                         "01",   // après on ne peut saisir que 0 ou 1. Utilisé surtout pour les booléens
                                         "", // on peut saisir n'importe quel char, limité au max si > 1
                                         "01", // après on ne peut saisir que 0 ou 1. Utilisé surtout pour les booléens
                                         "0123456789", // après on ne peut saisir qu'un nombre positif
                                         "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789._\\: ", // nom de fichier et format fichier
                                          " XxVvTt1\u2713", // espace, X, V, T, 1 ou coche
                                          "Xx 01\u2713", // X, espace, 0, 1 ou coche
                                              };

    /**
     * Each array is one repeat of a pattern, and its sum is the repeat length: 2 here, 10 for
     * dashed, 16 for center, 22 for the doubled center line and 7 for the frame.
     */
    static final float[] pointedLinePattern = {1, 1};
    /**
     * The count is odd. If these are read as alternating dash and gap lengths, the way
     * java.awt.BasicStroke reads its dash array, the roles swap on each repeat. The visible cycle
     * is then 20 units: 3 on, 4 off, 3 on, 3 off, 4 on, 3 off.
     */
    static final float[] dashedLinePattern = {3, 4, 3};
    /**
     * The lengths read the same backwards (4 3 2 3 4), so one repeat is symmetric about its middle
     * 2. This holds for the doubled center line and the frame pattern as well.
     */
    static final float[] centerLinePattern =  {4, 3, 2, 3, 4};
    /**
     * Same lengths as centerLinePattern with one more 2, 3 pair. That lengthens the repeat from 16
     * to 22 units and puts two short marks between the long ones.
     */
    static final float[] centerDoubledLinePattern =  {4, 3, 2, 3, 2, 3, 4};
    /**
     * Sum 7. Like the other odd-length arrays, it swaps dash and gap on each repeat if read as a
     * BasicStroke dash array.
     */
    static final float[] framePattern =  {2, 3, 2};
	
	

	
	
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
			super(x, y, tx0, ty0, tborder, -1, 10, att|BitFlag.WINDOW_BORDER_BIT, group, start);
			initializeDrawingWindow();
			setColors();
		}
		
		WindowDraw(int x, int y, int tx0, int ty0, int tborder, int tit, float stit, int att, int group, WindowBase start){
			super(x, y, tx0, ty0, tborder, tit, stit, att|BitFlag.WINDOW_BORDER_BIT|BitFlag.WINDOW_HEADER_BIT, group, start);
			initializeDrawingWindow();
			setColors();
		}
		
		private void initializeDrawingWindow(){
			screen=g;
			xOrig  = 0;
			yOrig  = 0;
			type = ObjType.windowDrawType;			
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
			if(invX) a = PI - a;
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
				a += da;
				x.set(xc + r * cos(a));
				y.set(yc + r * sin(a));
				// Copies are passed because preClipLine overwrites its arguments, and xcourant
				// must keep the unclipped point.
				if (preClipLine(xcourant.copy(), ycourant.copy(), x.copy(), y.copy())) {
					return true;
				}
				xcourant.set(x.get());
				ycourant.set(y.get());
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
			type = ObjType.windowTextType;
			px = dx;
			py = dy;
			emptyBuffer();
			setColors();
		}
		
		WindowText(int x, int y, int tx, int ty, int sizecar, int tborder, int att, int group, WindowBase start){
			super(x, y, tx, ty, tborder, att|BitFlag.WINDOW_BORDER_BIT, group, start);
			type = ObjType.windowTextType;
			px = dx;
			py = dy;
			sizeChar = sizecar;
			emptyBuffer();
			setColors();
		}
		
		WindowText(int x, int y, int tx, int ty, int sizecar, int tborder, int tit, float stit, int att, int group, WindowBase start){
			super(x, y, tx, ty, tborder, tit, stit, att|BitFlag.WINDOW_BORDER_BIT|BitFlag.WINDOW_HEADER_BIT, group, start);
			type = ObjType.windowTextType;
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
			// The lines stay inside the text area, so a reduced window shows none of them.
			clip(dx, dy, sizeWinX-2*dx, sizeWinY-dx-dy);
			drawComponent();
			noClip();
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
