import java.util.Locale;

import processing.core.PApplet;

public class engrenix extends PApplet {

GeneralParameter GP;	
	
WindowCao winCao = null;
WindowText winText = null;
Icon Isound = null;
Icon Itime = null;
Icon Ihelp = null;
Icon Iarrow = null;
Icon Iextrem = null;
Icon IpolyControl = null;
Icon Igrid = null;

int cursorActive = 1;

FrameCursor cursFrame = null;
FrameCursor cursFrameSto = null;

KeyboardMouseState KBM = new KeyboardMouseState(); 
WindowBase baseStackWindow = null;
static int isoFileMess;
static int dxfFileMess;
static int isoFileGeneratedMess;
static int dxfFileGeneratedMess;
static int isoFileDescMess;
static int dxfFileDescMess;
static int errorCreatingFileMess;
static int confDeleteMess;
static int parameterMess;
static int xapprochMess;
static int yapprochMess;
static int speedMess;
static int powerMess;
static int confdelselectedMess;
static int confreverseMess;
static int precisionMess;
static int cutMess;
static int millMess;
static int maxspeedMess;
static int workzMess;
static int noworkzMess;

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
      obj = baseStackWindow.getWinPointed(xMouse, yMouse, buttonMouse);
      if(obj != null) {
        // type 2 is an icon
        if(obj.type == 2) {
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
    Command C = (Command)stackCommand.lastCommand();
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
    setActionState(1);
    break;
  case cmdZoomP:
    setActionState(2);
    break;
  case cmdZoomL:
    setActionState(4);
    break;
  case cmdZoomW:
    cursFrame = new FrameCursor(C.getPx(), C.getPy());
    setActionState(8);
    break;
  // Closes the frame opened by cmdZoomW at this point and keeps a copy in cursFrameSto.
  case -cmdZoomW:
    if (cursFrame != null) {
      cursFrame.end(C.getPx(), C.getPy());
      cursFrameSto.copy(cursFrame);
      cursFrame = null;
    }
    resetActionState(8);
    break;
  case cmdZoomA:
    winCao.zoomAll();
    winCao.drawInside();
    break;
  case cmdSlide:
    setActionState(16);
    break;
  case -cmdSlide:
    resetActionState(16);
    break;
  case cmdSelect:
    resetActionStateAll();
    break;
  case cmdBlock:
    setActionState(256);
    break;
  case -cmdBlock:
    resetActionState(256);
    break;
  case cmdCoord:
    setActionState(64);
    break;
  case -cmdCoord:
    resetActionState(64);
    break;
  case cmdWhoIs:
    setActionState(32);
    break;
  case -cmdWhoIs:
    resetActionState(32);
    break;
  case cmdLasso:
    cursFrame = new FrameCursor(C.getPx(), C.getPy());
    setActionState(128);
    break;
  case -cmdLasso:
    if (cursFrame != null) {
      cursFrame.end(C.getPx(), C.getPy());
      cursFrameSto.copy(cursFrame);
      cursFrame = null;
    }
    resetActionState(128);
    break;
  case cmdHome:
    factoryAllSet();
    redrawGraphicSpace();
    redrawIcon = false;
    break;
  case cmdSetGrid:
  case -cmdSetGrid:
    // Toggle commands take their new state from attribute 8192 of their icon, for either sign of
    // the command.
    GP.gridOn = Igrid.getAttribute(8192);
    if(baseStackWindow != null){
      if (GP.gridOn) {
        baseStackWindow.setAttributeChain(524288);
      } else {
        baseStackWindow.resetAttributeChain(524288);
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


    GP.extremOn = Iextrem.getAttribute(8192);
    if(baseStackWindow != null){
      if (GP.extremOn) {
        baseStackWindow.setAttributeChain(65536);
      } else {
        baseStackWindow.resetAttributeChain(65536);
      }
    }
    break;

  case cmdSetControlPoly:
  case -cmdSetControlPoly:


    GP.controlPolyOn = IpolyControl.getAttribute(8192);
    if(baseStackWindow != null){
      if (GP.controlPolyOn) {
        baseStackWindow.setAttributeChain(262144);
      } else {
        baseStackWindow.resetAttributeChain(262144);
      }
    }
    break;
      

  case cmdSetArrow:
  case -cmdSetArrow:

    GP.arrowOn = Iarrow.getAttribute(8192);
    if(baseStackWindow != null){
      if (GP.arrowOn) {
        baseStackWindow.setAttributeChain(131072);
      } else {
        baseStackWindow.resetAttributeChain(131072);
      }
    }
    break;
  // Arrows are forced on and drawn before the queued cmdReverse asks for confirmation on a later
  // call.
  case -cmdReversePreOp:
    GP.arrowOn = true;
    Iarrow.setAttributeSelfOnly(8192);
    baseStackWindow.setAttributeChain(131072);
    redrawGraphicSpace();
    addCommandGlobal(cmdReverse, null, mouseX, mouseY);
    break;
  case -cmdChainEntitiesPreop:
    GP.arrowOn = true;
    Iarrow.setAttributeSelfOnly(8192);
    baseStackWindow.setAttributeChain(131072);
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

    GP.soundOn = Isound.getAttribute(8192);
    // Sound stays off unless sound is also enabled in GP. Turning it off stops anything already
    // playing.
    GP.soundOn = (GP.soundOn && GP.soundEnable);
    if (GP.soundOn == false) {
      stopAllPlay();
    }
    break;


  case cmdTime:
  case -cmdTime:
    GP.timeOn = Itime.getAttribute(8192);
    break;

  case cmdHelp:
  case -cmdHelp:
    GP.helpOn = Ihelp.getAttribute(8192);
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
                         2048, 0, baseStackWindow);
    // Keeps the current cursor so restoreCurs can put it back when the dialog closes.
    cursSto = cursorActive;
    setCursor(16);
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
    dialogparameter.W.setAttribute(64);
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
}
