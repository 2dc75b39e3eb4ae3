/*
 * Reads a theme saved as XML into an OSMPresentationTheme. loadFromFile parses the file and stops
 * with false when the root's version check fails. Otherwise it builds the theme from the root's
 * text and type attribute, then walks the root's model elements. The first of them fills the
 * theme's own base model, and each later one becomes a new model added to the theme. Every model
 * is filled part by part, each part first taking its inherited and displayed flags and then its
 * own settings, and getTheme returns null until a load succeeds.
 */
package quadenix.application.file;

import java.awt.Color;
import java.io.File;
import java.io.FileInputStream;

import javax.swing.JPanel;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentationTheme;
import quadenix.application.data.theme.OSMItemBackground;
import quadenix.application.data.theme.OSMItemChips;
import quadenix.application.data.theme.OSMItemFormat;
import quadenix.application.data.theme.OSMModelItem;

/**
 * Reads back a theme file written by OSMThemeFileSave: the base model first, then the other
 * models. A picture background is loaded from the theme's folder.
 */
public class OSMThemeFileLoad extends OSMFile {

    //
    // Attributes
    //
    private String               m_PathName;
    private String               m_FileName;
    private OSMPresentationTheme m_Theme;

    //
    // Constructors
    //
    public OSMThemeFileLoad(String pathName, String fileName) {
        m_PathName = pathName;
        // The separator is added here so that m_PathName + m_FileName names the file inside the
        // folder: themes and a.xml give themes/a.xml on Unix.
        if (!m_PathName.endsWith(File.separator))
            m_PathName += File.separator;
        m_FileName = fileName;
        m_Theme = null;
    }

    //
    // Methods
    //
    public OSMPresentationTheme getTheme() {
        return m_Theme;
    }

    public boolean loadFromFile() throws Exception {
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // Do not resolve external entities of the loaded theme
        factory.setFeature("http://xml.org/sax/features/external-general-entities", false);
        factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        DocumentBuilder builder = factory.newDocumentBuilder();
        // The stream is closed in the finally block whether or not parse throws; parse and IO
        // errors propagate to the caller.
        FileInputStream fis = new FileInputStream(m_PathName + m_FileName);
        Document document;
        try {
            document = builder.parse(fis);
        } finally {
            fis.close();
        }
        Element root = document.getDocumentElement();

        // A failed version check returns false before any theme is built, and m_Theme keeps its
        // previous value.
        if (!verifySoftwareVersion(root.getAttribute(OSM_SOFT_VERSION)))
            return false;

        OSMPresentationTheme theme = new OSMPresentationTheme(getText(root),
                parseInt(root.getAttribute(OSMTHM_ATTTYPE)));
        boolean base = true;
        NodeList children = root.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node node = children.item(i);
            // Whitespace text nodes and other elements are skipped here, so they cannot take the
            // base slot.
            if (!OSMTHM_MODEL_TAG.equals(node.getNodeName()))
                continue;
            // The base model is always written first.
            OSMPageModel model = base ? (OSMPageModel) theme.getBaseModel()
                                      : new OSMPageModel(getText(node), theme);
            loadOneModel(model, node);
            // The base model comes from the theme itself, so only the models created here are
            // added to it.
            if (!base)
                theme.addModel(model);
            base = false;
        }
        // The theme is stored only after every model has loaded, so an exception part way through
        // leaves getTheme unchanged.
        m_Theme = theme;

