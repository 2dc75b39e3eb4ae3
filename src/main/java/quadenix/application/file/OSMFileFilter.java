package quadenix.application.file;

import java.io.File;
import java.io.FilenameFilter;

/**
 * Classe est une sous classe du FilenameFilter, permet d'afficher tous les
 * fichiers quelle que soit leur extension.
 */
public class OSMFileFilter implements FilenameFilter {

	/**
	 * Every name is accepted, so no entry is hidden whatever its extension.
	 */
	public boolean accept(File parentDir, String fileName) {
		return true;
	}
}
