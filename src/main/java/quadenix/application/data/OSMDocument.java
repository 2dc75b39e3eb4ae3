package quadenix.application.data;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import quadenix.application.OSMApplication;
import quadenix.application.documenteditor.OSMElementComponent;
import quadenix.application.search.OSMSearcher;
import quadenix.application.user.OSMUser;

/**
 * A document is the base for all the data used by the application.
 * It holds the elements, the presentation and the paths of the document.
 */
public class OSMDocument {

    /**
     * Type of document for multimedia
     */
    public final static int TYPE_MULTIMEDIA = 1;

    /**
     * Type of document for written
     */
    public final static int TYPE_WRITTEN = 2;

    /**
     * Type of document for website
     */
    public final static int TYPE_WEBSITE = 3;

    /**
     * The document directory medias (the medias are stored in this directory)
     */
    public final static String OSM_PATH_MEDIAS = new StringBuffer().append("medias").append(java.io.File.separator).toString();

    /**
     * The theme directory (inside the document directory)
     */
    public final static String OSM_PATH_THEME = new StringBuffer().append("theme").append(java.io.File.separator).toString();

    private OSMSearcher m_Searcher;

    private int m_DeltaView;

    private int m_ElementIDCounter;

    private String m_PathName;

    private int m_PresentationType;

    private OSMPresentation m_Presentation;

    /**
     * Holds only the elements not attached under another element. addChild takes an element out of
     * this list, and removeChild puts it back unless it is only changing parent. Descendants are
     * reached through preorder walks of these roots.
     */
    private Vector m_OSMElementList;

    private boolean m_Temporary;

    private boolean m_IsModified;

    private OSMElement m_SummaryTitleElement;

    private OSMElement m_TitleElement;

    private String m_FileName;

    /**
     * Shared by every document and never reset, so each new document in the session gets a
     * different temp directory.
     */
    private static int m_TempNumber = 0;

    /**
     * Save all the medias attached to the document
     */
    public void saveAllMedias() {

        OSMElement element = null;
        Enumeration elementEnum = null;

        // Walks every listed root and all of its descendants. Only the text, image, rtf and sound
        // medias of each element are written.
        for (int index = 0; index < m_OSMElementList.size(); index++) {

            elementEnum = ((OSMElement)m_OSMElementList.get(index)).preorderEnumeration();

            while (elementEnum.hasMoreElements()) {

                element = (OSMElement)elementEnum.nextElement();
                if (element.getOSMTxtMedia() != null)
                    element.getOSMTxtMedia().saveMediaFile();
                if (element.getOSMImgMedia() != null)
                    element.getOSMImgMedia().saveMediaFile();
                if (element.getOSMRtfMedia() != null)
                    element.getOSMRtfMedia().saveMediaFile();
                if (element.getOSMSndMedia() != null)
                    element.getOSMSndMedia().saveMediaFile();
            }
        }
    }

    /**
     * Return an enumeration of elements in the document
     * The elements are sorted
     * @return Enumeration of OSMElement
     */
    public Enumeration elements() {
        // Sorts the stored list itself by absolute x, so indexes used with getOSMElementAt can
        // change after this call.
        Collections.sort(m_OSMElementList);
        return m_OSMElementList.elements();
    }

    /**
     * Find an element by it's identifier among all the elements
     * in the document
     * @param p_ID the identifier to find
     * @return OSMElement (null if not found)
     */
    public OSMElement getElementById(int p_ID) {

        OSMElement result = null;

        // IDs come from a counter starting at 0, so a negative ID can never match.
        if (p_ID < 0)
            return result;

        int i = 0;
        boolean find = false;

        OSMElement currentElement = null;
        Enumeration elementEnum = null;

        // Searches the roots in list order, each in preorder, and returns the first match. The
        // summary and title elements are not in the list, so they are never found here.
        while (i < m_OSMElementList.size() && !find) {

            elementEnum = ((OSMElement)m_OSMElementList.get(i)).preorderEnumeration();

            while (elementEnum.hasMoreElements() && !find) {

                currentElement = (OSMElement)elementEnum.nextElement();

                if (currentElement.getID() == p_ID) {

                    find = true;
                    result = currentElement;
                }
            }
            i++;
        }

        return result;
    }

