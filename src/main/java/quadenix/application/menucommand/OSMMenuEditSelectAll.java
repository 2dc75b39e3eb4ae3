/*
 * Menu command that selects every component in the shared tree editor. The frame and document
 * passed in are only stored, and the call always reports success.
 */
package quadenix.application.menucommand;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;

public class OSMMenuEditSelectAll {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditSelectAll(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        boolean result=true;
        OSMApplication.TreeEditor.selectAllComponents();	
        return result;
    }
}
