/*
 * Shows the slide number as a text component whose box lives in the page's number properties in
 * model units: refresh divides by the panel coefficient to place it, and moves or resizes multiply
 * back, e.g. x 40 at coefficient 10 is stored as 400.
 */
package quadenix.application.common.slidecomponent;

import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMSlide;

public class OSMSlideNumber extends OSMSlideTxtComponent
{

	public void refresh()
	{
		if (m_Element != null)
		{
			OSMSlide page = (OSMSlide) m_Element.getPage();
				setBounds(page.getNumberProperties().getX() / m_SlidePanel.getCoeff(),
								page.getNumberProperties().getY() / m_SlidePanel.getCoeff(),
								page.getNumberProperties().getW() / m_SlidePanel.getCoeff(),
								page.getNumberProperties().getH() / m_SlidePanel.getCoeff());
		}
		else
		{
			this.setText("");
		}
	}
	
	public void onMove(int x, int y)
	{
		if (m_Element != null)
		{
			OSMSlide page = (OSMSlide) m_Element.getPage();
				page.getNumberProperties().setX(m_SlidePanel.getCoeff() * x);
				page.getNumberProperties().setY(m_SlidePanel.getCoeff() * y);
		}
	}

	public void onResize(int w, int h)
	{
		if (m_Element != null)
		{
			OSMSlide page = (OSMSlide) m_Element.getPage();
				page.getNumberProperties().setW(m_SlidePanel.getCoeff() * w);
				page.getNumberProperties().setH(m_SlidePanel.getCoeff() * h);
		}
	}

	/**
	 * Selection is ignored, so element selection never highlights the number.
	 */
	public void onSelect()
	{
	}
	
	public void selectByElement(OSMElement target)
	{
	}
	
	public void setNumber(int n)
	{
		// Zero or negative numbers blank the text.
		if(n > 0) this.setText("" + n);
		else this.setText("");
	}
	
	public OSMSlideNumber(OSMSlidePanel parent, int x, int y, int w, int h, OSMElement element)
	{
		super(parent,x,y,w,h,element);
		m_Type = 5;
		m_SlidePanel = parent;
		setElement (element);
	}

}
