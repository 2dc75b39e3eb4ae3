/*
 * Menu command that pastes the clipboard contents through the shared application clipboard object.
 * The frame and document given at construction are stored but are not passed to the call, and the
 * result is always true.
 */
package quadenix.application.menucommand;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;

public class OSMMenuEditPaste {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditPaste(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        boolean result=true;
        OSMApplication.ClipBoard.pasteToDocument();	
        return result;
    }
}
