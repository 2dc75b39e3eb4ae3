/*
 * Menu command that creates the document-information dialog once for the given frame and document,
 * and shows it on every runCommand. It reports true whatever the user does in the dialog.
 */
package quadenix.application.menucommand;

import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.dialog.OSMDialogDocInfo;

public class OSMMenuDocumentInfo  {
    OSMFrame m_Frame;
    OSMDocument m_Document;
    OSMDialogDocInfo m_DocInfo;

    public OSMMenuDocumentInfo(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
        m_DocInfo = new OSMDialogDocInfo(AFrame, aDoc);	
    }

    public boolean runCommand() {
        m_DocInfo.show();
        return true;
    }
}
