package quadenix.application.file;

import java.io.File;

import javax.swing.filechooser.FileFilter;

public class OSMThemeFileFilter extends FileFilter {
	
	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#accept(java.io.File)
	 */
	public boolean accept(File f)
	{			
		// Folders are always shown so the user can move through them in the chooser.
		if (f.isDirectory())
			return true;
			
		return this.checkFileExtention(f);
	}
	
	/* (non-Javadoc)
	 * @see javax.swing.filechooser.FileFilter#getDescription()
	 */
	public String getDescription()
	{
		return("Theme QUADENIX");
	}
	
	/**
	 * Get the extension of a file
	 * @param f the file
	 * @return its extension
	 */
	public String getExtension(File f) {
		String ext = null;
		String s = f.getName();
		int i = s.lastIndexOf('.');
		
		// A leading dot, as in ".theme", or a trailing dot gives no extension; e.g. "a.Theme"
		// gives "theme".
		if (i > 0 &&  i < s.length() - 1) {
			ext = s.substring(i+1).toLowerCase();
		}
		return ext;
	}

	/**
	 * Check the file extention
	 * @param f the file to be tested
	 * @return <code>true</code> if the file has the extention <code>".theme"</code>
	 */
	protected boolean checkFileExtention(File f)
	 {
		 String extension = this.getExtension(f);
		 
		// The constant comes first so a null extension returns false.
		if (OSMThemeFileFilter.OSM_FILE_EXT.equals(extension))
			return true;
		 
	 	return false;
	 }

	private final static String OSM_FILE_EXT = "theme";
}
