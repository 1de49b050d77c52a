import processing.core.PApplet;

public class engrenix extends PApplet {

    int colorForgroundBase = 1;
    int colorBackWinTexte = 5;
    int colorTexte = 8;
    int colorBackSelectTexte = 10;        // fond caractère curseur
    int colorTextHeader = 11;                // texte fond de fenêtre fond titre
    int colorBackHeader = 12;                // fond fenêtre fond titre
    int colorSleepingEdge = 13;           // couleur bord de fenêtre non cliqué
    int colorSelectedEdge = 14;          // couleur bord de fenêtre  cliqué
    int colorCharEdited = 21;          // couleur caractère en cours d'édition
    int colorNoMatch = 22;          // fond saisie non conforme
    Palette GlobalPaletteColor = new Palette(paletteBase);

    static int i = 0;

    KeyboardMouseState KBM = new KeyboardMouseState();
    static int okHelp = 1015;
    static int nokHelp = 1016;
    WindowBase baseStackWindow = null;
    static final String[] FormatsMatching;
    static final String[] CharMatching;

    class WindowDialog extends WindowBorder {
        private String[] units = {};
        private String[] contents = {};
        private String[] denoms = {};
        private int[] matchTypes = {};
        private int[] maxLens = {};
        private int[] editPoss = {};
        private boolean[] editValidity = {};
        private float startEdit = 0;
        private int sizeCarEdit = 10;
        private float[] widthChar = {};
        private float[][] verticalPosit = null;
        private float[][] horizontalPosit = null;
        private int nEdited = 0;

        // définitions des couleurs
        private int colBackEditMatch = 0;
        private int colBackEditNoMatch = 0;
        private int colText = 127;
        private int colDenom = 127;
        private int colTextEdit = 255;
        private int colCharEdit = color(0xFF, 0, 0, 0);

        private ListBox rollingList = null;

        private ListBox[] listBoxes = null;
        private Data[] bibliotheque = null;
        private int[] sortField = null;
        private int[] presentationField = null;
        private int[][] targetField = null;

        @Override
        public void setColors() {
            colorBack = colorBackWinTexte;
            colorForground = colorForgroundBase;
            colTitleZone = colorBackHeader;        // fond fenêtre fond titre
            colTitle = colorTextHeader;               // texte fond de fenêtre fond titre
            colBorderSelected = colorSelectedEdge;      // couleur bord de fenêtre  cliqué
            colBorderNotSelected = colorSleepingEdge;   // couleur bord de fenêtre non cliqué
            // définitions des couleurs
            colBackEditMatch = colorBackSelectTexte; // fond caractère curseur
            colBackEditNoMatch = colorNoMatch;
            colText = colorTexte;
            colDenom = colorTexte;
            colTextEdit = colorForgroundBase;
            colCharEdit = colorCharEdited;
        }



        WindowDialog(int x, int y, int tx, int ty, int cback, int title, float stitle, String[] denom, String[] content, String[] unit, int[] matchType, int[] maxlen, int sizecar, int colbackeditmatch, int colbackeditnomatch, int colCarSelect, int colCarNotSelect, int okCmd, int nokCmd, int att, int group, WindowBase start) {
            super(x, y, tx, ty, cback, title, stitle, att, group, start);
            type = 256;
            setFieldComponent(denom, content, unit, matchType, maxlen);
            // sizeCarEdit must be set before setSizesIconConfirmation, which measures and lays out
            // with it.
            sizeCarEdit = sizecar;
            colBackEditMatch = colbackeditmatch;
            colBackEditNoMatch = colbackeditnomatch;
            colText = opVideo(cback);
            colDenom = colText;
            colTextEdit = colCarNotSelect;
            colCharEdit = colCarSelect;
            textSize(sizecar);
            setSizesIconConfirmation(okCmd, nokCmd);
        }

