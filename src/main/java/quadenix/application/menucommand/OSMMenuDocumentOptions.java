/*
 * Menu command that prepares the presentation-options dialog at construction and shows it on each
 * runCommand. The same dialog object is reused across runs, and the result is always true.
 */
package quadenix.application.menucommand;

import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.dialog.OSMDialogPresentationOption;

public class OSMMenuDocumentOptions  {
    OSMFrame m_Frame;
    OSMDocument m_Document;
    OSMDialogPresentationOption m_PrezOpt;

    public OSMMenuDocumentOptions(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame = AFrame;
        m_PrezOpt = new OSMDialogPresentationOption(AFrame, aDoc);
    }

    public boolean runCommand() {
        m_PrezOpt.show();
        return true;
    }
}
