import processing.core.PApplet;
import processing.core.PImage;

public class engrenix extends PApplet
  { 
   //***********************************************************************************
   // ETAT GRAPHIQUE : COULEURS
   //***********************************************************************************
  int colorBackWinTexte=5;      //  Couleur : Fond de win Texte
  int colorTexte=8;             //  Couleur : Texte
  int colorSelectTexte=9;       //  Couleur : Texte sélectionné
  int colorBackSelectTexte=10;  //  Couleur : Fond du texte sélectionné
  int colorSelectedEdge=14;     //  Couleur : Bord sélectionné
  
  static int i = 0;
  
  //***********************************************************************************
  // ETAT GRAPHIQUE : CURSEURS
  //***********************************************************************************
  int cursorActive=1;
  //***********************************************************************************
  // VARIABLES AUXILLIAIRES
  //***********************************************************************************
  // CLAVIER, SOURIS
  //===================
  KeyboardMouseState KBM=new KeyboardMouseState();
  Mouse mousePointed=new Mouse();
  
  // PERMETTRE DE GERER TOUTES LES FENETRES
  //=======================================
  WindowBase baseStackWindow=null;
  //*************************************
  // MESSAGES
  //*************************************
  // LES MESSAGES
  //=============
    int langCurent=0;
    // INDICES DES CHAINES DANS LES MESSAGES
    //======================================
    static int errorReadingFileMess;
    static int messIdent[];
    // TOUS LES MESSAGES
    //==================
    static final String allMessages[][];

  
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
       type=3;
       // transferer le tableau de champs à afficher
       field=(numField==null)?new int[1]:(int[]) numField.clone();
       sizeWinX=0;
       for(String[] d:data.datas) 
          if(d!=null)sizeWinX=max(sizeWinX,round(0.5f+textWidth(d[data.viewField]) ));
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
  {backImageSaved=null;lastCursor=cursorActive;setCursor(43);draw(); 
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
   // 10 and 13 are the line feed and carriage return codes of Enter.
   case 10:
   case 13:        {  handleEnterReturn();}break;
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
    // A double click, or a press with button 39 or 3, validates like Enter.
    if(m.doubleClick||(m.B==39)||(m.B==3))addChar(10,false,0);
  }
  }
  //***********************************************************************************
  /** traiteement du mouse release*/
  public void actionOnMouseReleased(int x,int y)
  {if((x==mousePointed.x)&&(y==mousePointed.y)&&
   (mousePointed.B==37)&&(millis()-mousePointed.tp)>DELAY_RELEASED)
    addChar(10,false,0);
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

  static int DELAY_RELEASED;
  static int DELAY_DOUBLE_CLICK;
  
  static final int LASER_CNC=0;
  static final int MILLING_CNC=1;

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
  
  //******************************************************************
  /** l'état de la souris */
  class Mouse{
  int x=0,y=0;
  int B=0;
  long tp=0L;
  boolean doubleClick=false;
  
  public void set(int x,int y,int B)
  { long t=millis(); 
    // A double click needs the same position and button within DELAY_DOUBLE_CLICK milliseconds of
    // the previous press.
    doubleClick=(this.x==x&&this.y==y&&this.B==B&&t-tp<DELAY_DOUBLE_CLICK);
    tp=t;
    this.x=x;this.y=y;this.B=B;
   }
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
       {lines=loadStrings(dataPath("")+"\\config\\"+fileName);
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

}
