/*
 * Shows the element's title as a text component whose box comes from the page's title properties
 * in model units: refresh divides by the panel coefficient, and moves and resizes multiply back.
 * Pages of type 1 follow a presentation-wide switch for whether the title appears, while other
 * pages use the element's own flag. A title change event simply runs refresh again.
 */
package quadenix.application.common.slidecomponent;

import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMSlide;
import quadenix.application.data.notification.OSMElementEvent;

public class OSMSlideTitle extends OSMSlideTxtComponent
{
	public void refresh()
	{
		if (m_Element != null)
		{
			OSMSlide page = (OSMSlide) m_Element.getPage();
				setBounds(page.getTitleProperties().getX() / m_SlidePanel.getCoeff(),
								page.getTitleProperties().getY() / m_SlidePanel.getCoeff(),
								page.getTitleProperties().getW() / m_SlidePanel.getCoeff(),
								page.getTitleProperties().getH() / m_SlidePanel.getCoeff());
			boolean isTitleIncluded = false;
			if (page.getType() == 1)
			{
				isTitleIncluded = page.getElement().getDocument().getPresentation().isThereTitleIncluded();
			}
			else
			{
				isTitleIncluded = m_Element.getTitleIsIncluded();
			}
			if (isTitleIncluded)
			{
				setText(m_Element.getTitle());
			}
			else
			{
				setText("");
			}
		}
		else
		{
			this.setText("");
		}
	}
	
	public void onTitleChange(OSMElementEvent evt)
	{
		refresh();
	}
	
	public void onAddChild(OSMElementEvent evt)
	{
	}
	
	public void onRemoveChild(OSMElementEvent evt)
	{
	}
	
	public void onMove(int x, int y)
	{
		if (m_Element != null)
		{
			OSMSlide page = (OSMSlide) m_Element.getPage();
				page.getTitleProperties().setX(m_SlidePanel.getCoeff() * x);
				page.getTitleProperties().setY(m_SlidePanel.getCoeff() * y);
		}
	}

	public void onResize(int w, int h)
	{
		if (m_Element != null)
		{
			OSMSlide page = (OSMSlide) m_Element.getPage();
				page.getTitleProperties().setW(m_SlidePanel.getCoeff() * w);
				page.getTitleProperties().setH(m_SlidePanel.getCoeff() * h);
		}
	}

	public void onSelect()
	{
		m_SlidePanel.notifyObjectSelection(m_Element, false);
	}
	
	public OSMSlideTitle(OSMSlidePanel parent, int x, int y, int w, int h, OSMElement element)
	{
		super(parent,x,y,w,h,element);
		// Type code 0 marks titles.
		m_Type = 0;
		m_SlidePanel = parent;
		this.setElement (element);
	}
	
	public void selectByElement(OSMElement target)
	{
		// Selects only when bound to an element equal to the target; it never unselects.
		if(m_Element != null && m_Element.equals(target)) this.select();
	}

}