        WindowDialog(int x, int y, int tx, int ty,              int title, float stitle, String[] denom, String[] content, String[] unit, int[] matchType, int[] maxlen, String[] bibli, int[] sortfield, int[] presentationfield, String[][] targetfield, int sizecar, int okCmd, int nokCmd, int att, int group, WindowBase start) {
            super(x, y, tx, ty, 3      ,title,stitle,att|4|8,group, start);
            type = 256;
            sizeCarEdit = sizecar;
            setFieldComponent(denom, content, unit, matchType, maxlen);
            textSize(sizecar);
            // Must run before the loop below, because the list boxes are placed at
            // horizontalPosit[i][0] and verticalPosit[i][0], which are only filled here.
            setSizesIconConfirmation(okCmd, nokCmd);
            setColors();
            if (bibli != null) {
                // One slot per field or per library, whichever list is longer. Missing sort and
                // presentation entries default to 0.
                bibliotheque = new Data[max(bibli.length, content.length)];
                sortField = new int[bibliotheque.length];
                presentationField = new int[bibliotheque.length];
                targetField = new int[bibliotheque.length][];
                listBoxes = new ListBox[bibliotheque.length];

                for (int i = 0; i < bibliotheque.length; i++) {
                    if (sortfield == null) {      // null = tous les champs sont en ordre croissant par défaut
                        sortField[i] = 0;
                    } else {
                        if (sortfield.length <= i) {
                            sortField[i] = 0;
                        } else {
                            sortField[i] = sortfield[i];
                        }
                    }
                    if (presentationfield == null) { // les champs sont dans l'ordre de référence
                        presentationField[i] = 0;
                    } else {
                        if (presentationfield.length <= i) {
                            presentationField[i] = 0;
                        } else {
                            presentationField[i] = presentationfield[i];
                        }
                    }
                    if (bibli.length > i) {
                        bibliotheque[i] = loadBibli( bibli[i], sortField[i], presentationField[i]);
                    } else {
                        bibliotheque[i] = null;
                    }
                    if (bibliotheque[i] != null) {
                        listBoxes[i] = new ListBox( round(horizontalPosit[i][0]), round(verticalPosit[i][0]), bibliotheque[i], presentationField[i],this);
                    } else {
                        listBoxes[i] = null;
                    }
                    // targetfield is read for every slot, so it must be non-null with at least
                    // bibliotheque.length rows. Each non-null row needs bibliotheque.length column
                    // names.
                    if (targetfield[i] != null) {
                        targetField[i] = new int[bibliotheque.length];
                        // Entries stay -1 when the slot has no library.
                        for (int j = 0; j < targetField[i].length; j++) {
                            targetField[i][j] = -1;
                        }
                        for (int j = 0; j < bibliotheque.length; j++) {
                            if (bibliotheque[i] != null) {
                                targetField[i][j] = bibliotheque[i].findColumnIndex(targetfield[i][j]);
                            }
                        }
                    } else {
                        targetField[i] = null;
                    }
                }
            }
            setColors();
        }

        WindowDialog(int x, int y, int tx, int ty, String[] denom, String[] content, String[] unit, int[] matchType, int[] maxlen, int sizecar, int okCmd, int nokCmd, int att, int group, WindowBase start) {
            super(x, y, tx, ty,att|4, group, start);
            type = 256;
            sizeCarEdit = sizecar;
            setFieldComponent(denom, content, unit, matchType, maxlen);
            textSize(sizecar);
            setSizesIconConfirmation(okCmd, nokCmd);
            setColors();
        }

        WindowDialog(int x, int y, int tx, int ty,int tborder, int tit, float stit, String[] denom, String[] content, String[] unit, int[] matchType, int[] maxlen, int sizecar, int okCmd, int nokCmd, int att, int group, WindowBase start) {
            super(x, y, tx, ty,tborder,tit,stit,   att|4|8,group, start);
            type = 256;
            sizeCarEdit = sizecar;
            setFieldComponent(denom, content, unit, matchType, maxlen);
            textSize(sizecar);
            setSizesIconConfirmation(okCmd, nokCmd);
            setColors();
        }

