/*
 * Menu command that opens a new theme-editor window for the document each time it runs. The window
 * is laid out with validate before it is shown, and runCommand always returns false.
 */
package quadenix.application.menucommand;

import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.themeeditor.OSMThemeEditorFrame;

public class OSMMenuEditTheme {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditTheme(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        boolean result=false;
        OSMThemeEditorFrame f = new OSMThemeEditorFrame(m_Document);
        f.validate();		
        f.setVisible(true);
        return result;
    }
}
