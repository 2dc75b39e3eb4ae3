package quadenix.application.data;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Vector;

import javax.swing.tree.DefaultMutableTreeNode;
import javax.swing.tree.TreeNode;

import quadenix.application.data.notification.OSMElementEventListener;
import quadenix.application.data.notification.OSMElementEventNotifier;
import quadenix.application.documenteditor.OSMElementComponent;

/**
 * An Element is a node in the Jtree.
 * An element can carry medias (text, rtf, image, sound, video).
 */
public class OSMElement extends DefaultMutableTreeNode implements Comparable {

    private boolean m_CollapsedFather;

    private int m_Color;

    private boolean m_Collapsed;

    private int m_YOnPressed;

    private int m_XOnPressed;

    private OSMElement m_LastFather;

    private boolean m_inSummary;

    /**
     * m_X and m_Y are relative to the parent. The absolute position is the sum of these values
     * along the path from the root.
     */
    private int m_Y;

    private int m_X;

    private int m_ElementID;

    private OSMElementEventNotifier m_Notifier;

    private boolean m_titleIsIncluded;

    private String m_Url;

    private String m_Title;

    private boolean m_isOnTheLine;

    private OSMPage m_page;

    private OSMDocument m_Document;

    private OSMElementComponent m_Component;

    private OSMVidMedia m_OSMVidMedia;

    private OSMSndMedia m_OSMSndMedia;

    private OSMImgMedia m_OSMImgMedia;

    private boolean m_ToBeCutted;

    // --- Medias attached to a OSMElement are specialised, this way, we can garantee, that
    // image medias are only for images, and text medias only for text files ---//
    private OSMRtfMedia m_OSMRtfMedia;

    private OSMTxtMedia m_OSMTxtMedia;

    public Vector getSonsOnTheLine() {

        // The result includes this element itself when it is on the line, because a preorder walk
        // starts with the node itself.
        Vector result = new Vector();
        OSMElement currentElement = null;
        Enumeration elementEnum = this.preorderEnumeration();

        while (elementEnum.hasMoreElements()) {

            currentElement = (OSMElement)elementEnum.nextElement();

            if (currentElement.isOnTheLine())
                result.add(currentElement);
        }

        // Sorted by absolute x through compareTo.
        Collections.sort(result);

        return result;
    }

    /**
     * Compare two elements.
     * @param o Object (which can be cast as an OSMElement)
     * @return 0 if equals or -1 or 1 if greater or lower
     */
    public int compareTo(Object o) {

        // Orders by absolute x only. Different elements with equal x compare as 0, and
        // Collections.sort is stable, so they keep their previous relative order. Passing a
        // non-OSMElement throws ClassCastException.
        int result = 0;
        OSMElement element = (OSMElement)o;

        int myAbsX = getAbsoluteX();
        int hisAbsX = element.getAbsoluteX();

        if (myAbsX < hisAbsX)
            result = -1;
        else if (myAbsX > hisAbsX)
            result = 1;
        return result;
    }

    /**
     * Retrieve the tree editor absolute y-position
     *
     * @return int (absolute position in y)
     */
    public int getAbsoluteY() {

        // Adds y from the root down to this node, both included. For example, root 10, parent 20
        // and this 5 give 35. Every node on the path must be an OSMElement.
        Enumeration e = pathFromAncestorEnumeration((OSMElement)getRoot());

        int result = 0;

        while (e.hasMoreElements()) {
            result += ((OSMElement)e.nextElement()).getY();
        }

        return result;
    }

    /**
     * Retrieve the tree editor absolute x-position
     * @return int (absolute position in x)
     */
    public int getAbsoluteX() {

        // Same summation as getAbsoluteY, applied to x.
        Enumeration e = pathFromAncestorEnumeration((OSMElement)getRoot());

        int result = 0;

        while (e.hasMoreElements()) {
            result += ((OSMElement)e.nextElement()).getX();
        }

        return result;
    }

    /**
     * Retrieve the color of the branch (in case of a multiple selection)
     *
     * @return int (color to be interpreted)
     * @see quadenix.application.data.OSMElement#setColor(int)
     */
    public int getColor() {
        return m_Color;
    }

