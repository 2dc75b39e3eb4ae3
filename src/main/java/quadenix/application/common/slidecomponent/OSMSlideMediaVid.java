package quadenix.application.common.slidecomponent;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.OSMVidMedia;
import quadenix.application.data.notification.OSMMediaEvent;
import quadenix.application.data.notification.OSMMediaEventListener;

/**
* Slide component that diplay a video media.
*/
public class OSMSlideMediaVid extends OSMSlideVidComponent implements OSMMediaEventListener
{
	private OSMVidMedia m_Media;

	/**
	 * Creates a media video slide component
	 *
	 * @param pSlidePanel
	 * @param pMedia
	 */
	public OSMSlideMediaVid(OSMSlidePanel pSlidePanel, OSMMedia pMedia)
	{
		super(pSlidePanel, 0, 0, 0, 0, pMedia.getOSMElement());
		m_Type = TYPE_MEDIAVID;
		m_Media = (OSMVidMedia) pMedia;
		setBounds(m_Media.getProperties().getX()/ m_SlidePanel.getCoeff(), m_Media.getProperties().getY()/m_SlidePanel.getCoeff(), m_Media.getProperties().getW()/m_SlidePanel.getCoeff(), m_Media.getProperties().getH()/m_SlidePanel.getCoeff());
		setElement(m_Media.getOSMElement());
		setVideoName(m_Media.getVideoName());
		// Natural video size, used by bound2Model to keep the aspect ratio.
		m_w = (int)m_Media.getDimension().getWidth();
		m_h = (int)m_Media.getDimension().getHeight();
		m_Media.addMediaListener(this);
	}



	/**
	 * Media changes do not redraw this component.
	 */
	public void refresh()
	{
	}

	public void bound2Model(int pX, int pY, int pW, int pH){
		int x = pX / m_SlidePanel.getCoeff();
		int y = pY / m_SlidePanel.getCoeff();
		int maxW = pW / m_SlidePanel.getCoeff();
		int maxH = pH    / m_SlidePanel.getCoeff();
		int rW = maxW;
		int rH = maxH;

		int w = m_w;
		int h = m_h;

		//Gestion si l'image n'existe pas encore... (particulierement le cas du projet exemple qui cree 
		//l'objet media ; l'image n'est pas encore creee)
		if (w == 0 && h == 0){
			//l'image n'est pas cree
			//Ne rien faire
		}else{
			// Example: a 320x240 video in a 400x400 box gives height 400*240/320 = 300, so
			// 400x300.
			if (w > h) {
				rH = maxW*h/w;
				if (rH > maxH) {
					rH = maxH;
					rW = rH*w/h;
				}
			} else {
				rW = maxH*w/h;
				if (rW > maxW) {
					rW = maxW;
					rH = rW*h/w;
				}
			}
		}
		setBounds(x, y, rW, rH);
	}

	/**
	 * Return internal media.
	 *
	 * @return quadenix.application.data.OSMMedia
	 */
	public OSMMedia getMedia()
	{
		return m_Media;
	}

	/**
	* The object has moved on screen : Save the new position in the model.
	*/
	public void onMove(int p_X, int p_Y)
	{
		if(m_Media != null)
		{
			m_Media.getProperties().setX(p_X * m_SlidePanel.getCoeff());
			m_Media.getProperties().setY(p_Y * m_SlidePanel.getCoeff());
		}
	}

	public void onResize(int p_W, int p_H)
	{
		if(m_Media != null)
		{
			m_Media.getProperties().setW(p_W * m_SlidePanel.getCoeff());
			m_Media.getProperties().setH(p_H * m_SlidePanel.getCoeff());
		}
		// The model is updated before the superclass handles the new size.
		super.onResize(p_W, p_H);
	}

	public void onChange(OSMMediaEvent e){
	    refresh();
	}

	/**
	* The object has been Selected : Display the corresponding data in the basic editor.
	*/
	public void onSelect()
	{
		m_SlidePanel.notifyObjectSelection(m_Element,true);
		OSMApplication.ElementEditor.setVisibleMedia(4,false);
	}

}
