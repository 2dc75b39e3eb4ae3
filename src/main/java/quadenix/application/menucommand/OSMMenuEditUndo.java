/*
 * Menu command that undoes the last action in the application's undo history by calling undo on
 * it. getLastAction must not return null, and runCommand returns true.
 */
package quadenix.application.menucommand;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;

public class OSMMenuEditUndo {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditUndo(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        OSMApplication.UndoRedo.getLastAction().undo();
        return true;
    }
}
