/*
 * Abstract page bound to a tree element, holding a page model from the theme, the title, body and
 * number rectangles, written notes, an oral-notes file name and a media list. The rectangles start
 * from the theme's base model, or are copied from another page together with a model looked up by
 * name. getMediaList rebuilds the list on each call from the element tree, according to page type
 * and tree position, then sorts it by the media's own ordering. Setting notes or deleting the
 * oral-notes file marks the document modified, so these calls need the element set.
 */
package quadenix.application.data;

import java.io.File;
import java.util.Collections;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.Vector;

import quadenix.application.data.page.OSMPageItemProperties;
import quadenix.application.documenteditor.OSMElementComponent;
import quadenix.application.documenteditor.OSMTreeEditorPanel;

/**
 * Class which models a page.
 */

public abstract class OSMPage implements Comparable {
    private OSMElement m_Element = null;
    private OSMPageModel m_Model;    
    /**
     * Cache refilled by refreshList; callers of getMediaList get this same Vector.
     */
    private Vector m_MediaList;
    private String m_OralNotesFilename;
    private String m_WrittenNotes;
    private OSMPageItemProperties m_TitleProperties, m_BodyProperties, m_NumberProperties;
    /**
     * Shared by every page and only ever incremented, so each call in one run yields a new number.
     * It restarts at 0 with each run; createOralNotesFilename skips the names already taken.
     */
    private static int OSMPageOralNotesIndex = 0;

    static final String EXTENSION = ".wav";
    static final String BEGIN_FILENAME = "oralnotes";

    public static final int NORMAL = 0, TITLE = 1, SUMMARY = 2;
    /**
     * Only NORMAL pages collect media; the other types give an empty list.
     */
    private int m_PageType = NORMAL;

    public OSMPageItemProperties getBodyProperties() {return m_BodyProperties;}
    
    public int getType(){return m_PageType;}
    public void setType(int type){m_PageType = type;}

    /**
     * Scans with equals and stops at the first match; reads the list as last built, without
     * refreshing it.
     */
    public boolean isContainMedia(OSMMedia media){
        boolean ret = false;
        Iterator iterator = m_MediaList.iterator();
        while (iterator.hasNext() && !ret){
            if (((OSMMedia)iterator.next()).equals(media)) ret = true;
        }
        return ret;
    }

    /**
     * Orders pages left to right by the x of their element components; if either component is null
     * the pages compare equal.
     */
    public int compareTo(Object t) {
        int ret;
        OSMPage page = (OSMPage)t;
        OSMElementComponent m_Comp = getElement().getComponent();
        OSMElementComponent m_Comp2 = page.getElement().getComponent();

        if ((m_Comp != null) && (m_Comp2 != null)) {
            if (m_Comp.getX() == m_Comp2.getX()) ret = 0;
            else if (m_Comp.getX() < m_Comp2.getX()) ret = -1;
            else ret = 1;
        }
        else {
            ret = 0;
        }
        return ret;
    }

    /**
     * Deletes the file in the media folder, then sets the name to the empty string; both the
     * setter and the last line mark the document modified.
     */
    public void deleteOralNotesFile() {
        String dir = getElement().getDocument().getMediasPath();
        String absoluteFilename = dir + File.separator + getOralNotesFilename();
        File oralNotesFile = new File(absoluteFilename);
        oralNotesFile.delete();
        setOralNotesFilename(new String());
        m_Element.getDocument().setModified(true);
    }

    //accesseurs

    public OSMPageItemProperties getTitleProperties() {return m_TitleProperties;}
    public OSMPageModel getModel() {return m_Model;}
    public void setOralNotesFilename(String filename) { m_OralNotesFilename = filename; m_Element.getDocument().setModified(true);}
    public String getOralNotesFilename() { return m_OralNotesFilename; }
    public void setWrittenNotes(String writtenNotes) { m_WrittenNotes = writtenNotes; m_Element.getDocument().setModified(true);}
    public String getWrittenNotes() { return m_WrittenNotes; }
    public OSMElement getElement() { return m_Element; }
    public Vector getMediaList(){refreshList(); return m_MediaList;}

    /**
     * The delegated constructor runs with m_Element still null, so it must not call the notes
     * setters.
     */
    public OSMPage(OSMElement e) {
        this(e.getDocument()); 
        m_Element = e;
    }     

    public void setModel(OSMPageModel m) {
        m_Model = m;
    }

    /**
     * Copies the three rectangles into fresh property objects so later edits do not touch the
     * source page, while both pages then name the same oral-notes file. The model is looked up by
     * the name mod in the current theme, the media list starts empty and the type stays NORMAL.
     */
    public OSMPage(OSMPage or, OSMElement e,  String mod){
        m_Element = e;
        m_Model = (OSMPageModel)((e.getDocument()).getPresentation().getTheme().getModelByName(mod));
        m_TitleProperties = new OSMPageItemProperties();        
        m_TitleProperties.setAll( or.m_TitleProperties.getX(), 
                or.m_TitleProperties.getY(),
                or.m_TitleProperties.getW(),
                or.m_TitleProperties.getH());              
        m_BodyProperties = new OSMPageItemProperties();
        m_BodyProperties.setAll(or.m_BodyProperties.getX(), 
                or.m_BodyProperties.getY(),
                or.m_BodyProperties.getW(),
                or.m_BodyProperties.getH());

        m_NumberProperties = new OSMPageItemProperties();  
        m_NumberProperties.setAll(or.m_NumberProperties.getX(),   
                or.m_NumberProperties.getY(),
                or.m_NumberProperties.getW(),
                or.m_NumberProperties.getH());

        m_MediaList = new Vector();
        m_WrittenNotes = or.m_WrittenNotes;
        m_OralNotesFilename = or.m_OralNotesFilename;

    }

