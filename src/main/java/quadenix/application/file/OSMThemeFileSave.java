/*
 * Builds an XML theme document in memory from a presentation theme and writes it as <name>.theme.
 * save2File first runs makeDirectories, which trims a ".theme" suffix from the name and, unless
 * the theme is stored in a document, appends that name to the path as a subfolder and creates it.
 * Only then does saveXML2File write the base model followed by every listed model. Each model
 * expands into nested sections for formats, chips, background, media and text. m_PathName and
 * m_FileName are changed by makeDirectories and later read by saveXML2File and saveOneBackground,
 * so that call order must hold.
 */
package quadenix.application.file;

import java.awt.Color;
import java.awt.Font;
import java.io.File;
import java.io.FileOutputStream;
import java.util.Vector;

import quadenix.application.data.OSMPageModel;
import quadenix.application.data.OSMPresentationTheme;
import quadenix.application.data.page.OSMPageItemProperties;
import quadenix.application.data.theme.OSMItemBackground;
import quadenix.application.data.theme.OSMItemChips;
import quadenix.application.data.theme.OSMItemFormat;

public class OSMThemeFileSave extends OSMFile {

    //
    // Attributes
    //
    private String               m_PathName;
    private String               m_FileName;
    private OSMPresentationTheme m_Theme;
    
    /**
     * When true, the theme file goes straight into the given path and no subfolder is made; when
     * false, a folder named after the theme is created first.
     */
    private boolean              m_InDoc;
    
    //
    // Constructors
    //
    public OSMThemeFileSave(String pathName, String fileName, OSMPresentationTheme theme, boolean inDoc) {
        // The separator added here lets makeDirectories append the file name: "themes" plus "blue"
        // gives the folder "themes/blue".
        m_PathName = pathName + File.separator;
        m_FileName = fileName;
        m_Theme = theme;
        m_InDoc = inDoc;
    }
    
    public OSMThemeFileSave(String pathName, String fileName, OSMPresentationTheme theme) {
        this(pathName, fileName, theme, false);
    }
    
    //
    // Methods
    //
    public boolean save2File() throws Exception{
        boolean result = false;
        
        // The XML is written only if the target folder exists or was created; otherwise the method
        // returns false and no file is written.
        result = makeDirectories();
        if (result)
            result = saveXML2File();
        
        return result;
    }
    
    private String saveOneFont(Font font, boolean bold, boolean italic, boolean underlined) {
        String result = "";
        
        // Produces attributes such as bold="true" italic="false" underlined="false", where each
        // value comes from Java's boolean-to-string conversion.
        String attributes = "bold=\"" + bold + "\" ";
        attributes += "italic=\"" + italic + "\" ";
        attributes += "underlined=\"" + underlined + "\"";
        
        result += getTag1("font", attributes) + "\n";
        result += getTag1("name") + font.getName() + getTag2("name") + "\n";
        result += getTag1("size") + font.getSize() + getTag2("size") + "\n";
        result += getTag2("font") + "\n";
        
        return result;
    }
    
    private String saveOneChips(OSMItemChips chip) {
        String result = "";
        
        String attributes = "herited=\"" + chip.isInherited() + "\"";
        attributes += " displayed=\"" + chip.isDisplayed() + "\"";
        result += getTag1("chips", attributes) + "\n";
        // Writes exactly five level elements, numbered 0 to 4, each holding getChip(i).
        for (int i=0; i<5; i++) {
            attributes = "num=\"" + i + "\"";
            result += getTag1("level", attributes) + chip.getChip(i) 
                + getTag2("level") + "\n";
        }
        result += getTag2("chips") + "\n";
        
        return result;
    }
    
    private void cleanFileName() {
        // The check ignores case, and the cut removes six characters (".theme"), so "Blue.THEME"
        // becomes "Blue".
        if (m_FileName.toLowerCase().endsWith(".theme"))
            m_FileName = m_FileName.substring(0, m_FileName.length()-"theme".length()-1);
    }
    
