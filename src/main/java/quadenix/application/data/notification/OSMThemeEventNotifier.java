/*
 * Broadcasts theme changes to registered listeners, but skips the listener that is itself the
 * source of the change. Both notify methods walk the same list in insertion order with a fail-fast
 * iterator.
 */
package quadenix.application.data.notification;

import java.util.Iterator;
import java.util.Vector;

import quadenix.application.data.OSMPresentation;
import quadenix.application.data.theme.OSMModelItem;

public class OSMThemeEventNotifier {

	private Vector m_ClientList;

	public OSMThemeEventNotifier() {
		m_ClientList = new Vector();
	}
	
	/**
	 * Notifie à tous les éléments d'un modèle (theModelItem) qu'une de ses valeurs a changé
	 * @param theModelItem OSMModelItem : l'item modifié
	 */
	public void notifyItemChange(OSMModelItem theModelItem) {
		// Listeners must not register or unregister during the callback, or the iterator throws
		// ConcurrentModificationException.
		Iterator iter = m_ClientList.iterator();
		while(iter.hasNext()) {
			OSMThemeEventListener listener = (OSMThemeEventListener)iter.next();
			// The comparison is by identity, so a model item that also listens is never sent
			// onItemValueChange for its own change.
			if(listener != theModelItem) {
				listener.onItemValueChange(new OSMThemeEvent(theModelItem));
			}
		}
	}
	
	public void removeThemeEventListener(OSMThemeEventListener theListener) {
		// The contains check only skips a remove that would change nothing.
		if(m_ClientList.contains(theListener)) {
			m_ClientList.remove(theListener);
		}
	}
	
	public void addThemeEventListener(OSMThemeEventListener theListener) {
		if(!m_ClientList.contains(theListener)) {
			m_ClientList.add(theListener);
		}
	}

	public void notifyEditZoneChange(OSMPresentation presentation) {
		Iterator iter = m_ClientList.iterator();
		while(iter.hasNext()) {
			OSMThemeEventListener listener = (OSMThemeEventListener)iter.next();
			// A presentation registered as a listener is likewise skipped for its own edit zone
			// change.
			if(listener != presentation) {
				listener.onEditZoneChange(new OSMThemeEvent(presentation));
			}
		}		
	}
}
