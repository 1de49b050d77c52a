import processing.core.PApplet;

// Help and message identifiers, localized help and message tables, input filter patterns
// and line dash patterns of the engrenix sketch.
public class engrenix extends PApplet
{
    /**
     * Help identifiers start at 1000. That keeps them clear of the language indexes 0 to 13 and of
     * the message identifiers, which start at 2000, so as assigned here the three ranges never
     * overlap.
     */
    static int homeHelp = 1000, frameHelp = 1001, zoompHelp = 1002, zoomlHelp = 1003, zoomwHelp = 1004,
              slideHelp = 1005, whoisHelp = 1006, coordHelp = 1007, arrowHelp = 1008,
              redrawHelp = 1009, allHelp = 1010, soundonHelp = 1011, timeonHelp = 1012,
              stopHelp = 1013, nohelpHelp = 1014, okHelp = 1015, nokHelp = 1016,
              engHelp = 1017, courHelp = 1018, chainHelp = 1019, roueCageHelp = 1020,
              paramHelp = 1021, pignCageHelp = 1022, moyeuHelp = 1023,
              fixCourHelp = 1024, cremHelp = 1025, dxfHelp = 1026, isoHelp = 1027, arrowDrawHelp = 1028,
              extremityHelp = 1029, reverseHelp = 1030, controlPolyHelp = 1031, chainEntitiesHelp = 1032,
              cleanHelp = 1033, deleteHelp = 1034, infoHelp = 1035, lassoHelp = 1036, invselHelp = 1037,
              gridHelp = 1040, blockHelp = 1041;

    // indices 0 to 13 are the language names, the help identifiers follow
    static int[] helpMessIdent = {0, 1, 2, 3, 4, 5, 6, 7, 8, 9, 10, 11, 12, 13,
                                   homeHelp, frameHelp, zoompHelp, zoomlHelp, zoomwHelp, slideHelp, whoisHelp, coordHelp,
                                   arrowHelp, redrawHelp, allHelp, soundonHelp, timeonHelp, stopHelp, nohelpHelp, okHelp,
                                   nokHelp, engHelp, courHelp, chainHelp, roueCageHelp, pignCageHelp, moyeuHelp, fixCourHelp,
                                   cremHelp, dxfHelp, isoHelp, arrowDrawHelp, extremityHelp, reverseHelp, controlPolyHelp,
                                   chainEntitiesHelp, cleanHelp, deleteHelp, paramHelp, infoHelp, lassoHelp, invselHelp, gridHelp, blockHelp};

