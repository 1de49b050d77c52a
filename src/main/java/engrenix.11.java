import java.util.Locale;

import processing.core.PApplet;

public class engrenix extends PApplet {

	GeneralParameter GP;
	// Dialogue de paramétrage
	DialogChain  				dialogchain 		= null;
	DialogDentExt				dialogdentext		= null;
	DialogDentInt				dialogdentint		= null;
	DialogCrem					dialogcrem			= null;
	GearsCharacteristics 		caract				= null;


	int cursorActive = 1;
	WindowBase baseStackWindow 	= null;



	/**
	 * Holds the chain dialog window, filled from the current values of cg, and the cursor to put
	 * back when it closes.
	 */
	class DialogChain
	{
		// Paramètres généraux pour les dents simples 
		// Type chaine, chainette, galet
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto;
		
		DialogChain( GearsCharacteristics cg )
		{
			this.cg = cg;
			// Statiques
			String[] denom = 
				{
					getMessage(zpinionMess),
					getMessage(stepMess),
					getMessage(diamrollMess),
					getMessage(caoMess) + "\n" + getMessage(faoMess),
					getMessage(dtoolMess),
					getMessage(gapMess)
				};
                // Variables
			String cadStr = " X";
			// The check box state is encoded by where the X sits: "X " means set and " X" means
			// clear. The close method tests only the first character, so these two strings must
			// keep this order.
			if (cg.cad) cadStr = "X ";
			// Locale.US makes the decimal separator a point whatever the default locale is.
			String[] contents = 
				{
					String.format(Locale.US,"%3d",cg.zp),
					String.format(Locale.US,"%6.3f",cg.p),
					String.format(Locale.US,"%6.3f",cg.dr),
					cadStr,
					String.format(Locale.US,"%6.3f",cg.dtool),
					String.format(Locale.US,"%6.3f",cg.gap)
				};
			
			String[] units = 
				{
					"[3,1000]","mm","mm", "", "mm", "mm"
				};
			// These arrays are per field, index for index with denom and contents. Fields 1 and 2
			// name the file chaines.csv and the columns pas and rouleau.
			int[] match		=	{ 9,4,4,11,4,4 };
			int[] len		=	{ 7,7,7,2,7,7 };
			String[] bib	=	{ "","chaines.csv","chaines.csv", "", ""};
			int[] sortField = new int[6];
			int[] presentationField = new int[6];
			String[][] targetField = new String[7][];
			targetField[1] = new String[] {"","pas","rouleau","","",""};
			targetField[2] = new String[] {"","pas","rouleau","","",""};
			W = new WindowDialog( 
					700, 10, 300, 100, 
					chainWheelMess, 20.0f,
					denom,
					contents,
					units,
					match,
					len,
					bib,
					sortField,
					presentationField,
					targetField,
					20,
					6000,
					6001,
					2048,
					0,
					baseStackWindow );
				// memorisation curseur
				cursSto = cursorActive;
	    		// The cursor is taken from cursorActive rather than read back from the window, and
	    		// restoreCurs puts it back.
	    		setCursor(16);   					
		}
		
		public void restoreCurs()
		{
			// restablit le curseur
			setCursor(cursSto);
		}
	}
		
	public void createDialogChain( GeneralParameter GP )
	{
		// This guard allows only one dialog at a time. The flag is cleared only by a close method,
		// and that method clears it on the field GP. The object passed here must therefore be that
		// same one, or no later dialog can open.
		if (!GP.creationElem) {
			GP.creationElem = true;
			
			// caract is created once and shared by all four dialogs, so values entered in one show
			// up as the starting values of the next.
			if (caract == null) caract = new GearsCharacteristics();
			dialogchain = new DialogChain (caract);
			baseStackWindow.addBrother(dialogchain.W);
			dialogchain.W.setGraphCenter(GP);
			dialogchain.W.setAttribute(64);
			dialogchain.W.drawAll();
		}
	}	
		
