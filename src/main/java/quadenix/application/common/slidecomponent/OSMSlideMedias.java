/*
 * Keeps the slide panel's components for the medias of the current element's page in step with the
 * model. Each rebuild removes every existing component from the panel and the list, then creates
 * one per included image, text or video media, in the page's media order. New medias, or all of
 * them when asked, are stacked down the layout area using a running vertical offset. Afterwards
 * each media's position is renumbered to its list index, and the components are raised in that
 * order so later ones sit on top.
 */
package quadenix.application.common.slidecomponent;

import java.awt.Color;
import java.awt.Font;
import java.util.Enumeration;
import java.util.Vector;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMElement;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.notification.OSMMediaEventListener;

public class OSMSlideMedias
{
	protected OSMSlidePanel m_SlidePanel = null;
	/**
	 * Text settings copied into each text component when it is created; changing them affects only
	 * components built at the next rebuild.
	 */
	private Font m_TextFont;
	private Color m_TextColor;
	private boolean m_TextUnderlined;
	private int m_SlideType;
	private OSMElement m_Element;
	/**
	 * Area that newly placed medias are laid out in, in panel coordinates.
	 */
	private int m_x;
	private int m_y;
	private int m_w;
	private int m_h;
	/**
	 * Vertical offset inside the area where the next placed media starts; refreshCurrentDelta
	 * advances it and sets it back to 0 when the next step would pass the bottom.
	 */
	private int m_CurrentDelta;
	/**
	 * Components in the order they were added; index i becomes the media's position, and later
	 * entries are drawn above earlier ones.
	 */
	private Vector m_MediasList;
	
	public void setVisible(boolean flag)
	{
		for (int i = 0; i < m_MediasList.size(); i++)
		{
			OSMSlideComponent smc = (OSMSlideComponent)m_MediasList.get(i);
			smc.setVisible(flag);
		}		
	}
	
	/**
	 * Clears every selection first, then selects each component whose element equals the target,
	 * so several can end up selected, or none when nothing matches.
	 */
	public void selectByElement(OSMElement target)
	{
		for (int i = 0; i < m_MediasList.size(); i++)
		{
			OSMSlideComponent smc = (OSMSlideComponent)m_MediasList.get(i);
			smc.unselect();
		}
		for (int i = 0; i < m_MediasList.size(); i++)
		{
			OSMSlideComponent smc = (OSMSlideComponent)m_MediasList.get(i);
			if(smc.getElement().equals(target))
			{
				smc.select();
			}
		}	
	}
	
	/**
	 * With includeAll true, every included media is laid out again at the default place; with
	 * false, only medias still marked new are, and the rest are added without calling bound2Model.
	 */
	public void refreshMedias(boolean includeAll)
	{
		clearSlideMedia();
		
		if (m_Element != null)
		{
			Enumeration e = m_Element.getPage().getMediaList().elements();
			while (e.hasMoreElements())
			{
				OSMMedia media = (OSMMedia)e.nextElement();
				// Medias not marked included get no component and no position.
				if(media.isIncluded()) this.addMedia(media , includeAll);
			}
			
			// Positions are renumbered from 0 in list order with no gaps, e.g. three components
			// get 0, 1, 2 even if an excluded media sat between them; raising each in turn leaves
			// the last one on top.
			for(int i = 0 ; i < m_MediasList.size() ; i++)
			{
				OSMSlideComponent sc = (OSMSlideComponent)m_MediasList.get(i);
				OSMMedia m = null;
				if(sc instanceof OSMSlideMediaImg) m = ((OSMSlideMediaImg)sc).getMedia();
				if(sc instanceof OSMSlideMediaTxt) m = ((OSMSlideMediaTxt)sc).getMedia();
				if(sc instanceof OSMSlideMediaVid) m = ((OSMSlideMediaVid)sc).getMedia();
				if(m != null) m.setPosition(i);
				m_SlidePanel.moveToFront(sc);
			}
		}	
	}
	
