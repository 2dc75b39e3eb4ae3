/*
 * Saves the document under its current folder and file name. A temporary document is handed to the
 * Save As command instead, which asks for a name. An exception while saving shows an error dialog
 * and gives false, and only a successful save clears the modified flag.
 */
package quadenix.application.menucommand;

import javax.swing.JOptionPane;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.file.OSMFileSaveAs;

public class OSMMenuFileSave
{
  /** Reference to the current OSMTreeEditorFrame (to set the cursor) */
  /* package */ OSMFrame     m_Frame;

  /** Reference to the current OSMDocumentEditor */
  /* package */ OSMDocument  m_Document;


  public boolean runCommand()
  {
    boolean result=false;

    // If it's a temporary Document
    if (m_Document.isTemporary())
    {
      // Delegates to the Save As dialog; its result alone decides whether the flag below is
      // cleared.
      result=new OSMMenuFileSaveAs(m_Frame,m_Document).runCommand();
    }
    else
    {

      OSMFileSaveAs fSave = new OSMFileSaveAs(m_Document.getPath() ,m_Document.getFileName(),m_Document,true);

      try
      {
        result=fSave.save2File();
      }
      catch (Exception e)
      {
        String title = OSMApplication.Localisation.getString("OSM_FileSavePbTitle");
        String msg   = OSMApplication.Localisation.getString("OSM_FileSavePbMsg");
        JOptionPane.showMessageDialog(OSMApplication.ApplicationFrame,msg, title, JOptionPane.ERROR_MESSAGE);
        result=false;
      }

    }

    // Set unmodified
    if (result)
       m_Document.setModified(false);



    return result;
  }

  public OSMMenuFileSave(OSMFrame newFrame,OSMDocument newDocument)
  {
    m_Document = newDocument;
    m_Frame    = newFrame;

  }


}
