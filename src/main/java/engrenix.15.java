import processing.core.PApplet;

public class engrenix extends PApplet {
  //------------------------------------------------------------------------------
  // --- Base commune des engrenages : chaînage des éléments graphiques
  //------------------------------------------------------------------------------
  class EngBase {
    ElemGraph depart = null;
    long numBlock = 0;
    EngBase() {numBlock = NumConst.nextBlock();depart = null;}    
    
    /**
     * The first element becomes the head. Every element is stamped with this block number. Null
     * elements are skipped.
     */
    public ElemGraph addElem(ElemGraph E) {
      if (E != null) {if(depart==null){depart = E;depart.numBlock=numBlock;} else {E.numBlock=numBlock;depart.addElem(E);}}
      return depart;
    } // public ElemGraph addElem(ElemGraph E)
  } // class EngBase
  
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
      alpha0 = alpha;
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
      P[1] = new VectValue(pas/4+moduleDent*1.25f*tan(alphaDent),P[0].y);      // Modifier Y si vous ajoutez un arrondi final
      P[2] = new VectValue(pas/4-moduleDent*tan(alphaDent),moduleCrem);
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
      P[1] = new VectValue(pas/4+moduleDent*1.25f*tan(alphaDent),P[0].y);      // Modifier Y si vous ajoutez un arrondi final
      P[2] = new VectValue(pas/4-moduleDent*tan(alphaDent),moduleCrem*1f);
      P[3] = new VectValue(0,moduleCrem);
      // Deport
      for(int i=0;i<4;i++) P[i].translate(0,deport*moduleCrem);
      // Rayon d'outil
      P[0].translate(0,ro);
      P[1].translate((-gap+ro)*cos(alpha0),ro);
      // Offsets the tip corner for the tool radius. Example at 20°: tan(35°) ≈ 0.700 per unit of
      // ro.
      P[2].translate(-gap*cos(alpha0)+ro*tan(PI/4-alpha0/2),ro);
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
      // The tip point is capped at the head radius.
      if(p3.y>rayonHead) {
        p4 = new VectValue(0,rayonHead);      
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
          L = new ElemLine(0,p4.y+rayonRoll+rTool,0,p4.y+rTool,0);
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
  
  
  
  GeneralParameter GP;
  static int i=0;
  Data angle = null;
} // public class engrenix extends PApplet
