/*
 * Keeps a list of element-editor listeners and broadcasts media and title events to them. Each
 * notify method walks the list in registration order and calls the matching callback, passing the
 * editor panel as the event source together with the element and media type. A listener only
 * receives notifications sent after it has been registered.
 */
package quadenix.application.elementeditor.notification;

import java.util.Vector;

import quadenix.application.data.OSMElement;
import quadenix.application.elementeditor.OSMElementEditorPanel;

public class OSMElementEditorNotifier
{
  /**
   * Registered listeners, kept free of duplicates; the Vector is untyped, so each entry is cast
   * back to OSMElementEditorListener when notifying.
   */
  Vector m_ClientList = new Vector();
  
  public void addElementEditorListener(OSMElementEditorListener elementEditorListener)
  {
    // Adding a listener that is already present does nothing, so it is called only once per
    // notification.
    if(!m_ClientList.contains(elementEditorListener))
      m_ClientList.add(elementEditorListener);
  }
  
  public void removeElementEditorListener(OSMElementEditorListener elementEditorListener)
  {
    m_ClientList.remove(elementEditorListener);
  }

  public void notifyAddMedia(OSMElementEditorPanel elementEditorPanel, OSMElement element, int mediaType)
  {
    // The size is read again on each pass, so a listener added by a callback during the loop is
    // also called in the same round.
    for(int i = 0; i < m_ClientList.size(); i++)
    {
      OSMElementEditorListener elementEditorListener = (OSMElementEditorListener)m_ClientList.get(i);
      elementEditorListener.onAddMedia(new OSMElementEditorEvent(elementEditorPanel, element, mediaType));
    }
  }

  public void notifyRemoveMedia(OSMElementEditorPanel elementEditorPanel, OSMElement element, int mediaType)
  {
    for(int i = 0; i < m_ClientList.size(); i++)
    {
      OSMElementEditorListener elementEditorListener = (OSMElementEditorListener)m_ClientList.get(i);
      elementEditorListener.onRemoveMedia(new OSMElementEditorEvent(elementEditorPanel, element, mediaType));
    }
  }

  public void notifyTitleInclude(OSMElementEditorPanel elementEditorPanel, OSMElement element, int mediaType)
  {
    for(int i = 0; i < m_ClientList.size(); i++)
    {
      OSMElementEditorListener elementEditorListener = (OSMElementEditorListener)m_ClientList.get(i);
      elementEditorListener.onTitleInclude(new OSMElementEditorEvent(elementEditorPanel, element, mediaType));
    }
  }

  public void notifyMediaInclude(OSMElementEditorPanel elementEditorPanel, OSMElement element, int mediaType)
  {
    for(int i = 0; i < m_ClientList.size(); i++)
    {
      OSMElementEditorListener elementEditorListener = (OSMElementEditorListener)m_ClientList.get(i);
      elementEditorListener.onMediaInclude(new OSMElementEditorEvent(elementEditorPanel, element, mediaType));
    }
  }
}
