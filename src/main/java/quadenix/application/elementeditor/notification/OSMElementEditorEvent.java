/*
 * Carries one element-editor notification: the source object given to EventObject, the OSMElement
 * concerned and an integer media type, all fixed at construction and read back through getters.
 */
package quadenix.application.elementeditor.notification;

import java.util.EventObject;

import quadenix.application.data.OSMElement;

public class OSMElementEditorEvent extends EventObject
{
  private OSMElement m_Element;
  private int m_MediaType;

  public OSMElement getElement()
  {
    return m_Element;
  }
  
  public OSMElementEditorEvent(Object object, OSMElement element, int mediaType)
  {
    super(object);
    m_Element = element;
    m_MediaType = mediaType;
  }

  public int getMediaType()
  {
    return m_MediaType;
  }
}
