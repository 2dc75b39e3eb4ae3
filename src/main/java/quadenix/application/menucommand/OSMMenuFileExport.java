/*
 * Menu command that builds the export dialog once for the frame and document, and on each run
 * returns whatever the dialog's activate call reports.
 */
package quadenix.application.menucommand;

import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.dialog.OSMDialogExport;

public class OSMMenuFileExport {
    OSMFrame m_Frame;
    OSMDocument m_Document;
    OSMDialogExport m_Export;


   public OSMMenuFileExport(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame = AFrame;
        m_Export = new OSMDialogExport(AFrame, aDoc);
    }

    public boolean runCommand() {
        return m_Export.activate();
    }
}
