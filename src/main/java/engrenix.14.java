import java.io.PrintWriter;
import java.util.Arrays;
import java.util.Comparator;

import processing.core.PApplet;

public class engrenix extends PApplet {

    int arrowColor = 19;
    Palette GlobalPaletteColor = new Palette(paletteBase);

    static int i = 0;

    class Frame {
        VectValue start, end;

        Frame(VectValue P1, VectValue P2) {
            start = new VectValue(0.0f, 0.0f);
            end = new VectValue(0.0f, 0.0f);
            set(P1, P2);
        }

        public void set(VectValue P1, VectValue P2) {
            // Corners are normalised so start holds the minimum. The bounds are inclusive.
            start.set(min(P1.x, P2.x), min(P1.y, P2.y));
            end.set(max(P1.x, P2.x), max(P1.y, P2.y));
        }

        public boolean inFrame(VectValue P) {
            if ((P.x >= start.x) && (P.x <= end.x) && (P.y >= start.y) && (P.y <= end.y)) {
                return true;
            } else {
                return false;
            }
        }

        public boolean inFrame(float x, float y) {
            if ((x >= start.x) && (x <= end.x) && (y >= start.y) && (y <= end.y)) {
                return true;
            } else {
                return false;
            }
        }
    }

    NumericalConst NumConst = new NumericalConst();

    class FloatValue {
        float v;

        FloatValue(float va) {
            v = va;
        }

        public FloatValue copy() {
            return new FloatValue(v);
        }

        public void set(float v) {
            this.v = v;
        }

        public float get() {
            return v;
        }
    }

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
                // With ref 0 it returns s itself, signed and unscaled.
                return (rVal != 0) ? abs((Float.parseFloat(s) - rVal) / rVal) : Float.parseFloat(s);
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

            // The context reaches E and everything already chained after it, but only E takes this
            // block number.
            E.setContextChain(W);
            E.numBlock = numBlock;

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
            rotate(-a + HALF_PI);  // rotation pour pointer sur l'angle au lieu de la normal inverse
            final float s = 10;
            line(0, 0, s / 2.0f, -s);
            line(s / 2.0f, -s, -s / 2.0f, -s);
            line(-s / 2.0f, -s, 0, 0);
            // The rotation and translation are undone in reverse order so later drawing is not
            // shifted.
            rotate(a - HALF_PI);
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

    class EngBase {

        ElemGraph depart = null;
        long numBlock = 0;

        EngBase() {
            numBlock = NumConst.nextBlock();
            depart = null;
        }

        public ElemGraph addElem(final ElemGraph E) {
            if (E == null) {
                return depart;
            }
            // The first element becomes the head. Later ones are appended to its chain and tagged
            // with this block. The head is always returned.
            if (depart == null) {
                depart = E;
                depart.numBlock = numBlock;
            } else {
                E.numBlock = numBlock;
                depart.addElem(E);
            }
            return depart;
        }

    };

};