    private boolean makeDirectories() {
        cleanFileName();
        
        if (!m_InDoc)
            m_PathName += m_FileName;
        File file = new File(m_PathName);
        
        // mkdirs returns false when the folder already exists, so isDirectory accepts an existing
        // folder. A failed creation, or a plain file at that path, gives false.
        boolean result = m_InDoc?true:(file.mkdirs() || file.isDirectory());
        
        return result;
    }
    
    private String saveAllModels() {
        String result = "";
        
        // The base model is always written first and the listed models follow in list order. Any
        // list element that is not an OSMPageModel throws ClassCastException.
        OSMPageModel model = (OSMPageModel)m_Theme.getBaseModel();
        result += saveOneModel(model);
        
        Vector models = m_Theme.getModelsList();
        for (int i=0; i<models.size(); i++) {
            result += saveOneModel((OSMPageModel)models.get(i));
        }
        
        return result;
    }
    
    private boolean saveXML2File() throws Exception {
        boolean result = false;
        
        // The declared encoding matches the getBytes charset below. Characters outside Latin-1 are
        // replaced by '?' when encoded.
        String data = "<?xml version='1.0' encoding='ISO-8859-1'?>\n";
        
        String attributes = "soft-version=\"0.2.1\" ";
        attributes += "type=\"" +m_Theme.getType() + "\"";
        
        // The escaped theme name is the text placed right after the opening theme tag, ahead of
        // all model sections.
        data += getTag1("theme", attributes);
        data += toXMLText(m_Theme.getName()) + "\n";
        data += saveAllModels();
        data += getTag2("theme");
        
        // Example: folder "themes/blue" and name "blue" give "themes/blue/blue.theme".
        String fileName = m_PathName + File.separator + m_FileName + "." + "theme";
        
        FileOutputStream fos = new FileOutputStream(new File(fileName));
        try {
            byte[] buf = data.getBytes("ISO-8859-1");
            fos.write(buf);
            fos.flush();
        } finally {
            fos.close();
        }
        
        // Success is reported only when no exception was thrown; write failures reach the caller
        // as exceptions rather than as false.
        result = true;
        
        return result;
    }
    
    private String saveOneBackground(OSMItemBackground item) {
        String result = "";
        
        String attributes = "herited=\"" + item.isInherited() + "\"";
        attributes += " displayed=\"" + item.isDisplayed() + "\"";
        attributes += " type=\"" + item.getType() + "\"";
        result += getTag1("background", attributes) + "\n";
        
        Color colors[];
        File file;
        // Any type other than 0, 1 or 2 gives a background element that holds only its attributes.
        switch(item.getType()) {
        case 2: // plain color
            result += saveOneColor(item.getColorBackground(), "color1");
            break;
        case 1: // gradient
            result += getTag1("gradtype") + item.getGradientType() + getTag2("gradtype") + "\n";

            colors = item.getGradientBackground();
            // A null gradient color is skipped, so color2 can be absent while color1 is present,
            // or the reverse.
            if (colors[0] != null)
                result += saveOneColor(colors[0], "color1");
            if (colors[1] != null)
                result += saveOneColor(colors[1], "color2");
            break;
        case 0: // picture, copied next to the theme file if it lives elsewhere
            result += getTag1("picture") + item.getImageBackgroundName() + getTag2("picture") + "\n";
            
            file = new File(item.getImageBackgroundPath() + File.separator +
                            item.getImageBackgroundName());
            File file2 = new File(m_PathName+File.separator + item.getImageBackgroundName());
            // File.compareTo compares path strings, not the files on disk. A picture already in
            // the target folder but reached through a differently written path is still copied.
            if (file.compareTo(file2) != 0)
                copyFile(item.getImageBackgroundPath(), item.getImageBackgroundName(), m_PathName, item.getImageBackgroundName());
            
            break;
        }
        
        result += getTag2("background")+"\n";
        
        return result;
    }
    