    /**
     * Set the color of the branch (in case of a multiple selection)
     *
     * @param p_Color int (color to be interpreted)
     * @see quadenix.application.data.OSMElement#getColor()
     */
    public void setColor(int p_Color) {
        m_Color = p_Color;
    }

    /**
     * Retrieve a Media by it's media file name
     *
     * @param p_MediaFileName String (Media different from null)
     * @return OSMMedia (found or not)
     */
    public OSMMedia getMediaByFileName(String p_MediaFileName) {

        OSMMedia result = null;

        if (p_MediaFileName != null) {

            Enumeration elementEnum = preorderEnumeration();
            OSMElement currentElement = null;

            // Searches only this element and its subtree, and stops at the first match. Within an
            // element, the order checked is text, image, rtf, then sound. Video medias are not
            // searched.
            while (elementEnum.hasMoreElements() && result == null) {

                currentElement = (OSMElement)elementEnum.nextElement();

                if (currentElement.getOSMTxtMedia() != null && p_MediaFileName.equals(currentElement.getOSMTxtMedia().getFileName()))
                    result = currentElement.getOSMTxtMedia();
                else if (currentElement.getOSMImgMedia() != null && p_MediaFileName.equals(currentElement.getOSMImgMedia().getFileName()))
                    result = currentElement.getOSMImgMedia();
                else if (currentElement.getOSMRtfMedia() != null && p_MediaFileName.equals(currentElement.getOSMRtfMedia().getFileName()))
                    result = currentElement.getOSMRtfMedia();
                else if (currentElement.getOSMSndMedia() != null && p_MediaFileName.equals(currentElement.getOSMSndMedia().getFileName()))
                    result = currentElement.getOSMSndMedia();
            }
        }

        return result;
    }

    /**
     * Retrieve the identifier (unique) of the element
     *
     * @return int (id)
     * @see quadenix.application.data.OSMElement#setID(int)
     */
    public int getID() {
        return m_ElementID;
    }

    /**
     * Retrieve the tree editor y-position (dependant of father)
     *
     * @return int
     * @see quadenix.application.data.OSMElement#setPosition(int,int)
     * @see quadenix.application.data.OSMElement#getX()
     */
    public int getY() {
        return m_Y;
    }

    /**
     * Retrieve the tree editor x-position (dependant of father)
     *
     * @return int
     * @see quadenix.application.data.OSMElement#setPosition(int,int)
     * @see quadenix.application.data.OSMElement#getY()
     */
    public int getX() {
        return m_X;
    }

    /**
     * Set the position of the element
     *
     * @param p_X int (x position)
     * @param p_Y int (y position)
     * @see quadenix.application.data.OSMElement#getX()
     * @see quadenix.application.data.OSMElement#getY()
     */
    public void setPosition(int p_X, int p_Y) {
        m_X = p_X;
        m_Y = p_Y;
    }

    /**
     * Define if the element's title is included in it's name
     * @param p_isIncluded code
     * @see quadenix.application.data.OSMElement#getTitleIsIncluded()
     */
    public void setTitleIsIncluded(boolean p_isIncluded) {
        m_titleIsIncluded = p_isIncluded;
    }

    /**
     * Tell if the element's title is included in its name
     * @return code
     * @see quadenix.application.data.OSMElement#setTitleIsIncluded(boolean)
     */
    public boolean getTitleIsIncluded() {
        return m_titleIsIncluded;
    }

    /**
     * Set the URL
     * @param p_URL String
     * @see quadenix.application.data.OSMElement#getURL()
     */
    public void setURL(String p_URL) {
        m_Url = p_URL;
    }

    /**
     * Retrieve the element URL (field)
     * @return String
     * @see quadenix.application.data.OSMElement#setURL(String)
     */
    public String getURL() {
        return m_Url;
    }

    /**
     * Set the tree editor title
     *
     * @param p_Title String
     */
    public void setTitle(String p_Title) {
        m_Title = p_Title;
        // Listeners are notified after the field changes. m_Notifier is null after clean(), so
        // calling this afterwards throws.
        m_Notifier.notifyTitleChange(this);
    }

    /**
     * Get the element title
     *
     * @return String
     */
    public String getTitle() {
        return m_Title;
    }

    /**
     * Retrieve the tree editor component (null if none existant)
     *
     * @return OSMElementComponent (or null)
     */
    public OSMElementComponent getComponent() {
        return m_Component;
    }

