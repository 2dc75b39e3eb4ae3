/*
 * Callbacks for a changed model item value or a changed presentation edit zone.
 */
package quadenix.application.data.notification;

import java.util.EventListener;

public interface OSMThemeEventListener extends EventListener{
	public void onItemValueChange(OSMThemeEvent theEvent);
	public void onEditZoneChange(OSMThemeEvent theEvent);
}