        /**
         * Builds the per-field arrays. The field count comes from maxlen alone; shorter arrays are
         * padded with "" and match type 7. Each match type must be a valid index into
         * FormatsMatching and CharMatching.
         */
        public void setFieldComponent(String[] denom, String[] content, String[] unit, int[] matchType, int[] maxlen) {
            int t = maxlen.length;
            units = new String[t];
            contents = new String[t];
            denoms = new String[t];
            matchTypes = new int[t];
            maxLens = new int[t];
            editPoss = new int[t];
            editValidity = new boolean[t];
            for (int i = 0; i < t; i++) {

                if (i < maxlen.length) {
                    maxLens[i] = maxlen[i];
                } else {
                    maxLens[i] = 1;
                }

                if (i < unit.length) {
                    units[i] = unit[i];
                } else {
                    units[i] = "";
                }

                if (i < content.length) {
                    contents[i] = content[i];
                } else {
                    contents[i] = "";
                }

                if (i < denom.length) {
                    denoms[i] = denom[i];
                } else {
                    denoms[i] = "";
                }

                if (i < matchType.length) {
                    matchTypes[i] = matchType[i];
                } else {
                    matchTypes[i] = 7;
                }

                // Checkbox groups hold one character per box, so their content is normalised to
                // exactly maxLens characters of 'X' or ' '.
                switch (matchTypes[i]) {
                    case 11:         // qcm checkbox qui force à dire non pour tout sauf pour une case
                    case 12:         // qcm checkBox dynamique (n'importe quel caractère autre que espace vaut coché)
                        // Pads with spaces so that charAt(j) below stays in range up to maxLens.
                        for (int j = contents[i].length(); j < maxLens[i]; j++) {
                            contents[i] += ' ';
                        }
                        String temp = "";
                        boolean b = false;
                        for (int j = 0; j < maxLens[i]; j++) {
                            if (contents[i].charAt(j) != ' ') {
                                // Type 11 keeps only the first checked box and clears the rest.
                                // Type 12 keeps every one. Example with maxLens 4 and content "x
                                // y": the padded value is "x y ", type 11 gives "X   " and type 12
                                // gives "X X ".
                                if (matchTypes[i] == 11) {
                                    if (!b) {
                                        temp += 'X';
                                    } else {
                                        temp += ' ';
                                    }
                                } else {
                                    temp += 'X';
                                }
                                b = true;
                            } else {
                                temp += ' ';
                            }
                        }
                        contents[i] = temp;
                        break;
                    default:
                        // Text fields are trimmed and then cut to maxLens. Example with maxLens 4:
                        // "  abcdef " becomes "abcd".
                        contents[i] = contents[i].trim();
                        if (contents[i].length() > maxLens[i]) {
                            contents[i] = contents[i].substring(0, maxLens[i]);
                        }
                        break;
                }
                editPoss[i] = 0;
                // Validity is known from the start, so a field can show its no-match colour before
                // any key is pressed.
                editValidity[i] = contents[i].matches(FormatsMatching[matchTypes[i]]);
            }
        }

        /**
         * Returns null for an empty name or for a file with no rows, which leaves that field
         * without a list box.
         */
        public Data loadBibli(String bibName, int field, int view) {
            if (!bibName.isEmpty()) {
                Data D = new Data(bibName, ';', field, view);
                if (D.size() == 0) {
                    return null;
                }
                return D;
            }
            return null;
        }