    /**
     * Set the tree editor component
     *
     * @param p_Component OSMElementComponent
     */
    public void setComponent(OSMElementComponent p_Component) {
        m_Component = p_Component;
    }

    /**
     * Set the video media of the element
     *
     * @param p_OSMVideoMedia OSMVidMedia
     */
    public void setOSMVidMedia(OSMVidMedia p_OSMVideoMedia) {
        m_OSMVidMedia = p_OSMVideoMedia;
        m_Notifier.notifyVidMediaSet(this);
    }

    /**
     * Get the video media of the element
     *
     * @return OSMVidMedia
     */
    public OSMVidMedia getOSMVidMedia() {
        return m_OSMVidMedia;
    }

    /**
     * Set the sound media of the element
     *
     * @param p_OSMSoundMedia OSMSndMedia
     */
    public void setOSMSndMedia(OSMSndMedia p_OSMSoundMedia) {
        m_OSMSndMedia = p_OSMSoundMedia;
        m_Notifier.notifySndMediaSet(this);
    }

    /**
     * Retrieve the sound media of the element
     *
     * @return OSMSndMedia
     */
    public OSMSndMedia getOSMSndMedia() {
        return m_OSMSndMedia;
    }

    /**
     * Set the image media of the element
     *
     * @param p_OSMImgMedia OSMImgMedia
     */
    public void setOSMImgMedia(OSMImgMedia p_OSMImgMedia) {
        m_OSMImgMedia = p_OSMImgMedia;
        m_Notifier.notifyImgMediaSet(this);
    }

    /**
     * Constructor
     * Construct an element with a specified identifier
     *
     * @param p_ID int
     */
    public OSMElement(OSMDocument p_Document, int p_ID) {

        this(p_Document, p_ID, false);
    }

    /**
     * Constructor
     *
     * @param p_ID identifier (unique)
     * @param p_isOnTheLine boolean
     */
    public OSMElement(OSMDocument p_Document, int p_ID, boolean p_isOnTheLine) {

        // The on-the-line flag is set directly here, not through setOnTheLine, so no page is added
        // to the presentation at construction.
        m_Document = p_Document;

        m_Notifier = new OSMElementEventNotifier();

        m_Title = "";
        m_Url = "";
        m_ElementID = p_ID;
        m_X = 0;
        m_Y = 0;
        m_LastFather = null;
        m_XOnPressed = 0;
        m_YOnPressed = 0;
        m_titleIsIncluded = true;
        m_Collapsed = false;
        m_CollapsedFather = false;
        m_isOnTheLine = p_isOnTheLine;
        m_Color = 0;
        m_inSummary = false;
        m_ToBeCutted = false;
    }

    /**
     * Constuctor
     *
     * @param p_Document OSMDocument (father document)
     * @param p_Element OSMElement (elevent from which to assign values with a copy)
     */
    public OSMElement(OSMDocument p_Document, OSMElement p_Element) {

        // Copies only plain fields. Medias, page, children, parent and listeners are not copied.
        // The copy is never on the line or marked to be cut.
        m_Document = p_Document;

        m_Notifier = new OSMElementEventNotifier();

        m_Title = p_Element.m_Title;
        m_Url = p_Element.m_Url;
        // The ID is copied too. Until setID is called, the copy and the source share an ID, and
        // getElementById returns whichever it meets first.
        m_ElementID = p_Element.m_ElementID;
        m_X = p_Element.m_X;
        m_Y = p_Element.m_Y;
        m_LastFather = null;
        m_XOnPressed = p_Element.m_XOnPressed;
        m_YOnPressed = p_Element.m_YOnPressed;
        m_titleIsIncluded = p_Element.m_titleIsIncluded;
        m_Collapsed = p_Element.m_Collapsed;
        m_CollapsedFather = p_Element.m_CollapsedFather;
        m_isOnTheLine = false;
        m_Color = p_Element.m_Color;
        m_inSummary = p_Element.m_inSummary;
        m_Component = null;
        m_ToBeCutted = false;
    }

    /**
     * Change the father document to this element
     *
     * @param p_Document OSMDocument
     */
    public void setDocument(OSMDocument p_Document) {
        m_Document = p_Document;
    }

