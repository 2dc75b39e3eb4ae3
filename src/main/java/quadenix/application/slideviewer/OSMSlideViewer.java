/*
 * Shows a slide viewer panel full screen, sized to the largest 4:3 area that fits the screen and
 * centered on a black background. Key presses on the frame are forwarded to the panel. Viewing
 * starts at the slide editor's current slide, and closing the frame ends the slide show in the
 * panel.
 */
package quadenix.application.slideviewer;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GraphicsEnvironment;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Toolkit;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import quadenix.application.OSMApplication;
import quadenix.application.common.OSMFullScreenFrame;
import quadenix.application.data.OSMDocument;
import quadenix.application.data.OSMSlide;

public class OSMSlideViewer extends OSMFullScreenFrame
{
	OSMSlideViewerPanel m_Panel;
	private int			m_Height;
	private int			m_Width;
	
	public void begin2Draw()
	{
		// The slide's page index is increased by one before it is passed to goPage; when there is
		// no current slide, viewing starts at page 1.
		OSMSlide curSlide = OSMApplication.SlideEditor.getCurrentSlide();
		if (curSlide != null)
			m_Panel.goPage(m_Panel.getPageIndex(curSlide) + 1);
		else
			m_Panel.goPage(1);
	}
	public void onFrameClosing()
	{
		m_Panel.endOfSlides();
	}
	public void beginViewing()
	{
		showInFullScreen();
	}
	public OSMSlideViewer(OSMDocument doc, boolean bIsActionnedByLinks)
	{
		Toolkit xk = Toolkit.getDefaultToolkit();
		Dimension xd = xk.getScreenSize();

		// On macOS, the height is the maximum window height minus 25, and the width is set to four
		// thirds of that height.
		if (System.getProperty("os.name").toLowerCase().startsWith("mac"))
		{
			m_Height = GraphicsEnvironment.getLocalGraphicsEnvironment().getMaximumWindowBounds().height - 25;
			m_Width = m_Height*4/3;
		}
		else
		{
			// On a 1920 by 1080 screen, 1920*3/4 = 1440 exceeds 1080, so the size becomes 1440 by
			// 1080. On a 1024 by 768 screen, 768 fits, so the full 1024 by 768 is used.
			int height = (int)xd.getHeight();
			int width = (int)xd.getWidth();
			m_Height = width*3/4;
			if (m_Height > height)
			{
				m_Height = height;
				m_Width = m_Height*4/3;
			}
			else
				m_Width = width;
		}

		m_Panel = new OSMSlideViewerPanel(this, doc, m_Width, m_Height);
		m_Panel.setFlagAudioComments(bIsActionnedByLinks);
		// Setting the minimum, maximum and preferred sizes to the same values keeps GridBagLayout
		// from resizing the panel, so any spare screen space stays as black margins around it.
		m_Panel.setMinimumSize(new Dimension(m_Width, m_Height));
		m_Panel.setMaximumSize(new Dimension(m_Width, m_Height));
		m_Panel.setPreferredSize(new Dimension(m_Width, m_Height));
		
		getContentPane().setLayout(new GridBagLayout());
		GridBagConstraints c = new GridBagConstraints();
		c.insets = new Insets(0, 0, 0, 0);
		c.gridx = 0;
		c.gridy = 0;
		c.gridwidth = 1;
		c.gridheight = 1;
		c.anchor = GridBagConstraints.CENTER;

		getContentPane().add(m_Panel, c);
		getContentPane().setBackground(Color.BLACK);
		getContentPane().setForeground(Color.BLACK);

		// The frame receives the key events, so navigation keys must be passed on to the panel.
		addKeyListener(new KeyAdapter()
		{
			public void keyPressed(KeyEvent e)
			{
				m_Panel.keyPressed(e);
			}
		});
	}
	protected void endViewing()
	{
		returnFromFullScreen();
	}
}