    /**
     * Row 0 of helpMess. Position i of every help table is the label for helpMessIdent[i], so each
     * table must hold exactly 54 strings in that order: 14 language names, then 40 button labels.
     */
    static final String[] helpMessFr ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Vue\ninitiale", "Zoom\nfen\u00eatre", "Zoom\nplus", "Zoom\nmoins", "Zoom\nmolette",
                                           "Pan\nglobal", "Info\nobjet", "Coordonn\u00e9es", "S\u00e9lection\nfen\u00eatre", "Redessiner",
                                           "Zoom\ntout", "Son\non/off", "Heure\non/off", "Stop", "Aide\non/off", "Valider", "Rejeter",
                                           "Engrenage\next\u00e9rieur", "Engrenage\nint\u00e9rieur", "Roue \u00e0\ncha\u00eene",
                                           "Roue \u00e0\nchevilles", "Pignon\n\u00e0 chevilles", "Moyeu\nclavet\u00e9", "Fixation\ncouronne",
                                           "Cr\u00e9maill\u00e8re", "Export\nDXF", "Export\nISO (CNC)", "Fl\u00e8ches de\nparcours",
                                           "Afficher\nextr\u00e9mit\u00e9s", "Inverser\ndirection", "Points de\ncontr\u00f4le",
                                           "Cha\u00eenage\nentit\u00e9s", "Purger la\nbase", "Effacer\ns\u00e9lection",
                                           "Param\u00e8tres\ng\u00e9n\u00e9raux", "Info\nprogramme", "S\u00e9lection\ncapture",
                                           "Inverser\ns\u00e9lection", "Grille", "S\u00e9lection\nbloc"};

    /**
     * Row 1 of helpMess, the language named at position 1. Its 40 labels follow the same order as
     * helpMessIdent from position 14 on.
     */
    static final String[] helpMessGb ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Home\nview", "Zoom\nwindow", "Zoom\nin", "Zoom\nout", "Zoom\nwheel", "Global\npan",
                                           "Object\ninfo", "Coordinates", "Window\nselection", "Redraw", "Zoom\nextents", "Sound\non/off",
                                           "Time\non/off", "Stop", "Help\non/off", "Accept", "Reject", "External\ngear", "Internal\ngear",
                                           "Sprocket", "Lantern\nwheel", "Lantern\npinion", "Keyed\nhub", "Crown\nfixation", "Rack", "Export\nDXF",
                                           "Export\nISO (CNC)", "Direction\narrows", "Show\nextremities", "Reverse\ndirection", "Control\npoints",
                                           "Chain\nentities", "Purge\ndatabase", "Delete\nselected", "Global\nparameters", "Program\ninfo",
                                           "Box\nselection", "Invert\nselection", "Grid", "Block\nselection"};

    /**
     * Row 2 of helpMess, the language named at position 2. It must keep 54 entries so that every
     * position still lines up with helpMessIdent.
     */
    static final String[] helpMessDe ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Ansicht\nAusgang", "Fenster\nZoom", "Zoom\nplus", "Zoom\nminus", "Mausrad\nZoom",
                                           "Pan\nglobal", "Objekt\ninfo", "Koordinaten", "Fenster\nauswahl", "Neuzeichnen", "Auto\nzoom",
                                           "Ton\nein/aus", "Zeit\nein/aus", "Stop", "Hilfe\nein/aus", "OK", "Abbrechen", "Au\u00dfen\nzahnrad",
                                           "Innen\nzahnrad", "Kettenrad", "Triebstock\nrad", "Triebstock\nritzel", "Passfeder\nnabe",
                                           "Kronen\nbefestigung", "Zahnstange", "Export\nDXF", "Export\nISO (CNC)", "Richtungs\npfeile",
                                           "Endpunkte\nanzeigen", "Richtung\numkehren", "Kontroll\npunkte", "Elemente\nverketten",
                                           "Datenbank\nleeren", "Auswahl\nl\u00f6schen", "Allgemeine\nParameter", "Programm\ninfo",
                                           "Rahmen\nauswahl", "Auswahl\numkehren", "Gitter", "Block\nauswahl"};

    /**
     * Row 3 of helpMess, the language named at position 3.
     */
    static final String[] helpMessEs ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Vista\ninicial", "Zoom\nventana", "Zoom\nplus", "Zoom\nmenos", "Zoom\nrueda",
                                           "Encuadre\nglobal", "Info\nobjeto", "Coordenadas", "Selecci\u00f3n\nventana", "Redibujar", "Zoom\ntodo",
                                           "Sonido\non/off", "Hora\non/off", "Stop", "Ayuda\non/off", "Aceptar", "Rechazar", "Engranaje\nexterior",
                                           "Engranaje\ninterior", "Pi\u00f1\u00f3n\ncadena", "Rueda\nlinterna", "Pi\u00f1\u00f3n\nlinterna",
                                           "Cubo\nchavetado", "Fijaci\u00f3n\ncorona", "Cremallera", "Export\nDXF", "Export\nISO (CNC)",
                                           "Flechas\ndirecci\u00f3n", "Mostrar\nextremos", "Invertir\ndirecci\u00f3n", "Puntos\ncontrol",
                                           "Encadenar\nentidades", "Purgar\nbase", "Borrar\nselecci\u00f3n", "Par\u00e1metros\nglobales",
                                           "Info\nprograma", "Selecci\u00f3n\ncaja", "Invertir\nselecci\u00f3n", "Rejilla",
                                           "Selecci\u00f3n\nbloque"};

    /**
     * Row 4 of helpMess, the language named at position 4.
     */
    static final String[] helpMessIt ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Vista\niniziale", "Zoom\nfinestra", "Zoom\navanti", "Zoom\nindietro", "Zoom\nrotella",
                                           "Pan\nglobale", "Info\noggetto", "Coordinate", "Selezione\nfinestra", "Ridisegna", "Zoom\nestendi",
                                           "Audio\non/off", "Ora\non/off", "Stop", "Aiuto\non/off", "Accetta", "Rifiuta", "Ingranaggio\nesterno",
                                           "Ingranaggio\ninterno", "Corona\ncatena", "Ruota\nlanterna", "Pignone\nlanterna", "Mozzo\nchiavetta",
                                           "Fissaggio\ncorona", "Cremagliera", "Esporta\nDXF", "Esporta\nISO (CNC)", "Frecce\npercorso",
                                           "Mostra\nestremit\u00e0", "Inverti\ndirezione", "Punti\ncontrollo", "Concatena\nentit\u00e0",
                                           "Purga\ndatabase", "Elimina\nselezionati", "Parametri\nglobali", "Info\nprogramma",
                                           "Selezione\ninquadro", "Inverti\nselezione", "Griglia", "Selezione\nblocco"};

    /**
     * Row 5 of helpMess, the language named at position 5.
     */
    static final String[] helpMessPt ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Vista\ninicial", "Zoom\njanela", "Zoom\nmais", "Zoom\nmenos", "Zoom\nroda", "Pan\nglobal",
                                           "Info\nobjeto", "Coordenadas", "Sele\u00e7\u00e3o\njanela", "Redesenhar", "Zoom\ntudo", "Som\non/off",
                                           "Hora\non/off", "Stop", "Ajuda\non/off", "Aceitar", "Rejeitar", "Engrenagem\nexterna",
                                           "Engrenagem\ninterna", "Pinh\u00e3o\ncorrente", "Roda\nlanterna", "Pinh\u00e3o\nlanterna",
                                           "Cubo\nchavetado", "Fixa\u00e7\u00e3o\ncoroa", "Cremalheira", "Export\nDXF", "Export\nISO (CNC)",
                                           "Setas\ndire\u00e7\u00e3o", "Mostrar\nextremidades", "Inverter\ndire\u00e7\u00e3o", "Pontos\ncontrole",
                                           "Encadear\nentidades", "Limpar\nbanco", "Excluir\nsele\u00e7\u00e3o", "Par\u00e2metros\nglobais",
                                           "Info\nprograma", "Sele\u00e7\u00e3o\ncaixa", "Inverter\nsele\u00e7\u00e3o", "Grade",
                                           "Sele\u00e7\u00e3o\nblocco"};

    /**
     * Row 6 of helpMess, the language named at position 6.
     */
    static final String[] helpMessNdl ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                            "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                            "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                            "Magyar", "Basis\nweergave", "Zoom\nvenster", "Zoom\nin", "Zoom\nuit", "Zoom\nscroll", "Pan\nglobal",
                                            "Object\ninfo", "Co\u00f6rdinaten", "Venster\nselectie", "Hertekenen", "Zoom\nalles", "Geluid\non/off",
                                            "Tijd\non/off", "Stop", "Hulp\non/off", "Accepteren", "Afwijzen", "Extern\ntandwiel",
                                            "Binnen\ntandwiel", "Kettingwiel", "Lantaarn\nwiel", "Lantaarn\npion", "Naaf\nspiebaan",
                                            "Kroon\nbevestiging", "Tandheugel", "Export\nDXF", "Export\nISO (CNC)", "Richting\npijlen",
                                            "Toon\neindpunten", "Richting\nomkeren", "Controle\npunten", "Koppelen\nentiteiten", "Database\nleeren",
                                            "Wis\nselectie", "Algemene\nparameters", "Programma\ninfo", "Vak\nselectie", "Inverteer\nselectie",
                                            "Raster", "Blok\nselectie"};

    /**
     * Row 7 of helpMess, the language named at position 7.
     */
    static final String[] helpMessPl ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Widok\npocz\u0105tkowy", "Zoom\nokno", "Zoom\nplus", "Zoom\nminus", "Zoom\nk\u00f3\u0142ko",
                                           "Przesuni\u0119cie\nglobalne", "Info\nobiekt", "Wsp\u00f3\u0142rz\u0119dne", "Wyb\u00f3r\nokna",
                                           "Przerysuj", "Zoom\nca\u0142o\u015b\u0107", "D\u017awi\u0119k\non/off", "Czas\non/off", "Stop",
                                           "Pomoc\non/off", "Zatwierd\u017a", "Odrzu\u0107", "Ko\u0142o\nzewn\u0119trzne",
                                           "Ko\u0142o\nwewn\u0119trzne", "Ko\u0142o\n\u0142a\u0144cuchowe", "Ko\u0142o\nlatarniowe",
                                           "Z\u0119bnik\nlatarniowy", "Piasta\nz wpustem", "Mocowanie\nkorony", "Listwa\nz\u0119bata",
                                           "Eksport\nDXF", "Eksport\nISO (CNC)", "Strza\u0142ki\nkierunku", "Poka\u017c\nko\u0144ce",
                                           "Odwr\u00f3\u0107\nkierunek", "Punkty\nkontrolne", "\u0141\u0105czenie\nelement\u00f3w",
                                           "Czyszczenie\nbazy", "Usu\u0144\nzaznaczone", "Parametry\nog\u00f3lne", "Info\nprogram",
                                           "Wyb\u00f3r\nramk\u0105", "Odwr\u00f3\u0107\nzaznaczenie", "Siatka", "Wyb\u00f3r\nblokiem"};

    static final String[] helpMessGr ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "\u0391\u03c1\u03c7\u03b9\u03ba\u03ae\n\u03c0\u03c1\u03bf\u03b2\u03bf\u03bb\u03ae",
                                           "\u0396\u03bf\u03c5\u03bc\n\u03c0\u03b1\u03c1\u03ac\u03b8\u03c5\u03c1\u03bf",
                                           "\u0396\u03bf\u03c5\u03bc\n\u03c3\u03c5\u03bd", "\u0396\u03bf\u03c5\u03bc\n\u03c0\u03bb\u03b7\u03bd",
                                           "\u0396\u03bf\u03c5\u03bc\n\u03c4\u03c1\u03bf\u03c7\u03cc\u03c2",
                                           "\u039c\u03b5\u03c4\u03b1\u03c4\u03cc\u03c0\u03b9\u03c3\u03b7\nglobal",
                                           "\u03a0\u03bb\u03b7\u03c1\u03bf\u03c6\n\u03b1\u03bd\u03c4\u03b9\u03ba\u03b5\u03b9\u03bc\u03ad\u03bd\u03bf\u03c5",
                                           "\u03a3\u03c5\u03bd\u03c4\u03b5\u03c4\u03b1\u03b3\u03bc\u03ad\u03bd\u03b5\u03c2",
                                           "\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae\n\u03c0\u03b1\u03c1\u03b1\u03b8\u03cd\u03c1\u03bf\u03c5",
                                           "\u0391\u03bd\u03b1\u03c3\u03c7\u03b5\u03b4\u03af\u03b1\u03c3\u03b7",
                                           "\u0396\u03bf\u03c5\u03bc\n\u03cc\u03bb\u03b1", "\u0389\u03c7\u03bf\u03c2\non/off",
                                           "\u038f\u03c1\u03b1\non/off", "Stop", "\u0392\u03bf\u03ae\u03b8\u03b5\u03b9\u03b1\non/off",
                                           "\u0391\u03c0\u03bf\u03b4\u03bf\u03c7\u03ae", "\u0391\u03c0\u03cc\u03c1\u03c1\u03b9\u03c8\u03b7",
                                           "\u0395\u03be\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03cc\n\u03b3\u03c1\u03b1\u03bd\u03ac\u03b6\u03b9",
                                           "\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03cc\n\u03b3\u03c1\u03b1\u03bd\u03ac\u03b6\u03b9",
                                           "\u03a4\u03c1\u03bf\u03c7\u03cc\u03c2\n\u03b1\u03bb\u03c5\u03c3\u03af\u03b4\u03b1\u03c2",
                                           "\u03a6\u03b1\u03bd\u03cc\u03c2\n\u03c4\u03c1\u03bf\u03c7\u03cc\u03c2",
                                           "\u03a6\u03b1\u03bd\u03cc\u03c2\n\u03c0\u03b9\u03bd\u03b9\u03cc\u03bd",
                                           "\u03a0\u03bb\u03ae\u03ba\u03c4\u03c1\u03bf\n\u03b1\u03c6\u03b1\u03bb\u03cc\u03c2",
                                           "\u03a3\u03c4\u03b5\u03c1\u03ad\u03c9\u03c3\u03b7\n\u03ba\u03bf\u03c1\u03ce\u03bd\u03b1\u03c2",
                                           "\u039a\u03c1\u03b5\u03bc\u03b1\u03b3\u03b9\u03ad\u03c1\u03b1",
                                           "\u0395\u03be\u03b1\u03b3\u03c9\u03b3\u03ae\nDXF",
                                           "\u0395\u03be\u03b1\u03b3\u03c9\u03b3\u03ae\nISO (CNC)",
                                           "\u0392\u03ad\u03bb\u03b7\n\u03c0\u03bf\u03c1\u03b5\u03af\u03b1\u03c2",
                                           "\u0395\u03bc\u03c6\u03ac\u03bd\u03b9\u03c3\u03b7\n\u03ac\u03ba\u03c1\u03c9\u03bd",
                                           "\u0391\u03bd\u03c4\u03af\u03c3\u03c4\u03c1\u03bf\u03c6\u03b7\n\u03c6\u03bf\u03c1\u03ac",
                                           "\u03a3\u03b7\u03bc\u03b5\u03af\u03b1\n\u03b5\u03bb\u03ad\u03b3\u03c7\u03bf\u03c5",
                                           "\u0391\u03bb\u03c5\u03c3\u03af\u03b4\u03b1\n\u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd",
                                           "\u039a\u03b1\u03b8\u03b1\u03c1\u03b9\u03c3\u03bc\u03cc\u03c2\n\u03b2\u03ac\u03c3\u03b7\u03c2",
                                           "\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae\n\u03b5\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae\u03c2",
                                           "\u0393\u03b5\u03bd\u03b9\u03ba\u03ad\u03c2\n\u03c0\u03b1\u03c1\u03ac\u03bc\u03b5\u03c4\u03c1\u03bf\u03b9",
                                           "\u03a0\u03bb\u03b7\u03c1\u03bf\u03c6\n\u03c0\u03c1\u03bf\u03b3\u03c1",
                                           "\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae\n\u03ba\u03bf\u03c5\u03c4\u03af",
                                           "\u0391\u03bd\u03c4\u03b9\u03c3\u03c4\u03c1\u03bf\u03c6\u03ae\n\u03b5\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae\u03c2",
                                           "\u03a0\u03bb\u03ad\u03b3\u03bc\u03b1",
                                           "\u0395\u03c0\u03b9\u03bb\u03bf\u03b3\u03ae\n\u03bc\u03c0\u03bb\u03bf\u03ba"};

    /**
     * Row 9 of helpMess, the language named at position 9.
     */
    static final String[] helpMessRo ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Vedere\nini\u021bial\u0103", "Zoom\nfereastr\u0103", "Zoom\nplus", "Zoom\nminus",
                                           "Zoom\nroti\u021b\u0103", "Pan\nglobal", "Info\nobiect", "Coordonate", "Selec\u021bie\nfereastr\u0103",
                                           "Redesenare", "Zoom\ntot", "Sunet\non/off", "Or\u0103\non/off", "Stop", "Ajutor\non/off", "Validare",
                                           "Respingere", "Angrenaj\nexterior", "Angrenaj\ninterior", "Roat\u0103\nlan\u021b",
                                           "Roat\u0103\nlantern\u0103", "Pinion\nlantern\u0103", "Butuc\nchavetat", "Fixare\ncoroan\u0103",
                                           "Cremalier\u0103", "Export\nDXF", "Export\nISO (CNC)", "S\u0103ge\u021bi\ntraseu",
                                           "Afi\u0219are\nextremit\u0103\u021bi", "Inversare\ndirec\u021bie", "Puncte\ncontrol",
                                           "L\u0103n\u021buire\nentit\u0103\u021bi", "Purgare\nbaz\u0103", "\u0218tergere\nselec\u021bie",
                                           "Parametri\ngenerali", "Info\nprogram", "Selec\u021bie\ncasoret\u0103", "Inversare\nselec\u021bie",
                                           "Gril\u0103", "Selec\u021bie\nbloc"};

    /**
     * Row 10 of helpMess, the language named at position 10.
     */
    static final String[] helpMessCs ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "V\u00fdchoz\u00ed\nzobrazen\u00ed", "Zoom\nokno", "Zoom\nplus", "Zoom\nminus",
                                           "Zoom\nkole\u010dko", "Glob\u00e1ln\u00ed\nposun", "Info\nobjekt", "Sou\u0159adnice",
                                           "V\u00fdb\u011br\nokna", "P\u0159ekreslit", "Zoom\nv\u0161e", "Zvuk\non/off", "\u010cas\non/off",
                                           "Stop", "N\u00e1pov\u011bda\non/off", "P\u0159ijmout", "Odm\u00edtnout",
                                           "Vn\u011bj\u0161\u00ed\nozuben\u00ed", "Vnit\u0159n\u00ed\nozuben\u00ed",
                                           "\u0158et\u011bzov\u00e9\nkolo", "C\u00e9vov\u00e9\nkolo", "C\u00e9vov\u00fd\npastorek",
                                           "N\u00e1boj\ns dr\u00e1\u017ekou", "Upevn\u011bn\u00ed\nkoruny", "Ozuben\u00fd\nh\u0159eben",
                                           "Export\nDXF", "Export\nISO (CNC)", "\u0160ipky\nsm\u011bru", "Zobrazit\nkonce",
                                           "Obr\u00e1tit\nsm\u011br", "\u0158\u00eddic\u00ed\nbody", "Z\u0159et\u011bzit\nentity",
                                           "Vy\u010distit\ndatab\u00e1zi", "Smazat\nv\u00fdb\u011br", "Obecn\u00e9\nparametry", "Info\nprogram",
                                           "V\u00fdb\u011br\nr\u00e1mcem", "Invertovat\nv\u00fdb\u011br", "M\u0159\u00ed\u017eka",
                                           "V\u00fdb\u011br\nbloku"};

    /**
     * Row 11 of helpMess, the language named at position 11. The first 14 entries are split over
     * more source lines than elsewhere, but the positions are unchanged: the home view label is
     * still position 14.
     */
    static final String[] helpMessUa ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar",
                                           "\u041f\u043e\u0447\u0430\u0442\u043a\u043e\u0432\u0438\u0439\n\u0432\u0438\u0433\u043b\u044f\u0434",
                                           "\u041c\u0430\u0441\u0448\u0442\u0430\u0431\n\u0432\u0456\u043a\u043d\u0430",
                                           "\u041c\u0430\u0441\u0448\u0442\u0430\u0431\n\u043f\u043b\u044e\u0441",
                                           "\u041c\u0430\u0441\u0448\u0442\u0430\u0431\n\u043c\u0456\u043d\u0443\u0441",
                                           "\u041c\u0430\u0441\u0448\u0442\u0430\u0431\n\u043a\u043e\u043b\u0456\u0449\u0430\u0442\u043a\u043e",
                                           "\u041f\u0430\u043d\u043e\u0440\u0430\u043c\u0443\u0432\u0430\u043d\u043d\u044f\nglobal",
                                           "\u0406\u043d\u0444\u043e\n\u043e\u0431'\u0454\u043a\u0442",
                                           "\u041a\u043e\u043e\u0440\u0434\u0438\u043d\u0430\u0442\u0438",
                                           "\u0412\u0438\u0431\u0456\u0440\n\u0432\u0456\u043a\u043d\u0430",
                                           "\u041f\u0435\u0440\u0435\u043c\u0430\u043b\u044e\u0432\u0430\u0442\u0438",
                                           "\u041c\u0430\u0441\u0448\u0442\u0430\u0431\n\u0432\u0441\u0435", "\u0417\u0432\u0443\u043a\non/off",
                                           "\u0427\u0430\u0441\non/off", "\u0421\u0442\u043e\u043f",
                                           "\u0414\u043e\u0432\u0456\u0434\u043a\u0430\non/off",
                                           "\u041f\u0440\u0438\u0439\u043d\u044f\u0442\u0438",
                                           "\u0412\u0456\u0434\u0445\u0438\u043b\u0438\u0442\u0438",
                                           "\u0417\u043e\u0432\u043d\u0456\u0448\u043d\u044f\n\u0448\u0435\u0441\u0442\u0435\u0440\u043d\u044f",
                                           "\u0412\u043d\u0443\u0442\u0440\u0456\u0448\u043d\u044f\n\u0448\u0435\u0441\u0442\u0435\u0440\u043d\u044f",
                                           "\u041b\u0430\u043d\u0446\u044e\u0433\u043e\u0432\u0435\n\u043a\u043e\u043b\u0435\u0441\u043e",
                                           "\u0426\u0456\u0432\u043a\u043e\u0432\u0435\n\u043a\u043e\u043b\u0435\u0441\u043e",
                                           "\u0426\u0456\u0432\u043a\u043e\u0432\u0438\u0439\n\u043f\u0430\u0442\u043e\u0440\u043e\u043a",
                                           "\u0412\u0442\u0443\u043b\u043a\u0430\n\u0448\u043b\u0456\u0446\u0435\u0432\u0430",
                                           "\u0424\u0456\u043a\u0441\u0430\u0446\u0456\u044f\n\u043a\u043e\u0440\u043e\u043d\u0438",
                                           "\u0417\u0443\u0431\u0447\u0430\u0441\u0442\u0430\n\u0440\u0435\u0439\u043a\u0430",
                                           "\u0415\u043a\u0441\u043f\u043e\u0440\u0442\nDXF",
                                           "\u0415\u043a\u0441\u043f\u043e\u0440\u0442\nISO (\u0427\u041f\u0423)",
                                           "\u0421\u0442\u0440\u0456\u043b\u043a\u0438\n\u043d\u0430\u043f\u0440\u044f\u043c\u043a\u0443",
                                           "\u041f\u043e\u043a\u0430\u0437\u0430\u0442\u0438\n\u043a\u0456\u043d\u0446\u0456",
                                           "\u0417\u043c\u0456\u043d\u0438\u0442\u0438\n\u043d\u0430\u043f\u0440\u044f\u043c\u043e\u043a",
                                           "\u041a\u043e\u043d\u0442\u0440\u043e\u043b\u044c\u043d\u0456\n\u0442\u043e\u0447\u043a\u0438",
                                           "\u041b\u0430\u043d\u0446\u044e\u0433\n\u0435\u043b\u0435\u043c\u0435\u043d\u0442\u0456\u0432",
                                           "\u041e\u0447\u0438\u0441\u0442\u0438\u0442\u0438\n\u0431\u0430\u0437\u0443",
                                           "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438\n\u0432\u0438\u0431\u0440\u0430\u043d\u0435",
                                           "\u0417\u0430\u0433\u0430\u043b\u044c\u043d\u0456\n\u043f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u0438",
                                           "\u0406\u043d\u0444\u043e\n\u043f\u0440\u043e\u0433\u0440\u0430\u043c\u0430",
                                           "\u0412\u0438\u0431\u0456\u0440\n\u0440\u0430\u043c\u043a\u043e\u044e",
                                           "\u0406\u043d\u0432\u0435\u0440\u0442\u0443\u0432\u0430\u0442\u0438\n\u0432\u0438\u0431\u0456\u0440",
                                           "\u0421\u0456\u0442\u043a\u0430",
                                           "\u0412\u0438\u0431\u0456\u0440\n\u0431\u043b\u043e\u043a\u043e\u043c"};

    /**
     * Row 12 of helpMess, the language named at position 12.
     */
    static final String[] helpMessSv ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Initial\nvy", "Zoom\nf\u00f6nster", "Zoom\nin", "Zoom\nut", "Zoom\nhjul", "Panora\nglobal",
                                           "Objekt\ninfo", "Koordinater", "F\u00f6nster\nurval", "Rita om", "Zoom\nallt", "Ljud\np\u00e5/av",
                                           "Tid\np\u00e5/av", "Stopp", "Hj\u00e4lp\np\u00e5/av", "Acceptera", "Avvisa", "Externt\nkugghjul",
                                           "Internt\nkugghjul", "Kedjehjul", "Lykt\nhjul", "Lykt\npinjong", "Splines\nav", "Kron\nf\u00e4stning",
                                           "Kuggst\u00e5ng", "Export\nDXF", "Export\nISO (CNC)", "Riktnings\npilar", "Visa\n\u00e4ndpunkter",
                                           "Invertera\nriktning", "Kontroll\npunkter", "Kedja\nenheter", "Rensa\ndatabas", "Ta bort\nvalda",
                                           "Allm\u00e4nna\nparametrar", "Program\ninfo", "Rut\nmarkering", "Invertera\nmarkering", "Rutn\u00e4t",
                                           "Block\nmarkering"};

    /**
     * Row 13 of helpMess, the last row, the language named at position 13. A fifteenth language
     * would need its name added at position 14 of every table, which would shift all the labels
     * after it.
     */
    static final String[] helpMessHu ={"Fran\u00e7ais", "English", "Deutsch", "Espa\u00f1ol", "Italiano", "Portugu\u00eas",
                                           "Nederlands", "Polski", "\u0395\u03bb\u03bb\u03b7\u03bd\u03b9\u03ba\u03ae", "Rom\u00e2n\u0103",
                                           "\u010ce\u0161tina", "\u0423\u043a\u0440\u0430\u0457\u043d\u0441\u044c\u043a\u0430", "Svenska",
                                           "Magyar", "Kezd\u0151\nn\u00e9zet", "Ablak\nnagy\u00edt\u00e1s", "Nagy\u00edt\u00e1s\n+",
                                           "Kicsiny\u00edt\u00e9s\n-", "G\u00f6rg\u0151s\nnagy\u00edt\u00e1s", "Pan\nglob\u00e1lis",
                                           "Objektum\ninfo", "Koordin\u00e1t\u00e1k", "Ablak\nkiv\u00e1laszt\u00e1s", "\u00dajrarajzol",
                                           "Mindet\nnagy\u00edt", "Hang\nbe/ki", "Id\u0151\nbe/ki", "Stop", "S\u00fag\u00f3\nbe/ki",
                                           "Elfogad\u00e1s", "Elutas\u00edt\u00e1s", "K\u00fcls\u0151\nfogasker\u00e9k",
                                           "Bels\u0151\nfogasker\u00e9k", "L\u00e1ncker\u00e9k", "L\u00e1mp\u00e1s\nker\u00e9k",
                                           "L\u00e1mp\u00e1s\npinion", "Hornyolt\nagy", "Koszor\u00fa\nr\u00f6gz\u00edt\u00e9s", "Fogasl\u00e9c",
                                           "Export\nDXF", "Export\nISO (CNC)", "Ir\u00e1ny\nnyilak", "V\u00e9gpontok\nmutat\u00e1sa",
                                           "Ir\u00e1ny\nmegford\u00edt\u00e1s", "Vez\u00e9rl\u0151\npontok", "Entit\u00e1sok\nl\u00e1ncol\u00e1sa",
                                           "Adatb\u00e1zis\ntiszt\u00edt\u00e1s", "Kiv\u00e1lasztott\nt\u00f6rl\u00e9se",
                                           "\u00c1ltal\u00e1nos\nparam\u00e9terek", "Program\ninfo", "Kijel\u00f6l\u00e9s\nt\u00e9glalappal",
                                           "Kijel\u00f6l\u00e9s\ninvert\u00e1l\u00e1sa", "R\u00e1cs", "Kijel\u00f6l\u00e9s\nblokk\u00e9nt"};

    /**
     * Row order is the language index. Row k must be the table whose position k holds that table's
     * own language name, from Français at 0 to Magyar at 13.
     */
    static final String[][] helpMess ={helpMessFr, helpMessGb, helpMessDe, helpMessEs,helpMessIt, helpMessPt, helpMessNdl, helpMessPl, helpMessGr,helpMessRo, helpMessCs,  helpMessUa, helpMessSv, helpMessHu};


    /**
     * yesMess gets 2000, not 2001, because numMess++ yields the value before the increment. Each
     * later name takes the next number.
     */
    static int baseMess = 2000,  numMess = baseMess, yesMess = numMess++, noMess=numMess++, exitMess = numMess++, confirmMess = numMess++,
               isoFileMess = numMess++, dxfFileMess = numMess++,  isoFileGeneratedMess=numMess++, dxfFileGeneratedMess=numMess++,
               isoFileDescMess = numMess++, dxfFileDescMess = numMess++, errorReadingFileMess = numMess++, errorCreatingFileMess = numMess++,
               cancelMess = numMess++, saveMess = numMess++, infoMess=numMess++, authorMess = numMess++, okMess = numMess++, pirateMess = numMess++,
               engrextMess = numMess++, engrintMess = numMess++, chainWheelMess=numMess++, lanternPignMess = numMess++,
               rouelanternMess = numMess++, hubMess = numMess++, crownMess=numMess++, confDeleteMess = numMess++, parameterMess = numMess++,
               xapprochMess=numMess++, yapprochMess=numMess++, speedMess=numMess++, powerMess=numMess++, headerCaoMess=numMess++,
               headerCmdMess = numMess++, headerTextMess = numMess++, caoMess = numMess++,
               faoMess = numMess++, dtoolMess=numMess++, gapMess=numMess++, nbinterpoMess=numMess++, stepMess=numMess++, diamrollMess=numMess++, zpinionMess=numMess++,
                zwheelMess=numMess++, diampinionMess=numMess++, diamwheelMess=numMess++,
               moduleMess=numMess++, offsetMess=numMess++, diamholeMess=numMess++, numberMess=numMess++, diamextMess=numMess++,
               diamintMess=numMess++, diampositMess=numMess++, widthMess=numMess++, heightMess=numMess++, confdelselectedMess=numMess++, confreverseMess=numMess++, futureversionMess = numMess++,
               precisionMess = numMess++, cutMess = numMess++, millMess = numMess++, maxspeedMess = numMess++, workzMess = numMess++, noworkzMess = numMess++, thicknessMess = numMess++,
               cremextMess = numMess++, zcremMess = numMess++, angleTwistMess = numMess++;

    /**
     * The ids are listed in declaration order, and yesMess equals baseMess, so messIdent[i] ==
     * baseMess + i. Position i of every message table is the text for messIdent[i].
     */
    static int[] messIdent =  {yesMess, noMess, exitMess, confirmMess, isoFileMess, dxfFileMess, isoFileGeneratedMess, dxfFileGeneratedMess,
                                    isoFileDescMess, dxfFileDescMess, errorReadingFileMess, errorCreatingFileMess, cancelMess, saveMess, infoMess, authorMess, okMess,
                                    pirateMess, engrextMess, engrintMess, chainWheelMess, lanternPignMess, rouelanternMess, hubMess, crownMess, confDeleteMess,
                                   parameterMess, xapprochMess, yapprochMess, speedMess, powerMess, headerCaoMess, headerCmdMess, headerTextMess,
                                   caoMess, faoMess, dtoolMess, gapMess, nbinterpoMess, stepMess, diamrollMess, zpinionMess, zwheelMess,
                                   diampinionMess, diamwheelMess, moduleMess, offsetMess, diamholeMess, numberMess, diamextMess,
                                   diamintMess, diampositMess, widthMess, heightMess, confdelselectedMess, confreverseMess, futureversionMess,
                                   precisionMess,  cutMess, millMess, maxspeedMess, workzMess, noworkzMess, thicknessMess, cremextMess, zcremMess, angleTwistMess};

    /**
     * Row 0 of allMessages, in the language named at position 0 of the help tables. Its 67 strings
     * pair by position with messIdent.
     */
    static final String[] messFr ={"oui", "non", "Sortie du programme", "Confirmez", "fichiers CNC \u00e0 cr\u00e9er",
                                         "fichiers DXF \u00e0 cr\u00e9er", "fichier CNC g\u00e9n\u00e9r\u00e9: ",
                                         "fichier DXF g\u00e9n\u00e9r\u00e9: ", "Fichiers CN ISO (cnc)", "Fichiers CAO (dxf)",
                                         "impossible de lire le fichier: ", "impossible d'\u00e9crire le fichier: ", "Annuler", "Enregistrer",
                                         "\u00c0 propos", "Auteur : Jean Dupont\nwww.engrenages.example", "OK",
                                         "Version pirat\u00e9e\ndu logiciel.\nRemettez le vrai nom\nde l'auteur!", "Engrenage\next\u00e9rieur",
                                         "Engrenage\nint\u00e9rieur", "Roue \u00e0 cha\u00eene", "Pignon lanterne", "Roue pour\npignon lanterne",
                                         "Moyeu\nclavet\u00e9", "Fixation\ncouronne", "Effacement de tout !",
                                         "Param\u00e8tres\ng\u00e9n\u00e9raux", "X approche: ", "Y approche: ", "Vitesse: ", "Puissance: ",
                                         "Dessin", "Commandes", "Informations", "CAO: ", "FAO: ", "diam\u00e8tre outil: ", "Jeu: ",
                                         "Nombre de points: ", "Pas: ", "diam\u00e8tre rouleau: ", "Z pignon: ", "Z roue: ", "dp pignon: ",
                                         "dp roue: ", "module: ", "d\u00e9port: ", "diam. per\u00e7age: ", "nombre: ", "diam. ext.: ",
                                         "diam. int.: ", "diam. position: ", "largeur: ", "hauteur: ", "Effacement des entit\u00e9s",
                                         "Changer le sens de parcours", "version future !", "precision CN: ", "decoupage: ", "fraisage: ",
                                         "maxi. vitesse: ", "z gravage: ", "z securite: ", "hauteur cr\u00e9maill\u00e8re: ",
                                         "Cr\u00e9maill\u00e8re", "Z Cr\u00e9maill\u00e8re: ", "Angle d'h\u00e9lice:"};

    /**
     * Row 1 of allMessages. Some entries hold several \n breaks, so a message can span more than
     * two lines.
     */
    static final String[] messGb ={"yes", "no", "Exit program", "Confirm", "ISO files to create", "DXF files to create",
                                         "ISO file generated: ", "DXF file generated: ", "ISO CNC files (cnc)", "CAD DXF files (dxf)",
                                         "unable to read file: ", "unable to create file: ", "Cancel", "Save", "About",
                                         "Author: Jean Dupont\nwww.engrenages.example", "OK",
                                         "Pirated version\nof the software.\nRestore the real\nauthor's name!", "External gear", "Internal gear",
                                         "Chain wheel", "Lantern pinion", "Wheel for\nlantern pinion", "Keyed hub", "Crown fixation",
                                         "Delete everything!", "General\nparameters", "X approach: ", "Y approach: ", "Speed: ", "Power: ",
                                         "Drawings", "Commands", "Information", "CAD: ", "CAM: ", "Tool diameter: ", "Clearance: ",
                                         "Number of points: ", "Step: ", "Roller diameter: ", "Z pinion: ", "Z wheel: ", "dp pinion: ",
                                         "dp wheel: ", "module: ", "offset: ", "Drilling diameter: ", "Number: ", "External diameter: ",
                                         "Internal diameter: ", "Positioning diameter: ", "Width: ", "Height: ", "Delete selected entities",
                                         "Reverse direction", "future version !", "CNC precision: ", "cutting: ", "milling: ", "max. speed: ",
                                         "z engrave: ", "z secure: ", "rack height: ", "Rack", "Z Rack: ", "Twist pitch's angle: "};

    /**
     * Row 2 of allMessages, paired by position with messIdent.
     */
    static final String[] messDe ={"Ja", "Nein", "Programm beenden", "Best\u00e4tigen", "ISO-Dateien erstellen",
                                      "DXF-Dateien erstellen", "ISO-Datei generiert: ", "DXF-Datei generiert: ", "ISO CNC-Dateien (cnc)",
                                      "CAD DXF-Dateien (dxf)", "Datei kann nicht gelesen werden: ", "Datei kann nicht erstellt werden: ",
                                      "Abbrechen", "Speichern", "Info", "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                      "Raubkopierte Version\ndes Programms.\nStellen Sie den echten\nAutorennamen wieder her!",
                                      "Au\u00dfenzahnrad", "Innenzahnrad", "Kettenrad", "Triebstockritzel", "Rad f\u00fcr Triebstock",
                                      "Passfedernabe", "Kronenfixierung", "Alles l\u00f6schen!", "Allgemeine\nParameter", "X-Anfahrt: ",
                                      "Y-Anfahrt: ", "Geschwindigkeit: ", "Leistung: ", "Zeichnungen", "Befehle", "Informationen", "CAD: ",
                                      "CAM: ", "Werkzeugdurchmesser: ", "Spiel: ", "Punktanzahl: ", "Schritt: ", "Rollendurchmesser: ",
                                      "Z-Ritzel: ", "Z-Rad: ", "dp Ritzel: ", "dp Rad: ", "Modul: ", "Versatz: ", "Bohrdurchmesser: ",
                                      "Anzahl: ", "Au\u00dfendurchmesser: ", "Innendurchmesser: ", "Position-Durchm.: ", "Breite: ",
                                      "H\u00f6he: ", "Elemente l\u00f6schen", "Pfadrichtung umkehren", "Zuk\u00fcnftige Version!",
                                      "CNC-Pr\u00e4zision: ", "Schneiden: ", "Fr\u00e4sen: ", "Max. Geschwindigkeit: ", "Gravurtiefe: ",
                                      "Sicherheits-Z: ", "Zahnstangendicke: ", "Zahnstange", "Z-Zahnstange: ", "Winkel der Drallsteigung: "};


    /**
     * Row 3 of allMessages, paired by position with messIdent.
     */
    static final String[] messEs ={"S\u00ed", "No", "Salir del programa", "Confirmar", "Crear archivos ISO",
                                      "Crear archivos DXF", "Archivo ISO generado: ", "Archivo DXF generado: ", "Archivos CNC ISO (cnc)",
                                      "Archivos CAD DXF (dxf)", "Imposible leer archivo: ", "Imposible crear archivo: ", "Cancelar",
                                      "Guardar", "Acerca de", "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                      "Versi\u00f3n pirata\ndel software.\n\u00a1Restaure el nombre\ndel autor real!", "Engranaje exterior",
                                      "Engranaje interior", "Rueda de cadena", "Pi\u00f1\u00f3n linterna", "Rueda para linterna",
                                      "Cubo chavetado", "Fijaci\u00f3n corona", "\u00a1Borrar todo!", "Par\u00e1metros\ngenerales",
                                      "Aproximaci\u00f3n X: ", "Aproximaci\u00f3n Y: ", "Velocidad: ", "Potencia: ", "Dibujos", "Comandos",
                                      "Informaci\u00f3n", "CAD: ", "CAM: ", "Di\u00e1metro herramienta: ", "Juego: ",
                                      "N\u00famero de puntos: ", "Paso: ", "Di\u00e1metro rodillo: ", "Z pi\u00f1\u00f3n: ", "Z rueda: ",
                                      "dp pi\u00f1\u00f3n: ", "dp rueda: ", "M\u00f3dulo: ", "Desplazamiento: ", "Di\u00e1m. taladro: ",
                                      "N\u00famero: ", "Di\u00e1m. exterior: ", "Di\u00e1m. interior: ", "Di\u00e1m. posici\u00f3n: ",
                                      "Anchura: ", "Altura: ", "Borrar elementos", "Invertir direcci\u00f3n", "\u00a1Versi\u00f3n futura!",
                                      "Precisi\u00f3n CNC: ", "Corte: ", "Fresado: ", "Vel. m\u00e1x.: ", "Prof. grabado: ", "Z seguridad: ",
                                      "Espesor cremallera: ", "Cremallera", "Z Cremallera: ", "\u00c1ngulo de h\u00e9lice: "};


    /**
     * Row 4 of allMessages, which is index 4. It must match the language at position 4 of the help
     * tables, not this table's place in the source.
     */
    static final String[] messPt ={"Sim", "N\u00e3o", "Sair do programa", "Confirmar", "Criar arquivos ISO",
                                      "Criar arquivos DXF", "Arquivo ISO gerado: ", "Arquivo DXF gerado: ", "Arquivos CNC ISO (cnc)",
                                      "Arquivos CAD DXF (dxf)", "Imposs\u00edvel ler arquivo: ", "Imposs\u00edvel criar arquivo: ",
                                      "Cancelar", "Salvar", "Info", "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                      "Vers\u00e3o pirata\ndo software.\nRestaure o nome\ndo autor real!", "Engrenagem externa",
                                      "Engrenagem interna", "Roda de corrente", "Pinh\u00e3o lanterna", "Roda para lanterna",
                                      "Cubo chavetado", "Fixa\u00e7\u00e3o da coroa", "Apagar tudo!", "Par\u00e2metros\ngerais",
                                      "Aproxima\u00e7\u00e3o X: ", "Aproxima\u00e7\u00e3o Y: ", "Velocidade: ", "Pot\u00eancia: ", "Desenhos",
                                      "Comandos", "Informa\u00e7\u00f5es", "CAD: ", "CAM: ", "Di\u00e2m. ferramenta: ", "Folga: ",
                                      "N\u00famero de pontos: ", "Passo: ", "Di\u00e2m. rolo: ", "Z pinh\u00e3o: ", "Z roda: ",
                                      "dp pinh\u00e3o: ", "dp roda: ", "m\u00f3dulo: ", "offset: ", "Di\u00e2m. furo: ", "N\u00famero: ",
                                      "Di\u00e2m. externo: ", "Di\u00e2m. interno: ", "Di\u00e2m. posi\u00e7\u00e3o: ", "Largura: ",
                                      "Altura: ", "Apagar entidades", "Inverter dire\u00e7\u00e3o", "Vers\u00e3o futura!",
                                      "Precis\u00e3o CNC: ", "Corte: ", "Fresagem: ", "Vel. m\u00e1x.: ", "Prof. grava\u00e7\u00e3o: ",
                                      "Z seguran\u00e7a: ", "Espessura cremalheira: ", "Cremalheira", "Z Cremalheira: ",
                                      "\u00c2ngulo de h\u00e9lice: "};


    /**
     * Row 5 of allMessages, index 5. The source lists this table after row 4's, but allMessages
     * fixes the order, not the declaration order.
     */
    static final String[] messIt ={"S\u00ec", "No", "Esci dal programma", "Conferma", "Crea file ISO", "Crea file DXF",
                                      "File ISO generato: ", "File DXF generato: ", "File ISO CNC (cnc)", "File DXF CAD (dxf)",
                                      "Impossibile leggere il file: ", "Impossibile creare il file: ", "Annulla", "Salva", "Info",
                                      "Autore: Jean Dupont\nwww.engrenages.example", "OK",
                                      "Versione piratata\ndel software.\nRipristina il vero\nnome dell'autore!", "Ingranaggio esterno",
                                      "Ingranaggio interno", "Ruota catena", "Pignone a lanterna", "Ruota per lanterna", "Mozzo chiavetta",
                                      "Fissaggio corona", "Cancella tutto!", "Parametri\ngenerali", "Approccio X: ", "Approccio Y: ",
                                      "Velocit\u00e0: ", "Potenza: ", "Disegni", "Comandi", "Informazioni", "CAD: ", "CAM: ",
                                      "Diametro utensile: ", "Gioco: ", "Numero punti: ", "Passo: ", "Diametro rullo: ", "Z pignone: ",
                                      "Z ruota: ", "dp pignone: ", "dp ruota: ", "modulo: ", "offset: ", "Diam. foratura: ", "Numero: ",
                                      "Diam. esterno: ", "Diam. interno: ", "Diam. posiz.: ", "Larghezza: ", "Altezza: ", "Elimina elementi",
                                      "Inverti direzione", "Versione futura!", "Precisione CNC: ", "Taglio: ", "Fresatura: ", "Vel. max: ",
                                      "Prof. incisione: ", "Z sicurezza: ", "Spessore cremagliera: ", "Cremagliera", "Z Cremagliera: ",
                                      "Angolo di elica: "};

    /**
     * Row 7 of allMessages, paired by position with messIdent.
     */
    static final String[] messPl ={"Tak", "Nie", "Wyjd\u017a z programu", "Potwierd\u017a", "Utw\u00f3rz pliki ISO",
                                      "Utw\u00f3rz pliki DXF", "Plik ISO wygenerowany: ", "Plik DXF wygenerowany: ", "Pliki ISO CNC (cnc)",
                                      "Pliki CAD DXF (dxf)", "Nie mo\u017cna odczyta\u0107 pliku: ", "Nie mo\u017cna utworzy\u0107 pliku: ",
                                      "Anuluj", "Zapisz", "Informacje", "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                      "Piracka wersja\noprogramowania.\nPrzywr\u00f3\u0107 prawdziw\u0105\nnazw\u0119 autora!",
                                      "Ko\u0142o zewn\u0119trzne", "Ko\u0142o wewn\u0119trzne", "Ko\u0142o \u0142a\u0144cuchowe",
                                      "Z\u0119bnik latarniowy", "Ko\u0142o dla latarni", "Piasta z wpustem", "Mocowanie korony",
                                      "Usu\u0144 wszystko!", "Parametry\nog\u00f3lne", "Podej\u015bcie X: ", "Podej\u015bcie Y: ",
                                      "Pr\u0119dko\u015b\u0107: ", "Moc: ", "Rysunki", "Polecenia", "Informacje", "CAD: ", "CAM: ",
                                      "\u015arednica narz\u0119dzia: ", "Luz: ", "Liczba punkt\u00f3w: ", "Krok: ", "\u015arednica rolki: ",
                                      "Z z\u0119bnik: ", "Z ko\u0142o: ", "dp z\u0119bnik: ", "dp ko\u0142o: ", "modu\u0142: ", "offset: ",
                                      "\u015ar. otworu: ", "Liczba: ", "\u015ar. zewn\u0119trzna: ", "\u015ar. wewn\u0119trzna: ",
                                      "\u015ar. pozycji: ", "Szeroko\u015b\u0107: ", "Wysoko\u015b\u0107: ", "Usu\u0144 elementy",
                                      "Odwr\u00f3\u0107 kierunek", "Przysz\u0142a wersja!", "Precyzja CNC: ", "Ci\u0119cie: ", "Frezowanie: ",
                                      "Max pr\u0119dko\u015b\u0107: ", "G\u0142\u0119boko\u015b\u0107 grawer.: ", "Z bezpiecze\u0144stwa: ",
                                      "Grubo\u015b\u0107 listwy: ", "Listwa z\u0119bata", "Z Listwa z\u0119bata: ",
                                      "K\u0105t skr\u0119cenia: "};

    /**
     * Row 6 of allMessages, paired by position with messIdent.
     */
    static final String[] messNdl ={"Ja", "Nee", "Programma afsluiten", "Bevestigen", "ISO bestanden maken",
                                       "DXF bestanden maken", "ISO bestand gegenereerd: ", "DXF bestand gegenereerd: ",
                                       "ISO CNC bestanden (cnc)", "CAD DXF bestanden (dxf)", "Bestand kan niet lezen: ",
                                       "Bestand kan niet maken: ", "Annuleren", "Opslaan", "Info", "Auteur: Jean Dupont\nwww.engrenages.example",
                                       "OK", "Gepirate versie\nvan software.\nHerstel de echte\nnaam van auteur!", "Extern tandwiel",
                                       "Binnen tandwiel", "Kettingwiel", "Lantaarn pion", "Lantaarn wiel", "Naaf spiebaan",
                                       "Kroon bevestiging", "Alles wissen!", "Algemene\nParameters", "X aanloop: ", "Y aanloop: ",
                                       "Snelheid: ", "Vermogen: ", "Tekeningen", "Commando's", "Informatie", "CAD: ", "CAM: ",
                                       "Gereedschap diam.: ", "Speling: ", "Aantal punten: ", "Stap: ", "Rol diam.: ", "Z pion: ", "Z wiel: ",
                                       "dp pion: ", "dp wiel: ", "module: ", "offset: ", "Boor diam.: ", "Aantal: ", "Ext. diam.: ",
                                       "Int. diam.: ", "Pos. diam.: ", "Breedte: ", "Hoogte: ", "Wis entiteiten", "Keer richting",
                                       "Toekomstige versie!", "CNC precisie: ", "Snijden: ", "Frezen: ", "Max. snelheid: ", "Graveer diepte: ",
                                       "Veiligheid Z: ", "Dikte tandheugel: ", "Tandheugel", "Z Tandheugel: ", "Draaihoek: "};

    static final String[] messGr ={"\u039d\u03b1\u03b9", "\u038c\u03c7\u03b9",
                                        "\u0388\u03be\u03bf\u03b4\u03bf\u03c2 \u03c0\u03c1\u03bf\u03b3\u03c1\u03ac\u03bc\u03bc\u03b1\u03c4\u03bf\u03c2",
                                        "\u0395\u03c0\u03b9\u03b2\u03b5\u03b2\u03b1\u03af\u03c9\u03c3\u03b7",
                                        "\u0394\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1 ISO",
                                        "\u0394\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1 DXF",
                                        "ISO \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5: ",
                                        "DXF \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03ae\u03b8\u03b7\u03ba\u03b5: ",
                                        "\u0391\u03c1\u03c7\u03b5\u03af\u03b1 CNC ISO (cnc)",
                                        "\u0391\u03c1\u03c7\u03b5\u03af\u03b1 CAD DXF (dxf)",
                                        "\u0391\u03b4\u03cd\u03bd\u03b1\u03c4\u03b7 \u03b1\u03bd\u03ac\u03b3\u03bd\u03c9\u03c3\u03b7 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5: ",
                                        "\u0391\u03b4\u03cd\u03bd\u03b1\u03c4\u03b7 \u03b4\u03b7\u03bc\u03b9\u03bf\u03c5\u03c1\u03b3\u03af\u03b1 \u03b1\u03c1\u03c7\u03b5\u03af\u03bf\u03c5: ",
                                        "\u0386\u03ba\u03c5\u03c1\u03bf", "\u0391\u03c0\u03bf\u03b8\u03ae\u03ba\u03b5\u03c5\u03c3\u03b7",
                                        "\u03a0\u03bb\u03b7\u03c1\u03bf\u03c6\u03bf\u03c1\u03af\u03b5\u03c2",
                                        "\u03a3\u03c5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ad\u03b1\u03c2: Jean Dupont\nwww.engrenages.example", "OK",
                                        "\u03a0\u03b5\u03b9\u03c1\u03b1\u03c4\u03b9\u03ba\u03ae \u03ad\u03ba\u03b4\u03bf\u03c3\u03b7\n\u03bb\u03bf\u03b3\u03b9\u03c3\u03bc\u03b9\u03ba\u03bf\u03cd.\n\u0395\u03c0\u03b1\u03bd\u03b1\u03c6\u03ad\u03c1\u03b5\u03c4\u03b5 \u03c4\u03bf \u03cc\u03bd\u03bf\u03bc\u03b1\n\u03c4\u03bf\u03c5 \u03c0\u03c1\u03b1\u03b3\u03bc\u03b1\u03c4\u03b9\u03ba\u03bf\u03cd \u03c3\u03c5\u03b3\u03b3\u03c1\u03b1\u03c6\u03ad\u03b1!",
                                        "\u0395\u03be\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03cc \u03b3\u03c1\u03b1\u03bd\u03ac\u03b6\u03b9",
                                        "\u0395\u03c3\u03c9\u03c4\u03b5\u03c1\u03b9\u03ba\u03cc \u03b3\u03c1\u03b1\u03bd\u03ac\u03b6\u03b9",
                                        "\u03a4\u03c1\u03bf\u03c7\u03cc\u03c2 \u03b1\u03bb\u03c5\u03c3\u03af\u03b4\u03b1\u03c2",
                                        "\u03a6\u03b1\u03bd\u03cc\u03c2 \u03c0\u03b9\u03bd\u03b9\u03cc\u03bd",
                                        "\u03a6\u03b1\u03bd\u03cc\u03c2 \u03c4\u03c1\u03bf\u03c7\u03cc\u03c2",
                                        "\u03a0\u03bb\u03ae\u03ba\u03c4\u03c1\u03bf \u03b1\u03c6\u03b1\u03bb\u03cc\u03c2",
                                        "\u03a3\u03c4\u03b5\u03c1\u03ad\u03c9\u03c3\u03b7 \u03ba\u03bf\u03c1\u03ce\u03bd\u03b1\u03c2",
                                        "\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae \u03cc\u03bb\u03c9\u03bd!",
                                        "\u0393\u03b5\u03bd\u03b9\u03ba\u03ad\u03c2\n\u03a0\u03b1\u03c1\u03ac\u03bc\u03b5\u03c4\u03c1\u03bf\u03b9",
                                        "\u03a0\u03c1\u03bf\u03c3\u03ad\u03b3\u03b3\u03b9\u03c3\u03b7 X: ",
                                        "\u03a0\u03c1\u03bf\u03c3\u03ad\u03b3\u03b3\u03b9\u03c3\u03b7 Y: ",
                                        "\u03a4\u03b1\u03c7\u03cd\u03c4\u03b7\u03c4\u03b1: ", "\u0399\u03c3\u03c7\u03cd\u03c2: ",
                                        "\u03a3\u03c7\u03ad\u03b4\u03b9\u03b1", "\u0395\u03bd\u03c4\u03bf\u03bb\u03ad\u03c2",
                                        "\u03a0\u03bb\u03b7\u03c1\u03bf\u03c6\u03bf\u03c1\u03af\u03b5\u03c2", "CAD: ", "CAM: ",
                                        "\u0394\u03b9\u03ac\u03bc. \u03b5\u03c1\u03b3\u03b1\u03bb\u03b5\u03af\u03bf\u03c5: ",
                                        "\u03a4\u03b6\u03cc\u03b3\u03bf\u03c2: ",
                                        "\u0391\u03c1\u03b9\u03b8\u03bc\u03cc\u03c2 \u03c3\u03b7\u03bc\u03b5\u03af\u03c9\u03bd: ",
                                        "\u0392\u03ae\u03bc\u03b1: ", "\u0394\u03b9\u03ac\u03bc. \u03c1\u03bf\u03bb\u03bf\u03cd: ",
                                        "Z \u03c0\u03b9\u03bd\u03b9\u03cc\u03bd: ", "Z \u03c4\u03c1\u03bf\u03c7\u03cc\u03c2: ",
                                        "dp \u03c0\u03b9\u03bd\u03b9\u03cc\u03bd: ", "dp \u03c4\u03c1\u03bf\u03c7\u03cc\u03c2: ", "module: ",
                                        "offset: ", "\u0394\u03b9\u03ac\u03bc. \u03c4\u03c1\u03cd\u03c0\u03b1\u03c2: ",
                                        "\u0391\u03c1\u03b9\u03b8\u03bc\u03cc\u03c2: ", "\u0395\u03be\u03c9\u03c4. \u03b4\u03b9\u03ac\u03bc.: ",
                                        "\u0395\u03c3\u03c9\u03c4. \u03b4\u03b9\u03ac\u03bc.: ",
                                        "\u0394\u03b9\u03ac\u03bc. \u03b8\u03ad\u03c3\u03b7\u03c2: ", "\u03a0\u03bb\u03ac\u03c4\u03bf\u03c2: ",
                                        "\u038e\u03c8\u03bf\u03c2: ",
                                        "\u0394\u03b9\u03b1\u03b3\u03c1\u03b1\u03c6\u03ae \u03c3\u03c4\u03bf\u03b9\u03c7\u03b5\u03af\u03c9\u03bd",
                                        "\u0391\u03bd\u03c4\u03af\u03c3\u03c4\u03c1\u03bf\u03c6\u03b7 \u03c6\u03bf\u03c1\u03ac",
                                        "\u039c\u03b5\u03bb\u03bb\u03bf\u03bd\u03c4\u03b9\u03ba\u03ae \u03ad\u03ba\u03b4\u03bf\u03c3\u03b7!",
                                        "\u0391\u03ba\u03c1\u03af\u03b2\u03b5\u03b9\u03b1 CNC: ", "\u039a\u03bf\u03c0\u03ae: ",
                                        "\u03a6\u03c1\u03b5\u03b6\u03ac\u03c1\u03b9\u03c3\u03bc\u03b1: ",
                                        "\u039c\u03ad\u03b3. \u03c4\u03b1\u03c7\u03cd\u03c4\u03b7\u03c4\u03b1: ",
                                        "\u0392\u03ac\u03b8\u03bf\u03c2 \u03c7\u03ac\u03c1\u03b1\u03be\u03b7\u03c2: ",
                                        "Z \u03b1\u03c3\u03c6\u03b1\u03bb\u03b5\u03af\u03b1\u03c2: ",
                                        "\u03a0\u03ac\u03c7\u03bf\u03c2 \u03ba\u03c1\u03b5\u03bc\u03b1\u03b3\u03b9\u03ad\u03c1\u03b1\u03c2: ",
                                        "\u039a\u03c1\u03b5\u03bc\u03b1\u03b3\u03b9\u03ad\u03c1\u03b1",
                                        "Z \u039a\u03c1\u03b5\u03bc\u03b1\u03b3\u03b9\u03ad\u03c1\u03b1: ",
                                        "\u0393\u03c9\u03bd\u03af\u03b1 \u03ad\u03bb\u03b9\u03ba\u03b1\u03c2: "};

    /**
     * Row 9 of allMessages, paired by position with messIdent.
     */
    static final String[] messRo ={"Da", "Nu", "Ie\u0219ire program", "Confirmare", "Creeaz\u0103 fi\u0219iere ISO",
                                        "Creeaz\u0103 fi\u0219iere DXF", "Fi\u0219ier ISO generat: ", "Fi\u0219ier DXF generat: ",
                                        "Fi\u0219iere ISO CNC (cnc)", "Fi\u0219iere CAD DXF (dxf)", "Imposibil de citit fi\u0219ierul: ",
                                        "Imposibil de creat fi\u0219ierul: ", "Anulare", "Salvare", "Info",
                                        "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                        "Versiune piratat\u0103\na programului.\nRestabili\u021bi numele\nautorului real!", "Angrenaj exterior",
                                        "Angrenaj interior", "Roat\u0103 lan\u021b", "Pinion lantern\u0103", "Roat\u0103 lantern\u0103",
                                        "Butuc chavetat", "Fixare coroan\u0103", "\u0218terge tot!", "Parametri\ngenerali", "Apropiere X: ",
                                        "Apropiere Y: ", "Vitez\u0103: ", "Putere: ", "Desene", "Comenzi", "Informa\u021bii", "CAD: ", "CAM: ",
                                        "Diam. unealt\u0103: ", "Joc: ", "Nr. puncte: ", "Pas: ", "Diam. rol\u0103: ", "Z pinion: ",
                                        "Z roat\u0103: ", "dp pinion: ", "dp roat\u0103: ", "modul: ", "offset: ", "Diam. gaur\u0103: ",
                                        "Num\u0103r: ", "Diam. ext.: ", "Diam. int.: ", "Diam. poz.: ", "L\u0103\u021bime: ",
                                        "\u00cen\u0103l\u021bime: ", "\u0218terge entit\u0103\u021bi", "Inversare direc\u021bie",
                                        "Versiune viitoare!", "Precizie CNC: ", "T\u0103iere: ", "Frezare: ", "Vitez\u0103 max.: ",
                                        "Ad\u00e2ncime gravare: ", "Z siguran\u021b\u0103: ", "Grosime cremalier\u0103: ", "Cremalier\u0103",
                                        "Z Cremalier\u0103: ", "Unghi de elice: "};



     /**
      * Row 10 of allMessages, paired by position with messIdent.
      */
     static final String[] messCs ={"Ano", "Ne", "Ukon\u010dit program", "Potvrdit", "Vytvo\u0159it ISO", "Vytvo\u0159it DXF",
                                        "ISO soubor vygenerov\u00e1n: ", "DXF soubor vygenerov\u00e1n: ", "ISO CNC soubory (cnc)",
                                        "CAD DXF soubory (dxf)", "Nelze \u010d\u00edst soubor: ", "Nelze vytvo\u0159it soubor: ", "Zru\u0161it",
                                        "Ulo\u017eit", "Info", "Autor: Jean Dupont\nwww.engrenages.example", "OK",
                                        "Pir\u00e1tsk\u00e1 verze\nsoftwaru.\nObnovte skute\u010dn\u00e9\njm\u00e9no autora!",
                                        "Vn\u011bj\u0161\u00ed ozuben\u00ed", "Vnit\u0159n\u00ed ozuben\u00ed", "\u0158et\u011bzov\u00e9 kolo",
                                        "C\u00e9vov\u00fd pastorek", "C\u00e9vov\u00e9 kolo", "N\u00e1boj s dr\u00e1\u017ekou",
                                        "Upevn\u011bn\u00ed koruny", "Smazat v\u0161e!", "Obecn\u00e9\nParametry", "N\u00e1b\u011bh X: ",
                                        "N\u00e1b\u011bh Y: ", "Rychlost: ", "V\u00fdkon: ", "V\u00fdkresy", "P\u0159\u00edkazy", "Informace",
                                        "CAD: ", "CAM: ", "Pr\u016fm\u011br n\u00e1stroje: ", "V\u016fle: ", "Po\u010det bod\u016f: ", "Krok: ",
                                        "Pr\u016fm\u011br v\u00e1le\u010dku: ", "Z pastorek: ", "Z kolo: ", "dp pastorek: ", "dp kolo: ",
                                        "modul: ", "offset: ", "Pr\u016fm. vrt\u00e1n\u00ed: ", "Po\u010det: ",
                                        "Vn\u011bj\u0161\u00ed pr\u016fm.: ", "Vnit\u0159n\u00ed pr\u016fm.: ", "Pr\u016fm. polohy: ",
                                        "\u0160\u00ed\u0159ka: ", "V\u00fd\u0161ka: ", "Smazat entity", "Obr\u00e1tit sm\u011br",
                                        "Budouc\u00ed verze!", "CNC p\u0159esnost: ", "\u0158ez\u00e1n\u00ed: ", "Fr\u00e9zov\u00e1n\u00ed: ",
                                        "Max. rychlost: ", "Hloubka grav\u00edrov\u00e1n\u00ed: ", "Z bezpe\u010dnostn\u00ed: ",
                                        "Tlou\u0161\u0165ka h\u0159ebenu: ", "Ozuben\u00fd h\u0159eben", "Z H\u0159eben: ",
                                        "\u00dahel zkrucen\u00ed: "};

    /**
     * Row 11 of allMessages. Apostrophes inside its words are plain ASCII quotes and need no
     * escape in a Java string.
     */
    static final String[] messUa ={"\u0422\u0430\u043a", "\u041d\u0456",
                                        "\u0412\u0438\u0445\u0456\u0434 \u0437 \u043f\u0440\u043e\u0433\u0440\u0430\u043c\u0438",
                                        "\u041f\u0456\u0434\u0442\u0432\u0435\u0440\u0434\u0438\u0442\u0438",
                                        "\u0421\u0442\u0432\u043e\u0440\u0438\u0442\u0438 ISO",
                                        "\u0421\u0442\u0432\u043e\u0440\u0438\u0442\u0438 DXF",
                                        "\u0424\u0430\u0439\u043b ISO \u0437\u0433\u0435\u043d\u0435\u0440\u043e\u0432\u0430\u043d\u043e: ",
                                        "\u0424\u0430\u0439\u043b DXF \u0437\u0433\u0435\u043d\u0435\u0440\u043e\u0432\u0430\u043d\u043e: ",
                                        "ISO CNC \u0444\u0430\u0439\u043b\u0438 (cnc)", "CAD DXF \u0444\u0430\u0439\u043b\u0438 (dxf)",
                                        "\u041d\u0435\u043c\u043e\u0436\u043b\u0438\u0432\u043e \u043f\u0440\u043e\u0447\u0438\u0442\u0430\u0442\u0438 \u0444\u0430\u0439\u043b: ",
                                        "\u041d\u0435\u043c\u043e\u0436\u043b\u0438\u0432\u043e \u0441\u0442\u0432\u043e\u0440\u0438\u0442\u0438 \u0444\u0430\u0439\u043b: ",
                                        "\u0421\u043a\u0430\u0441\u0443\u0432\u0430\u0442\u0438",
                                        "\u0417\u0431\u0435\u0440\u0435\u0433\u0442\u0438", "\u0406\u043d\u0444\u043e",
                                        "\u0410\u0432\u0442\u043e\u0440: Jean Dupont\nwww.engrenages.example", "OK",
                                        "\u041f\u0456\u0440\u0430\u0442\u0441\u044c\u043a\u0430 \u0432\u0435\u0440\u0441\u0456\u044f\n\u043f\u0440\u043e\u0433\u0440\u0430\u043c\u0438.\n\u0412\u0456\u0434\u043d\u043e\u0432\u0456\u0442\u044c \u0441\u043f\u0440\u0430\u0432\u0436\u043d\u0454\n\u0456\u043c'\u044f \u0430\u0432\u0442\u043e\u0440\u0430!",
                                        "\u0417\u043e\u0432\u043d\u0456\u0448\u043d\u044f \u0448\u0435\u0441\u0442\u0435\u0440\u043d\u044f",
                                        "\u0412\u043d\u0443\u0442\u0440\u0456\u0448\u043d\u044f \u0448\u0435\u0441\u0442\u0435\u0440\u043d\u044f",
                                        "\u041b\u0430\u043d\u0446\u044e\u0433\u043e\u0432\u0435 \u043a\u043e\u043b\u0435\u0441\u043e",
                                        "\u0426\u0456\u0432\u043a\u043e\u0432\u0438\u0439 \u043f\u0430\u0442\u043e\u0440\u043e\u043a",
                                        "\u0426\u0456\u0432\u043a\u043e\u0432\u0435 \u043a\u043e\u043b\u0435\u0441\u043e",
                                        "\u0412\u0442\u0443\u043b\u043a\u0430 \u0448\u043b\u0456\u0446\u0435\u0432\u0430",
                                        "\u0424\u0456\u043a\u0441\u0430\u0446\u0456\u044f \u043a\u043e\u0440\u043e\u043d\u0438",
                                        "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438 \u0432\u0441\u0435!",
                                        "\u0417\u0430\u0433\u0430\u043b\u044c\u043d\u0456\n\u041f\u0430\u0440\u0430\u043c\u0435\u0442\u0440\u0438",
                                        "\u041f\u0456\u0434\u0445\u0456\u0434 X: ", "\u041f\u0456\u0434\u0445\u0456\u0434 Y: ",
                                        "\u0428\u0432\u0438\u0434\u043a\u0456\u0441\u0442\u044c: ",
                                        "\u041f\u043e\u0442\u0443\u0436\u043d\u0456\u0441\u0442\u044c: ",
                                        "\u041a\u0440\u0435\u0441\u043b\u0435\u043d\u043d\u044f", "\u041a\u043e\u043c\u0430\u043d\u0434\u0438",
                                        "\u0406\u043d\u0444\u043e\u0440\u043c\u0430\u0446\u0456\u044f", "CAD: ", "CAM: ",
                                        "\u0414\u0456\u0430\u043c\u0435\u0442\u0440 \u0456\u043d\u0441\u0442\u0440\u0443\u043c\u0435\u043d\u0442\u0443: ",
                                        "\u0417\u0430\u0437\u043e\u0440: ",
                                        "\u041a\u0456\u043b\u044c\u043a\u0456\u0441\u0442\u044c \u0442\u043e\u0447\u043e\u043a: ",
                                        "\u041a\u0440\u043e\u043a: ", "\u0414\u0456\u0430\u043c. \u0440\u043e\u043b\u0438\u043a\u0430: ",
                                        "Z \u043f\u0430\u0442\u043e\u0440\u043e\u043a: ", "Z \u043a\u043e\u043b\u0435\u0441\u043e: ",
                                        "dp \u043f\u0430\u0442\u043e\u0440\u043e\u043a: ", "dp \u043a\u043e\u043b\u0435\u0441\u043e: ",
                                        "\u043c\u043e\u0434\u0443\u043b\u044c: ", "offset: ",
                                        "\u0414\u0456\u0430\u043c. \u043e\u0442\u0432\u043e\u0440\u0443: ",
                                        "\u041a\u0456\u043b\u044c\u043a\u0456\u0441\u0442\u044c: ",
                                        "\u0417\u043e\u0432\u043d. \u0434\u0456\u0430\u043c.: ",
                                        "\u0412\u043d\u0443\u0442\u0440. \u0434\u0456\u0430\u043c.: ",
                                        "\u041f\u043e\u0437. \u0434\u0456\u0430\u043c.: ", "\u0428\u0438\u0440\u0438\u043d\u0430: ",
                                        "\u0412\u0438\u0441\u043e\u0442\u0430: ",
                                        "\u0412\u0438\u0434\u0430\u043b\u0438\u0442\u0438 \u0435\u043b\u0435\u043c\u0435\u043d\u0442\u0438",
                                        "\u0417\u043c\u0456\u043d\u0438\u0442\u0438 \u043d\u0430\u043f\u0440\u044f\u043c\u043e\u043a",
                                        "\u041c\u0430\u0439\u0431\u0443\u0442\u043d\u044f \u0432\u0435\u0440\u0441\u0456\u044f!",
                                        "CNC \u0442\u043e\u0447\u043d\u0456\u0441\u0442\u044c: ",
                                        "\u0420\u0456\u0437\u0430\u043d\u043d\u044f: ",
                                        "\u0424\u0440\u0435\u0437\u0435\u0440\u0443\u0432\u0430\u043d\u043d\u044f: ",
                                        "\u041c\u0430\u043a\u0441. \u0448\u0432\u0438\u0434\u043a\u0456\u0441\u0442\u044c: ",
                                        "\u0413\u043b\u0438\u0431\u0438\u043d\u0430 \u0433\u0440\u0430\u0432\u0456\u044e\u0432\u0430\u043d\u043d\u044f: ",
                                        "Z \u0431\u0435\u0437\u043f\u0435\u043a\u0438: ",
                                        "\u0422\u043e\u0432\u0449\u0438\u043d\u0430 \u0440\u0435\u0439\u043a\u0438: ",
                                        "\u0417\u0443\u0431\u0447\u0430\u0441\u0442\u0430 \u0440\u0435\u0439\u043a\u0430",
                                        "Z \u0420\u0435\u0439\u043a\u0430: ", "\u041a\u0443\u0442 \u0433\u0432\u0438\u043d\u0442\u0430: "};

    /**
     * Row 12 of allMessages, paired by position with messIdent.
     */
    static final String[] messSv ={"Ja", "Nej", "Avsluta program", "Bekr\u00e4fta", "Skapa ISO", "Skapa DXF",
                                        "ISO fil genererad: ", "DXF fil genererad: ", "CNC ISO-filer (cnc)", "CAD DXF-filer (dxf)",
                                        "Kan inte l\u00e4sa fil: ", "Kan inte skapa fil: ", "Avbryt", "Spara", "Info",
                                        "F\u00f6rfattare: Jean Dupont\nwww.engrenages.example", "OK",
                                        "Piraterad version\nav mjukvaran.\n\u00c5terst\u00e4ll r\u00e4tt\nf\u00f6rfattarnamn!",
                                        "Externt kugghjul", "Internt kugghjul", "Kedjehjul", "Lykt pinjong", "Lykt hjul", "Splines av",
                                        "Kron f\u00e4stning", "Radera allt!", "Allm\u00e4nna\nParametrar", "N\u00e4rmande X: ",
                                        "N\u00e4rmande Y: ", "Hastighet: ", "Effekt: ", "Ritningar", "Kommandon", "Information", "CAD: ",
                                        "CAM: ", "Verktygsdiam.: ", "Spel: ", "Antal punkter: ", "Steg: ", "Rulldiam.: ", "Z pinjong: ",
                                        "Z hjul: ", "dp pinjong: ", "dp hjul: ", "modul: ", "offset: ", "H\u00e5ldiam.: ", "Antal: ",
                                        "Ext. diam.: ", "Int. diam.: ", "Pos. diam.: ", "Bredd: ", "H\u00f6jd: ", "Ta bort element",
                                        "V\u00e4nd riktning", "Framtida version!", "CNC precision: ", "Sk\u00e4rning: ", "Fr\u00e4sning: ",
                                        "Max hastighet: ", "Graveringsdjup: ", "S\u00e4kerhets Z: ", "Kuggst\u00e5ngstjocklek: ",
                                        "Kuggst\u00e5ng", "Z Kuggst\u00e5ng: ", "Vridningsvinkel: "};

    /**
     * Row 13 of allMessages, the last row, paired by position with messIdent.
     */
    static final String[] messHu ={"Igen", "Nem", "Program kil\u00e9p\u00e9s", "Meger\u0151s\u00edt\u00e9s",
                                        "ISO f\u00e1jlok l\u00e9trehoz\u00e1sa", "DXF f\u00e1jlok l\u00e9trehoz\u00e1sa",
                                        "ISO f\u00e1jl gener\u00e1lva: ", "DXF f\u00e1jl gener\u00e1lva: ", "CNC ISO f\u00e1jlok (cnc)",
                                        "CAD DXF f\u00e1jlok (dxf)", "Nem olvashat\u00f3 f\u00e1jl: ", "Nem \u00edrhat\u00f3 f\u00e1jl: ",
                                        "M\u00e9gse", "Ment\u00e9s", "Info", "Szerz\u0151: Jean Dupont\nwww.engrenages.example", "OK",
                                        "Kal\u00f3z verzi\u00f3\na szoftverb\u0151l.\n\u00c1ll\u00edtsa vissza\naz eredeti nevet!",
                                        "K\u00fcls\u0151 fogasker\u00e9k", "Bels\u0151 fogasker\u00e9k", "L\u00e1ncker\u00e9k",
                                        "L\u00e1mp\u00e1s pinion", "L\u00e1mp\u00e1s ker\u00e9k", "Hornyolt agy",
                                        "Koszor\u00fa r\u00f6gz\u00edt\u00e9s", "Mindet t\u00f6r\u00f6l!",
                                        "\u00c1ltal\u00e1nos\nParam\u00e9terek", "Megk\u00f6zel\u00edt\u00e9s X: ",
                                        "Megk\u00f6zel\u00edt\u00e9s Y: ", "Sebess\u00e9g: ", "Teljes\u00edtm\u00e9ny: ", "Rajzok", "Parancsok",
                                        "Inform\u00e1ci\u00f3", "CAD: ", "CAM: ", "Szersz\u00e1m \u00e1tm.: ", "J\u00e1t\u00e9k: ",
                                        "Pontok sz\u00e1ma: ", "L\u00e9p\u00e9s: ", "G\u00f6rg\u0151 \u00e1tm.: ", "Z pinion: ",
                                        "Z ker\u00e9k: ", "dp pinion: ", "dp ker\u00e9k: ", "modul: ", "offset: ", "Furat \u00e1tm.: ",
                                        "Sz\u00e1m: ", "K\u00fcls\u0151 \u00e1tm.: ", "Bels\u0151 \u00e1tm.: ", "Poz. \u00e1tm.: ",
                                        "Sz\u00e9less\u00e9g: ", "Magass\u00e1g: ", "Elemek t\u00f6rl\u00e9se",
                                        "Ir\u00e1ny megford\u00edt\u00e1s", "J\u00f6v\u0151beli verzi\u00f3!", "CNC pontoss\u00e1g: ",
                                        "V\u00e1g\u00e1s: ", "Mar\u00e1s: ", "Max. sebess\u00e9g: ",
                                        "Grav\u00edroz\u00e1si m\u00e9lys\u00e9g: ", "Biztons\u00e1gi Z: ", "Fogasl\u00e9c vastags\u00e1g: ",
                                        "Fogasl\u00e9c", "Z Fogasl\u00e9c: ", "Csavarvonal sz\u00f6g: "};

    /**
     * Row k must be the message table of the language named at position k of every help table, in
     * the same order as helpMess. It has to stay below the fourteen tables for the same
     * initialization-order reason.
     */
    static final String[][] allMessages ={messFr, messGb, messDe, messEs, messIt, messPt, messNdl, messPl, messGr, messRo, messCs, messUa, messSv, messHu};

    /**
     * Milliseconds. Here it is 400 against DELAY_DOUBLE_CLICK's 200. By the meanings given in
     * these two comments, a second press that still counts as a double click arrives before a drag
     * may start. Neither value is final.
     */
    static int DELAY_RELEASED = 400; // nombre de millisecondes après un click avant d'initialiser un Drag
    /**
     * Milliseconds between the two presses. A press 150 ms after the previous one falls inside the
     * window; one 250 ms after does not.
     */
    static int DELAY_DOUBLE_CLICK = 200; // nombre de millisecondes entre deux mousePressed pour valider un double click
    /**
     * Position i here goes with CharMatching[i]. Both arrays must keep the same 13 entries in the
     * same order, or a format would be checked against another format's characters.
     */
    static final String[] FormatsMatching ={"[a-z,A-Z,0-9,_]*?[a-z,A-Z,0-9,_, ]*?", // texte alphanumérique
                                              "-?\\d+", // nombre entier avec +/- si betweenMinMax. Entier de 0 à 999 si pas de BetweenMinMax
                                              "-?\\d+(\\.\\d*)?([eE][+-]?\\d)?", // nombre réel avec +/- si betweenMinMax. Nombre réel de 0.0 à 999.999  si pas de betweenMinMax
                                              "-?\\d+(\\.\\d*)?([eE][+-]?\\d)?([eE][+-]?\\d)?", // nombre réel avec +/- si betweenMinMax. Nombre réel de 0.0 à 999.999  si pas de betweenMinMax
                                              "\\d+(\\.\\d*)?", // nombre réel positif
                                              "\\d+(\\.\\d*)?([eE][+-]?\\d)?",// nombre réel positif avec exposant
                                              "[0-1]?", // un zero ou un un max
                                              "", // on peut saisir n'importe quel char, limité au max si > 1
                                              "[0-1]*", // après on ne peut saisir que 0 ou 1. Utilisé surtout pour les booléens
                                              "(\\d+?)?", // après on ne peut saisir qu'un nombre positif
                                              "([A-Z]:)?^[A-Za-z0-9.\\\\]{1,255}$", // nom de fichier et format fichier
                                              "[ ]*[X][ ]*", // un X entouré d'espaces
                                              "[[ ]*[X][ ]*]*" // suite de X entourés d'espaces
                                              };


    /**
     * Each entry is a plain list of characters, not a regex. The '-' here is a literal minus and
     * never a range, and the order of the characters does not matter.
     */
    static final String[] CharMatching ={"abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789-_ ", // caractères alphanumériques minuscules, majuscules, -, underscore et espace
                                          "-+0123456789", // nombre entier avec +/- si betweenMinMax. Entier de 0 à 999 si pas de BetweenMinMax
                                          "-+0123456789.", // nombre réel avec +/- si betweenMinMax. Nombre réel de 0.0 à 999.999  si pas de betweenMinMax
                                         "-+0123456789.eE",  // nombre réel avec +/- si betweenMinMax. Nombre réel de 0.0 à 999.999  si pas de betweenMinMax
                                         "0123456789.", // nombre réel positif
                                         "0123456789.eE", // nombre réel positif avec exposant
                                         "01",   // après on ne peut saisir que 0 ou 1. Utilisé surtout pour les booléens
                                         "", // on peut saisir n'importe quel char, limité au max si > 1
                                         "01", // après on ne peut saisir que 0 ou 1. Utilisé surtout pour les booléens
                                         "0123456789", // après on ne peut saisir qu'un nombre positif
                                         "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789_\\: ", // nom de fichier et format fichier
                                          " XxVvTt1\u2713", // espace, X, V, T, 1 ou coche
                                          "Xx 01\u2713", // X, espace, 0, 1 ou coche
                                              };

    /**
     * Each array is one repeat of a pattern, and its sum is the repeat length: 2 here, 10 for
     * dashed, 16 for center, 22 for the doubled center line and 7 for the frame.
     */
    static final float[] pointedLinePattern = {1, 1};
    /**
     * The count is odd. If these are read as alternating dash and gap lengths, the way
     * java.awt.BasicStroke reads its dash array, the roles swap on each repeat. The visible cycle
     * is then 20 units: 3 on, 4 off, 3 on, 3 off, 4 on, 3 off.
     */
    static final float[] dashedLinePattern = {3, 4, 3};
    /**
     * The lengths read the same backwards (4 3 2 3 4), so one repeat is symmetric about its middle
     * 2. This holds for the doubled center line and the frame pattern as well.
     */
    static final float[] centerLinePattern =  {4, 3, 2, 3, 4};
    /**
     * Same lengths as centerLinePattern with one more 2, 3 pair. That lengthens the repeat from 16
     * to 22 units and puts two short marks between the long ones.
     */
    static final float[] centerDoubledLinePattern =  {4, 3, 2, 3, 2, 3, 4};
    /**
     * Sum 7. Like the other odd-length arrays, it swaps dash and gap on each repeat if read as a
     * BasicStroke dash array.
     */
    static final float[] framePattern =  {2, 3, 2};
}