    private String saveOneColor(Color color, String name) {
        String result = "";
        
        result += getTag1(name) + "\n";
        result += getTag1("red") + color.getRed() + getTag2("red") + "\n";
        result += getTag1("green") + color.getGreen() + getTag2("green") + "\n";
        result += getTag1("blue") + color.getBlue() + getTag2("blue") + "\n";
        result += getTag2(name) + "\n";
        
        return result;
    }
    
    /**
     * Names are written as element text, so &, < and > are escaped, e.g. "R&D" gives "R&amp;D".
     */
    private static String toXMLText(String text) {
        // "&" is replaced first; escaping it after "<" would turn the new "&lt;" into "&amp;lt;".
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }
    
    private String saveOneModel(OSMPageModel model) {
        String result = "";
        
        // The model name is escaped text. Three formats, chips, background, media and text follow,
        // each read through the getTrue... accessors.
        result += getTag1("model") + toXMLText(model.getName()) + "\n";
        result += saveOneFormat("title", model.getTrueTitle()) + "\n";
        result += saveOneFormat("body", model.getTrueBody()) + "\n";
        result += saveOneFormat("number", model.getTrueNumber()) + "\n";
        result += saveOneChips(model.getTrueChips());
        result += saveOneBackground(model.getTrueBackground());
        result += saveOneMedia(model.getTrueMedias());
        result += saveOneTxtMedia(model.getTrueText());
        result += getTag2("model") + "\n";
        
        return result;
    }
    
    private String saveOneFormat(String name, OSMItemFormat format) {
        String result = "";

        String attributes = "herited=\"" + format.isInherited() + "\"";
        attributes += " displayed=\"" + format.isDisplayed() + "\"";

        // A format section holds a font, a color element named "color" and position constraints,
        // in that order. No newline is added after its closing tag; saveOneModel supplies it.
        result += getTag1(name, attributes) + "\n"
            + saveOneFont(format.getFont(), format.getFontBold(), format.getFontItalic(),
                          format.getFontUnderlined())
            + saveOneColor(format.getFontColor(), "color")
            + saveOneConstraints(format.getProperties())
            + getTag2(name);
        
        return result;
    }
    
    private String saveOneTxtMedia(OSMItemFormat media) {
        String result = "";
        
        String attributes = "herited=\""+media.isInherited() + "\"";
        // Unlike the other sections, texts carries only the herited attribute and has no
        // constraints.
        result += getTag1("texts", attributes) + "\n"
        	+ saveOneFont(media.getFont(), media.getFontBold(), media.getFontItalic(), media.getFontUnderlined())
        	+ saveOneColor(media.getFontColor(), "color");
        
        result += getTag2("texts") + "\n";
        
        return result;
    }
    
    private String saveOneMedia(OSMItemFormat media) {
        String result = "";
        
        String attributes = "herited=\""+media.isInherited() + "\"";
        attributes += " displayed=\""+media.isDisplayed() + "\"";
        // The medias section stores no font or color, only the herited and displayed flags and the
        // constraints.
        result += getTag1("medias", attributes) + "\n";
        result += saveOneConstraints(media.getProperties());
        result += getTag2("medias") + "\n";
        
        return result;
    }
    
    private String saveOneConstraints(OSMPageItemProperties cst) {
        String result = "";
        
        result += getTag1("constraints") + "\n";

        // Writes the x, y, w and h values as returned by OSMPageItemProperties, each in its own
        // element.
        result += getTag1("x") + cst.getX() + getTag2("x") + "\n";
        result += getTag1("y") + cst.getY() + getTag2("y") + "\n";
        result += getTag1("w") + cst.getW() + getTag2("w") + "\n";
        result += getTag1("h") + cst.getH() + getTag2("h") + "\n";

        result += getTag2("constraints") + "\n";
        
        return result;
    }
}