        return true;
    }

    /**
     * The first text of a node, without its line breaks: the bare names of themes and models.
     */
    private String getText(Node node) {
        // Only the first child counts, and only if it is text: a first child that is an element,
        // or no child at all, gives an empty string. Only line feeds are removed, so a name
        // wrapped in line feeds comes back bare while spaces and carriage returns stay.
        Node text = node.getFirstChild();
        if (text == null || text.getNodeType() != Node.TEXT_NODE)
            return "";
        return text.getNodeValue().replaceAll("\n", "");
    }

    /**
     * Searches direct children only and returns the first match, or null when no child has the
     * name.
     */
    private Node getChild(Node node, String name) {
        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            if (name.equals(children.item(i).getNodeName()))
                return children.item(i);
        }
        return null;
    }

    private int getChildInt(Node node, String name) {
        return parseInt(getText(getChild(node, name)));
    }

    private boolean getBoolean(Node node, String attribute) {
        // DOM returns an empty string for a missing attribute, so an absent attribute, or any text
        // other than exactly true, gives false.
        return "true".equals(((Element) node).getAttribute(attribute));
    }

    private void loadOneModel(OSMPageModel model, Node node) {
        loadOneFormat(model.getTrueTitle(), getChild(node, OSMTHM_MODEL_TITLE));
        loadOneFormat(model.getTrueBody(), getChild(node, OSMTHM_MODEL_BODY));
        loadOneFormat(model.getTrueNumber(), getChild(node, OSMTHM_MODEL_NUMBER));
        loadOneChips(model.getTrueChips(), getChild(node, OSMTHM_MODEL_CHIPS));
        loadOneBackground(model.getTrueBackground(), getChild(node, OSMTHM_MODEL_BACKGROUND));
        loadOneFormat(model.getTrueMedias(), getChild(node, OSMTHM_MODEL_MEDIAS));
        loadOneFormat(model.getTrueText(), getChild(node, OSMTHM_MODEL_TEXTS));
    }

    private void loadOneItem(OSMModelItem item, Node node) {
        // Inherited is always set, and is false when the attribute is absent; displayed is set
        // only when present, and otherwise the item keeps its current value.
        item.setInherited(getBoolean(node, OSMTHM_MODEL_ATT_HERITED));
        if (((Element) node).hasAttribute(OSMTHM_MODEL_ATT_DISPLAYED))
            item.setDisplayed(getBoolean(node, OSMTHM_MODEL_ATT_DISPLAYED));
    }

    /**
     * Title, body, number, medias and texts: each of font, color and constraints only where the
     * saved element has it.
     */
    private void loadOneFormat(OSMItemFormat format, Node node) {
        loadOneItem(format, node);

        // Without a font element the format's font settings are left as they were; the same holds
        // below for color and constraints.
        Node font = getChild(node, OSMTHM_MODEL_FONT);
        if (font != null) {
            format.setFontName(getText(getChild(font, OSMTHM_MODEL_FONTNAME)));
            format.setFontSize(getChildInt(font, OSMTHM_MODEL_FONTSIZE));
            format.setFontBold(getBoolean(font, OSMTHM_MODEL_FONTBOLD));
            format.setFontItalic(getBoolean(font, OSMTHM_MODEL_FONTITALIC));
            format.setFontUnderlined(getBoolean(font, OSMTHM_MODEL_FONTUNDERLINED));
        }
        Node color = getChild(node, OSMTHM_MODEL_COLOR);
        if (color != null)
            format.setFontColor(loadOneColor(color));
        Node cst = getChild(node, OSMTHM_MODEL_CONSTRAINTS);
        if (cst != null)
            format.getProperties().setAll(getChildInt(cst, OSMTHM_MODEL_X), getChildInt(cst, OSMTHM_MODEL_Y),
                                          getChildInt(cst, OSMTHM_MODEL_W), getChildInt(cst, OSMTHM_MODEL_H));
    }

    private Color loadOneColor(Node node) {
        // Each channel goes to java.awt.Color, which throws IllegalArgumentException for a value
        // outside 0 to 255.
        return new Color(getChildInt(node, OSMTHM_MODEL_COLRED), getChildInt(node, OSMTHM_MODEL_COLGREEN),
                         getChildInt(node, OSMTHM_MODEL_COLBLUE));
    }

    private void loadOneChips(OSMItemChips chips, Node node) {
        loadOneItem(chips, node);

        NodeList children = node.getChildNodes();
        for (int i = 0; i < children.getLength(); i++) {
            Node level = children.item(i);
            if (OSMTHM_MODEL_CHIPLEVEL.equals(level.getNodeName())) {
                // The chip is kept as written, a single space included.
                Node text = level.getFirstChild();
                // A chip level without text gets an empty chip; the level number comes from an
                // attribute, not from a child.
                chips.setChip(parseInt(((Element) level).getAttribute(OSMTHM_MODEL_CHIPLEVELNUMBER)),
                              text == null ? "" : text.getNodeValue());
            }
        }
    }

    private void loadOneBackground(OSMItemBackground background, Node node) {
        loadOneItem(background, node);

        // The type is set first because the switch below reads it back to choose which children
        // apply; a type that matches no case leaves only the flags and the type set.
        background.setType(parseInt(((Element) node).getAttribute(OSMTHM_MODEL_BGTYPE)));
        Node color1 = getChild(node, OSMTHM_MODEL_BGCOLOR1);
        Node color2 = getChild(node, OSMTHM_MODEL_BGCOLOR2);
        switch (background.getType()) {
        case OSMItemBackground.TYPE_COLOR:
            if (color1 != null)
                background.setBackground(loadOneColor(color1));
            break;
        case OSMItemBackground.TYPE_GRADIENT:
            background.setGradientType(getChildInt(node, OSMTHM_MODEL_BGGRADTYPE));
            if (color1 != null)
                background.setBackGroundGradient1(loadOneColor(color1));
            if (color2 != null)
                background.setBackGroundGradient2(loadOneColor(color2));
            break;
        // getAbsolutePath resolves a relative folder against the working directory, and the
        // picture's name comes from the text of the picture child.
        case OSMItemBackground.TYPE_PICTURE:
            // The picture lies next to the theme file.
            background.setBackground(new File(m_PathName).getAbsolutePath(),
                                     getText(getChild(node, OSMTHM_MODEL_BGPICTURE)), new JPanel());
            break;
        }
    }
}