    /**
     * Retrieve the last father stored (used to keep fathers of the element
     * after a node destruction)
     *
     * @return OSMElement (null if none)
     * @see quadenix.application.data.OSMElement#setLastFather(OSMElement)
     */
    public OSMElement getLastFather() {
        return m_LastFather;
    }

    /**
     * Store a node that had been removed from the tree (for tree editor)
     *
     * @param p_Father OSMElement (father node)
     * @see quadenix.application.data.OSMElement#getLastFather()
     */
    public void setLastFather(OSMElement p_Father) {
        m_LastFather = p_Father;
    }

    /**
     * Tell if the element was in summary before some modification
     *
     * @return boolean (true if is in summary, false else)
     * @see quadenix.application.data.OSMElement#setInSummary(boolean)
     */
    public boolean isInSummary() {
        return m_inSummary;
    }

    /**
     * Store a code telling if the element should be display in summary or not
     *
     * @param p_inSummary boolean
     * @see quadenix.application.data.OSMElement#isInSummary()
     */
    public void setInSummary(boolean p_inSummary) {
        m_inSummary = p_inSummary;
    }

    /**
     * Tell if an element is to be cutted
     *
     * @return boolean
     */
    public boolean isToBeCutted() {
        return m_ToBeCutted;
    }

    /**
     * Precise if an element is to be cutted
     */
    public void setToBeCutted(boolean p_ToBeCutted) {
        m_ToBeCutted = p_ToBeCutted;
    }

    /**
     * Set the mouse event x position
     *
     * @param p_X int (mouse event absolute x position)
     */
    public void setXOnPressed(int p_X) {
        m_XOnPressed = p_X;
    }

    /**
     * Set the mouse event y position
     *
     * @param p_Y int (mouse event absolute y position)
     */
    public void setYOnPressed(int p_Y) {
        m_YOnPressed = p_Y;
    }

    /**
     * Retrieve the x position of the element
     * before any event
     *
     * @return int (absolute x position)
     */
    public int getXOnPressed() {
        return m_XOnPressed;
    }

    /**
     * Retrieve the y position of the element
     * before any event
     *
     * @return int (absolute y position)
     */
    public int getYOnPressed() {
        return m_YOnPressed;
    }

    /**
     * Retrieve the collapse state of the element
     *
     * @return boolean (true if is collapsed, false else)
     */
    public boolean isCollapsed() {
        return m_Collapsed;
    }

    /**
     * Set the collapse state to the element
     *
     * @param p_Collapsed code
     */
    public void setCollapsed(boolean p_Collapsed) {
        m_Collapsed = p_Collapsed;
    }

    /**
     * Tell if the father is collapsed
     *
     * @return boolean (true if father is collapsed, false else)
     */
    public boolean isFatherCollapsed() {
        return m_CollapsedFather;
    }

    /**
     * Store the father's collapsed state
     *
     * @param p_fatherCollapsed
     */
    public void setFatherCollapsed(boolean p_fatherCollapsed) {
        m_CollapsedFather = p_fatherCollapsed;
    }

    /**
     * Tell if the element can be linked (from another element)
     * Rule:
     * if it's collapsed => no link
     *
     * @return boolean (true if can be linked, false else)
     */
    public boolean isLinkable() {

        boolean allVisible = !m_CollapsedFather && !m_Collapsed;
        boolean onlyFatherCollapsed = m_CollapsedFather && !m_Collapsed;

        return !m_Collapsed;
    }

    /**
     * Return a string corresponding to the representation of the object
     * precisely the class name and it's hashcode
     * @return String
     */
    public String toString() {
        // Returns the class and hash code, not the title, so anything that renders nodes through
        // toString will show this text.
        StringBuffer b = new StringBuffer();
        b.append(getClass().toString());
        b.append("@").append(this.hashCode());
        return b.toString();
    }