	/**
	 * Keeps the existing components and recomputes each box from its stored model rectangle
	 * divided by the panel coefficient, e.g. a stored X of 500 at coefficient 10 gives 50; text
	 * components also take the given font.
	 */
	public void refreshAfterAResize(Font updatedFont)
	{
				for(int i = 0 ; i < m_MediasList.size() ; i++)
				{
					OSMSlideComponent sc = (OSMSlideComponent)m_MediasList.get(i);
					OSMMedia m = null;
					if(sc instanceof OSMSlideMediaImg) m = ((OSMSlideMediaImg)sc).getMedia();
					if(sc instanceof OSMSlideMediaTxt) m = ((OSMSlideMediaTxt)sc).getMedia();
					if(sc instanceof OSMSlideMediaVid) m = ((OSMSlideMediaVid)sc).getMedia();
					
					if(m != null)
					{
						if(sc instanceof OSMSlideMediaTxt)	((OSMSlideMediaTxt)sc).setFont(updatedFont);
						sc.setBoundsWithoutSave(	m.getProperties().getX() / m_SlidePanel.getCoeff(),
																	m.getProperties().getY() / m_SlidePanel.getCoeff(),
																	m.getProperties().getW() / m_SlidePanel.getCoeff(),
																	m.getProperties().getH() / m_SlidePanel.getCoeff());
					}
				}	
	}
	
	public void setElement(OSMElement element)
	{	
		// Replacing the element rebuilds every component for its page.
		m_Element = element;
		refreshMedias(false);
	}	
	
	public void setBounds(int x, int y, int w, int h)
	{
		m_x = x;
		m_y = y;
		m_w = w;
		m_h = h;
		// A new area rebuilds the components; only medias still marked new are placed in it.
		refreshMedias(false);
	}
	
	/**
	 * Linear search that stops at the first component whose media equals the argument and returns
	 * null when none does; the component type codes here (2 image, 3 text, 4 video) differ from
	 * the media type codes used in addMedia.
	 */
	public OSMSlideComponent getComponentByMedia(OSMMedia media)
	{
		OSMSlideComponent ret = null;
		int find = 0;
		
		for(int i = 0 ; i < m_MediasList.size() && find == 0 ; i++)
		{
			OSMSlideComponent s = (OSMSlideComponent)m_MediasList.get(i);
			OSMMedia currentMedia = null;
			
			if(s.getType() == 3)	currentMedia = ((OSMSlideMediaTxt)s).getMedia();
			else if(s.getType() == 2)	currentMedia = ((OSMSlideMediaImg)s).getMedia();
			else if(s.getType() == 4)	currentMedia = ((OSMSlideMediaVid)s).getMedia();
			
			if(media.equals(currentMedia))
			{
				ret = s;
				find = 1;
			}
		}		
		return ret;
	}
	
	public void setTextColor(Color color)
	{
		m_TextColor = color;
	}
	
	public void setTextUnderlined(boolean underlined)
	{
		m_TextUnderlined = underlined;
	}
	
	public void setTextFont(Font font)
	{
		m_TextFont = font;
	}
	
	public OSMSlideMedias(OSMSlidePanel spanel, int x, int y, int w, int h, OSMElement element)
	{
		m_SlidePanel = spanel;
		m_x = x;
		m_y = y;
		m_w = w; 
		m_h = h;
		m_CurrentDelta = 0;
		m_MediasList = new Vector();
		m_Element = element;
		m_TextFont = new Font("Balloonist SF", Font.PLAIN, 12);
		m_TextColor = Color.black;
		m_TextUnderlined = false;
		m_SlideType = 0;
	}

	public void setSlideType(int slideType)
	{
		m_SlideType = slideType;
	}
	
