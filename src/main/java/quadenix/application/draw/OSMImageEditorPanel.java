package quadenix.application.draw;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Image;
import java.awt.MediaTracker;
import java.awt.Toolkit;
import java.awt.image.BufferedImage;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

import quadenix.application.draw.notification.OSMDrawingListener;

/**
 * This objects is a standalone jpannel used to draw image to give several
 * tools to the end user.
 * 
 * This jpanal is suppose to give a way to have a multiple de drawin modules in
 * Quadenix, allowing several instance in the application.
 */

public class OSMImageEditorPanel extends JPanel {
	private OSMDrawingPanel m_Panel;
	private OSMDrawingToolsPanel m_Tools;
	private OSMDrawingColorPanel m_Colors;
	private JPanel m_PaperPanel;
	private JScrollPane m_Scroller;

	/**
	 * This contructor create the panel and all the work planes.
	 */

	public OSMImageEditorPanel() {
		super();
		// The tools and colors panes get the drawing pane here, and init hands them back to it, so
		// init must be called once after construction.
		m_Panel = new OSMDrawingPanel();
		m_Tools = new OSMDrawingToolsPanel(m_Panel);
		m_Colors = new OSMDrawingColorPanel(m_Panel);
		m_PaperPanel = new JPanel();
		// With no layout manager the drawing pane keeps its own bounds. The scroll pane sizes
		// itself from the paper's preferred size, so every load sets that size.
		m_PaperPanel.setLayout(null);
		m_PaperPanel.add(m_Panel);
		m_Scroller = new JScrollPane(m_PaperPanel);
		m_Scroller.setHorizontalScrollBarPolicy(JScrollPane.HORIZONTAL_SCROLLBAR_AS_NEEDED);
		m_Scroller.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_AS_NEEDED);
		setLayout(new BorderLayout());
		this.add(m_Scroller, BorderLayout.CENTER);
		this.add(m_Tools, BorderLayout.WEST);
		this.add(m_Colors, BorderLayout.EAST);
	}

	/**
	 * This method is used to get the image that have been set in the painting
	 * area.
	 * 
	 * @return a BufferedImage containing a the previous data.
	 */

	public BufferedImage getImage() {
		return m_Panel.getImage();
	}

	/**
	 * This method save the image that was created in the application.
	 * 
	 * @param name
	 *            the name of the file to be saved.
	 * @return whether the image was written.
	 */

	public boolean saveImage(String name) {
		return m_Panel.saveImage(name);
	}

	/**
	 * this method load the referenced image in a new BufferedImage.
	 * 
	 * @param img
	 *            the reference image.
	 */

	public void loadImage(Image img) {
		// If the image has not finished loading, its width and height are -1. loadImage(String)
		// waits with a MediaTracker before calling this.
		int w = img.getWidth(this);
		int h = img.getHeight(this);
		m_PaperPanel.setPreferredSize(new Dimension(w, h));
		
		m_Panel.loadImage(img);
			
		// Revalidating makes the scroll bars follow the new preferred size.
		m_Scroller.revalidate(); 
	}

	/**
	 * This method load an image into the pannel
	 * 
	 * @param name
	 *            the path of the image to load.
	 * @return false if the image could not be loaded
	 */
	public boolean loadImage(String name) {
		Toolkit t = Toolkit.getDefaultToolkit();
		Image img = t.getImage(name);
		MediaTracker tracker = new MediaTracker(this);
		// On a load failure or an interruption the image is not passed on.
		try {
			tracker.addImage(img, 0);
			tracker.waitForAll();
		} catch (Exception e) {
			if (e instanceof InterruptedException) {
				Thread.currentThread().interrupt();
			}
			return false;
		}
		if ((tracker.statusAll(false) & MediaTracker.COMPLETE) == 0) {
			return false;
		}
		loadImage(img);
		return true;
	}

	/**
	 * this method is used to create a level listener on the drawing program.
	 * any chane in the image in the pane witll be notified to the object that
	 * called the addDrawnListener.
	 * 
	 * this allows the opbject to have the current image whenever it want to.
	 * 
	 * @param draw
	 *            the object that want to be notified and that will be notified.
	 *            This object must define the necessary method for interraction.
	 */

	public void addDrawingListener(OSMDrawingListener draw) {
		m_Panel.addDrawingListener(draw);
	}

	/**
	 * this method sets the given image in the painting area and resizes the
	 * paper to its size.
	 * 
	 * @param init
	 *            the image to display.
	 */
	public void setImage(BufferedImage init) {
		// init must not be null, since its size is read right after.
		m_Panel.setImage(init);
		int w = init.getWidth(this);
		int h = init.getHeight(this);
		m_PaperPanel.setPreferredSize(new Dimension(w, h));
		
		m_Scroller.revalidate(); 
	}

	/**
	 * This method is used to remove the creataed image listener.
	 * 
	 * @param draw
	 *            the one to remove.
	 */

	public void removeDrawingListener(OSMDrawingListener draw) {
		m_Panel.removeDrawingListener(draw);
	}

	/**
	 * This method start the drawing panel. (Call one time after have attached
	 * le tools and colors pane).
	 */

	public void init() {
		m_Panel.init(m_Tools, m_Colors);
	
	}

	/**
	 * This method creates a blank image of the given size in the painting area.
	 */
	public void createBlankImage(int w, int h) {
		m_Panel.createBlankImage(w, h);
		m_PaperPanel.setPreferredSize(new Dimension(w, h));
	
		m_Scroller.revalidate();
	}
}