    /**
     * Retrieve the number of elements in the document
     * @return the number of elements
     */
    public int getNbOSMElement() {
        return m_OSMElementList.size();
    }

    /**
     * Retrieve an element at a specific index.
     * Precondition : p_index >= 0 and p_index < element's number
     * @param p_Index index
     * @return OSMElement
     */
    public OSMElement getOSMElementAt(int p_Index) {
        return (OSMElement)m_OSMElementList.get(p_Index);
    }

    /**
     * Remove an element from the document
     * @param p_Element OSMElement
     */
    public void removeOSMElement(OSMElement p_Element) {
        // Matching is by identity, because OSMElement does not override equals. An element that is
        // not listed is ignored.
        m_OSMElementList.remove(p_Element);
    }

    /**
     * Add an element to the document
     * @param p_Element OSMElement to add
     */
    public void addOSMElement(OSMElement p_Element) {
    	// No duplicate check is made. Adding the same element twice lists it twice.
    	m_OSMElementList.add(p_Element);
    }

    /**
     * Set the type of the document
     * @param p_documentType integer (type)
     */
    public void setDocumentType(int p_documentType) {
        m_PresentationType = p_documentType;
    }

    /**
     * Retrieve the type of the document
     * @return integer (TYPE_MULTIMEDIA/TYPE_WRITTEN/TYPE_WEBSITE)
     */
    public int getDocumentType() {
        return m_PresentationType;
    }

    /**
     * Return the OSMPresentation instance
     * @return OSMPresentation
     */
    public OSMPresentation getPresentation() {
        return m_Presentation;
    }

    /**
     * Set the filename (ie: tutorial.osm) of the document (excluding the directory)
     * @param p_FileName String
     */
    public void setFileName(String p_FileName) {
        m_FileName = p_FileName;
    }

    /**
     * Return the file name (ie: tutorial.osm)
     * @return String
     */
    public String getFileName() {
        return m_FileName;
    }

    /**
     * Return the path to the theme directory
     * @return String
     */
    public String getThemePath() {
        return new StringBuffer().append(m_PathName).append(java.io.File.separator).append(OSM_PATH_THEME).toString();
    }

    /**
     * Return the medias path
     * @return String
     */
    public String getMediasPath() {
        return new StringBuffer().append(m_PathName).append(java.io.File.separator).append(OSM_PATH_MEDIAS).toString();
    }

    /**
     * Set the document path
     * @param p_PathName String
     */
    public void setPath(String p_PathName) {
        m_PathName = p_PathName;
    }

    /**
     * Return the document path
     * @return String
     */
    public String getPath() {
        return m_PathName;
    }

    /**
     * Remove a value to the delta view
     * Delta view is the delta between an element x absolute
     * position and a tree editor panel position
     * @param p_Delta int
     */
    public void remove2DeltaView(int p_Delta) {
        m_DeltaView -= p_Delta;
    }

    /**
     * Add a value to the delta view
     *
     * @param p_Delta int
     */
    public void add2DeltaView(int p_Delta) {
        m_DeltaView += p_Delta;
    }

    /**
     * set the value of the delta view
     *
     * @param p_Delta int
     */
    public void setDeltaView(int p_Delta) {
        m_DeltaView = p_Delta;
    }

    /**
     * Constructor
     * Create a document with a temporary path, an empty filename and a
     * specified type
     * @param p_TypeOfDocument int
     */
    public OSMDocument(int p_TypeOfDocument) {

        // The presentation is created with this document before any element exists.
        m_PresentationType = p_TypeOfDocument;

        // Create the elements vector
        m_OSMElementList = new Vector();

        // Create the OSMPresentation
        m_Presentation = new OSMPresentation(this);

        // Generate a temp directory
        m_PathName = getANewTempDirectory();

        m_FileName = "";

        m_DeltaView = -50000;

        m_Temporary = true;

        // Must be reset before the two elements below are built. The summary title gets ID 0, the
        // title gets ID 1, and the next element gets ID 2.
        m_ElementIDCounter = 0;

        m_IsModified = false;

        m_SummaryTitleElement = new OSMElement(this, getNewElementID());
        new OSMElementComponent(OSMApplication.TreeEditor, m_SummaryTitleElement);
        // The user's own label is used if set; otherwise the localised default is used.
        m_SummaryTitleElement.setTitle((String)OSMUser.USER.getProperty("labels.summary", OSMApplication.Localisation.getString("OSM_LabelsSummary")));

        m_TitleElement = new OSMElement(this, getNewElementID());
        new OSMElementComponent(OSMApplication.TreeEditor, m_TitleElement);
        m_TitleElement.setTitle(OSMApplication.Localisation.getString("PRE_PresentationDefaultTitle"));

        // Setup a new search engine
        m_Searcher = new OSMSearcher(this, "");
    }

