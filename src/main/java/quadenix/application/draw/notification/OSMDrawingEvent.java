package quadenix.application.draw.notification;

import java.util.EventObject;

/**
 * Classe OSMDrawingEvent.java
 *
 */
public class OSMDrawingEvent extends EventObject
{
  
  /**
   * Constructeur OSMDrawingEvent.java
   *
   * @param source
   */
  public OSMDrawingEvent(Object source)
  {
    // EventObject rejects a null source with an IllegalArgumentException, so a drawing event
    // always has a source.
    super(source);
  }

}