	public void closeDialogChain(boolean generate )
	{
		// This needs an open chain dialog. dialogchain is null before createDialogChain and after
		// this method, and it is used here without a check.
		WindowDialog Wb = dialogchain.W;
		// lecture parametres
		dialogchain.cg.zp = min(max(3, intValue(Wb.getContents(0),10)),1000);
		
		Float result = floatValue(Wb.getContents(1));
		dialogchain.cg.p = result;
		
		result = floatValue(Wb.getContents(2));
		dialogchain.cg.dr = result;
		
		dialogchain.cg.cad = (Wb.getContents(3).charAt(0) == 'X');

		result = floatValue(Wb.getContents(4));
		dialogchain.cg.dtool = result;
		
		result = floatValue(Wb.getContents(5));
		dialogchain.cg.gap = result;
		
		// Generation de la courbe
		if (generate) baseStackWindow.addElemChain (new DentChaine(
				 									dialogchain.cg.zp,
				 									dialogchain.cg.p,
				 									dialogchain.cg.dr/2,
				 									dialogchain.cg.gap,
				 									dialogchain.cg.dtool/2).genProfile(dialogchain.cg.cad));
			
		// Generation reads cg, so it must come before finalize and the clearing of cg. Both
		// diameters, dr and dtool, are halved to radii when passed.
		dialogchain.cg.finalize(false );	
		// Suppression object objet
		dialogchain.cg = null;
		dialogchain.restoreCurs();
		// suicide du W box et mise à jour de la stack...
		baseStackWindow = dialogchain.W.suicide();
		// baseStackWindow takes whatever suicide returns, even null. The create methods call
		// addBrother on it without a check, so a null base must be replaced before another dialog
		// opens.
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		
		dialogchain = null;
		// The flag is cleared only after the window is gone, so the next create call starts from a
		// settled stack.
		GP.creationElem = false;
		redrawGraphicSpace();
	}



	/**
	 * This dialog has the same nine fields in the same order as DialogDentInt. closeDialogDentExt
	 * reads them back by these indexes.
	 */
	class DialogDentExt
	{
		// Paramètres généraux pour les dents simples 
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto = 0;
		
		DialogDentExt( GearsCharacteristics cg )
		{
			this.cg = cg;
			// Statiques
			String[] denom = 
				{
					getMessage(zpinionMess),
					getMessage(moduleMess),
					"\u03B1: ",
					getMessage(offsetMess),
					getMessage(angleTwistMess),
					getMessage(caoMess) + "\n" + getMessage(faoMess),
					getMessage(dtoolMess),
					getMessage(gapMess),
					getMessage(nbinterpoMess)
				};
			// Variables
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = 
				{
					String.format(Locale.US,"%3d",cg.zp),
					String.format(Locale.US,"%6.3f",cg.m),
					String.format(Locale.US,"%6.3f",cg.alpha),
					String.format(Locale.US,"%6.3f",cg.xp),
					String.format(Locale.US,"%6.3f",cg.angleTwist),
					cadStr,
					String.format(Locale.US,"%6.3f",cg.dtool),
					String.format(Locale.US,"%6.3f",cg.gap),
					String.format(Locale.US,"%2d",cg.np)
				};	
			String[] units = 
				{
					"[" + 3 + ",1000]",
					"mm",
					"\u00B0",
					"",
					"\u00B0 [0..45]",
					"",
					"mm",
					"mm",
					"["+String.format(Locale.US,"%1d",3)+".."+String.format(Locale.US,"%1d",6)+"]"
				};
			int[] match		=	{ 9,4,4,2,4,11,4,4,9};
			int[] len		=	{ 7,7,7,7,7, 2,7,7,2};
			String[] bib	=	{ "","modules.csv","angles.csv", "", "", "", "", "",""};
			int[] sortField = new int[9+1];
			int[] presentationField = new int[9+1];
			String[][] targetField = new String[9][];
			targetField[1] = new String[] {"","m","","",""," ","","",""};
			targetField[2] = new String[] {"","","alpha","","","","","",""};
		
			W = new WindowDialog( 
					700, 10, 300, 100, 
					engrextMess, 20.0f,
					denom,
					contents,
					units,
					match,
					len,
					bib,
					sortField,
					presentationField,
					targetField,
					20,
					6000,
					6001,
					2048,
					0,
					baseStackWindow );
				// memorisation curseur
				cursSto = cursorActive;
				setCursor(16);   				
		}
		
		public void restoreCurs()
		{
			// restablit le curseur
			setCursor(cursSto);
		}
	}
		
	public void createDialogDentExt( GeneralParameter GP )
	{
		if (!GP.creationElem) {
			GP.creationElem = true;
			
			if (caract == null) caract = new GearsCharacteristics();
			dialogdentext = new DialogDentExt (caract);
			baseStackWindow.addBrother(dialogdentext.W);
			dialogdentext.W.setGraphCenter(GP);
			dialogdentext.W.setAttribute(64);
			dialogdentext.W.drawAll();
		}
	}	
		
