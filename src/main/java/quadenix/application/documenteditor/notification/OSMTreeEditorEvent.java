/*
 * Carries a tree editor notification: the event source plus either an OSMElement or an originator
 * object, depending on which constructor was used, with the other left null. The element can be
 * replaced after construction through setElement, while the originator stays as given.
 */
package quadenix.application.documenteditor.notification;

import java.util.EventObject;

import quadenix.application.data.OSMElement;

public class OSMTreeEditorEvent extends EventObject {
    private Object m_Originator;
    private OSMElement m_Element ;

    public OSMElement getElement() {
        return m_Element;
    }

    public OSMTreeEditorEvent(Object source, Object originator) {
        this(source, null, originator);
    }

    public OSMTreeEditorEvent(Object source, OSMElement element) {
        this(source, element, null);
    }

    public OSMTreeEditorEvent(Object source, OSMElement element,Object originator) {
        super(source);
        m_Element=element;
        m_Originator=originator;
    }

    public Object getOriginator() {
        return m_Originator;
    }

    public void setElement(OSMElement element) {
        m_Element = element;
    }

}
