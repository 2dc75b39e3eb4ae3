/*
 * Keeps a list of tree editor listeners and passes selection and link notifications to each of
 * them in the order they registered. Each listener receives its own new event for every
 * notification. Selection events carry only the originator, and link events carry only the
 * element.
 */
package quadenix.application.documenteditor.notification;

import java.util.Vector;

import quadenix.application.data.OSMElement;
import quadenix.application.documenteditor.OSMTreeEditorPanel;

public class OSMTreeEditorNotifier {
  Vector m_ClientList;

  public void addTreeEditorListener(OSMTreeEditorListener listener) {
      // Adding the same listener twice keeps a single entry, because contains compares with
      // equals, so that listener is called once per notification.
      if (!m_ClientList.contains(listener)) {
        m_ClientList.add(listener);
      }
    }

    public void removeTreeEditorListener(OSMTreeEditorListener listener) {
      m_ClientList.remove(listener);
    }

    public void removeAllTreeEditorListeners() {
      m_ClientList.removeAllElements();
    }

    public OSMTreeEditorNotifier() {
      m_ClientList = new Vector();
    }

    public void notifyComponentSelected(OSMTreeEditorPanel source, Object originator) {
      for (int i = 0; i < m_ClientList.size(); i++) {
        ( (OSMTreeEditorListener) m_ClientList.get(i)).onComponentSelected(
            new OSMTreeEditorEvent(source,originator));
      }
    }

    public void notifyComponentLinked(OSMTreeEditorPanel source, OSMElement element) {
      for (int i = 0; i < m_ClientList.size(); i++) {
        ( (OSMTreeEditorListener) m_ClientList.get(i)).onComponentLinked(
            new OSMTreeEditorEvent(source,element));
      }
    }


}
