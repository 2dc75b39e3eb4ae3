package quadenix.application.data.notification;

import java.util.EventObject;

/**
 * The event class for OSMElement events.
 * it must refer to the element
 */

public class OSMElementEvent extends EventObject{
	  /**
	   * The source is the OSMElement passed in by OSMElementEventNotifier.
	   */
	  public OSMElementEvent(Object source) {
	    super(source);
	  }
}
