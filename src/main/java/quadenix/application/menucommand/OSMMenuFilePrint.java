/*
 * Prints the presentation of the document given at construction through an OSMSlidePrinter created
 * once in the constructor, and returns printPresentation's result.
 */
package quadenix.application.menucommand;

import quadenix.application.common.OSMFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.slideprinter.OSMSlidePrinter;

public class OSMMenuFilePrint
{
  /** Reference to the current OSMFrame */
  /* package */ OSMFrame     m_Frame;

  /** Reference to the current OSMDocumentEditor */
  /* package */ OSMDocument  m_Document;

  OSMSlidePrinter m_PrintPreparator;
  
  
  public OSMMenuFilePrint(OSMFrame newFrame, OSMDocument newDocument)
  {
    m_Document = newDocument;
    m_Frame = newFrame;
    m_PrintPreparator = new OSMSlidePrinter( m_Document );
  }


  public boolean runCommand()
  {
    return m_PrintPreparator.printPresentation();
  }


}
