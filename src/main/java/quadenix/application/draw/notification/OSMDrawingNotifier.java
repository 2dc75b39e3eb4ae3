package quadenix.application.draw.notification;

import java.util.Iterator;
import java.util.Vector;

import quadenix.application.draw.OSMDrawingPanel;

/**
 * Classe OSMDrawingNotifier.java
 *
 */
public class OSMDrawingNotifier
{
  /**
   * Vector keeps listeners in the order they were added, and they are notified in that order.
   */
  Vector m_ClientList = new Vector();
  
  /**
   * Ajoute un écouteur
   * @param listener l'écouteur
   */
  public void addDrawingListener (OSMDrawingListener listener)
  {
    // A listener that is already registered, by equals, is not added again, so it hears each
    // change only once.
    if (!m_ClientList.contains(listener))
    {
      m_ClientList.add(listener);
    }
  }

  /**
   * Enleve un écouteur
   * @param listener
   */
  public void removeDrawingListener (OSMDrawingListener listener)
  {
    m_ClientList.remove(listener);
  }
  
  /**
   * Envoi d'un évènement aux auditeurs
   * @param source la source de l'évènement
   */
  public void notifyImageChanged (OSMDrawingPanel source)
  {
    Iterator iter = m_ClientList.iterator();
    while (iter.hasNext())
    {
      OSMDrawingListener elementListener = (OSMDrawingListener) iter.next();
      
      // Each listener gets its own event object, all carrying the same source panel.
      elementListener.onImageChanged (new OSMDrawingEvent(source));
    }    
  }
}
