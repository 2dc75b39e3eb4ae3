/*
 * Holds the state of a video media attached to an element: a video name, a readable flag and a
 * display size, all set and read through plain accessors.
 */
package quadenix.application.data;

import java.awt.Dimension;

/**
 * <p>Titre : OSMVidMedia</p>
 * <p>Description : Classe qui definit un média de type vidéo</p>
 */

public class OSMVidMedia extends OSMMedia {
	String m_VideoName;
	/**
	 * Starts false, as Java defaults a boolean field, until setVideoReadable is called.
	 */
	boolean m_IsReadable;

	/**
	 * Null until setDimension is called, so callers of getDimension must handle a null result.
	 */
	private Dimension m_Dimension;

	public OSMVidMedia(OSMElement theElement) {
		super(theElement, 4);
		m_VideoName = "";
	}

	public void loadMediaFile() {
	}

	public void saveMediaFile() {
	}

	public String getVideoName() {
		return m_VideoName;
	}

	public void setVideoName(String p_VideoName) {
		m_VideoName = p_VideoName;
	}

	public void setVideoReadable(boolean p_IsReadable) {
		m_IsReadable = p_IsReadable;
	}

	public boolean getVideoReadable() {
		return m_IsReadable;
	}

	public void clean() {
		// The name is nulled before the parent cleanup runs, so getVideoName returns null until
		// setVideoName is called again.
		m_VideoName = null;
		super.clean();
	}

    public Dimension getDimension()
    {
        return m_Dimension;
    }

    public void setDimension(Dimension m_Dimension)
    {
        this.m_Dimension = m_Dimension;
    }
}