    public OSMPageItemProperties getNumberProperties() {return m_NumberProperties;}         

    /**
     * Only the media path of s is used. With the counter at 3 and no such file yet the result is
     * "oralnotes00003.wav".
     */
    public static String createOralNotesFilename(OSMSlide s) {
        String ret = "";

        //cree le repertoire des medias si necessaire
        String dir = s.getElement().getDocument().getMediasPath();
        File d = new File(dir);
        if (!d.isDirectory())
            try {
                d.mkdirs();
            } catch (SecurityException e) {;}

        // The counter restarts with each run, so names already in the media folder are skipped.
        do {
        // The counter advances even for names that were skipped, so a number is never handed out
        // twice in a run.
        Integer i = new Integer(OSMPageOralNotesIndex++);
        String s2 = i.toString();
        while (s2.length() < 5) s2 = "0" + s2;
        ret = BEGIN_FILENAME + s2 + EXTENSION;
        } while (new File(d, ret).exists());
        return ret;
    }

    /**
     * Takes the rectangles from the theme's base model through its getters, so inherited items
     * resolve; with the defaults the title rectangle is (50000, 50000, 1500000, 130000). The
     * element stays null here, which leaves refreshList doing nothing.
     */
    protected OSMPage(OSMDocument d){        
        m_Model = (OSMPageModel)(d.getPresentation().getTheme().getBaseModel());     

        m_TitleProperties = new OSMPageItemProperties();
        m_TitleProperties.setAll(
                (m_Model.getTitle().getProperties().getX()),
                (m_Model.getTitle().getProperties().getY()),
                (m_Model.getTitle().getProperties().getW()),
                (m_Model.getTitle().getProperties().getH())); 

        m_BodyProperties = new OSMPageItemProperties();        
        m_BodyProperties.setAll(
                (m_Model.getBody().getProperties().getX()),
                (m_Model.getBody().getProperties().getY()),
                (m_Model.getBody().getProperties().getW()),
                (m_Model.getBody().getProperties().getH()));

        m_NumberProperties = new OSMPageItemProperties();         
        m_NumberProperties.setAll(
                (m_Model.getNumber().getProperties().getX()),
                (m_Model.getNumber().getProperties().getY()),
                (m_Model.getNumber().getProperties().getW()),
                (m_Model.getNumber().getProperties().getH()));

        m_MediaList = new Vector();
        m_WrittenNotes = new String();
        m_OralNotesFilename = new String();
    }

    /**
     * Without an element the old contents stay. Collections.sort is stable, so media that compare
     * equal, such as all new ones, keep the tree order built by getMediaListInTree.
     */
    private void refreshList() {
        if (m_Element != null) {//le element existe
            m_MediaList.clear();
            Enumeration e = getMediaListInTree().elements();
            while (e.hasMoreElements()) {
                OSMMedia m = (OSMMedia)e.nextElement();
                m_MediaList.add(m);
            }
            Collections.sort(m_MediaList);
        }
    }

    private Vector getMediaListInTree() {
        Vector v = new Vector();

        switch (m_PageType) {
        case (NORMAL): {
                // Above the line only the element's own media are taken; otherwise the whole
                // subtree is walked in preorder. Either way each element adds text, image, rich
                // text, then video media, skipping nulls.
                if (OSMTreeEditorPanel.isAboveTheLine(m_Element.getComponent())) {
                    if (m_Element.getOSMTxtMedia() != null)
                        v.add(m_Element.getOSMTxtMedia());
                    if (m_Element.getOSMImgMedia() != null)
                        v.add(m_Element.getOSMImgMedia());
                    if (m_Element.getOSMRtfMedia() != null)
                        v.add(m_Element.getOSMRtfMedia());
                    if (m_Element.getOSMVidMedia() != null)
                        v.add(m_Element.getOSMVidMedia());
                }
                else {
                    Enumeration e = m_Element.preorderEnumeration();
                    while (e.hasMoreElements()) {
                        OSMElement el = (OSMElement)e.nextElement();
                        if (el.getOSMTxtMedia() != null)
                            v.add(el.getOSMTxtMedia());
                        if (el.getOSMImgMedia() != null)
                            v.add(el.getOSMImgMedia());
                        if (el.getOSMRtfMedia() != null)
                            v.add(el.getOSMRtfMedia());
                        if (el.getOSMVidMedia() != null)
                            v.add(el.getOSMVidMedia());
                    }
                }                
                break;
            }

        // Summary and title pages collect no media.
        case (SUMMARY): {
                break;
            }
        case (TITLE): {                                 
                break;
            }
        }           
        return v;
    }
}
