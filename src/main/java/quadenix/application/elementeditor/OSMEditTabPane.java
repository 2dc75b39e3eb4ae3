package quadenix.application.elementeditor;

import java.awt.Component;

import javax.swing.JInternalFrame;
import javax.swing.JTabbedPane;

/**
 * Tab pane of the element editor: one tab a media. getComponent(i) is the panel of tab i. The
 * editor's frame is handed in by the caller; the pane itself needs nothing from it.
 */
public class OSMEditTabPane extends JTabbedPane
{
  public OSMEditTabPane( JInternalFrame frame )
  {
    super( JTabbedPane.TOP );
  }

  public Component getComponent( int index )
  {
    return getComponentAt( index );
  }
}
