/*
 * Event whose source is the changed model item or the presentation.
 */
package quadenix.application.data.notification;

import java.util.EventObject;

public class OSMThemeEvent extends EventObject{

	public OSMThemeEvent(Object theSource) {
		super(theSource);
	}

}
