/*
 * Menu command that redoes the undo history's last recorded action by calling redo on it directly.
 * getLastAction must return an action, and the result is always true.
 */
package quadenix.application.menucommand;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;

public class OSMMenuEditRedo {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditRedo(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        OSMApplication.UndoRedo.getLastAction().redo();
        return true;
    }
}
