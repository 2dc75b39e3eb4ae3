/*
 * Holds the tag names, attribute names, file extensions and XML encoding used for documents,
 * slides and themes, plus static helpers that build tag text and copy or delete files. getTag1 and
 * getTag2 return opening and closing tag strings that callers join around their content. copyDir
 * copies the top-level files of one folder by calling copyFile once per file. moveOSMFile uses
 * copyDir to copy a document's media subfolder to a new location. The instance methods parse a
 * number, check a version string, and scan a folder for entries that cannot be written;
 * verifySoftwareVersion shows a localised error dialog when it rejects a version.
 */
package quadenix.application.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;

import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMDocument;

/**
 * Classe static per l'importazione e l'esportazione dell'OSMDocument (dalla
 * mappa mentale o dal testo). Il formato Ã¨ un .xml.
 */
public class OSMFile {

	/**
	 * Extensions are stored without a leading dot.
	 */
	public static final String OSM_FILE_EXTENSION = "quadenix";
	public static final String OSM_THEMEFILE_EXTENSION = "theme";
	/**
	 * Concatenated into OSM_XML_PREFACE, so the encoding in the XML declaration follows this
	 * value.
	 */
	public static final String OSM_XML_ENCODING = "ISO-8859-1";
	/**
	 * Ends with a newline so that whatever is appended after the declaration starts on its own
	 * line.
	 */
	public static final String OSM_XML_PREFACE = "<?xml version='1.0' encoding='"
			+ OSM_XML_ENCODING + "'?>\n";

	// --------------- Tag utilisÃ© par une mindmap
	public static final String OSM_DOC_TAG = "document";
	public static final String OSM_SOFT_VERSION = "soft-version";
	/** Type de document */
	public static final String OSM_DOC_ATT_TYPE = "type";
	public static final String OSM_DOC_ATT_LASTID = "lastid";

	public static final String OSM_ELT_TAG = "element";
	public static final String OSM_ELTURL_TAG = "url";
	/** Dit si l'element est afficher lorsque son pere n'est pas collapse */
	public static final String OSM_ELT_ATT_ONLINE = "ontheline";
	public static final String OSM_ELT_ATT_COLLAPSED = "collapsed";
	/** true si l'element est replie */
	public static final String OSM_ELT_ATT_FATHERCOLLAPSED = "fathercollapsed";
	public static final String OSM_ELTPARENT_TAG = "parent";
	public static final String OSM_ELTTITLE_TAG = "title";
	/** SÃ©et Ã  vrai, ce tag apparaitra dans le titre du document */
	public static final String OSM_ELTTITLE_ATT_INCLUDE = "include"; 
	public static final String OSM_ELTX_TAG = "x";
	public static final String OSM_ELTY_TAG = "y";
	public static final String OSM_ELTCOLOR_TAG = "color";

	public static final String OSM_MEDIA_TAG = "media";
	/**
	 * Same string as OSM_DOC_ATT_TYPE and the other type attributes; these constants differ by the
	 * element they belong to, not by their text.
	 */
	public static final String OSM_MEDIA_ATT_TYPE = "type"; 
	/**
	 * Si vrai, le media est visualisÃ© dans la liste des mÃ©dias de l'onglet
	 * multimÃ©dias
	 */
	public static final String OSM_MEDIA_ATT_INCLUDE = "include";
	public static final String OSM_MEDIA_ATT_POSITION = "position"; 
	public static final String OSM_MEDIA_FILE = "file";

	// mindshow
	public static final String OSM_SLIDE_TAG = "slide";
	public static final String OSM_PRESENTATION_TAG = "presentation";
	public static final String OSM_PRESENTATION_PROPERTY_TAG = "presentation_property";
	public static final String OSM_PRESENTATION_PROPERTY_ATT_NAME = "name";
	public static final String OSM_PRESENTATION_PROPERTY_ATT_TYPE = "type";
	
