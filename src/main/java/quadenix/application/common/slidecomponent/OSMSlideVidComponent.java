/*
 * Shows a video placeholder: a background image stretched over the component, with a centred blue
 * label naming the video on top.
 */
package quadenix.application.common.slidecomponent;

import java.awt.Color;
import java.awt.Graphics;
import java.awt.GridLayout;
import java.awt.Image;

import javax.swing.JLabel;
import javax.swing.SwingConstants;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMSlidePanel;
import quadenix.application.data.OSMElement;

public class OSMSlideVidComponent extends OSMSlideComponent
{
	protected JLabel m_Label = null;
	private Image m_Image = OSMApplication.ImageFactory.getBgVideo();
	
	public void onResize(int w , int h)
	{
		super.onResize(w, h);
		if(m_Label != null)
		{
			m_Label.setBounds(0, 0, w , h);
		}
	}

	public OSMSlideVidComponent(OSMSlidePanel parent, int x , int y, int w, int h , OSMElement element)
	{
		super(parent,x,y,w,h,element);
		m_Label = new JLabel("" , SwingConstants.CENTER);
		m_Label.setForeground(Color.BLUE);
		m_Label.setFont(OSMApplication.getFrameFont());
		// A 1x1 grid makes the label fill the component, and onResize also sets its bounds to the
		// new size.
		this.setLayout(new GridLayout(1,1));
		this.add(m_Label);
	}

	public void paint(Graphics g)
	{	
		// The image is drawn first, so the label painted by super.paint appears over it.
		g.drawImage(m_Image , 0, 0  , this.getWidth() - 1 , this.getHeight() - 1, this);
 		super.paint(g);
	}
	
	protected void setVideoName(String name)
	{
		m_Label.setText(name);
	}
}
