package quadenix.application.common.slidecomponent;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.OSMTxtMedia;
import quadenix.application.data.notification.OSMMediaEvent;
import quadenix.application.data.notification.OSMMediaEventListener;

/**
* Slide component that diplay a text media.
*/
public class OSMSlideMediaTxt extends OSMSlideTxtComponent implements OSMMediaEventListener
{
	private OSMMedia m_Media;

	/**
	 * Creates a Slide Txt component, and set bounds with media position/size.
	 *
	 * @param pSlidePanel
	 * @param pMedia
	 */
	public OSMSlideMediaTxt(OSMSlidePanel pSlidePanel, OSMMedia pMedia)
	{
		super(pSlidePanel,0,0,0,0, pMedia.getOSMElement());
		m_Type = TYPE_MEDIATXT;
		// m_Media must be assigned before anything that can refresh, because refresh reads it.
		m_Media = pMedia;
		// Model coordinates divided by the panel coefficient, truncated, e.g. width 500 with
		// coefficient 2 gives 250.
		setBounds(m_Media.getProperties().getX()/ m_SlidePanel.getCoeff(), m_Media.getProperties().getY()/m_SlidePanel.getCoeff(), m_Media.getProperties().getW()/m_SlidePanel.getCoeff(), m_Media.getProperties().getH()/m_SlidePanel.getCoeff());
		setElement(m_Media.getOSMElement());
		m_Media.addMediaListener(this);
	}

	public void refresh()
	{
		// Requires a text media; any other media type fails the cast.
		setText(((OSMTxtMedia)m_Media).getText());
	}

	/**
	* The object has been Selected : Display the corresponding data in the basic editor.
	*/
	public void onSelect()
	{
		m_SlidePanel.notifyObjectSelection(m_Element,true);
		OSMApplication.ElementEditor.setVisibleMedia(1,false);
	}

	public OSMMedia getMedia()
	{
		return m_Media;
	}

	/**
	* The object has been resized on screen : Save the new size in the model.
	*/
	public void onResize(int p_W, int p_H)
	{
		if(m_Media != null)
		{
			// Screen size back to model units, the reverse of the constructor division.
			m_Media.getProperties().setW(p_W * m_SlidePanel.getCoeff());
			m_Media.getProperties().setH(p_H * m_SlidePanel.getCoeff());
		}
	}

	public void onChange(OSMMediaEvent e){
	    refresh();
	}

	/**
	 * Unlike the image and video versions, the box is used as given, with no aspect ratio fit.
	 */
	public void bound2Model(int x, int y, int width, int heigth){
	    setBounds(x / m_SlidePanel.getCoeff(), y / m_SlidePanel.getCoeff(), width / m_SlidePanel.getCoeff(), heigth / m_SlidePanel.getCoeff());
	}

	public void onMove(int p_X, int p_Y)
	{
		if(m_Media != null)
		{
			m_Media.getProperties().setX(p_X * m_SlidePanel.getCoeff());
			m_Media.getProperties().setY(p_Y * m_SlidePanel.getCoeff());
		}
	}
}