    /**
     * Release the medias and remove the different notifier's listeners
     */
    public void clean() {

        // Each media is cleaned, then dropped. Parent and child links of the tree are left as they
        // are.
        if (m_OSMTxtMedia != null) {
            m_OSMTxtMedia.clean();
            m_OSMTxtMedia = null;
        }
        if (m_OSMRtfMedia != null) {
            m_OSMRtfMedia.clean();
            m_OSMRtfMedia = null;
        }
        if (m_OSMImgMedia != null) {
            m_OSMImgMedia.clean();
            m_OSMImgMedia = null;
        }
        if (m_OSMSndMedia != null) {
            m_OSMSndMedia.clean();
            m_OSMSndMedia = null;
        }
        if (m_OSMVidMedia != null) {
            m_OSMVidMedia.clean();
            m_OSMVidMedia = null;
        }

        m_Component = null;
        m_Document = null;
        m_page = null;
        m_Title = null;
        m_Url = null;
        // After this, the setters that notify (title and media) throw on the null notifier.
        // removeElementEventListener checks for null.
        m_Notifier.removeAllElementEventListeners();
        m_Notifier = null;
        m_LastFather = null;
    }

    /**
     * Set the identifier (unique) of the element
     *
     * @param p_elementID int (id)
     * @see quadenix.application.data.OSMElement#getID()
     */
    public void setID(int p_elementID) {
        m_ElementID = p_elementID;
    }

    /**
     * Add an OSMElementEventListener
     *
     * @param p_ElementListener OSMElementEventListener
     */
    public void addElementEventListener(OSMElementEventListener p_ElementListener) {
        m_Notifier.addElementEventListener(p_ElementListener);
    }

    /**
     * Remove an OSMElementEventListener
     *
     * @param p_ElementListener OSMElementEventListener
     */
    public void removeElementEventListener(OSMElementEventListener p_ElementListener) {
        if (m_Notifier != null)
            m_Notifier.removeElementEventListener(p_ElementListener);
    }

    /**
     * Retrieve the OSMPage associated with the OSMElement
     *
     * @return OSMPage
     */
    public OSMPage getPage() {

        // Created lazily on first access. As a result, the page is never null here, even after
        // setPage(null) or clean().
        if (m_page == null)
            m_page = new OSMSlide(this);
        return m_page;
    }

    /**
     * Set the page displayed by the element
     *
     * @param p_page OSMPage
     */
    public void setPage(OSMPage p_page) {
        m_page = p_page;
    }

    /**
     * Return the Document containing the element
     *
     * @return OSMDocument
     */
    public OSMDocument getDocument() {
        return m_Document;
    }

    /**
     * Tell if the element is on the line or not
     *
     * @return boolean (true if is on the line, false otherwise)
     */
    public boolean isOnTheLine() {
        return m_isOnTheLine;
    }

    /**
     * Set if the element is on the line or not
     *
     * @param p_onTheLine code
     * @see quadenix.application.data.OSMElement#isOnTheLine()
     */
    public void setOnTheLine(boolean p_onTheLine) {

        m_isOnTheLine = p_onTheLine;
        // Adds or removes the page in the document's presentation. This may create the page, and
        // it needs a non-null document, so it must not be called after clean().
        if (m_isOnTheLine)
            m_Document.getPresentation().addPage(getPage());
        else
            m_Document.getPresentation().removePage(getPage());
    }

    /**
     * Add a child to the element
     *
     * @param p_Element OSMElement (child)
     */
    public void addChild(OSMElement p_Element) {
        // Removed from the document's root list first, since a child is reached through its
        // parent. DefaultMutableTreeNode.add also detaches the node from any previous parent. It
        // throws IllegalArgumentException if p_Element is an ancestor of this.
        m_Document.removeOSMElement(p_Element);
        add(p_Element);
        m_Notifier.notifyAddChild(this);
    }

    /**
     * Remove a child from the element
     *
     * @param p_Element OSMElement (child)
     */
    public void removeChild(OSMElement p_Element) {
        removeChild(p_Element, false);
    }

    /**
     * Remove a child from the element
     *
     * @param p_Element OSMElement (child)
     * @param p_ChildNotOutOfTree boolean (if false, element is added to the document
     * else, do nothing more than change father)
     */
    public void removeChild(OSMElement p_Element, boolean p_ChildNotOutOfTree) {

        // Throws IllegalArgumentException if p_Element is not a child. Pass true when only moving
        // the element to another parent, so that it does not also become a document root.
        remove(p_Element);
        if (!p_ChildNotOutOfTree)
            m_Document.addOSMElement(p_Element);
        m_Notifier.notifyRemoveChild(this);
    }

