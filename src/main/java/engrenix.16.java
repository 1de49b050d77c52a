import processing.core.PApplet;

/**
 * Each part class below takes its block number from NumConst once, at construction, and stamps it
 * on every element it adds through addElem.
 */
public class engrenix extends PApplet {
  GeneralParameter GP;

  static int i = 0;
  Data angle = null;

  class EngBase {
    ElemGraph depart;
    long numBlock;

    EngBase() {
      numBlock = NumConst.nextBlock();
      depart = null;
    }

    // The first element becomes the head of the chain; later ones are appended to it.
    public ElemGraph addElem(ElemGraph E) {
      if (E != null) {
        if (depart == null) {
          depart = E;
          depart.numBlock = numBlock;
        }
        else {
          E.numBlock = numBlock;
          depart.addElem(E);
        }
      }
      return (depart);
    }
  }

  NumericalConst NumConst = new NumericalConst();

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
      return (float) (tan(theta) - theta);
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
      if (rayonBase <= rayonTete) tTete = (float) sqrt(sq(rayonTete / rayonBase) - 1.f);
      else {
        tTete = 0;
      }

      tFond = (float) sqrt(sq(rayonFond / rayonBase) - 1.f);
      tPrim =  (float) sqrt(sq(rayonPrim / rayonBase) - 1.f);
      tActif =  (float) sqrt(sq(rayonActif / rayonBase) - 1.f);
      // Roll parameter at the radius rayonPrim + deport·moduleDent.
      tPrimC =  (float) sqrt(sq((rayonPrim + deport * moduleDent) / rayonBase) - 1.f);

      float dt = (tActif - tTete) / (nPoints - 1);

      float tCourant = tTete;
      for (int n = 0; n < nPoints; n++) {
        float X, Y, S, C;
        S = (float) sin(tCourant);
        C = (float) cos(tCourant);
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
                                   (float) sqrt(sq(rayonTete - rTool) -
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
                          P2.x, P2.y, 0, numBlock)
            .rotate(angleDent);
        addElem(L3);
      }

      // The order of the six elements within each pitch keeps the outline traced end to end.
      for (int i = 0; i < nbDents; i++) {
        ElemBezier Bc1 = (ElemBezier) B1.copy().rotate(angleDent * i);
        ElemBezier Bc2 = (ElemBezier) B2.copy().rotate(angleDent * i);
        ElemBezier Bcz1 = (ElemBezier) Bz1.copy().rotate(angleDent * i);
        ElemBezier Bcz2 = (ElemBezier) Bz2.copy().rotate(angleDent * i);
        ElemBezier Bcz00 = (ElemBezier) Bz0.copy().rotate(angleDent * i);
        ElemBezier Bcz01 = (ElemBezier) (Bz0.copy().symYElem().flip()).rotate(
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
      else addElem( ( (ElemLine) L3.copy().flip()));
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
      y = (float) sqrt(sq(rayon + delta) - sq(x));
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
        addElem( ( (ElemLine) L.copy().flip()));

      if (CAO) {
        float step = 2 * PI / nb;
        for (int i = 0; i < nb; i++) {
          addElem(new ElemLine(0,
                               rayonPercages - 0.75f * diamPercages, 0,
                               rayonPercages + 0.75f * diamPercages, 1).rotate(step * i));
          float ad = (float) (PI / 2 - step / 2 + step * i);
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
          addElem(new ElemCircle(P[iDent], L.getEnd(), 0));
          addElem( ( (ElemLine) L.copy().flip()));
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
}
