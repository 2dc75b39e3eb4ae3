/*
 * Opens the search dialog; if the user enters a text, it passes that text and the case flag to the
 * document's searcher and jumps to the first match. A match is centred and selected in the tree
 * editor, and the media panel is updated when the match lies in text. With no match, a warning box
 * is shown. The searcher state set here is what the search-next and search-previous commands
 * continue from.
 */
package quadenix.application.menucommand;

import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMElement;
import quadenix.application.dialog.OSMDialogSearch;

public class OSMMenuEditSearch {
    OSMFrame m_Frame;
    OSMDocument m_Document;

    public OSMMenuEditSearch(OSMFrame AFrame, OSMDocument aDoc) {
        m_Document = aDoc;
        m_Frame=AFrame;
    }

    public boolean runCommand() {
        OSMDialogSearch dlg;
        String lS; 
        dlg = new OSMDialogSearch((OSMFrame) m_Frame, m_Document);
        dlg.setVisible(true);
        lS = dlg.getUserText();
        if(lS!=null){ // null when the Cancel button has been pushed
            boolean caseSensitive = dlg.isCaseSensitive();
            // From here on, the document's searcher holds the search text and position that
            // getNext uses, both here and in the next and previous commands.
            m_Document.getSearcher().setText2Search(lS, caseSensitive);
            OSMElement element = m_Document.getSearcher().getNext();
            if(element!= null){
                // The component is centred before it is selected, so the match is scrolled into
                // view in the tree.
                OSMApplication.TreeEditor.centerOnComponent(element.getComponent());
                OSMApplication.TreeEditor.selectAComponent(element.getComponent());
                if(m_Document.getSearcher().isOnTextMedia()){
                    OSMApplication.ElementEditor.setVisibleMedia(1,false);
                }

            }else{
                // Display a message in a pane
                String localAppTitle=OSMApplication.Localisation.getString("SCH_NoFoundTitle");
                JOptionPane.showMessageDialog(null,OSMApplication.Localisation.getString("SCH_NoFound"),localAppTitle, JOptionPane.WARNING_MESSAGE);
            }
        }
        return true;
    }
}
