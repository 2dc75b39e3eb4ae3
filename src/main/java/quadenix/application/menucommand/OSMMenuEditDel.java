/*
 * Menu command that deletes the components selected in the application's shared tree editor. It
 * does not use the stored frame or document, and it always returns true.
 */
package quadenix.application.menucommand;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;

public class OSMMenuEditDel {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditDel(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        boolean result=true;
        OSMApplication.TreeEditor.deleteSelectedComponents();	
        return result;
    }
}