	// attributes names for OSM_PRESENTATION_PROPERTY_TAG
	public static final String OSM_PRESENTATION_PROPERTIES = "presentation.properties";
	public static final String OSM_PRESENTATION_TITLE = "title";
	public static final String OSM_PRESENTATION_AUTHORNAME = "author.name";
	public static final String OSM_PRESENTATION_AUTHORORG = "author.org";
	public static final String OSM_PRESENTATION_AUTHORADD = "author.add";
	public static final String OSM_PRESENTATION_VERSION = "version";
	public static final String OSM_PRESENTATION_DATE = "date";
	public static final String OSM_PRESENTATION_KEYWORDS = "keywords";
	public static final String OSM_PRESENTATION_RESUME = "resume";
	public static final String OSM_PRESENTATION_PURPOSE = "purpose";
	public static final String OSM_PRESENTATION_TITLEINCLUDE = "title.include";
	public static final String OSM_PRESENTATION_SUMMARYINCLUDE = "summary.include";
	public static final String OSM_PRESENTATION_SUMMARYDEPTH = "summary.depth";
	public static final String OSM_PRESENTATION_PARTTITLEINCLUDE = "parttitle.include";
	public static final String OSM_PRESENTATION_PARTTITLEDEPTH = "parttitle.depth";
	/**
	 * Same string as OSM_ELTTITLE_ATT_INCLUDE and OSM_MEDIA_ATT_INCLUDE.
	 */
	public static final String OSM_PRESENTATION_PROPINCLUDE = "include";

	// tag name and attribute name for OSM_SLIDE_TAG
	public static final String OSM_SLIDE_ATT_PARENT = "parent";
	public static final String OSM_SLIDE_MODEL = "model";
	public static final String OSM_SLIDE_TYPE = "type";
	public static final String OSM_SLIDE_TITLE = "title";
	public static final String OSM_SLIDE_NUMBER = "number";
	public static final String OSM_SLIDE_BODY = "body";
	public static final String OSM_SLIDE_MEDIA = "media";
	public static final String OSM_SLIDE_WRITTEN_NOTES = "writtennotes";
	public static final String OSM_SLIDE_ORAL_NOTES = "oralnotes";
	public static final String OSM_SLIDE_X = "x";
	public static final String OSM_SLIDE_Y = "y";
	public static final String OSM_SLIDE_W = "w";
	public static final String OSM_SLIDE_H = "h";
	public static final String OSM_SLIDE_VIDEO_READABLE = "videoreadable";
	public static final String OSM_SLIDE_VIDEO_WIDTH = "videowidth";
	public static final String OSM_SLIDE_VIDEO_HEIGHT = "videoheight";
	
	/**
	 * OSMTHM_MODEL_TITLE, OSMTHM_MODEL_BODY and OSMTHM_MODEL_NUMBER use the same strings as the
	 * slide names, so only the enclosing element tells them apart.
	 */
	public static final String OSMTHM_TAG = "theme";
	public static final String OSMTHM_ATTTYPE = "type";
	public static final String OSMTHM_MODEL_TAG = "model";
	public static final String OSMTHM_MODEL_TITLE = "title";
	public static final String OSMTHM_MODEL_ATT_HERITED = "herited";
	public static final String OSMTHM_MODEL_ATT_DISPLAYED = "displayed";
	public static final String OSMTHM_MODEL_CONSTRAINTS = "constraints";
	public static final String OSMTHM_MODEL_X = "x";
	public static final String OSMTHM_MODEL_Y = "y";
	public static final String OSMTHM_MODEL_W = "w";
	public static final String OSMTHM_MODEL_H = "h";
	public static final String OSMTHM_MODEL_COLOR = "color";
	public static final String OSMTHM_MODEL_COLRED = "red";
	public static final String OSMTHM_MODEL_COLGREEN = "green";
	public static final String OSMTHM_MODEL_COLBLUE = "blue";
	public static final String OSMTHM_MODEL_FONT = "font";
	public static final String OSMTHM_MODEL_FONTBOLD = "bold";
	public static final String OSMTHM_MODEL_FONTUNDERLINED = "underlined";
	public static final String OSMTHM_MODEL_FONTITALIC = "italic";
	public static final String OSMTHM_MODEL_FONTNAME = "name";
	public static final String OSMTHM_MODEL_FONTSIZE = "size";
	public static final String OSMTHM_MODEL_BODY = "body";
	public static final String OSMTHM_MODEL_NUMBER = "number";
	public static final String OSMTHM_MODEL_CHIPS = "chips";
	public static final String OSMTHM_MODEL_CHIPLEVEL = "level";
	public static final String OSMTHM_MODEL_CHIPLEVELNUMBER = "num";
	public static final String OSMTHM_MODEL_BACKGROUND = "background";
	public static final String OSMTHM_MODEL_BGTYPE = "type";
	public static final String OSMTHM_MODEL_BGGRADTYPE = "gradtype";
	public static final String OSMTHM_MODEL_BGCOLOR1 = "color1";
	public static final String OSMTHM_MODEL_BGCOLOR2 = "color2";
	public static final String OSMTHM_MODEL_BGPICTURE = "picture";
	public static final String OSMTHM_MODEL_MEDIAS = "medias";
	public static final String OSMTHM_MODEL_TEXTS = "texts";

