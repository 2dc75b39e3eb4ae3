/*
 * Single callback a media listener gets when a change is reported.
 */
package quadenix.application.data.notification;

import java.util.EventListener;

public interface OSMMediaEventListener extends EventListener {
	public void onChange(OSMMediaEvent theEvent);
}
