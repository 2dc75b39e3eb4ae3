/*
 * Event whose source is the changed media, as sent by OSMMediaEventNotifier.
 */
package quadenix.application.data.notification;

import java.util.EventObject;

public class OSMMediaEvent extends EventObject {
	public OSMMediaEvent(Object source) {
		super(source);
	}
}
