/*
 * Callback that the notifier calls once per registered listener for each selection event.
 */
package quadenix.application.slideeditor.notification;

import java.util.EventListener;

public interface OSMSlideEditorListener extends java.util.EventListener
{
	public void onObjectSelected(OSMSlideEditorEvent event);
}
