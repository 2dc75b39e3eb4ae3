/*
 * Reads a saved presentation from disk and rebuilds it as an OSMDocument. loadFromFile first
 * checks the document folder and its media folder with isThereReadOnlyFiles, then loads the
 * matching theme, then parses the XML document file. From the parsed tree it reads root
 * attributes, presentation properties, outline elements with their media, and finally slides, in
 * that fixed order. The private helpers each read one attribute or one group of child nodes and
 * write the result into the shared m_OSMDocument or into an element, media or slide that the
 * caller passes in. getDocument returns that document once a load has built it.
 */
package quadenix.application.file;

import java.awt.Color;
import java.awt.Dimension;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.util.Enumeration;

import javax.swing.JOptionPane;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import quadenix.application.OSMApplication;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMImgMedia;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMRtfMedia;
import quadenix.application.data.OSMSlide;
import quadenix.application.data.OSMSndMedia;
import quadenix.application.data.OSMTxtMedia;
import quadenix.application.data.OSMVidMedia;

/**
 * One instance describes one document file, given as a folder and a file name. It relies on
 * parseInt, isThereReadOnlyFiles and verifySoftwareVersion inherited from OSMFile. Call
 * loadFromFile before getDocument, because only a successful load creates the document.
 */
public class OSMFileLoad extends OSMFile
{
    /**
     * Folder of the document. After the constructor it always ends with File.separator, so callers
     * can append file or folder names to it directly.
     */
    private String m_PathName = null;
    /**
     * Name of the document file inside m_PathName. Its ".quadenix" suffix, if present, is also the
     * base for the theme file name.
     */
    private String m_FileName = null;
    /**
     * Document built by loadFromFile and shared by the helper methods, which look up elements and
     * the presentation through it. It stays null until the root type check passes.
     */
    private OSMDocument m_OSMDocument = null;

    /**
     * getOSMDocument.
     *
     * @return OSMDocument
     */
    public OSMDocument getDocument()
    {
        // Returns null before loadFromFile runs, and also when the load stopped early on a
        // read-only folder, a failed theme, a rejected software version or a root type that is not
        // positive.
        return this.m_OSMDocument;
    }

    /**
     * Constructor.
     *
     * @param a_PathName String
     * @param a_FileName String
     */
    public OSMFileLoad(final String a_PathName, final String a_FileName)
    {
        // a_PathName must not be null, because endsWith is called on it. The constructor touches
        // no file; all reading happens in loadFromFile.
        super();

        this.m_FileName = a_FileName;
        this.m_PathName = a_PathName;
        // Guarantees a trailing separator, so the document path can be formed as m_PathName +
        // m_FileName. For example, "work" and "talk.quadenix" become "work" + separator +
        // "talk.quadenix".
        if (!this.m_PathName.endsWith(File.separator))
        {
            this.m_PathName += File.separator;
        }
        // The document is created only by loadFromFile. A new instance therefore always starts
        // without one.
        this.m_OSMDocument = null;
    }

    /**
     * addMediaProperties.
     *
     * @param a_Media Osemose Media
     * @param node a Node
     */

    private void addMediaProperties(final OSMMedia a_Media, final Node node)
    {
        // Copies the geometry of a media node onto the media's properties. Child elements named x,
        // y, w and h each set one value. A child that is absent leaves the earlier value, and when
        // a name appears twice the later child wins. A null media is ignored.
        if (a_Media != null)
        {
            // Media properties
            int x;
            int y;
            int w;
            int h;

            // The child list also holds whitespace text nodes. Their node name is "#text", so they
            // match none of the names below and are skipped.
            final NodeList childList = node.getChildNodes();
            for (int propertyIndex = 0; propertyIndex < childList.getLength(); propertyIndex++)
            {
                final Node childNode = childList.item(propertyIndex);
                if (childNode.getNodeName().equals("x"))
                {
                    // Each coordinate child must contain a text child, or getFirstChild returns
                    // null. Its text goes to parseInt without getStringCleaned.
                    x = parseInt(childNode.getFirstChild().getNodeValue());
                    a_Media.getProperties().setX(x);
                }
                else
                    if (childNode.getNodeName().equals("y"))
                    {
                        y = parseInt(childNode.getFirstChild().getNodeValue());
                        a_Media.getProperties().setY(y);
                    }
                    else
                        if (childNode.getNodeName().equals("w"))
                        {
                            w = parseInt(childNode.getFirstChild().getNodeValue());
                            a_Media.getProperties().setW(w);
                        }
                        else
                            if (childNode.getNodeName().equals("h"))
                            {
                                h = parseInt(childNode.getFirstChild().getNodeValue());
                                a_Media.getProperties().setH(h);
                            }
            }
        }
    }

    /**
     * addVidMediaAttributes.
     *
     * @param a_VidMedia Osemose VideoMedia
     * @param node a Node
     */

    private void addVidMediaAttributes(final OSMVidMedia a_VidMedia, final Node node)
    {
        if (a_VidMedia != null)
        {
            // Media attributes
            int width = 0;
            // Both sizes start at 0, so a missing child yields 0 for that side. For example, a
            // node with only videowidth 640 gives Dimension(640, 0).
            int height = 0;

            final NodeList childList = node.getChildNodes();
            for (int propertyIndex = 0; propertyIndex < childList.getLength(); propertyIndex++)
            {
                final Node childNode = childList.item(propertyIndex);
                if (childNode.getNodeName().equals("videoreadable"))
                {
                    // The readable flag is true only for the exact text "true". "True" or "true\n"
                    // give false, because this value is not cleaned of newlines.
                    a_VidMedia.setVideoReadable(childNode.getFirstChild().getNodeValue().equals("true"));
                }
                else
                    if (childNode.getNodeName().equals("videowidth"))
                    {
                        width = parseInt(childNode.getFirstChild().getNodeValue());
                    }
                    else
                        if (childNode.getNodeName().equals("videoheight"))
                        {
                            height = parseInt(childNode.getFirstChild().getNodeValue());
                        }
            }
            // The dimension is set even when neither size child is present, so such a node always
            // results in a 0 x 0 dimension.
            a_VidMedia.setDimension(new Dimension(width, height));
        }
    }