	/** Nom du fichier thÃ¨me */
	public static final String OSM_DOC_THEMEFILE = "theme";

	/**
	 * Retourne une chaine entouree de "<" et ">"
	 * 
	 * @param tag
	 *            String
	 * @return String
	 */
	public static String getTag1(String tag) {
		// The tag is inserted as given, with no escaping; for example getTag1("title") gives
		// <title>.
		return "<" + tag + ">";
	}

	/**
	 * Retourne une chaine entouree de "<" et ">" qui contient un attribut
	 * 
	 * @param tag
	 *            String
	 * @param attName
	 *            String
	 * @return String
	 */
	public static String getTag1(String tag, String attName) {
		// The attribute text follows a single space, so attName must already hold any name='value'
		// form; getTag1("media", "include='true'") gives <media include='true'>.
		return "<" + tag + " " + attName + ">";
	}

	/**
	 * Retourne une chaine entouree de "<" et ">" qui contient un attribut et sa
	 * valeur
	 * 
	 * @param tag
	 *            String
	 * @param attName
	 *            String
	 * @param attValue
	 *            String
	 * @return String
	 */
	public static String getTag1(String tag, String attName, String attValue) {
		// The three parts are joined by single spaces, with no '=' or quotes added, so
		// getTag1("a", "b", "c") gives <a b c>; callers must put any markup they need into the
		// arguments.
		return "<" + tag + " " + attName + " " + attValue + ">";
	}

	/**
	 * Retourne une chaine entouree de "</" et ">"
	 * 
	 * @param tag
	 *            String
	 * @return String
	 */
	public static String getTag2(String tag) {
		// Pairs with getTag1 to close the same tag; for example getTag2("title") gives </title>.
		return "</" + tag + ">";
	}

    /**
     * Copie un fichier, en crÃ©ant le rÃ©pertoire de destination si besoin.
     * Les erreurs de copie sont ignorÃ©es.
     */
    public static void copyFile(String srcPath, String srcName, String dstPath,
                                String dstName) {
        // Nothing is copied unless the source is an existing regular file, so a missing name or a
        // directory name copies nothing.
        File srcFile = new File(srcPath + File.separator + srcName);
        if (srcFile.exists() && srcFile.isFile()) {
            File dirFile = new File(dstPath);
            // Creates any missing parent folders before the output stream is opened, because
            // FileOutputStream cannot create them.
            if (!dirFile.exists())
                dirFile.mkdirs();
            {
                // Try-with-resources closes both streams, including when a read or write fails
                // part way.
                try (FileInputStream in = new FileInputStream(srcPath +
                            File.separator + srcName);
                     FileOutputStream out = new FileOutputStream(dstPath +
                            File.separator + dstName)) {

                    // Copies in chunks of 8096 bytes. read returns -1 at end of file, which ends
                    // the loop, and only the l bytes actually read are written.
                    byte[] buf = new byte[8096];
                    int l;
                    while ( (l = in.read(buf)) > 0) {
                        out.write(buf, 0, l);
                    }
                }
                catch (Exception e) {}
            }
        }
    }

    /**
     * Copies the media subfolder named by OSMDocument.OSM_PATH_MEDIAS from srcPath to dstPath and
     * deletes nothing at the source. The result is true whenever srcPath exists, whatever the
     * outcome of the copy.
     */
    public static boolean moveOSMFile(String srcPath, String dstPath) {
        boolean ret = false;
        File file = new File(srcPath);
        ret = file.exists();
        if (ret) {
            copyDir(srcPath + File.separator + OSMDocument.OSM_PATH_MEDIAS,
                    dstPath + File.separator + OSMDocument.OSM_PATH_MEDIAS);
        }
        return ret;
    }