    public OSMSearcher getSearcher() {
        return m_Searcher;
    }

    /**
     * Retrieve the summary title element
     *
     * @return OSMElement
     */
    public OSMElement getSummaryTitleElement() {
        return m_SummaryTitleElement;
    }

    /**
     * Retrieve the title element
     *
     * @return OSMElement
     */
    public OSMElement getTitleElement() {
        return m_TitleElement;
    }

    /**
     * Set the modification state of the document
     *
     * @param p_IsModified true (if a modification has been made),
     * false (if a modification has been saved)
     */
    public void setModified(boolean p_IsModified) {
        m_IsModified = p_IsModified;
    }

    /**
     * Retrieve the modification state of the document
     *
     * @return boolean (true if there has been a modification, false else)
     */
    public boolean isModified() {
        return m_IsModified;
    }

    /**
     * Remove all the elements in memory
     */
    public void clean() {

        // Elements are cleaned before the list is emptied, since afterwards they can no longer be
        // reached. Once this runs, most getters return null and the document should not be used
        // again.
        for (int index = 0; index < m_OSMElementList.size(); index++) {
            Enumeration e = ((OSMElement)m_OSMElementList.get(index)).preorderEnumeration();
            while (e.hasMoreElements()) {
                ((OSMElement)e.nextElement()).clean();
            }
        }

        m_OSMElementList.removeAllElements();

        m_Presentation.getTheme().clean();
        m_Presentation = null;

        m_PathName = null;

        m_FileName = null;

        m_SummaryTitleElement = null;

        m_TitleElement = null;

        m_Searcher = null;
    }

    /**
     * Auto-increments an element table number
     * When you use this method, think to save the number
     * Postcondition: M_ElementIDCounter = M_ElementIDCounter@pre + 1
     * @return the counter value before the increment
     */
    public int getNewElementID() {
        // Post-increment: with the counter at 5, this returns 5 and leaves 6.
        return m_ElementIDCounter++;
    }

    /**
     * Set the counter for the ID of elements (used when just loading the document)
     *
     * @param p_ElementIDCounter int
     */
    public void setElementIDCounter(int p_ElementIDCounter) {
        // The new value must be greater than every ID already present, or getNewElementID will
        // hand out duplicates.
        m_ElementIDCounter = p_ElementIDCounter;
    }

    /**
     * Retrieve the temporary state of the document
     *
     * @return boolean (true if still temporary, false else)
     * @see quadenix.application.data.OSMDocument#setNotTemporary()
     */
    public boolean isTemporary() {
        return m_Temporary;
    }

    /**
     * Set the document as not temporary (ie: save the document)
     *
     * @see quadenix.application.data.OSMDocument#isTemporary()
     */
    public void setNotTemporary() {
        m_Temporary = false;
    }

    /**
     * Retrieve the delta between an element x absolute
     * position and a tree editor panel position
     *
     * @return int delta
     */
    public int getDeltaView() {
        return m_DeltaView;
    }

    /**
     * The result is appended directly to the OSM_TempPath property, so that value must end with a
     * separator. It always ends with "/", whatever the platform separator is.
     */
    private static String getANewTempDirectory() {

        String tempName = OSMApplication.Properties.getStringProp("OSM_TempPath");

        // Pads to three digits: 7 gives "temp.007/" and 42 gives "temp.042/". From 1000 on there
        // is no padding, as in "temp.1000/".
        if (m_TempNumber < 10)
            tempName += new StringBuffer().append("temp.00").append(m_TempNumber++).toString();
        else if (m_TempNumber < 100)
            tempName += new StringBuffer().append("temp.0").append(m_TempNumber++).toString();
        else
            tempName += new StringBuffer().append("temp.").append(m_TempNumber++).toString();
        tempName += new StringBuffer().append("/").toString();
        return tempName;
    }

}
