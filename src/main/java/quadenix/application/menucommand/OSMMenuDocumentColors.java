/*
 * Menu command that builds the document-colours dialog once, at construction, for one frame and
 * document. It shows that same dialog on every runCommand and always returns true.
 */
package quadenix.application.menucommand;

import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.dialog.OSMDialogDocumentColors;

public class OSMMenuDocumentColors {
    OSMFrame m_Frame;
    OSMDocument m_Document;
    OSMDialogDocumentColors m_Colors;

    public OSMMenuDocumentColors(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
        // Because the dialog is created only here, repeated runs reuse it along with any state it
        // holds.
        m_Colors = new OSMDialogDocumentColors(AFrame, aDoc);	
    }

    public boolean runCommand() {
        m_Colors.show();	
        return true;
    }
}
