/*
 * Works like the search-next command, but backwards: getPrev finds the previous match, which is
 * centred, selected and, for text matches, shown through the media panel. At the start of the
 * document the user is asked whether to continue. Yes calls getPrev once more, and No or closing
 * the box marks the search as not valid.
 */
package quadenix.application.menucommand;

import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;

public class OSMMenuEditSearchPrev {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditSearchPrev(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        String localAppTitle;
        OSMElement element = m_Document.getSearcher().getPrev();
        if(element!=null){
            OSMApplication.TreeEditor.centerOnComponent(element.getComponent());
            OSMApplication.TreeEditor.selectAComponent(element.getComponent());
            if(m_Document.getSearcher().isOnTextMedia()){
                OSMApplication.ElementEditor.setVisibleMedia(1,false);
            }
        }else{
            localAppTitle=OSMApplication.Localisation.getString("SCH_BegOfDocTitle");
            // Closing this box returns CLOSED_OPTION, which takes the same else branch as No.
            int response=JOptionPane.showConfirmDialog(null,OSMApplication.Localisation.getString("SCH_BegOfDoc"),localAppTitle, JOptionPane.YES_NO_OPTION);
            // On Yes, getPrev is called again; with still no match nothing is selected.
            if(response==JOptionPane.YES_OPTION){
                element = m_Document.getSearcher().getPrev();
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
