/*
 * Base for a media item attached to an element. It picks a file name in the document's media
 * folder from the media type and the element's ID, holds layout properties and a listener
 * notifier, and leaves loading and saving to subclasses. The type constant indexes both name
 * tables, so the arrays must stay in step with the TYPE_ constants. Its ordering puts saved media
 * first by position and new media last, which OSMPage relies on when it sorts a page's media.
 */
package quadenix.application.data;

import java.io.File;

import quadenix.application.data.notification.OSMMediaEventListener;
import quadenix.application.data.notification.OSMMediaEventNotifier;
import quadenix.application.data.page.OSMPageItemProperties;

public abstract class OSMMedia implements Comparable {
    public static final int TYPE_IMG = 0, TYPE_TXT = 1, TYPE_RTF = 2, TYPE_SND = 3, TYPE_VID = 4, TYPE_TAB = 5;
    private boolean m_NewMedia, m_Included;
    private String m_FileName;
    private int m_mediaType;
    private OSMElement m_OSMElement;
    private OSMPageItemProperties m_MediaProperties; 
    protected OSMMediaEventNotifier m_Notifier;
    private final String[] m_ExtTab = {"png", "txt", "rtf", "wav", "avi", "tab"};
    private final String[] m_NameTab = {"img", "txt", "rtf", "wav", "vid", "tab"};
    private int m_Position;

    public void removeMediaListener(OSMMediaEventListener el) {m_Notifier.removeMediaEventListener(el);}
    public void addMediaListener(OSMMediaEventListener el) {m_Notifier.addMediaEventListener(el);}    
    public abstract void loadMediaFile();
    public abstract void saveMediaFile();

    /**
     * Deletes the file on disk, blanks the name, then marks the document modified.
     */
    public void deleteMediaFile() {
        File f = new File(getAbsoluteFileName()); 
        f.delete();        
        m_FileName = "";
        m_OSMElement.getDocument().setModified(true);
    }

    public int getMediaType() {return m_mediaType;}
    public OSMElement getOSMElement() {return m_OSMElement;}
    public void setNewMedia(boolean newMedia) {m_NewMedia = newMedia;}

    public boolean isIncluded() {return m_Included;}
    public void setIncluded(boolean included) {m_Included = included;}

    public String getAbsoluteFileName(){return m_OSMElement.getDocument().getMediasPath() + File.separator + m_FileName;}
    public String getFileName(){return m_FileName;}
    public void setFileName(String filename){m_FileName = filename;}  
    public OSMPageItemProperties getProperties(){return m_MediaProperties;}

    /**
     * Drops the element, name, properties and every listener; afterwards the listener methods and
     * anything reaching the element fail, so call it only on discarded media.
     */
    public void clean() {
        m_OSMElement = null;
        m_FileName = null;        
        m_Notifier.removeAllMediaEventListeners();
        m_Notifier = null;
        m_MediaProperties = null;
    }
    
    public OSMMedia(OSMElement el, int type) {
        m_OSMElement = el;
        m_mediaType = type;
        m_NewMedia = true;
        m_Included = true;
        createFileName(type);
        m_Notifier = new OSMMediaEventNotifier();
        m_MediaProperties = new OSMPageItemProperties();      
    }
    
    public boolean isNewMedia() {return m_NewMedia;}
    
    /**
     * Left-pads the ID with zeros to five digits, e.g. 42 becomes "00042"; longer IDs stay as they
     * are.
     */
    private String getElementId() {
        Integer  id = new Integer(m_OSMElement.getID());
        String s = id.toString();
        while (s.length() < 5) s = "0" + s;
        return s;
    }
    /**
     * For TYPE_IMG and element ID 42 this gives "IMG00042.png". The media folder is created first
     * if missing, and a SecurityException is swallowed so construction goes on.
     */
    private void createFileName(int type) {
        File f = new File(m_OSMElement.getDocument().getMediasPath());
        if (!f.isDirectory())
            try {
                f.mkdirs();
            } catch (SecurityException e) {;}
        m_FileName = m_NameTab[type].toUpperCase() + getElementId() + "." + m_ExtTab[type];
    }

    /**
     * New media rank after the rest and tie with each other; otherwise the lower position comes
     * first.
     */
    public int compareTo(Object t) {        
        OSMMedia media = (OSMMedia)t;        
        if (media.isNewMedia()) return isNewMedia() ? 0 : -1;
        if (isNewMedia()) return 1;
        if (m_Position < media.getPosition()) return -1;
        else if (m_Position > media.getPosition()) return 1;
        else return 0;
    }

    public int getPosition() {return m_Position;}
    public void setPosition(int position) {m_Position = position;}
    
    /**
     * Returns the lower-cased text after the last dot, or null when there is no dot or the dot is
     * first or last; "IMG00042.PNG" gives "png".
     */
    public String getExtension(){
        String ext = null;
        String s = m_FileName;
        int i = s.lastIndexOf('.');
        if (i>0 &&  i<s.length()-1) ext = s.substring(i+1).toLowerCase();     
        return ext;
}
    
    /**
     * Replaces only the characters after the dot, so the argument takes no dot: "IMG00042.png"
     * with "jpg" gives "IMG00042.jpg".
     */
    public void setExtension(String extension){
        String ext =  getExtension();
        String filename = m_FileName;
        filename = filename.substring(0, filename.length()- ext.length())+ extension;
        m_FileName = filename;
}

}