        /**
         * Lays out the fields in lines of 1.25 * sizeCarEdit. It sets the minimum window size and
         * places the OK and NOK icons.
         */
        public void setSizesIconConfirmation(int okcmd, int nokcmd) {
            textSize(sizeCarEdit);
            widthChar = new float [contents.length];
            for (int i = 0; i < contents.length; i++) {
                // The cell width is the widest of '_' and every character allowed for the field's
                // match type, so any accepted character fits in a cell.
                widthChar[i] = textWidth('_');
                for (int j = 0; j < CharMatching[matchTypes[i]].length(); j++) {
                    widthChar[i] = max(widthChar[i], textWidth(CharMatching[matchTypes[i]].charAt(j)));
                }
            }
            verticalPosit = new float[maxLens.length][];
            horizontalPosit = new float[maxLens.length][];

            float minSizeContent = 0;
            float minSizeUnit = 0;
            // Starts a quarter line down to leave a top margin.
            float nlig = 0.25f;

            for (int i = 0; i < maxLens.length; i++) {

                switch (matchTypes[i]) {
                    case 11:         // qcm checkbox qui force à dire non pour tout sauf pour une case
                    case 12:         // qcm checkBox dynamique (n'importe quel caractère autre que espace vaut coché)
                        String[] title = split(denoms[i], '\n');
                        String[] footing = split(units[i], '\n');
                        for (int j = 0; j < title.length; j++) {
                            // startEdit is only ever raised, so it ends as the widest label line
                            // over all fields, including earlier calls.
                            startEdit = max(startEdit, textWidth(title[j]));
                        }
                        verticalPosit[i] = new float[max(title.length, max(footing.length, maxLens[i]))];
                        horizontalPosit[i] = new float[max(title.length, max(footing.length, maxLens[i]))];
                        for (int j = 0; j < verticalPosit[i].length; j++) {
                            // Each box of a group gets its own line. Example with sizeCarEdit 10:
                            // a group starting at nlig 1.25 puts its boxes at y 15.625, 28.125 and
                            // 40.625.
                            verticalPosit[i][j] = (nlig + j) * 1.25f * sizeCarEdit;
                        }
                        minSizeContent = max(minSizeContent, 2 * widthChar[i]);
                        for (int j = 0; j < min(maxLens[i], footing.length); j++) { // taille max toutes check box confondues
                            minSizeUnit = max(minSizeUnit, textWidth(footing[j]));
                        }
                        // A group takes maxLens lines plus a quarter-line gap. A text field takes
                        // one line.
                        nlig += maxLens[i] + 0.25f;
                        break;
                    default:
                        startEdit = max(startEdit, textWidth(denoms[i]));
                        minSizeContent = max(minSizeContent, (maxLens[i] + 1) * widthChar[i]);
                        minSizeUnit = max(minSizeUnit, textWidth(units[i]));
                        verticalPosit[i] = new float[1];
                        horizontalPosit[i] = new float[1];
                        verticalPosit[i][0] = nlig * sizeCarEdit * 1.25f;
                        nlig++;
                        break;
                }

            }

            // Done in a second pass because startEdit is final only after every label has been
            // measured. All fields then share one left edge.
            for (int i = 0; i < maxLens.length; i++) {
                switch (matchTypes[i]) {
                    case 11:         // qcm checkbox qui force à dire non pour tout sauf pour une case
                    case 12:         // qcm checkBox dynamique (n'importe quel caractère autre que espace vaut coché)
                        for (int j = 0; j < maxLens[i]; j++) {
                            horizontalPosit[i][j] = startEdit + dx + 5;
                        }
                        break;
                    default:
                        horizontalPosit[i][0] = startEdit + dx + 5;
                        break;
                }
            }

            // Over 120 px of content height, the icons are stacked vertically. Example: nlig 4.5
            // at size 10 gives (4.5*1.25+0.5)*10 = 61.25, so they sit side by side.
            boolean vertical = ((nlig * 1.25f + 0.5f) * sizeCarEdit > 120);

            minSizeWinX = round(startEdit + minSizeContent + minSizeUnit + 2 * dx);
            minSizeWinY = round(dy + (nlig * 1.25f + 0.25f) * sizeCarEdit);
            if (!vertical) {
                // Side-by-side icons need at least 130 px plus borders in height and 140 px more
                // in width. Stacked icons only add 100 px in width.
                minSizeWinY = max(minSizeWinY, 50 + 80 + dx + dy);
                minSizeWinX += 70 + 70;
            } else {
                minSizeWinX += 100;
            }

            // The window is never made smaller than the computed minimum. The resulting size is
            // kept as the initial size.
            setXSize(max(sizeWinX, minSizeWinX));
            setYSize(max(sizeWinY, minSizeWinY));
            initSizeWinX = sizeWinX;
            initSizeWinY = sizeWinY;

            int piconx1, picony1;
            // NOK goes 60 px in from the right edge. The OK icon sits 70 px left of it, or NOK
            // goes 70 px lower when stacked.
            piconx1 = minSizeWinX - dx - 60;
            picony1 = dy + 5;
            int piconx2, picony2;
            piconx2 = piconx1;
            picony2 = picony1;

            if (vertical) {
                picony2 += 70;
            } else {
                piconx1 -= 70;
            }

            addIcon(new Icon(piconx1, picony1, 50, 0, "", "OK.jpg", okcmd, 0, false, baseStackWindow, okHelp));
            addIcon(new Icon(piconx2, picony2, 50, 0, "", "NOK.jpg", nokcmd, 0, false, baseStackWindow, nokHelp));

        }