	public void closeDialogDentExt(boolean generate )
	{
		WindowDialog Wb = dialogdentext.W;
		
		// lecture parametres
		dialogdentext.cg.zp = min(max(3, intValue(Wb.getContents(0),10)),1000);
		
		Float result = floatValue(Wb.getContents(1));
		dialogdentext.cg.m = result;
				
		result = floatValue(Wb.getContents(2));
		dialogdentext.cg.alpha = result;
		
		result = floatValue(Wb.getContents(3));
		dialogdentext.cg.xp = result;

		result = floatValue(Wb.getContents(4));
		// The sign is dropped first, then the value is clamped to 0..45. For example, -30 gives 30
		// and 60 gives 45.
		dialogdentext.cg.angleTwist = constrain (abs( result ), 0, 45);

		dialogdentext.cg.cad = (Wb.getContents(5).charAt(0) == 'X');

		result = floatValue(Wb.getContents(6));
		dialogdentext.cg.dtool = result;
		
		result = floatValue(Wb.getContents(7));
		dialogdentext.cg.gap = result;
		
		// The interpolation count is clamped to 3..6, the range shown in its units label.
		dialogdentext.cg.np = constrain(intValue(Wb.getContents(8),10),3,6);
		
		// Generation de la courbe
		if (generate) baseStackWindow.addElemChain (new DentExt(				
				dialogdentext.cg.m,
				dialogdentext.cg.zp,
				dialogdentext.cg.xp,
				dialogdentext.cg.alpha,
				dialogdentext.cg.angleTwist,
				dialogdentext.cg.gap,
				dialogdentext.cg.dtool/2).genProfile(dialogdentext.cg.np, dialogdentext.cg.cad));

		// Generation runs before finalize and before cg is cleared, since it reads every value
		// from cg. The tool diameter is halved to a radius when passed.
		dialogdentext.cg.finalize(true );
		// Suppression object objet
		dialogdentext.cg = null;
		dialogdentext.restoreCurs();
		// suicide du W box et mise à jour de la stack...
		baseStackWindow = dialogdentext.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		
		dialogdentext = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}



	/**
	 * This dialog has the same nine fields in the same order as DialogDentExt. closeDialogDentInt
	 * reads them back by these indexes.
	 */
	class DialogDentInt
	{
		// Paramètres généraux pour les dents simples 
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto = 0;
		
		DialogDentInt( GearsCharacteristics cgin )
		{
			cg = cgin;
			// Statiques
			String[] denom = 
				{
					getMessage(zpinionMess),
					getMessage(moduleMess),
					"\u03B1: ",
					getMessage(offsetMess),
					getMessage(angleTwistMess),
					getMessage(caoMess) + "\n" + getMessage(faoMess),
					getMessage(dtoolMess),
					getMessage(gapMess),
					getMessage(nbinterpoMess)
				};
			// Variables
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = 
				{
					String.format(Locale.US,"%3d",cg.zp),
					String.format(Locale.US,"%6.3f",cg.m),
					String.format(Locale.US,"%6.3f",cg.alpha),
					String.format(Locale.US,"%6.3f",cg.xp),
					String.format(Locale.US,"%6.3f",cg.angleTwist),
					cadStr,
					String.format(Locale.US,"%6.3f",cg.dtool),
					String.format(Locale.US,"%6.3f",cg.gap),
					String.format(Locale.US,"%2d",cg.np)
				};	
			String[] units = 
				{
					"[" + 3 + ",1000]",
					"mm",
					"\u00B0",
					"",
					"\u00B0 [0..45]",
					"",
					"mm",
					"mm",
					"["+String.format(Locale.US,"%1d",3)+".."+String.format(Locale.US,"%1d",6)+"]"
				};
			int[] match		=	{ 9,4,4,2,4,11,4,4,9};
			int[] len		=	{ 7,7,7,7,7, 2,7,7,2};
			String[] bib	=	{ "","modules.csv","angles.csv", "", "", "", "", "",""};
			int[] sortField = new int[9];
			int[] presentationField = new int[9];
			String[][] targetField = new String[9][];
			targetField[1] = new String[] {"","m","","","","","","",""};
			targetField[2] = new String[] {"","","alpha","","","","","",""};			
			W = new WindowDialog( 
					700, 10, 300, 100, 
					engrintMess, 20.0f,
					denom,
					contents,
					units,
					match,
					len,
					bib,
					sortField,
					presentationField,
					targetField,
					20,
					6000,
					6001,
					2048,
					0,
					baseStackWindow );
				// memorisation curseur
				cursSto = cursorActive;
				setCursor(16);   				
		}
		
