/*
 * Keeps a list of selection listeners and passes each published event to every registered
 * listener, in the order they were added.
 */
package quadenix.application.slideeditor.notification;

import java.util.Iterator;
import java.util.Vector;

public class OSMSlideEditorNotifier
{
	Vector m_ClientList;
 
	 public OSMSlideEditorNotifier()
	 {
		 m_ClientList = new Vector();
	 }
 
	 public void addSlideEditorListener(OSMSlideEditorListener toAdd)
	 {
		 // Skips a listener that is already registered, so one event never reaches it twice.
		 if(!m_ClientList.contains(toAdd))
			m_ClientList.add(toAdd);
	 }
 
	 public void removeSlideEditorListener(OSMSlideEditorListener toRemove)
	 {
		 m_ClientList.remove(toRemove);
	 }
 
	 public void notifyObjectSelected(OSMSlideEditorEvent event)
	 {
		 Iterator i = m_ClientList.iterator();
		 while(i.hasNext())
		 {
			((OSMSlideEditorListener)i.next()).onObjectSelected(event);
		 }
	 }
}
