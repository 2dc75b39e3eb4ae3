/*
 * Exits the application after offering to save each modified document in the open tree-editor
 * frames, in list order. For each modified document the frame is brought to the front and the user
 * picks Yes, No or Cancel. Yes saves the document, through the save-as command for temporary
 * documents or straight to its current path otherwise; No skips it. Cancel, closing the prompt,
 * cancelling save-as or a save error stops the loop and keeps the application running. Otherwise
 * System.exit(0) ends the process.
 */
package quadenix.application.menucommand;

import java.util.Vector;

import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.documenteditor.OSMTreeEditorFrame;
import quadenix.application.file.OSMFileSaveAs;

public class OSMMenuFileExit {
    OSMDocument m_Document;
    OSMFrame m_Frame;

    public OSMMenuFileExit(OSMFrame AFrame, OSMDocument aDoc) {
        m_Frame = AFrame;
        m_Document =aDoc;
    }

    public boolean runCommand() {
        boolean result=false;
        Vector frms=OSMApplication.TreeEditorFrameList;
        // cancel is only ever 0 or 1, and the loop condition stops as soon as it becomes 1, so
        // later frames are never prompted.
        int cancel=0;

        for (int i=0; i<frms.size() && cancel==0;i++)
        {
          OSMTreeEditorFrame anEditorFrame = (OSMTreeEditorFrame) frms.get(i);
          OSMDocument aDoc = anEditorFrame.getTreeEditorPanel().getDocument();
          boolean canTerminate=false;
          if(aDoc.isModified()){
            int rep;
            anEditorFrame.toFront();

            String localAppTitle=OSMApplication.Localisation.getString("TED_CloseConfirmTitle");
            rep = JOptionPane.showConfirmDialog(anEditorFrame,
                                                OSMApplication.Localisation.getString("TED_CloseConfirm"),
                                                localAppTitle,
                                                JOptionPane.YES_NO_CANCEL_OPTION);

            if(rep==JOptionPane.YES_OPTION){
               if(aDoc.isTemporary()) {
                 result = new OSMMenuFileSaveAs(anEditorFrame, aDoc).runCommand();
                  if(result==false){ //User has pressed cancel on file save as
                      cancel=1;
                  }
               } else {
                  // Non-temporary documents are written back under their existing path and file
                  // name, with no file dialog.
                  OSMFileSaveAs dlg =new OSMFileSaveAs(aDoc.getPath(), aDoc.getFileName(), aDoc, true);
                  try {
                     result =dlg.save2File();
                  } catch (Exception exc) {
                      // A save error is reported and cancels the exit.
                      result=false;
                      cancel=1;
                      String localAppTitle2=OSMApplication.Localisation.getString("OSM_FileSavePbTitle");
                      String errorMsg=OSMApplication.Localisation.getString("OSM_FileSavePbMsg");
                      JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame, errorMsg, localAppTitle2, JOptionPane.ERROR_MESSAGE);
                  }									
               }									
            } else if(rep==JOptionPane.CANCEL_OPTION || rep==JOptionPane.CLOSED_OPTION) {
               cancel = 1;
            }
          }
        }
        if(cancel==0) {
          // Reached only when every modified document was saved or skipped with No; if no document
          // is modified, the application exits at once.
          System.exit(0);
        }
        // This line is reached only after a cancel; result then holds the outcome of the last save
        // attempt, or false if none was made.
        return result;
    }
}