    /**
     * Copies only the regular files directly inside src and does not visit subfolders. Returns
     * false when src and dst are the same string or src is not an existing directory; otherwise it
     * returns true, whether or not each copy worked.
     */
    public static boolean copyDir(String src, String dst) {
        boolean ret = false;

        if (!src.equals(dst)) {
            File file = new File(src);
            ret = file.exists() && file.isDirectory();
            if (ret) {
                File[] files = file.listFiles();
                for (int i = 0; i < files.length; i++) {
                    File afile = files[i];
                    if (afile.isFile())
                        copyFile(src + File.separator, afile.getName(), dst +
                                 File.separator, afile.getName());
                }
            }
        }
        return ret;
    }

    /**
     * Supprime le rÃ©pertoire et tous les sous-rÃ©pertoires
     *
     * @param file File
     */
    public static void delTree(File file) {
        // Children are deleted first, so each directory is already empty when its own delete runs;
        // the results of the deletes are not checked.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            for (int i = 0; i < files.length; i++) {
                delTree(files[i]);
            }
        }
        if (file.exists())
            file.delete();
    }

    /**
     * Every newline character is removed before parsing, so "12\n" gives 12. Any other non-digit
     * character, or an empty result, makes Integer.parseInt throw NumberFormatException.
     */
    protected int parseInt(String data) {
        int ret = 0;
        String tmp = "";
        for (int i = 0; i < data.length(); i++) {
            char c = data.charAt(i);
            if (c != '\n') {
                tmp = tmp + c;
            }
        }
        ret = Integer.parseInt(tmp);
        return ret;
    }

    /**
     * VÃ©rifie si la version du fichier correspond Ã  une version compatible
     * (version majeure.mineure au plus Ã©gale Ã  0.2)
     *
     * @param strVersion String
     * @return boolean
     */
    public boolean verifySoftwareVersion(String strVersion) {
    	// Only the first two dot-separated parts are compared, so the reference acts as 0.2 and
    	// its third part is ignored.
    	String refVersion = "0.2.1";
        boolean ret = false;

        // seuls les numÃ©ros majeur et mineur sont comparÃ©s
        String[] strVersions = strVersion.split("\\.");
        String[] strRefVersions = refVersion.split("\\.");
        // strVersion must have at least two numeric parts. Fewer parts throw
        // ArrayIndexOutOfBoundsException, and non-numeric parts throw NumberFormatException.
        int version[] = new int[2];
        int refVersions[] = new int[2];
        for (int i = 0; i < version.length; i++) {
            version[i] = (new Integer(strVersions[i])).intValue();
            refVersions[i] = (new Integer(strRefVersions[i])).intValue();
        }
        
		// condition rejet
		if (version[0] >= refVersions[0] &&
			(version[0] != refVersions[0] || version[1] > refVersions[1]))
		{
			// Reached when the major number is above 0, or it is 0 and the minor number is above
			// 2. So "1.0" and "0.3" are rejected, while "0.2.9" and "0.1" pass.
			String id_title = "OSM_BadVersionTitle";
			String id_message = "OSM_BadVersionMsg";
			
			String title = OSMApplication.Localisation.getString(id_title);
			String message = OSMApplication.Localisation.getString(id_message);
			// With a null parent the modal dialog is centred on the screen. The reference version
			// is appended to the localised message.
			JOptionPane.showMessageDialog(null, message+" "+refVersion+".",title,JOptionPane.ERROR_MESSAGE);
			ret = false;
		}
		else ret = true;
          

        return ret;
    }

    /**
     * VÃ©rifie si certains fichiers du rÃ©pertoire sont en lecture seule
     * @param directory String
     * @return boolean
     */
    public boolean isThereReadOnlyFiles(String directory) {
        // Returns false when the directory does not exist. Otherwise it stops at the first entry,
        // file or subfolder, for which File.canWrite returns false.
        boolean isThere = false;
        File dir = new File(directory);

        if (dir.exists()) {
            String[] directoryFiles = dir.list();
            for (int i = 0; i < directoryFiles.length && !isThere; i++) {
                if (!new File(directory + "/" + directoryFiles[i]).canWrite())
                    isThere = true;
            }
        }
        return isThere;
    }
}
