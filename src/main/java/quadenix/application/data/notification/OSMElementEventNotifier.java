/*
 * Keeps a list of element listeners and broadcasts element changes to them. Each notify method
 * walks the list in insertion order and calls the matching callback on every listener. Each call
 * gets a fresh OSMElementEvent whose source is the given element. Listeners are added once, and
 * can be removed one at a time or all together.
 */
package quadenix.application.data.notification;

import java.util.Vector;

import quadenix.application.data.OSMElement;

/**
 * The event Notifier  for OSMElement events
 * it must refer to the element
 */

public class OSMElementEventNotifier {
	/**
	 * Raw Vector whose entries are cast to OSMElementEventListener on every notify, so only
	 * listeners may be stored here.
	 */
	Vector m_ClientList;
	
	public OSMElementEventNotifier () {
		m_ClientList = new Vector();
	}
	
	public void addElementEventListener(OSMElementEventListener theListener) {
		// The contains check uses equals, so registering the same listener twice still yields one
		// callback per event.
		if(!m_ClientList.contains(theListener)) {
			m_ClientList.add(theListener);
		}
	}
	
	public void removeElementEventListener(OSMElementEventListener theListener) {
		m_ClientList.remove(theListener);
	}
	
	public void removeAllElementEventListeners() {
		m_ClientList.removeAllElements();
	}
	
	public void notifyTitleChange(OSMElement theElement) {
		// Size is re-read on each pass, so a listener added during a callback is called in the
		// same broadcast. A listener that removes itself shifts the later entries down, and the
		// entry that follows it is not called in that broadcast.
		for(int i = 0;i < m_ClientList.size();i++) {
			((OSMElementEventListener)m_ClientList.get(i)).onTitleChange(new OSMElementEvent(theElement));
		}
	}

	public void notifyVidMediaSet(OSMElement theElement) {
		for(int i = 0;i < m_ClientList.size();i++) {
			((OSMElementEventListener)m_ClientList.get(i)).onVidMediaSet(new OSMElementEvent(theElement));
		}
	}
	
	public void notifyRemoveChild(OSMElement theElement) {
		for(int i = 0;i < m_ClientList.size();i++) {
			((OSMElementEventListener)m_ClientList.get(i)).onRemoveChild(new OSMElementEvent(theElement));
		}
	}
	
	public void notifyAddChild(OSMElement theElement) {
		for(int i = 0;i < m_ClientList.size();i++) {
			((OSMElementEventListener)m_ClientList.get(i)).onAddChild(new OSMElementEvent(theElement));
		}
	}

	public void notifyTxtMediaSet(OSMElement theElement) {
		for(int i = 0;i < m_ClientList.size();i++) {
			((OSMElementEventListener)m_ClientList.get(i)).onTxtMediaSet(new OSMElementEvent(theElement));
		}
	}
	
	public void notifyImgMediaSet(OSMElement theElement) {
		for(int i = 0;i < m_ClientList.size();i++) {
			((OSMElementEventListener)m_ClientList.get(i)).onImgMediaSet(new OSMElementEvent(theElement));
		}
	}

	public void notifySndMediaSet(OSMElement theElement) {
		for(int i = 0;i < m_ClientList.size();i++) {
			((OSMElementEventListener)m_ClientList.get(i)).onSndMediaSet(new OSMElementEvent(theElement));
		}
	}			
}
