package quadenix.application.elementeditor;

import java.awt.Component;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

/**
 * Tab pane of the element editor: one tab a media. getComponent(i) is the panel of tab i.
 */
public class OSMEditTabPane extends JTabbedPane
{
  private JInternalFrame m_Frame;

  public OSMEditTabPane( JInternalFrame frame )
  {
    super( JTabbedPane.TOP );
    m_Frame = frame;
  }

  public Component getComponent( int index )
  {
    return getComponentAt( index );
  }
}
