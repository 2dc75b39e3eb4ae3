/*
 * Moves to the next match of the current search. When getNext returns null, it asks the user
 * whether to continue. Yes calls getNext once more and selects the match if there is one. No, or
 * closing the box, marks the application's current document search as not valid.
 */
package quadenix.application.menucommand;

import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;

public class OSMMenuEditSearchNext {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditSearchNext(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        String localAppTitle;
        OSMElement element = m_Document.getSearcher().getNext();
        if(element!= null){ 
            OSMApplication.TreeEditor.centerOnComponent(element.getComponent());
            OSMApplication.TreeEditor.selectAComponent(element.getComponent());
            if(m_Document.getSearcher().isOnTextMedia()){
                OSMApplication.ElementEditor.setVisibleMedia(1,false);
            }
        }else{
            // Display a message in a pane
            localAppTitle=OSMApplication.Localisation.getString("SCH_EndOfDocTitle");
            // The call returns YES_OPTION, NO_OPTION or CLOSED_OPTION; only YES_OPTION is tested,
            // so closing the box counts as No.
            int response=JOptionPane.showConfirmDialog(null,OSMApplication.Localisation.getString("SCH_EndOfDoc"),localAppTitle, JOptionPane.YES_NO_OPTION);
            // On Yes, getNext is called again; with still no match nothing is selected.
            if(response==JOptionPane.YES_OPTION){
                // One retry only; if it also returns null, nothing is selected and no further
                // message appears.
                element = m_Document.getSearcher().getNext();
                if(element!=null){
                OSMApplication.TreeEditor.centerOnComponent(element.getComponent());
                OSMApplication.TreeEditor.selectAComponent(element.getComponent());							
                }
            }else{
                OSMApplication.getDocument().getSearcher().setNotValidSearch();
            }
        }
        return true;
    }
}