    /**
     * getElementFatherCollapsed.
     *
     * @param al_Node  a Node
     * @return the element's father collapse information
     */

    private boolean getElementFatherCollapsed(final Node al_Node)
    {
        // default value
        String s_fatherCollapsed = "false";
        // Reads the fathercollapsed attribute and defaults to false when the attribute is absent.
        // The length check skips the lookup for nodes that have no attributes at all.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the fathercollapsed attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_FatherCollapsed = ml_Attributes.getNamedItem("fathercollapsed");
            if (ml_FatherCollapsed != null)
            {
                // Newlines are removed before the comparison, so "true\n" still counts as true.
                // Any other spelling, such as "TRUE", is false because equals is case-sensitive.
                s_fatherCollapsed = getStringCleaned(ml_FatherCollapsed.getNodeValue());
            }
        }

        return (boolean) "true".equals(s_fatherCollapsed);
    }

    /**
     * getStringCleaned
     *
     * @param a_String  a String
     * @return the string with no carriage return
     */

    private String getStringCleaned(final String a_String)
    {
        // default value
        String as_string = "";

        // Removes only '\n' characters. Carriage returns, tabs and spaces stay. For example,
        // "12\n" becomes "12" and "a\r\nb" becomes "a\rb". The argument must not be null.
        for (int i = 0; i < a_String.length(); i++)
        {
            if (a_String.charAt(i) != '\n')
            {
                // Builds a new string one character at a time and leaves the input unchanged. An
                // empty input returns "".
                as_string = as_string + a_String.charAt(i);
            }
        }
        return as_string;
    }

    /**
     * getSoftVersion
     *
     * @param al_Node  a Node
     * @return the document's software version
     */

    private String getSoftVersion(final Node al_Node)
    {
        // default value
        String s_docSoftVersion = "";

        // Reads soft-version from the root element. A missing attribute yields "", and
        // loadFromFile passes that to verifySoftwareVersion like any other value.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the soft-version attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_DocSoftVersion = ml_Attributes.getNamedItem("soft-version");
            if (ml_DocSoftVersion != null)
            {
                s_docSoftVersion = getStringCleaned(ml_DocSoftVersion.getNodeValue());
            }
        }
        return s_docSoftVersion;
    }

    /**
     * getDocumentType.
     *
     * @param al_Node  a Node
     * @return an int (document type)
     */

    private int getDocumentType(final Node al_Node)
    {
        // default value
        int i_type = -1;

        // Reads the root's type attribute, defaulting to -1. loadFromFile builds a document only
        // when the result is above 0, so a missing attribute means no document.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the type attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_Type = ml_Attributes.getNamedItem("type");
            if (ml_Type != null)
            {
                // Newlines are stripped first, so "2\n" is read as 2. The text is then parsed by
                // the inherited parseInt.
                i_type = parseInt(getStringCleaned(ml_Type.getNodeValue()));
            }
        }
        return i_type;
    }

    /**
     * addSlideNumber.
     *
     * @param a_Slide Osemose a Slide
     * @param node a Node
     */

    private void addSlideNumber(final OSMSlide a_Slide, final Node node)
    {
        // Element properties
        int x;
        int y;
        int w;
        int h;

        // Same x, y, w, h pattern as addMediaProperties, but the values go to the slide's number
        // properties. Absent children keep their prior values, and each present child must hold a
        // text child.
        final NodeList childList = node.getChildNodes();
        for (int propertyIndex = 0; propertyIndex < childList.getLength(); propertyIndex++)
        {
            final Node childNode = childList.item(propertyIndex);
            if (childNode.getNodeName().equals("x"))
            {
                x = parseInt(childNode.getFirstChild().getNodeValue());
                a_Slide.getNumberProperties().setX(x);
            }
            else
                if (childNode.getNodeName().equals("y"))
                {
                    y = parseInt(childNode.getFirstChild().getNodeValue());
                    a_Slide.getNumberProperties().setY(y);
                }
                else
                    if (childNode.getNodeName().equals("w"))
                    {
                        w = parseInt(childNode.getFirstChild().getNodeValue());
                        a_Slide.getNumberProperties().setW(w);
                    }
                    else
                        if (childNode.getNodeName().equals("h"))
                        {
                            h = parseInt(childNode.getFirstChild().getNodeValue());
                            a_Slide.getNumberProperties().setH(h);
                        }
        }
    }

    /**
     * getDocumentLastID.
     *
     * @param al_Node  a Node
     * @return an int (document's last id)
     */

    private int getDocumentLastID(final Node al_Node)
    {
        // default value
        int i_lastid = -1;

        // Reads lastid from the root, defaulting to -1 when it is absent. loadFromFile hands the
        // value to setElementIDCounter before any element is created.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the lastid attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_LastId = ml_Attributes.getNamedItem("lastid");
            if (ml_LastId != null)
            {
                i_lastid = parseInt(getStringCleaned(ml_LastId.getNodeValue()));
            }
        }
        return i_lastid;
    }

    /**
     * getElementOnTheLine.
     *
     * @param al_Node  a Node
     * @return the element's line information
     */

    private boolean getElementOnTheLine(final Node al_Node)
    {
        // default value
        String s_ontheline = "false";

        // Reads the ontheline attribute of an element node, defaulting to false. The result is
        // passed to the OSMElement constructor and later decides whether a structure slide joins
        // the presentation's page list.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the line attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_OnTheLine = ml_Attributes.getNamedItem("ontheline");
            if (ml_OnTheLine != null)
            {
                s_ontheline = getStringCleaned(ml_OnTheLine.getNodeValue());
            }
        }

        return (boolean) "true".equals(s_ontheline);
    }

    /**
     * getElementCollapsed.
     *
     * @param al_Node  a Node
     * @return the element's collapse information
     */

    private boolean getElementCollapsed(final Node al_Node)
    {
        // default value
        String s_collapsed = "false";

        // Reads the element's collapsed attribute. After newline removal, only the exact text
        // "true" gives true.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the collapsed attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_Collapsed = ml_Attributes.getNamedItem("collapsed");
            if (ml_Collapsed != null)
            {
                s_collapsed = getStringCleaned(ml_Collapsed.getNodeValue());
            }
        }

        return (boolean) "true".equals(s_collapsed);
    }

    /**
     * addSlideBody.
     *
     * @param a_Slide Osemose a Slide
     * @param node a Node
     */

    private void addSlideBody(final OSMSlide a_Slide, final Node node)
    {
        // Element properties
        int x;
        int y;
        int w;
        int h;

        // Applies x, y, w and h children to the slide's body properties. This follows the same
        // rules as addSlideNumber and addSlideTitle.
        final NodeList childList = node.getChildNodes();
        for (int propertyIndex = 0; propertyIndex < childList.getLength(); propertyIndex++)
        {
            final Node childNode = childList.item(propertyIndex);
            if (childNode.getNodeName().equals("x"))
            {
                x = parseInt(childNode.getFirstChild().getNodeValue());
                a_Slide.getBodyProperties().setX(x);
            }
            else
                if (childNode.getNodeName().equals("y"))
                {
                    y = parseInt(childNode.getFirstChild().getNodeValue());
                    a_Slide.getBodyProperties().setY(y);
                }
                else
                    if (childNode.getNodeName().equals("w"))
                    {
                        w = parseInt(childNode.getFirstChild().getNodeValue());
                        a_Slide.getBodyProperties().setW(w);
                    }
                    else
                        if (childNode.getNodeName().equals("h"))
                        {
                            h = parseInt(childNode.getFirstChild().getNodeValue());
                            a_Slide.getBodyProperties().setH(h);
                        }
        }
    }

    /**
     * getMediaType.
     *
     * @param al_Node  a Node
     * @return an int (media type)
     */

    private int getMediaType(final Node al_Node)
    {
        // default value
        int i_type = -1;

        // Reads the media node's type attribute, defaulting to -1. addMedia maps 0 to 4 onto media
        // classes, so -1 or any other value leads to no media at all.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the type attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_Type = ml_Attributes.getNamedItem("type");
            if (ml_Type != null)
            {
                i_type = parseInt(getStringCleaned(ml_Type.getNodeValue()));
            }
        }
        return i_type;
    }

    /**
     * getMediaPosition.
     *
     * @param al_Node  a Node
     * @return an int (media position)
     */

    private int getMediaPosition(final Node al_Node)
    {
        // default value
        int i_position = -1;

        // Reads the position attribute, defaulting to -1. addMedia stores the value with
        // setPosition whether or not it was present.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the position attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_Position = ml_Attributes.getNamedItem("position");
            if (ml_Position != null)
            {
                i_position = parseInt(getStringCleaned(ml_Position.getNodeValue()));
            }
        }
        return i_position;
    }

    /**
     * getMediaInclude.
     *
     * @param al_Node  a Node
     * @return the media's include information
     */

    private boolean getMediaInclude(final Node al_Node)
    {
        // default value
        String s_include = "false";

        // Reads the include attribute of a media node. The value is exactly "true" or false after
        // newline removal.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the include attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_Include = ml_Attributes.getNamedItem("include");
            if (ml_Include != null)
            {
                s_include = getStringCleaned(ml_Include.getNodeValue());
            }
        }

        return (boolean) "true".equals(s_include);
    }

    /**
     * getElementTitleInclude.
     *
     * @param al_Node  a Node
     * @return the included title information
     */

    private boolean getElementTitleInclude(final Node al_Node)
    {
        // default value
        String s_include = "false";

        // Reads include from the element's title child node, not from the element node. The same
        // reading is used by getMediaInclude and getPropertyInclude.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the include attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_Include = ml_Attributes.getNamedItem("include");
            if (ml_Include != null)
            {
                s_include = getStringCleaned(ml_Include.getNodeValue());
            }
        }

        return (boolean) "true".equals(s_include);
    }

    /**
     * getSlideParent.
     *
     * @param al_Node  a Node
     * @return an int (slide's parent id)
     */

    private int getSlideParent(final Node al_Node)
    {
        // default value
        int i_parent = -1;

        // Reads the parent id from a slide node, defaulting to -1. addSlide then passes the value
        // to getElementById as it stands.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the parent attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_Parent = ml_Attributes.getNamedItem("parent");
            if (ml_Parent != null)
            {
                i_parent = parseInt(getStringCleaned(ml_Parent.getNodeValue()));
            }
        }
        return i_parent;
    }

    /**
     * addmedia.
     *
     * @param a_Element Osemose Element
     * @param node a Node
     */

    private void addMedia(final OSMElement a_Element, final Node node)
    {
        // The three attribute values are read before the media object exists, and they are applied
        // in a fixed order further down.
        final int i_MediaType = getMediaType(node);
        final boolean b_MediaInclude = getMediaInclude(node);
        OSMMedia ml_Media = null;
        final int i_MediaPosition = getMediaPosition(node);

        // Type codes map as 0 image, 1 text, 2 rtf, 3 sound and 4 video. Any other code leaves
        // ml_Media null, so the node is skipped without error.
        switch (i_MediaType)
        {

            // text media
            case 1:
                final OSMTxtMedia ml_TxtMedia = new OSMTxtMedia(a_Element);
                // Each new media object receives its element in the constructor, and it is also
                // attached to the element through the setter that matches its type.
                a_Element.setOSMTxtMedia(ml_TxtMedia);
                ml_Media = ml_TxtMedia;
                break;

            // image media
            case 0:
                final OSMImgMedia ml_ImgMedia = new OSMImgMedia(a_Element);
                a_Element.setOSMImgMedia(ml_ImgMedia);
                ml_Media = ml_ImgMedia;
                break;

            // sound media
            case 3:
                final OSMSndMedia ml_SndMedia = new OSMSndMedia(a_Element);
                a_Element.setOSMSndMedia(ml_SndMedia);
                ml_Media = ml_SndMedia;
                break;

            // rtf media
            case 2:
                final OSMRtfMedia ml_RtfMedia = new OSMRtfMedia(a_Element);
                a_Element.setOSMRtfMedia(ml_RtfMedia);
                ml_Media = ml_RtfMedia;
                break;

            // video media
            case 4:
                final OSMVidMedia ml_VidMedia = new OSMVidMedia(a_Element);
                a_Element.setOSMVidMedia(ml_VidMedia);
                ml_Media = ml_VidMedia;
                break;
        }

        // Only a recognized type reaches this block. Position, file name and include are set
        // before loadMediaFile, so that call sees them.
        if (ml_Media != null)
        {
            ml_Media.setNewMedia(false);
            ml_Media.setPosition(i_MediaPosition);
            // The file name is the node's first child, with newlines removed. The text must
            // therefore come before the x, y, w, h child elements; a node with no child at all
            // throws.
            ml_Media.setFileName(getStringCleaned(node.getFirstChild().getNodeValue()));
            ml_Media.setIncluded(b_MediaInclude);
            // Geometry and video attributes are applied only after loadMediaFile has run, so
            // values from the file override whatever that call set for them.
            ml_Media.loadMediaFile();
            addMediaProperties(ml_Media, node);
            // Only video media carries size and readability children. The other types read only
            // the shared x, y, w, h geometry.
            if (ml_Media instanceof OSMVidMedia)
            {
                addVidMediaAttributes((OSMVidMedia) ml_Media, node);
            }
        }
    }

    /**
     * getPropertyInclude.
     *
     * @param al_Node  a Node
     * @return the included property information
     */

    private boolean getPropertyInclude(final Node al_Node)
    {
        // default value
        String s_include = "false";

        // Reads include on a presentation.properties child. The result becomes that field's
        // included flag, with false when the attribute is absent.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the include attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_Include = ml_Attributes.getNamedItem("include");
            if (ml_Include != null)
            {
                s_include = getStringCleaned(ml_Include.getNodeValue());
            }
        }

        return (boolean) "true".equals(s_include);
    }

    /**
     * getSlideType.
     *
     * @param al_Node  a Node
     * @return an int (slide page's type)
     */

    private int getSlideType(final Node al_Node)
    {
        // default value
        int i_type = -1;

        // Reads the slide's type attribute, defaulting to -1. addSlide treats 1 as the title page
        // and 2 as the summary page; any other value takes the element-slide path.
        final NamedNodeMap ml_Attributes = al_Node.getAttributes();

        // Get the type attribute
        if (ml_Attributes.getLength() > 0)
        {
            final Node ml_Type = ml_Attributes.getNamedItem("type");
            if (ml_Type != null)
            {
                i_type = parseInt(getStringCleaned(ml_Type.getNodeValue()));
            }
        }
        return i_type;
    }

    /**
     * addSlide.
     * 
     * @param a_node the node to manage
     */

    private void addSlide(final Node a_node)
    {
        // Slides rely on elements already being loaded, because the parent id is resolved through
        // the document's element lookup. Title and summary slides do not need a parent element.
        final OSMElement ml_Element = m_OSMDocument.getElementById(getSlideParent(a_node));
        final int i_SlideType = getSlideType(a_node);
        // slide types: 0 structure, 1 title, 2 summary
        if ((ml_Element != null) || (i_SlideType == 1) || (i_SlideType == 2))
        {
            // A slide whose type is neither 1 nor 2 and whose parent id matches no element is
            // dropped, with no page created.
            OSMSlide ml_Slide = null;

            if (i_SlideType == 1)
            {
                // Title and summary slides reuse the pages the presentation already holds. The
                // loop below overwrites their properties instead of creating new pages.
                ml_Slide = (OSMSlide) m_OSMDocument.getPresentation().getTitlePage();
            }
            else
                if (i_SlideType == 2)
                {
                    ml_Slide = (OSMSlide) m_OSMDocument.getPresentation().getSummaryPage();
                }
                else
                {
                    // Any other type, including -1 when a parent was found, gets a new slide that
                    // is attached to its element with setPage.
                    ml_Slide = new OSMSlide(ml_Element);
                    ml_Element.setPage(ml_Slide);
                }

            // Dispatches on the child names title, number, body, writtennotes, oralnotes and
            // model. Other children, such as whitespace text, are ignored.
            final NodeList childList = a_node.getChildNodes();
            for (int propertyIndex = 0; propertyIndex < childList.getLength(); propertyIndex++)
            {
                final Node childNode = childList.item(propertyIndex);
                if (childNode.getNodeName().equals("title"))
                {
                    addSlideTitle(ml_Slide, childNode);
                }
                else
                    if (childNode.getNodeName().equals("number"))
                    {
                        addSlideNumber(ml_Slide, childNode);
                    }
                    else
                        if (childNode.getNodeName().equals("body"))
                        {
                            addSlideBody(ml_Slide, childNode);
                        }
                        else
                            if (childNode.getNodeName().equals("writtennotes"))
                            {
                                // An empty writtennotes node leaves the notes unchanged. A lone
                                // "\n" is stored as "", and any other text is stored as is,
                                // newlines included.
                                if (childNode.getFirstChild() != null)
                                {
                                    final String s_WrittenNotes = childNode.getFirstChild().getNodeValue();
                                    if (!s_WrittenNotes.equals("\n"))
                                    {
                                        ml_Slide.setWrittenNotes(s_WrittenNotes);
                                    }
                                    else
                                    {
                                        ml_Slide.setWrittenNotes("");
                                    }
                                }
                            }
                            else
                                if (childNode.getNodeName().equals("oralnotes"))
                                {
                                    if (childNode.getFirstChild() != null)
                                    {
                                        // The oral notes file name is cleaned of newlines. An
                                        // empty oralnotes node sets nothing.
                                        ml_Slide.setOralNotesFilename(getStringCleaned(childNode.getFirstChild().getNodeValue()));
                                    }
                                }
                                else
                                    if (childNode.getNodeName().equals("model"))
                                    {
                                        // The model is looked up by name in the theme that
                                        // loadFromFile assigned earlier. The model node must hold
                                        // text, or getFirstChild returns null.
                                        ml_Slide.setModel((OSMPageModel) m_OSMDocument.getPresentation().getTheme().getModelByName(getStringCleaned(childNode.getFirstChild().getNodeValue())));
                                    }
            }

            // Only structure slides (type 0) join the page list and gather media. Title, summary
            // and other types stop after their properties are set.
            if (i_SlideType == 0)
            {
                // Slides of on-the-line elements are appended in the order the slide nodes appear,
                // so that order becomes the page order.
                if (ml_Element.isOnTheLine())
                {
                    getDocument().getPresentation().addPage(ml_Slide);
                }

                // Walks the element and its descendants in the order preorderEnumeration returns
                // them. Every item is cast to OSMElement.
                final Enumeration length = ml_Element.preorderEnumeration();

                while (length.hasMoreElements())
                {
                    final OSMElement ml_Node = (OSMElement) length.nextElement();

                    // Only text and image media of the subtree are collected onto the slide.
                    // Sound, rtf and video media are not added here.
                    if (ml_Node.getOSMTxtMedia() != null)
                    {
                        ml_Slide.getMediaList().add(ml_Node.getOSMTxtMedia());
                    }
                    if (ml_Node.getOSMImgMedia() != null)
                    {
                        ml_Slide.getMediaList().add(ml_Node.getOSMImgMedia());
                    }
                }
            }
        }
    }

    /**
     * addSlideTitle.
     * 
     * @param a_Slide Osemose a Slide
     * @param a_node the node to manage
     */

    private void addSlideTitle(final OSMSlide a_Slide, final Node a_node)
    {
        // Element properties
        int x;
        int y;
        int w;
        int h;

        // Applies x, y, w and h children to the slide's title properties. Values missing from the
        // node are left as they were.
        final NodeList childList = a_node.getChildNodes();
        for (int propertyIndex = 0; propertyIndex < childList.getLength(); propertyIndex++)
        {
            final Node childNode = childList.item(propertyIndex);
            if (childNode.getNodeName().equals("x"))
            {
                x = parseInt(childNode.getFirstChild().getNodeValue());
                a_Slide.getTitleProperties().setX(x);
            }
            else
                if (childNode.getNodeName().equals("y"))
                {
                    y = parseInt(childNode.getFirstChild().getNodeValue());
                    a_Slide.getTitleProperties().setY(y);
                }
                else
                    if (childNode.getNodeName().equals("w"))
                    {
                        w = parseInt(childNode.getFirstChild().getNodeValue());
                        a_Slide.getTitleProperties().setW(w);
                    }
                    else
                        if (childNode.getNodeName().equals("h"))
                        {
                            h = parseInt(childNode.getFirstChild().getNodeValue());
                            a_Slide.getTitleProperties().setH(h);
                        }
        }
    }

    /**
     * loadFromFile.
     * 
     * @return boolean
     * @throws Exception if an exception occurs
     */
    public boolean loadFromFile() throws Exception
    {
        // b_Result is true only when the theme loads and the whole document is read. It also stays
        // true when the file read reports end of stream or the root type is not positive; in those
        // cases getDocument remains null.
        boolean b_Result = false;
        // Two folders are checked: the document folder and its media subfolder. A true result from
        // either one stops the load before any file is read.
        final boolean b_ReadOnlyDocument = isThereReadOnlyFiles(this.m_PathName);
        final boolean b_ReadOnlyMedias = isThereReadOnlyFiles(this.m_PathName + "/" + OSMDocument.OSM_PATH_MEDIAS);
        if (b_ReadOnlyDocument || b_ReadOnlyMedias)
        {
            final String s1 = OSMApplication.Localisation.getString("OSM_ReadOnlyFileTitle");
            final String s2 = OSMApplication.Localisation.getString("OSM_ReadOnlyFileMsg");
            // The warning uses localized title and message strings from OSMApplication and is
            // shown over the application frame. The method then returns false.
            JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame, s2, s1, JOptionPane.WARNING_MESSAGE);
            b_Result = false;
        }
        else
        {
            String s_ThemeFileName = this.m_FileName;
            // The theme file name is derived from the document name. The suffix test ignores case.
            // For example, "Talk.quadenix" (11 chars) loses 7 chars ("quadenix" plus the dot) and
            // becomes "Talk.theme". A name without that suffix is used unchanged as the theme file
            // name.
            if (s_ThemeFileName.toLowerCase().endsWith(".quadenix"))
            {
                final String s_Temp = s_ThemeFileName.substring(0, s_ThemeFileName.length() - "quadenix".length() - 1);
                s_ThemeFileName = s_Temp + ".theme";
            }
            // The theme is read from the theme subfolder of the document folder, under the name
            // derived above.
            final OSMThemeFileLoad ml_Theme = new OSMThemeFileLoad(this.m_PathName + File.separator + OSMDocument.OSM_PATH_THEME, s_ThemeFileName);
            // The theme must load first, because the presentation is given this theme and slide
            // models are resolved from it. If the theme fails, the method returns false and no
            // document is built.
            b_Result = ml_Theme.loadFromFile();
            if (b_Result)
            {
                final DocumentBuilderFactory ml_BuilderFactory = DocumentBuilderFactory.newInstance();
                // Do not resolve external entities of the loaded document
                ml_BuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
                ml_BuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
                // The builder is created only after the features above are set, so it parses with
                // external entities turned off.
                final DocumentBuilder ml_Builder = ml_BuilderFactory.newDocumentBuilder();
                // The document path is m_PathName + m_FileName. This relies on the constructor
                // having added the trailing separator.
                final FileInputStream ml_Stream = new FileInputStream(this.m_PathName + this.m_FileName);
                final byte[] ba_Bytes;
                final int i_Li;
                try
                {
                    // The buffer is sized from available() and filled by a single read call. The
                    // finally block closes the stream even if read throws.
                    ba_Bytes = new byte[ml_Stream.available()];
                    i_Li = ml_Stream.read(ba_Bytes);
                }
                finally
                {
                    ml_Stream.close();
                }
                // -1 means read hit end of stream. The parsing block is then skipped and the
                // method returns the theme result.
                if (i_Li != -1)
                {
                    // ISO-8859-1 maps every byte to exactly one char, so a char array the size of
                    // the byte array is filled completely; a 10-byte file gives 10 chars.
                    final ByteBuffer bb = ByteBuffer.wrap(ba_Bytes);
                    final CharBuffer cb = CharBuffer.wrap(new char[ba_Bytes.length]);
                    CharsetDecoder decoder = Charset.forName("ISO-8859-1").newDecoder();
                    decoder.decode(bb, cb, true);
                    final String s_document = new String(cb.array());
                    cb.clear();
                    bb.clear();

                    // Re-encoding with the same charset restores the original bytes. The parser
                    // therefore receives a byte stream and decides the XML encoding itself.
                    final Document ml_Document = ml_Builder.parse(new ByteArrayInputStream(s_document.getBytes("ISO-8859-1")));
                    // All root attributes (type, soft-version, lastid) are read from this element.
                    final Element xml_Document = ml_Document.getDocumentElement();

                    // Get the document type
                    final int i_DocumentType = getDocumentType(xml_Document);

                    final String s_SoftwareVersion = getSoftVersion(xml_Document);
                    // The version is checked before anything is built. A rejected version returns
                    // false and leaves m_OSMDocument as it was.
                    final boolean b_SoftwareVersionValid = verifySoftwareVersion(s_SoftwareVersion);

                    if (!b_SoftwareVersionValid)
                    {
                        return false;
                    }

                    // Only a positive type builds a document, and it also selects the OSMDocument
                    // variant.
                    if (i_DocumentType > 0)
                    {
                        // The document is set up before any element is created, because each
                        // OSMElement is constructed with it and relies on the id counter from
                        // lastid.
                        this.m_OSMDocument = new OSMDocument(i_DocumentType);
                        this.m_OSMDocument.getPresentation().setTheme(ml_Theme.getTheme());
                        this.m_OSMDocument.setPath(this.m_PathName);
                        this.m_OSMDocument.setFileName(this.m_FileName);
                        this.m_OSMDocument.setNotTemporary();
                        // A missing lastid passes -1 to the counter.
                        this.m_OSMDocument.setElementIDCounter(getDocumentLastID(xml_Document));

                        // Get all the document attributes
                        final NodeList ml_Presentation_Properties = ml_Document.getElementsByTagName("presentation_property");
                        // getElementsByTagName searches the whole tree in document order, so the
                        // nesting depth of these nodes does not matter. Each node needs name and
                        // type attributes; a node with no text child reads as the empty string.
                        for (int i = 0; i < ml_Presentation_Properties.getLength(); i++)
                        {
                            // The name and type attributes must both exist, or getNodeValue is
                            // called on null.
                            final Node ml_Property = ml_Presentation_Properties.item(i);
                            final NamedNodeMap ml_Attributes = ml_Property.getAttributes();

                            final Node ml_PropertyName = ml_Attributes.getNamedItem("name");
                            final String s_PropertyName = ml_PropertyName.getNodeValue();

                            final Node ml_PropertyType = ml_Attributes.getNamedItem("type");
                            final String s_PropertyType = ml_PropertyType.getNodeValue();

                            final String s_PropertyValue = ml_Property.getFirstChild() != null ? ml_Property.getFirstChild().getNodeValue() : "";

                            // A type name not listed below leaves o null, and setProperty still
                            // stores that null under the name.
                            Object o = null;

                            if ("java.lang.String".equals(s_PropertyType))
                            {
                                o = new String(s_PropertyValue);
                            }
                            else
                                if ("java.io.File".equals(s_PropertyType))
                                {
                                    o = new File(s_PropertyValue);
                                }
                                else
                                    if ("java.lang.Integer".equals(s_PropertyType))
                                    {
                                        // Integer, Double, Long and Float parse the raw text
                                        // without trimming. An empty or padded value throws
                                        // NumberFormatException and aborts the load.
                                        o = new Integer(s_PropertyValue);
                                    }
                                    else
                                        if ("java.lang.Double".equals(s_PropertyType))
                                        {
                                            o = new Double(s_PropertyValue);
                                        }
                                        else
                                            if ("java.lang.Long".equals(s_PropertyType))
                                            {
                                                o = new Long(s_PropertyValue);
                                            }
                                            else
                                                if ("java.lang.Boolean".equals(s_PropertyType))
                                                {
                                                    // The Boolean constructor yields true for "true" in
                                                    // any letter case and false for any other text,
                                                    // including "".
                                                    o = new Boolean(s_PropertyValue);
                                                }
                                                else
                                                    if ("java.lang.Float".equals(s_PropertyType))
                                                    {
                                                        o = new Float(s_PropertyValue);
                                                    }
                                                    else
                                                        if ("java.awt.Color".equals(s_PropertyType))
                                                        {
                                                            // The text is a hex RGB value. For example, "ff0000"
                                                            // parses to 16711680, which is red. Values above
                                                            // 7fffffff, such as "ff000000", overflow parseInt
                                                            // and throw.
                                                            o = new Color(Integer.parseInt(s_PropertyValue, 16));
                                                        }
                            // Every presentation_property node is stored, so when a name appears
                            // twice the later node wins.
                            this.m_OSMDocument.getPresentation().setProperty(s_PropertyName, o);
                        }

                        // Get the presentation properties
                        final NodeList ml_Presentations = ml_Document.getElementsByTagName("presentation.properties");

                        // Each presentation.properties node is handled by its direct children
                        // only. Unknown child names are ignored, and a later duplicate overwrites
                        // an earlier one.
                        for (int i = 0; i < ml_Presentations.getLength(); i++)
                        {
                            final Node ml_Presentation = ml_Presentations.item(i);
                            final NodeList ml_Properties = ml_Presentation.getChildNodes();

                            for (int j = 0; j < ml_Properties.getLength(); j++)
                            {
                                final Node ml_PropertyNode = ml_Properties.item(j);

                                // Each text field first sets its included flag from the include
                                // attribute and then its text. A node with no text child sets "".
                                // Title, author and version fields are cleaned of newlines.
                                if ("title".equals(ml_PropertyNode.getNodeName()))
                                {
                                    this.m_OSMDocument.getPresentation().setTitleIncluded(getPropertyInclude(ml_PropertyNode));
                                    if (ml_PropertyNode.getFirstChild() != null)
                                    {
                                        this.m_OSMDocument.getPresentation().setTitle(getStringCleaned(ml_PropertyNode.getFirstChild().getNodeValue()));
                                    }
                                    else
                                    {
                                        this.m_OSMDocument.getPresentation().setTitle("");
                                    }
                                    // The cleaned title is also copied to the document's title
                                    // element, so the outline title matches the presentation
                                    // title.
                                    this.m_OSMDocument.getTitleElement().setTitle(getStringCleaned(this.m_OSMDocument.getPresentation().getTitle()));
                                }
                                else
                                    if ("author.name".equals(ml_PropertyNode.getNodeName()))
                                    {
                                        this.m_OSMDocument.getPresentation().setAuthorNameIncluded(getPropertyInclude(ml_PropertyNode));
                                        if (ml_PropertyNode.getFirstChild() != null)
                                        {
                                            this.m_OSMDocument.getPresentation().setAuthorName(getStringCleaned(ml_PropertyNode.getFirstChild().getNodeValue()));
                                        }
                                        else
                                        {
                                            this.m_OSMDocument.getPresentation().setAuthorName("");
                                        }
                                    }
                                    else
                                        if ("author.org".equals(ml_PropertyNode.getNodeName()))
                                        {
                                            this.m_OSMDocument.getPresentation().setAuthorOrganismIncluded(getPropertyInclude(ml_PropertyNode));
                                            if (ml_PropertyNode.getFirstChild() != null)
                                            {
                                                this.m_OSMDocument.getPresentation().setAuthorOrganism(getStringCleaned(ml_PropertyNode.getFirstChild().getNodeValue()));
                                            }
                                            else
                                            {
                                                this.m_OSMDocument.getPresentation().setAuthorOrganism("");
                                            }
                                        }
                                        else
                                            if ("author.add".equals(ml_PropertyNode.getNodeName()))
                                            {
                                                this.m_OSMDocument.getPresentation().setAuthorAddressIncluded(getPropertyInclude(ml_PropertyNode));
                                                if (ml_PropertyNode.getFirstChild() != null)
                                                {
                                                    this.m_OSMDocument.getPresentation().setAuthorAddress(getStringCleaned(ml_PropertyNode.getFirstChild().getNodeValue()));
                                                }
                                                else
                                                {
                                                    this.m_OSMDocument.getPresentation().setAuthorAddress("");
                                                }
                                            }
                                            else
                                                if ("version".equals(ml_PropertyNode.getNodeName()))
                                                {
                                                    this.m_OSMDocument.getPresentation().setVersionNumberIncluded(getPropertyInclude(ml_PropertyNode));
                                                    if (ml_PropertyNode.getFirstChild() != null)
                                                    {
                                                        this.m_OSMDocument.getPresentation().setVersionNumber(getStringCleaned(ml_PropertyNode.getFirstChild().getNodeValue()));
                                                    }
                                                    else
                                                    {
                                                        this.m_OSMDocument.getPresentation().setVersionNumber("");
                                                    }
                                                }
                                                else
                                                    if ("date".equals(ml_PropertyNode.getNodeName()))
                                                    {
                                                        this.m_OSMDocument.getPresentation().setVersionDateIncluded(getPropertyInclude(ml_PropertyNode));
                                                        if (ml_PropertyNode.getFirstChild() != null)
                                                        {
                                                            this.m_OSMDocument.getPresentation().setVersionDate(getStringCleaned(ml_PropertyNode.getFirstChild().getNodeValue()));
                                                        }
                                                        else
                                                        {
                                                            this.m_OSMDocument.getPresentation().setVersionDate("");
                                                        }
                                                    }
                                                    else
                                                        if ("keywords".equals(ml_PropertyNode.getNodeName()))
                                                        {
                                                            this.m_OSMDocument.getPresentation().setKeywordsIncluded(getPropertyInclude(ml_PropertyNode));
                                                            if (ml_PropertyNode.getFirstChild() != null)
                                                            {
                                                                // Keywords, resume and purpose are stored without
                                                                // getStringCleaned, so their line breaks are kept.
                                                                this.m_OSMDocument.getPresentation().setKeywords(ml_PropertyNode.getFirstChild().getNodeValue());
                                                            }
                                                            else
                                                            {
                                                                this.m_OSMDocument.getPresentation().setKeywords("");
                                                            }
                                                        }
                                                        else
                                                            if ("resume".equals(ml_PropertyNode.getNodeName()))
                                                            {
                                                                this.m_OSMDocument.getPresentation().setResumeIncluded(getPropertyInclude(ml_PropertyNode));
                                                                if (ml_PropertyNode.getFirstChild() != null)
                                                                {
                                                                    this.m_OSMDocument.getPresentation().setResume(ml_PropertyNode.getFirstChild().getNodeValue());
                                                                }
                                                                else
                                                                {
                                                                    this.m_OSMDocument.getPresentation().setResume("");
                                                                }
                                                            }
                                                            else
                                                                if ("purpose".equals(ml_PropertyNode.getNodeName()))
                                                                {
                                                                    this.m_OSMDocument.getPresentation().setPurposeIncluded(getPropertyInclude(ml_PropertyNode));
                                                                    if (ml_PropertyNode.getFirstChild() != null)
                                                                    {
                                                                        this.m_OSMDocument.getPresentation().setPurpose(ml_PropertyNode.getFirstChild().getNodeValue());
                                                                    }
                                                                    else
                                                                    {
                                                                        this.m_OSMDocument.getPresentation().setPurpose("");
                                                                    }
                                                                }
                                                                else
                                                                    if ("title.include".equals(ml_PropertyNode.getNodeName()))
                                                                    {
                                                                        // The three include flags compare the text to "true"
                                                                        // exactly. Each of these nodes must hold a text
                                                                        // child.
                                                                        this.m_OSMDocument.getPresentation().setSlideForTitle("true".equals(ml_PropertyNode.getFirstChild().getNodeValue()));
                                                                    }
                                                                    else
                                                                        if ("summary.include".equals(ml_PropertyNode.getNodeName()))
                                                                        {
                                                                            this.m_OSMDocument.getPresentation().setSlideForSummary("true".equals(ml_PropertyNode.getFirstChild().getNodeValue()));
                                                                        }
                                                                        else
                                                                            if ("summary.depth".equals(ml_PropertyNode.getNodeName()))
                                                                            {
                                                                                // Both depth values use Integer.parseInt with no
                                                                                // newline removal, so text like "3\n" throws
                                                                                // NumberFormatException.
                                                                                this.m_OSMDocument.getPresentation().setSummaryDepth(Integer.parseInt(ml_PropertyNode.getFirstChild().getNodeValue()));
                                                                            }
                                                                            else
                                                                                if ("parttitle.include".equals(ml_PropertyNode.getNodeName()))
                                                                                {
                                                                                    this.m_OSMDocument.getPresentation().setSlideForPartTitle("true".equals(ml_PropertyNode.getFirstChild().getNodeValue()));
                                                                                }
                                                                                else
                                                                                    if ("parttitle.depth".equals(ml_PropertyNode.getNodeName()))
                                                                                    {
                                                                                        this.m_OSMDocument.getPresentation().setPartTitleDepth(Integer.parseInt(ml_PropertyNode.getFirstChild().getNodeValue()));
                                                                                    }

                            }

                        }

                        // Get all element nodes on the document
                        final NodeList ml_Elements = ml_Document.getElementsByTagName("element");
                        // Elements are handled in document order. A parent must be processed
                        // before its children so that its id can be found when a child looks it
                        // up.
                        for (int i = 0; i < ml_Elements.getLength(); i++)
                        {
                            final Node ml_Node = ml_Elements.item(i);

                            // Get element's properties
                            final int i_Id = parseInt(ml_Node.getFirstChild().getNodeValue());
                            // The element id is the element node's first child, so the id text
                            // must come before any child element. The on-the-line, collapsed and
                            // father-collapsed flags come from the node's attributes.
                            final OSMElement ml_Element = new OSMElement(this.m_OSMDocument, i_Id, getElementOnTheLine(ml_Node));
                            ml_Element.setCollapsed(getElementCollapsed(ml_Node));
                            ml_Element.setFatherCollapsed(getElementFatherCollapsed(ml_Node));

                            final NodeList ml_ElementAttributes = ml_Node.getChildNodes();

                            for (int j = 0; j < ml_ElementAttributes.getLength(); j++)
                            {

                                final Node ml_ElementAttributesNode = ml_ElementAttributes.item(j);

                                // The parent child decides where the element is placed. An element
                                // node without a parent child is not added to the document or to
                                // any father in this loop.
                                if (ml_ElementAttributesNode.getNodeName().equals("parent"))
                                {
                                    final String s_Value = ml_ElementAttributesNode.getFirstChild().getNodeValue();
                                    final int i_Value = parseInt(s_Value);
                                    final OSMElement ml_Father = this.m_OSMDocument.getElementById(i_Value);
                                    if (ml_Father != null)
                                    {
                                        // For example, an element 5 whose parent holds 2 becomes a
                                        // child of element 2 when getElementById(2) finds it.
                                        // Otherwise it is added as a top-level element.
                                        ml_Father.addChild(ml_Element);
                                    }
                                    else
                                    {
                                        this.m_OSMDocument.addOSMElement(ml_Element);
                                    }
                                }
                                else
                                    if (ml_ElementAttributesNode.getNodeName().equals("title"))
                                    {
                                        // An empty title node leaves the title unchanged, but its
                                        // include flag is still read.
                                        if (ml_ElementAttributesNode.getFirstChild() != null)
                                        {
                                            final String s_Value = ml_ElementAttributesNode.getFirstChild().getNodeValue();
                                            ml_Element.setTitle(getStringCleaned(s_Value));
                                        }
                                        ml_Element.setTitleIsIncluded(getElementTitleInclude(ml_ElementAttributesNode));
                                    }
                                    else
                                        if (ml_ElementAttributesNode.getNodeName().equals("url"))
                                        {
                                            if (ml_ElementAttributesNode.getFirstChild() != null)
                                            {
                                                final String s_Value = ml_ElementAttributesNode.getFirstChild().getNodeValue();
                                                ml_Element.setURL(getStringCleaned(s_Value));
                                            }
                                        }
                                        else
                                            if (ml_ElementAttributesNode.getNodeName().equals("x"))
                                            {
                                                final String s_Value = getStringCleaned(ml_ElementAttributesNode.getFirstChild().getNodeValue());
                                                final int x = parseInt(s_Value);
                                                // x and y each keep the other coordinate. With x 10
                                                // and then y 20, the calls give (10, previous y) and
                                                // then (10, 20), in either order.
                                                ml_Element.setPosition(x, ml_Element.getY());
                                            }
                                            else
                                                if (ml_ElementAttributesNode.getNodeName().equals("y"))
                                                {
                                                    final String s_Value = getStringCleaned(ml_ElementAttributesNode.getFirstChild().getNodeValue());
                                                    final int y = parseInt(s_Value);
                                                    ml_Element.setPosition(ml_Element.getX(), y);
                                                }
                                                else
                                                    if (ml_ElementAttributesNode.getNodeName().equals("color"))
                                                    {
                                                        final String s_Value = getStringCleaned(ml_ElementAttributesNode.getFirstChild().getNodeValue());
                                                        final int i_Color = parseInt(s_Value);
                                                        // The color text goes through the inherited
                                                        // parseInt, not through the radix-16 parse used for
                                                        // Color presentation properties.
                                                        ml_Element.setColor(i_Color);
                                                    }
                                                    else
                                                        if (ml_ElementAttributesNode.getNodeName().equals("media"))
                                                        {
                                                            // Each media child is handled separately by
                                                            // addMedia, so an element can receive one media
                                                            // object per media node.
                                                            addMedia(ml_Element, ml_ElementAttributesNode);
                                                        }
                            }// for j

                        }// for i

                        // Get all slide nodes on the document
                        final NodeList ml_Slides = ml_Document.getElementsByTagName("slide");
                        // Slides come after every element, so parent lookups and the subtree
                        // enumeration in addSlide see the full tree.
                        for (int i = 0; i < ml_Slides.getLength(); i++)
                        {
                            final Node ml_Node = ml_Slides.item(i);

                            // Get the slide
                            addSlide(ml_Node);
                        }

                        // The flag is cleared after all setters have run, so the loaded document
                        // starts unmodified whatever state those calls left.
                        this.m_OSMDocument.setModified(false);
                        b_Result = true;
                    }
                }
            }
        }
        // A false result can come from the read-only check, the theme load or the version check; a
        // failed parse throws instead.
        return b_Result;
    }
}
