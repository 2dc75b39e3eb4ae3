package quadenix.application.draw.notification;

import java.util.EventListener;

/**
 * Classe OSMDrawingListener.java
 *
 */
public interface OSMDrawingListener extends EventListener
{
  /**
   * Quand l'image a été changée
   * 
   * @param event
   */
  void onImageChanged(OSMDrawingEvent event);
}
