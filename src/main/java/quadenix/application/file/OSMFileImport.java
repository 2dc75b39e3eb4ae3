package quadenix.application.file;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;

/**
 * Classe d'importation d'un document texte
 */

public class OSMFileImport {
    /**
     * A child's x is this base plus INCREMENT_CHILD_X per sibling and ignores the parent's x: the
     * first child is at -120, the second at 0.
     */
    static final int CHILD_POSX = -240;
    static final int POSY = 30;
    static final int POSX = 50200;
    /** Ecart entre 2 carte mentale pour un meme parent */
    static final int INCREMENT_X = 300;
    /** Ecart entre 2 enfant d'une carte mentale*/
    static final int INCREMENT_CHILD_X = 120;
        private int[] idParent;

    /** Objet implicite */
    private OSMDocument m_OSMDocument;
    /** RÃ©pertoire de travail oÃ¹ se trouve le fichier Ã  importer */
    private String m_PathName;
    /** Nom du fichier Ã  importer */
    private String m_FileName;
    /** Nombre de racines de l'OSMDocument*/
    private int nbParents;
    /** Contient la valeur du numero d un element enfant */
    private int[] idChild;

	// ---------------------------------------------------------------------
	/** Retourne l'objet Document importÃ© ou null si l'importation n'a pas Ã©tÃ© faite **/
	public OSMDocument getDocument() { return m_OSMDocument; }

	/**
	 * Importe un fichier au format .txt dans l'Objet OSMDocument m_OSMDocument.
	 * @return boolean true si l'importation se passe normalement
	 * @throws Exception
	 */
	public boolean importFromFile() throws Exception{
        boolean bNoError = true;
        FileInputStream fichier = new FileInputStream(this.m_PathName + m_FileName);
		// The reader uses the platform default charset, not OSM_XML_ENCODING.
		BufferedReader buf = new BufferedReader(new InputStreamReader(fichier));
		String chaine;
		m_OSMDocument = new OSMDocument(1);
		int iDocAdd = 0;
		try {
		// decodage ligne par ligne (une ligne=un elt)
		while( (chaine=buf.readLine())!=null && bNoError ) {
			// Ids run from 1 in line order, and every line takes one, blank lines included.
			// decodeLine always returns true, so the whole file is read.
			bNoError=decodeLine(chaine,m_OSMDocument,(iDocAdd+1));
            if (bNoError)
                iDocAdd++;
        }
		} finally {
			buf.close();
		}
        // The counter is left at the last id handed out, e.g. 5 after a five-line file.
        if (bNoError)
            m_OSMDocument.setElementIDCounter(iDocAdd);

		return bNoError;
	}


	// ---------------------------------------------------------------------
	/**
	 * CrÃ©e un OSMFileImport en mÃ©morisant les valeurs fournies
	 * @param strPathName String le rÃ©pertoire contenant le fichier Ã  importer
	 * @param strFileName String le nom du fichier Ã  importer
	 */
	public OSMFileImport(String strPathName, String strFileName) {
		m_FileName = strFileName;
		m_PathName = strPathName;
        if (!m_PathName.endsWith(File.separator))
            m_PathName += File.separator;

        m_OSMDocument = null;
        nbParents = 0;
        // Both arrays are indexed by tab depth, so a line indented 20 or more tabs throws
        // ArrayIndexOutOfBoundsException.
        idParent = new int[20];
        idChild = new int[20];
     }

	// ---------------------------------------------------------------------
	/**
	 * DÃ©code une ligne et crÃ©e un OSMElem.
	 */
    private boolean decodeLine(final String strData, OSMDocument document, int id) {
		boolean ret = true;
		OSMElement elt = new OSMElement(document, id);
		int nbTab = 0;
        String myString = strData;
        // countTabulation reads the first character, so an empty line skips the call and becomes a
        // root with an empty title.
        if(!myString.equals("")){
			nbTab=countTabulation(myString);
			myString = myString.substring(nbTab);
		}
        // l'element devient le parent courant de son niveau de tabulation
		idParent[nbTab] = id;
		// Resetting here means the first child of this element gets index 1.
		idChild[nbTab] = 0;
		if (nbTab>0) {
			idChild[nbTab-1]++;
			// A line indented two levels past its predecessor finds a stale or zero entry here. If
			// the lookup gives null, the element is neither attached nor added, though its id is
			// still used.
			OSMElement parent = document.getElementById(idParent[nbTab-1]);
			if(parent!=null){
				parent.addChild(elt);
				// positionnement de l'element par rapport a son pere
                elt.setPosition(CHILD_POSX+ idChild[nbTab-1]* INCREMENT_CHILD_X, parent.getY()+POSY);
			}
		}
		else {
			nbParents++;
			//positionnement de l'element racine
            elt.setPosition(POSX + (nbParents - 1) * INCREMENT_X, POSY);
			document.addOSMElement(elt);
		}
        // ajout du contenu de la chaine myString au title du titre elt
		elt.setTitle(myString);
        return ret;
	}


    /** Retourne le nombre de tabulations au dÃ©but de la chaine */
    private int countTabulation(String s) {
    	int nb = 0;
        boolean on = true;
        char c;
        String string = s;
		// The loop stops with one character left so that charAt(0) below never reads an empty
		// string. That last character is counted separately, e.g. "\t\t" gives 2, and an all-tab
		// line leaves an empty title.
		while(string.length()>1 && on){
			c = string.charAt(0);
			if (c=='\t'){
                nb++;
				string = string.substring(1);
			}
			else on = false;
		}
        if (string.charAt(0)=='\t')
            nb++;
        return nb;
    }
}