	// Shifts the position of the next new media down, back to the top once it would overflow
	private void refreshCurrentDelta()
	{
		int sizePercent = OSMApplication.Properties.getIntProp("OSM_MediaShiftPercentage");
		if(sizePercent > 100 || sizePercent < 20) sizePercent = 20;
		// Percentages outside 20..100 fall back to 20. With 25 and a height of 400 each step is
		// 100, so new medias start at offsets 0, 100, 200, 300 and then at 0 again, because 400 +
		// 100 > 400.
		int mediaHeight = (sizePercent * m_h) / 100;
		m_CurrentDelta += mediaHeight;
		if((m_CurrentDelta + mediaHeight) > m_h)
		{
			m_CurrentDelta = 0;
		}
	}
	
	private void addVidMedia(OSMMedia om, boolean includeAll)
	{
		OSMSlideMediaVid vid = new OSMSlideMediaVid(m_SlidePanel , om);
		// The new flag is cleared once the media has its box, so a later rebuild without
		// includeAll does not place it again.
		if(includeAll || om.isNewMedia())
		{
			// Each placed media starts at the current offset and takes the rest of the area's
			// height.
			vid.bound2Model(m_x,  m_y + m_CurrentDelta, m_w, m_h - m_CurrentDelta);
			om.setNewMedia(false);
			refreshCurrentDelta();
		}
		
		m_SlidePanel.add(vid);
		m_SlidePanel.moveToFront(vid);
		m_MediasList.add(vid);
	}
	
	private void addImgMedia(OSMMedia om , boolean includeAll)
	{
		OSMSlideMediaImg img = new OSMSlideMediaImg(m_SlidePanel , om);
		if(includeAll || om.isNewMedia())
		{
			img.bound2Model(m_x, m_y + m_CurrentDelta, m_w, m_h - m_CurrentDelta);
			om.setNewMedia(false);
			refreshCurrentDelta();
		}
		
		m_SlidePanel.add(img);
		m_SlidePanel.moveToFront(img);
		m_MediasList.add(img);		
	}
	
	private void addTxtMedia(OSMMedia om , boolean includeAll)
	{
		OSMSlideMediaTxt txt = new OSMSlideMediaTxt(m_SlidePanel, om);
		if(includeAll || om.isNewMedia())
		{
			txt.bound2Model(m_x , m_y + m_CurrentDelta, m_w, m_h - m_CurrentDelta);
			om.setNewMedia(false);
			refreshCurrentDelta();
		}
		// The text style is applied on every rebuild, whether or not the media was placed.
		txt.setFont(m_TextFont);		
		txt.setColor(m_TextColor);
		txt.setUnderlined(m_TextUnderlined);
		
		m_SlidePanel.add(txt);
		m_SlidePanel.moveToFront(txt);
		m_MediasList.add(txt);
	}
	
	private void clearSlideMedia()
	{
		// Components must leave the panel and stop listening to their media before the list is
		// cleared, or they would stay on screen and in the media's listeners.
		Enumeration e = m_MediasList.elements();
		while (e.hasMoreElements())
		{
			OSMSlideComponent s = (OSMSlideComponent)e.nextElement();
			m_SlidePanel.remove(s);
			OSMMedia m = null;
			if(s instanceof OSMSlideMediaImg) m = ((OSMSlideMediaImg)s).getMedia();
			if(s instanceof OSMSlideMediaTxt) m = ((OSMSlideMediaTxt)s).getMedia();
			if(s instanceof OSMSlideMediaVid) m = ((OSMSlideMediaVid)s).getMedia();
			if(m != null) m.removeMediaListener((OSMMediaEventListener)s);
		}
		m_MediasList.clear();
		m_SlidePanel.repaint();
	}
	
	/**
	 * Media type 0 builds an image, 1 a text and 4 a video component; null or any other type adds
	 * nothing.
	 */
	private void addMedia(OSMMedia om , boolean includeAll)
	{
		if(om != null)
		{
			switch (om.getMediaType())
			{
				case 0:
													addImgMedia(om , includeAll);
													break;
				case 1:
													addTxtMedia(om , includeAll);
													break;
				case 4:
													addVidMedia(om , includeAll);
													break;
			}		
		}
	}

}
