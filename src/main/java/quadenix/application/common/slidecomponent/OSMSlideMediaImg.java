/*
 * Shows an image media on a slide and keeps its position and size in step with the media's stored
 * properties. Model values are divided by the panel coefficient to get screen values, and screen
 * values are multiplied by it when moves and resizes are written back. The component listens to
 * the media and reloads the image on each change, and bound2Model fits the image's aspect ratio
 * into a box given in model units.
 */
package quadenix.application.common.slidecomponent;

import java.awt.Image;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMImgMedia;
import quadenix.application.data.OSMMedia;
import quadenix.application.data.notification.OSMMediaEvent;
import quadenix.application.data.notification.OSMMediaEventListener;

/**
* Slide component that diplay a media picture.
*/
public class OSMSlideMediaImg extends OSMSlideImgComponent implements OSMMediaEventListener
{
	private	OSMMedia m_Media;

	private boolean m_Resized;

	public OSMSlideMediaImg(OSMSlidePanel p_SlidePanel, OSMMedia p_Media)
	{
		super(p_SlidePanel,0,0,0,0,p_Media.getOSMElement());
		m_Type = TYPE_MEDIAIMG;
		m_Media = p_Media;
		// Integer division: a model x of 251 with a coefficient of 2 gives a screen x of 125.
		setBounds(m_Media.getProperties().getX()/ m_SlidePanel.getCoeff(), m_Media.getProperties().getY()/m_SlidePanel.getCoeff(), m_Media.getProperties().getW()/m_SlidePanel.getCoeff(), m_Media.getProperties().getH()/m_SlidePanel.getCoeff());
		setElement(m_Media.getOSMElement());
		m_Media.addMediaListener(this);
	}

	public void bound2Model(int pX, int pY, int pW, int pH)
	{
		int x = pX / m_SlidePanel.getCoeff();
		int y = pY / m_SlidePanel.getCoeff();
		int maxW = pW / m_SlidePanel.getCoeff();
		int rW = maxW;
		int maxH = pH    / m_SlidePanel.getCoeff();
		int rH = maxH;

		// With no image the whole box is used; otherwise the longer side fills the box and the
		// other is scaled. Example: box 400x300, image 800x400 gives rH 400*400/800 = 200, within
		// 300, so 400x200. Image 300x600 gives rW 300*300/600 = 150, within 400, so 150x300.
		Image anImage = ((OSMImgMedia)m_Media).getImage();
		if (anImage!=null) {
			int w = anImage.getWidth(this);
			int h = anImage.getHeight(this);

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

	public void refresh()
	{
		// Passing false keeps the bounds read from the model instead of resizing to the image's
		// natural size.
		setImage(((OSMImgMedia)m_Media).getImage(),false);
	}

	public void onChange(OSMMediaEvent p_EventType)
	{
		refresh();
	}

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
			// Multiplying back does not undo the earlier integer division: screen x 125 with
			// coefficient 2 stores 250, not 251.
			m_Media.getProperties().setX(p_X * m_SlidePanel.getCoeff());
			m_Media.getProperties().setY(p_Y * m_SlidePanel.getCoeff());
		}
	}

	/**
	* The object has been resized on screen : Save the new size in the model.
	*/
	public void onResize(int p_W, int p_H)
	{
		if(m_Media != null)
		{
			m_Media.getProperties().setW(p_W * m_SlidePanel.getCoeff());
			m_Media.getProperties().setH(p_H * m_SlidePanel.getCoeff());
		}
	}

	/**
	* The object has been Selected : Display the corresponding data in the basic editor.
	*/
	public void onSelect()
	{
		m_SlidePanel.notifyObjectSelection(m_Element,true);
		OSMApplication.ElementEditor.setVisibleMedia(0,false);
	}
}
