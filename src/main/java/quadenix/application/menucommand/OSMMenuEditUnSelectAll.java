/*
 * Menu command that clears the selection in the application's shared tree editor. The stored frame
 * and document are not passed on, and the result is always true.
 */
package quadenix.application.menucommand;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;

public class OSMMenuEditUnSelectAll {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditUnSelectAll(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        OSMApplication.TreeEditor.unSelectAllComponents();	
        return true;
    }
}