		public void restoreCurs()
		{
			// restablit le curseur
			setCursor(cursSto);
		}
	}
		
	public void createDialogDentInt( GeneralParameter GP )
	{
		if (!GP.creationElem) {
			GP.creationElem = true;
			
			if (caract == null) caract = new GearsCharacteristics();
			dialogdentint = new DialogDentInt (caract);
			baseStackWindow.addBrother(dialogdentint.W);
			dialogdentint.W.setGraphCenter(GP);
			dialogdentint.W.setAttribute(64);
			dialogdentint.W.drawAll();
		}
	}	
		
	public void closeDialogDentInt(boolean generate )
	{
		WindowDialog Wb = dialogdentint.W;
		
		// lecture parametres
		dialogdentint.cg.zp = min(max(3, intValue(Wb.getContents(0),10)),1000);
		
		Float result = floatValue(Wb.getContents(1));
		dialogdentint.cg.m = result;
				
		result = floatValue(Wb.getContents(2));
		dialogdentint.cg.alpha = result;
		
		result = floatValue(Wb.getContents(3));
		dialogdentint.cg.xp = result;

		result = floatValue(Wb.getContents(4));
		dialogdentint.cg.angleTwist = constrain (abs( result ), 0, 45);
				
		dialogdentint.cg.cad = (Wb.getContents(5).charAt(0) == 'X');

		result = floatValue(Wb.getContents(6));
		dialogdentint.cg.dtool = result;
		
		result = floatValue(Wb.getContents(7));
		dialogdentint.cg.gap = result;
		
		dialogdentint.cg.np = constrain(intValue(Wb.getContents(8),10),3,6);
		
		// Generation de la courbe
		if (generate) baseStackWindow.addElemChain (new DentInt(				
				dialogdentint.cg.m,
				dialogdentint.cg.zp,
				dialogdentint.cg.xp,
				dialogdentint.cg.alpha,
				dialogdentint.cg.angleTwist,
				dialogdentint.cg.gap,
				dialogdentint.cg.dtool/2).genProfile(dialogdentint.cg.np,dialogdentint.cg.cad));
		
		dialogdentint.cg.finalize(true );

		// Suppression object objet
		dialogdentint.cg = null;
		dialogdentint.restoreCurs();
		// suicide du W box et mise à jour de la stack...
		baseStackWindow = dialogdentint.W.suicide();	
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		
		dialogdentint = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}
			

	
	/**
	 * The rack dialog inserts the thickness at index 5. The check box therefore sits at 6, and the
	 * later fields are shifted by one compared with the gear dialogs.
	 */
	class DialogCrem
	{
		// Paramètres généraux pour les dents simples 
		GearsCharacteristics cg = null;
		WindowDialog W = null;
		int cursSto = 0;
		
		DialogCrem( GearsCharacteristics cg )
		{
			this.cg = cg;
			// Statiques
			String[] denom = 
				{
					getMessage(zcremMess),
					getMessage(moduleMess),
					"\u03B1: ",
					getMessage(offsetMess),
					getMessage(angleTwistMess),
					getMessage(thicknessMess),
					getMessage(caoMess) + "\n" + getMessage(faoMess),
					getMessage(dtoolMess),
					getMessage(gapMess)
				};
			// Variables
			String cadStr = " X";
			if (cg.cad) cadStr = "X ";
			String[] contents = 
				{
					String.format(Locale.US,"%3d",cg.zp),
					String.format(Locale.US,"%6.3f",cg.m),
					String.format(Locale.US,"%6.3f",cg.alpha),
					String.format(Locale.US,"%6.3f",cg.xp),
					String.format(Locale.US,"%6.3f",cg.angleTwist),
					String.format(Locale.US,"%6.3f",cg.thickness),
					cadStr,
					String.format(Locale.US,"%6.3f",cg.dtool),
					String.format(Locale.US,"%6.3f",cg.gap)
				};	
			String[] units = 
				{
					"[1,1000]","mm","\u00B0","","\u00B0 [0..45]","mm [> 1.25*module]",
					"","mm","mm"
				};
			int[] match		=	{ 9,4,4,2,4,4,11,4,4 };
			int[] len		=	{ 7,7,7,7,7,7,2,7,7 };
			String[] bib	=	{ "","modules.csv","angles.csv", "", "", "", "", "", ""};
			int[] sortField = new int[9];
			int[] presentationField = new int[9];
			String[][] targetField = new String[9][];
			targetField[1] = new String[] {"","m","","","","","","",""};
			targetField[2] = new String[] {"","","alpha","","","","","",""};
			W = new WindowDialog( 
					700, 10, 300, 100, 
					cremextMess, 20.0f,
					denom,
					contents,
					units,
					match,
					len,
					bib,
					sortField,
					presentationField,
					targetField,
					20,
					6000,
					6001,
					2048,
					0,
					baseStackWindow );
				// memorisation curseur
				cursSto = cursorActive;
	    		setCursor(16);   				
		}
		