    /**
     * Return the nearest parent element on the line (null if tree editor element)
     *
     * @return OSMElement (may be null)
     */
    public OSMElement getParentOnTheLine() {

        OSMElement result = null;

        // If the current element is on the line
        if (m_isOnTheLine) {

            result = this;

        }
        // Search for the nearest element on the line
        else {

            // The path runs from the root (index 0) to this node. Scanning from the end returns
            // the nearest ancestor on the line, or null if there is none.
            TreeNode[] patharray = getPath();
            OSMElement currentElement = null;
            int i = patharray.length - 1;
            boolean find = false;
            while (i >= 0 && !find) {
                currentElement = (OSMElement)patharray[i];
                if (currentElement.isOnTheLine()) {
                    find = true;
                    result = currentElement;
                }
                i--;
            }
        }

        return result;
    }

    /**
     * Return the father element
     *
     * @return OSMElement (the father)
     */
    public OSMElement getParentElement() {
        return (OSMElement)getParent();
    }

    /**
     * Return the root element
     *
     * @return OSMElement (the root)
     */
    public OSMElement getRootElement() {
        return (OSMElement)getRoot();
    }

    /**
     * Retrieve the text media of the element
     *
     * @return OSMTxtMedia
     */
    public OSMTxtMedia getOSMTxtMedia() {
        return m_OSMTxtMedia;
    }

    /**
     * Retrieve the rtf media of the element
     *
     * @return OSMRtfMedia
     */
    public OSMRtfMedia getOSMRtfMedia() {
        return m_OSMRtfMedia;
    }

    /**
     * Set the text media of the element
     *
     * @param p_OSMTxtMedia
     */
    public void setOSMTxtMedia(OSMTxtMedia p_OSMTxtMedia) {
        m_OSMTxtMedia = p_OSMTxtMedia;
        m_Notifier.notifyTxtMediaSet(this);
    }

    /**
     * Set the rtf media of the element
     * @param p_OSMRtfMedia OSMRtfMedia code
     * @see quadenix.application.data.OSMElement#getOSMRtfMedia()
     */
    public void setOSMRtfMedia(OSMRtfMedia p_OSMRtfMedia) {
        m_OSMRtfMedia = p_OSMRtfMedia;
    }

    /**
     * Retrieve the image media of the element
     *
     * @return OSMImgMedia
     */
    public OSMImgMedia getOSMImgMedia() {
        return m_OSMImgMedia;
    }

    /**
     * Collect the sons of the parent element recursively (sorted by x),
     * inserting them after the father if it is already in the vector
     *
     * @param p_Father OSMElement
     * @param p_Vector Vector
     */
    public synchronized static void getSons(OSMElement p_Father, Vector p_Vector) {

        // Builds a preorder listing with each level sorted by absolute x. For example, father F
        // has sons B (x=5) and A (x=2), and A has a child C. Starting from [F], the vector becomes
        // [F, A, B] and then [F, A, C, B].
        boolean added = false;
        Enumeration sonEnum = p_Father.children();
        OSMElement currentSon = null;
        Vector tempVector = new Vector();
        int index = 0;
        int index2 = 0;

        while (sonEnum.hasMoreElements()) {

            currentSon = (OSMElement)sonEnum.nextElement();
            tempVector.add(currentSon);
        }

        // Sorting a copy leaves the tree's own child order unchanged.
        Collections.sort(tempVector);

        for (index = 0; index < p_Vector.size(); index++) {

            // Matching is by identity. If the father appears several times, its sons are inserted
            // after each occurrence. If the father is absent, they are appended at the end.
            if (((OSMElement)p_Vector.get(index)).equals(p_Father)) {

                added = true;
                int indexVector = index + 1;

                for (index2 = 0; index2 < tempVector.size(); index2++) {

                    p_Vector.add(indexVector++, tempVector.get(index2));
                }
            }
        }

        if (!added) {

            for (index = 0; index < tempVector.size(); index++) {

                p_Vector.add(tempVector.get(index));
            }
        }

        for (index = 0; index < tempVector.size(); index++) {

            // Each son is already in the vector at this point, so its own sons land right after
            // it.
            getSons((OSMElement)tempVector.get(index), p_Vector);
        }
    }

}
