package quadenix.application.common.slidecomponent;

import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.MediaTracker;

import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMElement;

/**
* Slide Image component. Replace java.awt.Component for rendering an image on screen.
*/
public class OSMSlideImgComponent extends OSMSlideComponent
{
	private Image 	m_Img;
	private boolean m_setted = false;

	 /**
	 * Set a new image for rendering.
	 * @param pImage : Image to draw on screen.
	 * @param pCanResize : Resize the component.
	 */
	public void setImage(Image pImage, boolean pCanResize)
	{
		// A media whose image file could not be read has no image, and nothing is drawn.
		if(pImage == null)
			return;
		try
		{
			// Blocks until the image is loaded, so getWidth and getHeight return real sizes rather
			// than -1.
			MediaTracker m = new MediaTracker(this);
			m.addImage(pImage,0);
			m.waitForAll();
		}
		catch(Exception e){};

		m_w = pImage.getWidth(this);
		m_h = pImage.getHeight(this);

		m_Img = pImage;

		// With pCanResize false the current bounds are kept and the image is stretched into them.
		if(pCanResize)
			setBounds(getX(),getY(),m_w,m_h);

		m_setted = true;
	}

	/**
	 * Creates an image slide component.
	 *
	 * @param pSlidePanel
	 * @param pX
	 * @param pY
	 * @param pW
	 * @param pH
	 * @param pElement
	 */
	public OSMSlideImgComponent(OSMSlidePanel pSlidePanel, int pX, int pY, int pW, int pH,OSMElement pElement)
	{
		super(pSlidePanel,pX,pY,pW,pH,pElement);
	}

	public void paint(Graphics g)
	{
		// Nothing is drawn until setImage has run once.
		if(m_setted)
		{
			Graphics2D g2D = (Graphics2D)g;

			int W = getWidth();
			int H = getHeight();
			// Drawn at the component size, not the natural image size.
			g2D.drawImage(m_Img, 0, 0, W, H, this);
		}
		super.paint(g);
	}
}
