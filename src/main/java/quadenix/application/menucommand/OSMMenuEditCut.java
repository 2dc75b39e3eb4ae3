/*
 * Menu command that cuts the selection by calling the clipboard's copyInPressPaper with true, the
 * same call the copy command makes with false. It always reports true.
 */
package quadenix.application.menucommand;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;

public class OSMMenuEditCut {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditCut(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        boolean result=true;
        OSMApplication.ClipBoard.copyInPressPaper(true);	
        return result;
    }
}
