package quadenix.application.menucommand;

import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.dialog.OSMDialogPageSettings;

/**
 * Menu command for page settings; runCommand takes no action and only returns true.
 */
public class OSMMenuFilePageSettings
{
  /** Reference to the current OSMFrame */
  /* package */ OSMFrame     m_Frame;

  /** Reference to the current OSMDocumentEditor */
  /* package */ OSMDocument  m_Document;
  
  OSMDialogPageSettings m_PageSettings;
  
    
  public OSMMenuFilePageSettings(OSMFrame newFrame, OSMDocument newDocument)
  {
    m_Document = newDocument;
    m_Frame = newFrame;
  }
  

  public boolean runCommand()
  {
    return true;
  }


}
