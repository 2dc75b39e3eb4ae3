package quadenix.application.common.slidecomponent;

import java.awt.Cursor;
import java.awt.event.MouseEvent;

import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMElement;
import quadenix.application.data.notification.OSMElementEvent;

/**
* Slide Body line component.
*/
public class OSMSlideBodyLine extends OSMSlideTxtComponent
{
	/**
	 * A static line shows fixed text; refresh never replaces it with the element title, and
	 * m_PreFix stays null.
	 */
	private boolean m_StaticLine;
	private int m_Level;
	private String m_PreFix;
	private OSMSlideBody m_Body;
	private boolean m_NoCursor;

	public OSMSlideBodyLine(OSMSlidePanel pPanel, OSMSlideBody pBody, OSMElement pElement,int pLevel,String pPreFix)
	{
		super(pPanel,0,0,0,0,pElement);
		m_NoCursor = false;
		m_StaticLine = false;
		// m_Body must be set before setElement, because setElement calls refresh, which calls
		// m_Body.rescaleText.
		m_Body = pBody;
		// The trailing space separates the prefix from the title, e.g. prefix "1." gives "1.
		// Title".
		m_PreFix = pPreFix+" ";
		m_Level = pLevel;
		setResizable(false);
		setElement(pElement);
	}

	public OSMSlideBodyLine(OSMSlidePanel pPanel, OSMSlideBody pBody, OSMElement pElement, String pText , int pLevel)
	{
		super(pPanel,0,0,0,0,pElement);
		m_StaticLine = true;
		m_Body = pBody;
		m_Level = pLevel;
		setResizable(false);
		setElement(pElement);
		setText(pText);
	}

	/**
	* Set the element to display on this line.
	* @param pElement : Element to display on this line.
	*/
	public void setElement(OSMElement pElement)
	{
		// The listener is removed only when the line is being unlinked with null.
		if(pElement == null && m_Element != null)
			m_Element.removeElementEventListener(this);
		m_Element = pElement;
		if(m_Element != null)
			m_Element.addElementEventListener(this);
		if(m_Element != null)
			refresh();
	}

	/**
	* Get the level of this line.
	* This coresponds to the deep level of the component in the Table of contents.
	* @return The level of this component. From 0 to n
	*/
	public int getLevel()
	{
		return m_Level;
	}

	public void refresh()
	{
		if(!m_StaticLine)
			setText(m_PreFix+m_Element.getTitle());
		// The body is rescaled on every refresh, static lines included.
		m_Body.rescaleText();
	}

	public void setNoCursor()
	{
		m_NoCursor = true;
	}

	public void onTitleChange(OSMElementEvent ee)
	{
		refresh();
	}

	public void onAddChild(OSMElementEvent ee)
	{
		m_Body.refreshText();
	}
	public void onRemoveChild(OSMElementEvent ee)
	{
		m_Body.refreshText();
	}

	public void mousePressed(MouseEvent e){
		m_Body.mousePressed(e);
		// The press goes to the body first, then the selection is reported.
		m_Body.notifyLineSelection(this, m_Element);
	}

	public void mouseMoved(MouseEvent e){
		if (m_NoCursor == false)
			m_Body.setCursor(new Cursor(Cursor.MOVE_CURSOR));
	}

	public void mouseDragged(MouseEvent e){
		m_Body.mouseDragged(e);
	}

	public void mouseReleased(MouseEvent e){
		m_Body.mouseReleased(e);
	}
}
