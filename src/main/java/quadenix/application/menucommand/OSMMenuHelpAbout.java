/*
 * Shows an about box owned by the command's frame and always returns true.
 */
package quadenix.application.menucommand;

import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.help.OSMAboutBox;

public class OSMMenuHelpAbout
{
  /** Reference to the current OSMFrame */
  /* package */ OSMFrame     m_Frame;

  /** Reference to the current OSMDocumentEditor */
  /* package */ OSMDocument  m_Document;

  
  public OSMMenuHelpAbout(OSMFrame newFrame, OSMDocument newDocument)
  {
    m_Frame = newFrame;
    m_Document = newDocument;
  }

  
  
  public boolean runCommand()
  {

    OSMAboutBox aboutBox = new OSMAboutBox( m_Frame );
    aboutBox.setVisible( true );

    return true;
  }


}