		public void restoreCurs()
		{
			// restablit le curseur
			setCursor(cursSto);
		}
	}
		
	public void createDialogCrem( GeneralParameter GP )
	{
		if (!GP.creationElem) {
			GP.creationElem = true;
			
			if (caract == null) caract = new GearsCharacteristics();
			dialogcrem = new DialogCrem ( caract);
			baseStackWindow.addBrother(dialogcrem.W);
			dialogcrem.W.setGraphCenter(GP);
			dialogcrem.W.setAttribute(64);
			dialogcrem.W.drawAll();
		}
	}	
		
	public void closeDialogCrem(boolean generate )
	{
		WindowDialog Wb = dialogcrem.W;
		
		// lecture parametres
		dialogcrem.cg.zp = min(max(1, intValue(Wb.getContents(0),10)),1000);
		
		Float result = floatValue(Wb.getContents(1));
		dialogcrem.cg.m = result;
				
		result = floatValue(Wb.getContents(2));
		dialogcrem.cg.alpha = result;
		
		result = floatValue(Wb.getContents(3));
		dialogcrem.cg.xp = result;

		result = floatValue(Wb.getContents(4));
		dialogcrem.cg.angleTwist = constrain (abs( result ), 0, 45);
						
		result = floatValue(Wb.getContents(5));
		// The thickness is raised to at least 1.25 times the module, as its units label states.
		// With m = 2, an entry of 2 becomes 2.5. The module is read above for this reason.
		dialogcrem.cg.thickness = max(result,dialogcrem.cg.m * 1.25f);
		
		dialogcrem.cg.cad = (Wb.getContents(6).charAt(0) == 'X');

		result = floatValue(Wb.getContents(7));
		dialogcrem.cg.dtool = result;
		
		result = floatValue(Wb.getContents(8));
		dialogcrem.cg.gap = result;
		
		// Generation de la courbe
		if (generate) baseStackWindow.addElemChain (new CremExt(				
				dialogcrem.cg.m,
				dialogcrem.cg.zp,
				dialogcrem.cg.xp,
				dialogcrem.cg.alpha,
				dialogcrem.cg.angleTwist,
				dialogcrem.cg.thickness,
				dialogcrem.cg.gap,
				dialogcrem.cg.dtool/2).genProfile(dialogcrem.cg.cad));
		dialogcrem.cg.finalize(true );

		// Suppression object objet
		dialogcrem.cg = null;
		dialogcrem.restoreCurs();
		// suicide du W box et mise à jour de la stack... 
		
		baseStackWindow = dialogcrem.W.suicide();
		if (baseStackWindow != null) baseStackWindow.setBaseStackWindow(baseStackWindow);
		
		dialogcrem = null;
		GP.creationElem = false;
		redrawGraphicSpace();
	}			

	/**
	 * These are message keys. They are passed to getMessage for field labels and given as they are
	 * for dialog titles.
	 */
	static int engrextMess;
	static int engrintMess;
	static int chainWheelMess;
	static int caoMess;
	static int faoMess;
	static int dtoolMess;
	static int gapMess;
	static int nbinterpoMess;
	static int stepMess;
	static int diamrollMess;
	static int zpinionMess;
	static int moduleMess;
	static int offsetMess;
	static int thicknessMess;
	static int cremextMess;
	static int zcremMess;
	static int angleTwistMess;
	

}
