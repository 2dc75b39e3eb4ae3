/*
 * Wraps an event source and an optional element, so selection listeners can see which element the
 * slide editor event concerns.
 */
package quadenix.application.slideeditor.notification;

import java.util.EventObject;

import quadenix.application.data.OSMElement;

public class OSMSlideEditorEvent extends java.util.EventObject
{
	private OSMElement m_Element;

	/**
	 * Builds an event with no element, so getElement returns null.
	 */
	public OSMSlideEditorEvent(Object source)
	{
		this(source, null);
	}

	public OSMSlideEditorEvent(Object source, OSMElement elem)
	{
		super(source);
		m_Element = elem;
	}
	public OSMElement getElement()
	{
		return m_Element;
	}
}