        @Override
        public void drawComponent() {
            pushStyle();
            textSize(sizeCarEdit);
            for (int i = 0; i < maxLens.length; i++) {
                fill(GlobalPaletteColor.getColor(colDenom));
                // Labels are right-aligned, so they end at the field's left edge.
                textAlign(RIGHT, TOP);
                switch (matchTypes[i]) {
                    case 11:         // qcm checkbox qui force à dire non pour tout sauf pour une case
                    case 12:         // qcm checkBox dynamique (n'importe quel caractère autre que espace vaut coché)
                        // All fields share the same x, so row 0's position serves as the start of
                        // the group's frame.
                        float beginX = horizontalPosit[0][0];
                        float endX = beginX;
                        String[] title = split(denoms[i], '\n');
                        String[] footing = split(units[i], '\n');
                        // Only the first maxLens label lines are drawn, because verticalPosit has
                        // one entry per box at least.
                        for (int j = 0; j < min(title.length, maxLens[i]); j++) {
                            text(title[j], horizontalPosit[i][j], verticalPosit[i][j]);
                            beginX = min(beginX, horizontalPosit[i][j] - textWidth(title[j]));
                        }
                        textAlign(LEFT, TOP);
                        for (int j = 0; j < min(footing.length, maxLens[i]); j++) {
                            // The footing text starts two cell widths to the right of the box.
                            text(footing[j], widthChar[i] * 2 +horizontalPosit[i][j], verticalPosit[i][j]);
                            endX = max(endX, widthChar[i] * 2 +horizontalPosit[i][j] + textWidth(footing[j]));
                        }

                        drawComponentCheckBox(i);
                        noFill();
                        strokeWeight(2);
                        if ((i == nEdited) && (getAttribute(64))) {
                            stroke(colBackEditMatch);
                        } else {
                            stroke(colDenom);
                        }
                        // Frames the whole group. The frame is highlighted only while this group
                        // is the one being edited.
                        rect(beginX - 5, verticalPosit[i][0] - 3, endX - beginX + 10, verticalPosit[i][verticalPosit[i].length - 1] - verticalPosit[i][0]+1.25f*sizeCarEdit, sizeCarEdit / 3);
                        break;
                    default:
                        text(denoms[i], horizontalPosit[i][0], verticalPosit[i][0]);
                        textAlign(LEFT, TOP);
                        text(units[i], widthChar[i] * (maxLens[i] + 1) + horizontalPosit[i][0], verticalPosit[i][0]);                        drawComponentUnit(i);
                        break;
                }

            }
            popStyle();
        }

