import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import processing.core.PApplet;
import processing.core.PImage;

public class engrenix extends PApplet {

    GeneralParameter GP;

    static int i=0;

/**
 * messages affichés avec la fonction getMessage(val) val = index du message
 */
static int yesMess;
static int noMess;
static int exitMess;
static int confirmMess;
static int infoMess;
static int authorMess;
static int okMess;
static int pirateMess;
static int futureversionMess;

    
    GestionProgram GestProg = new GestionProgram();
    
    int langCurent = 0;
    
	

	/**
 * allMessages[numero_langue][message]
 */
static final String [][] allMessages;
    
    
        
          /**
           * Mutable holder so a method can hand back a float through its parameter, as
           * caracteristicText does.
           */
          class FloatValue {

              float v;

              FloatValue(float value) {
                  v = value;
              }

              public FloatValue copy(){
                  return new FloatValue(v);
              }
              
              public void set(float value) {
                  v = value;
              }

              public float get() {
                  return v;
              }
          }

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
           * Classe Mouse : stocke les données concernant la souris notamment la position (x,y), le bouton
           * appuyé et l'action d'un double clic
           */
          class Mouse {

              int x = 0; //! position x souris
              int y = 0; //! position y souris
              int B = 0; //! valeur bouton
              long tp = 0L; //! temps en millis de la dernière action
              boolean doubleClick = false; //! action de double clic

              //! fonction set : modifie x y B et gère le double clic
              public void set(int x, int y, int button) {
                  long t = millis();
                  doubleClick = ((this.x == x) && (this.y == y) && (this.B == button) && (t - tp < DELAY_DOUBLE_CLICK)); //! interval de temps entre 2 clics < DELAY_DOUBLE_CLICK ?
                  // tp is updated on every call, so a third quick click at the same spot also
                  // reports a double click. Any move or change of button resets it.
                  tp = t;
                  this.x = x;
                  this.y = y;
                  this.B = button;
              }
          }    
    boolean modeFin = false;

//! 4 types de motifs de lignes pour les primitives
          static final float pointedLinePattern[];
          static final float dashedLinePattern[];
          static final float centerLinePattern[];
          static final float centerDoubledLinePattern[];

          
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
                  clip((int) p1x, (int) p1y, (int) (sizeWinX+2), (int)(sizeWinY+2));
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
            this.type = 2; // type icône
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
            if (Files.isRegularFile(Paths.get(dataPath("")+"\\icons\\" +  iconFile1)))
                pressed = loadImage(dataPath("")+"\\icons\\" + iconFile1);
            FileReleased = iconFile2;     
            
            if (Files.isRegularFile(Paths.get(dataPath("")+"\\icons\\" + iconFile2))) 
                released = loadImage(dataPath("")+"\\icons\\" + iconFile2);
            if(initialValue){  // icône activée à l'initialisation
                    // Bit 8192 is ORed in directly rather than through setAttribute, so an icon
                    // created pressed does not release the other icons of its group.
                    this.attribute = this.attribute|8192;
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
            // Grouped icons act as radio buttons: pressing one clears bit 8192 on every other icon
            // of the same group along the father's icon chain. Group 0 skips this, so its icons
            // can be pressed together.
            if (iconGroup != 0 && getAttribute(8192)){ // icône pressée faisant partie d'un groupe d'icônes
                // On remet à 0 l'attribut 8192 des autres icônes du groupe.
                for (Icon I = (Icon)father.icon; I!= null; I = (Icon)I.icon)
                    if ((I.iconGroup == iconGroup) && (I != this) && (I.getAttribute(8192))) {
                        I.resetAttribute(8192);
                    }
            }
        }

        /**
         * Retire les attributs et réaffiche l'icône si elle reste pressée.
         */
        @Override
        public void resetAttribute(int att) {
            super.resetAttribute(att);
            if((this.getAttribute(8192))){
                affiche();
            }
        }


        /**
         * Restaure le fond sauvegardé des icônes chaînées.
         */
        public void efface() {
            for (Icon I = (Icon)icon; I!= null; I = (Icon)I.icon)
            if (I.backImageSaved != null)
                    image(I.backImageSaved,I.getAbsoluteXPosition()+posX,I.getAbsoluteYPosition()+posY);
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
                for (Icon I = (Icon)father.icon; (I!= null); I = (Icon)I.icon)
                    if (I.iconGroup == g)
                        I.resetAttribute(8192);
            }           
        }
        
        /**
         * Le clic sur l'icône lance sa commande, ou son annulation si l'icône
         * (attribut 16384, hors groupe) était déjà pressée.
         */
        @Override
        public void actionOnMousePressed(Mouse m) {
            // The pressed state is read first because resetIconGroup clears bit 8192 on every icon
            // of the group, this one included.
            boolean wasPressed = this.getAttribute(8192);
            resetIconGroup(iconGroup); // RAZ des autres icônes du groupe ...
            // Without bit 16384 the icon is momentary: numCmd is sent here and -numCmd when the
            // mouse is released.
            if (!getAttribute(16384)) {
                addCommandGlobal(numCmd, this, m.x,m.y);
                this.setAttribute(8192);
            } else if (wasPressed && iconGroup==0) {
             // pas de relachement automatique si l'icône fait partie d'un groupe
              addCommandGlobal(-numCmd, this, m.x,m.y);
              this.resetAttribute(8192);
            } else {
                // Reached by a toggle icon that was released, or by a grouped toggle icon in any
                // state. Clicking an already pressed grouped icon therefore sends numCmd again and
                // keeps it pressed.
                addCommandGlobal(numCmd, this, m.x,m.y);
                this.setAttribute(8192);
            }   
        }

        /**
         * La relache est déclenchée lors de la relache de la souris.
         */
        @Override
        public void actionOnMouseReleased(int X, int Y) {
            // Only momentary icons send the release command here; toggle icons are released only
            // by a second click in actionOnMousePressed.
            if (!getAttribute(16384) && this.getAttribute(8192)) {
             addCommandGlobal(-numCmd, this, mouseX,  mouseY);
             this.resetAttribute(8192);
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
            // Nothing is drawn while attribute 1 is set.
            if( getAttribute(1) ) return;
            imageMode(CORNER);
            if (!getAttribute(8192))             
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
                    for (Icon I = (Icon)father.icon; I!= null; I = (Icon)I.icon)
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
                setAttribute(8192);
            else
                resetAttribute(8192);
        }
    }
    
}
