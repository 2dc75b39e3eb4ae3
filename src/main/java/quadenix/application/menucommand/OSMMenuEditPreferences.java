/*
 * Menu command that builds the application-preferences dialog once, when constructed, and shows it
 * on each runCommand. Every run reuses the same dialog instance and returns true.
 */
package quadenix.application.menucommand;

import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.dialog.OSMDialogApplicationPreferences;

public class OSMMenuEditPreferences {
    OSMFrame m_Frame;
    OSMDocument m_Document;
    OSMDialogApplicationPreferences m_AppSet;

    public OSMMenuEditPreferences(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
        m_AppSet = new OSMDialogApplicationPreferences(AFrame, aDoc);	
    }

    public boolean runCommand() {
        m_AppSet.show();	
        return true;
    }
}
