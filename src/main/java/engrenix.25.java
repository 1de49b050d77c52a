import processing.core.PApplet;
import processing.core.PGraphics;

public class engrenix extends PApplet {

static int i;
KeyboardMouseState KBM = new KeyboardMouseState();
Mouse mousePointed = new Mouse();
//Coordinate Mouse used as a structure for when you click on mouse, save for later.
class Mouse 
{
	int x = 0;
	int y = 0;
	int B = 0;
	long tp = 0;
	boolean doubleClick = false;
	
	public void set(int x, int y, int B) 
	{
		long t = millis();
		// Compares against the previous click before the fields are overwritten: same position and
		// button within DELAY_DOUBLE_CLICK counts as a double click.
		this.doubleClick = (this.x == x && this.y == y && this.B == B && t - this.tp < DELAY_DOUBLE_CLICK);
		tp = t;
		this.x = x; this.y = y; this.B = B;
	}
}
static int DELAY_RELEASED;
static final String[] FormatsMatching;
static final String[] CharMatching;
																																						 
class WindowDialog extends WindowBorder 
{
	private String[] contents = {};													// contents string
	private int[] matchTypes = {};													// normal expression matching contents
	private int[] maxLens = {};														// max length of content string
	private int[] editPoss = {};													// current char index in current field
	private boolean[] editValidity = {};											// true if a field value is valid
	private float startEdit = 0;													// starting X on scren for editable fields
	private int sizeCarEdit = 10;													// font size for editable fields
	private float[][] verticalPosit = null; 										// vertical position for each field
	private int nEdited  = 0; 														// current edited field index
	private ListBox rollingList; 													// optionnal rollingLier open in the field
	private ListBox[] listBoxes; 													// optionnal rollingLier options for each field
	private Data[] bibliotheque; 													// optionnal rollingLier options source each field
	private int[][] targetField; 													// optionnal target fields
	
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
			addCommandGlobal(-6000, null, mouseX, mouseY);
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
			case 10:
			case 13: // ENTER RETURN
			 handleEnterReturn();
			 break;
			case 9: // TAB
			 handleTab();
			 break;
			case 8: // BACKSPACE
			 handleBackSpace();
			 break;
			case 127: // DELETE 
			 handleDelete();
			 break;				
			case 27: // ESCAPE
			 // With attribute 2048 Escape sends a global command; otherwise it leaves edit mode
			 // and redraws.
			 if (getAttribute(2048)) addCommandGlobal(-6001, null, mouseX, mouseY);
			 else
			 {
				 resetAttribute(64);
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
		case 37:
			prevChar();
			break;
		case 224: //manage UP ARROW
		case 38:
			prevEdited();
			break;
		case 227: //manage RIGHT ARROW
		case 39:
			nextChar();
			break;
		case 225: //manage DOWN ARROW
		case 40:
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
		if (getAttribute(64)) 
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
		if (getAttribute(64) && editPoss[nEdited] < contents[nEdited].length()) 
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
		if (!getAttribute(64)) 
		{
			super.setAttribute(att);
			if (getAttribute(64)) drawValues();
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
						if (B==39) toggleCheckBoxPointed();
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
		if (getAttribute(64)) 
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
			// Button 3 closes an open list instead of passing the press on.
			if (m.B == 3) { rollingList.close(); rollingList = null; drawValues(); }
			else rollingList.actionOnMousePressed(m);
			return;
		}
		if (getAttribute(64)) 
		{
			boolean res = false;
			if (m.doubleClick || m.B == 39) res = openList();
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
			// A release at the press position with button 37, held longer than DELAY_RELEASED,
			// acts like code 112 and opens the field's list.
			if (x == mousePointed.x &&  y == mousePointed.y && mousePointed.B == 37 && t-mousePointed.tp > DELAY_RELEASED) addChar(0, true, 112);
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
PGraphics screen = null;
static final float[] pointedLinePattern;
static final float[] dashedLinePattern;
static final float[] centerLinePattern;
static final float[] centerDoubledLinePattern;
static final float[] framePattern;
}
