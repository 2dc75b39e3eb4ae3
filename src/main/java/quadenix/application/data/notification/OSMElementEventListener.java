/*
 * Declares the callbacks that OSMElementEventNotifier calls on each listener, one per kind of
 * element change: a child added or removed, a title change, and each of the four media kinds being
 * set.
 */
package quadenix.application.data.notification;

import java.util.EventListener;

/**
 * The event listener
 * Any event producer must have this listener implemented.
 */

public interface OSMElementEventListener extends EventListener {
	public void onAddChild(OSMElementEvent theEvent);
	public void onRemoveChild(OSMElementEvent theEvent);
	public void onTxtMediaSet(OSMElementEvent theEvent);
	public void onImgMediaSet(OSMElementEvent theEvent);
	public void onSndMediaSet(OSMElementEvent theEvent);
	public void onVidMediaSet(OSMElementEvent theEvent);
	public void onTitleChange(OSMElementEvent theEvent);
}
