import java.util.Locale;

import processing.core.PApplet;

public class engrenix  extends PApplet
{
	
		GeneralParameter GP; //Engrénix parameter
		
		int colorForgroundBase=1;
		int colorBackWinTexte=5;
		int colorTextHeader=11;
		int colorSleepingEdge=13;
		int colorSelectedEdge=14;
		int colorGrid1=24;
		int colorGrid2=25;
		Palette GlobalPaletteColor=new Palette(paletteBase); //palette of all available color corresponding to index

		static int i=0;

		KeyboardMouseState KBM=new KeyboardMouseState();
		VectIntValue zeroIntVect=new VectIntValue(0,0);
		static final float[] framePattern; // pattern passed to newRect for the frame of the selected window
		
		class WindowCao extends WindowDraw
		{
			ElemGraph base=null; //The element graph of the window, a chained list
			ElemGraph selected=null; //selected element graph

			float xStoCursor=0, yStoCursor=0;
			int xStoScreen=0, yStoScreen=0;
			int lastx=0, lasty=0;

			VariableCursor coordCursor;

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
				newText[0]=" x ="+String.format(Locale.US,"%.3f",xr);
				newText[1]=" y ="+String.format(Locale.US,"%.3f",yr);
				newText[2]="dx ="+String.format(Locale.US,"%.3f",dx);
				newText[3]="dy ="+String.format(Locale.US,"%.3f",dy);
				// atan2(0,0) gives 0 in Java, so a zero-length vector shows "??" rather than a
				// false angle. For dx=1, dy=1 the angle reads 45.000.
				if (dx==0&&dy==0)
				{
					newText[4]=PApplet.parseChar(945)+"\u00B0 =??";
				}
				else
				{
					newText[4]=PApplet.parseChar(945)+"\u00B0 ="+String.format(Locale.US,"%.3f",atan2(dy, dx)*180/PI);
				}
				newText[5]=" l ="+String.format(Locale.US,"%.3f",d);
				coordCursor.moveText(newText,x,y);
			}
			
			@Override
			public void actionOnMouseDragged(int x, int y, FrameCursor C)
			{
				if (getActionState(64)) //if you try COORDCURSOR action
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
				if (getActionState(16)) //if you try move inside action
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
								addCommandGlobal(-3020,null,getAbsoluteXPosition()+sizeWinX/2,getAbsoluteYPosition()+sizeWinY/2);  
								suite=false;
							}
							break;
						case 127: /*Delete*/
							if (isElemGraphSelected())
							{
								// suite stays true, so Delete is also passed on to the base
								// window.
								addCommandGlobal(-3018,null,getAbsoluteXPosition()+sizeWinX/2,getAbsoluteYPosition()+sizeWinY/2);
							}
							break;
						case 'F':case 'f':
							if (KBM.altMode) 
							{
								addCommandGlobal(-3012,null,getAbsoluteXPosition()+sizeWinX/2,getAbsoluteYPosition()+sizeWinY/2);  
								suite=false;
							}
							break;
						case 'D':case 'd':
							if (KBM.altMode) 
							{
								addCommandGlobal(-3016,null,getAbsoluteXPosition()+sizeWinX/2,getAbsoluteYPosition()+sizeWinY/2);  
								suite=false;
							}
							break;
							
						case 'C':case 'c':
							if (KBM.altMode) 
							{
								addCommandGlobal(-3019,null,getAbsoluteXPosition()+sizeWinX/2,getAbsoluteYPosition()+sizeWinY/2);  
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
				xOrig=-(sizeWinX-dx*2)*echXY/2f;
				yOrig=-(sizeWinY-dx-dy)*echXY/2f;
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
				// The grid is drawn only when attribute bit 1048576 is clear.
				if (!getAttribute(1048576))
				{
					pushStyle();
					strokeCap(2);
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
				// Bit 4 is forced so that drawBorder always draws the frame.
				super(x,y,tx,ty,att|4,group,start);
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
				super(x,y,tx,ty,att|4,group,start);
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
				// Bits 4 and 8 are forced, so both the frame and the title header are drawn.
				super(x, y, tx, ty,
						att|4|8,
						group, start);
				colBorderSelected=colorSelectedEdge;
				colBorderNotSelected=colorSleepingEdge;
				sizeTitleX=0; //Width of Title
				adjustBorderSize(tborder);
				borderSize=tborder;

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
				this.type = 32;
				minSizeWinY = dy +2+2*borderSize;
				minSizeWinX = (int)(sizeTitleX+2*borderSize+2*dy);
				if (tx<minSizeWinX) {sizeWinX=tx=minSizeWinX;}
				initSizeWinX=tx;initSizeWinY=ty;
				setColors();
			}

			private void initializeBorder(int tx, int ty, int border, int windowType) {
				// Initialization of Minimal Size of a Windows
				if (tx < border * 2 + 10) tx = (int) border * 2 + 10;
				if (ty < border * 2 + 10) ty = (int) border * 2 + 10;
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
				if (!getAttribute(64))
				{
					// The dash pattern is used only while attribute 64 is clear.
					P=framePattern;
					c=GlobalPaletteColor.getColor(colBorderSelected);
				}
				else
				{
					c=GlobalPaletteColor.getColor(colBorderNotSelected);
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
				if (getAttribute(4))
				{
					strokeWeight(1);
					noFill();
					drawFrameWindow();
				}
				if (getAttribute(8)) drawWindowHeader();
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
				if (getAttribute(64))
				{
					stroke(GlobalPaletteColor.getColor(colBorderSelected));
				}
				else
				{
					stroke(GlobalPaletteColor.getColor(colBorderNotSelected));
				}
				strokeWeight(1);
				strokeCap(1);
				// The bottom borderSize pixel rows of the header are drawn as a rule line.
				for (int i = 1; i <= borderSize; i++)
				{
					line(borderSize,dy- i,sizeWinX-borderSize,dy- i);
				}
				// Ecriture du Titre
				textAlign(3,3);
				fill(GlobalPaletteColor.getColor(colTitle));
				textSize(sizeTitleY);
				if (getAttribute(16))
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
				if (x>=dx&&x<=sizeWinX-2*dx&&y>=dy&&y<=sizeWinY-dx)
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
						if (getAttribute(16))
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
				if (!getAttribute(1))
				{
					int pos=onWindow(x,y);
					if (pos!=0&&(getAttribute(2)||getAttribute(512)))
					{
						setCursor(pos);
					}
				}
			}
		}
}
