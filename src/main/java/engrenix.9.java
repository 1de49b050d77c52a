import java.io.File;
import java.io.PrintWriter;
import java.util.Locale;

import processing.core.PApplet;
import processing.core.PImage;
import processing.event.MouseEvent;

public class engrenix extends PApplet
{
  HelpWindow iconHelpWindow = null;

  FrameCursor cursFrame = null;

  KeyboardMouseState KBM = new KeyboardMouseState();
  boolean redrawGraphic = false;
  Mouse mousePointed = new Mouse();
  WindowBase baseStackWindow = null;
  ObjectGraph ObjectSelected = null;
  static int errorReadingFileMess;
  static int errorCreatingFileMess;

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

  boolean modeFin = false;

  public void mousePressed()
  {
    if (KBM.mouseEnable && !modeFin)
    {
      if (iconHelpWindow != null) iconHelpWindow = iconHelpWindow.erase();
      mousePointed.set(mouseX, mouseY, mouseButton);
      ObjectGraph W = baseStackWindow.getWinPointed(mousePointed.x, mousePointed.y, mousePointed.B);
      if (W != null)
      { // 64: selected attribute
        // The reset comes before the set, so pressing the object already selected leaves bit 64
        // on.
        if (ObjectSelected != null) ObjectSelected.resetAttribute(64);
        W.setAttribute(64);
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
      case 16: // shift
        // shiftMode is shift XOR caps lock. Holding shift with caps lock on gives false, and
        // releasing shift restores the caps lock state.
        KBM.shiftMode = isPressed ? !KBM.capsLockMode : KBM.capsLockMode;
        break;
      case 17: // control
        KBM.controlMode = isPressed;
        break;
      case 18: // alt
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
      if (isAltShortcutTriggered(key, 'H')) addCommandGlobal(2012, null, mouseX, mouseY);
      else if (isAltShortcutTriggered(key, 'R')) addCommandGlobal(2001, null, mouseX, mouseY);
      else if (isAltShortcutTriggered(key, 'A')) addCommandGlobal(2007, null, mouseX, mouseY);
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
        if (Ckey == 27) engrenix.this.key = '\0';
      }
      else if (CkeyCode == 27) engrenix.this.keyCode = 0;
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
      readCharacteristics(engrenix.this.dataPath("\\config\\gears.ini"));
    }

    /**
     * This overload takes a boolean, so it does not override Object.finalize and the garbage
     * collector never calls it; the config is saved only when a caller invokes it.
     */
    public void finalize(boolean coherence)
    {
      writeCharacteristics(engrenix.this.dataPath("\\config\\gears.ini"), coherence);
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

  public int setTransparency(int C)
  {
    // Only the alpha byte is kept; red, green and blue become 0.
    return C & ~0xffffff;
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

  static int i = 0;
}
