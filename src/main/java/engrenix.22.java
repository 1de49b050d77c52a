import java.io.File;
import java.io.PrintWriter;

import processing.core.PApplet;
import processing.core.PGraphics;

public class engrenix extends PApplet
{
	int colorBackgroundBase = 00;
	int colorForgroundBase = 01;

	Palette GlobalPaletteColor = new Palette(paletteBase);

	static int i = 0;

	FrameCursor cursFrame = null;
	FrameCursor cursFrameSto = null;

	class Frame
	{
		VectValue start, end;

		Frame(VectValue P1, VectValue P2)
		{
			start = new VectValue(0, 0);
			end = new VectValue(0, 0);
			set(P1, P2);
		}

		public void set(VectValue P1, VectValue P2)
		{ // construit un cadre canon a partir de 2 points quelconques
			// start always holds the minimum corner and end the maximum, whatever order the points
			// come in. The inFrame tests include the edges.
			start.set(min(P1.x, P2.x), min(P1.y, P2.y));
			end.set(max(P1.x, P2.x), max(P1.y, P2.y));
		}

		public boolean inFrame(VectValue P)
		{ // indique si P est dans le cadre
			if (P.x >= start.x && P.x <= end.x && P.y >= start.y && P.y <= end.y)
				return true;
			return false;
		}

		public boolean inFrame(float x, float y)
		{ // indique si le point x,y est dans le cadre
			if (x >= start.x && x <= end.x && y >= start.y && y <= end.y)
				return true;
			return false;
		}

	}

	boolean redrawGraphic = false;
	boolean workMode = false;
	int codeG = -1; // 0 alors en G0 (deplacement rapide), 1 en G1 (vitesse) dans le fichier en cours
	int speedCNC = 0; // memorise la derniere vitesse positionnee sur le CNC

	static int errorReadingFileMess;
	static int errorCreatingFileMess;

	class Mouse
	{
		int x = 0;
		int y = 0;
		int B = 0;
		long tp = 0; // instant du dernier clic
		boolean doubleClick = false;

		public void set(int x, int y, int B)
		{ // memorise position et bouton, detecte le double clic au meme endroit
			long t = millis();
			// A double click needs the same pixel, the same button and a gap below
			// DELAY_DOUBLE_CLICK. Any move resets it.
			doubleClick = this.x == x && this.y == y && this.B == B && t - tp < DELAY_DOUBLE_CLICK;
			tp = t;
			this.x = x;
			this.y = y;
			this.B = B;
		}
	}

	PGraphics screen = null;

	//---------------------------------------------------
	class WindowCao extends WindowDraw
	{
		ElemGraph selected = null; // dernier element selectionne
		long baseNumber = 1; // reference unique pour les dessins
		float xStoCursor = 0, yStoCursor = 0;
		int xStoScreen = 0, yStoScreen = 0;
		int lastx = 0, lasty = 0;

		VariableCursor coordCursor;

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

				// The header and footer are scanned before any entity is written, so baseNumber is
				// already at least the largest handle found in either file when numbering starts.
				baseNumber = analyseCopyDXFFile(dataPath("\\config\\dxfheader.dxf"), printWriter,
						baseNumber);
				baseNumber = analyseDXFFile(dataPath("\\config\\dxffooting.dxf"), baseNumber);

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
				copyFileFromTo(dataPath("\\config\\dxffooting.dxf"), printWriter);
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

				copyFileFromTo(dataPath("\\config\\isoheader.iso"), printWriter);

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
				copyFileFromTo(dataPath("\\config\\isofooting.iso"), printWriter);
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

			if (getActionState(2))
			{ // zoom avant
				// 3/2 and 2/3 are inverse factors, so zooming in then out restores the scale.
				zoom(3f / 2, x, y);
				drawInside();
				return;
			}

			if (getActionState(4))
			{ // zoom arriere
				zoom(2f / 3, x, y);
				drawInside();
				return;
			}

			if (getActionState(32))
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

			if (getActionState(256))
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

			if (getActionState(64))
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

			if (getActionState(8) || getActionState(128))
			{ // debut du cadre de zoom ou de selection
				if (cursFrame != null)
					cursFrame.setInit(x, y);
				else
					cursFrame = new FrameCursor(x, y);
				setCursor(42);
				return;
			}

			if (getActionState(16))
			{
				setCursor(40);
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

			if (getActionState(8))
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
				setCursor(42);
				return;
			}

			if (getActionState(128))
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
				setCursor(42);
				return;
			}

			if (getActionState(16))
			{
				setCursor(30);
				return;
			}
		}

		@Override
		public void actionOnMouseWheel(int x, int y, int e)
		{
			if (!getActionState(1) && !getActionState(16))
				return;
			if (e < 0)
				zoomCentral(10f / 11);
			if (e > 0)
				zoomCentral(11f / 10);
			drawInside();
		}

	} // end of WindowCao
} // end of enGrenix
