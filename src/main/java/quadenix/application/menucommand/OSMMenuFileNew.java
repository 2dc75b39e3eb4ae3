/*
 * Opens an empty tree editor frame. It creates the frame, adds it to the application's frame list,
 * shows it and places it on the desktop, then selects it and refreshes the slide editor model.
 * Exceptions from selecting or refreshing are ignored, and the result is always false.
 */
package quadenix.application.menucommand;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.documenteditor.OSMTreeEditorFrame;

public class OSMMenuFileNew
{
  /** Reference to the current OSMDocumentEditor */
  /* package */ OSMFrame     m_Frame;

  /** Reference to the current OSMDocumentEditor */
  /* package */ OSMDocument  m_Document;


  public OSMMenuFileNew(OSMFrame newFrame, OSMDocument newDocument)
  {
    m_Frame    = newFrame;
    m_Document = newDocument; 
  }


  public boolean runCommand()
  {
     boolean result=false;
     OSMTreeEditorFrame TreeEditor = new OSMTreeEditorFrame();


     OSMApplication.TreeEditorFrameList.add(TreeEditor);
     TreeEditor.setVisible(true);
     OSMApplication.Desktop.add(TreeEditor);

     try
     {
       TreeEditor.setSelected(true);

       // Refresh the slide editor model
       OSMApplication.SlideEditor.refreshModelAfterLoad();
      }
      catch ( Exception e){}




    return result;
  }


}