        /**
         * Draws one text field. The box is maxLens + 1 cells wide, so the cursor can sit after the
         * last character.
         */
        public void drawComponentUnit(int i) {
            float px = horizontalPosit[i][0];
            float py = verticalPosit[i][0];
            pushStyle();
            noStroke();
            rectMode(CORNER);
            boolean showEdited = (i == nEdited) && (getAttribute(64));
            if (showEdited) {
                // Validity is recomputed every frame while the field is edited, so the background
                // follows each keystroke.
                editValidity[i] = contents[i].matches(FormatsMatching[matchTypes[i]]);
                if (editValidity[i]) {
                    fill(GlobalPaletteColor.getColor(colBackEditMatch));
                } else {
                    fill(GlobalPaletteColor.getColor(colBackEditNoMatch));
                }
            } else {
                fill(GlobalPaletteColor.getColor(colorBack));
            }
            rect(px, py, widthChar[i]*(maxLens[i]+1), textAscent() + textDescent());
            textAlign(LEFT, TOP);
            char C;
            if (showEdited) {
                // Characters are drawn one at a time so the one under the cursor can take its own
                // colour.
                for (int p = 0; p < contents[i].length(); p++) {
                    if (p == editPoss[i]) {
                        fill(GlobalPaletteColor.getColor(colCharEdit));
                    } else {
                        fill(GlobalPaletteColor.getColor(colTextEdit));
                    }
                    C = contents[i].charAt(p);
                    text(C, px, py);
                    px += textWidth(C);
                }
                // In insert mode with the cursor at the end, '_' marks the cursor position.
                if (KBM.insertMode && (editPoss[i] == contents[i].length())) {
                    fill(GlobalPaletteColor.getColor(colCharEdit));
                    text('_', px, py);
                }
            } else {
                fill(GlobalPaletteColor.getColor(colText));
                text(contents[i], px, py);
            }
            popStyle();
        }

        /**
         * Draws one box per character of a checkbox group. Any non-space character shows as a
         * check mark.
         */
        public void drawComponentCheckBox(int i) {
            pushStyle();
            noStroke();
            rectMode(CORNER);

            boolean showEdited = (i == nEdited) && (getAttribute(64));
            if (showEdited) {
                editValidity[i] = contents[i].matches(FormatsMatching[matchTypes[i]]);
            }
            for (int j=0;j<maxLens[i];j++)         {
                if (showEdited) {
                    // When the group's content fails its format, every box takes the no-match
                    // colour, not just the cursor box.
                    if (editValidity[i]) {
                        if (j==editPoss[i]) {
                            fill(GlobalPaletteColor.getColor(colBackEditMatch));
                        } else {
                            fill(GlobalPaletteColor.getColor(colorBack));
                        }
                    } else {
                        fill(GlobalPaletteColor.getColor(colBackEditNoMatch));
                    }
                } else {
                    fill(GlobalPaletteColor.getColor(colorBack));
                }
                rect(horizontalPosit[i][0], verticalPosit[i][j], widthChar[i], textAscent() + textDescent());
                textAlign(LEFT, TOP);
                char C = ' ';
                if (j < contents[i].length()) {
                    C = contents[i].charAt(j);
                } else {
                    // Pads the content with spaces while drawing, so after a frame it is at least
                    // maxLens long.
                    contents[i] += C;
                }
                if (!showEdited) {
                    fill(GlobalPaletteColor.getColor(colText));
                } else {
                    if (j == editPoss[i]) {
                        fill(GlobalPaletteColor.getColor(colCharEdit));
                    } else {
                        fill(GlobalPaletteColor.getColor(colTextEdit));
                    }
                }
                if (C != ' ') {
                    text('\u2713', horizontalPosit[i][j], verticalPosit[i][j]);
                } else {
                    text(' ', horizontalPosit[i][j], verticalPosit[i][j]);
                }
            }
            popStyle();
        }

        //**********************************************  GESTION DES SAISIES CLAVIER  ********************************************************************************
        public int modifyKey(int Ckey) {
            if ((Ckey==48) || (Ckey==110) || (Ckey==78) || (Ckey==102) || (Ckey==70)) {
                return(' ');  // '0' ou 'n' ou 'N' (non) ou 'f' ou 'F' (false) = vide
            }
            if ((Ckey==49) || (Ckey==120) || (Ckey==84) || (Ckey==116)
                  || (Ckey==118) || (Ckey==86) || (Ckey==121) || (Ckey==89) || (Ckey==111) || (Ckey==79)
                  || (Ckey==115) || (Ckey==83)
                  ) {
                // '1', 'x', 't', 'v', 'y', 'o', 's' (majuscules comprises) valent tous "coché"
                return('X');
            }
            return(Ckey);
        }

    }

}
