/*
 * Keeps a list of media listeners with no duplicates and tells each one, in insertion order, that
 * a media changed, passing a new OSMMediaEvent to each.
 */
package quadenix.application.data.notification;

import java.util.Vector;

import quadenix.application.data.OSMMedia;

public class OSMMediaEventNotifier {
	
	private Vector m_ClientList;
	
	public OSMMediaEventNotifier () {
		m_ClientList = new Vector();
	}
	
	public void addMediaEventListener(OSMMediaEventListener theListener) {
		if(!m_ClientList.contains(theListener)) {
			m_ClientList.add(theListener);
		}
	}
	
	public void removeMediaEventListener(OSMMediaEventListener theListener) {
		m_ClientList.remove(theListener);
	}	
	
	public void removeAllMediaEventListeners() {
		m_ClientList.removeAllElements();
	}
	
	public void notifyChange(OSMMedia theMedia) {
        // The Vector iterator is fail-fast, so adding or removing listeners inside onChange throws
        // ConcurrentModificationException.
        for (Object theClientObject : m_ClientList) {
            OSMMediaEventListener theClient = (OSMMediaEventListener) theClientObject;
            theClient.onChange(new OSMMediaEvent(theMedia));
        }
	}
}
